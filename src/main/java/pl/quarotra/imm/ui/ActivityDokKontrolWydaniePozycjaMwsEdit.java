/*
 * Runs a screen for checking one position of a control issue document. It shows the product data,
 * the stock locations and the extra attributes, and lets the user confirm the issue location and
 * the counted quantity. onCreate reads the position id, document id and optional scan results from
 * the launching Intent, then loads the position and its parent document, and finishes at once if
 * either is absent. Scans arrive through onScanned, which fills the location field, raises the
 * quantity by the scanned unit's multiplier, or saves and hands a barcode back to the caller.
 * saveAndValidate checks both fields against the loaded position and writes them through
 * currentConfig, so it needs item and both edit fields already set by onCreate.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.IssueLocationClickListener;
import unnamed.AppUtils;
import unnamed.AttributeCheckBox;
import unnamed.RowList;
import unnamed.ClearButtonTouchListener;
import unnamed.DecompletionItem;
import unnamed.DocPositionInfo;
import unnamed.ControlDocumentRow;
import unnamed.FullPosition;
import unnamed.InputHelper;
import unnamed.PositionLocation;
import unnamed.ProductRecord;
import unnamed.StockItemActivity;
import unnamed.UiActionTask;
import unnamed.UnitConversion;

/**
 * Every field is public and filled in onCreate; item is the single position this screen edits, and
 * onScanned and saveAndValidate both read it.
 */
public class ActivityDokKontrolWydaniePozycjaMwsEdit extends StockItemActivity {
    /**
     * Ids come from the DKPOZ_ID and DKPM_ID extras and default to 0 when absent; a documentId
     * above ZERO selects the MWS write path in saveAndValidate.
     */
    public int              positionId;
    public int              documentId;
    public FullPosition         item;
    /**
     * Added to the position's already counted quantity when the quantity field is first filled in
     * onCreate; it is read from the INC_VALUE extra.
     */
    public BigDecimal     incValue;
    /**
     * Scan results passed in by the caller; an empty value means no scan was made, and that
     * decides whether stored values are shown or the fields start blank and zero.
     */
    public String           scannedBarcode;
    public String           scannedLocation;
    public TextView         detailsView;

    public EditText          locationEdit;
    public EditText          quantityEdit;
    public TextView nameView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Kontrola pozycji");

        ЗАГРУЗКА_ПАРАМЕТРА:{
            documentId = getIntent().getIntExtra("DKPM_ID", 0);
            positionId = getIntent().getIntExtra("DKPOZ_ID", 0);
            incValue   = AppUtils.parseDecimal(AppUtils.nullToEmpty(getIntent().getStringExtra("INC_VALUE")));
            scannedBarcode  = AppUtils.nullToEmpty(getIntent().getStringExtra("SKAN_KODKRESKOWY"));
            scannedLocation = AppUtils.nullToEmpty(getIntent().getStringExtra("SKAN_LOKALIZACJA"));
        }

        ЗАГРУЗКА_ДАННЫХ:{
            // The lookup uses the position id and the document id, with 0 as the first argument;
            // only the first returned row is used.
            RowList items = currentConfig.loadControlIssues(0, positionId, documentId);
            if(items.isEmpty()){
                AppUtils.showMessage(this, "Brak pozycji dokumentu!");
                finish();
                return;
            }

            this.item = (FullPosition) items.get(0);

            // The parent document is found through the loaded position's own documentId, and its
            // MWS operation code configures scanning for this screen.
            ControlDocumentRow doc = currentConfig.getDokKontrolById(item.documentId);
            if(doc == null){
                AppUtils.showMessage(this, "Brak dokumentu!");
                finish();
                return;
            }
            applyScanSetting(doc.mwsOperationCode);
        }

        ГРАФИЧЕСКИЙ_ИНТЕРФЕЙС:{
            nameView = findViewById(R.id.DKPM_NAME);
            detailsView = findViewById(R.id.DKPM_DETAILS);
            attributesLayout = findViewById(R.id.layoutAttributes);

            // The show-locations link gets its listener (code 0) only when the layout contains
            // that view.
            allLocationsView = findViewById(R.id.dkpmShowLocations);
            if(allLocationsView != null){
                allLocationsView.setOnClickListener(new IssueLocationClickListener(this, (byte) 0));
            }
            rowsContainer = findViewById(R.id.layoutRowsContainer);
            if(rowsContainer != null){
                rowsContainer.setVisibility(View.GONE);
            }

            locationEdit = findViewById(R.id.dkpmLocationEdit);
            // The touch listener with code 1 handles the field's clear button.
            locationEdit.setOnTouchListener(new ClearButtonTouchListener(this, (byte) 1));
            // A locationMode below 1 blocks typing, but a scan that carries scanSuffix can still
            // set the text through setText in onScanned.
            if(item.locationMode < 1){
                locationEdit.setEnabled(false);
            }

            quantityEdit = findViewById(R.id.dkpmQuantityEdit);

            // Both buttons share one listener class and are told apart by the byte code: 1 for the
            // increment button, 2 for accept.
            Button buttonMinus100 = findViewById(R.id.dkpmBtnInc);
                   buttonMinus100.setOnClickListener(new IssueLocationClickListener(this, (byte) 1));
            Button   buttonAccept = findViewById(R.id.dkpmBtnAccept);
                   buttonAccept.setOnClickListener(new IssueLocationClickListener(this, (byte) 2));
        }

        ВЫВОД_ДАННЫХ:{
            nameView.setText(item.name);
            // Item values are inserted into the markup as they are, and each one is shown in bold
            // after its label.
            Spanned details = Html.fromHtml(new StringBuilder("Kod kreskowy: <b>" + item.barcode + "</b>")
                    .append("<br/>")
                    .append("Symbol: <b>" + item.symbol + "</b>")
                    .append("<br/>")
                    .append("Jedn. ewidencyjna: <b>" + item.unit + "</b>")
                    .append("<br/>")
                    .append(String.format("Cena: <b>%s</b>", item.price))
                    .toString(), Html.FROM_HTML_MODE_LEGACY
            );
            detailsView.setText(details);

            // msLocationsView
            ((TextView) findViewById(R.id.dkpmMsLocations)).setText(item.location);

            // allLocationsView
            TextView allLocationsView = findViewById(R.id.dkpmAllLocations);
            ArrayList<PositionLocation> allLocations = currentConfig.getDokKontrolPozMsList(item.id);
            // With fewer than two locations the list would only repeat the location shown above,
            // so it is hidden. Example: addresses A (default) and B are rendered as "<b>A</b>, B".
            if(allLocations.size() < 2){
                allLocationsView.setVisibility(View.GONE);
            }else {
                StringBuilder sb = new StringBuilder();
                for (PositionLocation x : allLocations) {
                    if(sb.length() > 0){
                        sb.append(", ");
                    }
                    if(x.isDefault){
                        sb.append("<b>").append(x.address).append("</b>");
                    }else {
                        sb.append(x.address);
                    }
                }
                allLocationsView.setVisibility(View.VISIBLE);
                allLocationsView.setText(Html.fromHtml("Wszystkie lokalizacje: " + sb, Html.FROM_HTML_MODE_LEGACY));
            }

            // quantityView
            TextView quantityView = findViewById(R.id.dkpmQuantityView);
            quantityView.setText(AppUtils.formatNumber("%.3f", item.locationQuantity));

            // The location field starts empty only when all three hold: nothing was scanned, the
            // use_ms_location preference is off and the location was never confirmed. Otherwise it
            // shows item.location.
            String locationValue = item.location;
            if(TextUtils.isEmpty(scannedLocation) && !AplikacjaIMag.instance.getBooleanPref(R.string.use_ms_location, false) && item.locationConfirmed == null)
                locationValue = "";
            // quantityValue
            BigDecimal value = item.countedQuantity == null ? BigDecimal.ZERO : item.countedQuantity;
            value = value.add(incValue);
            if(TextUtils.isEmpty(scannedBarcode) && item.barcodeConfirmed == null)
                value = BigDecimal.ZERO;

            locationEdit.setText(locationValue);
            quantityEdit.setText(AppUtils.formatNumber("%.3f", value));

            // Focus goes to whichever value the user still has to give first: the location when it
            // is blank, otherwise the quantity.
            if(locationEdit.getText().toString().isEmpty()){
                locationEdit.requestFocus();
            }else{
                quantityEdit.requestFocus();
            }
        }

        // The attribute rows are rebuilt from nothing, so any views left in the container are
        // dropped first.
        rowsContainer.removeAllViews();

        int padding4 = AppUtils.dpToPx(this, 4);
        int padding8 = AppUtils.dpToPx(this, 8);

        // Attribute values stored for this position; each entry's key is matched against a field
        // name from the receipt type list.
        stocks = currentConfig.getDokKontrolPozInfList(item.id);
        if(stocks.isEmpty()){
            attributesLayout.setVisibility(View.GONE);
        }else{
            // A configured field is rendered only when stocks holds an entry whose key equals the
            // field's name, and the first such entry wins. Labels other than T, D, S, L and B are
            // skipped.
            for(DecompletionItem field : currentConfig.getReceiptTypeList()) {
                switch (field.label) {
                    // T, D, S and L all build the same read-only row: the caption on the left and
                    // the stored value aligned to the end.
                    case "T":
                    case "D":
                    {
                        // ``` TextView ```
                        LinearLayout layout = new LinearLayout(new ContextThemeWrapper(this, R.style.Consignment));
                        TextView name = new TextView(new ContextThemeWrapper(this, R.style.ConsignmentDescription));
                        name.setText(field.value);
                        layout.addView(name);
                        TextView value = new TextView(new ContextThemeWrapper(this, R.style.ConsignmentActivity));
                        value.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        layout.addView(value);

                        DocPositionInfo      refPos = null;
                        for(DocPositionInfo pos : stocks){
                            if(pos.key.equals(field.name)){
                                refPos = pos;
                                break;
                            }
                        }
                        if(refPos != null){
                            // The thin light-gray view is a divider, added just before a row that
                            // is actually shown, so unmatched fields leave neither a row nor a
                            // divider.
                            View view = new View(this);
                            view.setMinimumWidth(1);
                            view.setMinimumHeight(1);
                            view.setBackgroundColor(getResources().getColor(R.color.light_gray, null));
                            rowsContainer.addView(view);

                            value.setText(refPos.value);
                            rowsContainer.addView(layout);
                            layout.setPadding(padding4, padding8, padding4, padding8);
                        }
                        break;
                    }
                    case "S":
                    case "L":
                    {
                        // ``` TextView ```
                        LinearLayout layout = new LinearLayout(new ContextThemeWrapper(this, R.style.Consignment));
                        TextView name = new TextView(new ContextThemeWrapper(this, R.style.ConsignmentDescription));
                        name.setText(field.value);
                        layout.addView(name);
                        TextView value = new TextView(new ContextThemeWrapper(this, R.style.ConsignmentActivity));
                        value.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        layout.addView(value);

                        DocPositionInfo      refPos = null;
                        for(DocPositionInfo pos : stocks){
                            if(pos.key.equals(field.name)){
                                refPos = pos;
                                break;
                            }
                        }
                        if(refPos != null){
                            View view = new View(this);
                            view.setMinimumWidth(1);
                            view.setMinimumHeight(1);
                            view.setBackgroundColor(getResources().getColor(R.color.light_gray, null));
                            rowsContainer.addView(view);

                            value.setText(refPos.value);
                            rowsContainer.addView(layout);
                            layout.setPadding(padding4, padding8, padding4, padding8);
                        }
                        break;
                    }
                    case "B":
                    {
                        // ``` CheckBox ```
                        LinearLayout layout = new LinearLayout(new ContextThemeWrapper(this, R.style.Consignment));
                        TextView name = new TextView(new ContextThemeWrapper(this, R.style.ConsignmentDescription));
                        name.setText(field.value);
                        layout.addView(name);
                        // The checkbox only displays the stored state; with focus and clicks off,
                        // the user cannot change it.
                        AttributeCheckBox value = new AttributeCheckBox(this, 0);
                        value.setFocusable(false);
                        value.setClickable(false);
                        layout.addView(value);

                        DocPositionInfo      refPos = null;
                        for(DocPositionInfo pos : stocks){
                            if(pos.key.equals(field.name)){
                                refPos = pos;
                                break;
                            }
                        }
                        if(refPos != null){
                            View view = new View(this);
                            view.setMinimumWidth(1);
                            view.setMinimumHeight(1);
                            view.setBackgroundColor(getResources().getColor(R.color.light_gray, null));
                            rowsContainer.addView(view);
                            // Checked only for the exact value "1"; a null value is treated as
                            // unchecked.
                            value.setChecked(AppUtils.nullToEmpty(refPos.value).equals("1"));
                            rowsContainer.addView(layout);
                            layout.setPadding(padding4, padding8, padding4, padding8);
                        }
                        break;
                    }
                }
            }
        }

        postRefresh();
    }

    public LinearLayout rowsContainer;
    public ArrayList<DocPositionInfo> stocks;
    public LinearLayout   attributesLayout;
    public TextView        allLocationsView;

    /**
     * Threshold for documentId in saveAndValidate; ids above it use the MWS update.
     */
    public static final int ZERO = 0;

    @Override
    public final void onScanned(int preferedTypes, String text) {
        if(!TextUtils.isEmpty(text)){
            // With flag 1, a scan ending in a newline acts as a confirm: the screen closes when
            // the save passes, and stays open with the error shown when it fails.
            if(InputHelper.hasFlag(preferedTypes, 1) && text.endsWith("\n")){
                if(saveAndValidate()){
                    finish();
                    return;
                }
            }else{
                // Flags 2 and 3 wrap a bare scan in scanTitle and newline so the shared parsing
                // below accepts it; text from other sources must already carry both.
                if(InputHelper.hasFlag(preferedTypes, 2)){
                    if(!text.startsWith(scanTitle))
                        text = scanTitle + text;
                    if(!text.endsWith(newline))
                        text = text + newline;
                }
                if(InputHelper.hasFlag(preferedTypes, 3)){
                    if(!text.startsWith(scanTitle))
                        text = scanTitle + text;
                    if(!text.endsWith(newline))
                        text = text + newline;
                }
                if(text.startsWith(scanTitle) && text.endsWith(newline)){
                    text = AppUtils.extractBetween(text, scanTitle, newline);
                    if(!TextUtils.isEmpty(text)){
                        text = AppUtils.normalizeScan(text);
                        // A scan carrying the scanSuffix marker is a location: the part after the
                        // marker fills the location field, and focus moves to the quantity.
                        if(AppUtils.hasMarker(text, scanSuffix)){
                            text = AppUtils.extractBetween(text, scanSuffix, "");
                            if (!TextUtils.isEmpty(text)) {
                                locationEdit.setText(text);
                                quantityEdit.requestFocus();
                                postRefresh();
                                return;
                            }
                        }else{

                        {
                            // Otherwise the scan is a product barcode. A unit conversion maps a
                            // package barcode to the product's own barcode and multiplier, and
                            // without a conversion the scan counts as a single unit.
                            BigDecimal   value = BigDecimal.ONE;
                            UnitConversion  jm = productDatabase.getConversionByBarcode(text);
                            if(jm != null){
                                ProductRecord material  = productDatabase.getGoodsById(jm.productId);
                                if(material != null) {
                                    text    = material.barcode;
                                    value   = jm.multiplier;
                                }
                            }

                            // All positions of the same document are searched. A position matches
                            // when its barcode contains the scanned text, so a partial code can
                            // match several positions.
                            RowList allPositions = currentConfig.loadControlIssues(item.documentId, 0, 0);
                            if(!allPositions.isEmpty()){
                                RowList positions = new RowList();
                                for(FullPosition pos : (ArrayList<FullPosition>) allPositions){
                                    if(pos.barcode.contains(text)){
                                        positions.add(pos);
                                    }
                                }
                                if(!positions.isEmpty()){
                                    FullPosition position = null;
                                    // The loop has no break, so the last matching position with
                                    // the same locationMode as this item is the one taken.
                                    for(FullPosition pos : (ArrayList<FullPosition>) positions){
                                        if(pos.locationMode == item.locationMode){
                                            position = pos;
                                        }
                                    }
                                    // A match raises this screen's quantity field. Example: the
                                    // field shows 2.000 and the multiplier is 6, giving 8.000;
                                    // with a documentQuantity of 5 the message is shown and the
                                    // field stays unchanged.
                                    if(position != null){
                                        final BigDecimal countedBase = AppUtils.parseDecimal(quantityEdit.getText().toString());
                                        BigDecimal toCount = countedBase;
                                        toCount = toCount.add(value);

                                        // 1. Проверить что после инкремента не будет превышено требуемое значение
                                        if(toCount.compareTo(item.documentQuantity) > 0){
                                            AppUtils.showMessage(this, "Ilość do wydania (" + AppUtils.formatNumber("%.3f", toCount) + ") jest większa niż ilość na dokumencie (" + AppUtils.formatNumber("%.3f", item.documentQuantity) + ")!");
                                            return;
                                        }

                                        quantityEdit.setText(AppUtils.formatNumber("%.3f", toCount));
                                    }else{
                                        // Рассматривается возможность другой позиции
                                        if(saveAndValidate()){
                                            Intent intent = new Intent().putExtra("KOD_KRESKOWY", text);
                                            setResult(Activity.RESULT_OK, intent);
                                            postReset(0);
                                            finish();
                                        }
                                    }
                                }else{
                                    // No position has the code, so the notice runs on the UI
                                    // thread through UiActionTask with code 5. When the document
                                    // has no positions at all, the scan does nothing.
                                    final String proposal = "Brak pozycji o kodzie " + text;
                                    runOnUiThread(new UiActionTask(this, proposal, (byte) 5));
                                }
                            }}
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when both fields pass the checks and the write through currentConfig does
     * not throw. Otherwise it shows the error or the exception and returns false, and nothing is
     * stored.
     */
    public final boolean saveAndValidate(){
        String error = "";
        BigDecimal fixedQuantity = InputHelper.readDecimal(quantityEdit);
        // The quantity limit here is the position's locationQuantity, not the documentQuantity
        // that onScanned checks against.
        if(fixedQuantity.compareTo(item.locationQuantity) > 0){
            quantityEdit.requestFocus();
            error = "Ilość do wydania (" + AppUtils.formatNumber("%.3f", fixedQuantity) + ") jest większa niż ilość na dokumencie (" + AppUtils.formatNumber("%.3f", item.locationQuantity) + ")!";
        }else{
            String location = locationEdit.getText().toString().trim();
            BigDecimal finalValue = InputHelper.readDecimal(quantityEdit);
            // A blank location with a zero quantity passes with nothing checked. Once either one
            // is given, the location must be non-empty and must equal item.location exactly after
            // trimming.
            if(!TextUtils.isEmpty(location) || finalValue.compareTo(BigDecimal.ZERO) != 0){
                if(TextUtils.isEmpty(location)){
                    locationEdit.requestFocus();
                    error = "Nie wprowadzono lokalizacji!";
                }else
                if(!location.equals(item.location)){
                    locationEdit.requestFocus();
                    error = "Brak możliwości wydania z lokalizacji innej niż przekazana w dokumencie. Sprawdź lokalizację i spróbuj ponownie!";
                }
            }
        }
        if(!TextUtils.isEmpty(error)){
            AppUtils.showMessage(this, error);
            return false;
        }else{
            // postReset(0) runs before anything is stored, as it also does on the scan path that
            // returns a barcode.
            postReset(0);

            // item is updated before the write, so after an exception it holds the new values
            // while storage may still hold the old ones.
            item.countedQuantity = InputHelper.readDecimal(quantityEdit);
            item.location = locationEdit.getText().toString().trim();

            try{
                // Positions opened with a document id above ZERO store only the counted quantity,
                // through the MWS call keyed by both ids. Otherwise the quantity and the location
                // address are written by position id alone.
                if(documentId > ZERO){
                    currentConfig.updateMwsCountedQuantity(positionId, documentId, item.countedQuantity);
                }else{
                    currentConfig.updateCountedQuantity(item.countedQuantity, positionId);
                    currentConfig.updatePositionAddress(positionId, item.location);
                }
                return true;
            }catch(Exception ex){
                AppUtils.showError(this, ex);
            }
            return false;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dokkontrolapozycjamws_edit;
    }

    @Override
    public final void onProductSelected(ProductRecord material) {}
}
