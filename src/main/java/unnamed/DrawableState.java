/*
 * Constant state behind FocusRingDrawable instances. It holds a delegate state plus tint, inset,
 * stroke, radius, alpha, colour, shape, bounds and state-set settings, and it creates new
 * drawables from itself. The constructor either starts from "unset" markers or copies a source
 * state. The shape appearance, where its type allows, the bounds and the state set get fresh
 * copies rather than shared references.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class DrawableState extends Drawable.ConstantState {
    /**
     * The copy constructor shares this by reference, and getChangingConfigurations merges its mask
     * into this state's mask.
     */
    public Drawable.ConstantState delegateState;
    public int changingConfigurations;
    public boolean hasTint;
    public int tintMode;
    public boolean hasTintMode;
    public int tintColor;
    public int tintColorValue;
    public int insetLeft;
    public int insetTop;
    public float insetRatio;
    public int insetRight;
    public float insetRatioValue;
    public int insetBottom;
    public float insetBottomRatio;
    public int strokeWidth;
    public float strokeRatio;
    public int radius;
    public float radiusRatio;
    public int alpha;
    public StyleBuilder shapeAppearance;
    public int strokeColor;
    public int focusColor;
    public Rect bounds;
    public int[] stateSet;

    public DrawableState(final DrawableState drawableState) {
        this.changingConfigurations = 0;
        this.hasTint = false;
        // Integer.MIN_VALUE marks each int setting as unset and NaN does the same for each float
        // ratio, so 0 remains a valid explicit value.
        this.tintMode = Integer.MIN_VALUE;
        this.hasTintMode = false;
        this.tintColor = Integer.MIN_VALUE;
        this.tintColorValue = Integer.MIN_VALUE;
        this.insetLeft = Integer.MIN_VALUE;
        this.insetTop = Integer.MIN_VALUE;
        this.insetRatio = Float.NaN;
        this.insetRight = Integer.MIN_VALUE;
        this.insetRatioValue = Float.NaN;
        this.insetBottom = Integer.MIN_VALUE;
        this.insetBottomRatio = Float.NaN;
        this.strokeWidth = Integer.MIN_VALUE;
        this.strokeRatio = Float.NaN;
        this.radius = Integer.MIN_VALUE;
        this.radiusRatio = Float.NaN;
        this.alpha = Integer.MIN_VALUE;
        this.shapeAppearance = null;
        this.strokeColor = Integer.MIN_VALUE;
        this.focusColor = Integer.MIN_VALUE;
        this.bounds = null;
        this.stateSet = FocusRingDrawable.t;
        if (drawableState != null) {
            this.delegateState = drawableState.delegateState;
            this.changingConfigurations = drawableState.changingConfigurations;
            this.hasTint = drawableState.hasTint;
            this.tintMode = drawableState.tintMode;
            this.hasTintMode = drawableState.hasTintMode;
            this.tintColor = drawableState.tintColor;
            this.tintColorValue = drawableState.tintColorValue;
            this.insetLeft = drawableState.insetLeft;
            this.insetTop = drawableState.insetTop;
            this.insetRatio = drawableState.insetRatio;
            this.insetRight = drawableState.insetRight;
            this.insetRatioValue = drawableState.insetRatioValue;
            this.insetBottom = drawableState.insetBottom;
            this.insetBottomRatio = drawableState.insetBottomRatio;
            this.strokeWidth = drawableState.strokeWidth;
            this.strokeRatio = drawableState.strokeRatio;
            this.radius = drawableState.radius;
            this.radiusRatio = drawableState.radiusRatio;
            this.alpha = drawableState.alpha;
            this.strokeColor = drawableState.strokeColor;
            this.focusColor = drawableState.focusColor;
            final StyleBuilder shapeAppearance = drawableState.shapeAppearance;
            // A ShapeAppearanceModel is rebuilt through its builder, so the copy holds its own
            // instance.
            if (shapeAppearance instanceof ShapeAppearanceModel) {
                this.shapeAppearance = ((ShapeAppearanceModel)shapeAppearance).toBuilder().build();
            }
            else if (shapeAppearance instanceof MaterialShapeDrawable) {
                final StateListBuilder stateList = ((MaterialShapeDrawable)shapeAppearance).getStateList();
                // An empty state list gives null instead of an empty MaterialShapeDrawable, so an
                // empty source shape becomes unset in the copy.
                this.shapeAppearance = ((stateList.size != 0) ? new MaterialShapeDrawable(stateList) : null);
            }
            else {
                // Any other StyleBuilder, including null, is shared by reference.
                this.shapeAppearance = shapeAppearance;
            }
            if (drawableState.bounds != null) {
                this.bounds = new Rect(drawableState.bounds);
            }
            final int[] stateSet = drawableState.stateSet;
            // The array is copied at the same length, so later edits to either state's array leave
            // the other alone; an empty set stays empty.
            this.stateSet = Arrays.copyOf(stateSet, stateSet.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        final Drawable.ConstantState delegateState = this.delegateState;
        // The two masks are ORed, e.g. own 0x4 and delegate 0x200 give 0x204; a null delegate adds
        // 0.
        return this.changingConfigurations | ((delegateState != null) ? delegateState.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        // Each call builds a new FocusRingDrawable over this same state; the overload below also
        // passes the given Resources.
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(final Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
