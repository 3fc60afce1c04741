/*
 * Array adapter for a dropdown's string options that highlights the row whose text matches the
 * dropdown's current text. The constructor derives two color lists from the dropdown's
 * itemRippleColor and selectedItemColor. getView then wraps the selected color in a ripple tinted
 * with them, and every other row gets no background.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {
    public final AutoCompleteDropdown dropdown;
    public final ColorStateList rippleColors;
    public final ColorStateList backgroundTints;

    public TintedArrayAdapter(AutoCompleteDropdown autoCompleteDropdown, Context context, int resource, String[] strArr) {
        super(context, resource, strArr);
        this.dropdown = autoCompleteDropdown;
        if (autoCompleteDropdown.itemRippleColor != null) {
            // Pressed rows take the ripple color's pressed shade; all other states get 0, which is
            // fully transparent.
            this.rippleColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{autoCompleteDropdown.itemRippleColor.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0});
        } else {
            this.rippleColors = null;
        }
        // A selectedItemColor of 0 means there is no highlight color, so no tints are built.
        if (autoCompleteDropdown.itemRippleColor == null || autoCompleteDropdown.selectedItemColor == 0) {
            this.backgroundTints = null;
            return;
        }
        // A ColorStateList takes the first matching state set: selected and not pressed, then
        // hovered and not pressed, then any state. The first two combine the ripple's color for
        // that state with selectedItemColor through ColorBlender.blend; the fallback is
        // selectedItemColor itself.
        this.backgroundTints = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, new int[0]}, new int[]{ColorBlender.blend(autoCompleteDropdown.itemRippleColor.getColorForState(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, 0), autoCompleteDropdown.selectedItemColor), ColorBlender.blend(autoCompleteDropdown.itemRippleColor.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0), autoCompleteDropdown.selectedItemColor), autoCompleteDropdown.selectedItemColor});
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        if (itemView instanceof TextView) {
            FocusRingDrawable focusRing;
            TextView textView = (TextView) itemView;
            Drawable drawable = null;
            // contentEquals compares characters, so a styled CharSequence still matches a plain
            // String.
            if (this.dropdown.getText().toString().contentEquals(textView.getText()) && this.dropdown.selectedItemColor != 0) {
                drawable = new ColorDrawable(this.dropdown.selectedItemColor);
                if (this.rippleColors != null) {
                    // Reaching this point means itemRippleColor and selectedItemColor are both
                    // set, so backgroundTints was built.
                    drawable.setTintList(this.backgroundTints);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColors, drawable, null);
                    focusRing = FocusRingDrawable.f(getContext(), rippleDrawable, null);
                    if (focusRing != null) {
                        focusRing.r.x = this.dropdown.focusRingState;
                    }
                    drawable = rippleDrawable;
                }
            }
            // A null background clears any highlight left on a recycled row.
            textView.setBackground(drawable);
        }
        return itemView;
    }
}
