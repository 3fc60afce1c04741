/*
 * Extends the progress bar helper to load a seek bar's thumb, tick mark and tick tint from the
 * seek bar style, and to draw evenly spaced tick marks. loadFromAttributes replaces the tick mark
 * and links it to the view, then reads the tint mode and tint list and applies them. applyTickTint
 * keeps a mutated tick mark in the tickMark field, and drawTickMarks paints that drawable at every
 * step of the track. The tint fields and the two flags are shared between these methods: a value
 * counts only while its flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R;

public final class SeekBarTickHelper extends ProgressBarHelper {
    public final SeekBarView seekBar;
    public Drawable tickMark;
    /**
     * A null value here while the matching flag is false means the tick mark keeps its own tint.
     */
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTint = false;
    public boolean hasTintMode = false;

    public SeekBarTickHelper(SeekBarView seekBarView) {
        super(seekBarView, (byte) 0);
        this.seekBar = seekBarView;
    }

    // The passed style is ignored; attributes are always resolved against the seek bar style.
    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        super.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
        SeekBarView seekBarView = this.seekBar;
        Context context = seekBarView.getContext();
        int[] attrs = R.styleable.AppCompatSeekBar;
        DayStyle styled = DayStyle.obtain(R.attr.seekBarStyle, 0, context, attributeSet, attrs);
        TypedArray typedArray = (TypedArray) styled.typedArray;
        ViewHelper.saveAttributes(seekBarView, seekBarView.getContext(), attrs, attributeSet, (TypedArray) styled.typedArray, R.attr.seekBarStyle);
        Drawable thumb = styled.getDrawable(0);
        if (thumb != null) {
            seekBarView.setThumb(thumb);
        }
        Drawable newTickMark = styled.getDrawableOrNull(1);
        Drawable oldTickMark = this.tickMark;
        // The old tick mark's callback is cleared so it no longer invalidates this view. The new
        // one gets the view as its callback, the view's layout direction and the view's state.
        if (oldTickMark != null) {
            oldTickMark.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(seekBarView);
            newTickMark.setLayoutDirection(seekBarView.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBarView.getDrawableState());
            }
            // This call still uses the tint from before this load. The call at the end applies the
            // newly read values.
            applyTickTint();
        }
        seekBarView.invalidate();
        if (typedArray.hasValue(3)) {
            // The current mode is passed as the fallback for an unrecognized value.
            this.tintMode = DrawableHelper.parseTintMode(typedArray.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tintList = styled.getTintList(2);
            this.hasTint = true;
        }
        styled.recycle();
        applyTickTint();
    }

    public final void applyTickTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            if (this.hasTint || this.hasTintMode) {
                // The mutated copy is stored back so later draws and tint updates use this same
                // copy.
                Drawable mutated = drawable.mutate();
                this.tickMark = mutated;
                if (this.hasTint) {
                    mutated.setTintList(this.tintList);
                }
                if (this.hasTintMode) {
                    this.tickMark.setTintMode(this.tintMode);
                }
                if (this.tickMark.isStateful()) {
                    this.tickMark.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            SeekBarView seekBarView = this.seekBar;
            int max = seekBarView.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                int halfHeight = 1;
                // A negative intrinsic size means the drawable has none. Each half-size then falls
                // back to 1 px, so the bounds are still centered on the origin. For example, a
                // 10x6 drawable gets the bounds -5,-3 to 5,3.
                if (intrinsicWidth >= 0) {
                    intrinsicWidth /= 2;
                } else {
                    intrinsicWidth = 1;
                }
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                this.tickMark.setBounds(-intrinsicWidth, -halfHeight, intrinsicWidth, halfHeight);
                // Spacing is the padded track width divided by max, and the loop draws max + 1
                // ticks, both ends included. For example, a width of 220, padding of 10 on each
                // side and max 4 give 50 px, with ticks at x = 10, 60, 110, 160 and 210.
                float width = (float) ((seekBarView.getWidth() - seekBarView.getPaddingLeft()) - seekBarView.getPaddingRight()) / max;
                // restoreToCount undoes the translations made in the loop.
                int save = canvas.save();
                canvas.translate(seekBarView.getPaddingLeft(), seekBarView.getHeight() / 2);
                for (int i = 0; i <= max; i++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
