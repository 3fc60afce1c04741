/*
 * Passes touches that land outside a dialog's content area on to the dialog itself. The content
 * bounds are shifted by the left and top of the rect given at construction; a touch inside returns
 * false so the view handles it as usual. A touch outside is copied, adjusted for the SDK level and
 * handed to dialog.onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    /**
     * Only rect.left and rect.top are kept; they shift the content bounds during hit testing.
     */
    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        float left = (float) contentView.getLeft();
        float dialogInsetLeft = (float) this.insetLeft;

        float left2 = left + dialogInsetLeft;
        float width = (float) contentView.getWidth();

        float right = width + left2;
        float top = (float) contentView.getTop();

        float dialogInsetTop = (float) this.insetTop;
        float top2 = top + dialogInsetTop;
        float height = (float) contentView.getHeight();

        float bottom = top2 + height;
        // Content at left 0 and top 0, sized 300 by 200, with insets 24 and 40 gives the rectangle
        // from (24, 40) to (324, 240).
        RectF rectF = new RectF(left2, top2, right, bottom);

        float x = event.getX();
        float y = event.getY();

        if (rectF.contains(x, y)) {
            return false;
        } else {
            // A copy is changed so the original event stays as delivered; ACTION_UP becomes
            // ACTION_OUTSIDE.
            MotionEvent obtain = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                obtain.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below P the copy becomes ACTION_DOWN at a point above and left of the window by more
            // than the slop: with touchSlop 16 the location is (-17, -17).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                float negatedTouchSlop = (float) (-this.touchSlop);
                float penaltyBuffer = -1.0f;
                obtain.setAction(MotionEvent.ACTION_DOWN);
                obtain.setLocation(penaltyBuffer + negatedTouchSlop, penaltyBuffer + negatedTouchSlop);
            }
            v.performClick();

            // The dialog's result for the copy becomes this listener's result.
            return this.dialog.onTouchEvent(obtain);
        }

        
    }
}
