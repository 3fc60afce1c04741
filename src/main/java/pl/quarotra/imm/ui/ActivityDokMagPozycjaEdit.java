/*
 * Edits a single warehouse document position. onCreate loads the position from the DMPOZ_ID or
 * DM_ID intent extras, or starts an unsaved one with id 0, then refreshView fills the product
 * details, the attribute inputs and the location list. Scans enter through onScanned, which
 * normalises the code and sends it to a location entry, a batch entry, the batch attribute field
 * or a product lookup. The item, attributes, locations and batches fields are shared: refreshView
 * and setProduct rebuild them, the add, update and dialog paths change them in memory, and
 * saveAttributes and saveLocations write them back only for a stored position. Each list change
 * rebuilds an adapter and calls updateTotals, which also clears the entry fields.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.CheckedChangeDispatcher;
import unnamed.DateFormatter;
import unnamed.EditedTextWatcher;
import unnamed.WarehousePositionClickListener;
import unnamed.RecordCursor;
import unnamed.DateFieldClickListener;
import unnamed.PositionTextWatcher;
import unnamed.DecompletionItem;
import unnamed.DisplayLabel;
import unnamed.StockItemActivity;
import unnamed.Strings;
import unnamed.DocumentPositionCursor;
import unnamed.Document;
import unnamed.TextViewUtils;
import unnamed.WarehouseDocumentPosition;
import unnamed.BatchStock;
import unnamed.DocumentLineAttribute;
import unnamed.DialogParams;
import unnamed.OrderLine;
import unnamed.ItemSelectedRouter;
import unnamed.ProductRecord;
import unnamed.StockAdapter;
import unnamed.ActionClickListener;
import unnamed.ConfigEntry;
import unnamed.DialogActionClickListener;
import unnamed.AppDialogBuilder;
import unnamed.AppAlertDialog;
import unnamed.CheckedChangeListener;
import unnamed.RemoveLocationFilter;
import unnamed.AttributeCheckBox;
import unnamed.DokMagPozycjaClickListener;
import unnamed.ClearIconTouchListener;
import unnamed.AddLineKeyListener;

/**
 * Relies on members not declared here, such as currentConfig, productDatabase, the scan settings,
 * inputField, quantityField, postReset, postRefresh, launchScanner and showProductInfo, which come
 * from StockItemActivity.
 */
public class ActivityDokMagPozycjaEdit extends StockItemActivity implements View.OnClickListener {
    public static final int MIN_QUANTITY = 0;

    public LinearLayout attributesContainer, locationsSection, locationsContainer, batchSection, batchContainer, quantityContainer, stockContainer2;
    public EditText locationSearch, quantitySearch, batchSearch, relatedSearch;
    public TextView lokalizacjaExpander, totalQuantity;
    public RecyclerView locationRecyclerView, batchRecyclerView;
    public TextView nameView, detailsView, qrcodeTV;

    public WarehouseDocumentPosition item;
    public Document document;
    /**
     * Holds DocumentLineAttribute rows for the current position, read by findAttribute and
     * rewritten by saveAttributes; refreshView replaces it before it builds any attribute view.
     */
    public ArrayList attributes;
    /**
     * Holds OrderLine rows (address and quantity); the location adapter is built over this same
     * list object.
     */
    public ArrayList locations;
    /**
     * Holds BatchStock rows; refreshView and setProduct empty it, so scanned batches last only
     * until the next refresh.
     */
    public ArrayList batches;
    public StockAdapter locationAdapter, batchAdapter;
    /**
     * batchPrefix comes from POCZATEK_KRESKOWY_PARTII and batchGuidPrefix from
     * KOD_KRESKOWY_PARTII_GUID, upper-cased; both stay "" when the setting is absent or blank.
     */
    public String batchPrefix, batchGuidPrefix;
    public EditText focusedAttributeView;
    /**
     * useDecimal is read from a preference in onCreate; batchScanMode starts false, which sends
     * openItem and onScanned down the location route.
     */
    public boolean useDecimal, batchScanMode;
    /**
     * defaultProduct comes from the TOWAR_DOMYSLNY setting and fills the position when a batch
     * barcode is scanned before any product is chosen.
     */
    public ProductRecord selectedProduct, defaultProduct;
    /**
     * Aliases of the inherited inputField and quantityField, set in onCreate.
     */
    public EditText searchInput, quantityInput;
    /**
     * Aliases set in onCreate: detailsLayout is the details text view and editLayout is the
     * quantity container; setProduct shows, hides or disables them.
     */
    public View detailsLayout, editLayout;
    /**
     * scanPrefix takes the inherited scanTitle and scanSuffix the inherited newline;
     * locationPrefix takes super.scanSuffix, so the two scanSuffix fields differ.
     */
    public String scanPrefix, scanSuffix, locationPrefix;
    /**
     * locationMode copies the inherited scanEnabled after applyScanSetting; it chooses between the
     * location UI and the batch UI.
     */
    public boolean locationMode, resetPending, focusSearch;


    /**
     * Override that returns a layout resource id.
     */
    @Override public final int getLayoutId() {
        return 2131558443;
    }


    /**
     * setProduct assigns selectedProduct again, so the assignment here only matters for code that
     * runs before it.
     */
    @Override public final void onProductSelected(ProductRecord pr) {
        selectedProduct = pr;
        setProduct(selectedProduct);
    }

    /**
     * Takes the same path as onProductSelected, with newProduct sent on to setProduct.
     */
    public final void onProductChanged(ProductRecord currentProduct, ProductRecord newProduct) {
        selectedProduct = newProduct;
        setProduct(selectedProduct);
    }

    /**
     * Uses only the barcode of the scanned record, so the item fields are filled from the database
     * row, not from the passed object.
     */
    public final void onProductScanned(ProductRecord pr) {
        lookupProductByBarcode(pr.barcode);
    }

    /**
     * Looks the barcode up in productDatabase and copies five product fields into item; price,
     * quantity and id keep their old values.
     */
    public final void lookupProductByBarcode(String barcode) {
        selectedProduct = productDatabase.getGoodsByBarcode(barcode);
        // On a miss selectedProduct becomes null but item keeps the previous product fields;
        // refreshView still runs and reloads attributes and locations for item.id.
        if (selectedProduct == null) {
            TextViewUtils.showToast("Nie znaleziono towaru o kodzie kreskowym: " + barcode);
        } else {
            item.productId = selectedProduct.itemId;
            item.symbol = selectedProduct.symbol;
            item.productName = selectedProduct.name;
            item.barcode = selectedProduct.barcode;
            item.unit = selectedProduct.unitSymbol;
        }
        refreshView();
    }

    /**
     * Shows or hides the section and swaps the end drawable to match the new state.
     */
    public final void toggleSection(TextView lokalizacjaExpander, View locationsSection) {
        if (locationsSection.getVisibility() == View.VISIBLE) {
            locationsSection.setVisibility(View.GONE);
            lokalizacjaExpander.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(2131230865), null);
        } else {
            locationsSection.setVisibility(View.VISIBLE);
            lokalizacjaExpander.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(2131230864), null);
        }
    }

    /**
     * postReset(300) runs first on every path. Each branch ends with refreshLocations, which
     * rebuilds the adapter and clears the entry fields.
     */
    public final void addOrUpdateLocation(OrderLine line) {
        postReset(300);
        // equals on BigDecimal checks scale as well as value, so 0 matches here but 0.000 does not
        // and goes on to the update or add branch.
        if (line.quantity.equals(BigDecimal.ZERO)) {
            locations.removeIf(new RemoveLocationFilter(line, (byte) 2));
            refreshLocations();
            return;
        }
        // Addresses match without regard to case and the quantity is replaced, not added: entering
        // "a-01" with 5 over an existing "A-01" with 2 leaves one row "A-01" with 5.
        for (Object o : locations) {
            OrderLine existingItem = (OrderLine) o;
            if (existingItem.address.equalsIgnoreCase(line.address)) {
                existingItem.quantity = line.quantity;
                refreshLocations();
                return;
            }
        }
        locations.add(line);
        refreshLocations();
    }

    /**
     * Same merge as for locations, matching codes without regard to case and replacing the
     * quantity; this path has no removal for zero.
     */
    public final void addOrUpdateBatch(BatchStock batch) {
        postReset(300);
        for (Object o : batches) {
            BatchStock existingBatch = (BatchStock) o;
            if (existingBatch.code.equalsIgnoreCase(batch.code)) {
                existingBatch.quantity = batch.quantity;
                refreshBatches();
                return;
            }
        }
        batches.add(batch);
        refreshBatches();
    }

    /**
     * Builds a line from the two entry fields; it returns at once without a position.
     */
    public final void addLocation(boolean check) {
        if (item == null) return;
        OrderLine line = new OrderLine();
        line.address = locationSearch.getText().toString();
        line.quantity = Strings.toDecimal(quantitySearch);

        // With check, all problems are put into one message and nothing is added. Without check,
        // as called from onScanned, bad input is dropped without a message.
        if (check) {
            String err = "";
            if (TextUtils.isEmpty(line.address)) {
                err += "\nPole \"Lokalizacja\" jest puste!";
            }
            if (line.quantity.compareTo(BigDecimal.ZERO) <= 0) {
                err += "\nWartość pola \"Ilość\" jest niepoprawna!";
            }
            if (!TextUtils.isEmpty(err)) {
                DateFormatter.showMessage(this, err);
                return;
            }
        }
        // postReset(0) runs after validation passes, or whenever check is false, even when the
        // later guards then drop the line.
        postReset(0);
        if (TextUtils.isEmpty(line.address)) return;
        if (line.quantity.compareTo(BigDecimal.ZERO) <= 0) return;
        addOrUpdateLocation(line);
    }

    /**
     * Batch counterpart of addLocation, reading the code from batchSearch and the quantity from
     * relatedSearch.
     */
    public final void addBatch(boolean check) {
        if (item == null) return;
        BatchStock batch = new BatchStock();
        batch.code = batchSearch.getText().toString();
        batch.quantity = Strings.toDecimal(relatedSearch);

        if (check) {
            String err = "";
            // When batchPrefix is "" every code starts with it, so this test never fails in that
            // case.
            if (!batch.code.startsWith(batchPrefix)) {
                err += "\nZeskanowany kod kreskowy nie jest kodem partii!";
            }
            if (TextUtils.isEmpty(batch.code)) {
                err += "\nPole \"Kod partii\" jest puste!";
            }
            // A quantity of 0 passes here (only negative values fail), unlike the location path,
            // which needs more than 0.
            if (batch.quantity.compareTo(BigDecimal.ZERO) < 0) {
                err += "\nWartość pola \"Ilość\" jest niepoprawna!";
            }
            if (!TextUtils.isEmpty(err)) {
                DateFormatter.showMessage(this, err);
                return;
            }
        }
        postReset(0);
        if (TextUtils.isEmpty(batch.code)) return;
        if (batch.quantity.compareTo(BigDecimal.ZERO) < 0) return;
        addOrUpdateBatch(batch);
    }

    /**
     * Opens a dialog for one location, showing its address and its quantity to three decimals,
     * with the quantity also in an editable field.
     */
    public final void showLocationDialog(OrderLine location) {
        AppDialogBuilder dlgBuilder = new AppDialogBuilder(this);
        // The inflated view is put into the builder params before create(), so the dialog is built
        // around it; the later findViewById calls search this view, not the activity.
        View footerView = getLayoutInflater().inflate(2131558525, null);
        ((DialogParams) dlgBuilder.params).view = footerView;
        AppAlertDialog dialog = dlgBuilder.create();

        TextView locationTv = footerView.findViewById(2131362877);
        locationTv.setText(location.address);

        TextView currentQuantityTv = footerView.findViewById(2131362919);
        currentQuantityTv.setText(DateFormatter.format("%.3f", location.quantity));

        TextView cancelButton = footerView.findViewById(2131363003);
        // Every listener gets the dialog and this location object, so its action works on the list
        // entry itself; the byte argument differs between listeners.
        cancelButton.setOnClickListener(new ActionClickListener((Object) this, dialog, location, (byte) 12));

        EditText qtyEditText = footerView.findViewById(2131362184);
        qtyEditText.setText(DateFormatter.format("%.3f", location.quantity));

        TextView okButton = footerView.findViewById(2131362978);
        // The listener gets qtyEditText so that it can read the edited quantity when the button is
        // clicked.
        okButton.setOnClickListener(new DialogActionClickListener(this, (Object) dialog, location, qtyEditText, (byte) 9));

        TextView scanButton = footerView.findViewById(2131362880);
        scanButton.setOnClickListener(new WarehousePositionClickListener(this, dialog, (byte) 1));
        DateFormatter.prepareDialog(this, dialog);
        DateFormatter.showDialog(dialog);
    }

    /**
     * Same dialog built from a batch layout: the batch code in place of the address and different
     * byte arguments for the three listeners.
     */
    public final void showBatchDialog(BatchStock batch) {
        AppDialogBuilder dlgBuilder = new AppDialogBuilder(this);
        View footerView = getLayoutInflater().inflate(2131558526, null);
        ((DialogParams) dlgBuilder.params).view = footerView;
        AppAlertDialog dialog = dlgBuilder.create();

        TextView locationTv = footerView.findViewById(2131362938);
        locationTv.setText(batch.code);

        TextView currentQuantityTv = footerView.findViewById(2131362919);
        currentQuantityTv.setText(DateFormatter.format("%.3f", batch.quantity));

        TextView cancelButton = footerView.findViewById(2131363003);
        cancelButton.setOnClickListener(new ActionClickListener((Object) this, dialog, batch, (byte) 11));

        EditText qtyEditText = footerView.findViewById(2131362184);
        qtyEditText.setText(DateFormatter.format("%.3f", batch.quantity));

        TextView okButton = footerView.findViewById(2131362978);
        okButton.setOnClickListener(new DialogActionClickListener(this, (Object) dialog, batch, qtyEditText, (byte) 8));

        TextView scanButton = footerView.findViewById(2131362880);
        scanButton.setOnClickListener(new WarehousePositionClickListener(this, dialog, (byte) 0));

        DateFormatter.prepareDialog(this, dialog);
        DateFormatter.showDialog(dialog);
    }

    /**
     * In locationMode it sums the adapter rows and skips null quantities (rows of 2.5 and 1 give
     * 3.5); otherwise it parses quantityInput.
     */
    public final BigDecimal totalQuantity(){
        BigDecimal quantity = BigDecimal.ZERO;
        if (locationMode) {
            for (Object o : locationAdapter.items) {
                BigDecimal d = ((OrderLine) o).quantity;
                if (d != null) {
                    quantity = quantity.add(d);
                }
            }
            return quantity;
        }
        return Strings.toDecimal(quantityInput);
    }

    /**
     * Linear search on typeId with case-sensitive equals; it returns the first match or null.
     */
    public final DocumentLineAttribute findAttribute(String alias) {
        for (Object o : attributes) {
            DocumentLineAttribute info = (DocumentLineAttribute) o;
            if (info.typeId.equals(alias))
                return info;
        }

        return null;
    }

    /**
     * "+" adds one. Any other op subtracts one only when the value is at least 1, so it cannot go
     * below zero: 1.5 becomes 0.500, and 0.4 stays 0.400.
     */
    public final void adjustQuantity(String op) {
        BigDecimal quantity = Strings.toDecimal(quantityInput);
        if (op.equals("+"))
            quantity = quantity.add(BigDecimal.ONE);
        else if (quantity.compareTo(BigDecimal.ONE) >= 0)
            quantity = quantity.subtract(BigDecimal.ONE);
        quantityInput.setText(DateFormatter.format("%.3f", quantity));
    }

    /**
     * Rebuilds the whole editor from item: the details HTML, the quantity, the attribute inputs
     * and the location list, and it empties batches. It reads item.id without a null check.
     */
    public final void refreshView() {
        nameView.setText(item.productName);
        StringBuilder sb = new StringBuilder(Strings.concat3("Kod kreskowy: <b>", item.barcode, "</b>"));
        sb.append("<br/>");
        sb.append("Symbol: <b>").append(item.symbol).append("</b>");
        sb.append("<br/>");
        sb.append("Jedn. ewidencyjna: <b>").append(item.unit).append("</b>");
        sb.append("<br/>");
        sb.append(String.format("Cena: <b>%s</b>", item.price));
        Spanned spanned = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY);
        detailsView.setText(spanned);
        // In locationMode the quantity comes from the location rows, so the quantity box is hidden
        // and item.quantity is not put into it.
        if (locationMode) {
            quantityContainer.setVisibility(View.VISIBLE);
            if(selectedProduct !=null){
                TextView messageTV = findViewById(2131362906);
                String linked_docs = "brak";
                messageTV.setText(linked_docs);
            }
        } else {
            quantityContainer.setVisibility(View.GONE);
            quantityInput.setText(DateFormatter.format("%.3f", item.quantity));
        }
        // Removing the old views first keeps repeated calls from stacking up duplicate inputs.
        attributesContainer.removeAllViews();

        // attribute values stored for this document position
        int positionId = item.id;
        // A failed query is only logged, so attributes becomes the empty or partly filled list.
        ArrayList infoList = new ArrayList<>();
        try {
            String sql = ("SELECT dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX FROM DOK_MAG_POZ_INF dmpi  WHERE dmpi.DMPOZ_ID = "
                    + positionId).concat(" ORDER BY dmpi.DMPOZINF_NAZWA");
            RecordCursor cursor = new RecordCursor(currentConfig.rawQuery(sql), (byte) 11);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    infoList.add(cursor.readPositionInfo());
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("DokMagPozInfArrayList: ", e.getMessage());
        }
        // Must be assigned before the loop because findAttribute reads this.attributes for each
        // input.
        this.attributes = infoList;

        // Adds a label and one input for each configured info type; the label code picks the kind
        // of input, and codes other than the five cases add nothing.
        ArrayList positionInfos = currentConfig.getPositionInfoTypes();
        for (Object o : positionInfos) {
            DecompletionItem info = (DecompletionItem) o;

            // Example: a type whose value is "Seria", with an empty unit and enabled false, gets
            // the title "Seria" and the hint "Seria (opcjonalne)".
            String title = info.value;
            String typeId = info.name;
            String placeholder = info.unit;
            if (TextUtils.isEmpty(placeholder))
                placeholder = title;
            if (!info.enabled)
                placeholder += " (opcjonalne)";

            switch (info.label){
                case "D":
                    ContextThemeWrapper ctw = new ContextThemeWrapper(this, 2132018763);
                    TextView tv = new TextView(ctw);
                    tv.setText(title);
                    attributesContainer.addView(tv);

                    ctw = new ContextThemeWrapper(this, 2132018741);
                    EditText dateEditText = new EditText(ctw);
                    dateEditText.setHint(placeholder);
                    // The date field cannot be typed into; a DateFieldClickListener is created
                    // with it.
                    dateEditText.setFocusable(false);
                    dateEditText.setClickable(false);

                    DocumentLineAttribute attr = findAttribute(typeId);
                    if (attr != null) dateEditText.setText(attr.value);

                    // Each watcher gets the info type and a byte, so it can route edits to the
                    // attribute of that type.
                    PositionTextWatcher textWatcher = new PositionTextWatcher(this, info,(byte)1);
                    dateEditText.addTextChangedListener(textWatcher);
                    new DateFieldClickListener(this, dateEditText, null);
                    attributesContainer.addView(dateEditText);

                    break;

                case "L":
                    ctw = new ContextThemeWrapper(this, 2132018763);
                    tv = new TextView(ctw);
                    tv.setText(title);
                    attributesContainer.addView(tv);

                    ctw = new ContextThemeWrapper(this, 2132018742);
                    // The tv variable is reused to hold an EditText, so this input is typed as a
                    // TextView.
                    tv = new EditText(ctw);
                    tv.setHint(placeholder);

                    attr = findAttribute(typeId);
                    if (attr != null)
                        tv.setText(attr.value);

                    textWatcher = new PositionTextWatcher(this,info, (byte)2);
                    tv.addTextChangedListener(textWatcher);

                    attributesContainer.addView(tv);
                    break;

                case "T":
                    ctw = new ContextThemeWrapper(this, 2132018763);
                    tv = new TextView(ctw);
                    tv.setText(title);
                    attributesContainer.addView(tv);

                    ctw = new ContextThemeWrapper(this, 2132018745);
                    EditText textEditText = new EditText(ctw);
                    textEditText.setHint(placeholder);

                    attr = findAttribute(typeId);
                    if (attr != null)
                        textEditText.setText(attr.value);

                    textWatcher = new PositionTextWatcher(this, info, (byte)0);
                    textEditText.addTextChangedListener(textWatcher);
                    attributesContainer.addView(textEditText);
                    // The text field whose typeId equals batchGuidPrefix gets scanned batch
                    // barcodes in onScanned. Because batchGuidPrefix is upper-cased, the typeId
                    // has to be upper case to match.
                    if (!TextUtils.isEmpty(batchGuidPrefix) && typeId.equals(batchGuidPrefix)) {
                        focusedAttributeView = textEditText;
                    }
                    break;
                case "B":

                    ctw = new ContextThemeWrapper(this, 2132018763);
                    tv = new TextView(ctw);
                    tv.setText(title);
                    attributesContainer.addView(tv);
                    AttributeCheckBox cb = new AttributeCheckBox(this, 0);
                    cb.setText(placeholder);
                    attr = findAttribute(typeId);
                    if (attr != null) {
                        // Checked only when the stored value equals "1".
                        cb.setChecked(DateFormatter.nullToEmpty(attr.value).equals("1"));
                    }
                    cb.setOnCheckedChangeListener(new CheckedChangeListener(this, info, (byte) 1));
                    attributesContainer.addView(cb);
                    break;

                case "S":
                    ctw = new ContextThemeWrapper(this, 2132018763);
                    tv = new TextView(ctw);
                    tv.setText(title);
                    attributesContainer.addView(tv);

                    Spinner spinner = new Spinner(this);

                    ArrayList<DisplayLabel> displayItems = currentConfig.getInfoValues(typeId);
                    // A blank entry goes in at index 0, so a stored value that matches no entry
                    // leaves the blank row selected.
                    displayItems.add(0, new DisplayLabel("", "", "", ""));

                    ArrayAdapter<DisplayLabel> displayLabelArrayAdapter = new ArrayAdapter<DisplayLabel>(this, 2131558597, displayItems);
                    displayLabelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(displayLabelArrayAdapter);

                    DocumentLineAttribute info_a = findAttribute(typeId);
                    if (info_a != null) {
                        // Without a stored valueId the stored text is matched against titles;
                        // otherwise valueId is matched against keys.
                        if (TextUtils.isEmpty(info_a.valueId)) {
                            for (DisplayLabel dl : displayItems) {
                                if (dl.title.equals(info_a.value)) {
                                    spinner.setSelection(displayLabelArrayAdapter.getPosition(dl));
                                    break;
                                }
                            }
                        } else {
                            for (DisplayLabel dl : displayItems) {
                                if (dl.key.equals(info_a.valueId)) {
                                    spinner.setSelection(displayLabelArrayAdapter.getPosition(dl));
                                    break;
                                }
                            }
                        }
                    }

                    // The listener is attached after setSelection, so the selection made while
                    // loading goes through setSelection, not through this router.
                    spinner.setOnItemSelectedListener(new ItemSelectedRouter(this, displayLabelArrayAdapter, info, (byte)4));
                    attributesContainer.addView(spinner);

                    break;
            }
        }
        // Locations are reloaded from DOK_MAG_POZ_MWS for this position, so unsaved location edits
        // are lost on every refreshView.
        this.locations = new ArrayList<>();
        if (item != null) {
            int locationPositionId = item.id;
            ArrayList locationList = new ArrayList<>();
            try {
                String sql = "SELECT dmpm.DMPM_ID as _id,dmpm.DMPM_ID,dmpm.DMPOZ_ID,dmpm.MWS_ADRES,dmpm.MWS_ILOSC  FROM DOK_MAG_POZ_MWS dmpm  WHERE dmpm.DMPOZ_ID = "
                        + locationPositionId;
                RecordCursor cursor = new RecordCursor(currentConfig.rawQuery(sql), (byte) 12);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        locationList.add(cursor.readDocLocation());
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                Log.e("DokMagPozMwsArrayList: ", e.getMessage());
            }
            this.locations = locationList;
        }
        refreshLocations();
        // Batches are not read from the database, so each refresh starts them empty.
        this.batches = new ArrayList();
        refreshBatches();
    }

    /**
     * batchScanMode chooses the adapter that pos indexes, and opens the batch or location dialog
     * for that row.
     */
    public final void openItem(int pos) {
        if(batchScanMode) {
            BatchStock batchStock = (BatchStock) batchAdapter.items.get(pos);
            if(batchStock != null) {
                showBatchDialog(batchStock);
            }

        }else {
            OrderLine loc = (OrderLine) locationAdapter.items.get(pos);
            if(loc != null) {
                showLocationDialog(loc);
            }
        }
    }

    /**
     * Sums the location rows even in batch mode, then clears all four entry fields. This runs
     * after every list change, so any typed but uncommitted entry is cleared too.
     */
    public final void updateTotals() {
        BigDecimal quantity = BigDecimal.ZERO;
        for (Object o : locationAdapter.items) {
            BigDecimal d = ((OrderLine) o).quantity;
            if (d != null) {
                quantity = quantity.add(d);
            }
        }
        totalQuantity.setText(DateFormatter.format("%.3f",quantity));
        locationSearch.setText("");
        quantitySearch.setText("");
        if (locationMode) {
            locationSearch.requestFocus();
        }

        batchSearch.setText("");
        relatedSearch.setText("");
        if (batchScanMode) {
            batchSearch.requestFocus();
        }
    }

    /**
     * Does nothing for an unsaved position (id 0 or below). It replaces all stored attribute rows
     * with the in-memory list.
     */
    public final void saveAttributes() {
        int item_id = item.id;
        if (item_id <= 0)
            return;
        // Only the delete is inside the transaction; each insert below is its own write.
        currentConfig.database.beginTransaction();
        try {
            currentConfig.database.delete("DOK_MAG_POZ_INF", "DMPOZ_ID = ?", new String[]{String.valueOf(item_id)});
            currentConfig.database.setTransactionSuccessful();
        } finally {
            currentConfig.database.endTransaction();
        }
        // Every attribute is tied to item.id before it is written.
        for (Object o : attributes) {
            DocumentLineAttribute info = (DocumentLineAttribute) o;
            info.documentId = item.id;
            ContentValues values = info.toContentValues();
            // The id column is dropped so that the database assigns new keys and no old row id
            // collides.
            values.remove("DMPOZINF_ID");
            currentConfig.database.insert("DOK_MAG_POZ_INF", null, values);
        }
    }

    /**
     * Does nothing for an unsaved position, then deletes the stored location rows and inserts the
     * list again.
     */
    public final void saveLocations() {
        int item_id = item.id;
        if (item_id <= 0)
            return;
        currentConfig.database.delete("DOK_MAG_POZ_MWS", "DMPOZ_ID = ?", new String[]{String.valueOf(item_id)});
        for (Object o : locations) {
            OrderLine loc = (OrderLine) o;
            loc.positionId = item.id;
            ContentValues values = new ContentValues();
            if (loc.id > 0) {
                values.put("DMPM_ID", Integer.valueOf(loc.id));
            }
            values.put("DMPOZ_ID", Integer.valueOf(loc.positionId));
            values.put("MWS_ADRES", loc.address);
            // A null quantity is stored as 0.
            BigDecimal quantity = loc.quantity;
            if (quantity == null) {
                quantity = BigDecimal.ZERO;
            }
            // The quantity is stored as a double, so BigDecimal precision is cut to what a double
            // holds.
            values.put("MWS_ILOSC", Double.valueOf(quantity.doubleValue()));
            // rows are always inserted with a new key
            values.remove("DMPM_ID");
            currentConfig.database.insert("DOK_MAG_POZ_MWS", null, values);
        }
    }


    /**
     * Changes the in-memory list only; nothing is stored until saveAttributes.
     */
    public final void updateAttribute(String key,String value, String guid){
        DocumentLineAttribute attr = findAttribute(key);
        // A new attribute is built from the config type with that symbol, with id 0 and the
        // current date, using the same name, value, unit and label fields as refreshView.
        if(attr == null){
            DecompletionItem info = currentConfig.findTypeBySymbol(key);
            attr = new DocumentLineAttribute(0, item.id, new Date(), info.name, info.value, info.unit, info.label, info.enabled, value, guid, null);
            attributes.add(attr);
        }else{
            // Replaces both the text and the valueId and clears extraData, so a value typed as
            // text with a null guid loses any earlier list choice.
            attr.value  = value;
            attr.valueId  = guid;
            attr.extraData = null;
        }
    }

    /** The batches scanned for the product shown; a new product starts without them. */
    public final ArrayList getInfoPanel() {
        return batches != null ? batches : new ArrayList();
    }

    /**
     * Switches the editor to another product. It clears the stock text, the message and the batch
     * list first.
     */
    public final void setProduct(ProductRecord product) {
        selectedProduct = product;
        setStockLevel("");
        clearMessage();
        // clear() empties the batches list object itself, and the batch adapter was built over
        // that object.
        getInfoPanel().clear();

        // A null product sets item to null, which makes addLocation and addBatch return at once
        // until a product is set again.
        if (product == null) {
            item = null;
            quantityInput.setText("0");
            showProductInfo(selectedProduct, null);
            clearMessage();
            setStockLevel("");
            TextViewUtils.setVisible(detailsLayout, false);
            TextViewUtils.setEnabled(editLayout, false);
            searchInput.setText("");
            // The return is only reached when focusSearch is true.
            if(focusSearch) {
                searchInput.requestFocus();
                return;
            }
        } else {
            try {
                showProductInfo(product, null);

                if (resetPending) {
                    resetPending = false;
                }
                productDatabase.getGoodsById(product.id);
                Long documentId = (long) document.id.intValue();
                String productId = product.itemId;
                // The document id is joined into the SQL text; the product id goes in as a bound
                // argument.
                String sql = Strings.appendValue(documentId,
                        "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST  FROM DOK_MAG_POZ dmp  WHERE 1 = 1  AND dmp.DM_ID = ");
                String sql2 = (productId != null ? sql.concat(" AND dmp.ID_TOWARU = ?") : sql)
                        .concat(" ORDER BY dmp.DMPOZ_ID");
                // Without a product itemId the query matches every position of the document.
                String[] sqlArgs = productId != null ? new String[]{productId} : null;
                DocumentPositionCursor pc = new DocumentPositionCursor(currentConfig.database.rawQuery(sql2, sqlArgs));
                int count = pc.getCount();
                // item is replaced only when exactly one position matches. With zero or several
                // matches the details are hidden and item keeps its previous value.
                TextViewUtils.setVisible(detailsLayout, count == 1);
                if (count == 1) {
                    item = (WarehouseDocumentPosition) pc.read();
                }
                pc.close();
            } catch (Exception e) {
                DateFormatter.showError(this, e);
            }
        }
    }

    public final void refreshLocations() {
        this.locationAdapter = new StockAdapter(this, this.locations,this,(byte) 0);
        this.locationRecyclerView.setAdapter(this.locationAdapter);
        updateTotals();
    }

    public final void refreshBatches() {
        this.batchAdapter = new StockAdapter(this, this.batches, this,(byte)1);
        this.batchRecyclerView.setAdapter(this.batchAdapter);
        updateTotals();
    }

    @Override public final void onClick(View v) {
        int id = v.getId();
        if (id == 2131362006) launchScanner(null);
        else if (id == 2131362017) searchInput.setText("");
    }

    /**
     * Resolves the position and its document before any view is set up; either lookup failing
     * shows a message and finishes the activity.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(2131952413));

        //odczyt centralnego ID z listy dokumentów
        int id = getIntent().getIntExtra("DMPOZ_ID", 0);

        // DM_ID is used only for a new position; when DMPOZ_ID is given, the document id is taken
        // from the loaded position.
        int dmId = getIntent().getIntExtra("DM_ID", 0);
        if(id > 0){
            item = this.currentConfig.loadDocument(id);
            if (item == null) {
                DateFormatter.showMessage(this, "Brak pozycji dokumentu!");
                finish();
                return;
            }
            dmId = item.documentId;
        }

        document  = this.currentConfig.getDokMag(dmId);
        if (document == null) {
            DateFormatter.showMessage(this, "Brak dokumentu!");
            finish();
            return;
        }
        // applyScanSetting has to run first, because the inherited scan fields copied below are
        // set by it.
        applyScanSetting(document.scanSetting);
        locationMode = scanEnabled;
        scanPrefix = scanTitle;
        locationPrefix = super.scanSuffix;
        scanSuffix = newline;
        searchInput = inputField;
        quantityInput = quantityField;
        //bo tutaj moze byc nowa pozycja wiec item nie istnieje
        if (item == null) {
            // A new position has id 0, so saveAttributes and saveLocations skip it.
            item = new WarehouseDocumentPosition(0, document.id.intValue(), null, null, null, null, null, null, BigDecimal.ZERO, null,null,null);
        }
        // Loads the product of an existing position so that the scan routes see a product is
        // already chosen.
        if(!TextUtils.isEmpty(item.productId)) {
            selectedProduct = productDatabase.getGoodsByProductId(item.productId);
        }

        searchInput.addTextChangedListener(new EditedTextWatcher(this));

        batchPrefix = "";
        // Each getKonfig setting is used only when present and not blank; otherwise the field
        // keeps the default set just before.
        ConfigEntry prefixSetting = this.currentConfig.getKonfig("POCZATEK_KRESKOWY_PARTII");
        if (prefixSetting != null && !prefixSetting.value.isEmpty()) {
            batchPrefix = prefixSetting.value;
        }

        batchGuidPrefix = "";
        prefixSetting = this.currentConfig.getKonfig("KOD_KRESKOWY_PARTII_GUID");
        if (prefixSetting != null && !prefixSetting.value.isEmpty()) {
            batchGuidPrefix = prefixSetting.value.toUpperCase();
        }

        defaultProduct = null;
        prefixSetting = this.currentConfig.getKonfig("TOWAR_DOMYSLNY");
        if (prefixSetting != null && !prefixSetting.value.isEmpty()) {
            String productId = prefixSetting.value;
            // The product id from the setting is first turned into a numeric goods id; when no
            // goods row exists, defaultProduct stays null.
            Integer id2 = productDatabase.getGoodsIdByProductId(productId);
            if (id2 != null) {
                defaultProduct = productDatabase.getGoodsById(id2);
            }
        }

        useDecimal = AplikacjaIMag.instance.getBooleanPref(2131951881, getResources().getBoolean(2131034132));


        nameView = findViewById(2131363002);
        detailsView = findViewById(2131363000);
        // These aliases give setProduct the real views to hide or disable.
        detailsLayout = detailsView;
        quantityContainer = (LinearLayout)findViewById(2131362425);
        editLayout = quantityContainer;
        qrcodeTV = findViewById(2131362917);
        // These buttons and labels all get a DokMagPozycjaClickListener and differ only in the
        // byte argument.
        qrcodeTV.setOnClickListener(new DokMagPozycjaClickListener(this, (byte) 6));

        attributesContainer = (LinearLayout)findViewById(2131362430);
        // Starts hidden, but refreshView still fills it with the attribute inputs.
        attributesContainer.setVisibility(View.GONE);
        Button addTextButton = findViewById(2131362025);
        addTextButton.setOnClickListener(new DokMagPozycjaClickListener(this,(byte) 2));
        Button addLocationButton = findViewById(2131361990);
        addLocationButton.setOnClickListener(new DokMagPozycjaClickListener(this,(byte) 3));

        // For an approved document some buttons are hidden or relabelled and a warning is shown
        // that changes to the position will not be applied.
        if(document.isApproved()){
            addTextButton.setVisibility(View.GONE);
            findViewById(2131363137).setVisibility(View.GONE);
            addLocationButton.setText(2131952499);
            TextView v = findViewById(2131362903);
            v.setVisibility(TextView.VISIBLE);
            v.setText("Dokument jest zatwierdzony! Żadne zmiany w pozycji dokumentu nie zostaną uwzględnione!");
        }

        locationsSection = (LinearLayout)findViewById(2131362438);
        lokalizacjaExpander = findViewById(2131362951);
        // The header is passed to toggleSection together with the section it shows or hides.
        lokalizacjaExpander.setOnClickListener(new DokMagPozycjaClickListener(this,(byte) 4));
        locationsContainer = (LinearLayout)findViewById(2131362437);

        locationRecyclerView = (RecyclerView)findViewById(2131362708);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        this.locationRecyclerView.setLayoutManager(lm);
        locationSearch = (EditText)findViewById(2131362193);
        // The same listener class serves both entry rows; the byte argument separates the location
        // row (0) from the batch row (1).
        locationSearch.setOnTouchListener(new ClearIconTouchListener(this, (byte) 0));
        quantitySearch = (EditText)findViewById(2131362194);
        quantitySearch.setOnKeyListener(new AddLineKeyListener(this,(byte)0));


        // The switch change is handed to CheckedChangeDispatcher.
        batchSection = (LinearLayout)findViewById(2131362446);
        ((SwitchCompat)findViewById(2131362807)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this,(byte)0));

        batchContainer = (LinearLayout)findViewById(2131362445);

        batchRecyclerView = (RecyclerView)findViewById(2131362709);
        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        this.batchRecyclerView.setLayoutManager(lm2);

        batchSearch = (EditText)findViewById(2131362202);
        batchSearch.setOnTouchListener(new ClearIconTouchListener(this, (byte) 1));
        relatedSearch = (EditText)findViewById(2131362201);
        relatedSearch.setOnKeyListener(new AddLineKeyListener(this,(byte)1));

        stockContainer2 = (LinearLayout)findViewById(2131362422);

        // The activity-level total label; the dialogs look up the same id inside their own
        // layouts.
        totalQuantity = findViewById(2131362919);

        ((TextView) findViewById(2131362898)).setOnClickListener(new DokMagPozycjaClickListener(this, (byte) 5));
        ((TextView) findViewById(2131362899)).setOnClickListener(new DokMagPozycjaClickListener(this, (byte) 7));

        TextView qty_add = findViewById(2131361995);
        qty_add.setOnClickListener(new DokMagPozycjaClickListener(this, (byte) 0));

        TextView qty_sub = findViewById(2131361994);
        qty_sub.setOnClickListener(new DokMagPozycjaClickListener(this,(byte) 1));

        // Only one entry UI is shown: location rows when locationMode is true, otherwise the batch
        // section with its list container hidden.
        if (locationMode) {
            this.locationsSection.setVisibility(View.VISIBLE);
            this.locationsContainer.setVisibility(View.VISIBLE);
            this.batchSection.setVisibility(View.GONE);
            this.stockContainer2.setVisibility(View.GONE);
        } else {
            this.locationsSection.setVisibility(View.GONE);
            this.locationsContainer.setVisibility(View.GONE);
            this.batchSection.setVisibility(View.VISIBLE);
            this.batchContainer.setVisibility(View.GONE);
            this.stockContainer2.setVisibility(View.VISIBLE);
        }

        // Set before refreshView so that the first refresh and scans take the location route.
        batchScanMode = false;
        // Must come after every findViewById above, because refreshView writes into these views.
        refreshView();
    }

    /**
     * Routes a scanned code. Empty codes are dropped; a code is handled only once it carries both
     * scanPrefix and scanSuffix.
     */
    @Override public final void onScanned(int type, String code) {
        if (TextUtils.isEmpty(code))
            return;

        // For these two scan types the wrappers are added when missing: with prefix P and suffix
        // S, "123" becomes "P123S". Codes of other types must already carry both to be handled.
        if (Strings.isType(type, 2)) {
            if (!code.startsWith(scanPrefix))
                code = Strings.appendAll(new StringBuilder(), scanPrefix, code);
            if (!code.endsWith(scanSuffix))
                code = Strings.concat2(code, scanSuffix);
        }
        if (Strings.isType(type, 3)) {
            if (!code.startsWith(scanPrefix))
                code = Strings.appendAll(new StringBuilder(), scanPrefix, code);
            if (!code.endsWith(scanSuffix))
                code = Strings.concat2(code, scanSuffix);
        }
        // The search field is cleared so that the raw scan text does not stay in it.
        if (code.startsWith(scanPrefix) && code.endsWith(scanSuffix)) {
            searchInput.setText("");
            String str = DateFormatter.strip(code, scanPrefix, scanSuffix);
            if (TextUtils.isEmpty(str))
                return;
            String barcode = DateFormatter.normalize(str);
            // A location scan needs locationMode and the location prefix; what is left after
            // stripping the prefix is the address.
            if (this.locationMode && DateFormatter.hasPrefix(barcode, this.locationPrefix)) {
                str = DateFormatter.strip(barcode, this.locationPrefix, "");
                if (TextUtils.isEmpty(str))
                    return;
                // Any location still typed in the entry fields is committed first, without checks,
                // before the scanned address is handled.
                addLocation(false);
                OrderLine loc = null;
                for (Object o : this.locationAdapter.items) {
                    OrderLine location = (OrderLine) o;
                    if (location.address.equalsIgnoreCase(str)) {
                        loc = location;
                        break;
                    }
                }
                // A new address is put into the entry field and focus moves to the quantity; a
                // known address opens its dialog instead.
                if (loc == null) {
                    this.locationSearch.setText(str);
                    this.quantitySearch.requestFocus();
                    postRefresh();
                    return;
                }
                showLocationDialog(loc);
                return;
            }
            if (this.batchScanMode) {
                // Without a batch prefix no code can be recognised as a batch, so the scan is
                // dropped.
                if (TextUtils.isEmpty(this.batchPrefix))
                    return;
                if (barcode.startsWith(this.batchPrefix)) {
                    addBatch(false);
                    BatchStock batch = null;
                    for (Object o : this.batchAdapter.items) {
                        BatchStock candidate = (BatchStock) o;
                        // The batch code is the whole barcode with its prefix; it is compared
                        // without regard to case.
                        if (candidate.code.equalsIgnoreCase(barcode)) {
                            batch = candidate;
                            break;
                        }
                    }
                    if (batch == null) {
                        this.batchSearch.setText(barcode);
                        this.relatedSearch.requestFocus();
                        postRefresh();
                        return;
                    }
                    showBatchDialog(batch);
                    return;
                }
                DateFormatter.showMessage(this,
                        "Zeskanowany kod kreskowy nie jest kodem partii!\nSprawdź kod i spróbuj ponownie");
                return;
            }
            // Outside batch mode a batch-prefixed barcode goes to the batch attribute field, if
            // that field exists; any other code is looked up as a product barcode.
            if (!TextUtils.isEmpty(this.batchPrefix) &&
                    barcode.startsWith(this.batchPrefix)) {
                if (focusedAttributeView != null) {
                    focusedAttributeView.setText(barcode);
                    // With no product chosen, the position is filled from defaultProduct with
                    // quantity 0, VAT 23.0 and no price or discount.
                    if (selectedProduct == null && defaultProduct != null) {
                        item.batchId = barcode;
                        item.productId = defaultProduct.itemId;
                        item.symbol = defaultProduct.symbol;
                        item.productName = defaultProduct.name;
                        item.barcode = defaultProduct.barcode;
                        item.unit = defaultProduct.unitSymbol;
                        item.quantity = BigDecimal.valueOf(0);
                        item.vatRate = new BigDecimal("23.0");
                        item.price = null;
                        item.discount = null;

                        selectedProduct = productDatabase.getGoodsByProductId(item.productId);
                        refreshView();
                        // refreshView removed the old attribute views and made
                        // focusedAttributeView point to the new field, so the barcode has to be
                        // written again.
                        if (focusedAttributeView != null)
                            focusedAttributeView.setText(barcode);
                    }
                }
            } else {
                lookupProductByBarcode(barcode);
            }
        }
    }
}
