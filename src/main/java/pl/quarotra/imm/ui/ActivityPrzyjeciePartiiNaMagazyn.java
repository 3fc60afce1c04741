/*
 * Builds a goods receipt document for one supplier into one warehouse. The user picks the supplier
 * and the target warehouse through dialogs and selects goods by scanning or through the goods
 * picker screen; the step buttons adjust the quantity, which setQuantity formats. savePurchase
 * checks the two choices, then in one database transaction writes the header and, for a known item
 * with a positive quantity, a single position. A successful save opens the document's positions
 * and finishes, and onResume may offer configured defaults once per screen session.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CancelClickListener;
import unnamed.Record;
import unnamed.DocumentKind;
import unnamed.DateFormatter;
import unnamed.EditedTextWatcher;
import unnamed.RecordCursor;
import unnamed.BaseScannerActivity;
import unnamed.Magazyn;
import unnamed.DecimalUtils;
import unnamed.TextViewUtils;
import unnamed.ProductRecord;
import unnamed.ConfigEntry;
import unnamed.WarehouseRepository;
import unnamed.CompanyInfo;
import unnamed.GoodsDatabase;
import unnamed.AlertDialogDismissListener;
import unnamed.DialogOpenClickListener;

public class ActivityPrzyjeciePartiiNaMagazyn extends BaseScannerActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public GoodsDatabase appData;
    public WarehouseRepository database;

    public EditText searchInput;
    public EditText quantityInput;
    /**
     * Set from a barcode lookup or from the record returned by the goods picker; savePurchase
     * reloads the goods by this record's id before saving.
     */
    public ProductRecord selectedItem;
    public TextView itemInfoView;
    public CompanyInfo supplier;
    public Magazyn targetWarehouse;
    public TextView supplierView;
    public TextView targetWarehouseView;
    /**
     * Becomes true once the defaults question is shown. It survives recreation through the saved
     * instance state, so the question appears at most once per screen session.
     */
    public boolean defaultsPrompted = false;

    /**
     * Stores the supplier and shows it as "symbol - name", or clears the label on null.
     */
    public final void setSupplier(CompanyInfo v) {
        supplier = v;

        supplierView.setText(v != null ? supplier.symbol + " - " + supplier.name : "");
    }

    public final void setQuantity(BigDecimal v) {
        // v must be non-null. Values with no fraction show without decimals; others are rounded
        // half-up to three places, so 5 and 5.000 show "5" and 2.34567 shows "2.346".
        quantityInput.setText(v.remainder(new BigDecimal("1")).compareTo(BigDecimal.ZERO) == 0 ? ("" + v.intValue())
                : v.setScale(3, BigDecimal.ROUND_HALF_UP).toString());
    }

    public final void setTargetWarehouse(Magazyn m) {
        targetWarehouse = m;

        targetWarehouseView.setText(m != null ? targetWarehouse.id + " - " + targetWarehouse.name : "");
    }

    public final void setSelectedItem(ProductRecord v) {
        this.selectedItem = v;

        itemInfoView.setText(v != null ? "Nazwa towaru: " + selectedItem.name + ". Symbol: " + selectedItem.symbol + ". Jednostka-ewid.: "
                + selectedItem.unitSymbol : "");
    }

    /**
     * Returns the new document id, or null when a choice is missing or any step throws.
     */
    public final Integer savePurchase() {
        String errText = "";

        // Messages are appended, each starting with a newline, so a missing supplier and a missing
        // warehouse are reported together.
        if (supplier == null) {
            errText = "\nDostawca towaru nie został wybrany!";
        }

        if (targetWarehouse == null) {
            errText += "\nMagazyn docelowy nie został wybrany!";
        }

        if (!TextUtils.isEmpty(errText)) {
            DateFormatter.showMessage(this, errText);

            return null;
        }

        // The header and position are written as one unit: unless setTransactionSuccessful is
        // reached, endTransaction in finally commits neither.
        database.database.beginTransaction();

        try {
            // The receipt document type is looked up by the symbol in preferences, defaulting to
            // "PZ", and the first matching type is used.
            final String docSymbol = AplikacjaIMag.instance.getStringPref(R.string.pref_docSymbolPZ, "PZ");
            final RecordCursor defDocTypeCursor = this.database.queryDocumentTypes(null, docSymbol);
            final DocumentKind defDocType = (DocumentKind) defDocTypeCursor.next();

            defDocTypeCursor.close();

            // The target warehouse id goes in the first warehouse slot, the second slot is null,
            // and the supplier record is attached.
            final Integer docId = database.insertDokMag(defDocType, targetWarehouse.id, null, supplier);

            if (this.selectedItem != null) {
                final ProductRecord goodsRec = AplikacjaIMag.instance.getDataHelper().getGoodsById(this.selectedItem.id);

                final BigDecimal qtyLogical = DecimalUtils.parseQuantity(quantityInput.getText().toString());

                // An unknown goods id, an unparsable quantity, or a zero or negative quantity
                // skips the position, so the document is saved as a header only. For example, "0"
                // or "-2" adds no position.
                if (goodsRec != null && qtyLogical != null && qtyLogical.compareTo(BigDecimal.ZERO) > 0) {
                    database.insertDokMagPoz(docId, goodsRec, null, qtyLogical);
                }
            }

            database.database.setTransactionSuccessful();

            return docId;
        }
        catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
        finally {
            this.database.database.endTransaction();
        }

        // Reached only after an exception has been shown.
        return null;
    }

    /**
     * An unparsable field is reset to the parsed form of zero, and the step is not applied.
     * Otherwise the step is applied and setQuantity formats the result: 2 times ten shows "20",
     * and 2.5 minus one shows "1.500". The steps can go below zero; for example, 0 minus one shows
     * "-1".
     */
    public void btnIloscZmien_OnClick(View v) {
        try {
            BigDecimal qty = DecimalUtils.parseQuantity(quantityInput.getText().toString());

            if (qty == null) {
                BigDecimal zero = DecimalUtils.parseQuantity(BigDecimal.ZERO.toString());

                quantityInput.setText(zero.toString());

                return;
            }

            final int btnId = v.getId();

            // minus one, plus one, times ten, times hundred
            if (btnId == 2131361994) {
                qty = qty.subtract(new BigDecimal("1"));
            } else if (btnId == 2131361995) {
                qty = qty.add(new BigDecimal("1"));
            } else if (btnId == 2131361996) {
                qty = qty.multiply(new BigDecimal("10"));
            } else if (btnId == 2131361997) {
                qty = qty.multiply(new BigDecimal("100"));
            }

            setQuantity(qty);
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    public void btnWybierzTowarOnClick(View v) {
        int requestCode = getResources().getInteger(R.integer.RequestCode_ActivityWyborTowaru);

        try {
            startActivityForResult(new Intent(this, ActivityWyborTowaru.class), requestCode);
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.slider_przyjecie_partii_na_magazyn;
    }

    /**
     * A returned symbol is handled like a scan. Without one, the search field gets the empty or
     * null symbol and the returned record is selected as is; a missing record clears the
     * selection. Other request codes or results go to the base class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getResources().getInteger(R.integer.RequestCode_ActivityWyborTowaru)
                && resultCode == Activity.RESULT_OK) {
            String symbol = data.getStringExtra(getString(R.string.extra_symbol));

            ProductRecord goodsRec = (ProductRecord) data.getSerializableExtra(getString(R.string.extra_goods_record));

            if (symbol != null && !symbol.isEmpty()) {
                onScanned(1, symbol);
            } else {
                try {
                    searchInput.setText(symbol);

                    setSelectedItem(goodsRec);
                } catch (Exception exc) {
                    DateFormatter.showError(this, exc);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(View v) {
        final int btnId = v.getId();

        try {
            if (btnId == R.id.skanuj05) {
                // A null id means a message or an error has already been shown, so the screen
                // stays open.
                Integer dokumentId = savePurchase();

                if (dokumentId == null) {
                    return;
                }

                Intent newIntent = new Intent(this, ActivityDokMagPozycje.class);
                newIntent.putExtra("DM_ID", dokumentId);

                startActivity(newIntent);

                finish();
            } else if (btnId == R.id.duzy_przycisk_strzalka_w_lewo) {
                finish();
            } else if (btnId == R.id.tytul_slidera) {
                launchScanner(null);
            } else if (btnId == R.id.skanuj03) {
                searchInput.setText("");

                setSelectedItem(null);
            }
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    /**
     * Binds the views and routes the button clicks to onClick. The supplier and warehouse pick
     * buttons open their dialogs through byte 0 and byte 1, each only when the layout contains it.
     * A text watcher is attached to the search field.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Przyjęcie towaru");

        appData = AplikacjaIMag.instance.getDataHelper();
        database = AplikacjaIMag.instance.database != null ? AplikacjaIMag.instance.database : null;

        searchInput = (EditText) findViewById(R.id.znajdz_object_kodZrodlowy);
        quantityInput = (EditText) findViewById(R.id.pozycja_dm_ilosc_object_txt);

        itemInfoView = (TextView) findViewById(R.id.dokMagCmd_fcnParamsView);

        this.supplierView = (TextView) findViewById(R.id.przyjecie_tm_dostawca_nazwa);
        this.targetWarehouseView = (TextView) this.findViewById(R.id.przesuniecie_miedzy_partiami_docelowyMagazynNazwa);

        TextViewUtils.setClickListener(this.findViewById(R.id.skanuj05), this);

        TextViewUtils.setClickListener(this.findViewById(R.id.duzy_przycisk_strzalka_w_lewo), this);
        TextViewUtils.setClickListener(this.findViewById(R.id.tytul_slidera), this);

        TextViewUtils.setClickListener(this.findViewById(R.id.skanuj03), this);

        ImageButton przyjecieTm_wybierzDostawceImgButton = (ImageButton) findViewById(R.id.przyjecie_tm_wybierz_dostawce);

        if (przyjecieTm_wybierzDostawceImgButton != null) {
            przyjecieTm_wybierzDostawceImgButton.setOnClickListener(new DialogOpenClickListener(this, (byte) 0));
        }

        ImageButton przyjecieTm_wybierzTargetImgButton = (ImageButton) findViewById(R.id.przesuniecie_miedzy_partiami_wybierz_docelowy);

        if (przyjecieTm_wybierzTargetImgButton != null) {
            przyjecieTm_wybierzTargetImgButton.setOnClickListener(new DialogOpenClickListener(this, (byte) 1));
        }

        EditedTextWatcher watcher = new EditedTextWatcher(this);

        searchInput.addTextChangedListener(watcher);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key defaults to true, so a restored state without the flag never shows the
        // defaults question again.
        final boolean onPytanieOWartosciDomyslne = Boolean.parseBoolean(savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true) + "");

        this.defaultsPrompted = onPytanieOWartosciDomyslne;
    }

    /**
     * Asks once whether to apply defaults, and only if either the MAGAZYN_MATERIALOW or
     * DOSTAWCA_DOMYSLNY config entry exists. The flag is set before showing the dialog, so later
     * resumes skip it.
     */
    @Override
    public final void onResume() {
        super.onResume();

        final ConfigEntry v3 = this.database.getKonfig("MAGAZYN_MATERIALOW");

        final ConfigEntry v4 = this.database.getKonfig("DOSTAWCA_DOMYSLNY");

        if (v3 != null || v4 != null) {
            if (!this.defaultsPrompted) {
                this.defaultsPrompted = true;

                AlertDialog.Builder adb = new AlertDialog.Builder(this);

                View v = getLayoutInflater().inflate(R.layout.dialog_yesno, null);

                adb.setView(v);

                final AlertDialog dialog = adb.create();

                ((TextView) v.findViewById(R.id.dialog_yesno_question)).setText("Czy ustawić "
                        + "parametry domyślne dla nowego dokumentu przyjęcia?");

                ((TextView) v.findViewById(R.id.dialog_yesButton)).setOnClickListener(
                        new CancelClickListener(this, dialog, (byte) 13));

                ((TextView) v.findViewById(R.id.dialog_noButton)).setOnClickListener(
                        new AlertDialogDismissListener(dialog, (byte) 15));

                DateFormatter.showDialog(this, dialog);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The flag is written before the superclass saves its state, so it is stored with the
        // instance bundle.
        savedInstanceState.putBoolean("onPytanieOWartosciDomyslne", this.defaultsPrompted);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Extracts and normalizes the code and selects the goods with that barcode (as the old
     * PrzyjeciePartiiNaMagActivity did); a code of no goods keeps the previous selection.
     */
    @Override
    public final void onScanned(int inputType, String data) {
        if (!TextUtils.isEmpty(data)) {
            // The pending flag is set for any non-empty input, even when extraction later yields
            // an empty code.
            searchPending = true;

            data = DateFormatter.extractScanCode(data, scanTitle, newline);

            if (!TextUtils.isEmpty(data)) {
                data = DateFormatter.normalizeScanCode(data);
                // The normalized code is looked up directly; unlike the search field in the
                // transfer screen, this field is not updated.
                ProductRecord goodsRec = appData.getGoodsByBarcode(data);
                postReset(300);
                if (goodsRec != null) setSelectedItem(goodsRec);
            }
        }
    }
}
