/*
 * Lists every TPD basket with its position count, with the most recent KTPD_DTU first. It also
 * routes the basket actions: open, send, delete one, create a basket of type P, D or K, and delete
 * empty or sent baskets in bulk. onCreate and refreshList run the same query, which the adapter
 * shows through the list fragment. Sending goes through sendCart and an ApiTask with code 13;
 * deliver marks the basket sent and re-queries. onPause sets reloadOnResume, so coming back from
 * the positions screen refreshes the counts and sent states.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.database.CursorWrapper;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ApiTask;
import unnamed.AppDialogBuilder;
import unnamed.BaseListActivity;
import unnamed.BasketDeleteListener;
import unnamed.BasketDocumentCursorAdapter;
import unnamed.BasketTpd;
import unnamed.CartRepository;
import unnamed.DatedRangeItem;
import unnamed.DateFormatter;
import unnamed.DialogButtonListener;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.ItemClickHandler;
import unnamed.ListController;
import unnamed.ListItemActionListener;
import unnamed.ParseResult;
import unnamed.BasketSaveCallback;
import unnamed.SendResult;
import unnamed.Strings;
import unnamed.WarehouseRepository;

public class KoszykiTPDListaActivityDokumenty extends BaseListActivity implements BasketSaveCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built on the application database in onCreate; refreshList queries through its dataSource
     * cast to WarehouseRepository.
     */
    public CartRepository cartRepository;
    /**
     * Its activity field is set to this screen, which refreshList then uses for error reporting.
     */
    public BasketDocumentCursorAdapter cartAdapter;
    public WarehouseRepository database;
    /**
     * False on the first start, so the first onResume does not re-query what onCreate has just
     * loaded; every onPause sets it.
     */
    public boolean reloadOnResume = false;

    @Override
    public final void refreshList() {
        BasketDocumentCursorAdapter adapter = cartAdapter;
        CartRepository cartRepository = this.cartRepository;
        try {
            // This must stay the same as the query in onCreate, or the list would change shape
            // after a refresh.
            CursorWrapper wrapper = new CursorWrapper(((WarehouseRepository) cartRepository.dataSource)
                    .query("SELECT ktpd.KTPD_ID AS _id, ktpd.*, COALESCE(pozcount.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI FROM KOSZYKI_TPD ktpd LEFT OUTER JOIN (SELECT KTPD_ID, COUNT(1) AS LICZBA_POZYCJI FROM KOSZYKI_TPD_POZ GROUP BY KTPD_ID) AS pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID ORDER BY KTPD_DTU DESC"));
            adapter.changeCursor(wrapper);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            DateFormatter.reportError(adapter.activity, e);
        }
    }

    @Override
    public final void onFilterToggled(MenuItem menuItem) {
    }

    /**
     * A sent basket only gets a toast with its send time. With confirm, a dialog hands the basket
     * to ListItemActionListener with code 1. Without it, the basket is turned into a
     * DatedRangeItem only at this point and sent.
     */
    public final void sendCart(BasketTpd basket, boolean confirm) {
        if (basket.sent != null) {
            DateFormatter.showToast(this, "Koszyk został już wysłany: " + DateFormatter.format("yyyy-MM-dd HH:mm:ss", basket.sent));
        } else {
            if (confirm) {
                AppDialogBuilder dialog = new AppDialogBuilder(this);
                DialogParams params = (DialogParams) dialog.target;
                params.title = "Wysyłanie koszyka";
                params.tag = Strings.join("Czy wysłać koszyk ", basket.nazwa);
                dialog.setNegativeToCancel();
                dialog.setPositiveButton(android.R.string.ok, new ListItemActionListener(this, basket, (byte) 1));
                dialog.showDialog().setCanceledOnTouchOutside(true);
            } else {
                try {
                    ApiTask task = new ApiTask(this, this, (byte) 13);
                    DatedRangeItem item = cartRepository.toDatedItem(basket);
                    task.execute(item);
                } catch (Exception e) {
                    DateFormatter.reportError(this, e);
                }
            }
        }
    }

    /**
     * Opens the positions screen in mode 102 with the basket's id and the basket itself; because
     * the mode is not 101, that screen loads the basket by KTPD_ID and creates no new one.
     */
    public final void openCart(int position) {
        BasketTpd basket = (BasketTpd) listFragment.listView.getItemAtPosition(position);
        startActivity(new Intent(this, KoszykTPDPozListaActivityPozycje.class)
                .putExtra("KTPD_ID", basket.ktpdId)
                .putExtra("TRYB", 102)
                .putExtra("KOSZYK_TPD", basket));
    }

    /**
     * There is no current-basket field here, so refreshList re-queries the whole list to show the
     * new sent state and position counts.
     */
    @Override
    public final void deliver(DatedRangeItem item, SendResult result) {
        try {
            if (result.success) {
                cartRepository.markSent(item.ktpdId, new Date());
            }
            refreshList();
            AppDialogBuilder dialog = new AppDialogBuilder(this);
            DialogParams params = (DialogParams) dialog.target;
            params.title = "Wysłano koszyk";
            String message;
            if (result.success && result.delivered) {
                message = "OK. Wysłano koszyk.";
            } else {
                message = ParseResult.describe(result);
            }
            params.tag = message;
            // Unlike the positions screen, the close button uses DialogButtonListener code 5.
            dialog.setPositiveButton(R.string.action_close, new DialogButtonListener((byte) 5));
            dialog.showDialog();
        } catch (Exception e) {
            DateFormatter.reportError(this, e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem items) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) items.getMenuInfo();
        long id = menuInfo.id;
        BasketTpd[] item = new BasketTpd[1];
        int position = menuInfo.position;
        // The basket at the touched position is read before the action is chosen, and open and
        // send both act on that row.
        item[0] = (BasketTpd) listFragment.listView.getItemAtPosition(position);
        int itemId = items.getItemId();
        if (itemId == R.id.menu_list_document_open) {
            openCart(menuInfo.position);
            return true;
        }
        if (itemId == R.id.menu_list_document_send) {
            sendCart(item[0], true);
            return true;
        }
        if (itemId == R.id.menu_list_document_delete) {
            int position1 = menuInfo.position;
            listFragment.listView.getItemAtPosition(position1);
            // Deletion is handed to DialogClickListener with this basket and runs only after the
            // user answers yes.
            BasketTpd basket = (BasketTpd) listFragment.listView.getItemAtPosition(position1);
            AppDialogBuilder dialog = createDocumentsDialog(this, "Usuwanie");
            DialogParams params = (DialogParams) dialog.target;
            String message = Strings.build(new StringBuilder("Czy usunąć koszyk kodów: "), basket.nazwa, " ?");
            params.tag = message;
            dialog.setNegativeToCancel();
            dialog.setPositiveButton(android.R.string.yes, new DialogClickListener(this, basket));
            dialog.showDialog().setCanceledOnTouchOutside(true);
            return true;
        }
        return super.onContextItemSelected(items);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WarehouseRepository repository = AplikacjaIMag.instance.database;
        if (repository == null) {
            repository = null;
        }
        // Without the application database the screen closes at once.
        if (repository != null) {
            setTitle("Koszyki TPD");
            try {
                WarehouseRepository repository1 = AplikacjaIMag.instance.database;
                database = repository1 != null ? repository1 : null;
                CartRepository cartRepository = new CartRepository(database);
                this.cartRepository = cartRepository;
                CursorWrapper wrapper = new CursorWrapper(database.query("SELECT ktpd.KTPD_ID AS _id, ktpd.*, COALESCE(pozcount.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI FROM KOSZYKI_TPD ktpd LEFT OUTER JOIN (SELECT KTPD_ID, COUNT(1) AS LICZBA_POZYCJI FROM KOSZYKI_TPD_POZ GROUP BY KTPD_ID) AS pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID ORDER BY KTPD_DTU DESC"));
                BasketDocumentCursorAdapter adapter = new BasketDocumentCursorAdapter(this, wrapper, 0);
                // Needed before refreshList runs, because refreshList reports its errors through
                // adapter.activity.
                adapter.activity = this;
                this.cartAdapter = adapter;
                listFragment.setAdapter(adapter);
                // Row clicks go to ItemClickHandler with code 2, replacing the fragment's default
                // router.
                listFragment.setItemClickListener(new ItemClickHandler(this, (byte) 2));
                registerForContextMenu(listFragment.listView);
            } catch (Exception e) {
                DateFormatter.reportError(this, e);
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
        int position = menuInfo.position;
        ListController fragment = listFragment;
        fragment.prepareList();
        // Header rows of the list get no context menu
        if (position > fragment.baseListView.getHeaderViewsCount() - 1) {
            ListView listView = (ListView) view;
            listFragment.prepareList();
            contextMenu.setHeaderTitle(((BasketTpd) listView.getItemAtPosition(menuInfo.position)).nazwa);
            getMenuInflater().inflate(2131689502, contextMenu);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_koszyki_tpd, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each of the three new-basket items opens the positions screen in mode 101 with type P, D
        // or K, and that screen inserts the basket.
        if (itemId == R.id.menu_koszyki_tpd_poz_new) {
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            startActivity(intent.putExtra("TRYB", 101).putExtra("KTPD_TYP", "P"));
            return true;
        }
        if (itemId == R.id.menu_koszyki_tpd_dot_new) {
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            startActivity(intent.putExtra("TRYB", 101).putExtra("KTPD_TYP", "D"));
            return true;
        }
        if (itemId == R.id.menu_koszyki_tpd_koderbatch_new) {
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            startActivity(intent.putExtra("TRYB", 101).putExtra("KTPD_TYP", "K"));
            return true;
        }
        if (itemId == R.id.menu_koszyki_tpd_delete_empty) {
            AppDialogBuilder dialog = createDocumentsDialog(this, "Usuwanie pustych koszyków");
            DialogParams params = (DialogParams) dialog.target;
            params.tag = "Czy na pweno usunąć wszystkie koszyki bez pozycji?";
            dialog.setNegativeToCancel();
            // BasketDeleteListener does the bulk delete only after yes; code 0 is used for empty
            // baskets here and code 1 for sent baskets below.
            dialog.setPositiveButton(android.R.string.yes, new BasketDeleteListener(this, (byte) 0));
            dialog.showDialog().setCanceledOnTouchOutside(true);
            return true;
        }
        if (itemId == R.id.menu_koszyki_tpd_delete_sent) {
            AppDialogBuilder dialog = createDocumentsDialog(this, "Usuwanie wysłanych koszyków");
            DialogParams params = (DialogParams) dialog.target;
            params.tag = "Czy na pewno usunąć wszystkie wysłane koszyki?";
            dialog.setNegativeToCancel();
            dialog.setPositiveButton(android.R.string.yes, new BasketDeleteListener(this, (byte) 1));
            dialog.showDialog().setCanceledOnTouchOutside(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // The flag is set before the base class pauses, so the next onResume always refreshes.
        reloadOnResume = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Example: after opening a basket and adding codes, coming back runs refreshList, so the
        // new count appears.
        if (reloadOnResume) {
            refreshList();
        }
    }
}
