/*
 * Keeps touch gestures with its children: it never intercepts their events, so a child receives
 * every gesture, vertical moves included. On ACTION_DOWN and ACTION_CANCEL it also passes the
 * event to the ScrollView's own handling, so that handling sees where a gesture starts and ends.
 * Each event is logged under a debug tag.
 */
package pl.quarotra.imm.komponenty;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets ScrollView handle the event, then always returns true so this view keeps getting the
     * rest of any gesture that reaches it, whatever the super call returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        Log.d("VerticalScrollview", "onTouchEvent. action: " + ev.getAction());

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every branch ends by returning false, so a move never takes the gesture away from the
        // child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.d("VerticalScrollview", "onInterceptTouchEvent: ACTION_MOVE false");
                return false;
            case MotionEvent.ACTION_DOWN:
                Log.d("VerticalScrollview", "onInterceptTouchEvent: DOWN super false");
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("VerticalScrollview", "onInterceptTouchEvent: UP super false");
                return false;
            case MotionEvent.ACTION_CANCEL:
                Log.d("VerticalScrollview", "onInterceptTouchEvent: CANCEL super false");
                super.onTouchEvent(ev);
                break;
            default:
                Log.d("VerticalScrollview", "onInterceptTouchEvent: " + ev.getAction());
                break;
        }

        return false;
    }
}
