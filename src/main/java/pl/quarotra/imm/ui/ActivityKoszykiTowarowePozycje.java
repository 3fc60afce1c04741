/*
 * Shows the lines of one goods basket, chosen by the KOSZ_ID intent extra. The user can add lines
 * by scanning, change a line's quantity or delete it through dialogs, or request goods details.
 * onCreate must run first: it reads two display settings, then loads the basket and its
 * basket-type header from the repository. Only after that are scans handled. A scan goes through
 * onScanned, which checks the prefix and suffix and resolves the code to a product, either through
 * a unit conversion or by symbol or barcode lookup. It then hands the product to addScannedItem,
 * which raises an existing line's quantity or inserts a new one. lastItemId records the line most
 * recently touched.
 */
package pl.quarotra.imm.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.BasePositionsActivity;
import unnamed.AppMode;
import unnamed.BasketItemClickListener;
import unnamed.BasketType;
import unnamed.CancelClickListener;
import unnamed.CursorRowAdapter;
import unnamed.DateFormatter;
import unnamed.DialogActionClickListener;
import unnamed.AlertDialogDismissListener;
import unnamed.DispatchAdapter;
import unnamed.DocumentPosition;
import unnamed.GoodsDatabase;
import unnamed.InventoryAsyncTask;
import unnamed.PositionClickListener;
import unnamed.ProductRecord;
import unnamed.ReportLine;
import unnamed.RequestPermissionsContract;
import unnamed.GoodsInfoRequest;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.TextViewUtils;
import unnamed.TransferDocument;
import unnamed.UiActionTask;
import unnamed.UnitConversion;
import unnamed.WarehouseRepository;

public class ActivityKoszykiTowarowePozycje extends BasePositionsActivity {

    /**
     * Default for lastItemId before any line has been matched, inserted or opened.
     */
    public static final int NO_ID = 0;
    public static final int initMarker = 0;
    /**
     * Basket key from the KOSZ_ID extra. onCreate finishes the activity when it is below 1, so
     * code that runs afterwards sees a value of at least 1.
     */
    public int basketId;
    public AppMode appSettings;
    public WarehouseRepository db;
    public GoodsDatabase basketService;
    public CursorRowAdapter adapter;
    /**
     * Loaded by basketId in onCreate. Its id keys every inserted line and its targetWarehouse
     * becomes the screen title.
     */
    public TransferDocument basket;
    /**
     * Basket type looked up by the basket's customerName. Its allowUnknownGoods flag lets
     * onScanned accept a barcode that matches no product.
     */
    public BasketType headerData;
    /**
     * Read from app config in onCreate. When set, scanning an item already on the list adds to
     * that line instead of inserting a second one.
     */
    public boolean autoIncrement;
    /**
     * Read in onCreate. When true, the scan image button is shown and scans write to the basket.
     * When false, the floating add button is shown and a scan only passes its code to a
     * UiActionTask.
     */
    public boolean showAddButton;
    /**
     * Warehouse id of the line most recently matched or inserted by a scan, or opened in the
     * quantity dialog.
     */
    public int lastItemId = NO_ID;

    @Override
    public int getLayoutId() { return R.layout.activity_koszyki_towarowe_pozycje; }
    @Override
    public void addNewItem() {

        Intent intent = new Intent(this, ActivityKoszykiTowarowePozycjaEdit.class);
        intent.putExtra("KOSZ_ID", basketId);
        editLauncher.launch(intent);

    }

    /**
     * Registered as a field initialiser, so it exists before the activity starts, as the activity
     * result API requires; results go to a DispatchAdapter bound to this activity.
     */
    public final ActivityResultLauncher<Intent> editLauncher =
            registerForActivityResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 6));

    /**
     * Posts a TaggedRunnable for this activity to the UI thread, so any thread may call it.
     * onCreate, onResume, the refresh menu entry and scan handling all go through here.
     */
    public void refreshList() {
        runOnUiThread(new TaggedRunnable(this, (byte) 9));
    }

    /**
     * Adds quantity of a scanned product to this basket. Any exception, including one from the
     * repository, is posted to a UiActionTask on the UI thread instead of escaping to the scanner
     * callback.
     */
    public void addScannedItem(ProductRecord goodRecord, BigDecimal quantity) {

        try {

            // When itemId is exactly "000000", the current cursor is searched on KOD_KRESKOWY by
            // barcode; otherwise it is searched on ID_TOWARU by item id. A negative result means
            // no row matches.
            int existingItemIndex = goodRecord.itemId.equals("000000")
                    ? TextViewUtils.findPosition(goodRecord.barcode, adapter.getCursor(), "KOD_KRESKOWY")
                    : TextViewUtils.findPosition(goodRecord.itemId, adapter.getCursor(), "ID_TOWARU");

            if (existingItemIndex >= 0) {

                DocumentPosition existingItemRecord = (DocumentPosition) adapter.getItem(existingItemIndex);

                // Set before any branch, so lastItemId points at the matched line even when the
                // confirm dialog or the hand-on path is taken.
                lastItemId = existingItemRecord.warehouseId;
                BigDecimal currentQuantity = existingItemRecord.quantity;

                if (showAddButton) {

                    // Example: a current 3 with a scanned 1 updates the line to 4. A current 0.5
                    // with a scanned 1 opens the dialog, but 0.5 with a conversion quantity of 6
                    // is added directly, giving 6.5.
                    if (autoIncrement) {

                        // a fractional quantity below 1 is not simply increased by 1; ask the user first
                        if (currentQuantity.compareTo(BigDecimal.ONE) < 0
                            && currentQuantity.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ONE) == 0) { showIncrementConfirmDialog(existingItemIndex); }
                        else { db.updatePositionQuantity(existingItemRecord.warehouseId, null, currentQuantity.add(quantity)); }

                    } else {

                        // Without auto-increment, a repeated scan inserts a separate line, and
                        // lastItemId follows that new line.
                        lastItemId = db.addBasketPosition(basket.id, goodRecord.itemId, quantity,
                                goodRecord.name, goodRecord.symbol, goodRecord.barcode,
                                goodRecord.unitSymbol, goodRecord.extraFlag, null).warehouseId;

                    }

                } else {

                    // When scans don't write to the basket, only the code is handed on: the symbol
                    // in symbol mode, otherwise the barcode.
                    if (appSettings.scansBySymbol()) { runOnUiThread(new UiActionTask(this, goodRecord.symbol, (byte) 12)); }
                    else { runOnUiThread(new UiActionTask(this, goodRecord.barcode, (byte) 12)); }

                }

            } else {

                if (showAddButton) {

                    // Unknown item: a line is inserted with the scanned quantity and the product's
                    // descriptive fields, and the returned position's warehouseId becomes
                    // lastItemId.
                    lastItemId = db.addBasketPosition(basket.id, goodRecord.itemId, quantity,
                            goodRecord.name, goodRecord.symbol, goodRecord.barcode,
                            goodRecord.unitSymbol, goodRecord.extraFlag, null).warehouseId;

                } else {

                    if (appSettings.scansBySymbol()) { runOnUiThread(new UiActionTask(this, goodRecord.symbol, (byte) 12)); }
                    else { runOnUiThread(new UiActionTask(this, goodRecord.barcode, (byte) 12)); }

                }

            }

            // Runs even when nothing was written, e.g. after the confirm dialog opens or a code is
            // only handed on.
            refreshList();

        } catch (Exception ex) { runOnUiThread(new UiActionTask(this, ex, (byte) 11)); }

    }

    @SuppressLint("InflateParams")
    public void showQuantityDialog(int position) {

        DocumentPosition item = (DocumentPosition) listFragment.listView.getItemAtPosition(position);
        if (item == null) { return; }

        BigDecimal currentQuantity = item.quantity;
        lastItemId = item.warehouseId;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_quantity, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        EditText ed = dialogView.findViewById(R.id.edTxtIlosc);

        // Controlled items accept decimals and show three places, so 2.5 appears as 2.500. Others
        // accept digits only and show intValue, so 2.5 would appear as 2.
        if (item.controlled) {

            ed.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            ed.setText(DateFormatter.formatLocalized("%.3f", currentQuantity));

        } else {

            ed.setInputType(InputType.TYPE_CLASS_NUMBER);
            ed.setText(String.valueOf(currentQuantity.intValue()));

        }

        ed.requestFocus();

        ((TextView) dialogView.findViewById(R.id.tvDialogNazwaTowaru)).setText(item.name);
        dialogView.findViewById(R.id.tvZastosujIlosc).setOnClickListener(new DialogActionClickListener(this, (Object) dialog, item, ed, (byte) 11));
        dialogView.findViewById(R.id.tvDialogWrocNiezmieniajIlosci).setOnClickListener(new CancelClickListener(this, dialog, (byte) 10));

        DateFormatter.showDialog(this, dialog);
        DateFormatter.showKeyboard(dialog);

    }

    @SuppressLint("InflateParams")
    public void showIncrementConfirmDialog(int position){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_selection, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        ((TextView) dialogView.findViewById(R.id.tvDialogQuestion)).setText("Ilość towaru na dokumencie nie pozwala na szybkie zwiększenie o 1. Czy chcesz wprowadzić ilość ręcznie?");
        dialogView.findViewById(R.id.tvYes).setOnClickListener(new PositionClickListener(this, dialog, position, (byte) 1));
        dialogView.findViewById(R.id.tvNo).setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 10));

        DateFormatter.showDialog(this, dialog);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refreshable_end, menu);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.menu_item_list_entries_context, menu);

        MenuItem openItemSheet = menu.findItem(R.id.mi_list_entry_open_item_sheet);
        if(openItemSheet != null){

            boolean isOnline = AplikacjaIMag.instance.getMode().isOnline();
            openItemSheet.setEnabled(isOnline);
            openItemSheet.setVisible(isOnline);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if(id == R.id.mi_barcode_scan){ startBarcodeScan(new HashMap<>()); return true; }
        if(id == R.id.mi_start_address_remover){ addNewItem(); return true; }
        if(id == R.id.mi_refresh_data){ refreshList(); return true; }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo());

        if (info != null) {

            final int id = item.getItemId();

            if (id == R.id.mi_list_entry_change_quantity) {

                showQuantityDialog(info.position);
                return true;

            } else if(id == R.id.mi_list_entry_remove_from_list){

                int position = info.position;

                DocumentPosition doDocumentPosition = (DocumentPosition) listFragment.listView.getItemAtPosition(position);
                // A null row still consumes the event, without showing a dialog.
                if(doDocumentPosition == null) { return true; }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_selection, null);

                builder.setView(dialogView);
                AlertDialog dialog = builder.create();

                ((TextView) dialogView.findViewById(R.id.tvDialogQuestion)).setText("Czy na pewno usunąć pozycję koszyka: [" + doDocumentPosition.location + "] " + doDocumentPosition.name + "?");
                // Removal happens only from Yes, through an ActionClickListener carrying the row;
                // No just passes the dialog to a dismiss listener.
                dialogView.findViewById(R.id.tvYes).setOnClickListener(new ActionClickListener(this, (Object) dialog, doDocumentPosition, (byte) 14));
                dialogView.findViewById(R.id.tvNo).setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 11));

                DateFormatter.showDialog(this, dialog);
                return true;

            } else if(id == R.id.mi_list_entry_open_item_sheet) {

                int position = info.position;
                DocumentPosition doDocumentPosition = (DocumentPosition) listFragment.listView.getItemAtPosition(position);
                if(doDocumentPosition == null) { return true; }

                // Details are requested only when the row's code is found in the local goods
                // database; otherwise the item is consumed without any message.
                if(basketService.getGoodsByProductId(doDocumentPosition.code) != null){

                    try {

                        GoodsInfoRequest shippingRequest = new GoodsInfoRequest(new ReportLine(doDocumentPosition.code, null, AplikacjaIMag.instance, 0));

                        InventoryAsyncTask inventoryAsyncTask = new InventoryAsyncTask(this, "Pobieranie informacji o towarze", (byte) 2);
                        inventoryAsyncTask.listener = null;
                        // A weak reference lets the task reach this activity without keeping it
                        // from being garbage-collected.
                        inventoryAsyncTask.activityRef = new WeakReference<>(this);
                        inventoryAsyncTask.execute(shippingRequest);

                    } catch (Exception ex) { }

                }

                return true;

            } else { return super.onContextItemSelected(item); }

        }

        return super.onContextItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the entry with this id if it is among the inflated items, before the base class
        // prepares the menu.
        MenuItem printBasketsButton = menu.findItem(2131361903);
        if (printBasketsButton != null) { printBasketsButton.setVisible(false); }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads on every return to the screen, e.g. after the editor opened by addNewItem
        // closes.
        refreshList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The extra defaults to -1 when it is missing. Any id below 1 ends the activity before
        // settings and views are set up.
        basketId = getIntent().getIntExtra("KOSZ_ID", -1);
        if (basketId < 1) { finish(); return; }

        ImageButton button_OnBack = findViewById(R.id.back_button_base);
        if(button_OnBack != null){ button_OnBack.setOnClickListener(new BasketItemClickListener(this, (byte) 0)); }

        appSettings = AplikacjaIMag.instance.getMode();

        Resources resources = getResources();
        // Each setting is read by key, with the matching resource boolean passed as the default.
        showAddButton = AplikacjaIMag.instance.getBooleanByKey(resources.getString(R.string.app_config_vis_basket_add_quantity), resources.getBoolean(R.bool.app_config_def_vis_basket_add_quantity));
        autoIncrement = AplikacjaIMag.instance.getBooleanByKey(resources.getString(R.string.app_config_rod_auto_increment), resources.getBoolean(R.bool.app_config_def_rod_auto_increment));

        listFragment.inflateStub(R.layout.content_koszyki_towarowe_pozycje);

        ImageButton buttonScan = findViewById(2131361992);
        if(buttonScan != null){ buttonScan.setOnClickListener(new BasketItemClickListener(this, (byte) 1)); }

        FloatingActionButton fabAdd = findViewById(R.id.fab_primary_end);
        if(fabAdd != null){ fabAdd.setOnClickListener(new BasketItemClickListener(this, (byte) 1)); }

        // Exactly one add control is visible: the scan button when scans write to the basket, the
        // floating add button otherwise.
        if(showAddButton) {

            if(buttonScan != null){ buttonScan.setVisibility(View.VISIBLE); }
            if(fabAdd != null){ fabAdd.hide(); }

        } else {

            if(buttonScan != null){ buttonScan.setVisibility(View.GONE); }
            if(fabAdd != null){ fabAdd.show(); }

        }

        // A failure in any step, including dereferencing basket, skips the remaining steps and
        // goes to handleException, so headerData and the first list load may not happen.
        try {

            basketService = new GoodsDatabase(AplikacjaIMag.instance);

            db = AplikacjaIMag.instance.database;
            basket = db.findSheetById(basketId);

            setTitle(basket.targetWarehouse);

            // onScanned reads headerData.allowUnknownGoods, so scanning relies on this step having
            // succeeded.
            headerData = (BasketType) db.queryBasketTypes(basket.customerName).getValue();

            refreshList();

        }
        catch (Exception ex){ DateFormatter.handleException(this, ex); }

    }

    @Override
    public void onScanned(int scannerType, String scanData) {

        if (TextUtils.isEmpty(scanData)) { refreshList(); return; }

        if(Strings.sameType(scannerType, 2)) {

            if (!scanData.startsWith(scanPrefix)) { scanData = scanPrefix + scanData; }
            if (!scanData.endsWith(scanSuffix)) { scanData = scanData + scanSuffix; }

        }

        if(Strings.sameType(scannerType, 3)) {

            if (!scanData.startsWith(scanPrefix)) { scanData = scanPrefix + scanData; }
            if (!scanData.endsWith(scanSuffix)) { scanData = scanData + scanSuffix; }

        }

        if(scanData.startsWith(scanPrefix) == false || scanData.endsWith(scanSuffix) == false){

            refreshList();

        } else {

            // Posts the same kind of UiActionTask that addScannedItem uses to hand on codes, here
            // with null, before the code is processed.
            runOnUiThread(new UiActionTask(this, null, (byte) 12));
            String quantityCode = DateFormatter.extractBetween(scanData, scanPrefix, scanSuffix);

            if (!TextUtils.isEmpty(quantityCode)) {

                String barcode = DateFormatter.normalizeCode(quantityCode);
                scanFeedback(300);

                // A unit conversion takes priority: its goods id and quantity are used, so a
                // conversion with quantity 6 adds 6 in one scan.
                UnitConversion conversion = basketService.getConversionByBarcode(barcode);

                if(conversion == null) {

                    ProductRecord product;
                    // Without a conversion, one unit is added. In barcode mode, an unmatched code
                    // is still accepted as a bare product when the basket type allows unknown
                    // goods; symbol mode has no such fallback.
                    if (appSettings.scansBySymbol()) {
                        product = basketService.getGoodsBySymbol(barcode);
                    } else {
                        product = basketService.getGoodsByBarcode(barcode);
                        if(product == null && headerData.allowUnknownGoods) { product = ProductRecord.fromBarcode(barcode); }
                    }

                    if (product != null) { addScannedItem(product, BigDecimal.ONE); }
                    else { TextViewUtils.showWarning("Nie odnaleziono towaru o podanym kodzie!", false); }

                } else {

                    ProductRecord product = basketService.getGoodsById(conversion.goodsId);
                    // When the conversion's goods id matches no product, the scan is dropped
                    // without a warning.
                    if (product != null) { addScannedItem(product, conversion.quantity); }

                }

            }

        }

    }

    /**
     * Filterable list fragment that supplies only its own layout.
     */
    public static class KoszykTowarowyPozycjeListaFragment extends ListWithFilterFragment {
        @Override
        public int getLayoutId() {
            return R.layout.fragment_koszyki_towarowe_pozycje;
        }
    }
}
