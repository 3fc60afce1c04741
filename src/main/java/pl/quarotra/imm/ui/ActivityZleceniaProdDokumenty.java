/*
 * Lists production orders for checking and lets the user search them, scan an order barcode to
 * jump to its row, and confirm per-order actions from a context menu. onCreate and onResume both
 * refresh the list through DokumentyRefreshTask, and the list view is registered for the context
 * menu inflated from context_kontrola_listy_zlecen. Each confirmation follows one pattern: inflate
 * a layout, create an AlertDialog, attach a listener object holding the dialog, its payload and a
 * selector byte, then show it through DateFormatter.showDialog. The options menu adds a bulk send
 * item and hides the inherited scan action, and the database field holds the shared repository
 * used by every query here.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.BaseListActivity;
import unnamed.ProductionOrderRecord;
import unnamed.ConfirmClickListener;
import unnamed.DataLoadTask;
import unnamed.DateFormatter;
import unnamed.DialogClickListener;
import unnamed.AlertDialogDismissListener;
import unnamed.DokumentyRefreshTask;
import unnamed.LineItemAdapter;
import unnamed.OptionItem;
import unnamed.OrderItemReference;
import unnamed.PositionSelector;
import unnamed.ProdOrderCursorAdapter;
import unnamed.ProductionOrderSearchResult;
import unnamed.ProductionOrderRequest;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.WarehouseRepository;

public class ActivityZleceniaProdDokumenty extends BaseListActivity {
    public static final int NONE = 0, state = 0;


    /**
     * Replaced on each showItemsDialog call, so it holds the option rows of the most recent dialog
     * only.
     */
    public LineItemAdapter adapter;
    /**
     * Its current cursor is what onBarcodeScanned searches by the NUMER column to find a row
     * position.
     */
    public ProdOrderCursorAdapter dataSource;

    public WarehouseRepository database;

    @Override
    public final void showSearchDialog() {
        // An empty text never starts the background search, so this always opens the input dialog.
        searchLists("");
    }


    /**
     * Builds one unselected option per reference in the search result and shows them in a choice
     * list; a null item list gives an empty dialog. selectedItems starts empty and is handed to
     * the OK listener together with the dialog, while cancel only dismisses.
     */
    public final void showItemsDialog(ProductionOrderSearchResult k) {
        final ArrayList<OptionItem> selectedItems = new ArrayList<>();

        ArrayList<OptionItem> items = new ArrayList<>();
        if (k.items != null) {
            for (OrderItemReference z : k.items) {
                OptionItem item = new OptionItem();
                item.orderId = z.orderId;
                item.number = z.number;
                item.itemIndex = z.itemIndex;
                item.selected = false;
                items.add(item);
            }
        }
        adapter = new LineItemAdapter(this, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View layout = getLayoutInflater().inflate(R.layout.control_choice_list, null);
        builder.setView(layout);
        // The dialog is created before its list is filled; the views belong to the inflated
        // layout, so they can still be set up after create.
        AlertDialog dialog = builder.create();

        ListView listaZlecen = ListView.class.cast(layout.findViewById(R.id.lista));
        listaZlecen.setAdapter(adapter);

        final AlertDialog alertDialog = dialog;
        TextView okButton = (TextView) layout.findViewById(R.id.selectButton);
        // OK passes the dialog and the shared selectedItems list to ActionClickListener with
        // selector 18.
        okButton.setOnClickListener(new ActionClickListener(this, (Object) alertDialog, selectedItems, (byte) 18));

        TextView cancelButton = (TextView) layout.findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 20));

        DateFormatter.showDialog(this, alertDialog);
    }

    /**
     * Calls postReset(300) first, then picks a path by input length: text of two or more
     * characters, such as AB, starts a DataLoadTask with a ProductionOrderRequest and returns,
     * while empty or one-character text, such as A, opens the input dialog prefilled with it. If
     * starting the task throws, the error is reported and the dialog is shown as a fallback.
     */
    public final void searchLists(String txt) {
        postReset(300);
        if (!TextUtils.isEmpty(txt) && txt.length() >= 2) {
            try {
                DataLoadTask task = new DataLoadTask(this, "Wyszukiwanie listy zam\u00f3wie\u0144 do kontroli", (byte) 11);
                // Held weakly, so the task does not keep the activity reachable.
                task.listenerRef = new WeakReference<>(this);
                task.execute(new ProductionOrderRequest[]{new ProductionOrderRequest(txt)});
                return;
            } catch (Exception err) {
                DateFormatter.reportError(this, err);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.confirm_search_controls, null);
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();
        EditText editTextLocation = EditText.class.cast(layout.findViewById(R.id.locationLookup));
        if (!TextUtils.isEmpty(txt)) {
            editTextLocation.setText(txt);
        }
        TextView okButton = (TextView) layout.findViewById(R.id.searchButton);
        // OK passes the dialog and the field itself to ActionClickListener with selector 19, so
        // the text is read when the button is pressed, not now.
        okButton.setOnClickListener(new ActionClickListener((Object) this, alertDialog, editTextLocation, (byte) 19));

        TextView cancelButton = (TextView) layout.findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, (byte) 1));

        DateFormatter.showDialog(this, alertDialog);
        editTextLocation.requestFocus();
        DateFormatter.showSoftKeyboard(alertDialog);
    }

    /**
     * Handles three actions on the long-pressed row, each finding the record by the position in
     * the menu info. Without menu info, or for another item id, the call falls through to the
     * superclass. Cancel and reset pass the row record to ConfirmClickListener with selectors 1
     * and 0, while send passes a freshly loaded record with selector 2.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            switch (item.getItemId()) {
                case R.id.kontrola_anuluj:
                    // Variables declared in this first case are reused by the later cases, because
                    // all cases of the switch share one scope.
                    int pos = info.position;
                    ProductionOrderRecord z1 = (ProductionOrderRecord) listController.listView.getItemAtPosition(pos);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View layout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
                    builder.setView(layout);
                    AlertDialog alertDialog = builder.create();

                    TextView text = (TextView) layout.findViewById(R.id.dialogText);
                    text.setText(String.format(Locale.getDefault(),
                            "Czy na pewno anulowa\u0107 kontrol\u0119 i usun\u0105\u0107 lokalnie dane zlecenia: %s?",
                            z1.name));

                    TextView okButton = (TextView) layout.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new ConfirmClickListener(this, alertDialog, z1, (byte) 1));
                    TextView cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 19));
                    DateFormatter.showDialog(this, alertDialog);
                    return true;

                case R.id.kontrola_wyslij:
                    pos = info.position;
                    z1 = (ProductionOrderRecord) listController.listView.getItemAtPosition(pos);
                    // Send reloads the order with getWarehouseDocItem and checks its count; zero
                    // or less shows an info message and consumes the item without any
                    // confirmation.
                    ProductionOrderRecord inw = database.getWarehouseDocItem(z1.id);
                    if (inw.count.intValue() <= 0) {

                        TextViewUtils.showInfo(this,
                                "Komunikat",
                                Strings.concat("Brak spis\u00f3w do wys\u0142ania dla zlecenia ", z1.name),
                                            getString(android.R.string.ok));
                        return true;
                    }
                    builder = new AlertDialog.Builder(this);
                    layout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
                    builder.setView(layout);
                    alertDialog = builder.create();

                    text = (TextView) layout.findViewById(R.id.dialogText);

                    // The prompt joins the name and the article, so a name Z1 with article A5
                    // appears as Z1 followed by the article label and A5 in parentheses.
                    text.setText(String.format(Locale.getDefault(),
                            "Czy wys\u0142a\u0107 inwentaryzacj\u0119 zlecenia: %s?",
                            Strings.appendTo(new StringBuilder().append(z1.name).append(" (artyku\u0142: "), z1.article, ")")
                            ));

                    okButton = (TextView) layout.findViewById(R.id.okButton);
                    // The confirm listener gets the reloaded record, not the list row.
                    okButton.setOnClickListener(new ConfirmClickListener(this, alertDialog, inw, (byte) 2));
                    cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 22));
                    DateFormatter.showDialog(this, alertDialog);
                    return true;

                case R.id.kontrola_reset_all:
                    pos = info.position;
                    z1 = (ProductionOrderRecord) listController.listView.getItemAtPosition(pos);

                    builder = new AlertDialog.Builder(this);
                    layout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
                    builder.setView(layout);
                    alertDialog = builder.create();
                    text = (TextView) layout.findViewById(R.id.dialogText);
                    // Unlike the other two prompts, this text is fixed and does not name the
                    // order.
                    text.setText("Operacja przygotuje zlecenie do (ponownej) kontroli usuwaj\u0105c wszystkie spisane ilo\u015bci (wys\u0142ane lub nie)");

                    okButton = (TextView) layout.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new ConfirmClickListener(this, alertDialog, z1, (byte) 0));
                    cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 18));
                    DateFormatter.showDialog(this, alertDialog);

                    return true;
                default:
                    break;
            }
        }
        // Reached for a missing menu info or an item id not handled above.
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // database must be assigned before refreshList and any later query; a failure in this
        // block is reported instead of escaping onCreate.
        super.onCreate(savedInstanceState);
        setTitle(R.string.menuKontrolaZlecen);

        try {
            database = AplikacjaIMag.instance.database;
            registerForContextMenu(listController.listView);
            refreshList();
        } catch (Exception err) {
            DateFormatter.reportError(this, err);
        }
    }

    @Override
    public final void refreshList() {
        // Posts the refresh with selector 1 to the UI thread; a handled scan posts the same task
        // with selector 0.
        runOnUiThread(new DokumentyRefreshTask(this, (byte) 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground as well as once in onCreate.
        refreshList();
    }

    @Override
    public final void onBarcodeScanned(int barcodeType, String barcode){
        if (!TextUtils.isEmpty(barcode)) {
            // Wrap the scanned value in the scanner prefix and suffix depending on the scan mode
            if (Strings.isMode(barcodeType, 4)) {
                if (barcode.endsWith(newline)) {
                    if (!barcode.startsWith(scanTitle)) {
                        barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                    }
                }
            }
            if (Strings.isMode(barcodeType, 1)) {
                if (barcode.endsWith(newline)) {
                    if (!barcode.startsWith(scanTitle)) {
                        barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                    }
                }
            }
            // Modes 2 and 3 force the title and newline around the input, while modes 4 and 1 only
            // add the title when the input already ends with the newline, so a raw code without it
            // is dropped below.
            if (Strings.isMode(barcodeType, 2)) {
                if (!barcode.startsWith(scanTitle)) {
                    barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                }
                if (!barcode.endsWith(newline)) {
                    barcode = Strings.concat(barcode, newline);
                }
            }
            if (Strings.isMode(barcodeType, 3)) {
                if (!barcode.startsWith(scanTitle)) {
                    barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                }
                if (!barcode.endsWith(newline)) {
                    barcode = Strings.concat(barcode, newline);
                }
            }


            // Only framed input continues, and a DokumentyRefreshTask with selector 0 is posted
            // before the lookup.
            if (barcode.startsWith(scanTitle) && barcode.endsWith(newline)) {
                runOnUiThread(new DokumentyRefreshTask(this, (byte) 0));
                String numBarkodu = DateFormatter.extractBetween(barcode, scanTitle, newline);
                if (!TextUtils.isEmpty(numBarkodu)) {
                    numBarkodu = DateFormatter.cleanCode(numBarkodu);
                    int position = -1;

                    try {
                        // The repository count decides whether the displayed rows are searched at
                        // all; a count of 0 keeps position at -1.
                        Cursor ordersCursor = database.getProductionOrdersList(null, numBarkodu);
                        int found = ordersCursor.getCount();
                        ordersCursor.close();
                        if (found > 0) {
                            // Searches dataSource's current cursor by NUMER, so an order the
                            // repository knows but the displayed rows do not return leads to the
                            // search dialog below.
                            position = TextViewUtils.findRowIndex(numBarkodu, dataSource.getCursor(), "NUMER");
                        }


                        if (position > -1) {
                            // The list is reset before PositionSelector is posted to its handler,
                            // so the selection runs later, after the reset.
                            listController.reset();
                            listController.handler.post(new PositionSelector(this, position, (byte) 1));
                        } else {
                            // Offers a search for the scanned code; OK hands the code to
                            // ActionClickListener with selector 20.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            View layout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
                            builder.setView(layout);
                            AlertDialog alertDialog = builder.create();

                            TextView text = (TextView) layout.findViewById(R.id.dialogText);
                            Locale locale = Locale.getDefault();
                            text.setText(String.format(locale, "Czy chcesz wyszuka\u0107 zlecenie o kodzie kreskowym %s?", numBarkodu));

                            TextView okButton = (TextView) layout.findViewById(R.id.okButton);
                            okButton.setOnClickListener(new ActionClickListener(this, (Object) alertDialog,
                                    numBarkodu, (byte) 20));

                            TextView cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
                            cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 23));

                            DateFormatter.showDialog(this, alertDialog);
                        }
                    } catch (Exception err) {
                        DateFormatter.reportError(this, err);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_kontrola_listy_zlecen, menu);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Starts from the inherited menu, then disables and hides its scan action if present and
        // appends the bulk send item at order 200.
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_scan);
        if (item != null) {
            item.setEnabled(false);
            item.setVisible(false);
        }
        menu.add(0, R.id.action_send_zest_zlec, 200, R.string.action_send_zest_zlec);
        return true;
    }

    /**
     * action_reset opens the search dialog instead of a plain reset. The bulk send item first
     * counts rows from queryProductionOperations: a count of 3 puts that number in the
     * confirmation and OK runs DialogClickListener with selector 0, while 0 shows a message and no
     * dialog. Other ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_reset:
                showSearchDialog();
                return true;

            case R.id.action_send_zest_zlec:
                CursorWrapper crsr = database.queryProductionOperations(null, null, Boolean.TRUE, Boolean.FALSE);
                int count = crsr.getCount();
                // Only the count is needed, so the cursor is closed before any dialog is built.
                crsr.close();
                if (count > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final View layout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
                    builder.setView(layout);
                    AlertDialog alertDialog = builder.create();
                    TextView title = (TextView) layout.findViewById(R.id.dialogText);
                    title.setText("Czy na pewno chcesz wys\u0142a\u0107 wszystkie (" + count + ") niewys\u0142ane spisy?");

                    TextView okButton = (TextView) layout.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new DialogClickListener(this, alertDialog, (byte) 0));
                    TextView cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new AlertDialogDismissListener(alertDialog, (byte) 21));

                    DateFormatter.showDialog(this, alertDialog);
                } else {
                    DateFormatter.showMessage(this, "Brak nowych spis\u00f3w do wys\u0142ania");
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
