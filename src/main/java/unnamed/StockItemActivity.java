/*
 * Base activity for screens that scan or pick a product and enter a quantity. onCreate must run
 * first: it reads the app mode and the product database and binds the views, hiding the stock and
 * message areas until something fills them. showProductInfo renders an HTML summary of the product
 * into priceView, and for some batches it swaps in a batch price parsed from JSON. The minus and
 * plus buttons change quantityField through setQuantity. The product picker started by
 * btnWybierzTowarOnClick returns to onActivityResult, which hands the record to the
 * onProductSelected hook or falls back to onScanned. Most view writes are null-guarded because a
 * layout may lack a view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityWyborTowaru;

public abstract class StockItemActivity extends BaseScannerActivity {

    public AppMode settings;
    public EditText inputField;
    public GoodsDatabase productDatabase;
    public WarehouseRepository currentConfig;
    public EditText quantityField;
    public TextView priceView, messageView;
    public Button actionButton;
    public TextView stockLevelView;
    public TextView stockDetailView;
    public LinearLayout footerLayout, stockContainer;

    /**
     * A null or empty str clears the label, which then hides it. The container stays visible while
     * either stock view is visible.
     */
    public final void setStockLevel(final String str) {
        String text = "";

        if (!TextUtils.isEmpty(str)) {
            text += "Stan magazynu: " + str;
        }

        text += "";

        TextViewUtils.setText(stockLevelView, text);

        if (stockLevelView != null && stockContainer != null) {
            stockLevelView.setVisibility(stockLevelView.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
            int visible = stockDetailView.getVisibility() == View.VISIBLE || stockLevelView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
            stockContainer.setVisibility(visible);
        }
    }

    /**
     * Without a key, the price text is cleared. Otherwise the price line shows the item price,
     * except for batches with code "P" and unit "W", which show the batch price instead.
     */
    public void showProductInfo(final GoodsKey goodsKey, final ProductBatch iProductBatch) {
        if (goodsKey == null) {
            TextViewUtils.setText(priceView, "");
            return;
        }

        ProductRecord product = productDatabase.findGoodsByKey(goodsKey);
        String labelSuffix = "CENA:";
        String priceAsString = DecimalUtils.formatPriceWithUnit(AppConsts.WALUTA, goodsKey.getPrice());
        String rawOrderNumber;

        if (iProductBatch != null) {
            // iProductBatch must be a ProductBarcode, otherwise the cast throws
            // ClassCastException.
            ProductBarcode batch = (ProductBarcode) iProductBatch;
            labelSuffix = "CENA:";
            String unit = batch.unit;

            if ((batch.batchCode.equals("P") && unit.equals("W"))) {
                rawOrderNumber = batch.orderNumber;

                // the batch price is read from the JSON attributes only once
                if (!batch.flagged && unit != null && unit.equals("W") && rawOrderNumber != null) {
                    JsonObject json = (JsonObject) JsonTree.parse(rawOrderNumber);

                    // If the JSON lacks "CENA", "0" is used, so the batch price becomes 0.00 and
                    // prints as "0,00". For {"CENA":"12,5"} it becomes 12.50 and prints as
                    // "12,50".
                    String priceText = json.members.containsKey("CENA") ? ((PrimitiveValue) json.members.get("CENA")).asString() : "0";
                    batch.quantity = DecimalUtils.parseMoney(priceText != null ? priceText : "0");
                    // Later calls reuse batch.quantity and skip parsing the JSON again.
                    batch.flagged = true;
                }

                labelSuffix = "CENA PARTII:";
                priceAsString = DecimalUtils.formatPriceWithUnit(AppConsts.WALUTA, batch.quantity);
            }
        }

        String html = "";

        html += goodsKey.isPress() ? "(PRASA) " : "";
        html += "<b><h3>" + (goodsKey.getName()) + "</h3></b>";
        html += product != null ? "<h5>" + " + " + product.name + "</h5>" : "";
        html += "KOD KRESK.:&nbsp;<b>" + goodsKey.getBarcode() + "</b> ";
        html += "<br/>SYMBOL:&nbsp;<b>" + goodsKey.getSymbol() + "</b> ";
        // Simple mode drops the unit and pack quantity lines, and isPriceHidden drops the price
        // line. Grammage always shows when present.
        html += !settings.isSimpleMode() ? ("<br/>JEDN. EWIDENCYJNA:&nbsp;<b>" + goodsKey.getUnit() + "</b> ") : "";
        html += !settings.isSimpleMode() && goodsKey.getPackQuantity() != null ? ("<br/> ILOŚĆ&nbsp;W&nbsp;JEDN.ZAK.:&nbsp;<b>" + goodsKey.getPackQuantity().toPlainString() + "</b> ") : "";
        html += goodsKey.getGrammage() != null ? ("<br/> GRAMATURA:&nbsp;<b>" + goodsKey.getGrammage() + "</b> ") : "";
        html += !settings.isPriceHidden() ? ("<br/>" + labelSuffix + "&nbsp;<b>" + priceAsString + "</b> ") : "";

        // Flag 0 is FROM_HTML_MODE_LEGACY, so the h3 and h5 blocks are separated by blank lines.
        Spanned spn = Html.fromHtml(html, 0);

        if (priceView != null) {
            priceView.setText(spn);
        }
    }

    /**
     * Clearing the text also hides the view, because visibility follows whether the trimmed text
     * is empty.
     */
    public final void clearMessage() {
        TextViewUtils.setText(messageView, "");

        if (messageView != null) {
            messageView.setVisibility(messageView.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A message that is blank after trimming hides the view instead of showing an empty line.
     */
    public final void showMessage(final Spanned message) {
        if (messageView != null) {
            messageView.setText(message);
        }

        if (messageView != null) {
            messageView.setVisibility(messageView.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void onProductSelected(ProductRecord productRecord) {
    }

    /**
     * withDecimals picks three decimals or none. After writing, the field is refocused and its
     * text selected, so the next keystroke replaces the shown quantity. A null quantity just
     * empties the field.
     */
    public final void setQuantity(final BigDecimal quantity, final boolean withDecimals) {
        if (quantity != null) {
            TextViewUtils.setText(quantityField, DateFormatter.formatNumber(withDecimals ? "%.3f" : "%.0f", quantity));
            quantityField.clearFocus();
            quantityField.requestFocus();
            quantityField.selectAll();
        } else {
            TextViewUtils.setText(quantityField, "");
        }
    }

    /**
     * Empty or unparsable text counts as 0.000. With tag "odejmij", one is subtracted only when
     * the quantity is at least 1, so 2.5 becomes 1.500 while 0.5 stays 0.500. With tag "dodaj" or
     * an empty tag, one is added, so 2,5 becomes 3.500. A null tag redisplays the quantity
     * unchanged. Any exception is shown through DateFormatter.showError.
     */
    public void btnIloscZmienOJeden_OnClick(final View view) {
        try {
            String tag = (String) view.getTag();
            BigDecimal quantity = DecimalUtils.parseQuantity(quantityField.getText().toString());
            if (null == quantity) {
                quantity = DecimalUtils.parseQuantity(BigDecimal.ZERO.toString());
            }

            if (null != tag) {
                if (tag.equals("odejmij")) {
                    // compareTo > -1 means at least one, which keeps the result from going below
                    // zero.
                    if (quantity.compareTo(BigDecimal.ONE) > -1) {
                        setQuantity(quantity.subtract(BigDecimal.ONE), true);
                        return;
                    }
                }

                if (tag.equals("dodaj") || tag.isEmpty()) {
                    quantity = quantity.add(BigDecimal.ONE);
                }
            }

            setQuantity(quantity, true);

        } catch (Exception ex) {
            DateFormatter.showError(this, ex);
        }
    }

    /**
     * The request code comes from the same resource integer that onActivityResult compares
     * against, so the two must stay in step.
     */
    public void btnWybierzTowarOnClick(final View view) {
        try {
            final Intent refItemSelectionIntent = new Intent(this, ActivityWyborTowaru.class);
            startActivityForResult(refItemSelectionIntent, getResources().getInteger(R.integer.activity_result_towar_selection));
        } catch (final Exception ex) {
            DateFormatter.showError(this, ex);
        }
    }

    /**
     * The ProductRecord extra is preferred. If it is missing, the barcode extra is looked up in
     * productDatabase. For a grouped record, showGroupedItems runs before onProductSelected, and
     * only exceptions from onProductSelected are caught here. When no record is found but a
     * barcode came back, it goes to onScanned with source 2. Other request codes go to the
     * superclass.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final int direction = getResources().getInteger(R.integer.activity_result_towar_selection);

        if (requestCode == direction) {
            if (resultCode == RESULT_OK) {

                ProductRecord result = (ProductRecord) data.getSerializableExtra(getString(R.string.prod_product_record));
                final String barcode = data.getStringExtra(getString(R.string.data));

                if (null == result && !TextUtils.isEmpty(barcode)) {
                    result = productDatabase.getGoodsByBarcode(barcode);
                }

                if (null != result) {

                    if (result.groupedFlag) {
                        showGroupedItems(result);
                    }

                    try {
                        onProductSelected(result);
                    } catch (final Exception ex) {
                        DateFormatter.showError(this, ex);
                    }
                } else if (!TextUtils.isEmpty(barcode)) {
                    onScanned(2, barcode);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = AplikacjaIMag.instance.getMode();

        String head = String.format("#%06X", 0xFFFFFF & AplikacjaIMag.instance.getColor(R.color.colorTableHeader));
        String footers = String.format("#%06X", 0xFFFFFF & AplikacjaIMag.instance.getColor(R.color.colorPrimary));

        inputField = (EditText) findViewById(R.id.id_input_field);
        // Simple mode limits input to a numeric keyboard that accepts only digits, ',', '@' and
        // newline, and allows multiple lines.
        if (settings.isSimpleMode()) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputField.setSingleLine(false);
            inputField.setKeyListener(DigitsKeyListener.getInstance("0,1,2,3,4,5,6,7,8,9,@,\n"));
        }

        quantityField = (EditText) findViewById(R.id.id_quantity_field);
        priceView = (TextView) findViewById(R.id.id_price);
        messageView = (TextView) findViewById(R.id.id_message);

        actionButton = (Button) findViewById(R.id.id_button_add);
        Button clearButton = (Button) findViewById(R.id.id_button_clear);
        Button finishButton = (Button) findViewById(R.id.id_button_finish);
        Button b1 = (Button) findViewById(R.id.id_button_corr_minus);
        Button b2 = (Button) findViewById(R.id.id_button_corr_plus);

        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        Button chooseButton = (Button) findViewById(R.id.btn_wybierz_towar);

        stockLevelView = findViewById(R.id.id_stock_level);
        stockDetailView = findViewById(R.id.id_stock_level_detail);
        stockContainer = findViewById(R.id.ll_stock_container);

        // All four views start hidden, and setStockLevel and showMessage reveal them once they
        // have text.
        TextViewUtils.setVisible(stockLevelView, false);
        TextViewUtils.setVisible(stockDetailView, false);
        TextViewUtils.setVisible(stockContainer, false);
        TextViewUtils.setVisible(messageView, false);

        View containerTitle = findViewById(R.id.id_header);
        if (containerTitle != null) {
            // The header gets a click listener tagged 0x6 and is hidden in simple mode.
            containerTitle.setOnClickListener(new ClickListenerImpl(this, (byte) 0x6));
            containerTitle.setVisibility(settings.isSimpleMode() ? View.GONE : View.VISIBLE);
        }

        productDatabase = AplikacjaIMag.instance.getDataHelper();

        // finish only schedules closing the activity, so the remaining lines of onCreate still run
        // with a null productDatabase.
        if (productDatabase == null) {
            DateFormatter.showInfo(this, "Brak bazy towarowej!");
            finish();
        }

        currentConfig = AplikacjaIMag.instance.database == null ? null : AplikacjaIMag.instance.database;
    }
}
