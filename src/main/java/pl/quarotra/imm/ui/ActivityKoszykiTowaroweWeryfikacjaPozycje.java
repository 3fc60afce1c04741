/*
 * Shows a basket under verification and can copy its lines into an inventory sheet. The basket
 * arrives in the KOSZYK_DO_WERYFIKACJI extra, or is searched by the KOSZYK_KOD_KRESK barcode
 * through an ApiTask. showBasket then binds it to the list and enables its context menu. The tile
 * button works only when an ID_ARKUSZA_INWENT sheet id was passed; it writes the basket into that
 * sheet and closes the screen. Context actions edit a line's quantity or fetch goods details. The
 * options menu offers scanning, a repeat search and a print confirmation.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.BasePositionsActivity;
import unnamed.AppAlertDialog;
import unnamed.ApiTask;
import unnamed.AppDialogBuilder;
import unnamed.BasketLine;
import unnamed.BasketRecord;
import unnamed.CancelClickListener;
import unnamed.DataLoadTask;
import unnamed.DateFormatter;
import unnamed.DialogActionClickListener;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.ItemArrayAdapter;
import unnamed.ReportLine;
import unnamed.GoodsInfoRequest;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.UiActionTask;
import unnamed.WarehouseRepository;

public class ActivityKoszykiTowaroweWeryfikacjaPozycje
        extends BasePositionsActivity
        implements View.OnClickListener {

    public static final int NO_ID = 0;
    public static final int REQUEST_CODE = 0;
    /**
     * Null until a basket is passed in or shown by showBasket; the tile button and the print
     * option use whatever it holds.
     */
    public BasketRecord basket;
    /**
     * Boxed so that a missing extra is null; null leaves the tile button disabled and without a
     * listener.
     */
    public Integer sheetId;
    /**
     * Code for repeat searches. onScanned starts a new lookup only while this is empty and no
     * basket is shown.
     */
    public String basketBarcode;
    public ItemArrayAdapter basketAdapter;

    @Override
    public int getLayoutId() { return R.layout.activity_koszyki_towarowe_weryfikacja_pozycje; }
    @Override
    public void addNewItem() { }

    /**
     * An empty code only shows a message. Otherwise an ApiTask bound to this activity runs with
     * the barcode as its request, and any failure to build or start it goes to handleException.
     * The filter field is cleared in both of those cases.
     */
    public void searchByBarcode(String barcode) {

        if (TextUtils.isEmpty(barcode)) {

            DateFormatter.showMessage(this, "Kod kreskowy jest pusty");
            return;

        }

        try {

            ApiTask task = new ApiTask(this, this, (byte) 6);
            task.request = barcode;
            task.execute();

        } catch (Exception ex) { DateFormatter.handleException(this, ex); }

        listFragment.filterInput.setText("");

    }

    /**
     * Null shows a message and keeps the current basket. Otherwise the record replaces basket and
     * basketBarcode, so a later repeat search uses the basket's own code. The list gets a new
     * adapter and is registered for the context menu only here, so no context menu exists before a
     * basket is shown.
     */
    public void showBasket(BasketRecord basketRecord) {

        if (basketRecord == null) { DateFormatter.showMessage(this, "Koszyk jest pusty"); return; }

        this.basket = basketRecord;
        basketBarcode = basketRecord.barcode;
        basketAdapter = new ItemArrayAdapter(this, basket);
        listFragment.setAdapter(basketAdapter);

        registerForContextMenu(listFragment.listView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("Weryfikacja koszyka");

        FloatingActionButton fabAdd = findViewById(R.id.fab_primary_end);
        // This screen adds no lines, so the floating add button is hidden.
        if(fabAdd != null) { fabAdd.hide(); }

        basket = (BasketRecord) getIntent().getSerializableExtra("KOSZYK_DO_WERYFIKACJI");
        basketBarcode = getIntent().getStringExtra("KOSZYK_KOD_KRESK");
        // Any of these extras may be absent and then reads as null.
        sheetId = (Integer) getIntent().getSerializableExtra("ID_ARKUSZA_INWENT");

        Button btnTileMain = findViewById(R.id.btnTileMain);
        TextViewUtils.setButtonEnabled(btnTileMain, sheetId != null);
        TextViewUtils.setButtonListener(btnTileMain, sheetId != null ? this : null);

        listFragment.inflateStub(R.layout.content_koszyki_towarowe_weryfikacja_pozycje);

        // A passed basket takes priority; the barcode is searched only when no basket object came
        // with the intent.
        if(basket != null){ showBasket(basket); }
        else if(!TextUtils.isEmpty(basketBarcode)){ searchByBarcode(basketBarcode); }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weryfikacja_koszyka, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // Neither of these returns early, so after handling they also reach the superclass result.
        if(id == R.id.mi_barcode_scan){ startBarcodeScan(new HashMap<>()); }
        if(id == 2131361930){ searchByBarcode(basketBarcode); }

        if(id == 2131361903){

            // Captures the basket as it is when the option is chosen; printing runs only from Yes,
            // through an ActionClickListener carrying that record.
            BasketRecord doBasketRecord = basket;

            AppDialogBuilder builder = new AppDialogBuilder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_selection, null);
            ((DialogParams) builder.target).footerView = dialogView;

            AppAlertDialog dialog = builder.create();

            ((TextView) dialogView.findViewById(R.id.tvDialogQuestion)).setText("Czy na pewno chcesz wydrukować pozycje koszyka?");
            dialogView.findViewById(R.id.tvYes).setOnClickListener(new ActionClickListener((Object) this, dialog, doBasketRecord, (byte) 15));
            dialogView.findViewById(R.id.tvNo).setOnClickListener(new DialogDismissListener(dialog, (byte) 0));

            DateFormatter.showDialog(this, dialog);

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.menu_weryfikacja_koszyka_kontekst, menu);

        MenuItem openItemSheet = menu.findItem(R.id.mi_list_entry_open_item_sheet);
        if (openItemSheet != null) {

            boolean isOnline = AplikacjaIMag.instance.getMode().isOnline();

            openItemSheet.setEnabled(isOnline);
            openItemSheet.setVisible(isOnline);

        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo());

        if (info != null) {

            final int id = item.getItemId();

            // Quantity is always shown with three decimal places here, e.g. 4 as 4.000, unlike the
            // integer-only form that the basket positions screen uses for uncontrolled items.
            if (id == R.id.mi_list_entry_change_quantity) {

                int position = info.position;

                if (position >= 0) {

                    BasketLine basketLineRecord = (BasketLine) listFragment.listView.getItemAtPosition(position);

                    if (basketLineRecord != null) {

                        AppDialogBuilder builder = new AppDialogBuilder(this);
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_quantity, null);
                        ((DialogParams) builder.target).footerView = dialogView;

                        AppAlertDialog dialog = builder.create();

                        TextView tvDialogNazwaTowaru = dialogView.findViewById(R.id.tvDialogNazwaTowaru);
                        tvDialogNazwaTowaru.setText(basketLineRecord.name);

                        EditText ed = dialogView.findViewById(R.id.edTxtIlosc);
                        ed.setText(DateFormatter.formatLocalized("%.3f", basketLineRecord.quantity));
                        ed.requestFocus();

                        dialogView.findViewById(R.id.tvZastosujIlosc).setOnClickListener(new DialogActionClickListener(this, (Object) dialog, basketLineRecord, ed, (byte) 12));
                        dialogView.findViewById(R.id.tvDialogWrocNiezmieniajIlosci).setOnClickListener(new CancelClickListener(this, dialog, (byte) 11));

                        DateFormatter.showDialog(this, dialog);
                        DateFormatter.showKeyboard(dialog);

                        return true;

                    }

                }

                // A negative position or a null row still consumes the event, without a dialog.
                return true;

            } else if (id == R.id.mi_list_entry_open_item_sheet) {

                try {

                    int position = info.position;
                    BasketLine basketLineRecord = (BasketLine) listFragment.listView.getItemAtPosition(position);
                    if (basketLineRecord == null) { return true; }

                    // Details are requested for every non-null row; a failure to build or start
                    // the DataLoadTask goes to handleException.
                    GoodsInfoRequest shippingRequest = new GoodsInfoRequest(new ReportLine(basketLineRecord.code, null, AplikacjaIMag.instance, 0));
                    DataLoadTask dataLoadTask = new DataLoadTask(this, this);
                    dataLoadTask.execute(shippingRequest);

                } catch (Exception ex) { DateFormatter.handleException(this, ex); }

                return true;

            }

            return super.onContextItemSelected(item);

        }

        return super.onContextItemSelected(item);

    }

    @Override
    public void onScanned(int scannerType, String scanData) {

        // Empty data is ignored, with no refresh.
        if (TextUtils.isEmpty(scanData)) { return; }

        if(Strings.sameType(scannerType, 2)) {

            if (!scanData.startsWith(scanPrefix)) { scanData = scanPrefix + scanData; }
            if (!scanData.endsWith(scanSuffix)) { scanData = scanData + scanSuffix; }

        }

        if(Strings.sameType(scannerType, 3)) {

            if (!scanData.startsWith(scanPrefix)) { scanData = scanPrefix + scanData; }
            if (!scanData.endsWith(scanSuffix)) { scanData = scanData + scanSuffix; }

        }

        // Codes still lacking the prefix or suffix are dropped without any message.
        if(scanData.startsWith(scanPrefix) == false || scanData.endsWith(scanSuffix) == false){ return; }

        String quantityCode = DateFormatter.extractBetween(scanData, scanPrefix, scanSuffix);

        if (!TextUtils.isEmpty(quantityCode)) {

            String barcode = DateFormatter.normalizeCode(quantityCode);

            // With a basket shown, a scan only shows its code in a toast, followed by a not-found
            // warning. With no basket and no known barcode, the code goes to a UiActionTask on the
            // UI thread. With no basket but a barcode already set, the scan does nothing.
            if (basket != null) {

                try {

                    TextViewUtils.showToast("Kod kreskowy: " + barcode, 80, -10783406, false);
                    TextViewUtils.showWarning("Nie odnaleziono pozycji", false);

                } catch (Exception ex) { DateFormatter.handleException(this, ex); }

            } else if (TextUtils.isEmpty(basketBarcode)) {

                runOnUiThread(new UiActionTask(this, barcode, (byte) 13));

            }

        }

    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Clicks from this view id are accepted and ignored.
        if(id == 2131362512) { }
        else if(id == R.id.btnTileMain) {

            // Both checks run before writing. On success the basket is inserted into sheet sheetId
            // and the screen finishes; an exception keeps it open.
            if(basket == null){ DateFormatter.showMessage(this, "Koszyk jest pusty"); return; }
            if(sheetId == null){ DateFormatter.showMessage(this, "Identyfikator arkusza jest pusty"); return; }

            try {

                WarehouseRepository db = AplikacjaIMag.instance.database;
                db.insertArkuszPozycje(sheetId, basket);

                TextViewUtils.showSuccess("Dodano koszyk do arkusza");
                finish();

            }
            catch (Exception ex) { DateFormatter.handleException(this, ex); }

        }

    }

    /**
     * Filterable list fragment that supplies only its own layout.
     */
    public static class ListaPozycjiKoszykaDoWeryfikacjiFragment
            extends ListWithFilterFragment {
        @Override
        public int getLayoutId() {
            return R.layout.fragment_koszyki_towarowe_weryfikacja_pozycje;
        }
    }
}
