/*
 * Shows the codes of one TPD basket and lets the user add scanned codes, delete positions and send
 * the basket. onCreate either inserts a new basket (TRYB 101, type from KTPD_TYP) or opens the one
 * named by KTPD_ID. It then reads the basket again and binds a cursor of its positions to the list
 * fragment. A scanned code is first searched for among the adapter's rows: a duplicate only shows
 * a message, and a new code is handed to FontRunnable on the list's thread. Sending goes through
 * sendCart, which refuses baskets that have a sent date and asks for confirmation from the menu.
 * The result comes back through deliver, which marks the basket sent and reloads the list.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.database.CursorWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionButtonClickListener;
import unnamed.ApiException;
import unnamed.ApiTask;
import unnamed.AppDialogBuilder;
import unnamed.BasePositionsActivity;
import unnamed.BasketTpd;
import unnamed.CartRepository;
import unnamed.DatedRangeItem;
import unnamed.DateFormatter;
import unnamed.DialogButtonListener;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.DotTrackingRecord;
import unnamed.FontRunnable;
import unnamed.ItemClickHandler;
import unnamed.ListController;
import unnamed.ListCursorAdapter;
import unnamed.ListItemActionListener;
import unnamed.ParseResult;
import unnamed.BasketSaveCallback;
import unnamed.SendResult;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.WarehouseRepository;

public class KoszykTPDPozListaActivityPozycje extends BasePositionsActivity implements View.OnClickListener, BasketSaveCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built in onCreate over the application database; every read and write of baskets and
     * positions on this screen goes through it.
     */
    public CartRepository cartRepository;
    /**
     * The basket shown here; it is replaced after an insert, when onCreate reads it again, and
     * after a successful send, so its sent state stays current.
     */
    public BasketTpd cart;
    /**
     * Created only when onCreate finds the basket; reloadCursor and onScanned both use it.
     */
    public ListCursorAdapter cartAdapter;
    public WarehouseRepository database;
    /**
     * Created with the activity and put on the list after setAdapter, so it replaces the
     * fragment's default click router.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(this, (byte) 1);

    /**
     * Has three outcomes: a sent basket only gets a toast with the send time in "yyyy-MM-dd
     * HH:mm:ss" form, confirm shows a yes/cancel dialog, and otherwise the send starts at once.
     */
    public static void sendCart(KoszykTPDPozListaActivityPozycje activity, DatedRangeItem item, boolean confirm) {
        Date sent = item.sent;
        if (sent != null) {
            Locale.getDefault();
            DateFormatter.showToast(activity, "Koszyk został już wysłany (" + DateFormatter.format("yyyy-MM-dd HH:mm:ss", sent) + ")");
            return;
        }
        if (confirm) {
            AppDialogBuilder dialog = new AppDialogBuilder(activity);
            DialogParams params = (DialogParams) dialog.target;
            params.title = "Wysyłanie koszyka";
            params.tag = Strings.join("Czy wysłać koszyk ", item.nazwa);
            dialog.setNegativeToCancel();
            // On this path nothing is sent from here; the yes button hands the item to
            // DialogClickListener with code 1.
            dialog.setPositiveButton(android.R.string.yes, new DialogClickListener(activity, item, (byte) 1));
            dialog.showDialog().setCanceledOnTouchOutside(true);
            return;
        }
        try {
            // The activity is passed both as the context and as the BasketSaveCallback.
            ApiTask task = new ApiTask(activity, activity, (byte) 13);
            task.execute(item);
        } catch (Exception e) {
            DateFormatter.reportError(activity, e);
        }
    }

    /**
     * Queries the positions of cart.ktpdId again and swaps the adapter's cursor, so it needs both
     * cart and cartAdapter set by onCreate.
     */
    public final void reloadCursor() {
        CursorWrapper wrapper = cartRepository.queryPositions(cart.ktpdId);
        cartAdapter.changeCursor(wrapper);
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_koszyk_tpd_poz_list;
    }

    @Override
    public final void onCartUpdated() {
    }

    /**
     * The basket is marked sent, with the current time, only on success, and read again, so a
     * second send is refused. The list is reloaded in every case. The dialog shows "OK" only when
     * the result is both successful and delivered; any other result shows its description.
     */
    @Override
    public final void deliver(DatedRangeItem item, SendResult result) {
        try {
            if (result.success) {
                cartRepository.markSent(item.ktpdId, new Date());
                // Reading the basket again lets a later send from the menu see the new sent date
                // and refuse a second send.
                cart = cartRepository.getBasket(item.ktpdId);
            }
            reloadCursor();
            AppDialogBuilder dialog = new AppDialogBuilder(this);
            DialogParams params = (DialogParams) dialog.target;
            params.title = "Wysyłanie koszyka";
            String message;
            if (result.success && result.delivered) {
                message = "OK. Wysłano koszyk.";
            } else {
                message = ParseResult.describe(result);
            }
            params.tag = message;
            dialog.setPositiveButton(R.string.action_close, new DialogButtonListener((byte) 4));
            dialog.showDialog();
        } catch (Exception e) {
            // A failure in marking, reloading or building the dialog is reported here, and then no
            // result dialog appears.
            DateFormatter.reportError(this, e);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        ListWithFilterFragment fragment = listFragment;
        int position = menuInfo.position;
        // The row under the context menu is read as a DotTrackingRecord so that its dotCode can go
        // in the prompt.
        DotTrackingRecord itemAtPosition = (DotTrackingRecord) fragment.listView.getItemAtPosition(position);
        if (menuItem.getItemId() == R.id.menu_list_code_delete) {
            AppDialogBuilder dialog = new AppDialogBuilder(this);
            DialogParams params = (DialogParams) dialog.target;
            params.title = "Usuwanie pozycji";
            params.tag = Strings.concat("Czy usunąć pozycję koszyka z kodem: ", itemAtPosition.dotCode, " ?");
            dialog.setNegativeToCancel();
            // The deletion itself is done by ListItemActionListener with the record and code 0,
            // and only after OK.
            dialog.setPositiveButton(android.R.string.ok, new ListItemActionListener(this, itemAtPosition, (byte) 0));
            dialog.showDialog().setCanceledOnTouchOutside(true);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Koszyk kodów TPD");
        View view = findViewById(R.id.fab);
        // The button may be absent from the layout; when present it is raised so that the list
        // does not cover it.
        if (view != null) {
            view.bringToFront();
            view.setOnClickListener(new ActionButtonClickListener(this, (byte) 2));
        }
        Intent intent = getIntent();
        int ktpdId = -1;
        // A missing TRYB gives -1, so any mode other than 101 opens an existing basket by KTPD_ID.
        int mode = intent.getIntExtra("TRYB", -1);
        String stringExtra = getIntent().getStringExtra("KTPD_TYP");
        WarehouseRepository repository = AplikacjaIMag.instance.database;
        if (repository == null) {
            repository = null;
        }
        database = repository;
        cartRepository = new CartRepository(repository);
        // Mode 101 creates a new basket of the requested type, otherwise an existing one is opened
        if (mode == 101) {
            try {
                // The new basket's label is built from its type and the current time; its id then
                // drives the rest of onCreate.
                BasketTpd insertedBasket = cartRepository.insertBasket(stringExtra, BasketTpd.label(stringExtra, new Date()));
                cart = insertedBasket;
                ktpdId = insertedBasket.ktpdId;
            } catch (Exception e) {
                DateFormatter.reportError(this, e);
                finish();
            }
        } else {
            // A missing KTPD_ID gives -1, which the positive-id check below turns into finish.
            ktpdId = getIntent().getIntExtra("KTPD_ID", -1);
            cart = cartRepository.getBasket(ktpdId);
        }
        // Only positive ids are accepted; 0 or -1 closes the screen.
        if (ktpdId > 0) {
            try {
                // The basket is read again in both modes, so the list always shows what is stored.
                BasketTpd basketTpd = cartRepository.getBasket(ktpdId);
                cart = basketTpd;
                // When no basket matches the id, no adapter is bound and the screen stays open
                // with an empty list.
                if (basketTpd != null) {
                    if (TextUtils.isEmpty(basketTpd.typ)) {
                        ApiException.raise("Nieprawidłowy typ koszyka");
                    }
                    setTitle(cart.nazwa);
                    int basketId = cart.ktpdId;
                    CursorWrapper wrapper = cartRepository.queryPositions(basketId);
                    ListCursorAdapter adapter = new ListCursorAdapter(this, wrapper, 0);
                    cartAdapter = adapter;
                    listFragment.setAdapter(adapter);
                    registerForContextMenu(listFragment.listView);
                    listFragment.setItemClickListener(itemClickListener);
                }
            } catch (Exception e) {
                DateFormatter.reportError(this, e);
            }
        } else {
            Log.e("KoszykTPDPozListaActivityPozycje", "Nie przekazano identyfikatora");
            finish();
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
        // The header title is blank; the prompt in onContextItemSelected names the code instead.
        contextMenu.setHeaderTitle("");
        getMenuInflater().inflate(R.menu.list_code_context, contextMenu);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_koszyk_tpd_poz_list, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_list_document_send) {
            // The current cart is turned into a DatedRangeItem, so sendCart's sent check uses its
            // latest state; confirm is true, so the user is always asked first.
            DatedRangeItem datedRangeItem = cartRepository.toDatedItem(cart);
            sendCart(this, datedRangeItem, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onScanned(int type, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        value = DateFormatter.parseScanned(value, scanTitle, newline);
        // The raw scan and the parsed value are both checked; a scan that parses to empty is
        // ignored.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String code = DateFormatter.cleanScanned(value);
        try {
            ListController filterFragment = listFragment;
            filterFragment.prepareList();
            filterFragment.baseListView.getHeaderViewsCount();
            ListCursorAdapter adapter = this.cartAdapter;
            Log.d("KoszykTPDPozListaActivityPozycje", ",ZnajdzIndeksPozycjiOKodzie:" + code);
            // Linear search of the adapter's rows by dotCode. Example: with rows A and B, scanning
            // B stops at i = 1 and only shows the duplicate message; scanning C runs past the end
            // and sets i = -1.
            int i = 0;
            while (true) {
                if (i >= adapter.getCount()) {
                    i = -1;
                    break;
                }
                DotTrackingRecord itemAtPosition = adapter.getItem(i);
                if (itemAtPosition != null && TextUtils.equals(itemAtPosition.dotCode, code)) {
                    break;
                }
                i++;
            }
            if (i >= 0) {
                TextViewUtils.showMessage("Jest już taki kod: " + code, false);
                return;
            }
            filterFragment.prepareList();
            // FontRunnable is posted to run after the list's pending work, and it gets the code
            // with i, which is always -1 at this point.
            filterFragment.baseListView.post(new FontRunnable(this, code, i));
        } catch (Exception e) {
            DateFormatter.reportError(this, e);
        }
    }

    /**
     * Only the layout differs from ListWithFilterFragment; views, adapter and filter handling are
     * inherited.
     */
    public static class ListaPozycjiKoszykaTPDFragment extends ListWithFilterFragment {
        @Override
        public final int getLayoutId() {
            return 2131558575;
        }
    }
}
