/*
 * Edits one move of goods from their current storage location to another and returns the move to
 * the calling screen. onCreate reads the row (POZ), an optional batch (PARTIA) and a starting
 * quantity (ILOSC) from the intent, then fills the views and loads the batch barcode config. Scans
 * can set the destination, add to the quantity or switch the batch. saveMove validates the input
 * and returns the move as result extras with RESULT_OK, then finishes.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseScannerActivity;
import unnamed.DateFormatter;
import unnamed.GoodsDatabase;
import unnamed.ItemRow;
import unnamed.ConfigEntry;
import unnamed.ProductRecord;
import unnamed.ReceiptLine;
import unnamed.Strings;
import unnamed.EditedTextWatcher;
import unnamed.UnitConversion;
import unnamed.WarehouseRepository;
import unnamed.MwsMoveEditClickListener;
import unnamed.EditTextTouchListener;

/**
 * Edycja przesunięcia między lokalizacjami
 */
public class ActivityPrzesunieciaMWSEdit extends BaseScannerActivity {
    public static final int DEFAULT_MODE;
    public static int defaultCode;
    /** The scan prefix and terminator (the scanner settings). */
    public String prefix = "", terminator = "\n";

    public EditText batchLocationEdit;
    public EditText editDst, editIlosc, editUwagi;
    public CheckBox checkbox;

    public LinearLayout layoutPartia;

    /**
     * Parsed from the ILOSC extra and used only for the quantity field's starting text.
     */
    public BigDecimal ilosc;

    /**
     * Required. onCreate reads its fields with no null checks, so the POZ extra must be present.
     */
    public ItemRow item;
    /**
     * Optional. A scan with the batch prefix can replace it, and saveMove then checks and returns
     * the new batch.
     */
    public ReceiptLine batch;

    public GoodsDatabase database;

    public String batchBarcodePrefix;
    public String batchBarcodeGuid;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Inicjuje ekran
     */
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied before any scan arrives, because onScanned compares codes against these values.
        prefix = scanTitle;
        terminator = newline;

        setTitle("Edycja miejsca sk\u0142adowania");

        this.item = (ItemRow) getIntent().getSerializableExtra("POZ");
        this.batch = (ReceiptLine) getIntent().getSerializableExtra("PARTIA");
        this.ilosc = DateFormatter.toDecimal(getIntent().getStringExtra("ILOSC"));

        // dest mws
        editDst = findViewById(R.id.editTextDst);
        editDst.addTextChangedListener(new EditedTextWatcher(this));

        // dest mws - wybierz
        final ImageView btnSearch = findViewById(R.id.btnSearchDst);
        btnSearch.setOnClickListener(new MwsMoveEditClickListener(this, (byte) 0));

        // ilość
        editIlosc = findViewById(R.id.editTextIlosc);

        // partia - layout
        layoutPartia = findViewById(R.id.layoutPartia);
        // The batch section is hidden when the row has no batches.
        if (item.batches.isEmpty()) {
            layoutPartia.setVisibility(View.GONE);
        }

        // partia
        batchLocationEdit = findViewById(R.id.editTextPartia);
        batchLocationEdit.setOnTouchListener(new EditTextTouchListener(batchLocationEdit));
        // Removing the key listener stops keyboard input, so the batch location comes only from a
        // scan or the batch picker.
        batchLocationEdit.setKeyListener(null);

        batchLocationEdit.addTextChangedListener(new EditedTextWatcher(this, (byte) 7));

        final ImageView btnSearchBatch = findViewById(R.id.btnSearchBatch);
        btnSearchBatch.setOnClickListener(new MwsMoveEditClickListener(this, (byte) 1));

        // uwagi
        editUwagi = findViewById(R.id.editTextUwagi);
        // domyślna
        checkbox = findViewById(R.id.checkBoxMwsDefault);


        final Button btnSave = findViewById(R.id.btnSave);
        if (btnSave != null) {
            btnSave.setOnClickListener(new MwsMoveEditClickListener(this, (byte) 2));
        }
        // przyciski potwierdzenia / niepotwierdzenia
        final Button btnCancel = findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new MwsMoveEditClickListener(this, (byte) 3));
        }

        WarehouseRepository hlp = AplikacjaIMag.instance.database;
        ConfigEntry par;

        batchBarcodePrefix = "";
        par = hlp.getKonfig("POCZATEK_KRESKOWY_PARTII");

        if (par != null && !par.value.isEmpty()) {
            batchBarcodePrefix = par.value;
        }

        batchBarcodeGuid = "";
        par = hlp.getKonfig("KOD_KRESKOWY_PARTII_GUID");

        if (par != null && !par.value.isEmpty()) {
            // Upper-cased here before it is passed to item.findBatch in onScanned.
            batchBarcodeGuid = par.value.toUpperCase();
        }

        ((TextView) findViewById(R.id.infoNazwa)).setText(item.name);
        ((TextView) findViewById(R.id.infoSymbol)).setText(Html.fromHtml(
                "Kod kreskowy: <b>" + item.barcode + "</b>" + "<br/>" +
                        "Symbol: <b>" + item.symbol + "</b>" + "<br/>" + "Jedn. ewidencyjna: <b>" + item.unitSymbol + "</b>", Html.FROM_HTML_MODE_LEGACY));
        ((TextView) findViewById(R.id.infoWybrana)).setText("");

        ((TextView) findViewById(R.id.infoLokalizacja)).setText(item.locationCode);
        // When a batch was passed in, its raw quantity text replaces the formatted starting
        // quantity on the next lines.
        editIlosc.setText(DateFormatter.formatDecimal("%.3f", ilosc));

        if (batch != null) {
            batchLocationEdit.setText(batch.locationCode);
            editIlosc.setText(batch.quantity);
        }
    }

    /**
     * Sprawdza dane i zwraca przesunięcie do ekranu wywołującego
     */
    public final void saveMove() {
        // Checks run in order, and the first failure shows one message and focuses the field at
        // fault. A result is returned only after every check passes.
        postReset(300);

        String locationDst = editDst.getText().toString();
        // The row's current quantity at the source location is the upper limit for the move.
        final BigDecimal iloscTobie = DateFormatter.toDecimal(item.quantityText);
        final BigDecimal ilosc = Strings.parseQuantity(editIlosc);

        if (TextUtils.isEmpty(locationDst)) {
            DateFormatter.showMessage(this, "Nowa lokalizacja nie zosta\u0142a wprowadzona!");
            editDst.requestFocus();
        } else if (item.locationCode.equalsIgnoreCase(locationDst)) {
            DateFormatter.showMessage(this, "Nowa lokalizacja musi si\u0119 r\u00f3\u017cni\u0107 od bie\u017c\u0105cej!");
            editDst.requestFocus();
        } else if (ilosc.compareTo(BigDecimal.ZERO) <= 0) {
            DateFormatter.showMessage(this, "Przesuwana ilo\u015b\u0107 musi by\u0107 wi\u0119ksza od zera!");
            editIlosc.requestFocus();
        } else if (ilosc.compareTo(iloscTobie) > 0) {
            DateFormatter.showMessage(this, "Przesuwana ilo\u015b\u0107 nie mo\u017ce by\u0107 wi\u0119ksza od ilo\u015bci bie\u017c\u0105cej ("
                    + DateFormatter.formatDecimal("%.3f", iloscTobie) + ")!");
            editIlosc.requestFocus();
        } else if (batch != null) {

            final BigDecimal partiaIlosc = DateFormatter.toDecimal(batch.quantity);
            // A batch adds a tighter limit: with a batch quantity of 4, entering 5 is rejected
            // even if the row holds more.
            if (ilosc.compareTo(partiaIlosc) > 0) {
                DateFormatter.showMessage(this, "Przesuwana ilo\u015b\u0107 nie mo\u017ce by\u0107 wi\u0119ksza od bie\u017c\u0105cej ilo\u015bci w partii ("
                        + DateFormatter.formatDecimal("%.3f", partiaIlosc) + ")!");
                editIlosc.requestFocus();
            } else {
                final Intent intent = new Intent();

                // The result carries the goods id, source and destination locations, quantity with
                // three decimals, remarks, the batch id and the default-location checkbox.
                intent.putExtra("ID_TOWARU", item.goodsId);
                intent.putExtra("SRC_MWS", item.locationCode);
                intent.putExtra("DST_MWS", locationDst);
                intent.putExtra("ILOSC", DateFormatter.formatDecimal("%.3f", ilosc));
                intent.putExtra("UWAGI", editUwagi.getText().toString());

                if (batch != null) {
                    // przekaż partię
                    intent.putExtra("PARTIA", batch.batchId);
                }

                intent.putExtra("DEF_MWS", checkbox.isChecked());

                setResult(ActivityPrzesunieciaMWSEdit.RESULT_OK, intent);

                finish();
            }
        } else {
            // Without a batch the result carries the same extras minus PARTIA.
            final Intent intent = new Intent();

            intent.putExtra("ID_TOWARU", item.goodsId);
            intent.putExtra("SRC_MWS", item.locationCode);
            intent.putExtra("DST_MWS", locationDst);
            intent.putExtra("ILOSC", DateFormatter.formatDecimal("%.3f", ilosc));
            intent.putExtra("UWAGI", editUwagi.getText().toString());

            intent.putExtra("DEF_MWS", checkbox.isChecked());

            setResult(ActivityPrzesunieciaMWSEdit.RESULT_OK, intent);

            finish();
        }

    }

    @Override
    public final int getLayoutId() {
        return 2131558473;
    }

    /**
     * Obsługa skanowania
     */
    @Override
    public final void onScanned(int rule, String code) {

        if (!TextUtils.isEmpty(code)) {
            // czy po skanowaniu zapisuje
            if (Strings.isFlagSet(rule, 1) && code.endsWith("\n")) {
                saveMove();
                return;
            }

            // uzupełnij prefiks i terminator kodu
            if (Strings.isFlagSet(rule, 2)) {
                if (!code.startsWith(prefix)) {
                    code = prefix + code;
                }
                if (!code.endsWith(terminator)) {
                    code = code + terminator;
                }
            }
            if (Strings.isFlagSet(rule, 3)) {
                if (!code.startsWith(prefix)) {
                    code = prefix + code;
                }
                if (!code.endsWith(terminator)) {
                    code = code + terminator;
                }
            }

            // Codes that lack the prefix or terminator after the optional wrapping are ignored.
            if (code.startsWith(prefix) && code.endsWith(terminator)) {
                final String info = DateFormatter.extractBetween(code, prefix, terminator);

                if (!TextUtils.isEmpty(info)) {
                    String tmp = DateFormatter.normalizeCode(info);

                    // Location codes are recognized only when scanEnabled is set. The text after
                    // the MWS location marker (scanSuffix) becomes the destination.
                    if (scanEnabled && DateFormatter.hasPrefix(tmp, scanSuffix)) {
                        // zeskanowano lokalizację
                        final String location = DateFormatter.extractBetween(tmp, scanSuffix, "");

                        // An empty location after the marker leaves the destination unchanged.
                        if (!TextUtils.isEmpty(location)) {
                            editDst.setText(location);

                            // ustaw fokus na ilości
                            editIlosc.requestFocus();

                            postRefresh();
                        }
                    } else {

                        // The database helper is fetched again on every goods scan.
                        database = AplikacjaIMag.instance.getDataHelper();

                        // czy to kod towaru?
                        final UnitConversion jmp = database.getConversionByBarcode(tmp);

                        if (jmp != null) {
                            // pobierz towar
                            final ProductRecord towar = database.getGoodsById(jmp.goodsId);
                            // A packaging barcode of some other goods is reported as an invalid
                            // code. When the goods record is missing, the code falls through to
                            // the batch check.
                            if (towar != null) {
                                // prawidłowe id towaru?
                                if (towar.itemId.equals(item.goodsId)) {
                                    // zwiększ ilość
                                    BigDecimal ilosc = Strings.parseQuantity(editIlosc);
                                    ilosc = ilosc.add(jmp.factor);
                                    editIlosc.setText(DateFormatter.formatDecimal("%.3f", ilosc));
                                } else {
                                    DateFormatter.showMessage(this, "Niepoprawny kod!");
                                }
                                return;
                            }
                        }

                        // czy to partia?
                        if (!TextUtils.isEmpty(batchBarcodePrefix) && tmp.startsWith(batchBarcodePrefix)) {

                            // The batch is searched only among this row's batches. A match
                            // replaces the batch, its location and its quantity text.
                            final ReceiptLine batch = item.findBatch(tmp, batchBarcodeGuid);
                            if (batch != null) {
                                this.batch = batch;
                                batchLocationEdit.setText(batch.locationCode);
                                editIlosc.setText(batch.quantity);

                            } else {
                                DateFormatter.showMessage(this, "W wybranej lokalizacji nie odnaleziono partii o podanym kodzie");
                            }
                            return;
                        }

                        // czy to kod?
                        if (tmp.equals(item.barcode)) {
                            // zwiększ ilość
                            BigDecimal ilosc = Strings.parseQuantity(editIlosc);
                            ilosc = ilosc.add(BigDecimal.ONE);
                            editIlosc.setText(DateFormatter.formatDecimal("%.3f", ilosc));
                            return;
                        }

                        // Reached by any code that is not a location, a packaging or goods barcode
                        // of these goods, or a batch code.
                        DateFormatter.showMessage(this, "Niepoprawny kod!");
                    }
                }
            }
        }
    }
}
