/*
 * Records a completion: the user picks a component warehouse, a set warehouse and a set product,
 * enters a quantity and an optional serial number, and saves. The product can come from the
 * scanner (onScanned), from the product picker, or from the serial edit screen. Picker barcodes
 * and serials come back through onActivityResult, are framed like raw scans and are passed to
 * onScanned. saveKompletacja checks the three selections, reads the user from a JSON preference,
 * and converts the quantity by the transport-package factor when the toggle is on. It inserts the
 * record and returns its id to the caller. onResume asks about default values once per instance,
 * and that flag survives recreation through saved state.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;

import unnamed.BaseScannerActivity;
import unnamed.ButtonClickListener;
import unnamed.CancelClickListener;
import unnamed.CheckedChangeDispatcher;
import unnamed.CursorRowAdapter;
import unnamed.DateFormatter;
import unnamed.DecimalUtils;
import unnamed.AlertDialogDismissListener;
import unnamed.GoodsDatabase;
import unnamed.ListItemClickListener;
import unnamed.Magazyn;
import unnamed.MagazynList;
import unnamed.ProductRecord;
import unnamed.SerializableFlagText;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.WarehouseRepository;

/**
 * Formularz kompletacji
 */
public class ActivityKompletacja extends BaseScannerActivity implements View.OnClickListener {
    public static final int DEFAULT_ID = 0;
    public EditText barcode;
    public EditText qty;
    public EditText serial;
    public TextView warNagr;
    public TextView productName;
    public TextView productInfos;
    public TextView wybranyMagazyn;
    public TextView wybranyMagazynKomp;
    public GoodsDatabase productRepo;
    public WarehouseRepository database;

    /**
     * Component warehouse; null until chosen, and saving is refused while it is null.
     */
    public Magazyn war;
    /**
     * Warehouse that receives the sets; saving is refused while it is null.
     */
    public Magazyn warKomp;

    /**
     * Selected set product. Save reads its id, name, symbol, barcode, unit and package factor.
     */
    public ProductRecord product;
    /**
     * True until the default-values question is shown. It is saved and restored, so recreating the
     * activity does not ask again.
     */
    public boolean onPytanieOWartosciDomyslne = true;
    /**
     * When checked, the entered quantity counts transport packages and is multiplied by the
     * product's taxAmount on save.
     */
    public ToggleButton parametryJednostJedn;

    /**
     * Uzyskaj identyfikator layoutu, który ma być środkową zawartością kontrolki
     * FormularzElementuEdycja
     *
     * @return pl.quarotra.imm.R.layout...
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_kompletacja;
    }

    /**
     * Metoda wywoływana, gdy użytkownik wybierze magazyn dla kompletu
     *
     * @param war the new wybrany magazyn
     */
    public final void setWybranyMagazynKomp(Magazyn war) {
        this.warKomp = war;
        // A null warehouse clears the label instead of showing "id - name".
        wybranyMagazynKomp.setText(war != null ? this.warKomp.id + " - " + this.warKomp.name : "");
    }

    /**
     * Metoda wywoływana, gdy użytkownik wybierze magazyn składników
     *
     * @param war the new wybrany magazyn
     */
    public final void setWybranyMagazyn(Magazyn war) {
        this.war = war;
        wybranyMagazyn.setText(war != null ? this.war.id + " - " + this.war.name : "");
    }

    /**
     * Metoda wywoływana, gdy użytkownik wybiera lub zeskanuje towar/komplet
     *
     * @param prod the new wybrany towar
     */
    public final void setWybranyTowar(ProductRecord prod) {
        // The field is assigned before the null check, so passing null clears both the selection
        // and its two labels.
        this.product = prod;
        productName.setText("");
        productInfos.setText("");

        if (prod == null)
            return;

        // Goods with a returnable packaging show its name after " + ".
        ProductRecord prod2 = this.productRepo.findGoodsByKey(prod);
        // Pressed goods get the "(PRASA) " prefix. The paired record found above is appended after
        // " + ".
        productName.setText((prod.pressFlag ? "(PRASA) " : "")
                + prod.name
                + (prod2 != null ? " + " + prod2.name : ""));

        // The details block is built as HTML with the legacy mode flag. The transport-package line
        // shows taxAmount, the same value save uses as its multiplier.
        Spanned spanned = Html.fromHtml(
                Strings.joinAll("Kod kreskowy: <b>", prod.barcode, "</b>") + "<br/>"
                        + "Symbol: <b>" + prod.symbol + "</b>" + "<br/>"
                        + "Jedn. ewidencyjna: <b>" + prod.unitSymbol + "</b>" + "<br/>"
                        + String.format("Ilość w opak. transp.: <b>%s</b>", prod.taxAmount),
                Html.FROM_HTML_MODE_LEGACY);
        productInfos.setText(spanned);
    }

    /**
     * Metoda do obsługi przycisków wyboru magazynu
     *
     * @param komp the komp
     */
    public final void listaKomp(final boolean komp) {
        // The cursor stays open while the dialog is shown and is closed only by the dismiss
        // listener below.
        MagazynList magazyny = database.queryMagazyny(null, Boolean.FALSE);

        CursorRowAdapter adapter = new CursorRowAdapter(this, magazyny);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View uzupelnienieLayout = getLayoutInflater().inflate(R.layout.dialog_layout_lista_wyboru_pozycji,
                null);
        builder.setView(uzupelnienieLayout);
        final AlertDialog alertUzupelnienie = builder.create();
        alertUzupelnienie.setOnDismissListener(d -> magazyny.close());
        ListView magazynListView = (ListView) uzupelnienieLayout
                .findViewById(R.id.list_wybor);
        magazynListView.setAdapter(adapter);
        // The click listener receives the dialog, the adapter and the komp flag.
        magazynListView.setOnItemClickListener(new ListItemClickListener(this, alertUzupelnienie,
                adapter, komp, (byte) 0));

        ((TextView) uzupelnienieLayout.findViewById(R.id.close)).setOnClickListener(new AlertDialogDismissListener(
                alertUzupelnienie, (byte) 9));

        DateFormatter.showDialog(this, alertUzupelnienie);
    }

    public final void saveKompletacja() {
        // Each missing selection adds its own line, so one toast reports all of them together.
        String message = "";
        if (this.war == null)
            message += "\nMagazyn składników nie jest wybrany!";
        if (this.warKomp == null)
            message += "\nMagazyn kompletów nie jest wybrany!";
        if (this.product == null)
            message += "\nTowar nie jest wybrany!";
        if (!TextUtils.isEmpty(message)) {
            DateFormatter.showToast(this, message);
            return;
        }

        try {
            // potrzebujemy identyfikator użytkownika
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The logged-in user is stored as JSON under the label_uzytkownik key and parsed with
            // Gson.
            String uzytkownikJSON = preferences.getString(getString(R.string.label_uzytkownik), "");
            Gson converter = new Gson();
            Uzytkownik uzytkownik = converter.fromJson(uzytkownikJSON, Uzytkownik.class);

            // A quantity that parseQuantity cannot read returns null; the user is told and the
            // form stays open.
            BigDecimal ilosc = DecimalUtils.parseQuantity(this.qty.getText().toString());
            if (ilosc == null) {
                DateFormatter.showToast(this, "Ilość nie jest wpisana!");
                return;
            }
            // A missing package factor counts as 1, so the toggle then leaves the quantity
            // unchanged. Example: 2 entered, factor 12, toggle on, gives 24.
            BigDecimal iloscInOpakohandl = this.product.taxAmount;
            if (iloscInOpakohandl == null)
                iloscInOpakohandl = BigDecimal.ONE;
            if (this.parametryJednostJedn.isChecked())
                ilosc = ilosc.multiply(iloscInOpakohandl);
            BigDecimal iloscKomplet = ilosc;
            Integer id = this.database.insertKompletacja(war.id, warKomp.id, product.itemId,
                    product.name, product.symbol, product.barcode, product.unitSymbol, iloscKomplet,
                    uzytkownik, serial.getText().toString());
            // The result intent is set only when the insert returns an id, but the activity closes
            // either way.
            if (id != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("KOMPLETACJA_ID", id);
                setResult(RESULT_OK, returnIntent);
            }
            finish();
        } catch (Exception e) {
            // Any failure while saving is shown and the form stays open with its values.
            DateFormatter.showError(this, e);
        }
    }

    public void btnIloscZmien_OnClick(View v) {
        int id = v.getId();
        try {
            // An unreadable quantity is reset to zero with the "%.3f" pattern and no multiplier is
            // applied.
            BigDecimal ilosc = DecimalUtils.parseQuantity(this.qty.getText().toString());
            if (ilosc == null) {
                ilosc = BigDecimal.ZERO;
                qty.setText(DateFormatter.formatDecimal("%.3f", ilosc));
                return;
            }

            // The button id chooses the multiplier: 1.5 becomes 15 or 150. Any other id only
            // reformats the current value.
            if (id == R.id.btnZwiekszMnozdxproduct10)
                ilosc = ilosc.multiply(new BigDecimal("10"));
            else if (id == R.id.btnZwiekszMnozdxproduct100)
                ilosc = ilosc.multiply(new BigDecimal("100"));
            qty.setText(DateFormatter.formatDecimal("%.3f", ilosc));
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    public void btnWybierzTowarOnClick(View v) {
        try {
            Intent intent = new Intent(this, ActivityWyborTowaru.class);
            // The picker is started with CZY_KOMPLET set to 1. Its request code is matched in
            // onActivityResult.
            intent.putExtra("CZY_KOMPLET", 1);
            startActivityForResult(intent,
                    getResources().getInteger(R.integer.RESULT_ACTIVITY_WYBOR_TOWARU));
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * Powrót z innych formularzy: z edycji numeru seryjnego i z wyboru
     * towaru.
     *
     * @param requestCode identyfikator żądania
     * @param resultCode  Rezultat wykonania.
     * @param data        Zwracane dane.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The serial editor returns its text in the same extra key used to send it.
        if (requestCode == getResources().getInteger(R.integer.RESULT_ACTIVITY_SERIAL)) {
            if (resultCode == RESULT_OK) {
                SerializableFlagText parametry = (SerializableFlagText) data
                        .getSerializableExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY");

                if (parametry != null) {
                    String barcode = parametry.text;
                    serial.setText(barcode);

                    // The serial number is framed like a raw scan and fed to onScanned, so
                    // it goes through the same parsing as a scanned code.
                    if (!barcode.startsWith(scanTitle))
                        barcode = scanTitle + barcode;
                    if (!barcode.endsWith(newline))
                        barcode = barcode + newline;

                    // Flag 1 is passed; the string is already framed, so onScanned accepts it.
                    onScanned(1, barcode);
                }
            }
        }

        // A full product record from the picker takes priority; a bare barcode is handled as a
        // scan.
        if (requestCode == getResources().getInteger(R.integer.RESULT_ACTIVITY_WYBOR_TOWARU)) {
            if (resultCode == RESULT_OK) {
                String barcode = data.getStringExtra(getString(R.string.RESULT_KOD_KRESKOWY));

                ProductRecord prod = (ProductRecord) data
                        .getSerializableExtra(getString(R.string.RESULT_TOWAR));
                if (prod != null) {
                    postReset(300);
                    this.setWybranyTowar(prod);
                } else if (!TextUtils.isEmpty(barcode)) {
                    if (!barcode.startsWith(scanTitle))
                        barcode = scanTitle + barcode;
                    if (!barcode.endsWith(newline))
                        barcode = barcode + newline;

                    onScanned(1, barcode);
                }
            }
            // Picker results stop here; serial results and other request codes continue to the
            // base class.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View v) {
        // Runs before every click on the buttons bound in onCreate.
        postReset(100);
        int id = v.getId();
        try {
            if (id == R.id.btnAnulujKompletacja) {
                finish();
                return;
            }
            if (id == R.id.btnZapiszKompletacja) {
                saveKompletacja();
                return;
            }
            if (id == R.id.btnSkasujTowar) {
                // Clearing the product also empties the barcode field.
                this.barcode.setText("");
                setWybranyTowar(null);
                return;
            }
            if (id == R.id.btnSkanujKomp) {
                launchScanner(null);
                return;
            }
            if (id == R.id.infoDodTimera) {
                Intent readserial = new Intent(this, InformacjaDodatkowaUniwersalnaEdycjaActivity.class);
                // The current serial is sent wrapped with a false flag, and the edited text comes
                // back through onActivityResult.
                readserial.putExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY",
                        new SerializableFlagText(false, serial.getText().toString()));
                startActivityForResult(readserial,
                        getResources().getInteger(R.integer.RESULT_ACTIVITY_SERIAL));
                return;
            }
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * Called when the activity is starting. Ustawianie kontrolek formularza i akcji
     * związanych z formularzem
     * .
     *
     * @param savedInstanceState Dane zapisane w bundlu.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Kompletacja");

        productRepo = AplikacjaIMag.instance.getDataHelper();
        database = AplikacjaIMag.instance.database != null ? AplikacjaIMag.instance.database : null;

        barcode = (EditText) findViewById(R.id.barcode);
        qty = (EditText) findViewById(R.id.qty);
        serial = (EditText) findViewById(R.id.daneSerial);
        warNagr = (TextView) findViewById(R.id.untisInfo1);
        productName = (TextView) findViewById(R.id.max1);
        productInfos = (TextView) findViewById(R.id.sInfo);
        wybranyMagazyn = (TextView) findViewById(R.id.dok3);
        wybranyMagazynKomp = (TextView) findViewById(R.id.gridText6);

        View button = findViewById(R.id.btnKasujMag);
        if (button != null)
            button.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        View button2 = findViewById(R.id.btnKasujMagKomp);
        if (button2 != null)
            button2.setOnClickListener(new ButtonClickListener(this, (byte) 1));

        ImageButton timeris = (ImageButton) findViewById(R.id.infoDodTimera);

        // The toggle is first set unchecked, then checked only when the label_jednostka preference
        // equals "transp" (default from default_jednostka).
        this.parametryJednostJedn = (ToggleButton) findViewById(R.id.parametryJednostJedn);
        this.parametryJednostJedn.setOnCheckedChangeListener(new CheckedChangeDispatcher(
                this, (byte) 1));
        if (this.parametryJednostJedn != null)
            this.parametryJednostJedn.setChecked(false);

        AplikacjaIMag app = AplikacjaIMag.instance;
        boolean checked = app.getPreferenceString(R.string.label_jednostka,
                app.getString(R.string.default_jednostka)).equals("transp");
        if (this.parametryJednostJedn != null)
            this.parametryJednostJedn.setChecked(checked);

        // These five views are routed to onClick, which tells them apart by id.
        TextViewUtils.bindClick(findViewById(R.id.btnZapiszKompletacja), this);
        TextViewUtils.bindClick(findViewById(R.id.btnAnulujKompletacja), this);
        TextViewUtils.bindClick(findViewById(R.id.btnSkasujTowar), this);
        TextViewUtils.bindClick(findViewById(R.id.btnSkanujKomp), this);
        TextViewUtils.bindClick(findViewById(R.id.infoDodTimera), this);
    }

    /**
     * Przywrócenie flagi pytania o ustawienie wartości domyślnych.
     *
     * @param savedInstanceState if the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it
     *                           is null.</b>
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the key is missing, the question is treated as not yet shown.
        this.onPytanieOWartosciDomyslne = savedInstanceState.getBoolean(
                "onPytanieOWartosciDomyslne", true);
    }

    /**
     * Called when the activity will start interacting with the user. At this point
     * your activity is at the top of the activity stack, with user input going to
     * it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The dialog appears only on the first resume that finds the flag still true.
        if (!this.onPytanieOWartosciDomyslne)
            return;
        // The flag is cleared before the dialog is built, so a later resume does not show it again
        // even if it is left open.
        this.onPytanieOWartosciDomyslne = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_anuluj_zatwierdz, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        TextView txt = (TextView) dialogLayout.findViewById(R.id.text);
        txt.setText(R.string.message_ustawic_wartosci_domyslne);
        TextView yes = (TextView) dialogLayout.findViewById(R.id.confirm);
        yes.setOnClickListener(new CancelClickListener(this, dialog, (byte) 8));
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 8));
        DateFormatter.showDialog(this, dialog);
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so
     * that the state can be restored in onCreate(Bundle) or
     * onRestoreInstanceState(Bundle) (the Bundle populated by this method will be
     * passed to both).
     *
     * @param savedInstanceState Bundle in which to place your saved state.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The flag is written before the base class saves its state.
        savedInstanceState.putBoolean("onPytanieOWartosciDomyslne",
                this.onPytanieOWartosciDomyslne);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Obsługa zeskanowanego kodu kreskowego
     */
    @Override
    public final void onScanned(int flags, String barcode) {
        if (TextUtils.isEmpty(barcode))
            return;
        // Flags 4 and 1 add only the start marker, and only to text that already ends in newline.
        // Flags 2 and 3 add both markers. Example: flag 1 with "ABC" plus newline is accepted,
        // while "ABC" without newline is dropped.
        if (Strings.hasFlag(flags, 4) && barcode.endsWith(newline) && !barcode.startsWith(scanTitle))
            barcode = scanTitle + barcode;
        if (Strings.hasFlag(flags, 1) && barcode.endsWith(newline) && !barcode.startsWith(scanTitle))
            barcode = scanTitle + barcode;
        if (Strings.hasFlag(flags, 2)) {
            if (!barcode.startsWith(scanTitle))
                barcode = scanTitle + barcode;
            if (!barcode.endsWith(newline))
                barcode = barcode + newline;
        }
        if (Strings.hasFlag(flags, 3)) {
            if (!barcode.startsWith(scanTitle))
                barcode = scanTitle + barcode;
            if (!barcode.endsWith(newline))
                barcode = barcode + newline;
        }
        if (!barcode.startsWith(scanTitle) || !barcode.endsWith(newline))
            return;
        // The barcode field is cleared once the input is a framed scan, before extraction.
        this.barcode.setText("");
        barcode = DateFormatter.extractCode(barcode, scanTitle, newline);
        if (TextUtils.isEmpty(barcode))
            return;
        barcode = DateFormatter.normalizeCode(barcode);
        // kod z numerem seryjnym: <kod towaru>$SN<numer seryjny>
        if (barcode.contains("$SN")) {
            String[] splitName = barcode.split("[$]");
            barcode = splitName[0];
            ProductRecord productBarcode = productRepo.getGoodsByBarcode(barcode);

            postReset(300);
            // An unknown barcode keeps the previous product selected.
            if (productBarcode != null)
                this.setWybranyTowar(productBarcode);
            barcode = splitName[1].replace("SN", "");
            this.serial.setText(barcode);
            this.qty.setText("1");
            qty.requestFocus();
        } else {
            // Without the serial marker, the whole code is treated as a product barcode.
            ProductRecord productBarcode = productRepo.getGoodsByBarcode(barcode);

            postReset(300);
            if (productBarcode != null)
                this.setWybranyTowar(productBarcode);
        }
    }

}
