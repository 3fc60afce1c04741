/*
 * Serves as the item-selection listener for several spinners, with the byte type fixing what
 * target must be. Type 0 needs an ActivityKoszykiTowaroweDokumenty, type 1 a
 * ProductionReceiptDialog, and other types do nothing. Selections only write into the target's
 * draft or document. For type 0, losing the selection clears the same field that a selection sets.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

/**
 * Type 0 sets the company filter, type 1 stores the chosen unit in the production receipt, and any
 * other type handles a ListPopupWindow selection.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte type;
    public final Object target;

    public SpinnerSelectionListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    private final void onNothingSelectedNoop(AdapterView parent) {}

    private final void onNothingSelectedIgnored(AdapterView parent) {}

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                {
                    // A null item clears contractorId rather than leaving the previous choice in
                    // place.
                    CompanyInfo selectedItem = (CompanyInfo) parent.getAdapter().getItem(position);
                    ActivityKoszykiTowaroweDokumenty activity = (ActivityKoszykiTowaroweDokumenty) target;
                    if (selectedItem != null) {
                        activity.draft.contractorId = selectedItem.id;
                    } else {
                        activity.draft.contractorId = null;
                    }
                }
                break;
            case 1:
                {
                    ProductionReceiptDialog holder = (ProductionReceiptDialog) target;
                    // Reads getSelectedItem rather than the item at position. Both fields come
                    // from the same IdNamePair, so TPRZEL_ID and uom always describe one entry.
                    IdNamePair spinnerItem = (IdNamePair) parent.getSelectedItem();
                    holder.document.TPRZEL_ID = spinnerItem.number;
                    holder.document.uom = spinnerItem.name;
                }
                break;
            default:
                // ListPopupWindow's own listener, merged in here by the build: the library
                // ListPopupWindow shows its list's selection highlight again itself.
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Only type 0 reacts. Clearing contractorId here matches the null-item branch of
        // onItemSelected.
        switch (type) {
            default:
                break;
            case 0:
                ((ActivityKoszykiTowaroweDokumenty) target).draft.contractorId = null;
                break;
        }
    }
}
