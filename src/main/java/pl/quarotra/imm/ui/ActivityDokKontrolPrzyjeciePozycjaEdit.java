/*
 * Edits one line of a control receipt document: it loads the line, its document, its additional
 * info values and, in scan mode, its per-location quantity rows from WarehouseRepository, and
 * builds the screen from them. In scan mode the counted quantity is the sum of location/quantity
 * rows that validateBatchEntry and mergeStockEntry keep in stockEntries. Otherwise it is a single
 * total field changed by adjustQuantity or by scans. Barcode scans arrive in onScanned and can
 * fill the serial or batch field, pick a location, raise the quantity or save and jump to another
 * line. saveDocPosition checks the input and writes the info rows, location rows and line fields
 * back to the database.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CancelClickListener;
import unnamed.DateFormatter;
import unnamed.RecordCursor;
import unnamed.UnitConversion;
import unnamed.DateFieldClickListener;
import unnamed.DecompletionItem;
import unnamed.DisplayLabel;
import unnamed.StockItemActivity;
import unnamed.Strings;
import unnamed.BaseFontRequest;
import unnamed.ControlDocumentLine;
import unnamed.DialogParams;
import unnamed.ItemSelectedRouter;
import unnamed.ProductRecord;
import unnamed.StockAdapter;
import unnamed.ActionClickListener;
import unnamed.ConfigEntry;
import unnamed.WarehouseRepository;
import unnamed.ControlDocumentRow;
import unnamed.DocPositionInfo;
import unnamed.DialogActionClickListener;
import unnamed.PositionEditClickListener;
import unnamed.AppDialogBuilder;
import unnamed.PositionLocation;
import unnamed.ClearButtonTouchListener;
import unnamed.AppAlertDialog;
import unnamed.MwsEntry;
import unnamed.CheckedChangeListener;
import unnamed.RemoveLocationFilter;
import unnamed.ReceiptPositionEditWatcher;
import unnamed.AttributeCheckBox;

/**
 * Screen for counting one control document line; scanEnabled, set through applyScanSetting in
 * onCreate, switches between location rows and a single total field.
 */
public class ActivityDokKontrolPrzyjeciePozycjaEdit extends StockItemActivity {
    
    public static final int zeroValue = 0;
    
    /**
     * Text field of the "T" info type whose key equals batchGuidCode; onScanned writes barcodes
     * that start with batchBarcodePrefix into it, and it stays null when no such type exists.
     */
    public EditText batchEdit;
    
    /**
     * When true, saveDocPosition skips the comparison of the entered quantity with the document
     * quantity.
     */
    public boolean batchMode;
    
    /**
     * When true and the pending quantity is zero, validateBatchEntry clears the location field,
     * and onCreate prefills that field with the line's address.
     */
    public boolean autoFillLocation;
    /**
     * Enables both the document-quantity check in saveDocPosition and the "Ilość na dokumencie"
     * line in the details text.
     */
    public boolean checkDocQuantity;
    
    /**
     * Value of the POCZATEK_KRESKOWY_PARTII setting, or empty; scanned codes starting with it go
     * to batchEdit instead of a product lookup.
     */
    public String batchBarcodePrefix;
    /**
     * Upper-cased KOD_KRESKOWY_PARTII_GUID setting, or empty; it picks which "T" field becomes
     * batchEdit.
     */
    public String batchGuidCode;
    
    /**
     * Parsed from the INC_VALUE extra; prefills the pending quantity in scan mode or is added to
     * the counted quantity otherwise.
     */
    public BigDecimal incomingQuantity;
    
    /**
     * Line being edited, read in onCreate; saveDocPosition copies the serial, expiry, counted
     * quantity and address into it before writing them.
     */
    public ControlDocumentLine docPosition;
    
    /**
     * DocPositionInfo values for this line, loaded in onCreate and changed in memory by
     * upsertItemInfo; saveDocPosition replaces the stored rows with this list.
     */
    public ArrayList itemInfos;
    public LinearLayout dynamicFieldsLayout;
    public TextView productNameView;
    public TextView detailsView;
    public TextView lookupView;
    public EditText noteEdit;
    public EditText remarksEdit;
    public EditText locationEdit;
    public EditText quantityEdit;
    public EditText totalQuantityEdit;
    public RecyclerView stockList;
    /**
     * MwsEntry rows (location name and quantity) for scan mode; refreshStockList wraps this list
     * in a new adapter each time it changes.
     */
    public ArrayList stockEntries;
    /**
     * Rebuilt by every refreshStockList call; saveDocPosition, getEnteredQuantity and onScanned
     * read its entries, so they see the latest rebuild.
     */
    public StockAdapter stockAdapter;
    public final WarehouseRepository warehouse = AplikacjaIMag.instance.database;
    /**
     * Shows the sum of the location quantities with three decimals.
     */
    public TextView totalView;
    
    /**
     * The layout depends on scanEnabled, so it must be set before onCreate calls setContentView.
     */
    @Override
    public final int getLayoutId() {
        if (scanEnabled) {
            return 2131558435;
        } else {
            return 2131558434;
        }
    }
    
    /**
     * Zero quantity removes the rows RemoveLocationFilter matches for this entry. Otherwise the
     * first row whose location matches case-insensitively gets the new quantity, replacing the old
     * one, or the entry is appended. For example, rows [A1: 2] plus entry a1: 5 give [A1: 5], not
     * 7. Each branch ends in refreshStockList, which also clears the location and quantity inputs.
     */
    public final void mergeStockEntry(MwsEntry entry) {
        if (entry.quantity.equals(BigDecimal.ZERO)) {
            stockEntries.removeIf(new RemoveLocationFilter(entry, (byte) 0));
            this.refreshStockList();
        } else {
            for (Object row : stockEntries) {
                MwsEntry existing = (MwsEntry) row;
                if (existing.locationName.equalsIgnoreCase(entry.locationName)) {
                    existing.quantity = entry.quantity;
                    this.refreshStockList();
                    return;
                }
            }
            stockEntries.add(entry);
            this.refreshStockList();
        }
    }
    
    /**
     * Returns true when everything was saved, false after showing an error. In scan mode the typed
     * location/quantity pair is first merged by validateBatchEntry so the sum in
     * getEnteredQuantity includes it. The checks run in order: required info values (scan mode
     * only), then the quantity match. Then info rows, location rows and the four line fields are
     * written.
     */
    public final boolean saveDocPosition() {
        String error;
        if (scanEnabled) {
            error = this.validateBatchEntry();
            if (!TextUtils.isEmpty(error)) {
                DateFormatter.showError(this, error);
                return false;
            }
        }
        // Read once here, after the pending row was merged, so the comparison below uses the same
        // total the user sees.
        BigDecimal enteredQuantity = getEnteredQuantity();
        error = "";
        // Any break out of this block skips the remaining checks; the first error found is the one
        // shown.
        block11:
        {
            if (scanEnabled) {
                for (final Object temp : itemInfos) {
                    final DocPositionInfo info = (DocPositionInfo) temp;
                    if (info.required) {
                        if (TextUtils.isEmpty(info.value)) {
                            error = "Nie uzupełniono wymaganej informacji dodatkowej \"" + info.label + "\"!";
                            break block11;
                        }
                    }
                }
            }
            
            // The quantity must match only when checkDocQuantity is on and batchMode is off.
            if (batchMode || !checkDocQuantity) {
                break block11;
            }
            
            // compareTo ignores scale, so 10.000 entered against 10 on the document passes; 9.5
            // against 10 gives the message with 9.500 and 10.000.
            if (enteredQuantity.compareTo(this.docPosition.quantity) != 0) {
                error = "Ilość przyjęta ("
                        + DateFormatter.formatDecimal("%.3f", enteredQuantity)
                        + ") jest niezgodna z ilością na dokumencie ("
                        + DateFormatter.formatDecimal("%.3f", this.docPosition.quantity)
                        + ")!";
            }
        }
        
        if (!TextUtils.isEmpty(error)) {
            DateFormatter.showError(this, error);
            return false;
        } else {
            // Info rows are replaced only for a line with a positive id; otherwise the collected
            // info values are not written.
            int positionId = docPosition.positionId;
            if (positionId > 0) {
                WarehouseRepository helper = warehouse;
                // Deleting every stored info row first means the inserts below leave exactly the
                // rows in itemInfos, with no duplicates from earlier saves.
                helper.db.beginTransaction();
                try {
                    helper.db.delete("DOK_KONTROL_POZ_INF", "DKPOZ_ID = ?", new String[]{String.valueOf(positionId)});
                    helper.db.setTransactionSuccessful();
                } finally {
                    helper.db.endTransaction();
                }
                
                for (Object _item : itemInfos) {
                    final DocPositionInfo item = (DocPositionInfo) _item;
                    // Links each row to this line before it is turned into ContentValues.
                    item.docPositionId = docPosition.positionId;
                    
                    ContentValues values = item.toContentValues();
                    // The id column is dropped so the inserted row carries no id value taken from
                    // the in-memory item.
                    values.remove("DKPOZINF_ID");
                    warehouse.db.insert("DOK_KONTROL_POZ_INF", null, values);
                }
            }
            
            // The text fields are copied into docPosition here, and the update calls below write
            // them.
            docPosition.serialNumber = this.noteEdit.getText().toString();
            docPosition.expiryDate = this.remarksEdit.getText().toString();
            
            // Same delete-then-insert pattern for the location rows, so removed rows disappear
            // from the database too.
            if (scanEnabled) {
                warehouse.db.delete("DOK_KONTROL_POZ_MWS", "DKPOZ_ID = ?", new String[]{String.valueOf(docPosition.positionId)});
                
                for (Object _entry : stockAdapter.entries) {
                    MwsEntry entry = (MwsEntry) _entry;
                    ContentValues values = entry.toContentValues();
                    values.remove("DKPM_ID");
                    warehouse.db.insert("DOK_KONTROL_POZ_MWS", null, values);
                }
            }
            
            // Counted quantity is the location sum in scan mode or the total field otherwise.
            docPosition.countedQuantity = getEnteredQuantity();
            if (scanEnabled) {
                // The first location row becomes the line's control address; with no rows the
                // address loaded with the line is kept.
                if (!stockAdapter.entries.isEmpty()) {
                    final MwsEntry entry = (MwsEntry) stockAdapter.entries.get(0);
                    docPosition.msAddressControl = entry.locationName;
                }
            }
            // Each field is written by its own call; an exception stops the remaining calls and
            // its message is shown, with false returned.
            try {
                warehouse.updateSerialNumber(docPosition.positionId, docPosition.serialNumber);
                warehouse.updateExpiryDate(docPosition.positionId, docPosition.expiryDate);
                warehouse.updateCountedQuantity(docPosition.countedQuantity, docPosition.positionId);
                warehouse.updatePositionAddress(docPosition.positionId, docPosition.msAddressControl);
                
                return true;
            } catch (Exception ex) {
                DateFormatter.showError(this, ex.getMessage());
                return false;
            }
        }
    }
    
    /**
     * Returns an empty string when there is nothing to add or the row was merged, or an error text
     * after moving focus to the bad field. Cases: empty location with zero quantity returns "". A
     * location with quantity above zero is merged. A location with zero or negative quantity fails
     * on the quantity. A quantity without a location fails on the location.
     */
    public final String validateBatchEntry() {
        MwsEntry entry = new MwsEntry();
        // The row is tied to this line so saveDocPosition can insert it under the right DKPOZ_ID.
        entry.positionId = docPosition.positionId;
        entry.locationName = locationEdit.getText().toString();
        entry.quantity = Strings.readQuantity(quantityEdit);
        
        BigDecimal zeroValue = BigDecimal.ZERO;
        
        // A location prefilled by autoFillLocation but left without a quantity is cleared, so it
        // counts as nothing to add instead of a quantity error; for example "R-01" with 0 returns
        // "".
        if (autoFillLocation && entry.quantity.compareTo(zeroValue) == 0) {
            locationEdit.setText("");
            entry.locationName = locationEdit.getText().toString();
        }
        
        if (!TextUtils.isEmpty(entry.locationName) || entry.quantity.compareTo(zeroValue) != 0) {
            if (!TextUtils.isEmpty(entry.locationName)) {
                if (entry.quantity.compareTo(zeroValue) > 0) {
                    mergeStockEntry(entry);
                    return "";
                } else {
                    quantityEdit.requestFocus();
                    return "Wartość pola \"Ilość\" jest niepoprawna!";
                }
            } else {
                locationEdit.requestFocus();
                return "Pole \"Lokalizacja\" jest puste!";
            }
        } else {
            return "";
        }
    }
    
    /**
     * Opens a dialog for one existing location row, showing its location and quantity with three
     * decimals. The delete and save listeners get the dialog and the entry, and save also gets the
     * quantity field to read the new value from.
     */
    public final void showEditStockDialog(MwsEntry entry) {
        AppDialogBuilder builder = new AppDialogBuilder(this);
        View footer = getLayoutInflater().inflate(R.layout.dialog_mws_pozycja_edycja, null);
        ((DialogParams) builder.params).view = footer;
        AppAlertDialog dialog = builder.create();
        
        TextView locationView = footer.findViewById(R.id.mws_row_location);
        locationView.setText(entry.locationName);
        
        TextView quantityView = footer.findViewById(R.id.mws_row_quantity);
        quantityView.setText(DateFormatter.formatDecimal("%.3f", entry.quantity));
        
        TextView deleteButton = footer.findViewById(R.id.mws_item_delete);
        deleteButton.setOnClickListener(new ActionClickListener((Object) this, dialog, entry, (byte) 4));
        
        EditText editQuantity = footer.findViewById(R.id.EditQuantity);
        editQuantity.setText(DateFormatter.formatDecimal("%.3f", entry.quantity));
        
        TextView saveButton = footer.findViewById(R.id.mws_item_save);
        saveButton.setOnClickListener(new DialogActionClickListener(this, (Object) dialog, entry, editQuantity, (byte) 3));
        
        TextView cancelButton = footer.findViewById(R.id.mws_item_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this, dialog, (byte) 4));
        
        DateFormatter.attachDialog(this, dialog);
        DateFormatter.showDialog(dialog);
    }
    
    /**
     * In scan mode the result is the sum of non-null quantities in the adapter rows, so rows of 2
     * and 3.5 give 5.5. Otherwise it is the value in the total quantity field.
     */
    public final BigDecimal getEnteredQuantity() {
        BigDecimal total = BigDecimal.ZERO;
        if (scanEnabled) {
            ArrayList entries = stockAdapter.entries;
            int i = 0;
            for (int size = entries.size(); i < size; i++) {
                MwsEntry entry = (MwsEntry) entries.get(i);
                if (entry.quantity != null) {
                    total = total.add(entry.quantity);
                }
            }
            return total;
        } else {
            return Strings.readQuantity(this.totalQuantityEdit);
        }
    }
    
    /**
     * Linear search by exact, case-sensitive key; returns the first match, or null when no info of
     * that type is recorded yet.
     */
    public final DocPositionInfo findItemInfo(final String key) {
        for (Object _item : itemInfos) {
            final DocPositionInfo item = (DocPositionInfo) _item;
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * "+" adds one; any other value subtracts one only when the total is at least one, so 3
     * becomes 2.000 but 0.5 stays 0.500 and the field never goes negative this way.
     */
    public final void adjustQuantity(String direction) {
        BigDecimal current = Strings.readQuantity(this.totalQuantityEdit);
        if (direction.equals("+")) {
            current = current.add(BigDecimal.ONE);
        } else {
            if (current.compareTo(BigDecimal.ONE) >= 0) {
                current = current.subtract(BigDecimal.ONE);
            }
        }
        
        this.totalQuantityEdit.setText(DateFormatter.formatDecimal("%.3f", current));
    }
    
    /**
     * Adds or changes an info value in itemInfos only; nothing reaches the database until
     * saveDocPosition.
     */
    public final void upsertItemInfo(final String key, final String value, final String code) {
        DocPositionInfo item = findItemInfo(key);
        if (item == null) {
            // A new entry takes its descriptive fields from the type found by the same key, an id
            // of 0 and the current time.
            DecompletionItem itemType = warehouse.findTypeBySymbol(key);
            DocPositionInfo docPositionInfo = new DocPositionInfo(
                    0,
                    docPosition.positionId,
                    new Date(),
                    itemType.name,
                    itemType.value,
                    itemType.unit,
                    itemType.label,
                    itemType.enabled,
                    value,
                    code,
                null);
            itemInfos.add(docPositionInfo);
        } else {
            // An existing entry keeps its type data; only the value and code change and the extra
            // field is cleared.
            item.value = value;
            item.code = code;
            item.extra = null;
        }
    }
    
    /**
     * Creates a new adapter over stockEntries on every change, then recalculates the total.
     */
    public final void refreshStockList() {
        stockAdapter = new StockAdapter(this, stockEntries, this, (byte) 2);
        this.stockList.setAdapter(stockAdapter);
        
        BigDecimal total = BigDecimal.ZERO;
        for (Object row : stockAdapter.entries) {
            MwsEntry entry = (MwsEntry) row;
            if (entry.quantity != null) {
                total = total.add(entry.quantity);
            }
        }
        
        this.totalView.setText(DateFormatter.formatDecimal("%.3f", total));
        
        // Clearing both inputs here means callers that want a prefilled location or quantity must
        // set it after this call, as onCreate does.
        this.locationEdit.setText("");
        this.quantityEdit.setText("");
    }
    
    /**
     * Loads the line and its document, finishing the screen with an error if either is missing.
     * applyScanSetting then fixes scanEnabled before the layout is inflated. Settings, views,
     * details text and one input per info type follow. The pending or total quantity is prefilled
     * last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setTitle(2131952341);
        
        Intent intent = this.getIntent();
        // The id is read as an int extra with default 0 and widened to long for the query.
        long positionId = intent.getIntExtra("DKPOZ_ID", 0);
        
        this.incomingQuantity = DateFormatter.parseDecimal(DateFormatter.orEmpty(this.getIntent().getStringExtra("INC_VALUE")));
        
        RecordCursor poz = warehouse.getDokKontrolPozCursor(null, positionId, null, 0);
        poz.moveToFirst();
        // The cursor is read only when it has a first row and is closed before any further use.
        this.docPosition = !poz.isAfterLast() ? poz.readDocPosition() : null;
        poz.close();
        
        if (this.docPosition == null) {
            DateFormatter.showError(this, "Brak pozycji dokumentu!");
            this.finish();
            return;
        }
        
        ControlDocumentRow doc = warehouse.getDokKontrolById(this.docPosition.documentId);
        if (doc == null) {
            DateFormatter.showError(this, "Brak dokumentu!");
            this.finish();
            return;
        }
        
        // Must come before setContentView because getLayoutId depends on scanEnabled.
        applyScanSetting(doc.mwsOperationCode);
        
        this.setContentView(getLayoutId());
        
        View view = this.findViewById(R.id.mainLayout);
        if (view != null) {
            BaseFontRequest.applyFont(view);
        }
        
        // Each of the three settings is looked up by a key from the resources, with a resource
        // boolean as its default.
        batchMode = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131952005), getResources().getBoolean(2131034157));
        autoFillLocation = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951992), getResources().getBoolean(2131034152));
        checkDocQuantity = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131952002), getResources().getBoolean(2131034156));
        
        // An empty or missing setting leaves the prefix empty, which turns off the batch branch in
        // onScanned.
        ConfigEntry posBarcode3 = warehouse.getKonfig("POCZATEK_KRESKOWY_PARTII");
        if (posBarcode3 != null && !posBarcode3.value.isEmpty()) {
            this.batchBarcodePrefix = posBarcode3.value;
        } else {
            this.batchBarcodePrefix = "";
        }
        
        posBarcode3 = warehouse.getKonfig("KOD_KRESKOWY_PARTII_GUID");
        if (posBarcode3 != null && !posBarcode3.value.isEmpty()) {
            this.batchGuidCode = posBarcode3.value.toUpperCase();
        } else {
            this.batchGuidCode = "";
        }
        
        this.productNameView = this.findViewById(R.id.ProdName);
        this.detailsView = this.findViewById(R.id.BarCode_SymbolUnit);
        this.lookupView = this.findViewById(R.id.EditBarCode);
        // Many views are null-checked, so onCreate continues when one of them is absent from the
        // inflated layout.
        if (this.lookupView != null) {
            this.lookupView.setOnClickListener(new PositionEditClickListener(this, (byte) 0));
        }
        this.dynamicFieldsLayout = this.findViewById(R.id.DynamicLayout);
        if (this.dynamicFieldsLayout != null) {
            this.dynamicFieldsLayout.setVisibility(View.GONE);
        }
        this.stockList = this.findViewById(R.id.lv);
        if (this.stockList != null) {
            RecyclerView.LayoutManager Main = new LinearLayoutManager(this);
            this.stockList.setLayoutManager(Main);
        }
        this.noteEdit = this.findViewById(R.id.NoteEdit);
        this.remarksEdit = this.findViewById(R.id.DateExpiry_Edit);
        this.locationEdit = this.findViewById(R.id.EditLocation);
        if (this.locationEdit != null) {
            this.locationEdit.setOnTouchListener(new ClearButtonTouchListener(this, (byte) 0));
        }
        this.quantityEdit = this.findViewById(R.id.QuantityEdit);
        this.totalView = this.findViewById(R.id.tv_room_total);
        this.totalQuantityEdit = this.findViewById(R.id.EditQuantity);
        View button = this.findViewById(R.id.btn_add_item);
        if (button != null) {
            button.setOnClickListener(new PositionEditClickListener(this, (byte) 1));
        }
        button = this.findViewById(R.id.btn_decrement);
        if (button != null) {
            button.setOnClickListener(new PositionEditClickListener(this, (byte) 3));
        }
        button = this.findViewById(R.id.btn_increment);
        if (button != null) {
            button.setOnClickListener(new PositionEditClickListener(this, (byte) 2));
        }
        button = this.findViewById(R.id.saveButton);
        // Save and back buttons are not null-checked, unlike the optional views above.
        button.setOnClickListener(new PositionEditClickListener(this, (byte) 4));
        button = this.findViewById(R.id.backButton);
        button.setOnClickListener(new PositionEditClickListener(this, (byte) 5));
        this.productNameView.setText(this.docPosition.productName);
        
        // Built as HTML so the values appear bold; Html.fromHtml turns the tags into styled text
        // below.
        String details = "Kod kreskowy: <b>" + this.docPosition.batchInfo + "</b>";
        details += "<br/>";
        details += "Symbol: <b>" + this.docPosition.symbol + "</b>";
        details += "<br/>";
        details += "Jedn. ewidencyjna: <b>" + docPosition.unitSymbol + "</b>";
        details += "<br/>";
        details += String.format(Locale.getDefault(), "Cena: <b>%s</b>", this.docPosition.price);
        
        // The document quantity is shown only when it is also enforced on save.
        if (checkDocQuantity) {
            details += "<br/>";
            details += "Ilość na dokumencie: <b>" + DateFormatter.formatDecimal("%.3f", this.docPosition.quantity ) + "</b>";
        }
        
        this.detailsView.setText(Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY));
        String address = this.docPosition.msAddressControl;
        if (TextUtils.isEmpty(address)) {
            address = this.docPosition.domesticMsAddress;
        }
        TextView addressView = findViewById(R.id.AddressValue);
        // This shows "brak" only when both the control and the domestic address are empty.
        // Otherwise it shows the control address, falling back to the domestic one.
        addressView.setText(TextUtils.isEmpty(address) ? "brak" : address);
        
        TextView allAddressesView = findViewById(R.id.AddressesValue);
        // The list is shown only with two or more addresses, joined by ", " with the default one
        // in bold; for example default A and B give "<b>A</b>, B".
        ArrayList addressList = warehouse.getDokKontrolPozMsList(this.docPosition.positionId);
        if (addressList.size() < 2) {
            allAddressesView.setVisibility(View.GONE);
        } else {
            StringBuilder addresses = new StringBuilder();
            
            for (Object msAddressRef : addressList) {
                PositionLocation addressRef = (PositionLocation) msAddressRef;
                if (addresses.length() > 0) {
                    addresses.append(", ");
                }
                
                if (addressRef.isDefault) {
                    addresses.append("<b>");
                    addresses.append(addressRef.address);
                    addresses.append("</b>");
                } else {
                    addresses.append(addressRef.address);
                }
            }
            
            allAddressesView.setVisibility(View.VISIBLE);
            allAddressesView.setText(Html.fromHtml("Wszystkie lokalizacje: " + addresses, Html.FROM_HTML_MODE_LEGACY));
        }
        
        this.noteEdit.setText(this.docPosition.serialNumber);
        if (this.remarksEdit != null) {
            this.remarksEdit.setText(this.docPosition.expiryDate);
            String temporaryDate = DateFormatter.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime());
            // The listener instance is not kept, so any wiring to the field must happen inside its
            // constructor; today's date in yyyy-MM-dd is passed to it.
            new DateFieldClickListener(this, this.remarksEdit, temporaryDate);
        }
        
        this.dynamicFieldsLayout.removeAllViews();
        // Loaded before the fields are built so findItemInfo can prefill each one with its stored
        // value.
        this.itemInfos = warehouse.getDokKontrolPozInfList(this.docPosition.positionId);
        
        // One labelled input per additional info type, chosen by its type code
        ArrayList itemTypes = warehouse.getReceiptTypeList();
        for (Object _type : itemTypes) {
            final DecompletionItem type = (DecompletionItem) _type;
            // The type's value is the visible label and its name is the key used by findItemInfo;
            // the hint prefers the unit text and falls back to the label.
            String label = type.value;
            String key = type.name;
            String name = !TextUtils.isEmpty(type.unit) ? type.unit : label;
            // Types not marked enabled get "(opcjonalne)" added to their hint or checkbox text.
            if (!type.enabled) {
                name += " (opcjonalne)";
            }
            
            // The type code picks the widget. D is a date-style field filled through
            // DateFieldClickListener, T is free text, S is a spinner, B is a checkbox and L is a further
            // text style. Any other code adds nothing.
            switch (type.label) {
                case "D": {
                    ContextThemeWrapper labelContext = new ContextThemeWrapper(this, 2132018763);
                    TextView labelView = new TextView(labelContext);
                    labelView.setText(label);
                    this.dynamicFieldsLayout.addView(labelView);
                    ContextThemeWrapper editContext = new ContextThemeWrapper(this, 2132018741);
                    EditText editField = new EditText(editContext);
                    editField.setHint(name);
                    // The field takes no typing or clicks of its own; its text comes through the
                    // DateFieldClickListener attached below.
                    editField.setFocusable(false);
                    editField.setClickable(false);
                    final DocPositionInfo info = findItemInfo(key);
                    if (info != null) {
                        editField.setText(info.value);
                    }
                    editField.addTextChangedListener(new ReceiptPositionEditWatcher(this, type, (byte) 1));
                    new DateFieldClickListener(this, editField, null);
                    
                    this.dynamicFieldsLayout.addView(editField);
                    break;
                }
                case "T": {
                    final ContextThemeWrapper labelContext = new ContextThemeWrapper(this, 2132018763);
                    TextView labelView = new TextView(labelContext);
                    labelView.setText(label);
                    this.dynamicFieldsLayout.addView(labelView);
                    ContextThemeWrapper editContext = new ContextThemeWrapper(this, 2132018745);
                    EditText editField = new EditText(editContext);
                    editField.setHint(name);
                    DocPositionInfo info = findItemInfo(key);
                    if (info != null) {
                        editField.setText(info.value);
                    }
                    
                    editField.addTextChangedListener(new ReceiptPositionEditWatcher(this, type, (byte) 0));
                    
                    this.dynamicFieldsLayout.addView(editField);
                    // The field whose key equals the configured code becomes the target for
                    // scanned batch barcodes.
                    if (!TextUtils.isEmpty(this.batchGuidCode) && key.equals(this.batchGuidCode)) {
                        this.batchEdit = editField;
                    }
                    break;
                }
                case "S": {
                    ContextThemeWrapper labelContext = new ContextThemeWrapper(this, 2132018763);
                    TextView labelView = new TextView(labelContext);
                    labelView.setText(label);
                    this.dynamicFieldsLayout.addView(labelView);
                    Spinner spinner = new Spinner(this);
                    ArrayList values2 = warehouse.getInfoValuesList(key);
                    // A blank first item lets the spinner show no selection when nothing is
                    // stored.
                    values2.add(0, new DisplayLabel("", "", "", ""));
                    
                    ArrayAdapter arrayAdapter = new ArrayAdapter(this, 2131558597, values2);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(arrayAdapter);
                    
                    final DocPositionInfo info = findItemInfo(key);
                    if (info != null) {
                        // A stored code is matched against item keys; without a code, the stored
                        // value is matched against item titles. For example, a stored value "Red"
                        // with no code selects the item titled "Red".
                        for (Object obj : values2) {
                            DisplayLabel o3 = (DisplayLabel) obj;
                            if (TextUtils.isEmpty(info.code)) {
                                if (o3.title.equals(info.value)) {
                                    spinner.setSelection(arrayAdapter.getPosition(o3));
                                    break;
                                }
                            } else {
                                if (o3.key.equals(info.code)) {
                                    spinner.setSelection(arrayAdapter.getPosition(o3));
                                    break;
                                }
                            }
                        }
                    }
                    
                    spinner.setOnItemSelectedListener(new ItemSelectedRouter(this, arrayAdapter, type, (byte) 1));
                    this.dynamicFieldsLayout.addView(spinner);
                    break;
                }
                case "B": {
                    ContextThemeWrapper labelContext = new ContextThemeWrapper(this, 2132018763);
                    TextView labelView = new TextView(labelContext);
                    labelView.setText(label);
                    this.dynamicFieldsLayout.addView(labelView);
                    
                    AttributeCheckBox checkBox = new AttributeCheckBox(this, 0);
                    checkBox.setText(name);
                    
                    DocPositionInfo attr = findItemInfo(key);
                    if (attr != null) {
                        // The box is checked only when the stored value is exactly "1"; any other
                        // stored value unchecks it.
                        String checked = DateFormatter.orEmpty(attr.value);
                        if (checked.equals("1")) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, type, (byte) 0));
                    
                    this.dynamicFieldsLayout.addView(checkBox);
                    break;
                }
                case "L": {
                    ContextThemeWrapper labelContext = new ContextThemeWrapper(this, 2132018763);
                    TextView labelView = new TextView(labelContext);
                    labelView.setText(label);
                    this.dynamicFieldsLayout.addView(labelView);
                    ContextThemeWrapper editContext = new ContextThemeWrapper(this, 2132018742);
                    EditText editField = new EditText(editContext);
                    
                    editField.setHint(name);
                    DocPositionInfo info = findItemInfo(key);
                    if (info != null) {
                        editField.setText(info.value);
                    }
                    editField.addTextChangedListener(new ReceiptPositionEditWatcher(this, type, (byte) 2));
                    this.dynamicFieldsLayout.addView(editField);
                    break;
                }
            }
        }
        
        if (scanEnabled) {
            // In scan mode the saved location rows are shown, the location input is cleared and
            // the incoming quantity is put into the pending quantity field.
            this.stockEntries = warehouse.loadMwsRows(this.docPosition.positionId);
            this.refreshStockList();
            this.locationEdit.setText("");
            this.quantityEdit.setText(DateFormatter.formatDecimal("%.3f", incomingQuantity));
            // The line's address, the same one shown on screen, is prefilled as the location so
            // only the quantity has to be entered.
            if (autoFillLocation) {
                this.locationEdit.setText(address);
                this.quantityEdit.requestFocus();
                postRefresh();
            }
        } else {
            // Without scanning, the total starts at the counted quantity (0 if none) plus the
            // incoming quantity; for example 4 counted and 1 incoming show 5.000.
            BigDecimal quantity = docPosition.countedQuantity;
            if (quantity == null) {
                quantity = BigDecimal.ZERO;
            }
            quantity = quantity.add(incomingQuantity);
            totalQuantityEdit.setText(DateFormatter.formatDecimal("%.3f", quantity));
            totalQuantityEdit.requestFocus();
        }
    }
    
    /**
     * Handles one scanned string; flags decide how it is read. Flag 1 with a trailing "\n" saves
     * and closes. Otherwise only strings framed by scanTitle and newline are used. Flags 2 and 3
     * add that frame when it is missing.
     */
    @Override
    public final void onScanned(int flags, String stringExtra) {
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }

        // Flag 1 with a trailing line break works as a save: the screen closes only if
        // saveDocPosition succeeded.
        if ((Strings.hasFlag(flags, 1)) && (stringExtra.endsWith("\n"))) {
            if (saveDocPosition()) {
                this.finish();
            }
        } else {
            if ((Strings.hasFlag(flags, 2))) {
                if (!stringExtra.startsWith(scanTitle)) {
                    stringExtra = scanTitle + stringExtra;
                }
                
                if (!stringExtra.endsWith(newline)) {
                    stringExtra = stringExtra + newline;
                }
            }
            
            if ((Strings.hasFlag(flags, 3))) {
                if (!stringExtra.startsWith(scanTitle)) {
                    stringExtra = scanTitle + stringExtra;
                }
                
                if (!stringExtra.endsWith(newline)) {
                    stringExtra = stringExtra + newline;
                }
            }
            
            // Strings without both the prefix and the terminator are ignored.
            if (stringExtra.startsWith(scanTitle) && stringExtra.endsWith(newline)) {
                String code = DateFormatter.stripAffixes(stringExtra, scanTitle, newline);
                
                if (!TextUtils.isEmpty(code)) {
                    WarehouseRepository appWarehouse = AplikacjaIMag.instance.database;
                    // REGEX_NUMER_SERII, when set, is passed to extractSerial; a non-empty result
                    // replaces the serial number field.
                    ConfigEntry regexEntry = appWarehouse.getKonfig("REGEX_NUMER_SERII");
                    String regEx = "";
                    if (regexEntry != null && !regexEntry.value.isEmpty()) {
                        regEx = regexEntry.value;
                    }
                    
                    final String pureCode = DateFormatter.extractSerial(code, regEx);
                    if (!TextUtils.isEmpty(pureCode)) {
                        if (this.noteEdit != null) {
                            this.noteEdit.setText(pureCode);
                        }
                    }

                    code = DateFormatter.normalizeCode(code);
                    // Defaults to one unit per scan; a barcode found in the unit conversions
                    // replaces it with that conversion's factor.
                    BigDecimal incrementQty = BigDecimal.ONE;
                    
                    // In scan mode a code starting with scanSuffix is a location, not a product.
                    if (scanEnabled && DateFormatter.hasPrefix(code, scanSuffix)) {
                        final String locationCode = DateFormatter.stripAffixes(code, scanSuffix, "");
                        if (!TextUtils.isEmpty(locationCode)) {
                            MwsEntry existingAddress = null;
                            
                            for (Object row : stockAdapter.entries) {
                                final MwsEntry o2 = (MwsEntry) row;
                                if (o2.locationName.equalsIgnoreCase(locationCode)) {
                                    existingAddress = o2;
                                    break;
                                }
                            }
                            
                            // A location already in the list opens its edit dialog; a new one is
                            // put into the location field with focus on quantity.
                            if (existingAddress != null) {
                                this.showEditStockDialog(existingAddress);
                            } else {
                                this.locationEdit.setText(locationCode);
                                this.quantityEdit.requestFocus();
                                
                                postRefresh();
                            }
                            // Location codes stop here; only an empty location code after
                            // stripping falls through, and no product branch runs for it.
                            return;
                        }
                    } else {
                        // A conversion barcode is swapped for its product's barcode so the line
                        // lookup below finds the product, and the scan counts by the factor; for
                        // example a factor of 6 adds 6.
                        UnitConversion itemBarcode = productDatabase.getConversionByBarcode(code);
                        if (itemBarcode != null) {
                            ProductRecord item = productDatabase.getGoodsById(itemBarcode.productId);
                            if (item != null) {
                                code = item.barcode;
                                incrementQty = itemBarcode.factor;
                            }
                        }
                        
                        // Codes with the batch prefix go only to batchEdit; if that field does not
                        // exist the scan has no effect.
                        if (!TextUtils.isEmpty(this.batchBarcodePrefix)
                                && code.startsWith(this.batchBarcodePrefix)) {
                            if (this.batchEdit != null) {
                                this.batchEdit.setText(code);
                                
                                return;
                            }
                        } else {
                            // Looks up the line in the same document that matches the code.
                            RecordCursor cursor = warehouse.getDokKontrolPozCursor((long) docPosition.documentId, null, code, 0x0004);
                            cursor.moveToFirst();
                            ControlDocumentLine position = !cursor.isAfterLast() ? cursor.readDocPosition() : null;
                            cursor.close();
                            if (position != null) {
                                // A different line means the current one is saved first. The code
                                // goes back to the caller as KOD_KRESKOWY with RESULT_OK, and this
                                // screen closes. If the save fails the screen stays open.
                                if (position.positionId != this.docPosition.positionId) {
                                    if (saveDocPosition()) {
                                        final Intent intent = new Intent();
                                        intent.putExtra("KOD_KRESKOWY", code);
                                        setResult(RESULT_OK, intent);
                                        postReset(0);
                                        finish();
                                        return;
                                    }
                                } else {
                                    // The same line raises the pending quantity in scan mode or
                                    // the total otherwise; for example 2.000 plus a factor of 6
                                    // shows 8.000. A code matching no line changes nothing.
                                    BigDecimal quantity;
                                    
                                    if (scanEnabled) {
                                        quantity = DateFormatter.parseDecimal(quantityEdit.getText().toString());
                                        quantity = quantity.add(incrementQty);
                                        quantityEdit.setText(DateFormatter.formatDecimal("%.3f", quantity));
                                        
                                        return;
                                    } else {
                                        quantity = DateFormatter.parseDecimal(totalQuantityEdit.getText().toString());
                                        quantity = quantity.add(incrementQty);
                                        totalQuantityEdit.setText(DateFormatter.formatDecimal("%.3f", quantity));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
