/*
 * Dispatches shared button clicks by kind, casting target to the screen type that each kind
 * expects; a kind paired with another type fails with ClassCastException. Kind 1 builds the
 * kit-warehouse picker over a cursor and ties that cursor's lifetime to the dialog. Kind 3 reaches
 * the main screen through its back callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityDekompletacja;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;

/**
 * Buttons of several screens: 0 and 2 start the camera scan, 1 opens the kit-warehouse picker of
 * the decompletion, 3 confirms leaving the main screen, 4 and 5 (the add button) run the list
 * screen's reset action, 6 shows or hides the goods editor's footer and 10 opens the contractor picker.
 */
public final class ClickListenerImpl implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickListenerImpl(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 2:
                ((BaseScannerActivity) target).launchScanner(null);
                return;
            case 1: {
                ActivityDekompletacja activity = (ActivityDekompletacja) target;
                // Passing Boolean.FALSE selects which warehouses are queried. The returned list is
                // a cursor that stays open while the dialog shows.
                MagazynList warehouses = activity.kompletRepository.queryMagazyny(null, Boolean.FALSE);
                CursorRowAdapter adapter = new CursorRowAdapter(activity, warehouses);
                View layout = activity.getLayoutInflater().inflate(2131558553, null);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
                // Closing the cursor on dismiss covers every way the picker closes, including the
                // close button and a picked item.
                dialog.setOnDismissListener(d -> warehouses.close());
                ListView listView = (ListView) layout.findViewById(2131362461);
                listView.setAdapter(adapter);
                // Kind 0 of DialogItemClickListener handles a pick in this warehouse list.
                listView.setOnItemClickListener(new DialogItemClickListener(activity, dialog, adapter, (byte) 0));
                ((TextView) layout.findViewById(2131362880)).setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 3));
                DataUtils.showDialog(activity, dialog);
                return;
            }
            case 3:
                ((ActivityMain) ((MainBackCallback) target).target).finish();
                return;
            case 4:
            case 5:
                ((BaseListActivity) target).onMenuReset();
                return;
            case 6: {
                StockItemActivity activity = (StockItemActivity) target;
                // Screens without a footer ignore the button; otherwise each click flips the
                // footer between VISIBLE and GONE.
                if (activity.footerLayout != null) {
                    activity.footerLayout.setVisibility(activity.footerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return;
            }
            // Kind 10 and any other unlisted kind land here and require a DocumentDetailFragment
            // target.
            default: {
                DocumentDetailFragment fragment = (DocumentDetailFragment) target;
                fragment.startActivity(new Intent(fragment.getHostContext(), ActivityWyborKontrahenta.class));
            }
        }
    }
}
