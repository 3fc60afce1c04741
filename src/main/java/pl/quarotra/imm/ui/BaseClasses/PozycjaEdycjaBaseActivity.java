/*
 * Shared base for the screens that edit one position: a product is identified by barcode or picked
 * from a list, and a quantity is entered for it. onCreate inflates the layout from getLayout,
 * binds the views, reads the preference flags and opens the product and work databases, so it must
 * run before any other method here. Barcodes from a scanner, the camera or the product list all
 * pass through BarcodeEvent. A list pick returns in onActivityResult, which sends grouped products
 * to WybierzTowarZgrupowany and others to BarcodeEvent or the abstract UzupelnijDaneOTowarze. The
 * setIlosc, UstawInfo… and UstawOstrzezenia methods write the quantity field and info labels, and
 * OdswiezStanMagazynowy loads stock and may prefill the position's quantity.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozTmp;
import pl.quarotra.imm.model.baza_robocza.StanMagazynowy;
import pl.quarotra.imm.ui.WyborTowaruActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public abstract class PozycjaEdycjaBaseActivity extends BaseActivity {


    /**
     * Set to true by BarcodeEvent for every incoming code; nothing in this class sets it back to
     * false.
     */
    protected boolean Scaner = false;
    /**
     * True only while WyborTowaruActivity is open for a result: set after the launch succeeds,
     * cleared on a launch exception and at the start of onActivityResult.
     */
    protected boolean TrybWyboruZListyTowarow = false;


    /**
     * Assigned in onCreate only when funkcje_czy_uzywac_bt is on; UstawInfoOTowarze(ITowar,
     * IKodKreskowy) and ZgrupowanyTowarWyborListener call into it.
     */
    protected DBSlownikiSQLOpenHelper mBazaTowarowa;
    protected DBRoboczaSQLOpenHelper2 mDBRobocza;

    /**
     * Stock row cached by OdswiezStanMagazynowy for the position's sheet and product; null when no
     * row was found or the position had no product.
     */
    private StanMagazynowy stanMagazynowy;

    /**
     * The blokady_* and funkcje_* flags are read once in onCreate from shared preferences, each
     * falling back to its matching bool resource when unset.
     */
    protected boolean blokady_blokada_powtorzen;

    protected boolean blokady_ostrzezenie_o_powtorzeniu;
    protected boolean blokady_podpowiadaj_ilosc_jeden;

    /**
     * Checked through CzyISklep and CzyIHurt to change barcode input, hide the camera button and
     * drop rows from the product summary.
     */
    protected AplikacjaIMag.TypSystemuCentalnego typ_systemu_centralnego;


    // controls
    protected EditText edIlosc;
    protected EditText edKodKreskowy;

    protected TextView lbTowarInfo;
    protected Button btnUstalIlosc;
    protected Button btnAnulujWpis;
    protected Button btnZapisz;
    protected View btnWyCzyscKod;
    protected Button btnIloscDodajJeden;
    protected LinearLayout panelPrzyciskDodajPowielonyTowar;

    protected Button btnDodajNowaPozycja;
    private LinearLayout panelIlosciInfo;
    private TextView lbIloscWSystemie;
    private TextView lbIloscWDokumencie;
    private TextView lbOstrzezenia;

    protected boolean funkcje_czy_uzywac_bt;
    /**
     * Together with funkcje_czy_podpowiadac_stanow_mag, decides whether OdswiezStanMagazynowy
     * copies the stock quantity into the position.
     */
    protected boolean funkcje_czy_uzywac_stanow_mag;
    protected boolean funkcje_czy_podpowiadac_stanow_mag;

    /**
     * Of these colours only kolor_tekstu and kolor_etykiety are assigned in onCreate; the others
     * keep their default null in this class.
     */
    protected String kolor_etykiety;
    protected String kolor_opakowanie;
    protected String kolor_prasa;
    protected String kolor_tekstu;
    protected String kolor_towar_nazwa;
    protected String kolor_towar_symbol;


    /**
     * Override to inflate another layout; every findViewById in onCreate searches the layout
     * returned here, so it needs the same view ids.
     */
    protected int getLayout()
    {
        return R.layout.activity_pozycja_edycja_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be set before the findViewById calls below, or they would all
        // return null.
        setContentView(getLayout());

        // Read before the barcode field is configured, because the ISklep check below depends on
        // it.
        typ_systemu_centralnego = AplikacjaIMag.getInstance().getTypSystemuCentralnego();

        //kolory dla HTML
        kolor_tekstu = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getKolor(R.color.new_des_text_color));
        kolor_etykiety = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getKolor(R.color.info_dark));


        edKodKreskowy = findViewById(R.id.edKodKreskowy);
        if (typ_systemu_centralnego.CzyISklep()) {
            // w ISklep kod kreskowy przyjmuje tylko cyfry, '@' i nową linię
            edKodKreskowy.setInputType(InputType.TYPE_CLASS_NUMBER);
            edKodKreskowy.setSingleLine(false);
            // The key listener is applied after the input type, so it decides which characters are
            // accepted; the multi-line setting lets the newline character through.
            edKodKreskowy.setKeyListener((DigitsKeyListener.getInstance("0,1,2,3,4,5,6,7,8,9,@,\n")));
        }


        edIlosc = findViewById(R.id.edIlosc);
        lbTowarInfo = findViewById(R.id.lbTowarInfo);
        lbOstrzezenia =  findViewById(R.id.lbOstrzezenia);
        btnUstalIlosc = (Button) findViewById(R.id.btnUstalIlosc);


        btnAnulujWpis = (Button) findViewById(R.id.btnAnulujWpis);
        btnZapisz = (Button) findViewById(R.id.btnZapisz);
        btnWyCzyscKod = findViewById(R.id.btnWyCzyscKod);

        btnIloscDodajJeden = (Button) findViewById(R.id.btnIloscDodajJeden);
        panelPrzyciskDodajPowielonyTowar = findViewById(R.id.panelPrzyciskDodajPowielonyTowar);
        btnDodajNowaPozycja = (Button) findViewById(R.id.btnDodajNowaPozycja);
        lbIloscWSystemie =  findViewById(R.id.lbIloscWSystemie);
        lbIloscWDokumencie = findViewById(R.id.lbIloscWDokumencie);
        panelIlosciInfo = findViewById(R.id.panelIlosciInfo);


        Uzytki.KontrolkaWlaczonaWidoczna(lbIloscWSystemie, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(lbIloscWDokumencie, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(panelIlosciInfo, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(lbOstrzezenia, false, true);

        // The camera button is optional in the layout; in ISklep it is hidden and collapsed to
        // zero width and right margin so it takes no space, otherwise it starts a camera scan.
        View btnSkanujAparatem = findViewById(R.id.btnSkanujKKAparatem);
        if (btnSkanujAparatem!=null) {
            if (typ_systemu_centralnego.CzyISklep()) {
                Uzytki.KontrolkaWlaczonaWidoczna(btnSkanujAparatem, false, false);
                Uzytki.KontrolkaUstawSzerokosc(btnSkanujAparatem, 0);
                Uzytki.KontrolkaUstawMargins(btnSkanujAparatem, null, null, 0, null);
            } else {
                btnSkanujAparatem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SkanujKodKreskowyKamera(null);
                    }
                });
            }
        }


        Resources r = getResources();
        blokady_podpowiadaj_ilosc_jeden = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_blokady_podpowiadaj_jeden,

                        r.getBoolean(R.bool.pref_key_blokady_podpowiadaj_jeden_def));
        blokady_blokada_powtorzen = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_blokady_blokada_powtorzen,

                        r.getBoolean(R.bool.pref_key_blokady_blokada_powtorzen_def));
        blokady_ostrzezenie_o_powtorzeniu = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_blokady_ostrzezenie_o_powtorzeniu,

                        r.getBoolean(R.bool.pref_key_blokady_ostrzezenie_o_powtorzeniu_def));

        funkcje_czy_uzywac_bt = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_funkcje_czy_uzywac_bt,


                        r.getBoolean(R.bool.pref_key_funkcje_czy_uzywac_bt_def));


        funkcje_czy_uzywac_stanow_mag = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_funkcje_czy_uzywac_stanow_mag,
                        r.getBoolean(R.bool.pref_key_funkcje_czy_uzywac_stanow_mag_def));

        funkcje_czy_podpowiadac_stanow_mag = AplikacjaIMag.getInstance().
                getSharedPrefsParamBoolean(R.string.pref_key_funkcje_czy_podpowiadac_stanow_mag,
                        r.getBoolean(R.bool.pref_key_funkcje_czy_podpowiadac_stanow_mag_def));


        //---------- BAZA TOWAROWA

        if (funkcje_czy_uzywac_bt) {
            // A null product database is reported with a modal dialog whose OK button closes the
            // screen; onCreate itself keeps going and still opens the work database below.
            mBazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
            if (mBazaTowarowa==null) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Błąd")
                        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setMessage("Baza towarowa: null").create();
                dialog.show();
            }
        }


        //---------- BAZA ROBOCZA
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

    }


    /**
     * Entry point for a grouped product returned from the list, called by onActivityResult; it
     * delegates to WybierzTowarZgrupowanyBase and can be overridden.
     */
    public void WybierzTowarZgrupowany(TowarEx product) {
        WybierzTowarZgrupowanyBase(product);
    }

    public void btnWybierzTowarOnClick(View view) {

        try {




        // The request code comes from an integer resource, and onActivityResult compares against
        // the same resource to recognise the reply.
        Intent intent = new Intent(PozycjaEdycjaBaseActivity.this, WyborTowaruActivity.class);
        startActivityForResult(intent, getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));
        // The flag is set only after startActivityForResult returns, so a failed launch leaves it
        // false.
        this.TrybWyboruZListyTowarow = true;
        }catch (Exception e) {
            this.TrybWyboruZListyTowarow = false;
            ExceptionHandler.HandleException(this, e);
        }
    }



    /**
     * Steps the quantity field by one in the direction named by the clicked view's tag and writes
     * the result back through setIlosc.
     */
    public void btnIloscZmienOJeden_OnClick(View view) {

        try {


            String operacja = (String) view.getTag();

            BigDecimal ilosc = null;

            // Text the helper cannot parse gives null, and then the field is treated as zero.
            ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            if (ilosc ==null) {
                ilosc = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);
            }

            if(operacja!=null) {
                if (operacja.equals("odejmij")) {

                    // Subtraction happens only when the value is at least 1, so this button never
                    // takes the quantity below zero: 3 becomes 2, but 0.5 stays 0.5.
                    if(ilosc.compareTo(BigDecimal.ONE)>=0) { // większe lub równe
                       ilosc = ilosc.subtract(BigDecimal.ONE);
                    }


                } else if(operacja.equals("dodaj") || operacja.isEmpty())  {
                    // An empty tag counts as "dodaj", so 3 becomes 4; a null tag or any other text
                    // leaves the value unchanged, though it is still rewritten through setIlosc.
                    ilosc = ilosc.add(BigDecimal.ONE);
                }
            }

            setIlosc(ilosc);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }

    }


    /**
     * Handles only the product-list reply and passes every other request code to the base class;
     * the list mode flag is cleared first for any reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        this.TrybWyboruZListyTowarow = false;

        if (requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE)) {
            if (resultCode == RESULT_OK) {

                TowarEx towar = (TowarEx) data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
                // A grouped product goes to WybierzTowarZgrupowany; otherwise a returned non-empty
                // barcode is handled as a manually read code, and without one the product itself
                // goes to UzupelnijDaneOTowarze.
                if(towar!=null && towar.CZY_TOW_ZGRUPOWANY)
                {

                    WybierzTowarZgrupowany(towar);
                }
                else {
                    // Zwrocenie kodu kreskowego
                    String kod_kres_zwrocony = data.getStringExtra(getString(R.string.KOD_KRESKOWY));
                    if (kod_kres_zwrocony != null && !kod_kres_zwrocony.isEmpty()) {
                        BarcodeEvent(kod_kres_zwrocony, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);

                    } else {
                        try {

                            if(!Uzytki.isEmpty(kod_kres_zwrocony)) {
                                BarcodeEvent(kod_kres_zwrocony, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                            }
                            // towar may be null here when the reply carried neither a product nor
                            // a barcode; exceptions from the subclass are reported rather than
                            // thrown.
                            UzupelnijDaneOTowarze(towar);

                        } catch (Exception e) {
                            ExceptionHandler.HandleException(this, e);
                        }

                    }
                }
            }

            // The list reply is consumed here and is not passed on to the base class.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Every barcode, including those typed or picked from the list, is marked as scanned and shown
     * in the barcode field before BaseActivity.BarcodeEvent processes it.
     */
    @Override
    public void BarcodeEvent(String BarcodeData, BarcodeEventZrodlo source, String typ_kodu_kreskowego) {
        Scaner = true;
        Uzytki.SetText(edKodKreskowy, BarcodeData);
        super.BarcodeEvent(BarcodeData, source, typ_kodu_kreskowego);
    }

    /**
     * Subclasses fill their fields from the product chosen in the list; onActivityResult catches
     * and reports what it throws.
     */
    protected abstract void UzupelnijDaneOTowarze(ITowar towar) throws Exception;



    /**
     * Whole values are written without decimals, 3.0 as "3"; other values get three decimals with
     * a comma separator, 2.5 as "2,500".
     */
    @Deprecated
    protected void setIlosc(double ilosc) {
        if (ilosc % 1 == 0) {
            Uzytki.SetText(edIlosc,String.valueOf((int) ilosc));
        } else {
            DecimalFormat precision = new DecimalFormat("#.000");
            DecimalFormatSymbols dfs = precision.getDecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            precision.setDecimalFormatSymbols(dfs);

            Uzytki.SetText(edIlosc,precision.format(ilosc));
        }
    }

    /**
     * Same as setIlosc(ilosc, true).
     */
    protected void setIlosc(BigDecimal ilosc)
    {
        setIlosc(ilosc, true);
    }

    /**
     * null clears the field and whole values are written as integers, 4 as "4"; anything else goes
     * through BigDecToPlainStringSafeFix with the given replace_coma flag.
     */
    protected void setIlosc(BigDecimal ilosc, boolean replace_coma)
    {

        if (ilosc==null) {
            Uzytki.SetText(edIlosc, "");
        } else if (ilosc.remainder(new BigDecimal("1")).equals(BigDecimal.ZERO)) {
            Uzytki.SetText(edIlosc, Integer.toString(ilosc.intValue()));
        } else {
            Uzytki.SetText(edIlosc, BigDecUtils.BigDecToPlainStringSafeFix(ilosc, replace_coma));
        }
    }

    /**
     * A null text clears the product label.
     */
    protected void UstawInfoOTowarze (String towar) {
        Uzytki.SetText(lbTowarInfo,towar!=null ? towar : "");
    }

    protected void UstawInfoOTowarze (ITowar towar) {
        UstawInfoOTowarze(towar, null);
    }
    /**
     * Builds the HTML product summary in lbTowarInfo, including its packaging product when the
     * product database has one; a null product clears the label.
     */
    protected void UstawInfoOTowarze (ITowar towar, IKodKreskowy kod) {

        if(towar!=null) {

            TowarEx opakowanie = mBazaTowarowa.OpakowanieDlaTowaruZwroc(towar);

            String wartosc = BigDecUtils.FormatKwota(towar.getCENA(), "",
                    AppConsts.WALUTA);
            String str_cena = "CENA:";

            // Only a code of type "P" with batch kind "W" switches the price row to that batch's
            // price and the "CENA PARTII:" label; any other code keeps the product price.
            if(kod!=null && kod.getRODZAJ_KODU().equals("P") && kod.getRODZAJ_PARTII().equals("W"))
            {

                wartosc = BigDecUtils.FormatKwota(kod.getDANE_EX_CENA_PARTII(), "", AppConsts.WALUTA);

                str_cena = "CENA PARTII:";
            }


                // Rows are skipped by condition: the purchase-unit rows in ISklep, the purchase
                // quantity when ILOSC_JEDN_ZAKUPU is null, the weight when GRAMATURA is null, and
                // the price in IHurt.
                Spanned sp = Html.fromHtml(new StringBuilder()
                        .append(towar.getCZY_PRASA() ? "(PRASA) " : "")
                        .append(String.format("<b><h3>%s</h3></b>", towar.getNAZWA_TOWARU()))
                        .append(opakowanie!=null ? String.format("<h5> + %s</h5>", opakowanie.NAZWA_TOWARU) : "")
                        .append(String.format("%s&nbsp;<b>%s</b> ", "KOD KRESK.:", towar.getKOD_KRESKOWY_PODSTAWOWY()))
                        .append(String.format("<br/>%s&nbsp;<b>%s</b> ", "SYMBOL:", towar.getSYMBOL()))
                        .append(typ_systemu_centralnego.CzyISklep() ? ""
                                : String.format("<br/>%s&nbsp;<b>%s</b> ", "JEDN. EWIDENCYJNA:", towar.getSYMBOL_JED()))
                        .append(typ_systemu_centralnego.CzyISklep() || towar.ILOSC_JEDN_ZAKUPU() == null
                                ? ""
                                : String.format("<br/>%s&nbsp;<b>%s</b> ", " ILOŚĆ&nbsp;W&nbsp;JEDN.ZAK.:",
                                        towar.ILOSC_JEDN_ZAKUPU().toPlainString()))
                        .append(towar.getGRAMATURA()!=null
                                ? String.format("<br/>%s&nbsp;<b>%s</b> ", " GRAMATURA:", towar.getGRAMATURA())
                                : "")
                        .append(typ_systemu_centralnego.CzyIHurt()
                                ? ""
                                : String.format("<br/>%s&nbsp;<b>%s</b> ", str_cena, wartosc))
                        .toString());


                Uzytki.SetText(lbTowarInfo, sp);

            }
            else {

                Uzytki.SetText(lbTowarInfo, "");
            }



     }

    /**
     * A null stock row or a null ILOSC passes null, which hides the stock label.
     */
    public void UstawInfoIloscWSystemie (StanMagazynowy stan) {
        UstawInfoIloscWSystemie(stan != null && stan.ILOSC != null
                ? stan.ILOSC.toPlainString()
                : null);
    }

    /**
     * The quantity is formatted by BigDecToPlainStringSafeFix with a null flag before display.
     */
    public void UstawInfoIloscWSystemie (BigDecimal ilosc) {
        UstawInfoIloscWSystemie(ilosc != null
                ? BigDecUtils.BigDecToPlainStringSafeFix(ilosc, null)
                : null);
    }

    public void UstawInfoIloscWSystemie (String ilosc) {
        UstawInfoIloscWSystemie(ilosc, null);
    }

    /**
     * Joins the stock and reserved quantities into one line, for example "5" and "2" give "Stan
     * magazynu: 5. Ilość zarezerwowana: 2"; with only a reserved value the ". " joiner is left
     * out, and with neither the text is empty.
     */
    public void UstawInfoIloscWSystemie (String ilosc, String ilosc_zastrzezona) {

        String text = (TextUtils.isEmpty(ilosc) ? ""
                : String.format("Stan magazynu: %s", ilosc))
                    +
                (TextUtils.isEmpty(ilosc_zastrzezona) ? ""
                        : (TextUtils.isEmpty(ilosc) ? "" : ". ")
                         +  String.format("Ilość zarezerwowana: %s", ilosc_zastrzezona));

            Uzytki.SetText(lbIloscWSystemie, text);

            if (lbIloscWSystemie == null || panelIlosciInfo == null)
                return;
            // Text that is empty after trimming hides the stock label; the shared panel stays
            // visible while either the stock label or the document label is visible.
            lbIloscWSystemie.setVisibility(lbIloscWSystemie.getText().toString().trim().equals("")
                    ? View.GONE
                    : View.VISIBLE);
            panelIlosciInfo.setVisibility(
                    lbIloscWDokumencie.getVisibility() == View.VISIBLE
                            || lbIloscWSystemie.getVisibility() == View.VISIBLE ? View.VISIBLE
                            : View.GONE);

        }



    /**
     * Writes the quantity already in the document, or an empty text for null, then recomputes the
     * visibility of that label and of the shared panel.
     */
    protected void UstawInfoIWDokumencie(BigDecimal wartosc)
    {
        Uzytki.SetText(lbIloscWDokumencie,
                wartosc!=null ? String.format("Ilość w dokumencie: %s", wartosc.toString()) : "");

        if (lbIloscWSystemie == null || panelIlosciInfo == null)
            return;
        lbIloscWDokumencie.setVisibility(lbIloscWDokumencie.getText()!=""
                ? View.VISIBLE
                : View.GONE);
        panelIlosciInfo.setVisibility(lbIloscWDokumencie.getVisibility() == View.VISIBLE
                        || lbIloscWSystemie.getVisibility() == View.VISIBLE
                ? View.VISIBLE
                : View.GONE);
    }


    /**
     * Non-empty text is shown after the "Uwaga. " prefix; null or empty text clears the label, and
     * a label that is blank after trimming is hidden.
     */
    protected void UstawOstrzezenia(String tekst )
    {
        Uzytki.SetText(lbOstrzezenia,
                tekst!=null && !tekst.isEmpty() ? String.format("Uwaga. %s", tekst) : "");

        if (lbOstrzezenia == null)
            return;
        lbOstrzezenia.setVisibility(lbOstrzezenia.getText().toString().trim().isEmpty()
                ? View.GONE
                : View.VISIBLE);
    }


    /**
     * Variant for formatted text: shown as given, hidden when its plain text is blank after
     * trimming.
     */
    protected void UstawOstrzezenia(Spanned tekst )
    {
        Uzytki.SetText(lbOstrzezenia, tekst);

        if (lbOstrzezenia == null)
            return;
        lbOstrzezenia.setVisibility(lbOstrzezenia.getText().toString().trim().isEmpty()
                ? View.GONE
                : View.VISIBLE);
    }



    /**
     * Reloads the cached stock row for the position's sheet and product; a position without a
     * product clears the cache, and a null position leaves it unchanged.
     */
    protected void OdswiezStanMagazynowy(ArkuszSpisowyPozTmp pozycja){

        //--------odświeżanie stanu magazynowego dla towaru
        if ( pozycja!= null && pozycja.Towar != null) {
            DBRoboczaSQLOpenHelper2.StanyMagazynowe2CursorWrapper stany =
                    mDBRobocza.StanyMagazynowe2Lista(
                            pozycja.ARK_SPIS_ID,
                            pozycja.Towar.getID_TOWARU());

            try {
                // Only the first row of the result is used, and an empty cursor yields null.
                stanMagazynowy =
                        DBSQLHelpers.cursorNotEmpty(stany) ? (StanMagazynowy) stany.getFirstObject() : null;
            } finally {
                // The cursor is closed in finally, so it is released even when reading the row
                // throws.
                if (stany != null) stany.close();
            }

            if ((funkcje_czy_uzywac_stanow_mag) && (stanMagazynowy!=null)) {
                if(funkcje_czy_podpowiadac_stanow_mag) {
                     // With both stock flags on and a row found, the stock quantity overwrites
                     // whatever quantity the position already held.
                     pozycja.ILOSC = stanMagazynowy.ILOSC;
                }
            }
        } else if ( pozycja!= null ) {
            stanMagazynowy = null;
        }
    }

}
