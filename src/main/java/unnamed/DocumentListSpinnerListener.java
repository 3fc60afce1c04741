/*
 * Spinner selection listener whose behaviour depends on kind, with target and owner cast to match
 * it. Kind 0 serves a warehouse spinner: target is an ArrayAdapter of Magazyn and the selected
 * warehouse id is written to the owner's lastQuery. Any other kind serves a basket-type spinner:
 * target is a panel, and the selection updates the owner's draft and barcode field. The owner must
 * be the activity class the chosen kind casts to, or the casts throw ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

public final class DocumentListSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Value 0 selects the warehouse branch; every other value selects the basket-type branch.
     */
    public final byte kind;
    public final Object target;
    public final BaseListActivity owner;

    public DocumentListSpinnerListener(BaseListActivity owner, Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    private final void clearSelection(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        LinearLayout requirementsPanel;
        BasketType selectedBasketType;
        switch (this.kind) {
            case 0:
                ArrayAdapter<Magazyn> warehouseAdapter = (ArrayAdapter<Magazyn>) this.target;
                Magazyn selectedWarehouse = warehouseAdapter.getItem(position);
                // A null item leaves lastQuery unchanged.
                if (selectedWarehouse != null) {
                    ((ActivityArkuszeSpisoweInwentaryzacjiDokumenty) this.owner).lastQuery = selectedWarehouse.id;
                }
                return;
            default:
                requirementsPanel = (LinearLayout) this.target;
                // The panel is hidden first so it ends up visible only when the new selection is
                // of type "PZ"; a null selection leaves it hidden.
                requirementsPanel.setVisibility(View.GONE);
                ActivityKoszykiTowaroweDokumenty activityBasketsDoc = (ActivityKoszykiTowaroweDokumenty) this.owner;
                // The item is read from the spinner's own adapter, since target holds the panel in
                // this branch.
                selectedBasketType = (BasketType) parent.getAdapter().getItem(position);
                ItemStore draft = activityBasketsDoc.draft;
                if (selectedBasketType != null) {
                    draft.basketType = selectedBasketType;
                    draft.name = TransferDocument.buildDocumentName(selectedBasketType);
                    TextViewUtils.setValue(activityBasketsDoc.barcodeField, activityBasketsDoc.draft.name);
                    // Making the field focusable, selecting its text and focusing it lets the next
                    // typed input replace the generated name.
                    activityBasketsDoc.barcodeField.setFocusableInTouchMode(true);
                    activityBasketsDoc.barcodeField.setFocusable(true);
                    activityBasketsDoc.barcodeField.selectAll();
                    activityBasketsDoc.barcodeField.requestFocus();
                    if (selectedBasketType.type.equals("PZ")) {
                        requirementsPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing the item leaves draft.name as it was.
                    draft.basketType = null;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Kind 0 does nothing here, so the previously stored lastQuery stays in place.
        switch (this.kind) {
            case 0:
                break;
            default:
                ((LinearLayout) this.target).setVisibility(View.GONE);
                break;
        }
    }
}
