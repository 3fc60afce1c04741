/*
 * Routes a list click to one of four behaviours chosen by type, with target cast to the class that
 * behaviour needs: an item dialog, a cart-positions activity, a cart-documents activity or, for
 * any other type, an autocomplete dropdown. The caller must pair each type with a target of the
 * matching class, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final byte type;
    public final Object target;

    public ItemClickHandler(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Object result = this.target;
        switch (this.type) {
            case 0: {
                // Moves the dialog's list to the clicked row, replays the click through the list's
                // own listener with the adapter's id for that row, then closes the dialog.
                ItemDialog dialog = (ItemDialog) result;
                AdapterView<?> listView = dialog.listView;
                listView.setSelection(position);
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, dialog.adapter.getItemId(position));
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                KoszykTPDPozListaActivityPozycje activity = (KoszykTPDPozListaActivityPozycje) result;
                DotTrackingRecord item = (DotTrackingRecord) activity.listController.listView.getItemAtPosition(position);
                break;
            }
            case 2: {
                KoszykiTPDListaActivityDokumenty dokumenty = (KoszykiTPDListaActivityDokumenty) result;
                ListController listController = dokumenty.listController;
                // The list view is looked up on every tap, header rows included.
                listController.prepareList();
                // header rows are not documents
                if (position > listController.baseListView.getHeaderViewsCount() - 1) {
                    dokumenty.openCart(position);
                }
                break;
            }
            default: {
                AutoCompleteDropdown dropdown = (AutoCompleteDropdown) result;
                DropdownPopup dropdownPopup = dropdown.popup;
                // A negative position means no row was clicked, so the text comes from the popup's
                // selected item, or null when the popup is hidden.
                dropdown.setText(AutoCompleteDropdown.convertSelectionToString(dropdown, position < 0 ? !dropdownPopup.popupWindow.isShowing() ? null : dropdownPopup.listView.getSelectedItem() : dropdown.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = dropdown.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When the view or position is missing, all three values are taken from the
                    // popup's current selection; with the popup hidden they become null, -1 and
                    // Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = !dropdownPopup.popupWindow.isShowing() ? null : dropdownPopup.listView.getSelectedView();
                        position = !dropdownPopup.popupWindow.isShowing() ? -1 : dropdownPopup.listView.getSelectedItemPosition();
                        id = !dropdownPopup.popupWindow.isShowing() ? Long.MIN_VALUE : dropdownPopup.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(dropdownPopup.listView, view, position, id);
                }
                dropdownPopup.dismiss();
                break;
            }
        }
    }
}
