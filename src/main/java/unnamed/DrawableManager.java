/*
 * Lazily built shared singleton that forwards drawable lookups to the shared DrawableProvider and
 * builds color filters through it. The first getInstance call creates the instance, binds the
 * provider and installs a new DrawableHooks object into it under the provider's own lock. Every
 * static entry point locks on the class.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static DrawableManager instance;
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public DrawableProvider resourceManager;

    public static synchronized DrawableManager getInstance() {
        DrawableManager drawableManager;
        synchronized (DrawableManager.class) {
            // createInstance checks for null again. Both checks run under the class lock, so
            // concurrent first calls build only one instance.
            if (instance == null) {
                createInstance();
            }
            drawableManager = instance;
        }
        return drawableManager;
    }

    public static void createInstance() {
        synchronized (DrawableManager.class) {
            if (instance == null) {
                DrawableManager drawableManager = new DrawableManager();
                // instance is assigned before the provider and hooks are set, but setup ends
                // inside the class lock, so getInstance callers see it only when finished.
                instance = drawableManager;
                drawableManager.resourceManager = DrawableProvider.getInstance();
                DrawableProvider drawableProvider = instance.resourceManager;
                DrawableHooks hooks = new DrawableHooks();
                // The hooks field is written while holding the provider's monitor.
                synchronized (drawableProvider) {
                    drawableProvider.hooks = hooks;
                }
            }
        }
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return resourceManager.getDrawable(context, resId);
    }

    public static synchronized PorterDuffColorFilter getColorFilter(int i, PorterDuff.Mode mode) {
        PorterDuffColorFilter porterDuffColorFilter;
        synchronized (DrawableManager.class) {
            porterDuffColorFilter = DrawableProvider.createColorFilter(i, mode);
        }
        return porterDuffColorFilter;
    }
}
