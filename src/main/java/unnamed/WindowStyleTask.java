/*
 * Runnable that, when run, evaluates two resource checks against the view's resources and hands
 * both checks, the activity window, the view and the two results to the styler.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

public final class WindowStyleTask implements Runnable {
    public final WindowStyler styler;
    public final IndexedValue2 nightModeCheck;
    public final IndexedValue2 highContrastCheck;
    public final AppActivity activity;
    public final View view;

    public WindowStyleTask(WindowStyler styler, IndexedValue2 nightModeCheck, IndexedValue2 highContrastCheck, AppActivity activity, View view) {
        this.styler = styler;
        this.nightModeCheck = nightModeCheck;
        this.highContrastCheck = highContrastCheck;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        AppActivity activity = this.activity;
        Window window = activity.getWindow();
        ResourceFunction nightModeDetector = this.nightModeCheck.node;
        View view = this.view;
        Resources resources = view.getResources();
        // The cast and unboxing require invoke to return a non-null Boolean; anything else throws
        // ClassCastException or NullPointerException.
        boolean booleanValue = ((Boolean) nightModeDetector.invoke(resources)).booleanValue();
        ResourceFunction highContrastDetector = this.highContrastCheck.node;
        boolean booleanValue2 = ((Boolean) highContrastDetector.invoke(view.getResources())).booleanValue();
        // Both flags are computed at run time, not at construction, so the styler sees the
        // resources as they are when the task executes.
        this.styler.apply(this.nightModeCheck, this.highContrastCheck, window, view, booleanValue, booleanValue2);
    }
}
