/*
 * Delayed touch action for a TouchHandler, chosen by the mode byte given at construction. Mode 0
 * asks the view's parent to stop intercepting touch events, and any other mode runs the long-press
 * path. That path cancels the view's own touch handling and sets a flag on the handler.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressRunnable implements Runnable {
    public final byte mode;
    public final TouchHandler host;

    public PressRunnable(TouchHandler touchHandler, byte mode) {
        this.mode = mode;
        this.host = touchHandler;
    }

    // 0 = disable parent touch intercept
    // other = handle long press
    @Override // java.lang.Runnable
    public final void run() {
        TouchHandler host = this.host;
        switch (this.mode) {
            case 0:
                ViewParent parent = host.view.getParent();

                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
                return;

            default:
                // prepare() runs before the checks, whether or not a long press follows.
                host.prepare();

                View view = host.view;
                // Only views that are enabled and not long-clickable themselves get this path;
                // canLongPress then decides.
                if (view.isEnabled() && !view.isLongClickable()) {
                    if (host.canLongPress()) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A synthetic event with action 3 (ACTION_CANCEL) at (0,0) makes the view
                        // drop its current press state, and the event is recycled afterward.
                        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                        // Set only on this path; every other exit leaves the flag unchanged.
                        host.longPressTriggered = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
