/*
 * Handles one basket line at a time: a product arrives by scan, by chooser callback or by search,
 * becomes the current position, and is then saved into the basket chosen by the KOSZ_ID intent
 * extra. onCreate loads that basket, its type row and the type's extra-field template; onScanned
 * turns a code into a product, either through a unit conversion or a code search;
 * setCurrentPosition fills the form, warns about rows already in the basket and may start a stock
 * lookup. addProductToBasket checks the quantity and either inserts a new row or adds to an
 * existing one, then clears the position. The methods share _position, _candidates and
 * _tInfoAdapterData, so the current position must be set before it can be saved.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.komponenty.NonScrollListView;

import unnamed.AbstractBase;
import unnamed.ApiResult;
import unnamed.ArrayConverter;
import unnamed.RowList;
import unnamed.BasketItem;
import unnamed.BasketItemCursor;
import unnamed.BasketItemInfo;
import unnamed.BasketType;
import unnamed.BasketTypeInfo;
import unnamed.ButtonClickListener;
import unnamed.ControlLine;
import unnamed.DataException;
import unnamed.DateFormatter;
import unnamed.DocumentPosition;
import unnamed.EditParams;
import unnamed.EditorActionListener;
import unnamed.GoodsKey;
import unnamed.ItemInfoResult;
import unnamed.TransferDocument;
import unnamed.LocalizedAttributes;
import unnamed.NumberParser;
import unnamed.PrintTask;
import unnamed.GoodsCursor;
import unnamed.DataLoadTask;
import unnamed.ProductRecord;
import unnamed.ProductBarcode;
import unnamed.QuantityLimits;
import unnamed.RecordCursor;
import unnamed.ReportLine;
import unnamed.ProductSearch;
import unnamed.GoodsInfoRequest;
import unnamed.StockItemActivity;
import unnamed.StringHelper;
import unnamed.TextViewUtils;
import unnamed.EditedTextWatcher;
import com.google.gson.Gson;
import unnamed.TypeInfoAdapter;
import unnamed.UnitConversion;

/**
 * Activity ekranów edycji/dodawania pozycji koszyka
 */
public class ActivityKoszykiTowarowePozycjaEdit extends StockItemActivity implements View.OnClickListener
{
    public static final int MODE_INITIAL = 0;

    /**
     * Holds the extra-field list; updateTypeInfo shows it only when a position exists and the
     * basket type defines at least one field.
     */
    public LinearLayout _tInfoContainer;
    /**
     * Bound to a TypeInfoAdapter built over _tInfoAdapterData; updateTypeInfo enables it only when
     * the position has a product.
     */
    public NonScrollListView _tInfoList;
    /**
     * When a code matches several products, onScanned takes the first unblocked one instead of
     * opening the chooser.
     */
    public boolean _autoSelectFirst;
    /**
     * Shows the stock text, taken from the server result or from the basket snapshot.
     */
    public TextView StanMag;
    /**
     * Shows a note under the stock: either that the figure is the basket snapshot, or why no
     * figure is available.
     */
    public TextView StanMagUwagi;
    /**
     * Loaded in onCreate from KOSZ_ID; its customerName is used as the basket type code in the
     * template query and in the PZ/WZ/ET checks.
     */
    public TransferDocument bsk;
    /**
     * First basket type row for bsk.customerName; its allowUnknownProducts flag lets an unmatched
     * scan create a placeholder product.
     */
    public BasketType ktypRow;
    /**
     * Extra-field definitions of the basket type, ordered by name, read once in onCreate and
     * reused for every position.
     */
    public ArrayList<BasketTypeInfo> _tInfoTemplate;
    /**
     * Rows built by updateTypeInfo; addProductToBasket stores their map with the line, and
     * onActivityResult replaces one row by index after a field is edited.
     */
    public RowList _tInfoAdapterData;
    /**
     * Visible only while the last search left more than one candidate, so the user can reopen the
     * chooser.
     */
    public Button btnLookupProduct;
    /**
     * Result of the last code search in onScanned, kept for the chooser button;
     * setCurrentPosition(null) drops it.
     */
    public ProductSearch _candidates;
    /**
     * Preference: when the basket already holds a row with the same item and code, add the
     * quantity to that row instead of inserting a new one.
     */
    public boolean _mergePositions;
    /**
     * Preference: fetch stock as soon as a position is shown.
     */
    public boolean _checkStockOnOpen;
    /**
     * Preference: scanning a different product saves the current position first instead of
     * refusing the scan.
     */
    public boolean _allowMultiple;
    /**
     * The line being edited; null, or a null product, means nothing is selected, and most methods
     * return early in that case.
     */
    public ControlLine _position = null;
    /**
     * Set in onCreate to the inherited inputField; scans are written to and cleared from this
     * field.
     */
    public EditText barcodeField;
    /**
     * A scan is accepted only when it begins with scanPrefix and ends with scanSuffix; onCreate
     * replaces both defaults with inherited values.
     */
    public String scanPrefix = "", scanSuffix = "\n";
    /** Focus the barcode field after saving; a physical keyboard, so no on-screen one. */
    public boolean refocusOnAdd, keyboardHidden;

    /**
     * Delegates to the inherited two-argument showProductInfo, which displays the product with its
     * unit.
     */
    public final void showProduct(ProductRecord product, ProductBarcode unit)
    {
        showProductInfo(product, unit);
    }

    /** A grouped product: its member goods to pick from (onProductReplaced). */
    public final void showProductInfo(ProductRecord product)
    {
        // Used by onScanned when the matched product has groupedFlag set; no position is created
        // in that case.
        showGroupedItems(product);
    }

    /**
     * Opens the candidate picker for a code; called by onScanned when auto-select is off and by
     * the found-products button.
     */
    public final void showProductChooser(String code, GoodsCursor candidates)
    {
        showItemPicker(code, candidates);
    }

    /**
     * Builds a new line for the basket's id with no group (null) and the quantity passed through
     * NumberParser.setScale with scale 3; the group is filled in later by setCurrentPosition when
     * the basket already holds the product.
     */
    public static ControlLine createPosition(TransferDocument typpk, ProductRecord rec,
                                             BigDecimal ilosc, ProductBarcode jm)
    {
        return new ControlLine(typpk.id, null, rec,
                NumberParser.setScale(ilosc, 3), jm);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_koszyki_towarowe_pozycja_edit;
    }

    /**
     * Each of the three product callbacks ends in applyProduct; on replacement only the new
     * product is used.
     */
    @Override
    public final void onProductSelected(ProductRecord product)
    {
        applyProduct(product);
    }

    @Override
    public final void onProductReplaced(ProductRecord oldProduct, ProductRecord newProduct)
    {
        applyProduct(newProduct);
    }

    @Override
    public final void onProductFound(ProductRecord product)
    {
        applyProduct(product);
    }

    /**
     * Wypisuje komunikat, dodaje pozycję do koszyka a następnie ustawia nową na null
     */
    public final void addProductToBasket()
    {
        // Clears the message left by setCurrentPosition, such as the already-in-basket warning.
        clearMessage();
        // Any failure, including the validation DataExceptions below, ends in showError before
        // _position is cleared, so the user can correct the quantity and retry.
        try
        {
            //dodawanie pozycji
            if (_position == null || _position.product == null)
                return;

            // Products assembled as kits are refused for baskets of type PZ or WZ.
            if (productDatabase.isKitProduct(_position.product.id)
                    && (bsk.customerName.equals("PZ") || bsk.customerName.equals("WZ")))
            {
                throw new DataException("Towar nie może zostać dodany do tego typu koszyka. Niedozwolony typ towaru - kompletacja w locie.");
            }
            // An empty quantity field counts as 1 and is written back, so the toast and the saved
            // row agree.
            if (quantityField.getText().toString().isEmpty())
            {
                quantityField.setText("1");
            }
            // Checks run in order: positive, not above QuantityLimits.MAX_QUANTITY, then whole
            // numbers only for ET baskets or for products without allowsFraction; e.g. 2.5 leaves
            // remainder 0.5 and is rejected in either of those cases, while 2.000 passes.
            final BigDecimal quantity = NumberParser.parse(quantityField.getText().toString());
            if (quantity.compareTo(BigDecimal.ZERO) <= 0)
            {
                throw new DataException("Ilość musi być większa od 0!");
            }
            else if (quantity.compareTo(QuantityLimits.MAX_QUANTITY) > 0)
            {
                // An over-limit value is reset to 1 before the error is raised.
                quantityField.setText("1");
                throw new DataException(String.format("Za duża ilość (maksimum: %s).", QuantityLimits.MAX_QUANTITY));
            }
            else if (quantity.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0)
            {
                if (bsk.customerName.equals("ET"))
                {
                    throw new DataException("Dla koszyka etykiet należy podawać tylko ilości całkowite." +
                            " Zweryfikuj podaną ilość i spróbuj ponownie");
                }
                if (!_position.product.allowsFraction)
                {
                    throw new DataException("Dla wybranego towaru możliwe jest podanie tylko ilości całkowitej." +
                            " Zweryfikuj podaną ilość i spróbuj ponownie");
                }
            }

            _position.amount = quantity;

            // An item id of "000000" is treated as no item id, so the basket lookup matches on the
            // code alone.
            String selectedItemId = _position.product.itemId;
            if ("000000".equalsIgnoreCase(selectedItemId))
                selectedItemId = null;
            // When the product has no barcode of its own, the code of the selected unit is used as
            // the lookup key.
            String selectedCode = _position.product.barcode;
            if (TextUtils.isEmpty(selectedCode))
            {
                ProductBarcode currentUnit = _position.unit;
                if (currentUnit != null)
                    selectedCode = currentUnit.code;
            }
            // Looks for existing basket rows with the same item id and code; the number found
            // picks between insert and merge.
            BasketItemCursor c = currentConfig.queryBasketItems(bsk.id, null,
                    selectedItemId, selectedCode, false, false, null);

            // No matching row: insert a new one carrying the values of the extra fields currently
            // shown.
            if (c.getCount() < 1)
            {
                //nie znaleziono takiej pozycji w koszyku
                currentConfig.addBasketItem(bsk.id, _position, _position.amount, _tInfoAdapterData.toMap());
                Locale.getDefault();
                TextViewUtils.showToast("Dodano: " + _position.product.name + "\nIlość: " + _position.getAmountText());
            }
            else
            {
                // A matching row exists but merging is off, so a second row is inserted.
                if (!_mergePositions)
                {
                    currentConfig.addBasketItem(bsk.id, _position, _position.amount, _tInfoAdapterData.toMap());
                    Locale.getDefault();
                    TextViewUtils.showToast("Dodano: " + _position.product.name + "\nIlość: " + _position.getAmountText());
                }
                else
                {
                    //pozycja już jest, zwiększ ilość
                    final DocumentPosition wrr = (DocumentPosition) c.getFirst();
                    // New total is the first matching row's quantity plus the entered one; e.g. 3
                    // in the basket plus 2 entered gives 5. Only that first row is updated.
                    final BigDecimal quantity2 = wrr.quantity.add(quantity);
                    // The extra-field rows are converted to BasketItemInfo[] through Gson and
                    // stored on the row identified by warehouseId together with the new total.
                    AbstractMap params = _tInfoAdapterData.toMap();
                    currentConfig.updateBasketItem(wrr.warehouseId, new ArrayConverter(new Gson())
                            .convert(params.values().toArray(), BasketItemInfo[].class), quantity2);
                    Locale.getDefault();
                    TextViewUtils.showStyledToast("Zmieniono ilość na: " + quantity2.toString() + "\nPozycja: "
                            + _position.product.name, 16, 0xFFA3C4EC, false);
                }
            }
            c.close();
            // After a save the form is reset for the next scan; setCurrentPosition(null) also
            // clears the candidates and stock labels.
            setCurrentPosition(null);
            barcodeField.setText("");
            if (refocusOnAdd) barcodeField.requestFocus();
        }
        catch (Exception ex)
        {
            DateFormatter.showError(this, ex);
        }
    }

    /**
     * Aktualizuje widok z dodatkowymi polami koszyka
     *
     * @param pos Pozycja z której należy pobrać wartości dodatkowych pól
     */
    public final void updateTypeInfo(final ControlLine pos)
    {
        // The container is hidden when there is no position or the basket type defines no extra
        // fields.
        TextViewUtils.setVisible(_tInfoContainer, pos != null && _tInfoTemplate != null && !_tInfoTemplate.isEmpty());
        if (pos == null)
        {
            // With no position the list loses its adapter; _tInfoAdapterData keeps its previous
            // rows.
            _tInfoList.setAdapter(null);
            return;
        }

        HashMap<String, BasketItemInfo> existingBsdk = null;
        // A position with a group already exists in the basket, so that row's additionalInfo is
        // parsed by field name to prefill the values.
        if (pos.group != null)
        {
            existingBsdk = DocumentPosition.parseItemsByKey(currentConfig.getBasketRow(pos.group, pos.basketId).additionalInfo);
        }

        final ArrayList<BasketTypeInfo> template = _tInfoTemplate;
        final ProductBarcode unit = pos.unit;
        final RowList adapterData = new RowList();
        for (BasketTypeInfo tpl : template)
        {
            // With no unit every template field is kept; unit type S drops CENA_WYPRZEDAZOWA and W
            // drops DATA_WAZNOSCI.
            if (unit != null)
            {
                final String unitType = unit.unit;
                //pomija pola nieużywane przez dany typ jednostki
                if ("S".equals(unitType) && tpl.name.equals("CENA_WYPRZEDAZOWA") ||
                        "W".equals(unitType) && tpl.name.equals("DATA_WAZNOSCI"))
                    continue;
            }
            // The keys match the adapter's from-array and the column names of the template query;
            // OBIEKT carries the template object itself.
            final HashMap<String, Object> mapln = new HashMap<String, Object>();
            mapln.put("KOSZ_TYP_INFO_NAZWA", tpl.name);
            mapln.put("KOSZ_TYP_INFO_OPIS", tpl.description);
            mapln.put("KOSZ_TYP_INFO_WYMAGANY", tpl.required ? "wymagany" : "opcjonalny");
            mapln.put("KOSZ_TYP_INFO_TYP", tpl.type);
            mapln.put("KOSZ_TYP_ID", tpl.code);
            mapln.put("TK_INFO_ID", String.valueOf(tpl.id));
            mapln.put("OBIEKT", tpl);
            // A field keeps its stored value only when the existing row has an entry under the
            // same name; otherwise it starts as null.
            if (existingBsdk != null && existingBsdk.containsKey(tpl.name))
                mapln.put("KOSZ_TYP_INFO_WARTOSC", existingBsdk.get(tpl.name).value);
            else
                mapln.put("KOSZ_TYP_INFO_WARTOSC", null);
            adapterData.add(mapln);
        }
        // Replaces the shared rows, so addProductToBasket and onActivityResult work on the list
        // just built.
        _tInfoAdapterData = adapterData;
        final TypeInfoAdapter adapter = new TypeInfoAdapter(this,
                this, _tInfoAdapterData, new String[] {"KOSZ_TYP_INFO_OPIS", "KOSZ_TYP_INFO_WYMAGANY",
                "KOSZ_TYP_INFO_WARTOSC"}, new int[] {R.id.tv_KoszTypInfo_opis, R.id.tv_KoszTypInfo_wymagany,
                R.id.tv_KoszTypInfo_wartosc});

        _tInfoList.setAdapter(adapter);
        // Fields can be edited only when the position has a product.
        _tInfoList.setEnabled(pos.product != null);

    }

    public final void loadStockAsync()
    {
        // Needs a selected product, since the task is given its itemId.
        if (_position == null || _position.product == null) return;
        try
        {
            // The task receives the activity, a progress title and a mode byte, and holds the
            // activity only through a WeakReference so a closed screen can still be
            // garbage-collected.
            final PrintTask task = new PrintTask(this,
                    "Pobieranie stanu magazynowego", (byte) 2);
            task.listener = null;
            task.activityRef = new WeakReference<>(this);
            task.productId = _position.product.itemId;
            task.execute(new Void[0]);
        }
        catch (Exception ex)
        {
            // If the task cannot be created or started, showStockInfo(null) falls back to the
            // basket snapshot.
            showStockInfo(null);
        }
    }

    public final void loadProductFromServer()
    {
        if (_position == null || _position.product == null) return;
        // Only products present in the local product database are requested from the server.
        if (productDatabase.findByItemId(_position.product.itemId) == null) return;
        try
        {
            // A single request for the current itemId is run by DataLoadTask; if setup throws,
            // showStockInfoOnline(null) shows the fallback or the no-network note.
            final GoodsInfoRequest[] pathParams = {new GoodsInfoRequest(new ReportLine(_position.product.itemId, null,
                    AplikacjaIMag.instance, 0))};
            new DataLoadTask(this, this).execute(pathParams);
        }
        catch (Exception ex)
        {
            showStockInfoOnline(null);
        }
    }


    public final void applyProduct(final GoodsKey ntwrr)
    {
        // Hides the soft keyboard with a 300 argument before the form changes.
        hideKeyboard(300);
        final ProductRecord dbTowar = (ProductRecord) ntwrr;
        // Picks the unit whose product id matches the product's id; the quantity always starts at
        // 1 and the current position is replaced without saving.
        final RowList products = productDatabase.getUnits(dbTowar);
        final BigDecimal quantity = BigDecimal.ONE;
        final ProductBarcode currentUnit = products.findByProductId(dbTowar.id);

        final ControlLine newLine = createPosition(bsk, (ProductRecord) ntwrr, quantity, currentUnit);
        setCurrentPosition(newLine);
    }

    public final void stepQuantity(final String sign)
    {
        // PieceMode follows allowsFraction and stays true when no product is selected, which picks
        // the three-decimal format.
        boolean PieceMode = true;
        if (_position != null && _position.product != null)
            PieceMode = _position.product.allowsFraction;
        // Steps by exactly one; e.g. 2.000 with "+" becomes 3.000, and a whole-number product at 4
        // with any other sign becomes 3. The field can go to zero or below here;
        // addProductToBasket rejects such values when saving.
        BigDecimal current = StringHelper.parseQuantity(quantityField);

        if ("+".equalsIgnoreCase(sign))
            current = current.add(BigDecimal.ONE);
        else
            current = current.subtract(BigDecimal.ONE);
        quantityField.setText(DateFormatter.formatDecimal(PieceMode ? "%.3f" : "%.0f", current));
    }

    public final void showStockInfo(final ApiResult data)
    {
        // Both labels start hidden and are shown only when there is something to display.
        StanMag.setVisibility(View.GONE);
        StanMagUwagi.setVisibility(View.GONE);

        BigDecimal stan = null;
        boolean showUwagi = false;
        // A successful server result with items supplies the stock; otherwise the basket's stored
        // stock for this item is used, which requires _position.product to be set.
        if (data != null && data.success && !data.items.isEmpty())
        {
            stan = data.getStock();
            showUwagi = true;
        }
        if (!showUwagi)
        {//spróbuj szukać w koszyku
            final BasketItem row = currentConfig.getStockLevel(bsk.id, _position.product.itemId);
            if (row != null)
            {
                stan = row.quantity;
            }
        }
        if (stan != null)
        {
            StanMag.setText("Stan magazynu: " + DateFormatter.formatDecimal("%.3f", stan));
            StanMag.setVisibility(View.VISIBLE);
            // The note appears only for the basket figure, telling the user it dates from when the
            // basket was created.
            if (!showUwagi)
            {
                StanMagUwagi.setText("Stan na moment dodania koszyka");
                StanMagUwagi.setVisibility(View.VISIBLE);
            }
        }

        // postRefresh runs only while the quantity field has focus and the keyboard is not
        // suppressed.
        if (quantityField.hasFocus() && !keyboardHidden)
            postRefresh();
    }

    public final void showStockInfoOnline(final ItemInfoResult data)
    {
        StanMag.setVisibility(View.GONE);
        StanMagUwagi.setVisibility(View.GONE);
        String report = "";
        if (data != null && data.success)
        {
            LocalizedAttributes kd = data.getAttributes();
            if (kd != null)
            {
                // Missing attributes read as "b/d", and a null value is shown as "bd/null".
                final String ilOgolem = kd.getStringOrDefault("STAN_MAG_ZEWN", "b/d");
                final String ilWewn = kd.getStringOrDefault("AKT_STAN_MAG", "b/d");
                report = "U dostawcy: " + (ilOgolem == null ? "bd/null" : ilOgolem) +
                        "\r\nW magazynie " + (ilWewn == null ? "bd/null" : ilWewn);
            }
        }
        // The report stays empty when data is null, the call failed or no attributes came back,
        // and the basket snapshot is tried next.
        if (!TextUtils.isEmpty(report))
        {
            StanMag.setText(report);
            StanMag.setVisibility(View.VISIBLE);
        }
        else
        {
            //pob stan magazynowy
            final BasketItem row = currentConfig.getStockLevel(bsk.id, _position.product.itemId);
            if (row != null)
            {
                final BigDecimal stanWKoszyku = row.quantity;
                StanMag.setText("Stan magazynu: " + DateFormatter.formatDecimal("%.3f", stanWKoszyku));
                StanMag.setVisibility(View.VISIBLE);

                StanMagUwagi.setText("Stan na moment dodania koszyka");
                StanMagUwagi.setVisibility(View.VISIBLE);
            }
            else
            {
                // With no basket figure either, a null result is reported as no network, and a
                // non-null one as no stock data.
                if (data == null)
                {
                    StanMagUwagi.setText("Brak połączenia z siecią");
                    StanMagUwagi.setVisibility(View.VISIBLE);

                }
                else
                {
                    StanMagUwagi.setText("Brak danych o stanie magazynowym");
                    StanMagUwagi.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void setCurrentPosition(final ControlLine kts)
    {
        // Clears the stock text before switching lines so an old figure is never shown for a new
        // product.
        setStockLevel("");

        // Assigned first because showProduct, updateTypeInfo and the stock loaders read _position.
        _position = kts;

        clearMessage();
        supportInvalidateOptionsMenu();
        // Null resets the whole form: quantity "0", price, message, extra fields, barcode field,
        // candidates and both stock labels.
        if (kts == null)
        {
            quantityField.setText("0");
            TextViewUtils.setText(priceView, "");
            clearMessage();
            setStockLevel("");
            updateTypeInfo(null);

            barcodeField.setText("");
            if (refocusOnAdd)
                barcodeField.requestFocus();
            _candidates = null;
            StanMag.setVisibility(View.GONE);
            StanMagUwagi.setVisibility(View.GONE);
        }
        else
        {
            try
            {
                ProductBarcode dbTowJednostki = kts.unit;
                final ProductRecord dbTowar = kts.product;
                if (dbTowar != null)
                {
                    // allowsFraction decides whether the quantity field accepts decimals; the text
                    // is set after the input type in both branches.
                    boolean setButtons = dbTowar.allowsFraction;

                    showProduct(dbTowar, dbTowJednostki);
                    setStockLevel(null);

                    if (setButtons)
                    {
                        quantityField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        quantityField.setText(kts.getAmountText());
                    }
                    else
                    {
                        quantityField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        quantityField.setText(kts.getAmountText());
                    }
                    quantityField.requestFocus();
                    if (!keyboardHidden)
                        postRefresh();

                    // Same key rules as addProductToBasket: "000000" means no item id, and an
                    // empty barcode falls back to the unit code.
                    String Towar = dbTowar.itemId;
                    if ("000000".equalsIgnoreCase(Towar))
                        Towar = null;
                    String Kod = dbTowar.barcode;
                    if (TextUtils.isEmpty(Kod) && dbTowJednostki != null)
                    {
                        Kod = dbTowJednostki.code;
                    }
                    final BasketItemCursor c = currentConfig.queryBasketItems(bsk.id, null,
                            Towar, Kod, false, false, null);
                    // If the basket already holds the product, the first row's warehouseId becomes
                    // the group so updateTypeInfo can prefill its fields, and the quantities of
                    // all matching rows are summed for the warning; e.g. rows of 1.5 and 2 give
                    // 3.500 before formatting.
                    if (c.getCount() >= 1)
                    {
                        //pobierz grupe
                        final DocumentPosition wrr = (DocumentPosition) c.getFirst();
                        _position.group = wrr.warehouseId;
                        //suma ilości istniejących pozycji tego towaru
                        BigDecimal currentQty = NumberParser.parse("0");
                        c.moveToFirst();
                        while (!c.isAfterLast())
                        {
                            final DocumentPosition wrrLoop = c.getCurrent();
                            currentQty = currentQty.add(wrrLoop.quantity);
                            currentQty = NumberParser.setScale(currentQty, 3);
                            c.moveToNext();
                        }
                        showMessage(Html.fromHtml("TOWAR ZNAJDUJE SIĘ JUŻ W KOSZYKU!" +
                                "<br/><br/><h4>OBECNA ILOŚĆ: " + NumberParser.format(currentQty, setButtons, "") + "</h4>",
                                Html.FROM_HTML_MODE_LEGACY));
                    }
                    c.close();
                    // Called after the group is set, so stored field values are shown for an
                    // existing product.
                    updateTypeInfo(_position);
                    // Uses the stock service when settings report it available, otherwise the
                    // product-info request.
                    if (_checkStockOnOpen)
                    {
                        if (settings.isStockServiceAvailable())
                            loadStockAsync();
                        else
                            loadProductFromServer();
                    }
                }
            }
            catch (Exception ex)
            {
                DateFormatter.showError(this, ex);
            }
        }
        // Recomputed on every call; after a reset _candidates is null, so the button is hidden.
        TextViewUtils.setVisible(btnLookupProduct, _candidates != null
                && AbstractBase.isValid((GoodsCursor) _candidates.cursor)
                && ((GoodsCursor) _candidates.cursor).getCount() > 1);
    }

    @Override
    public void btnWybierzTowarOnClick(View view)
    {
        super.btnWybierzTowarOnClick(view);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning from the new-unit screen discards the current position.
        if (requestCode == getResources().getInteger(R.integer.Request_DodajJednostkeTowarow))
        {//wybór nowej jednostki
            setCurrentPosition(null);
            return;
        }
        else if (requestCode == getResources().getInteger(R.integer.Request_EdytujParametry))
        {//informacje o typie
            // Returning from field editing: the result carries the row index and new value, which
            // replace that row before the list refreshes.
            if (data == null)
                return;
            final EditParams pp = (EditParams) data.getSerializableExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY");
            _tInfoAdapterData.set(pp.index, pp.value);
            ((SimpleAdapter) _tInfoList.getAdapter()).notifyDataSetChanged();
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(final View v)
    {
        final int viewId = v.getId();
        // Cancel discards the unsaved position without writing anything to the basket.
        if (viewId == R.id.btn_PozInf_e_anulujEdycje)
        {
            setCurrentPosition(null);
            barcodeField.setText("");
            if (this.refocusOnAdd)
                barcodeField.requestFocus();
            return;
        }
        // Reopens the chooser for the last searched code, if a search has been made.
        if (viewId == R.id.btn_PozInf_e_wybierzTowar_znaleziono)
        {
            if (_candidates != null)
                showProductChooser(_candidates.code, (GoodsCursor) _candidates.cursor);
            return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The inherited fields copied below are read only after super.onCreate.
        super.onCreate(bundle);
        // Copies inherited settings under local names: barcode field, scan prefix and suffix,
        // refocus after saving, and keyboard suppression.
        barcodeField = inputField;
        scanPrefix = scanTitle;
        scanSuffix = newline;
        refocusOnAdd = soundEnabled;
        keyboardHidden = vibrateEnabled;
        setTitle("Pozycja koszyka");
        if (keyboardHidden)
            hideKeyboard(0);
        Resources resources = getResources();
        // Merge, stock-on-open and multiple-product preferences, each read with a resource key and
        // a resource default.
        _mergePositions = AplikacjaIMag.instance.getPreference(resources.getString(2131951905), resources.getBoolean(2131034135));
        _checkStockOnOpen = AplikacjaIMag.instance.getPreference(resources.getString(2131951902), resources.getBoolean(2131034134));
        _allowMultiple = AplikacjaIMag.instance.getPreference(resources.getString(2131951896), resources.getBoolean(2131034133));
        TextViewUtils.setOnClick(findViewById(R.id.btn_PozInf_e_anulujEdycje), this);
        settings = AplikacjaIMag.instance.getMode();
        _autoSelectFirst = AplikacjaIMag.instance.getBooleanSetting(2131952166, false);
        // Four buttons share ButtonClickListener, each with its own action byte.
        findViewById(2131361995).setOnClickListener(new ButtonClickListener(this, (byte) 0));
        findViewById(2131361994).setOnClickListener(new ButtonClickListener(this, (byte) 1));
        ((Button) findViewById(2131362023)).setOnClickListener(new ButtonClickListener(this, (byte) 2));
        ((Button) findViewById(2131361990)).setOnClickListener(new ButtonClickListener(this, (byte) 3));
        StanMag = (TextView) findViewById(2131362989);
        StanMag.setVisibility(View.GONE);
        StanMagUwagi = (TextView) findViewById(2131362990);
        StanMagUwagi.setVisibility(View.GONE);
        btnLookupProduct = (Button) findViewById(R.id.btn_PozInf_e_wybierzTowar_znaleziono);
        TextViewUtils.setOnClick(btnLookupProduct, this);
        // Without a valid KOSZ_ID (default -1) the screen closes at once.
        int basketId = getIntent().getIntExtra("KOSZ_ID", -1);
        if (basketId < 0)
        {
            try
            {
                finish();
                return;
            }
            catch (Exception ex)
            {
                DateFormatter.showError(this, ex);
            }
        }
        else
        {
            // If the basket cannot be loaded, the error is shown and the screen closes.
            try
            {
                bsk = currentConfig.getBasket(basketId);
            }
            catch (Exception ex)
            {
                DateFormatter.showError(this, ex);
                finish();
                return;
            }
        }
        // The basket type row is looked up by the basket's customerName code.
        ktypRow = (BasketType) currentConfig.queryBasketTypes(bsk.customerName).getFirst();
        try
        {
            _tInfoContainer = (LinearLayout) findViewById(2131362436);
            _tInfoList = (NonScrollListView) findViewById(2131362464);
            //szablon dodatkowych pól dla typu koszyka
            String typeId = String.valueOf(bsk.customerName).replace("\"", "\"\"");
            String query = ("SELECT tkid.TK_INFO_ID as _id,tkid.TK_INFO_ID,tkid.KOSZ_TYP_ID,tkid.KOSZ_TYP_INFO_NAZWA,tkid.KOSZ_TYP_INFO_TYP,tkid.KOSZ_TYP_INFO_OPIS,tkid.KOSZ_TYP_INFO_WYMAGANY  FROM TYPY_KOSZYKOW_INFO_DODATK tkid  WHERE KOSZ_TYP_ID = \""
                    + typeId + "\"").concat(" ORDER BY tkid.KOSZ_TYP_INFO_NAZWA");
            RecordCursor typeInfoCursor = new RecordCursor(currentConfig.rawQuery(query), (byte) 22);
            ArrayList<BasketTypeInfo> list = new ArrayList<>();
            typeInfoCursor.moveToFirst();
            // An empty result leaves the template as an empty list, which keeps the extra-field
            // container hidden.
            if (!typeInfoCursor.isBeforeFirst() && !typeInfoCursor.isAfterLast())
            {
                while (!typeInfoCursor.isAfterLast())
                {
                    list.add(typeInfoCursor.readTypeInfo());
                    typeInfoCursor.moveToNext();
                }
            }
            typeInfoCursor.close();
            _tInfoTemplate = list;
            TextViewUtils.setVisible(_tInfoList, bsk.customerName != null);
            // Starts with no position, so the list has no adapter and the container stays hidden.
            updateTypeInfo(null);
        }
        catch (Exception ex)
        {
            // On failure the dialog shows the message and the text watcher and editor listener
            // below are not attached.
            DateFormatter.showMessageDialog(this, ex.getMessage());
            return;
        }
        barcodeField.addTextChangedListener(new EditedTextWatcher(this));
        quantityField.setOnEditorActionListener(new EditorActionListener(this, (byte) 1));
    }

    @Override
    public final void onScanned(int source, String s)
    {
        // Empty scans are ignored.
        if (TextUtils.isEmpty(s)) return;
        //Dorzuca prefiks i sufiks, na wypadek skanerów które je obcinają
        if (StringHelper.hasFlag(source, 4) && s.endsWith(scanSuffix) && !s.startsWith(scanPrefix))
            s = scanPrefix + s;
        // For sources with flag 2 or 3 both affixes are added when missing, so their input is
        // always accepted.
        if (StringHelper.hasFlag(source, 2))
        {
            if (!s.startsWith(scanPrefix)) s = scanPrefix + s;
            if (!s.endsWith(scanSuffix)) s += scanSuffix;
        }
        if (StringHelper.hasFlag(source, 3))
        {
            if (!s.startsWith(scanPrefix)) s = scanPrefix + s;
            if (!s.endsWith(scanSuffix)) s += scanSuffix;
        }

        // Anything still missing the prefix or suffix is ignored and the field is left as typed.
        if (!s.startsWith(scanPrefix) || !s.endsWith(scanSuffix)) return;

        barcodeField.setText("");

        // Affixes are stripped before the code is normalized; a scan that was only affixes stops
        // here.
        s = DateFormatter.stripAffixes(s, scanPrefix, scanSuffix);
        if (TextUtils.isEmpty(s)) return;
        final String barcode = DateFormatter.normalizeCode(s);
        hideKeyboard(300);
        BigDecimal quantity = BigDecimal.ONE;
        // A unit-conversion code yields its product and quantity; e.g. a pack code with quantity
        // 12 starts or adds 12.
        final UnitConversion dbConversion = productDatabase.findUnitConversion(barcode);
        ProductBarcode currentUnit = null;
        ProductRecord dbItem = null;
        if (dbConversion != null)
        {
            dbItem = productDatabase.getById(dbConversion.productId);
            quantity = dbConversion.quantity;

        }
        // No conversion product, so the code is searched directly and the matches are kept in
        // _candidates.
        if (dbItem == null)
        {//Nie ma specjalnych jednostek pomocniczych
            //Znajdź towar po kodzie lub EANie
            _candidates = new ProductSearch((byte) 13, barcode, false);
            final int result = productDatabase.searchByCode(barcode, _candidates);
            // No match and the basket type allows unknown products: a placeholder product is built
            // from the code with quantity 1.
            if (result < 1 && ktypRow.allowUnknownProducts)
            {
                ProductRecord fakeProduct = ProductRecord.createFromCode(barcode);
                ControlLine newLine = createPosition(bsk, fakeProduct, NumberParser.parse("1"), null);
                setCurrentPosition(newLine);
                return;
            }
            else if (result == 1)
            {
                dbItem = (ProductRecord) ((GoodsCursor) _candidates.cursor).getFirst();
                final RowList units = productDatabase.queryUnits(dbItem.id, barcode).toList();
                if (!units.isEmpty()) currentUnit = (ProductBarcode) units.get(0);
            }
            if (dbItem != null)
            {
                // A grouped product shows its member goods instead of becoming a position.
                if (dbItem.groupedFlag)
                {
                    showProductInfo(dbItem);
                    return;
                }
            }
            TextViewUtils.setVisible(btnLookupProduct, result > 1);
            if (result > 1)
            {// jeśli mamy więcej niż 1 wynik
                // Auto-select takes the first unblocked candidate; if all are blocked, the first
                // is still used and an alert says so.
                if (_autoSelectFirst)
                {
                    dbItem = (ProductRecord) ((GoodsCursor) _candidates.cursor).getFirst();
                    if (dbItem.blocked)
                    {
                        dbItem = null;
                        ((GoodsCursor) _candidates.cursor).moveToFirst();
                        while (!((GoodsCursor) _candidates.cursor).isAfterLast())
                        {
                            if (!((ProductRecord) ((GoodsCursor) _candidates.cursor).getCurrent()).blocked)
                            {
                                dbItem = ((GoodsCursor) _candidates.cursor).getCurrent();
                                break;
                            }
                            ((GoodsCursor) _candidates.cursor).moveToNext();
                        }
                    }
                    if (dbItem == null)
                    {//jeśli żaden towar nie jest aktywny - użyj i tak pierwszego
                        dbItem = (ProductRecord) ((GoodsCursor) _candidates.cursor).getFirst();
                        TextViewUtils.showAlert(this, "Uwaga towary zablokowane", "Wszystkie towary o kodzie " + _candidates.code +
                                " są zablokowane. Wybrano pierwszy wg daty utworzenia.", getString(android.R.string.ok));
                    }
                    applyProduct(dbItem);
                    return;
                }
                else
                {
                    showProductChooser(barcode, (GoodsCursor) _candidates.cursor);
                    return;
                }
            }
        }
        // dbItem stays null when nothing matched and unknown products are not allowed, so the scan
        // changes nothing.
        if (dbItem != null)
        {
            final ControlLine newLine;
            try
            {
                // With no current product, the scanned one becomes a new position.
                if (_position == null || _position.product == null)
                {//Dodaj nową pozycję
                    newLine = createPosition(bsk, dbItem, quantity, currentUnit);
                    setCurrentPosition(newLine);
                }
                else if (_position.product.itemId.equals(dbItem.itemId))
                {//Do obecnej dodaj ilość
                    // The same product again adds to the field value; e.g. 2 in the field plus a
                    // scanned quantity of 12 gives 14.
                    BigDecimal y = DateFormatter.parseDecimal(quantityField.getText().toString()).add(quantity);
                    setQuantity(y, true);
                }
                else
                {//Jesli inny towar
                    // A different product: the current one is saved first, and the new one is
                    // opened only if saving cleared _position, so a failed save keeps the old
                    // line.
                    if (_allowMultiple)
                    {
                        addProductToBasket();
                        if (_position == null)
                        {
                            newLine = createPosition(bsk, dbItem, quantity, currentUnit);
                            setCurrentPosition(newLine);
                        }
                    }
                    else
                    {
                        DateFormatter.showMessageDialog(this, "Brak możliwości wczytania towaru!\nZakończ edycję aktualnej pozycji, aby" +
                                " możliwe było dodanie kolejnej");
                    }
                }
            }
            catch (Exception ex)
            {
                DateFormatter.showMessageDialog(this, ex.getMessage());

            }

        }
    }
}
