/*
 * Content frame that lets the ActionBarHost handle key events before normal dispatch, and closes
 * the host's panel 0 when a touch starts outside the frame.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {
    public final ActionBarHost host;

    public DecorFrameLayout(ActionBarHost actionBarHost, ContextThemeWrapper context) {
        super(context, null);
        this.host = actionBarHost;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.host.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; every other action goes straight to the normal interception
        // logic.
        if (motionEvent.getAction() != 0) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // The frame bounds have 5 px of tolerance. With width 100, x = 105 still counts as inside,
        // while x = 106 or x = -6 closes the panel and consumes the gesture.
        if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
            ActionBarHost actionBarHost = this.host;
            actionBarHost.closePanel(actionBarHost.getPanel(0), true);
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(AbstractBase.getDrawable(getContext(), i));
    }
}
