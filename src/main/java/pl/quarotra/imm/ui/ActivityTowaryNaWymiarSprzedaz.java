/*
 * Builds a price-label barcode for goods sold by measure. The user finds goods by scanning a code
 * or picking from a list, then enters a quantity. The print handler joins the goods barcode and
 * the quantity as zero-padded digits into a 12-digit body, appends a check digit, and sends the
 * result with a label template through an ApiTask. Scans pass through onScanned, searchByCode and
 * fillForm, while picks pass through selectProduct and fillForm. fillForm stores pendingProduct,
 * which the quantity buttons and the print handler read, and lastSearchResult keeps the last code
 * search so the list button can reopen the picker.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseStockItemActivity;
import unnamed.ApiTask;
import unnamed.RowList;
import unnamed.CursorUtils;
import unnamed.DataUtils;
import unnamed.DialogUtils;
import unnamed.EditorSubmitListener;
import unnamed.GenericTypes;
import unnamed.GoodsKey;
import unnamed.GoodsDatabase;
import unnamed.NumberParser;
import unnamed.PairList;
import unnamed.ParameterNode;
import unnamed.PriceTagParams;
import unnamed.ProductBatch;
import unnamed.GoodsCursor;
import unnamed.ProductDetails;
import unnamed.ProductRecord;
import unnamed.StringUtil;
import unnamed.EditedTextWatcher;
import unnamed.GoodsCodeSearch;
import unnamed.BarcodeRecord;

public class ActivityTowaryNaWymiarSprzedaz extends BaseStockItemActivity implements View.OnClickListener {
    public static int DEFAULT_ID, REQUEST_CODE;

    public Button btnListaTowarow;
    public Button secondaryButton;

    /**
     * Barcode row of the current goods, set by selectProduct or by a single-match code search. A
     * multi-match search, or a single match with no barcode rows, leaves the previous value.
     */
    public BarcodeRecord warehouseItem;

    /**
     * Last code search together with its cursor. fillForm uses its row count to enable
     * btnListaTowarow, onClick reopens the picker from it, and clearForm sets it to null.
     */
    public GoodsCodeSearch lastSearchResult;

    @Override
    public final int GetLayout() {
            return R.layout.head_towary_na_wymiar;
    }

    //region Barcode Producer
    // Cyfra kontrolna EAN: pozycje parzyste z wagą 3, nieparzyste z wagą 1
    public static String computeCheckDigit(String nrART_EAN) {
        // ip collects the digits at 1-based even positions and sumOdd the others. The result is
        // (10 - weighted sum % 10) % 10, where the outer modulo turns a round sum into 0. Example:
        // "12" gives sumOdd 1 and ip 2, so the weighted sum is 7 and the check digit is 3.
        int sumOdd = 0;
        int ip = 0;

        // The loop stops at the string end or at a NUL character. Any other non-digit makes
        // Integer.parseInt throw NumberFormatException.
        for (int ir = 0;
             ir < nrART_EAN.length() && nrART_EAN.charAt(ir) != '\0'; ir++) {
            String z_buffer = "" + nrART_EAN.charAt(ir);
            int ja = Integer.parseInt(z_buffer);
            if ((ir + 1) % 2 == 0) {
                ip += ja;
            } else {
                sumOdd += ja;
            }
        }

        return StringUtil.appendInt(new StringBuilder(), (10 - (ip * 3 + sumOdd) % 10) % 10, "");
    }
    //endregion

    //region Dialog

    @Override
    public final void onProductFound(ProductRecord product) {
        this.selectProduct(product);
    }

    @Override
    public final void onProductReplaced(ProductRecord product, ProductRecord barcode) {
        // Unlike the product-found case, the replacement's barcode record is selected, not the
        // product record.
        this.selectProduct(barcode);
    }
    //endregion

    //region GoodsDetails

    @Override
    public final void showProductInfo(GoodsKey item, ProductBatch extra_info) {
        // The key is cast to ProductRecord, so callers must pass one. Compact mode leaves out the
        // unit line.
        ProductRecord record = (ProductRecord) item;
        StringBuilder b = new StringBuilder();
        b.append("<h1>");
        b.append(record.name);
        b.append("</h1>");
        b.append("KOD KRESKOWY:&nbsp;<b>" + record.barcode + "</b> ");
        b.append("<br/>");
        b.append("SYMBOL:&nbsp;<b>"+ String.valueOf(record.symbol) + (settings.isCompact() ? "" : "<br/>JEDN. EWIDENCYJNA:&nbsp;<b>" + record.unitSymbol + "</b> ") + "</b> ");

        BigDecimal price = record.price;
        // A missing price prints as an empty value instead of reaching the formatter.
        String priceString = price == null ? "" : NumberParser.twoDecimalFormat.format(price);
        b.append("<br/>CENA:&nbsp;<b>" + priceString + "</b> ");

        Spanned text = Html.fromHtml(b.toString(), Html.FROM_HTML_MODE_LEGACY);
        // The text is written only when the gridInfo view exists.
        TextView priceView = gridInfo;
        if (priceView != null)
            priceView.setText(text);
    }

    @Override
    public final void onProductSelected(ProductRecord selected) {
        this.selectProduct(selected);
    }
    //endregion

    //region User Interface

    public final void clearForm() {
        // Resets quantity, info text and error, and disables btnAction. Focus moves to the search
        // field only when soundEnabled is set.
        etIlosc.setText("");
        DialogUtils.setTextSafe(gridInfo, "");
        clearErrorMessage();
        DialogUtils.setViewEnabled(btnAction,false);

        // Filters
        etSearchText.setText("");
        etSearchText.setHint("");
        if (soundEnabled)
            etSearchText.requestFocus();

        // Dropping the search here is why searchByCode saves and restores it around fillForm.
        lastSearchResult = null;
    }

    public final void selectProduct(GoodsKey selected) {
        postReset(300);

        GoodsDatabase db = productDatabase;
        ProductRecord product = (ProductRecord) selected;
        // The barcode row of the chosen goods gives the label its barcode type, as a scan does.
        this.warehouseItem = db.resolveGoods(product).setSelectedId(product.id);

        // fillForm reloads pendingProduct from the database by this record's id.
        this.fillForm((ProductRecord) selected);
    }

    public final void searchByCode(String value) {
        postReset(300);

        lastSearchResult = new GoodsCodeSearch((byte) 13, value, false);

        // countByCode receives the new search object, whose cursor is read below as the list of
        // matches.
        int searchResultSize = productDatabase.countByCode(value,lastSearchResult);
        ProductRecord product = null;

        if (searchResultSize <= 0) {
            // With no match only this message is written: the earlier form content stays, and
            // lastSearchResult holds this empty search.
            gridInfo.setText("Nie odnaleziono towaru o kodzie " + value);
        } else {
            if (searchResultSize == 1) {
                product = (ProductRecord) ((GoodsCursor) lastSearchResult.cursor).getCurrentItem();

                // Among the goods' barcode rows for this code, the first becomes warehouseItem.
                // With none, the previous warehouseItem stays.
                RowList barcodeList = productDatabase.queryGoodsCodes(product.id,value).getItems();
                if (!barcodeList.isEmpty())
                    this.warehouseItem = (BarcodeRecord) barcodeList.get(0);
            }

            // With several matches the picker is shown. product stays null, so fillForm below
            // resets the form; the search is kept so that btnShowTable can reopen the choice.
            GoodsCodeSearch result = lastSearchResult;
            if (searchResultSize > 1) {
                showItemPicker(value, (GoodsCursor) result.cursor);
            }

            this.fillForm(product);
            lastSearchResult = result;
            // The button state is set again after the restore, because in the multi-match case
            // fillForm computed it while lastSearchResult was null. Example: three matches enable
            // the button and one match disables it.
            DialogUtils.setButtonEnabled(btnListaTowarow, searchResultSize > 1);
        }
    }

    public final void fillForm(ProductRecord record) {

        updateStockControlView("");
        clearErrorMessage();

        // The pending stock level is reset on every call, whether the record is null or not.
        getPendingStockLevel().reset();

        if (record == null) {
            clearForm();
        } else {
            try {

                showProductInfo(record,null);

                // The quantity starts at zero with the goods' flagP, and then the field is emptied
                // and focused for typing.
                setQuantity(BigDecimal.ZERO, record.flagP);
                etIlosc.setText("");
                etIlosc.requestFocus();
                etIlosc.selectAll();

                if (!vibrateEnabled) {
                    postRefresh();
                }

                if (searchPending) {
                    searchPending = false;
                }

                // pendingProduct is fetched again by id. The label print reads its barcode, and
                // the quantity buttons read its flagP.
                pendingProduct = productDatabase.getGoodsById(record.id);
            } catch (Exception ex) {
                DataUtils.reportError(this, ex);
            }
        }

        // The button is enabled only for a valid cursor with more than one row, so a single match
        // or a cleared search disables it.
        boolean enableShowList = lastSearchResult != null && CursorUtils.isValid((GoodsCursor) lastSearchResult.cursor) && ((GoodsCursor) lastSearchResult.cursor).getCount() > 1;

        DialogUtils.setButtonEnabled(btnListaTowarow, enableShowList);
    }
    //endregion

    //region Activity

    @Override
    public void btnIloscZmienOJeden_OnClick(View view) {
        try {
            String tag = (String) view.getTag();

            // An unreadable or empty quantity counts as zero.
            BigDecimal iloscAkt = NumberParser.parseQuantity(etIlosc.getText().toString());

            if (iloscAkt == null) {
                iloscAkt = NumberParser.parseQuantity(BigDecimal.ZERO.toString());
            }

            if (tag != null) {
                // One is subtracted only from a value of at least 1, so this button never takes
                // the quantity below zero. Example: 0.5 stays 0.5.
                if (tag.equals("odejmij")) {
                    if (iloscAkt.compareTo(BigDecimal.ONE) >= 0)
                        iloscAkt = iloscAkt.subtract(BigDecimal.ONE);
                }
                // A null tag changes nothing, while "dodaj" or an empty tag adds one.
                if (tag.equals("dodaj") || tag.isEmpty()) {
                    iloscAkt = iloscAkt.add(BigDecimal.ONE);
                }
            }

            // The flag passed to formatOrDefault is true when no goods are pending; otherwise it
            // is the goods' flagP.
            etIlosc.setText(NumberParser.formatOrDefault(iloscAkt, pendingProduct == null || pendingProduct.flagP, ""));

        } catch (Exception ex) {
            DataUtils.reportError(this, ex);
        }
    }

    public void btnPobierzDrukujEtykiete_onclick(View view) {
        try {

            String template = AplikacjaIMag.instance.getPrefString(R.string.pref_label_template, getResources().getString(R.string.pref_label_template_default));

            BigDecimal quantity = NumberParser.parseQuantity(etIlosc.getText().toString());

            // Each check shows its error and then executes throw null, which raises a
            // NullPointerException. The catch at the end passes it to reportError, so nothing is
            // sent.
            if (TextUtils.isEmpty(etIlosc.getText().toString()) || quantity == null) {
                GenericTypes.showError("Nieprawidłowa ilość");
                throw null;
            }

            // Ilość bez części dziesiętnej (przesunięta o skalę)
            BigDecimal scaledQuantity = quantity.multiply(BigDecimal.TEN.pow(quantity.scale()));

            // The goods barcode may have at most 7 characters, which leaves at least five digits
            // for the quantity in the 12-digit body.
            if (pendingProduct.barcode.length() > 7) {
                GenericTypes.showError("Zbyt d\u0142ugi kod kreskowy (> 7)!");
                throw null;
            }

            // Zero and negative quantities stop here.
            if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
                GenericTypes.showError("Nieprawid\u0142owa ilo\u015b\u0107 (>= 0)!");
                throw null;
            }

            // Example: a quantity of 1.25 with scale 2 becomes 125. With a 4-character barcode, 4
            // + 3 digits fits within 12.
            if (pendingProduct.barcode.length() + ("" + scaledQuantity.intValue()).length() > 12) {
                GenericTypes.showError("Za du\u017ca ilo\u015b\u0107! Wynikowy kod kreskowy jest zbyt d\u0142ugi (> 12)!");
                throw null;
            }

            // The quantity is zero-padded to fill the rest of the 12 digits, and the check digit
            // is computed over all 12. Example: barcode "1234" and quantity 125 give
            // "123400000125". The even positions sum to 12 and the odd positions to 6, so 36 + 6 =
            // 42 yields check digit 8.
            String quantityPart = String.format("%0" + (12 - pendingProduct.barcode.length()) + "d", Integer.valueOf(scaledQuantity.intValue()));
            String code = pendingProduct.barcode + quantityPart + computeCheckDigit(pendingProduct.barcode + quantityPart);

            // The task refers back to this activity through a WeakReference, so a running task
            // does not keep the activity reachable.
            ApiTask apiTask = new ApiTask(this,"Trwa generowanie etykiety", (byte) 0);
            apiTask.error = null;
            apiTask.request = null;
            apiTask.listenerRef = new WeakReference<>(this);

            HashMap p = new PriceTagParams(
                    this,
                    code,
                    quantity,
                    template
            );

            PairList ke = new PairList();
            // Each key of the PriceTagParams map becomes one ParameterNode in a PairList, which is
            // the task's single argument.
            for (String key : (Set<String>) p.keySet()) {
                Object value = p.get(key);
                ke.add(new ParameterNode(key, value));
            }
            apiTask.execute(new PairList[]{ke});

        } catch (Exception ex) {
            DataUtils.reportError(this, ex);
        }
    }



    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (R.id.btnWyczyscTytul == id) {
            // fillForm(null) runs clearForm, so the stored search is dropped and btnListaTowarow
            // is disabled.
            fillForm(null);

            etSearchText.setText("");
            etSearchText.setHint("");

            if (soundEnabled)
                etSearchText.requestFocus();
        } else if (R.id.btnShowTable == id) {
            // Reopens the picker on the cursor kept from the last code search, if there is one.
            if (lastSearchResult != null)
                showItemPicker(lastSearchResult.searchText, (GoodsCursor) lastSearchResult.cursor);
        } else if (R.id.btnPrint == id) {
            // brak akcji
        } else if (R.id.btnExit == id) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Towary na wymiar");

        // Soft keyboard
        if (vibrateEnabled)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        DialogUtils.setViewEnabled(this.btnAction, false);
        DialogUtils.setClickListener(findViewById(R.id.btnWyczyscTytul), this);

        // settings must be set before any showProductInfo call, which reads its compact flag.
        settings = AplikacjaIMag.instance.getMode();

        btnListaTowarow = (Button) findViewById(R.id.btnShowTable);
        DialogUtils.setClickListener(btnListaTowarow, this);


        secondaryButton = (Button) findViewById(R.id.btnPrint);
        DialogUtils.setClickListener(findViewById(R.id.btnExit), this);

        EditedTextWatcher wyrazSzukany = new EditedTextWatcher(this);

        etSearchText.addTextChangedListener(wyrazSzukany);

        etIlosc.setOnEditorActionListener(new EditorSubmitListener(this));

        clearForm();
    }

    @Override
    public final void onScanned(int source, String scan) {

        if (!TextUtils.isEmpty(scan)) {
            // Sources with flag 2 or 3 get scanTitle and newline added when missing. Scans from
            // other sources must already carry both markers to pass the check below.
            if (StringUtil.hasFlag(source, 2)) {
                if (!scan.startsWith(scanTitle))
                    scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);
                if (!scan.endsWith(newline))
                    scan = StringUtil.suffixWith(scan, newline);
            }

            if (StringUtil.hasFlag(source, 3)) {
                if (!scan.startsWith(scanTitle))
                    scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);
                if (!scan.endsWith(newline))
                    scan = StringUtil.suffixWith(scan, newline);
            }

            if (scan.startsWith(scanTitle) && scan.endsWith(newline)) {
                // An empty code between the markers is ignored. Otherwise the normalized code goes
                // to searchByCode, and any exception it throws is reported.
                String value = DataUtils.extractBetween(scan, scanTitle, newline);
                if (TextUtils.isEmpty(value))
                    return;

                value = DataUtils.normalizeCode(value);
                try {
                    this.searchByCode(value);
                } catch (Exception ex) {
                    DataUtils.reportError(this, ex);
                }
            }
        }

    }
    //endregion
}
