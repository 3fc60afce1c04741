/*
 * Provides do-nothing defaults for callbacks a CoordinatorLayout child behavior can override:
 * layout-params attach and detach, state saving, dependencies, insets, touch, measuring and nested
 * scrolling. Each boolean hook returns false, and each void hook does nothing, except
 * onNestedScroll. Subclasses override only the callbacks they need.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class LayoutBehavior {

    public void onAttachedLayoutParams(final BehaviorLayoutParams lp) { }

    public void onDetached() { }

    /**
     * Returns the framework's empty saved state rather than null, so callers always get a non-null
     * Parcelable by default.
     */
    public Parcelable onSaveState(final View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreState(final View child, final Parcelable savedState) { }

    public boolean isDependency(final View parent, final View child) {
        return false;
    }

    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        return false;
    }

    public boolean onSetInsetRect(CoordinatorLayout coordinatorLayout, View child, Rect insetRect) {
        return false;
    }

    public boolean onRequestChildRect(final View child, final Rect rectangle) {
        return false;
    }

    public boolean onTouchEvent(final View child, final MotionEvent ev) {
        return false;
    }

    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View child, final MotionEvent ev) {
        return false;
    }

    public boolean isScrollable(final View child) {
        return false;
    }

    public boolean onStartNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final int nestedScrollAxes) {
        return false;
    }

    public void onStopNestedScroll(final View child, final View target, final int type) {
    }

    public void onNestedPreScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final View target,
            final int dx,
            final int dy,
            final int[] consumed,
            final int type) {
    }

    public void onNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] consumed) {
        // The default claims all remaining scroll: index 0 collects the unconsumed x distance and
        // index 1 the unconsumed y distance. The array must therefore have at least two slots. The
        // caller sees nothing left over after the call.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public boolean onMeasureChild(
            final CoordinatorLayout parent,
            final View child,
            final int parentWidthMeasureSpec,
            final int widthUsed,
            final int parentHeightMeasureSpec) {
        return false;
    }

    public boolean onNestedFling(final View target, final int velocityX, final int velocityY) {
        return false;
    }
}
