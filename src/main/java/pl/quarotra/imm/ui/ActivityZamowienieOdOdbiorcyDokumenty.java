/*
 * Shows recipient orders from the local WarehouseRepository in a cursor-backed list and lets the
 * user open, approve or cancel them. onCreate selects the internal tab with
 * setWarehouseType("WEW"), queries orders for the matching warehouse code and binds a
 * RecipientOrderCursorAdapter to listFragment. warehouseType and database are both set there, and
 * loadOrders and showOrders read them, so onCreate must run first. Row context menus either start
 * ActivityZamowienieOdOdbiorcyPozycje with the row's order id, or open a yes/no dialog whose
 * confirm listener receives the OrderRecord. loadOrders starts a DataLoadTask for a separate order
 * list, and showOrders turns a list of OrderSummary into a pick-list dialog.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.BaseListActivity;
import unnamed.CancelClickListener;
import unnamed.DataLoadTask;
import unnamed.DateFormatter;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.ItemClickRouter;
import unnamed.ItemCountSummary;
import unnamed.ConfigEntry;
import unnamed.ListEntry;
import unnamed.ListEntryAdapter;
import unnamed.OrderCursor;
import unnamed.OrderActionClickListener;
import unnamed.OrderRecord;
import unnamed.OrderRequest;
import unnamed.OrderSourceClickListener;
import unnamed.OrderSummary;
import unnamed.RecipientOrderCursorAdapter;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.UiActionTask;
import unnamed.WarehouseRepository;

public class ActivityZamowienieOdOdbiorcyDokumenty extends BaseListActivity {

    public static final int DEFAULT_POSITION = 0, initMarker = 0;

    /**
     * Tab views whose selected state mirrors warehouseType; they are set in onCreate and updated
     * by setWarehouseType.
     */
    public TextView internalTab;
    public TextView externalTab;
    public RecipientOrderCursorAdapter sourceAdapter;

    /**
     * Rebuilt on each showOrders call that has entries, and shown inside the pick-list dialog.
     */
    public ListEntryAdapter orderAdapter;
    /**
     * Raw type string: showOrders compares it with "WEW" and loadOrders passes it into
     * OrderRequest. onCreate starts it at "WEW".
     */
    public String warehouseType;
    public WarehouseRepository database;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_zamowienie_odbiorca_lista;
    }

    @Override
    public final void onMenuReset() {
        loadOrders();
    }

    @Override
    public final void refreshList() {
        // Posts a TaggedRunnable with tag 13 to the UI thread, so this method may be called from
        // any thread.
        runOnUiThread(new TaggedRunnable(this, (byte) 13));
    }

    public final void loadOrders() {
        try {

            // Stays empty when the MAGAZYN_ZEWNETRZNY config entry is absent, so the request then
            // carries an empty external warehouse.
            String warehouse  = "";
            ConfigEntry param = database.getKonfig("MAGAZYN_ZEWNETRZNY");
            if (param != null)
                warehouse = param.value;

            OrderRequest request = new OrderRequest(warehouseType, warehouse);
            DataLoadTask task = new DataLoadTask(this, "Pobieranie listy zamówień", (byte) 10);
            // The task holds the activity only through a weak reference, so it does not keep a
            // finished activity reachable.
            task.listenerRef = new WeakReference<>(this);
            task.execute(new OrderRequest[]{request});
        } catch (Exception e) {
            // Any exception while building or starting the task is shown as its message instead of
            // propagating.
            DateFormatter.showToast(this, e.getMessage());
        }
    }

    public final void showOrders(ArrayList<OrderSummary> data) {
        ArrayList<ListEntry> list = new ArrayList<>();
        // Each OrderSummary becomes one ListEntry keyed by altKey and titled by its number, so the
        // list is empty exactly when data is.
        if (!data.isEmpty()) {
            for (OrderSummary item : data) {
                String comment;
                // Internal orders show the issue and planned dates; any other type also adds the
                // customer's short name as a third line. warehouseType must be non-null here.
                if (warehouseType.equalsIgnoreCase("WEW")) {
                    comment = Strings.concat4("Data wystawienia: ", item.issueDate, "\nData planowana: ", item.plannedDate);
                } else {
                    comment = "Data wystawienia: " + item.issueDate + "\nData planowana: " + item.plannedDate
                            + "\nOdbiorca: " + item.customerShortName;
                }
                list.add(new ListEntry(item.altKey, item.number, comment));
            }
        }
        if (list.isEmpty()) {
            DateFormatter.showToast(this, "Brak zamówień od odbiorców!");
        } else {
            orderAdapter = new ListEntryAdapter(this, list);
            AppDialogBuilder builder = new AppDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.field_pick_list_dialog, null);
            ((DialogParams) builder.params).view = view;
            AppAlertDialog dialog = builder.create();
            ListView gview = view.findViewById(R.id.fieldListView);
            gview.setAdapter(orderAdapter);
            TextView cancel = view.findViewById(R.id.fieldListCancelButton);
            // Cancel uses a CancelClickListener with tag 17, while the remove button only gets a
            // dismiss listener with tag 14.
            cancel.setOnClickListener(new CancelClickListener(this, dialog, (byte) 17));
            TextView remove = view.findViewById(R.id.fieldListRemoveButton);
            remove.setOnClickListener(new DialogDismissListener(dialog, (byte) 14));
            DateFormatter.showDialog(this, dialog);
        }
    }

    public final void openOrderItems(int position) {
        // Reads the row object from the list at the given position; when none is returned, the
        // call does nothing.
        OrderRecord data = (OrderRecord) listFragment.listView.getItemAtPosition(position);
        if (data != null) {
            Intent intent = new Intent(this, ActivityZamowienieOdOdbiorcyPozycje.class);
            // The order id travels under the "ZOO_ID" extra.
            intent.putExtra("ZOO_ID", data.orderId);
            this.startActivity(intent);
        }
    }

    public final void setWarehouseType(String type) {
        warehouseType = type;
        //tab selection
        internalTab.setSelected(DateFormatter.toWarehouseCode(warehouseType).equalsIgnoreCase("WEW"));
        externalTab.setSelected(DateFormatter.toWarehouseCode(warehouseType).equalsIgnoreCase("ZEW"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.doc_akcept_orders_from_customer);
        //get UI controls
        internalTab = findViewById(R.id.internalTab);
        internalTab.setOnClickListener(new OrderSourceClickListener(this, (byte) 0));
        externalTab = findViewById(R.id.externalTab);
        externalTab.setOnClickListener(new OrderSourceClickListener(this, (byte) 1));
        // Must run before the query below, which filters by the code derived from warehouseType.
        setWarehouseType("WEW");

        try {
            // database is assigned first so that later loadOrders calls can read configuration. A
            // failure anywhere in this block is reported through showError and leaves the list
            // without an adapter.
            database = AplikacjaIMag.instance.database;
            OrderCursor data = database.queryOrders(null, DateFormatter.toWarehouseCode(warehouseType),null);
            sourceAdapter = new RecipientOrderCursorAdapter(this, data, 0);
            // Context, row layout and repository are set on the adapter after construction and
            // before it is attached to the fragment.
            sourceAdapter.context = getApplicationContext();
            sourceAdapter.layoutId = R.layout.activity_zamowienie_odbiorca_lista_row;
            sourceAdapter.repository = AplikacjaIMag.instance.database;
            listFragment.setAdapter(sourceAdapter);
            // Plain row clicks go through an ItemClickRouter with tag 11.
            listFragment.setItemClickListener(new ItemClickRouter(this, (byte) 11));
            // Needed so that long presses on rows reach onCreateContextMenu and
            // onContextItemSelected.
            registerForContextMenu(listFragment.listView);
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.zam_zewn_lista_menu, menu);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Always true, so every context item counts as handled, including when no adapter position
        // is attached.
        boolean result = true;
        AdapterView.AdapterContextMenuInfo selection = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (selection != null) {
            if (itemId == R.id.mnuType1) {
                openOrderItems(selection.position);
            } else if (itemId == R.id.mnuApprove) {
                OrderRecord data = (OrderRecord) listFragment.listView.getItemAtPosition(selection.position);
                //positions still waiting for verification block the approval
                WarehouseRepository repository = AplikacjaIMag.instance.database;
                // A null summary is treated like zero pending positions and lets the approval go
                // ahead. Example: a toCheckCount of 3 gives a toast naming 3 positions still to
                // verify.
                ItemCountSummary summary = repository.getVerificationSummary(data.orderId);
                String message;
                if (summary != null && summary.toCheckCount > 0) {
                    message = "Nie wszystkie pozycje zamówienia zostały zweryfikowane!\nIlość pozycji do weryfikacji: "
                            + summary.toCheckCount;
                } else {
                    message = "";
                }
                // The message is non-empty only in the pending case, and that case blocks the
                // dialog.
                if (!TextUtils.isEmpty(message)) {
                    DateFormatter.showToast(this, "Nie można zatwierdzić zamówienia!\n\n" + message);
                } else {
                    AppDialogBuilder builder = new AppDialogBuilder(this);
                    View view = getLayoutInflater().inflate(R.layout.field_select_item_dialog, null);
                    ((DialogParams) builder.params).view = view;
                    AppAlertDialog dialog = builder.create();
                    TextView info = view.findViewById(R.id.messageInfo);
                    info.setText("Czy na pewno chcesz zatwierdzić zamówienie?");
                    TextView textButton = view.findViewById(R.id.messageOkButton);
                    // Tag 1 on the confirm listener selects approval; the cancel branch below uses
                    // tag 0 with the same dialog layout.
                    textButton.setOnClickListener(new OrderActionClickListener(this, dialog, data, (byte) 1));
                    TextView cancel = view.findViewById(R.id.messageCancelButton);
                    cancel.setOnClickListener(new DialogDismissListener(dialog, (byte) 15));
                    DateFormatter.showDialog(this, dialog);
                }
            } else if (itemId == R.id.mnuCancel) {
                OrderRecord data = (OrderRecord) listFragment.listView.getItemAtPosition(selection.position);
                AppDialogBuilder builder = new AppDialogBuilder(this);
                View view = getLayoutInflater().inflate(R.layout.field_select_item_dialog, null);
                ((DialogParams) builder.params).view = view;
                AppAlertDialog dialog = builder.create();
                TextView info = view.findViewById(R.id.messageInfo);
                info.setText("Czy na pewno chcesz anulować zamówienie?");
                TextView textButton = view.findViewById(R.id.messageOkButton);
                textButton.setOnClickListener(new OrderActionClickListener(this, dialog, data, (byte) 0));
                TextView cancel = view.findViewById(R.id.messageCancelButton);
                cancel.setOnClickListener(new DialogDismissListener(dialog, (byte) 13));
                DateFormatter.showDialog(this, dialog);
            }
        }
        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // mnuLoad reloads the order list the same way onMenuReset does; every other item goes to
        // the base class.
        if (item.getItemId() == R.id.mnuLoad) {
            loadOrders();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final void onScanned(int source, String data) {
        // Empty or null scans are dropped; any other value is posted to the UI thread as a
        // UiActionTask with tag 14.
        if (!TextUtils.isEmpty(data))
            runOnUiThread(new UiActionTask(this, data, (byte) 14));
        else
            return;
    }

    /**
     * Nested fragment that only supplies its own layout resource; everything else is inherited
     * from ListWithFilterFragment.
     */
    public static class ZamowienieOdOdbiorcyDokumentyFragment extends ListWithFilterFragment {

        @Override
        public final int getLayoutId() {
            return R.layout.fragment_products_list_with_filter;
        }

    }

}
