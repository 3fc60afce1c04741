/*
 * Lets the user check one customer order position, either by entering a single quantity or by
 * filling per-lot StockPositionRecord lines. Each line carries an available quantity, mwsIlosc,
 * and a checked quantity, iloscPoKontroli. onCreate loads the position by the ZOO_POZ_ID extra, or
 * starts a new one tied to ZOO_ID, reads an optional preselected line by ZOO_PAR_ID, sets hasLines
 * from whether any lots exist, and then calls showItem. In lot mode lineAdapter holds the lines,
 * updateTotal sums them and scanned location addresses select a line; in single mode only
 * quantityInput is used. saveItem validates the quantities, writes lines to ZOO_PAR and the
 * position to ZOO_POZ with state 1, then finishes.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.R;

import unnamed.AdapterNotifier;
import unnamed.OrderItemEditClickListener;
import unnamed.DateFormatter;
import unnamed.DecimalUtils;
import unnamed.LineAdapter;
import unnamed.CustomerOrderPosition;
import unnamed.ProductCursorReader;
import unnamed.ProductRecord;
import unnamed.RecordCursor;
import unnamed.StockItemActivity;
import unnamed.StockPositionRecord;
import unnamed.Strings;
import unnamed.TextViewUtils;

public class ActivityZamowienieOdOdbiorcyPozycjaEdit extends StockItemActivity {

    public static final int INITIAL_INDEX = 0;

    /**
     * Exists only in lot mode; updateTotal, saveItem and onScanned read its items and
     * selectedIndex.
     */
    public LineAdapter lineAdapter;
    public CustomerOrderPosition item;
    public TextView titleView;
    public TextView detailsView;
    public LinearLayout listPanel;
    public TextView totalView;
    public RecyclerView itemList;
    public LinearLayout quantityPanel;
    public TextView warningView;
    public EditText quantityInput;
    /**
     * Line to preselect, read from the ZOO_PAR_ID extra; null leaves no row selected.
     */
    public StockPositionRecord currentLine;

    /**
     * Starts true and is cleared in onCreate when no lots exist. It must be settled before
     * showItem, which either builds lineAdapter or fills quantityInput.
     */
    public boolean hasLines = true;
    /**
     * When true, showItem drops lines whose mwsIlosc is null.
     */
    public boolean filterAssigned = true;
    /**
     * Lines equal to any element have their checked quantity set to zero; null skips this step.
     */
    public ArrayList exclude = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_zamowienie_odbiorca_pozycja_edit;
    }

    @Override
    public final void onProductSelected(ProductRecord item) {

    }

    public final void changeQuantity(String operator) {
        BigDecimal value = Strings.readQuantity(quantityInput);
        // "+" adds one; any other operator subtracts one, but only when the value is at least one.
        // Example: 2.5 minus gives 1.500, 0.5 minus stays 0.500, and 0.5 plus gives 1.500.
        if (operator.equals("+")) {
            value = value.add(BigDecimal.ONE);
        } else if (value.compareTo(BigDecimal.ONE) >= 0) {
            value = value.subtract(BigDecimal.ONE);
        }
        // Always written back with three decimals.
        quantityInput.setText(DateFormatter.format("%.3f", value));
    }

    public final void showItem() {
        titleView.setText(item.name);
        String html = new StringBuilder(Strings.concat3("Kod kreskowy: <b>", item.barcode, "</b>")).append("<br/>")
                .append("Symbol: <b>" + item.symbol + "</b>").append("<br/>")
                .append("Jedn. ewidencyjna: <b>" + item.unitSymbol + "</b>").append("<br/>")
                .append("Cena: <b>" + item.price + "</b>").append("<br/>")
                .append("Ilość na zamówieniu: <b>" + DateFormatter.format("%.3f", item.quantityOnOrder) + "</b>")
                .toString();
        // Legacy HTML mode renders the bold tags and line breaks built above.
        Spanned values = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        detailsView.setText(values);
        if (hasLines) {
            ArrayList<StockPositionRecord> list = currentConfig.getOrderLotList(item.id);
            // The size is taken before filtering, so a later mismatch shows that lines were
            // dropped.
            Integer originalCount = list.size();
            if (filterAssigned)
                list.removeIf(t -> t.mwsIlosc == null);
            //jeżeli zostanie podana lista do wykluczenia
            if (exclude != null) {
                // Only checked quantities change here; the list size stays the same.
                for (StockPositionRecord product : list) {
                    exclude.stream().filter(n -> n.equals(product) ).
                            findAny().ifPresent(n -> {
                        product.iloscPoKontroli = BigDecimal.ZERO;
                    });
                }
            }
            // Example: 5 lots with 2 null mwsIlosc values leave 3, so the warning appears. A
            // position with no lots never shows it.
            if (originalCount > 0 && originalCount != list.size())
                warningView.setVisibility(View.VISIBLE);
            // -1 means no selection; the loop keeps the last line whose id matches currentLine.
            int index = -1;
            if (currentLine != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id == currentLine.id) {
                        index = i;
                    }
                }
            }
            lineAdapter = new LineAdapter(this, list, this);
            lineAdapter.selectedIndex = index;
            itemList.setAdapter(lineAdapter);
            updateTotal();
        } else {
            // Single mode shows the stored quantity as plain text, with "" as the default value.
            String quantity = DecimalUtils.toPlainStringOrDefault(item.quantity, true, "");
            quantityInput.setText(quantity);
        }
    }

    /**
     * Sums the non-null checked quantities of the adapter lines; for example 2, null and 1.5
     * display as 3.500. Callable only in lot mode.
     */
    public final void updateTotal() {
        //calculate total
        BigDecimal total = BigDecimal.ZERO;
        for (StockPositionRecord line : lineAdapter.items) {
            if (line.iloscPoKontroli != null) {
               total = total.add(line.iloscPoKontroli);
            }
        }
        totalView.setText(DateFormatter.format("%.3f", total));
    }

    public final void saveItem() {
        BigDecimal total = BigDecimal.ZERO;
        String error = "";
        if (hasLines) {
            // Stops at the first line whose checked quantity exceeds its non-null mwsIlosc, such
            // as 4 against 3; a null on either side passes.
            for (StockPositionRecord line : lineAdapter.items) {
                if (line.iloscPoKontroli != null)
                    total = total.add(line.iloscPoKontroli);
                if (line.iloscPoKontroli != null && line.mwsIlosc != null &&
                        line.iloscPoKontroli.compareTo(line.mwsIlosc) > 0) {
                    error = "Nie można wydać więcej niż jest dostępne!";
                    break;
                }
            }
        } else {
            // Single mode takes the entered quantity as the total.
            total = Strings.readQuantity(quantityInput);
        }
        if (TextUtils.isEmpty(error)) {
            // The order limit is checked only when no line error was found. Example: a total of 12
            // against 10 on order reports both values and saves nothing.
            if (total.compareTo(item.quantityOnOrder) > 0) {
                error = "Ilość wydana (" + DateFormatter.format("%.3f", total)
                        + ") jest większa niż ilość na zamówieniu ("
                        + DateFormatter.format("%.3f", item.quantityOnOrder) + ")!";
            }
        }
        // Validation ends here, before any database write, so a rejected save writes nothing.
        if (!TextUtils.isEmpty(error)) {
            DateFormatter.showToast(this, error);
            return;
        }

        //save updates to database
        postReset(300);
        if (hasLines) {
            // Selection is cleared and observers are notified before the lines are written.
            lineAdapter.selectedIndex = -1;
            ((AdapterNotifier) lineAdapter.observable).notifyChanged();
            for (StockPositionRecord line : lineAdapter.items) {
                // Lines with a positive id update their existing ZOO_PAR row; all others are
                // inserted as new rows.
                if (line.id > 0L) {
                    ContentValues values = line.toContentValues();
                    currentConfig.db.update("ZOO_PAR", values, "ZOO_PAR_ID = " + line.id, null);
                } else {
                    ContentValues values = line.toContentValues();
                    currentConfig.db.insert("ZOO_PAR", null, values);
                }
            }
        }
        // Every successful save marks the stored position with state 1.
        item.state = 1;
        // Recomputed the same way as total above, so it equals the validated total.
        BigDecimal quantity = BigDecimal.ZERO;
        if (hasLines) {
            for (StockPositionRecord line : lineAdapter.items) {
                if (line.iloscPoKontroli != null)
                    quantity = quantity.add(line.iloscPoKontroli);
            }
        } else {
            quantity = Strings.readQuantity(quantityInput);
        }
        item.quantity = quantity;
        // Same rule as for the lines: a positive id updates ZOO_POZ, otherwise a new row is
        // inserted.
        if (item.id > 0L) {
            ContentValues values = item.toContentValues();
            currentConfig.db.update("ZOO_POZ", values, "ZOO_POZ_ID = " + item.id, null);
        } else {
            ContentValues values = item.toContentValues();
            currentConfig.db.insert("ZOO_POZ", null, values);
        }

        //end activity
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Kontrola pozycji");
        // orderId is used only when no stored position is found.
        long orderId = getIntent().getLongExtra("ZOO_ID", 0L);
        long itemId = getIntent().getLongExtra("ZOO_POZ_ID", 0L);

        ProductCursorReader data = currentConfig.getOrderItemsQuery(itemId,
                null, "");
        // Reads at most one record and then closes the cursor; a null result starts a new position
        // for orderId.
        item = (CustomerOrderPosition) data.readNext();
        data.close();
        if (item == null) {
            item = new CustomerOrderPosition();
            item.orderId = orderId;
        }
        long parId = getIntent().getLongExtra("ZOO_PAR_ID", 0L);
        RecordCursor product = currentConfig.queryOrderParams(parId, null, null);
        // currentLine stays null when no line matches parId.
        currentLine = (StockPositionRecord) product.readNext();
        product.close();
        //get UI controls
        titleView = findViewById(R.id.nameTextView);
        detailsView = findViewById(R.id.itemTextView);
        listPanel = findViewById(R.id.listPanel);
        totalView = findViewById(R.id.totalTextView);
        warningView = findViewById(R.id.warningView);
        // Hidden until showItem finds lots that were filtered out.
        warningView.setVisibility(View.GONE);
        // Each control gets an OrderItemEditClickListener on this activity with its own tag, from
        // 0 to 4.
        warningView.setOnClickListener(new OrderItemEditClickListener(this, (byte) 0));
        itemList = findViewById(R.id.productListView);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        quantityPanel = findViewById(R.id.quantityPanel);
        quantityInput = findViewById(R.id.quantityInput);
        //set event handlers
        TextView plus = findViewById(R.id.plusButton);
        plus.setOnClickListener(new OrderItemEditClickListener(this, (byte) 1));
        TextView minus = findViewById(R.id.minusButton);
        minus.setOnClickListener(new OrderItemEditClickListener(this, (byte) 2));
        //save and cancel buttons
        Button saveButton = findViewById(R.id.saveItemButton);
        saveButton.setOnClickListener(new OrderItemEditClickListener(this, (byte) 3));
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OrderItemEditClickListener(this, (byte) 4));

        // Lot mode needs at least one lot for the position's id. This list is fetched before
        // filtering, so lots without mwsIlosc still count here.
        if (currentConfig.getOrderLotList(item.id).isEmpty()) {
            hasLines = false;
        }
        if (hasLines) {
            // Exactly one of the two panels is visible, matching the mode.
            listPanel.setVisibility(View.VISIBLE);
            quantityPanel.setVisibility(View.GONE);
        } else {
            listPanel.setVisibility(View.GONE);
            quantityPanel.setVisibility(View.VISIBLE);
        }
        //load data
        showItem();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dokument_kartoteka_pozycja_menu, menu);
        return true;
    }


    @Override
    public final void onScanned(int source, String data) {
        String resultValue;
        // Empty scans are ignored, and a source with modifier 1 whose data ends in "\n" triggers
        // saveItem instead of parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        } else if (Strings.hasModifier(source, 1)
                && data.endsWith("\n")) {
            saveItem();
            return;
        }
        //add the missing scan prefix and suffix for these sources
        if (Strings.hasModifier(source, 2)) {
            // Sources with modifier 2 or 3 get scanTitle prepended and newline appended when
            // missing, so their raw data reaches the wrapped check below. Other sources pass
            // unchanged and must already be wrapped.
            resultValue = data;
            if (!data.startsWith(scanTitle))
                resultValue = Strings.appendAll(new StringBuilder(), scanTitle, resultValue);
            if (!resultValue.endsWith(newline)) {
                resultValue = Strings.appendText(resultValue, newline);
            }
        } else if (Strings.hasModifier(source, 3)) {
            resultValue = data;
            if (!resultValue.startsWith(scanTitle))
                resultValue = Strings.appendAll(new StringBuilder(), scanTitle, resultValue);
            if (!resultValue.endsWith(newline)) {
                resultValue = Strings.appendText(resultValue, newline);
            }
        } else {
            resultValue = data;
        }
        // Only values wrapped in scanTitle and newline are handled; the inner text is extracted,
        // ignored when empty, and normalized.
        if (resultValue.startsWith(scanTitle) && resultValue.endsWith(newline)) {
            String text = DateFormatter.replaceWrapper(resultValue, scanTitle, newline);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            resultValue = DateFormatter.normalize(text);
            // Location scans apply only in lot mode and only when the text starts with scanSuffix,
            // which is stripped before matching.
            if (hasLines && DateFormatter.hasPrefix(resultValue, scanSuffix)) {
                //scanned location address
                resultValue = DateFormatter.replaceWrapper(resultValue, scanSuffix, "");
                StockPositionRecord lot = null;
                // The first line whose adresMws equals the address, ignoring case, wins.
                for (StockPositionRecord line : lineAdapter.items) {
                    if (line.adresMws.equalsIgnoreCase(resultValue)) {
                        lot = line;
                        break;
                    }
                }
                if (lot != null) {
                    int index = lineAdapter.items.indexOf(lot);
                    lineAdapter.selectedIndex = index;
                    // Reattaching the adapter redraws the list with the new selection before the
                    // total is refreshed.
                    itemList.setAdapter(lineAdapter);
                    updateTotal();
                } else {
                    // When no line matches, a message is shown and the selection is left
                    // unchanged.
                    TextViewUtils.showMessage("Nie znaleziono lokalizacji o adresie: " + resultValue);
                }
            }
        }
    }
}
