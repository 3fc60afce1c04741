/*
 * Drives edge auto-scrolling of a list-like target from touches on another view. On each down or
 * move event, onTouch turns the touch position into a signed speed per axis with computeVelocity
 * and getEdgeScale, and keeps the vertical one in the shared AlphaFade. If the target can still
 * move in that direction (canTargetScroll), it starts a PeekRunnable, either at once or after the
 * tap timeout. Up and cancel events go to scrollStep, which records the fade-out timing in the
 * same AlphaFade unless a run is still marked active. The flags set on down and move decide
 * whether a later event starts, delays or skips a run.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class AutoScrollListener implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * Created on the first scroll start and reused for every later start.
     */
    public PeekRunnable runnable;
    /**
     * Cleared on each down event, so only the first start in a gesture can wait for the delay.
     */
    public boolean alreadyDelayed;
    /**
     * Set when a run starts; while it is true, scrollStep only clears scrolling and leaves the
     * fade state alone.
     */
    public boolean active;
    public boolean waitingForDelay;
    /**
     * Set when a run starts; it blocks another start in onTouch and lets getEdgeScale treat a
     * touch outside the view as full edge strength.
     */
    public boolean scrolling;
    public boolean enabled;
    public final AlphaFade scrollState;
    public final AccelerateInterpolator interpolator;
    public final float[] maxSpeedRatios;
    public final float[] maxSpeeds;
    public final float[] accelerations;
    public final float[] minSpeeds;
    public final float[] maxSpeedsLimit;
    public final FilterState view;
    public final int delay;
    public final FilterState target;

    /**
     * Speeds are in pixels per millisecond, scaled by screen density. At density 2, the maximum is
     * (int)(1575*2+0.5)=3150, so 3.15, and the minimum is 630, so 0.63. The edge zone is 20% of
     * the view's size, the acceleration factor is 0.001 per pixel of target size, and both fade
     * durations are 500 ms.
     */
    public AutoScrollListener(FilterState navigationItemView) {
        AlphaFade fade = new AlphaFade();
        fade.startTime = Long.MIN_VALUE;
        fade.fadeOutStart = -1L;
        fade.unusedTime = 0L;
        this.scrollState = fade;
        this.interpolator = new AccelerateInterpolator();
        this.maxSpeedRatios = new float[]{0.0f, 0.0f};
        this.maxSpeeds = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.accelerations = new float[]{0.0f, 0.0f};
        this.minSpeeds = new float[]{0.0f, 0.0f};
        this.maxSpeedsLimit = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.view = navigationItemView;
        float f = Resources.getSystem().getDisplayMetrics().density;
        int i = (int) ((1575.0f * f) + 0.5f);
        this.maxSpeedsLimit[0] = i / 1000.0f;
        this.maxSpeedsLimit[1] = i / 1000.0f;
        int i2 = (int) ((f * 315.0f) + 0.5f);
        this.minSpeeds[0] = i2 / 1000.0f;
        this.minSpeeds[1] = i2 / 1000.0f;
        this.maxSpeeds[0] = Float.MAX_VALUE;
        this.maxSpeeds[1] = Float.MAX_VALUE;
        this.maxSpeedRatios[0] = 0.2f;
        this.maxSpeedRatios[1] = 0.2f;
        this.accelerations[0] = 0.001f;
        this.accelerations[1] = 0.001f;
        this.delay = tapTimeout;
        this.scrollState.inDuration = 500;
        this.scrollState.outDuration = 500;
        this.target = navigationItemView;
    }

    /**
     * The upper bound is tested first, then the lower one; a value inside the range is returned
     * unchanged.
     */
    public static float clamp(float f, float f2, float f3) {
        return f > f3 ? f3 : f < f2 ? f2 : f;
    }

    // Scroll velocity along one axis (0 = x, 1 = y) for a touch at the given position.
    public final float computeVelocity(float position, float size, float targetSize, int axis) {
        // The edge zone is maxSpeedRatios times the view size, capped by maxSpeeds, which is
        // unbounded here; a 1000 px view gets a 200 px zone.
        float edgeSize = clamp(this.maxSpeedRatios[axis] * size, 0.0f, this.maxSpeeds[axis]);
        float leading = getEdgeScale(position, edgeSize);
        // The result is the far-edge strength minus the near-edge strength, so it is negative near
        // the top or left and positive near the bottom or right. Example: at position 50 in 1000
        // with a 200 zone, the near side gives 1-50/200=0.75 and the far side gives 0, so the
        // value is -0.75.
        float value = getEdgeScale(size - position, edgeSize) - leading;
        AccelerateInterpolator accelerateInterpolator = this.interpolator;
        float interpolated;
        // The interpolator is applied to the magnitude and the sign is put back on. With the
        // default factor this squares the magnitude, so -0.75 becomes -0.5625.
        if (value < 0.0f) {
            interpolated = clamp(-accelerateInterpolator.getInterpolation(-value), -1.0f, 1.0f);
        } else if (!(value > 0.0f)) {
            interpolated = 0.0f;
        } else {
            interpolated = clamp(accelerateInterpolator.getInterpolation(value), -1.0f, 1.0f);
        }
        // A touch outside both edge zones returns 0 here, before the minimum speed could turn it
        // into movement.
        if (interpolated == 0.0f) {
            return 0.0f;
        }
        float acceleration = this.accelerations[axis];
        float minSpeed = this.minSpeeds[axis];
        float maxSpeed = this.maxSpeedsLimit[axis];
        // The speed grows with the target's size and its magnitude is clamped to [minSpeed,
        // maxSpeed]. Continuing the example with a 1000 px target at density 2: 0.5625*1 is raised
        // to 0.63, so the method returns -0.63.
        float scaled = acceleration * targetSize;
        if (interpolated > 0.0f) {
            return clamp(interpolated * scaled, minSpeed, maxSpeed);
        }
        return -clamp(-interpolated * scaled, minSpeed, maxSpeed);
    }

    /**
     * Returns a linear strength that is 1 at the edge and 0 at the zone boundary. A zero-size zone
     * or a distance at or beyond the zone gives 0. A negative distance, meaning the touch is
     * outside the view, gives 1 only while scrolling and 0 otherwise.
     */
    public final float getEdgeScale(float f, float f2) {
        if (f2 != 0.0f && f < f2) {
            if (f >= 0.0f) {
                return 1.0f - (f / f2);
            }
            if (this.scrolling) {
                return 1.0f;
            }
        }
        return 0.0f;
    }

    public final void scrollStep() {
        int i;
        if (this.active) {
            this.scrolling = false;
            return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        AlphaFade alphaFade = this.scrollState;
        // The time since startTime is clamped into [0, outDuration]; for example, 700 ms with a
        // 500 ms duration is stored as 500.
        int elapsed = (int) (currentAnimationTimeMillis - alphaFade.startTime);
        int outDuration = alphaFade.outDuration;
        if (elapsed > outDuration) {
            i = outDuration;
        } else {
            i = elapsed < 0 ? 0 : elapsed;
        }
        alphaFade.fadeOutDuration = i;
        alphaFade.finalAlpha = alphaFade.alphaAt(currentAnimationTimeMillis);
        alphaFade.fadeOutStart = currentAnimationTimeMillis;
    }

    public final boolean canTargetScroll() {
        float f = this.scrollState.unusedScale;
        // f/|f| gives 1 or -1. For a speed of 0 it is NaN, which casts to 0, so no movement is
        // reported.
        int i = (int) (f / Math.abs(f));
        if (i != 0) {
            FilterState views = this.target;
            int count = views.getCount();
            if (count != 0) {
                int childCount = views.getChildCount();
                int firstVisiblePosition = views.getFirstVisiblePosition();
                if (i > 0) {
                    // Scrolling down is refused once the last item is shown and its bottom fits
                    // inside the target's height.
                    if (firstVisiblePosition + childCount >= count && views.getChildAt(childCount - 1).getBottom() <= views.getHeight()) {
                        return false;
                    }
                } else if (i < 0 && (firstVisiblePosition <= 0 && views.getChildAt(0).getTop() >= 0)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Action codes follow MotionEvent: 0 is down, 1 up, 2 move, 3 cancel. Down resets the flags
     * and then falls through to the same speed computation as move. Every path returns false, so
     * the event is never consumed.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enabled) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked == 1) {
                    scrollStep();
                    return false;
                }
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    scrollStep();
                    return false;
                }
            } else {
                this.waitingForDelay = true;
                this.alreadyDelayed = false;
            }
            FilterState targetView = this.view;
            computeVelocity(motionEvent.getX(), view.getWidth(), targetView.getWidth(), 0);
            float velocity = computeVelocity(motionEvent.getY(), view.getHeight(), targetView.getHeight(), 1);
            // The vertical speed is stored before canTargetScroll, which reads its sign from this
            // field.
            this.scrollState.unusedScale = velocity;
            if (!this.scrolling && canTargetScroll()) {
                PeekRunnable peekRunnable = this.runnable;
                if (peekRunnable == null) {
                    peekRunnable = new PeekRunnable(this, (byte) 0);
                    this.runnable = peekRunnable;
                }
                this.scrolling = true;
                this.active = true;
                int delayMillis;
                // The first start in a gesture is posted on the target after the tap timeout;
                // later starts in the same gesture run the runnable directly.
                if (!this.alreadyDelayed && (delayMillis = this.delay) > 0) {
                    WeakHashMap weakHashMap = ViewSupport.weakViews;
                    targetView.postOnAnimationDelayed(peekRunnable, delayMillis);
                } else {
                    peekRunnable.run();
                }
                this.alreadyDelayed = true;
            }
        }
        return false;
    }
}
