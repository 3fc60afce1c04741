/*
 * An auto-complete text field that holds a DropdownPopup and lets outside code reach its
 * selection-to-text conversion.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** An auto-complete field whose list opens in its own DropdownPopup. */
public class AutoCompleteDropdown extends AppCompatAutoCompleteTextView {
    public DropdownPopup popup;

    public AutoCompleteDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * convertSelectionToString is protected in the framework class, so this static bridge lets
     * other classes get the text shown for a chosen item.
     */
    public static CharSequence convertSelectionToString(AutoCompleteDropdown dropdown, Object selectedItem) {
        return dropdown.convertSelectionToString(selectedItem);
    }
}
