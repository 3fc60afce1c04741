/*
 * Reads a compound button's styled attributes into its button drawable, tint list and tint mode,
 * and reapplies a tint to the current drawable. loadFromAttributes tries the drawable at index 1
 * first and falls back to index 0, then sets the tint list and tint mode on the button itself.
 * applyButtonTint reads only the two public flags and the stored mode, and copies the tint onto a
 * mutated copy of the drawable. loadFromAttributes in this class never sets those flags or the
 * mode, so applyButtonTint changes nothing until they are set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public final class CompoundButtonHelper {
    public final CompoundButton button;
    public boolean initialized;
    public boolean hasButtonTint = false;
    public boolean hasTintMode = false;
    public PorterDuff.Mode tintMode = null;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    public final void applyButtonTint() {
        CompoundButton compoundButton = this.button;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null) {
            // With neither flag set, the drawable is left as it is and is not mutated. mutate()
            // gives this button a drawable whose state is not shared, so the tint does not reach
            // other users of the same drawable.
            if (this.hasButtonTint || this.hasTintMode) {
                Drawable mutated = buttonDrawable.mutate();
                if (this.hasButtonTint) {
                    mutated.setTintList(compoundButton.getButtonTintList());
                }
                if (this.hasTintMode) {
                    mutated.setTintMode(this.tintMode);
                }
                // A stateful drawable is synced to the button's current drawable state, such as
                // checked or pressed, so the new tint shows the matching color at once.
                if (mutated.isStateful()) {
                    mutated.setState(compoundButton.getDrawableState());
                }
                compoundButton.setButtonDrawable(mutated);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int resourceId;
        CompoundButton compoundButton = this.button;
        Context context = compoundButton.getContext();
        int[] attrs = R.styleable.CompoundButton;
        DayStyle styled = DayStyle.obtain(defStyleAttr, 0, context, attributeSet, attrs);
        TypedArray typedArray = (TypedArray) styled.typedArray;
        ViewHelper.saveAttributes(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) styled.typedArray, defStyleAttr);
        try {
            boolean buttonDrawableLoaded = false;
            // A resource id of 0 means the attribute is unset. If loading throws
            // NotFoundException, buttonDrawableLoaded stays false and index 0 is tried next.
            if (typedArray.hasValue(1) && (resourceId = typedArray.getResourceId(1, 0)) != 0) {
                try {
                    compoundButton.setButtonDrawable(AbstractBase.loadDrawable(compoundButton.getContext(), resourceId));
                    buttonDrawableLoaded = true;
                } catch (Resources.NotFoundException ignored) {
                    // falls back to the plain button attribute below
                }
            }
            if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
                int fallbackResourceId = typedArray.getResourceId(0, 0);
                if (fallbackResourceId != 0) {
                    compoundButton.setButtonDrawable(AbstractBase.loadDrawable(compoundButton.getContext(), fallbackResourceId));
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(styled.getTintList(2));
            }
            if (typedArray.hasValue(3)) {
                // The raw enum value, or -1 when it is absent, is passed with a null fallback
                // mode.
                compoundButton.setButtonTintMode(DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling sits in finally so the styled attributes are released even when loading a
            // drawable throws.
            styled.recycle();
        }
    }
}
