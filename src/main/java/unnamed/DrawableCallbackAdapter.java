/*
 * Forwards a child drawable's callback requests to the holder, so invalidation and animation
 * scheduling of the child go through the holder's own methods; the drawable passed in is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final TintableDrawableHolder holder;

    public DrawableCallbackAdapter(TintableDrawableHolder holder) {
        this.holder = holder;
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable who) {
        this.holder.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        this.holder.unscheduleSelf(what);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.holder.scheduleSelf(what, when);
    }
}
