/*
 * Builds a warehouse-to-warehouse transfer document for one goods item or batch. The user picks
 * source and target warehouses through a list dialog or swaps them with the direction button. The
 * item comes from a scan, the goods picker screen, or a code that starts with the configured batch
 * prefix, and the step buttons adjust the quantity. onScanned and onActivityResult fill
 * selectedItem and selectedBatch, and saveTransfer reads them inside one database transaction to
 * write the document header, one position and, for a batch, its barcode info. After a successful
 * save the screen opens the document's positions and finishes.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CancelClickListener;
import unnamed.Record;
import unnamed.DocumentKind;
import unnamed.DateFormatter;
import unnamed.RecordCursor;
import unnamed.BaseScannerActivity;
import unnamed.DecompletionItem;
import unnamed.Magazyn;
import unnamed.DecimalUtils;
import unnamed.DialogItemClickListener;
import unnamed.CursorRowAdapter;
import unnamed.MagazynList;
import unnamed.TextViewUtils;
import unnamed.GoodsKey;
import unnamed.ProductRecord;
import unnamed.ConfigEntry;
import unnamed.WarehouseRepository;
import unnamed.PickedBatchCode;
import unnamed.GoodsDatabase;
import unnamed.AlertDialogDismissListener;
import unnamed.ActionClickListener;
import unnamed.PickButtonListener;

public class ActivityPrzesunieciePartiiMiedzyMagazynami extends BaseScannerActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public GoodsDatabase appData;
    public WarehouseRepository database;

    public EditText searchInput;
    public EditText quantityInput;

    public TextView itemInfoView;

    public Magazyn sourceWarehouse;
    public TextView sourceWarehouseView;
    public Magazyn targetWarehouse;
    public TextView targetWarehouseView;
    /**
     * Holds either a goods record found by barcode or the batch code itself, because
     * setSelectedItem accepts any GoodsKey.
     */
    public GoodsKey selectedItem;
    /**
     * Set only by a batch-prefixed scan and cleared only when the selection is set to null;
     * saveTransfer passes its value as the position's batch code.
     */
    public PickedBatchCode selectedBatch;
    /**
     * Becomes true once the defaults question has been shown. It is saved and restored with the
     * instance state, so the question appears at most once per screen session, including across
     * recreation.
     */
    public boolean defaultsPrompted;

    public ImageButton fromPickButton;
    public ImageButton toPickButton;

    public ActivityPrzesunieciePartiiMiedzyMagazynami(){

        this.defaultsPrompted = false;
    }

    /**
     * Stores the warehouse and shows it as "id - name", or clears the label on null; the swap in
     * onClick depends on both setters refreshing their labels.
     */
    public final void setTargetWarehouse(Magazyn m) {
        targetWarehouse = m;

        targetWarehouseView.setText(m != null ? targetWarehouse.id + " - " + targetWarehouse.name : "");
    }

    public final void setSourceWarehouse(Magazyn m) {
        sourceWarehouse = m;

        sourceWarehouseView.setText(m != null ? sourceWarehouse.id + " - " + sourceWarehouse.name : "");
    }

    /**
     * Clearing the item also drops the batch, but any non-null selection keeps selectedBatch
     * unchanged. A batch scanned earlier therefore stays attached to goods selected later by
     * barcode.
     */
    public final void setSelectedItem(GoodsKey v) {
        selectedItem = v;

        if (v == null) {
            selectedBatch = null;
        }

        itemInfoView.setText(
                v != null ? v.getName() + "\r\nSymbol: " + selectedItem.getSymbol() + ".\r\n"
                    + " Jedn. ewidencyjna: " + selectedItem.getUnitSymbol() : "");
    }

    /**
     * Returns the new document id, or null when validation fails or any step throws. On null the
     * caller stays on this screen.
     */
    public final Integer saveTransfer() {
        String errText = "";

        if (this.sourceWarehouse == null) {
            errText = "\nMagazyn źródłowy nie został wybrany!";
        }

        // Messages are appended, each starting with a newline, so missing source and target are
        // reported together in one message.
        if (this.targetWarehouse == null) {
            errText += "\nMagazyn docelowy nie został wybrany!";
        }

        if (!TextUtils.isEmpty(errText)) {
            DateFormatter.showMessage(this, errText);

            return null;
        }

        // Header, position and batch info are written as one unit: without
        // setTransactionSuccessful, endTransaction in finally commits none of them.
        database.database.beginTransaction();

        try {
            // The transfer document type is looked up by the symbol in preferences, defaulting to
            // "MM-", and the first matching type is used.
            final String docSymbol = AplikacjaIMag.instance.getStringPref(R.string.pref_docSymbolMM, "MM-");
            final RecordCursor defDocTypeCursor = this.database.queryDocumentTypes(null, docSymbol);
            final DocumentKind defDocType = (DocumentKind) defDocTypeCursor.next();

            defDocTypeCursor.close();

            // The source warehouse id goes in the first warehouse slot and the target id in the
            // second; no supplier is passed.
            final Integer docId = database.insertDokMag(defDocType, sourceWarehouse.id, targetWarehouse.id, null);

            // With no selected item, or an id with no goods record, the document is saved as a
            // header without positions.
            if (this.selectedItem != null) {;
                final ProductRecord goodsRec = AplikacjaIMag.instance.getDataHelper().getGoodsById(this.selectedItem.getId());

                if (goodsRec != null) {
                    final BigDecimal qtyLogical = DecimalUtils.parseQuantity(this.quantityInput.getText().toString());

                    // The quantity is parsed from the text field as typed, and the batch value is
                    // passed as the batch code only when a batch was scanned.
                    final Integer pozDMId = this.database.insertDokMagPoz(docId, goodsRec, this.selectedBatch != null ? (String) this.selectedBatch.value : null, qtyLogical);

                    if (this.selectedBatch != null) {
                        // Batch barcode info is stored only if the KOD_KRESKOWY_PARTII_GUID config
                        // entry exists; its value is the symbol used to find the info type.
                        ConfigEntry pGuid = this.database.getKonfig("KOD_KRESKOWY_PARTII_GUID");

                        if (pGuid != null) {
                            DecompletionItem kodKresk = this.database.findTypeBySymbol(pGuid.value);

                            this.database.upsertDokMagPozInf(pozDMId, kodKresk, (String) this.selectedBatch.value);
                        }
                    }
                }
            }

            this.database.database.setTransactionSuccessful();

            // The id is returned only after the success flag is set; the finally block still runs
            // and commits before the caller receives it.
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
     * Lists warehouses from queryMagazyny in a dialog. The cursor stays open while the dialog is
     * visible and is closed by the dismiss listener, so rows stay readable until then.
     * sourceSelection is passed on to the item click listener together with the dialog and
     * adapter.
     */
    public final void showBatchPicker(boolean sourceSelection) {
        final MagazynList loc = this.database.queryMagazyny(null, false);
        final CursorRowAdapter magazynyListAdapter = new CursorRowAdapter(this, loc);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        View v = getLayoutInflater().inflate(R.layout.dialog_pick_source_batch, null);

        adb.setView(v);

        final AlertDialog dialog = adb.create();
        dialog.setOnDismissListener(d -> loc.close());

        final ListView lv = (ListView) v.findViewById(R.id.pick_source_batch_listView);

        lv.setAdapter(magazynyListAdapter);
        lv.setOnItemClickListener(new DialogItemClickListener(this, dialog, magazynyListAdapter, sourceSelection, (byte) 1));

        ((TextView) v.findViewById(R.id.pick_source_batch_selectOption)).setOnClickListener(
                new AlertDialogDismissListener(dialog, (byte) 14));

        DateFormatter.showDialog(this, dialog);
    }

    /**
     * Parses the field, applies the step chosen by the button id, and writes the result back
     * through the "%.3f" pattern. For example, "2" with the plus-one button becomes 3, and with
     * times ten becomes 20. A parse failure is shown as an error and leaves the field unchanged.
     */
    public void btnIloscZmien_OnClick(View v) {
        final int btnId = v.getId();

        try {
            BigDecimal qty = DateFormatter.parseDecimal(quantityInput.getText().toString());

            // minus one, plus one, times ten, times hundred
            if (btnId == 2131361994) {
                qty = qty.subtract(BigDecimal.ONE);
            } else if (btnId == 2131361995) {
                qty = qty.add(BigDecimal.ONE);
            } else if (btnId == 2131361996) {
                qty = qty.multiply(new BigDecimal("10"));
            } else if (btnId == 2131361997) {
                qty = qty.multiply(new BigDecimal("100"));
            }

            quantityInput.setText(DateFormatter.format("%.3f", qty));
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    /**
     * The picked goods come back through onActivityResult under the same request code.
     */
    public void btnWybierzTowarOnClick(View v) {
        try {
            startActivityForResult(new Intent(this, ActivityWyborTowaru.class),
                    getResources().getInteger(R.integer.RequestCode_ActivityWyborTowaru));
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.slider_przesuniecie_partii_miedzy_magazynami;
    }

    /**
     * A returned symbol is handled like a scan, going through extraction, the batch-prefix check
     * and barcode lookup. Otherwise the serialized goods record extra is selected directly, but
     * only when present. Other request codes go to the base class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getResources().getInteger(R.integer.RequestCode_ActivityWyborTowaru)) {
            if (resultCode == Activity.RESULT_OK) {
                String symbol = data.getStringExtra(getString(R.string.extra_symbol));

                if (symbol != null && !symbol.isEmpty()) {
                    onScanned(1, symbol);
                } else {
                    ProductRecord goodsRec = (ProductRecord) data.getSerializableExtra(getString(R.string.extra_goods_record));
                    try {
                        onScanned(1, symbol);
                        postReset(300);
                        if (goodsRec != null) {
                            setSelectedItem(goodsRec);
                        }
                    } catch (Exception ex) {
                        DateFormatter.showError(this, ex);
                    }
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
            // The current source is held in a temporary variable so the two warehouses trade
            // places; either one may be null.
            if (btnId == R.id.przesuniecie_miedzy_partiami_zmienKierunekButton) {
                Magazyn tmpMag = this.sourceWarehouse;

                setSourceWarehouse(this.targetWarehouse);
                setTargetWarehouse(tmpMag);
            } else if (btnId == R.id.skanuj05) {
                // A null id means a validation message or an error has already been shown, so
                // nothing else happens.
                Integer dokumentId = saveTransfer();

                if (dokumentId != null) {
                    Intent newIntent = new Intent(this, ActivityDokMagPozycje.class);
                    // The positions screen receives the new document under the "DM_ID" extra.
                    newIntent.putExtra("DM_ID", dokumentId);

                    startActivity(newIntent);

                    finish();
                }
            } else if (btnId == R.id.skanuj03) {
                // Clears the search text and the selection, which also drops any scanned batch.
                searchInput.setText("");

                setSelectedItem(null);
            } else if (btnId == R.id.duzy_przycisk_strzalka_w_lewo) {
                finish();
            } else if (btnId == R.id.tytul_slidera) {
                launchScanner(null);
            }
        } catch (Exception exc) {
            DateFormatter.showError(this, exc);
        }
    }

    /**
     * Binds the views and routes the button clicks to onClick. The two warehouse pick buttons get
     * listeners only when the layout contains them: byte 0 for the source and byte 1 for the
     * target.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Przesunięcie partii towaru");

        appData = AplikacjaIMag.instance.getDataHelper();
        database = AplikacjaIMag.instance.database != null ? AplikacjaIMag.instance.database : null;

        searchInput = (EditText) findViewById(R.id.znajdz_object_kodZrodlowy);
        quantityInput = (EditText) findViewById(R.id.pozycja_dm_ilosc_object_txt);

        itemInfoView = (TextView) findViewById(R.id.dokMagCmd_fcnParamsView);

        this.sourceWarehouseView = (TextView) this.findViewById(R.id.przesuniecie_miedzy_partiami_ZrodloNazwa);
        this.targetWarehouseView = (TextView) this.findViewById(R.id.przesuniecie_miedzy_partiami_docelowyMagazynNazwa);
        fromPickButton = (ImageButton) findViewById(R.id.przesuniecie_miedzy_partiami_wybierz_zrodlo);
        toPickButton = (ImageButton) findViewById(R.id.przesuniecie_miedzy_partiami_wybierz_docelowy);
        Button reverseBtn = (Button) this.findViewById(R.id.przesuniecie_miedzy_partiami_zmienKierunekButton);
        TextViewUtils.setClickListener(this.findViewById(R.id.przesuniecie_miedzy_partiami_zmienKierunekButton), this);

        TextViewUtils.setClickListener(this.findViewById(R.id.skanuj05), this);

        TextViewUtils.setClickListener(this.findViewById(R.id.duzy_przycisk_strzalka_w_lewo), this);
        TextViewUtils.setClickListener(this.findViewById(R.id.tytul_slidera), this);

        TextViewUtils.setClickListener(this.findViewById(R.id.skanuj03), this);

        if (fromPickButton != null) {
            fromPickButton.setOnClickListener(new PickButtonListener(this, (byte) 0));
        }

        if (toPickButton != null) {
            toPickButton.setOnClickListener(new PickButtonListener(this, (byte) 1));
        }

        View scanButton = findViewById(R.id.tytul_slidera);

        if (scanButton != null) {
            scanButton.setOnClickListener(this);
        }

        getResources();
    }

    /**
     * A missing key defaults to true, so a restored state without the flag never shows the
     * defaults question again.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        final boolean onPytanieOWartosciDomyslne = Boolean.parseBoolean(savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true) + "");

        this.defaultsPrompted = onPytanieOWartosciDomyslne;
    }

    /**
     * Asks once whether to apply defaults, and only if either the MAGAZYN_MATERIALOW or
     * MAGAZYN_PRODUKCYJNY config entry exists. The flag is set before the dialog is shown, so
     * later resumes do not show it again.
     */
    @Override
    public final void onResume() {
        super.onResume();

        final ConfigEntry v1 = this.database.getKonfig("MAGAZYN_MATERIALOW");
        final ConfigEntry v2 = this.database.getKonfig("MAGAZYN_PRODUKCYJNY");

        if (v1 != null || v2 != null) {
            if (!defaultsPrompted) {
                defaultsPrompted = true;

                AlertDialog.Builder adb = new AlertDialog.Builder(this);

                View v = getLayoutInflater().inflate(R.layout.dialog_yesno, null);

                adb.setView(v);

                final AlertDialog dialog = adb.create();

                ((TextView) v.findViewById(R.id.dialog_yesno_question)).setText("Czy ustawić "
                        + "parametry domyślne dla nowego dokumentu przesunięcia?");

                ((TextView) v.findViewById(R.id.dialog_yesButton)).setOnClickListener(
                        new CancelClickListener(this, dialog, (byte) 12));

                ((TextView) v.findViewById(R.id.dialog_noButton)).setOnClickListener(
                        new AlertDialogDismissListener(dialog, (byte) 13));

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
     * Empty input is ignored. Otherwise the code is extracted from the scanner text using the scan
     * title and newline, then normalized.
     */
    @Override
    public final void onScanned(int inputType, String data) {
        if (!TextUtils.isEmpty(data)) {
            searchPending = true;

            data = DateFormatter.extractScanCode(data, scanTitle, newline);

            if (!TextUtils.isEmpty(data)) {
                data = DateFormatter.normalizeScanCode(data);
                // The goods lookup below reads the code from the search field, as the old screen set it.
                searchInput.setText(data);

                try {
                    // a code starting with the configured batch prefix selects a batch
                    ConfigEntry pKonfigP = database.getKonfig("POCZATEK_KRESKOWY_PARTII");

                    if (pKonfigP != null) {
                        String guid = pKonfigP.value;

                        // For example, with prefix "P" a scan of "P123" becomes a batch with
                        // prefix "P" and value "P123". The return skips the goods barcode lookup
                        // below.
                        if (!TextUtils.isEmpty(guid) && data.startsWith(guid)) {
                            PickedBatchCode kodKresk = new PickedBatchCode((byte) 2, false);

                            kodKresk.prefix = guid;
                            kodKresk.value = data;
                            selectedBatch = kodKresk;

                            postReset(300);

                            setSelectedItem(kodKresk);

                            return;
                        }
                    }

                    // The field holds the normalized code set above. When no goods match it, the
                    // previous selection is kept.
                    String txt = searchInput.getText().toString();
                    ProductRecord goodsRec = appData.getGoodsByBarcode(txt);

                    postReset(300);

                    if (goodsRec != null) {
                        setSelectedItem(goodsRec);
                    }
                }
                catch (Exception exc) {
                    DateFormatter.showError(this, exc);
                }
            }
        }
    }
}
