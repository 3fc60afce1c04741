/*
 * Orders the buttons of a MaterialButtonToggleGroup by three keys in turn: the button's y flag,
 * its pressed state, then its index among the group's children. Boolean comparison puts false
 * before true, so buttons with y false, and unpressed buttons, sort first.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup group;

    public ButtonOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.group = materialButtonToggleGroup;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton materialButton = (MaterialButton) obj;
        MaterialButton materialButton2 = (MaterialButton) obj2;
        int compareTo = Boolean.valueOf(materialButton.y).compareTo(Boolean.valueOf(materialButton2.y));
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        ViewGroup viewGroup = this.group;
        // indexOfChild returns -1 for a button that is not a child, which sorts it before every
        // child.
        return Integer.compare(viewGroup.indexOfChild(materialButton), viewGroup.indexOfChild(materialButton2));
    }
}
