/*
 * Handles a click on a row of a picker list shown in a dialog: it dismisses the dialog, reads the
 * clicked row from the adapter and hands it to the owning screen. The owner, dialog, adapter and a
 * kind byte are fixed at construction, and kind picks the branch that runs. An owner that is the
 * between-warehouses move screen is routed by its type before kind is looked at, with the source
 * flag choosing which warehouse is set. Each branch casts owner, dialog and adapter to the types
 * it expects, so a kind must be built with matching objects.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityDekompletacja;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWSEdit;
import pl.quarotra.imm.ui.ActivityPrzesunieciePartiiMiedzyMagazynami;
import pl.quarotra.imm.ui.ActivityPrzyjeciePartiiNaMagazyn;
import pl.quarotra.imm.ui.FragmentTowarInfo;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks the branch in onItemClick: 0 to 4 each serve one screen, and any other value falls to
     * the label-template branch.
     */
    public final byte kind;
    public final Object owner;
    public final Dialog dialog;
    public final BaseAdapter adapter;
    /**
     * Read only for the move-screen owner. True sends the chosen warehouse to setSourceWarehouse,
     * false to setTargetWarehouse; it stays false for every constructor except the move one.
     */
    public boolean source;
    /**
     * Fixes kind at 4, the goods picker branch; caller is not stored.
     */
    public DialogItemClickListener(BaseScannerActivity owner, AppAlertDialog dialog, GoodsPickerAdapter adapter, String caller) {
        this.kind = 4;
        this.owner = owner;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    /**
     * Cursor-backed form: the kind passed must match the owner and adapter types that its branch
     * casts to.
     */
    public DialogItemClickListener(BaseScannerActivity owner, AlertDialog dialog, CursorAdapter adapter, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.adapter = adapter;
    }


    /** The warehouse picker of a move: the chosen warehouse becomes its source (or its target). */
    public DialogItemClickListener(ActivityPrzesunieciePartiiMiedzyMagazynami owner, AlertDialog dialog, CursorAdapter adapter, boolean source, byte kind) {
        this(owner, dialog, adapter, kind);
        this.source = source;
    }

    /**
     * Same as the cursor form, but it takes the adapter before the dialog and accepts any owner.
     */
    public DialogItemClickListener(Object owner, BaseAdapter baseAdapter, AlertDialog dialog, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.adapter = baseAdapter;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        Dialog dialog = this.dialog;
        BaseAdapter baseAdapter = this.adapter;
        Object owner = this.owner;
        // This test comes before the switch, so a move-screen owner takes this path whatever kind
        // holds.
        if (owner instanceof ActivityPrzesunieciePartiiMiedzyMagazynami) {
            dialog.dismiss();
            Magazyn m = (Magazyn) baseAdapter.getItem(i);
            // A null row dismisses the dialog and leaves both warehouses unchanged.
            if (m != null && source)
                ((ActivityPrzesunieciePartiiMiedzyMagazynami) owner).setSourceWarehouse(m);
            else if (m != null)
                ((ActivityPrzesunieciePartiiMiedzyMagazynami) owner).setTargetWarehouse(m);
            return;
        }
        switch (this.kind) {
            case 0:
                ActivityDekompletacja activity = (ActivityDekompletacja) owner;
                AlertDialog alertDialog0 = (AlertDialog) dialog;
                // The adapter is cast to a cursor row adapter, but its items are read as
                // warehouses.
                CursorRowAdapter orderListAdapter = (CursorRowAdapter) baseAdapter;
                alertDialog0.dismiss();
                Magazyn item = (Magazyn) orderListAdapter.getItem(i);
                if (item != null) {
                    activity.showKomplet(item);
                    break;
                }
                break;
            case 1:
                ActivityPrzesunieciaMWSEdit mWSEdit = (ActivityPrzesunieciaMWSEdit) owner;
                ItemArrayAdapter itemListAdapter2 = (ItemArrayAdapter) baseAdapter;
                dialog = (AlertDialog) dialog;
                // Unlike the other branches, the row is read before the dialog is dismissed; the
                // picked line becomes the screen's batch, and its location code and quantity fill
                // the two edit fields.
                ReceiptLine position = (ReceiptLine) itemListAdapter2.getItem(i);
                dialog.dismiss();
                if (position != null) {
                    mWSEdit.batch = position;
                    mWSEdit.batchLocationEdit.setText(mWSEdit.batch.locationCode);
                    mWSEdit.editIlosc.setText(mWSEdit.batch.quantity);
                    break;
                }
                break;
            case 2:
                ActivityPrzyjeciePartiiNaMagazyn partiiNaMagazyn = (ActivityPrzyjeciePartiiNaMagazyn) owner;
                AlertDialog alertDialog = (AlertDialog) dialog;
                // No adapter cast here: any adapter whose items are warehouses works, and the
                // chosen one becomes the receipt's target.
                BaseAdapter orderListAdapter2 = baseAdapter;
                alertDialog.dismiss();
                Magazyn item2 = (Magazyn) orderListAdapter2.getItem(i);
                if (item2 != null) {
                    partiiNaMagazyn.setTargetWarehouse(item2);
                    break;
                }
                break;
            case 3:
                ActivityPrzyjeciePartiiNaMagazyn partiiNaMagazyn2 = (ActivityPrzyjeciePartiiNaMagazyn) owner;
                AlertDialog alertDialog2 = (AlertDialog) dialog;
                DropdownAdapter adapter2 = (DropdownAdapter) baseAdapter;
                alertDialog2.dismiss();
                BasketItem basketItem = (BasketItem) adapter2.getItem(i);
                if (basketItem != null) {
                    // The supplier record is looked up in the screen's database by the clicked
                    // item's id.
                    partiiNaMagazyn2.setSupplier(partiiNaMagazyn2.database.getRecordByName(basketItem.id));
                    break;
                }
                break;
            case 4:
                BaseScannerActivity scannerActivity = (BaseScannerActivity) owner;
                AppAlertDialog alertDialog3 = (AppAlertDialog) dialog;
                GoodsPickerAdapter dialogHost = (GoodsPickerAdapter) baseAdapter;
                alertDialog3.dismiss();
                GoodsCursor productCursor2 = (GoodsCursor) dialogHost.getItem(i);
                if (productCursor2 != null) {
                    // The cursor row becomes the pending product first, because the goods lookup
                    // that follows reads its item id through the application's data helper.
                    scannerActivity.pendingProduct = productCursor2.toProduct();
                    scannerActivity.onProductFound(AplikacjaIMag.instance.getDataHelper().getGoodsByProductId(scannerActivity.pendingProduct.itemId));
                    break;
                }
                break;
            default:
                // Every kind other than 0 to 4 lands here and expects a product-info fragment with
                // a two-column cursor adapter.
                FragmentTowarInfo fragmentTowarInfo = (FragmentTowarInfo) owner;
                TwoColumnCursorAdapter cursorHolder = (TwoColumnCursorAdapter) baseAdapter;
                AlertDialog alertDialog4 = (AlertDialog) dialog;
                fragmentTowarInfo.getClass();
                Cursor cursor = cursorHolder.cursor;
                cursor.moveToPosition(i);
                // The row comes from the holder's cursor, moved to the clicked index. Columns 3
                // and 4 become null when the database value is NULL.
                fragmentTowarInfo.selectedTemplate = new LabelTemplate(cursor.getString(1), cursor.getString(2), cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)), cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)));
                alertDialog4.dismiss();
                // The template just stored on the fragment is loaded only after the dialog has
                // been dismissed.
                fragmentTowarInfo.loadLabelTemplate(fragmentTowarInfo.selectedTemplate);
                break;
        }
    }
}
