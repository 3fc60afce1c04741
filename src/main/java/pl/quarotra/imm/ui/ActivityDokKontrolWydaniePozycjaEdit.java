/*
 * Edit screen for one position of a control document during issue: it loads the document by DK_ID,
 * picks the position by DKPOZ_ID, shows its details and read-only attributes, and lets the user
 * set a counted quantity by typing, with plus/minus buttons or by scanning barcodes. onCreate must
 * run first, since it fills document, selectedPosition and the views that every other method
 * reads. Each save goes through trySave, which caps the quantity at selectedPosition.price and
 * hands it to document.allocatePosition. submitResult then returns the position id, total and date
 * to the caller. A scan that matches a different position saves and returns that barcode instead.
 */
package pl.quarotra.imm.ui;

import android.content.Context;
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

import pl.quarotra.imm.R;
import unnamed.AttributeCheckBox;
import unnamed.DataUtils;
import unnamed.DecompletionItem;
import unnamed.DocControl;
import unnamed.DocPositionInfo;
import unnamed.EditButtonClickListener;
import unnamed.OrderEntry;
import unnamed.ProductRecord;
import unnamed.StockItemActivity;
import unnamed.Strings;
import unnamed.UiActionTask;
import unnamed.UnitConversion;

public class ActivityDokKontrolWydaniePozycjaEdit extends StockItemActivity {
    /**
     * Loaded in onCreate from currentConfig and the DK_ID extra; its positions list is searched
     * both to pick the edited position and to match scanned codes.
     */
    public DocControl document;

    /**
     * Amount parsed from the INC_VALUE extra and added to the stored total to form the starting
     * quantity; an absent extra goes through nullToEmpty before toDecimal.
     */
    public BigDecimal position;
    /**
     * Position being edited, chosen by DKPOZ_ID; its price field is used as the upper limit of the
     * quantity and its total receives the saved value.
     */
    public OrderEntry selectedPosition;
    /**
     * DocPositionInfo entries for this position, matched by key against receipt-type names when
     * the attribute rows are built.
     */
    public ArrayList extraAttributes;

    public static final int DEFAULT_FLAG = 0;
    public LinearLayout view;
    public TextView refreshButton;
    public LinearLayout layout;

    public TextView numberTestView;
    /**
     * Editable quantity field; every path reads it back as a BigDecimal and writes it in "%.3f"
     * form.
     */
    public EditText productNumberView;
    public TextView descriptionTestView;

    @Override
    public final int getLayoutId() {
        return R.layout.dok_kontrol_wydanie_pozycja_edit;
    }

    /**
     * Product selection from the base class is ignored here; the quantity changes only through the
     * field, the buttons and scans.
     */
    @Override
    public final void onProductSelected(ProductRecord product) {
    }

    /**
     * Returns true only when the entered quantity is within the limit and the document accepted
     * it; on false nothing is returned to the caller and the screen stays open.
     */
    public final boolean trySave() {
        String message = "";
        BigDecimal quantity = Strings.readDecimal(this.productNumberView);
        // Example: with price 5, an entered 6.000 fails here; the field gets focus and the message
        // shows both values to three decimals.
        if (quantity.compareTo(this.selectedPosition.price) > 0) {
            this.productNumberView.requestFocus();
            message = "Ilość do wydania (" + DataUtils.formatDecimal("%.3f", quantity) + ") jest większa niż ilość na dokumencie (" + DataUtils.formatDecimal("%.3f", this.selectedPosition.price) + ")!";
        }

        // A non-empty message is the only failure signal from the limit check.
        if (!TextUtils.isEmpty(message)) {
            DataUtils.showMessage(this, message);
            return false;
        } else {
            this.postReset(DEFAULT_FLAG);
            // The field is read again rather than reusing quantity; total is assigned before
            // allocatePosition, so it keeps the new value even when that call throws.
            this.selectedPosition.total = Strings.readDecimal(this.productNumberView);

            try {
                this.document.allocatePosition(this.selectedPosition, this.selectedPosition.total);
            } catch (Exception e) {
                // Any exception from the document is shown and reported as false, so callers
                // neither finish nor set a result.
                DataUtils.showError(this, e);
                return false;
            }

            return true;
        }
    }

    /**
     * Steps the field by exactly one: "+" adds, any other string subtracts.
     */
    public final void adjustQuantity(String delta) {
        BigDecimal current = Strings.readDecimal(this.productNumberView);
        if (delta.equals("+")) {
            current = current.add(BigDecimal.ONE);
        } else if (current.compareTo(BigDecimal.ONE) >= 0) {
            current = current.subtract(BigDecimal.ONE);
        }

        this.productNumberView.setText(DataUtils.formatDecimal("%.3f", current));
    }

    public final void submitResult() {
        // Fails quietly to the caller when trySave rejects the quantity; the message or error has
        // already been shown there.
        if (this.trySave()) {
            // The counted total is passed as a string so the caller gets the exact BigDecimal text.
            this.setResult(RESULT_OK, new Intent().putExtra("DKPOZ_ID", this.selectedPosition.id).putExtra("ILOSC_ZLICZONA", this.selectedPosition.total.toString()).putExtra("DATA_KONTROLI", DataUtils.formatDate("yyyy-MM-dd HH:mm:ss", this.selectedPosition.date)));
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.title_activity_position);
        Intent intent = this.getIntent();
        int documentId = intent.getIntExtra("DK_ID", 0);
        int positionId = this.getIntent().getIntExtra("DKPOZ_ID", 0);
        // Example: a stored total of 2 and INC_VALUE "1" give a starting quantity of 3.000 below.
        this.position = DataUtils.toDecimal(DataUtils.nullToEmpty(this.getIntent().getStringExtra("INC_VALUE")));
        this.document = new DocControl(this.currentConfig, documentId);
        OrderEntry found = null;

        // Linear search in which the first entry with the requested id wins; found stays null when
        // none matches.
        for (Object item : this.document.positions) {
            OrderEntry entry = (OrderEntry) item;
            if (entry.id == positionId) {
                found = entry;
                break;
            }
        }

        this.selectedPosition = found;

        // Bind views
        this.numberTestView = findViewById(R.id.dkpoz_no);
        this.descriptionTestView = findViewById(R.id.dkpoz_unit);
        this.view = findViewById(2131362433);
        this.refreshButton = findViewById(R.id.container_edit);
        if (this.refreshButton != null) {
            // All five controls share EditButtonClickListener and are told apart only by the byte
            // code passed with this activity.
            this.refreshButton.setOnClickListener(new EditButtonClickListener(this, (byte) 0));
        }
        this.layout = findViewById(R.id.layout_attributes);
        if (this.layout != null) {
            this.layout.setVisibility(View.GONE);
        }
        this.productNumberView = findViewById(R.id.dkpoz_addedquantity);
        final TextView btnPlus = findViewById(R.id.quantity_add);
        btnPlus.setOnClickListener(new EditButtonClickListener(this, (byte) 1));
        final TextView btnMinus = findViewById(R.id.quantity_subtract);
        btnMinus.setOnClickListener(new EditButtonClickListener(this, (byte) 2));
        final Button saveButton = findViewById(R.id.dkpoz_edit_save);
        saveButton.setOnClickListener(new EditButtonClickListener(this, (byte) 3));
        final Button cancelButton = findViewById(R.id.dkpoz_edit_cancel);
        cancelButton.setOnClickListener(new EditButtonClickListener(this, (byte) 4));

        // Populate TextViews (read-only display)
        this.numberTestView.setText(this.selectedPosition.unit);
        OrderEntry current = this.selectedPosition;
        // getOrCreateCache fills firstCache, which the barcode line reads next, so this call must
        // come first.
        current.getOrCreateCache(currentConfig);
        String barcodeLine = Strings.concatThree("Kod kreskowy: <b>", current.firstCache.toString(), "</b>");
        // Details are built as markup with each value in bold and rendered in legacy mode.
        Spanned pinfo = Html.fromHtml(
            new StringBuilder(barcodeLine)
            .append("<br/>").append("Symbol: <b>" + this.selectedPosition.itemName + "</b>")
            .append("<br/>").append("Jedn. ewidencyjna: <b>" + this.selectedPosition.info + "</b>")
            .append("<br/>").append(String.format("Cena: <b>%s</b>", this.selectedPosition.quantity)).toString(), Html.FROM_HTML_MODE_LEGACY);
        this.descriptionTestView.setText(pinfo);

        // Set quantities
        ((LinearLayout) findViewById(2131362424)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dkpoz_info)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dkpoz_quantity)).setText(DataUtils.formatDecimal("%.3f", this.selectedPosition.price));
        // A null total counts as zero before the incoming amount is added.
        BigDecimal startQuantity = (this.selectedPosition.total == null ? BigDecimal.ZERO : this.selectedPosition.total).add(this.position);
        this.productNumberView.setText(DataUtils.formatDecimal("%.3f", startQuantity));
        this.productNumberView.requestFocus();

        // Build attributes UI
        this.layout.removeAllViews();
        int defaultAlign = 3;
        int paddingHorizontal = DataUtils.dpToPx(this, 4);
        int paddingVertical = DataUtils.dpToPx(this, 8);
        this.extraAttributes = this.currentConfig.getDokKontrolPozInfList(this.selectedPosition.id);
        // With no attributes the whole attribute section is hidden and no rows are built.
        if (this.extraAttributes.isEmpty()) {
            this.view.setVisibility(View.GONE);
        } else {
            ArrayList receiptTypes = this.currentConfig.getReceiptTypeList();
            // Rows follow the order of getReceiptTypeList, not the attribute order; a type with no
            // matching attribute adds nothing.
            for (Object rt : receiptTypes) {
                DecompletionItem recType = (DecompletionItem) rt;
                String typeCode = recType.value;
                String typeValue = recType.name;
                switch (recType.label) {
                    // Type "B" becomes a checkbox the user can neither focus nor click; it is
                    // ticked only when the matching value is exactly "1", with null treated as
                    // empty.
                    case "B": {
                        Context labelCtx = new ContextThemeWrapper(this, 2132018763);
                        Context rowCtx = new ContextThemeWrapper(this, 2132018780);
                        LinearLayout row = new LinearLayout(rowCtx);
                        TextView label = new TextView(labelCtx);
                        label.setText(typeCode);
                        row.addView(label);
                        AttributeCheckBox cb = new AttributeCheckBox(this, 0);
                        cb.setFocusable(false);
                        cb.setClickable(false);
                        row.addView(cb);
                        DocPositionInfo match = null;
                        for (Object attr : this.extraAttributes) {
                            DocPositionInfo info = (DocPositionInfo) attr;
                            // The receipt type's name is compared with the attribute key, and the
                            // first match is used.
                            if (info.key.equals(typeValue)) {
                                match = info;
                                break;
                            }
                        }
                        if (match != null) {
                            // Thin separator line above the row
                            View separator = new View(this);
                            // A one-pixel separator goes in before each added row.
                            separator.setMinimumWidth(1);
                            separator.setMinimumHeight(1);
                            separator.setBackgroundColor(getResources().getColor(2131099801, null));
                            this.layout.addView(separator);
                            cb.setChecked(DataUtils.nullToEmpty(match.value).equals("1"));
                            this.layout.addView(row);
                            row.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        }
                        break;
                    }
                    // Types S, T, D and L show the stored value as plain text.
                    case "S":
                    case "T":
                    case "D":
                    case "L":
                        Context labelCtx2 = new ContextThemeWrapper(this, 2132018763);
                        Context rowCtx2 = new ContextThemeWrapper(this, 2132018780);
                        LinearLayout row2 = new LinearLayout(rowCtx2);
                        TextView label2 = new TextView(labelCtx2);
                        label2.setText(typeCode);
                        row2.addView(label2);
                        Context valCtx = new ContextThemeWrapper(this, R.style.ListItem);
                        TextView value = new TextView(valCtx);
                        value.setTextAlignment(defaultAlign);
                        row2.addView(value);
                        DocPositionInfo match2 = null;
                        for (Object attr : this.extraAttributes) {
                            DocPositionInfo info = (DocPositionInfo) attr;
                            if (info.key.equals(typeValue)) {
                                match2 = info;
                                break;
                            }
                        }
                        if (match2 != null) {
                            // Thin separator line above the row
                            View separator2 = new View(this);
                            separator2.setMinimumWidth(1);
                            separator2.setMinimumHeight(1);
                            separator2.setBackgroundColor(getResources().getColor(2131099801, null));
                            this.layout.addView(separator2);
                            value.setText(match2.value);
                            this.layout.addView(row2);
                            row2.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs after the attribute rows are in place.
        this.postRefresh();
    }

    @Override
    public final void onScanned(int source, String code) {
        if (!TextUtils.isEmpty(code)) {
            boolean matched = Strings.matches(source, 1);
            // Source-1 input ending in a line feed acts as confirmation and goes straight to
            // submitResult.
            if (matched && code.endsWith("\n")) {
                this.submitResult();
            } else {
                // Sources 2 and 3 get the same framing: scanTitle is prefixed and newline appended
                // when missing, so their raw codes pass the framed check below.
                matched = Strings.matches(source, 2);
                if (matched) {
                    if (!code.startsWith(this.scanTitle)) {
                        code = Strings.joinInto(new StringBuilder(), this.scanTitle, code);
                    }

                    if (!code.endsWith(this.newline)) {
                        code = Strings.concat(code, this.newline);
                    }
                }

                matched = Strings.matches(source, 3);
                if (matched) {
                    if (!code.startsWith(this.scanTitle)) {
                        code = Strings.joinInto(new StringBuilder(), this.scanTitle, code);
                    }

                    if (!code.endsWith(this.newline)) {
                        code = Strings.concat(code, this.newline);
                    }
                }

                // Input without both the prefix and the terminator is ignored.
                if (code.startsWith(this.scanTitle) && code.endsWith(this.newline)) {
                    String barcode = DataUtils.extractBetween(code, this.scanTitle, this.newline);
                    if (TextUtils.isEmpty(barcode)) {
                        return;
                    }

                    barcode = DataUtils.normalizeCode(barcode);
                    BigDecimal increment = BigDecimal.ONE;
                    // A packaging code maps to its product's main barcode and its factor; example:
                    // a factor of 6 makes one scan add 6 instead of 1.
                    UnitConversion conversion = this.productDatabase.getConversionByBarcode(barcode);
                    if (conversion != null) {
                        ProductRecord product = this.productDatabase.getGoodsById(conversion.productId);
                        if (product != null) {
                            barcode = product.barcode;
                            increment = conversion.factor;
                        }
                    }

                    DocControl doc = this.document;
                    OrderEntry scanned = null;
                    // The first position whose code cache knows the barcode is taken.
                    for (Object item : doc.positions) {
                        OrderEntry entry = (OrderEntry) item;
                        if (entry.getOrCreateCache(doc.db).findByCode(barcode) != null) {
                            scanned = entry;
                            break;
                        }
                    }

                    if (scanned == null) {
                        String message = Strings.concat("Brak pozycji o kodzie ", barcode);
                        // The message is posted to the UI thread and nothing is saved.
                        this.runOnUiThread(new UiActionTask(this, message, (byte) 4));
                        return;
                    }

                    // A code of another position first saves this one; if saving fails, the screen
                    // stays open.
                    if (scanned.id != this.selectedPosition.id) {
                        if (!this.trySave()) {
                            return;
                        }

                        // The caller receives only the scanned barcode, not the position id or
                        // quantity extras.
                        this.setResult(RESULT_OK, (new Intent()).putExtra("KOD_KRESKOWY", barcode));
                        this.postReset(0);
                        this.finish();
                        return;
                    }

                    // Example: field 4.000, increment 6, price 9 gives 10, which is over the
                    // limit, so a warning is shown and the field keeps 4.000.
                    BigDecimal quantity = DataUtils.toDecimal(this.productNumberView.getText().toString()).add(increment);
                    if (quantity.compareTo(this.selectedPosition.price) > 0) {
                        String warning = "Ilość do wydania (" + DataUtils.formatDecimal("%.3f", quantity) + ") jest większa niż ilość na dokumencie (" + DataUtils.formatDecimal("%.3f", this.selectedPosition.price) + ")!";
                        DataUtils.showMessage(this, warning);
                        return;
                    }

                    // Only the field changes here; the value is saved later through trySave.
                    this.productNumberView.setText(DataUtils.formatDecimal("%.3f", quantity));
                }
            }
        }
    }
}
