/*
 * Lists production-receipt documents and opens a shared ProductionReceiptDialog to create, edit or
 * fill in a record, either from the menus or from scanned codes. onCreate fetches the repositories
 * from the AplikacjaIMag singleton, builds the dialog and triggers the first refreshList, so the
 * other handlers rely on that setup having run. Scanned text is wrapped or checked against
 * scanTitle and newline, and the code between them is then read. A code containing "$" is read as
 * a barcode plus a two-letter marker, and a plain code is looked up as a product barcode. The
 * context menu edits a row by its id or asks before deleting it.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.BaseListActivity;
import unnamed.CancelClickListener;
import unnamed.ClickListenerImpl;
import unnamed.CursorRowAdapter;
import unnamed.DateFormatter;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.PrzyjecieList;
import unnamed.PrzyjecieZProdukcji;
import unnamed.ProductRecord;
import unnamed.GoodsDatabase;
import unnamed.ProductionReceiptDismissListener;
import unnamed.ProductionReceiptRunnable;
import unnamed.ProductionReceiptDialog;
import unnamed.Strings;
import unnamed.WarehouseList;
import unnamed.WarehouseRepository;

public class ActivityPrzyjecieZProdukcjiDokumenty extends BaseListActivity {
    public static final int NO_ACTION = 0;
    public WarehouseRepository database;
    /**
     * Created in onCreate and reused for every record: the options menu, the context menu,
     * onActivityResult and onScanned all read it.
     */
    public ProductionReceiptDialog scanDialog;
    public PrzyjecieList documentStore;
    public CursorRowAdapter sessionStore;
    /**
     * Taken from the application's getDataHelper in onCreate and used in onScanned to look up a
     * plain barcode.
     */
    public GoodsDatabase productRepository;

    @Override
    public final int getLayoutId() {
        return R.layout.przyjecie_z_produkcji_dokumenty_widok;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem checkedItem = menu.findItem(R.id.menu_save_checked);
        if (checkedItem != null) {
            checkedItem.setEnabled(false);
            checkedItem.setVisible(false);
        }
        menu.add(0, R.id.nav_scanner, 199, "Skanuj aparatem");
        return true;
    }

    @Override
    public final void onMenuReset() {
        DateFormatter.showDialog(this, scanDialog);
        PrzyjecieZProdukcji newRecord = new PrzyjecieZProdukcji();
        scanDialog.showRecord(newRecord);
    }

    @Override
    public final void refreshList() {
        // Posting to the UI thread lets this be called from any thread; onScanned posts the same
        // runnable with mode 1 before it parses a code.
        runOnUiThread(new ProductionReceiptRunnable(this, (byte) 0));
    }

    public final void showItemPicker(final WarehouseList list) {
        // An empty list only shows a message and builds no dialog.
        if (list.items.isEmpty()) {
            DateFormatter.showMessage(this, "Brak danych!");
        } else {
            AppDialogBuilder builder = new AppDialogBuilder(this);

            View dialogView = getLayoutInflater().inflate(R.layout.lista_dokumentow_anuluj_wybierz, null);
            ((DialogParams) builder.params).view = dialogView;

            final AppAlertDialog alertDialog = builder.create();

            final Spinner warehouseSpinner = (Spinner) dialogView.findViewById(R.id.widget_zamowienie);
            ArrayAdapter<?> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, list.items);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            warehouseSpinner.setAdapter(arrayAdapter);

            TextView cancelButton = (TextView) dialogView.findViewById(R.id.widget_anuluj);
            // Cancel gets the activity, the dialog and the spinner; confirm only gets the dialog.
            cancelButton.setOnClickListener(new CancelClickListener(this, alertDialog, warehouseSpinner));
            TextView confirmButton = (TextView) dialogView.findViewById(R.id.widget_potwierdz);
            confirmButton.setOnClickListener(new DialogDismissListener(alertDialog, (byte) 10));
            DateFormatter.showDialog(this, alertDialog);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled. A result without a product record is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ProductRecord productRecord = (ProductRecord) data.getSerializableExtra(getString(R.string.product_record_extra));
            if (productRecord != null) {
                // The record returned for request 1 has its id removed from the open dialog.
                scanDialog.remove(productRecord.id);
            }
        }
    }

    @Override // android.app.Activity, android.view.MenuItem.OnMenuItemClickListener
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (menuInfo != null) {
            // menuInfo.id is the row id the list adapter reports for the long-pressed row.
            final Long zleceniePzId = Long.valueOf(menuInfo.id);
            int itemId = item.getItemId();
            if (itemId == R.id.menu_edit) {
                DateFormatter.showDialog(this, scanDialog);
                // The dialog gets a new record that holds only the row id.
                PrzyjecieZProdukcji przyjecieZProdukcji = new PrzyjecieZProdukcji();
                przyjecieZProdukcji.id = zleceniePzId.longValue();
                scanDialog.showRecord(przyjecieZProdukcji);
                return true;
            } else if (itemId == R.id.menu_delete) {
                final AppDialogBuilder appDialogBuilder = new AppDialogBuilder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_potwierdz, null);
                ((DialogParams) appDialogBuilder.params).view = dialogView;
                final AppAlertDialog alertDialog2 = appDialogBuilder.create();
                TextView titleView = (TextView) dialogView.findViewById(R.id.widget_tytul);
                titleView.setText("Czy na pewno chcesz usunąć zlecenie?");
                TextView deleteButton = (TextView) dialogView.findViewById(R.id.widget_usun);
                // The delete button gets this activity, the dialog and the row id; the close
                // button only gets the dialog.
                deleteButton.setOnClickListener(new ActionClickListener((Object) this, alertDialog2, zleceniePzId, (byte) 16));
                TextView closeButton = (TextView) dialogView.findViewById(R.id.widget_zamknij);
                closeButton.setOnClickListener(new DialogDismissListener(alertDialog2, (byte) 8));
                DateFormatter.showDialog(this, alertDialog2);
                return true;
            }
        }
        // A null menuInfo or any other item falls through to the base class.
        return super.onContextItemSelected(item);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_przyjecie_z_produkcji_dokumenty);
        ((Button) findViewById(R.id.btnMenuAdd)).setOnClickListener(new ClickListenerImpl(this, (byte) 4));
        // Any failure while wiring the repositories or the dialog is shown with showError. Fields
        // not yet assigned keep null, and refreshList is not reached.
        try {
            AplikacjaIMag application = AplikacjaIMag.instance;
            this.database = application.database;
            this.productRepository = application.getDataHelper();
            this.scanDialog = new ProductionReceiptDialog(this);
            // The dismiss listener is set once here, so it applies to every record the dialog
            // later shows.
            this.scanDialog.setOnDismissListener(new ProductionReceiptDismissListener(this));
            refreshList();
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    @Override // android.app.Activity, android.view.View.OnCreateContextMenuListener
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Activity activity = this;
        if (activity != null) {
            activity.getMenuInflater().inflate(R.menu.context_menu_lista_przyjecie_z_produkcji, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            // The refresh item opens a blank record in the dialog instead of reloading the list.
            onMenuReset();
            return true;
        } else if (itemId == R.id.nav_scanner) {
            launchScanner(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onScanned(int flags, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Flags 4 and 1 only add the scanTitle prefix to a value that already ends with
            // newline, while flags 2 and 3 force both the prefix and the newline. With flag 2 set,
            // "ABC" becomes scanTitle + "ABC" + newline, and the code read below is "ABC".
            if (Strings.hasFlag(flags, 4) && value.endsWith(newline) && !value.startsWith(scanTitle)) {
                value = Strings.prepend(new StringBuilder(), scanTitle, value);
            }
            if (Strings.hasFlag(flags, 1) && value.endsWith(newline) && !value.startsWith(scanTitle)) {
                value = Strings.prepend(new StringBuilder(), scanTitle, value);
            }
            if (Strings.hasFlag(flags, 2)) {
                if (!value.startsWith(scanTitle)) {
                    value = Strings.prepend(new StringBuilder(), scanTitle, value);
                }
                if (!value.endsWith(newline)) {
                    value = Strings.appendIfMissing(value, newline);
                }
            }
            if (Strings.hasFlag(flags, 3)) {
                if (!value.startsWith(scanTitle)) {
                    value = Strings.prepend(new StringBuilder(), scanTitle, value);
                }
                if (!value.endsWith(newline)) {
                    value = Strings.appendIfMissing(value, newline);
                }
            }
            // Only a value that both starts with scanTitle and ends with newline is read; all
            // others are ignored.
            if (value.startsWith(scanTitle) && value.endsWith(newline)) {
                runOnUiThread(new ProductionReceiptRunnable(this, (byte) 1));
                String code = DateFormatter.extractBetween(value, scanTitle, newline);
                if (!TextUtils.isEmpty(code)) {
                    String code3 = DateFormatter.normalizeCode(code);
                    if (code3.contains("$")) {
                        String[] split = code3.split("\\$");
                        // Example: "590123$SN 00045" splits into "590123" and "SN 00045", which
                        // gives the marker "SN" and the serial "00045". String.split drops
                        // trailing empty parts, so "590123$" has length 1 and is ignored. A marker
                        // other than SN ends the scan without opening the dialog.
                        if (split.length > 1 && split[1].length() >= 2) {
                            // A barcode with no matching product still opens the dialog; only
                            // productId is left unset.
                            ProductRecord productRecord2 = AplikacjaIMag.instance.getDataHelper().getGoodsByBarcode(split[0]);
                            String substring = split[1].substring(0, 2);
                            String value2 = split[1].substring(2).trim();
                            if (substring.equals("SN")) {
                                PrzyjecieZProdukcji przyjecieZProdukcji = new PrzyjecieZProdukcji();
                                DateFormatter.showDialog(this, this.scanDialog);
                                if (productRecord2 != null) {
                                    przyjecieZProdukcji.productId = productRecord2.id;
                                }
                                // scannedCode keeps the whole normalized code, including "$" and
                                // the marker.
                                przyjecieZProdukcji.scannedCode = code3.trim();
                                przyjecieZProdukcji.serial = value2;
                                this.scanDialog.showRecord(przyjecieZProdukcji);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // A plain code is looked up as a barcode; a match reuses the dialog's current
                    // document, or a new one if it has none, and sets only productId.
                    ProductRecord goodsByBarcode = this.productRepository.getGoodsByBarcode(code3);
                    ProductionReceiptDialog spinnerHolder = this.scanDialog;
                    if (goodsByBarcode != null) {
                        PrzyjecieZProdukcji przyjecieZProdukcji2 = spinnerHolder.document;
                        DateFormatter.showDialog(this, spinnerHolder);
                        if (przyjecieZProdukcji2 == null) {
                            przyjecieZProdukcji2 = new PrzyjecieZProdukcji();
                        }
                        przyjecieZProdukcji2.productId = goodsByBarcode.id;
                        this.scanDialog.showRecord(przyjecieZProdukcji2);
                        return;
                    }
                    // A code with no matching product is stored on the current record, if there
                    // is one. The dialog is redrawn only if it is already visible.
                    if (spinnerHolder.document != null) {
                        spinnerHolder.document.code = code3.trim();
                    }
                    if (this.scanDialog.isShowing()) {
                        this.scanDialog.refresh();
                    }
                }
            }
        }
    }
}
