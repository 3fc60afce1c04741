/*
 * Abstract base screen for entering or editing a single position. onCreate inflates the layout,
 * binds the barcode, quantity, product-info and warning views, reads preference flags, and opens
 * the product and working databases. A product arrives from the product-picker result, either
 * directly or after a barcode lookup, and is handed to subclasses through UzupelnijDaneOTowarze.
 * If no product can be found, the barcode goes to BarcodeEvent instead. setIlosc writes the
 * quantity field, and the plus/minus handler also goes through it. The Ustaw* helpers fill text
 * views and show or hide them from their content, so they must run after onCreate has bound the
 * views.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyStan;
import pl.quarotra.imm.ui.ActivityWyborTowaru;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public abstract class BaseActivityPozycjaEdit extends BaseActivity {

    protected TextView tvTowarInfo, tvOstrzezenia;
    protected EditText edKodKreskowy, edIlosc;
    protected Button btnUstalIlosc, btnAnulujWpis, btnZapisz, btnDodajNowaPozycja;
    protected ImageButton btnWyczyscKK;
    protected View btnIloscPlus, btnIloscMinus;
    protected LinearLayout panelPrzyciskDodajPowielonyTowar;

    protected DBSlownikiSQLOpenHelper bazaTowarowa;
    protected DBRoboczaSQLOpenHelper2 bazaRobocza;

    /**
     * Read once in onCreate, so a changed setting takes effect only when the screen is created
     * again; of these four flags, only funkcje_czy_uzywac_bt is acted on in this class.
     */
    protected boolean blokady_podpowiadaj_ilosc_jeden, blokady_blokada_powtorzen, blokady_ostrzezenie_o_powtorzeniu, funkcje_czy_uzywac_bt;
    protected AplikacjaIMag.TypSystemuCentalnego typSystemuCentalnego;

    /**
     * HTML colour strings; onCreate sets only kolor_tekstu and kolor_etykiety, so the other three
     * stay null unless a subclass assigns them.
     */
    protected String
            kolor_tekstu,
            kolor_etykiety,
            kolor_towar_nazwa,
            kolor_towar_symbol,
            kolor_prasa;

    /**
     * Two quantity labels sharing one panel; their visibility is managed only by
     * UstawInfoIloscWSystemie and UstawInfoIWDokumencie.
     */
    private TextView lbIloscWSystemie, lbIloscWDokumencie;
    private LinearLayout panelIlosciInfo;

    // region Ogolne

    protected int getLayout(){
        // A replacement layout must contain the ids looked up in onCreate; edKodKreskowy, for
        // instance, is used without a null check when the central system is ISklep.
        return R.layout.base_activity_pozycja_edit;
    }

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);

        // Must come before every findViewById below, or those lookups find nothing.
        setContentView(getLayout());

        // This type decides the barcode input mode, whether the scan button is shown and which
        // lines the product info contains.
        typSystemuCentalnego = AplikacjaIMag.getInstance().getTypSystemuCentralnego();

        kolor_tekstu = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getColorFromResource(R.color.imm_text_black));
        kolor_etykiety = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getColorFromResource(R.color.info_dark));

        edKodKreskowy =  findViewById(R.id.edKodKreskowy);

        // For ISklep the barcode field uses a numeric keyboard and may hold line breaks, and the
        // key listener set last accepts only characters appearing in its string.
        if(typSystemuCentalnego.CzyISklep()){
            edKodKreskowy.setInputType(InputType.TYPE_CLASS_NUMBER);
            edKodKreskowy.setSingleLine(false);

            edKodKreskowy.setKeyListener(DigitsKeyListener.getInstance("0,1,2,3,4,5,6,7,8,9,@,\n"));
        }

        edIlosc = findViewById(R.id.edIlosc);

        tvTowarInfo = findViewById(R.id.tvTowarInfo);
        tvOstrzezenia= findViewById(R.id.tvOstrzezenia);

        btnUstalIlosc = findViewById(R.id.btnZamienIlosc);
        btnAnulujWpis = findViewById(R.id.btnAnulujWpis);
        btnZapisz = findViewById(R.id.btnZapisz);
        btnIloscPlus =findViewById(R.id.btnIloscPlus);
        btnIloscMinus = findViewById(R.id.btnIloscMinus);

        panelPrzyciskDodajPowielonyTowar = findViewById(R.id.panelPrzyciskDodajPowielonyTowar);
        btnDodajNowaPozycja = findViewById(R.id.btnDodajNowaPozycja);

        lbIloscWSystemie = findViewById(R.id.lbIloscWSystemie);
        lbIloscWDokumencie = findViewById(R.id.lbIloscWDokumencie);

        panelIlosciInfo = findViewById(R.id.panelIlosciInfo);

        // The labels, their panel and the warning view all pass through KontrolkaWlaczonaWidoczna
        // with the same flags before any text exists; the Ustaw* helpers later set visibility from
        // their content.
        Uzytki.KontrolkaWlaczonaWidoczna(lbIloscWSystemie, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(lbIloscWDokumencie, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(panelIlosciInfo, false, true);

        Uzytki.KontrolkaWlaczonaWidoczna(tvOstrzezenia, false, true);

        View uiBtnSkanuj = findViewById(R.id.btnSkanujKK);

        // The scan button is optional in the layout; for ISklep it is hidden, otherwise a tap
        // calls skanujKK with null.
        if (uiBtnSkanuj != null){
            if(typSystemuCentalnego.CzyISklep()) {
                uiBtnSkanuj.setVisibility(View.GONE);
            }else {
                uiBtnSkanuj.setOnClickListener(view -> skanujKK(null));
            }
        }

        // Each flag takes its boolean resource as the default argument.
        blokady_podpowiadaj_ilosc_jeden = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                R.string.pref_key_blokady_podpowiadaj_jeden,
                getResources().getBoolean(R.bool.pref_key_blokady_podpowiadaj_jeden_def));

        blokady_blokada_powtorzen = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                R.string.pref_key_blokady_blokada_powtorzen,
                getResources().getBoolean(R.bool.pref_key_blokady_blokada_powtorzen_def));

        blokady_ostrzezenie_o_powtorzeniu = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                R.string.pref_key_blokady_ostrzezenie_o_powtorzeniu,
                getResources().getBoolean(R.bool.pref_key_blokady_ostrzezenie_o_powtorzeniu_def));

        funkcje_czy_uzywac_bt = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                R.string.pref_key_funkcje_czy_uzywac_bt,
                getResources().getBoolean(R.bool.pref_key_funkcje_czy_uzywac_bt_def));

        // The product database is fetched only when this flag is on; otherwise bazaTowarowa stays
        // null, which onActivityResult checks before a barcode lookup.
        if(funkcje_czy_uzywac_bt){
            bazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();

            // onCreate does not stop here, so bazaRobocza is still fetched and the screen stays
            // open until the user taps OK.
            if(bazaTowarowa == null){
                AlertDialog.Builder wiadomosc_blad_BUILDER = new AlertDialog.Builder(BaseActivityPozycjaEdit.this);

                LayoutInflater inflater = getLayoutInflater();
                View dialogBladView = inflater.inflate(R.layout.dialog_error, null);
                wiadomosc_blad_BUILDER.setView(dialogBladView);
                AlertDialog dialog = wiadomosc_blad_BUILDER.create();

                ((TextView)dialogBladView.findViewById(R.id.tvMessage)).setText("Brak bazy towarowej!");

                // Dismissing first and then finishing closes the dialog together with the activity
                // that owns it.
                dialogBladView.findViewById(R.id.btnOk).setOnClickListener(view -> {
                    dialog.dismiss();
                    finish(); // zakonczenie aktywnosci
                });

                Tools.showDialog(BaseActivityPozycjaEdit.this, dialog);
            }
        }

        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    // endregion

    // region OnClick

    public void btnWybierzTowarOnClick(View v) {

        try {
            // The result returns to onActivityResult under the same request code, which is read
            // from resources in both places.
            Intent intencjaWyboruTowaru = new Intent(this,ActivityWyborTowaru.class);
            startActivityForResult(intencjaWyboruTowaru, getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));

        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    public void btnIloscZmienOJeden_OnClick(View v) {

        try {

            // The view's tag selects the operation. For example, "2.5" with "odejmij" gives 1.5,
            // but "0.5" stays 0.5 because values below 1 are not decreased. "dodaj" or an empty
            // tag adds 1. A null tag or any other text leaves the value unchanged, but it is still
            // reformatted by setIlosc.
            String operacja = (String)v.getTag();

            BigDecimal liczba = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);

            // Text that Nowy3MPP cannot turn into a number is treated as zero, built through the
            // same helper so it gets the same form.
            if(liczba == null) {
                liczba = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);
            }

            if(operacja != null) {

                if(operacja.equals("odejmij") && liczba.compareTo(BigDecimal.ONE) >= 0) {
                    liczba = liczba.subtract(BigDecimal.ONE);

                } else if(operacja.equals("dodaj") || operacja.isEmpty()) {
                    liczba = liczba.add(BigDecimal.ONE);
                }
            }

            setIlosc(liczba);

        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    // endregion

    // region Obsluga skanowania

    @Override
    protected void onActivityResult(int kod_zadania, int kod_wylniku, Intent dane) {
        // A result under any other request code is passed to super, while a non-OK picker result
        // is ignored.
        if (kod_zadania == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE)) {
            if (kod_wylniku == RESULT_OK) {
                // The picker can return a product object, a barcode, or both.
                TowarEx wybranyTowar = (TowarEx) dane.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
                String kod_kreskowy = dane.getStringExtra(getString(R.string.KOD_KRESKOWY));

                if(wybranyTowar == null){
                    // With no product object, the barcode is looked up in the product database,
                    // but only when that database was loaded.
                    if (!TextUtils.isEmpty(kod_kreskowy) && bazaTowarowa != null)
                    {
                        wybranyTowar = bazaTowarowa.ZnajdzTowarDlaKodu(kod_kreskowy);
                    }
                }

                if (wybranyTowar != null) {
                    // A grouped product first goes through WybierzTowarZgrupowany, and
                    // UzupelnijDaneOTowarze is then still called with the same object.
                    if (wybranyTowar.CZY_TOW_ZGRUPOWANY) {
                        WybierzTowarZgrupowany(wybranyTowar);
                    }
                    try {
                        UzupelnijDaneOTowarze(wybranyTowar);
                    } catch (Exception e) {
                        ExceptionHandler.HandleException(this, e);
                    }

                } else {
                    // A barcode that matched no product is handled like a scan, tagged with the
                    // intent source.
                    if (!TextUtils.isEmpty(kod_kreskowy))
                    {
                        BarcodeEvent(kod_kreskowy, BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT);
                    }
                }
            }
        } else {
            super.onActivityResult(kod_zadania, kod_wylniku, dane);
        }
    }

    /**
     * Subclasses fill their fields from the chosen product; an exception thrown here on the picker
     * path is passed to ExceptionHandler.
     */
    protected abstract void UzupelnijDaneOTowarze(ITowar towar) throws Exception;

    // endregion

    // region ILOSC

    protected void setIlosc(BigDecimal Ilosc) {
        // Defaults to rounding.
        setIlosc(Ilosc, true);
    }

    protected void setIlosc(BigDecimal Ilosc, boolean zaokraglic) {

        // null clears the field and skips the focus and selection below.
        if(Ilosc == null) {
            Uzytki.SetText(edIlosc, "");
        } else {

            // BigDecimal.equals also compares scale, so only a remainder of scale 0 takes this
            // branch. For example, new BigDecimal("3") is shown as "3", while 3.000 goes to
            // BigDecToPlainStringSafeFix.
            if (Ilosc.remainder(new BigDecimal("1")).equals(BigDecimal.ZERO)) {
                Uzytki.SetText(edIlosc, Integer.toString(Ilosc.intValue()));
            } else {
                Uzytki.SetText(edIlosc, BigDecUtils.BigDecToPlainStringSafeFix(Ilosc, zaokraglic));
            }

            // Focusing and selecting all means the next typed digits replace the whole quantity.
            edIlosc.requestFocus();
            edIlosc.selectAll();

        }
    }

    // endregion

    // region Ostrzezenia

    protected void UstawInfoOTowarze(String tekst){

        if(tekst == null)
            tekst = "";

        Uzytki.SetText(tvTowarInfo, tekst);
    }

    protected void UstawInfoOTowarze(ITowar TowarInfo) {
        UstawInfoOTowarze(TowarInfo, null);
    }

    /**
     * Builds HTML with the product name as a heading, then the packaging name when bazaTowarowa
     * returns one, then the barcode and symbol. Unit lines are dropped for ISklep, the grammage
     * line when it is null, and the price line for IHurt. A null product clears the view.
     */
    protected void UstawInfoOTowarze(ITowar TowarInfo, IKodKreskowy KodKreskowyInfo) {

        String cenaLubCenaPartii = "";

        if (TowarInfo != null) {

            TowarEx opakowanie = bazaTowarowa.OpakowanieDlaTowaruZwroc(TowarInfo);

            String cena = BigDecUtils.FormatKwota(TowarInfo.getCENA(),"",  AppConsts.WALUTA);
            String opis = "CENA:";

            if(KodKreskowyInfo != null)
            {
                // Only a barcode of type "P" with batch type "W" replaces the product price with
                // the batch price and its label.
                if(KodKreskowyInfo.getRODZAJ_KODU().equals("P") && KodKreskowyInfo.getRODZAJ_PARTII().equals("W")){
                    cena = BigDecUtils.FormatKwota(KodKreskowyInfo.getDANE_EX_CENA_PARTII(), "", AppConsts.WALUTA);
                    opis = "CENA PARTII:";
                }
            }

            cenaLubCenaPartii = typSystemuCentalnego.CzyIHurt() ? "" : String.format("<br/>%s&nbsp;<b>%s</b> ", opis,  cena);

            String gramatura_lub_nie = TowarInfo.getGRAMATURA() == null ? "" :
                    String.format("<br/>%s&nbsp;<b>%s</b> ", " GRAMATURA:",  TowarInfo.getGRAMATURA());

            String jedn_podst_lub_nie = typSystemuCentalnego.CzyISklep() ? "" :
                    String.format("<br/>%s&nbsp;<b>%s</b> ", "JEDN. EWIDENCYJNA:", TowarInfo.getSYMBOL_JED());

            // Omitted for ISklep or when the purchase-unit quantity is null; toPlainString avoids
            // exponent notation.
            String ilosc_w_jedn_lub_nie = typSystemuCentalnego.CzyISklep() ? "" :
                    TowarInfo.getILOSC_JEDN_ZAKUPU() == null ? "" :
                        String.format("<br/>%s&nbsp;<b>%s</b> ", " ILOŚĆ&nbsp;W&nbsp;JEDN.ZAK.:", TowarInfo.getILOSC_JEDN_ZAKUPU().toPlainString() );

            Spanned tekst = Html.fromHtml(
                    (TowarInfo.getCZY_PRASA() ? "(PRASA) " : "")
                    + String.format("<b><h3>%s</h3></b>", TowarInfo.getNAZWA_TOWARU())
                    + (opakowanie != null ? String.format("<h5> + %s</h5>", opakowanie.NAZWA_TOWARU) : "")

                    + String.format("%s&nbsp;<b>%s</b> ", "KOD KRESK.:", TowarInfo.getKOD_KRESKOWY_PODSTAWOWY())
                    + String.format("<br/>%s&nbsp;<b>%s</b> ", "SYMBOL:", TowarInfo.getSYMBOL())
                    + jedn_podst_lub_nie
                    + ilosc_w_jedn_lub_nie
                    + gramatura_lub_nie
                    + cenaLubCenaPartii
            );

            Uzytki.SetText(tvTowarInfo, tekst);

        } else {
            Uzytki.SetText(tvTowarInfo, "");
        }
    }

    public void UstawInfoIloscWSystemie(ArkuszSpisowyStan ArkuszSpisowyStan) {

        // A null sheet or a null ILOSC becomes null, which clears the label.
        String iloscWMagazynie = ArkuszSpisowyStan == null ? null : ArkuszSpisowyStan.ILOSC == null ? null : ArkuszSpisowyStan.ILOSC.toPlainString();

        UstawInfoIloscWSystemie(iloscWMagazynie);
    }

    public void UstawInfoIloscWSystemie(BigDecimal IloscWMagazynie) {

        // Formats with BigDecToPlainStringSafeFix and a null rounding flag.
        String iloscWMagazynieFormated = IloscWMagazynie == null ? null : BigDecUtils.BigDecToPlainStringSafeFix(IloscWMagazynie, null);

        UstawInfoIloscWSystemie(iloscWMagazynieFormated);
    }

    public void UstawInfoIloscWSystemie(String IloscWMagazynie) {
        UstawInfoIloscWSystemie(IloscWMagazynie, null);
    }

    public void UstawInfoIloscWSystemie(String IloscWMagazynie, String IloscZarezerwowana) {

        // For example, ("12", "3") gives "Stan magazynu: 12. Ilość zarezerwowana: 3". (null, "3")
        // gives only "Ilość zarezerwowana: 3" without the separator, and two empty values give an
        // empty, hidden label.
        String tekst_ostrzezenia = !TextUtils.isEmpty(IloscWMagazynie) ? String.format("Stan magazynu: %s", IloscWMagazynie) : "";

        tekst_ostrzezenia += !TextUtils.isEmpty(IloscZarezerwowana) ?
                (!TextUtils.isEmpty(tekst_ostrzezenia) ? ". " : "") + String.format("Ilość zarezerwowana: %s", IloscZarezerwowana) :
                "";

        Uzytki.SetText(lbIloscWSystemie, tekst_ostrzezenia);

        if (lbIloscWSystemie != null && panelIlosciInfo != null) {

            lbIloscWSystemie.setVisibility(lbIloscWSystemie.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);

            // The shared panel is shown while either label is visible and hidden only when both
            // are gone.
            int visibilityJestWszystko = lbIloscWDokumencie.getVisibility() == View.VISIBLE || lbIloscWSystemie.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;

            panelIlosciInfo.setVisibility(visibilityJestWszystko);

        }
    }

    protected void UstawInfoIWDokumencie(BigDecimal iloscWDokumencie) {

        // Uses BigDecimal.toString, unlike the system-quantity path, which formats through
        // plain-string helpers.
        Uzytki.SetText(lbIloscWDokumencie, iloscWDokumencie != null ? String.format("Ilość w dokumencie: %s", iloscWDokumencie.toString()) : "");

        if (lbIloscWSystemie != null && panelIlosciInfo != null) {

            lbIloscWDokumencie.setVisibility(lbIloscWDokumencie.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);

            // Same panel rule as in UstawInfoIloscWSystemie, so either setter may run first.
            int visibilityJestWszystko = lbIloscWDokumencie.getVisibility() == View.VISIBLE || lbIloscWSystemie.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;

            panelIlosciInfo.setVisibility(visibilityJestWszystko);

        }
    }

    protected void UstawOstrzezenia(String tekst) {

        Uzytki.SetText(tvOstrzezenia, tekst);

        // The warning is shown only when its text is not blank after trimming, so an empty string
        // or spaces hide it.
        if(tvOstrzezenia != null)
            tvOstrzezenia.setVisibility(tvOstrzezenia.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected void UstawOstrzezenia(Spanned html) {

        Uzytki.SetText(tvOstrzezenia, html);

        // Same visibility rule for formatted text.
        if(tvOstrzezenia != null)
            tvOstrzezenia.setVisibility(tvOstrzezenia.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    // endregion

}
