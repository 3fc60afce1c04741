/*
 * Edits one order line passed in the "ZAMOWIENIE_POZ" intent extra. It loads the order and the
 * product data from the working and dictionary databases, fills the views, and checks the typed
 * quantity on every keystroke. The text watcher sets two flags, bPrzekroczenieWidelek and
 * bIloscPonizejIlosciMinZam, which the OK handler reads before it writes the quantity and
 * label-print choice with ZamowieniePozZmien and finishes with RESULT_OK. A stock-edit dialog can
 * be opened, and an OK result carrying its request code starts a background task that reports back
 * through this activity's callbacks.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Serves as the click listener for the stock-edit button, as the callback target of the
 * stock-update task, and as the dialog-result listener.
 */
public class ZamowieniePozycjaEdycjaActivity extends BaseActivity implements

        View.OnClickListener,
        TowarAktualizujStanHandlowyWSTaskCallbacks2,
        IDialogInterfejsZwrotnyListener {

    final static String TAG = UzytkiLog.makeLogTag(ZamowieniePozycjaEdycjaActivity.class);

    /**
     * Both helpers are fetched from the AplikacjaIMag singleton in onCreate; the working database
     * holds orders and their lines, the dictionary database holds product data.
     */
    protected DBRoboczaSQLOpenHelper2 bazaRobocza;
    protected DBSlownikiSQLOpenHelper bazaTowarowa;

    Handler m_handler = new Handler();

    Button btn_ok;
    Button btn_anuluj;
    TextView tv_nazwa_towaru;
    TextView tv_ilosc_komp;
    EditText ed_ilosc_po_kontroli;
    TextView tv_uwaga_przekroczone_widelki;
    TextView tv_ilosc_min_zam;
    TextView tv_liczba_jednostek_przelicz;
    TextView tv_cena_sprzed_brutto;
    TextView tv_srednia_sprzedaz;
    TextView tv_status_promocji;
    TextView tv_stan_mag;
    CheckBox chb_zlec_wydruk_etykiety;
    Button btn_edytuj_stan_mag;
    TextView tv_widelki_zmiany;
    TextView tv_ilosc_w_jedn_zakupu;
    /**
     * May be null when the product is missing from the dictionary database; the price and
     * purchase-unit views then show "b/d", and the watcher skips every check.
     */
    TowarEx towar_do_pozycji;
    TowarEx.TowarInfoDodatkowe towar_info_dodatkowe;
    ZamowieniePoz pozycja_zamowienia;
    /**
     * Written only by the text watcher and read by the OK button, so it reflects the last quantity
     * that could be parsed and checked.
     */
    boolean bPrzekroczenieWidelek = false;
    /**
     * True when the typed quantity is below ILOSC_MIN_ZAM or is not a whole multiple of it. It is
     * recomputed only when the product, its purchase unit and a parsed quantity are all present.
     */
    boolean bIloscPonizejIlosciMinZam = false;
    BigDecimal towar_ilosc_min_zam = null;
    private Zamowienie zamowienie;
    /**
     * Kept in a field rather than inlined, so the layout passed to setContentView comes from here.
     */
    int layout_id = R.layout.activity_zamowienie_poz_edycja;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With the physical-keyboard preference inherited from BaseActivity, the soft keyboard
        // stays hidden when the screen opens.
        if(pref_klawiatura_fizyczna_ukryj_ekranowa == true) {
            Window hhWin = this.getWindow();
            hhWin.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        setContentView(layout_id);

        setTitle(R.string.str_Pozycja_zamowienia);

        pozycja_zamowienia = (ZamowieniePoz) getIntent().getSerializableExtra("ZAMOWIENIE_POZ");

        // Without a line to edit, nothing below can run, so the error is logged and the activity
        // closes. The return stops onCreate before the null is dereferenced.
        if(pozycja_zamowienia == null) {
            try {
                throw new Exception("Nie przekazano danych pozycji zamówienia");
            } catch (Exception e) {
                Logger.getLogger(ZamowieniePozycjaEdycjaActivity.class.getName()).log(Level.SEVERE,null,e);
                finish();
                return;
            }
        }

        this.bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        this.bazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();

        this.zamowienie = bazaRobocza.ZamowienieItem(this.pozycja_zamowienia.ZAM_ID);

        this.towar_do_pozycji = this.bazaTowarowa.TowarExZwroc( pozycja_zamowienia.ID_TOWARU);
        this.towar_info_dodatkowe = this.bazaTowarowa.TowarInfoDodatkoweZwroc(pozycja_zamowienia.ID_TOWARU);

        tv_nazwa_towaru = (TextView) findViewById(R.id.tv_nazwa_towaru);
        tv_cena_sprzed_brutto = (TextView) findViewById(R.id.tv_cena_sprzed_brutto);
        tv_widelki_zmiany = (TextView) findViewById(R.id.tv_widelki_zmiany);
        tv_ilosc_komp = (TextView) findViewById(R.id.tv_ilosc_komp);
        tv_liczba_jednostek_przelicz = (TextView) findViewById(R.id.tv_liczba_jednostek_przelicz);
        tv_ilosc_min_zam = (TextView) findViewById(R.id.tv_ilosc_min_zam);
        tv_stan_mag = (TextView) findViewById(R.id.tv_stan_mag);
        tv_ilosc_w_jedn_zakupu = (TextView) findViewById(R.id.tv_ilosc_w_jedn_zakupu);
        tv_srednia_sprzedaz = (TextView) findViewById(R.id.tv_srednia_sprzedaz);
        tv_status_promocji = (TextView) findViewById(R.id.tv_status_promocji);
        tv_uwaga_przekroczone_widelki = (TextView) findViewById(R.id.tv_uwaga_przekroczone_widelki);
        btn_edytuj_stan_mag = (Button) findViewById(R.id.btn_edytuj_stan_mag);
        Uzytki.SetViewOnClickListener(btn_edytuj_stan_mag,this);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_anuluj = (Button) findViewById(R.id.btn_anuluj);

        ed_ilosc_po_kontroli = (EditText) findViewById(R.id.ed_ilosc_po_kontroli);
        chb_zlec_wydruk_etykiety = (CheckBox) findViewById(R.id.chb_zlec_wydruk_etykiety);

        Uzytki.SetText(tv_nazwa_towaru, pozycja_zamowienia.NAZWA_TOWARU);
        Uzytki.SetText(tv_cena_sprzed_brutto,
                towar_do_pozycji != null && towar_do_pozycji.CENA_SPRZEDAZY_BRUTTO != null ? BigDecUtils.FormatKwota(towar_do_pozycji.CENA_SPRZEDAZY_BRUTTO) + AppConsts.WALUTA_SEPAR : "b/d");
        // Prefills the editor with the checked quantity if one exists, otherwise with the computed
        // quantity ILOSC_KOMP, otherwise with an empty field.
        Uzytki.SetText(ed_ilosc_po_kontroli,
                pozycja_zamowienia.ILOSC_KONTROL != null ?
                        BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_KONTROL, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA) :
                        pozycja_zamowienia.ILOSC_KOMP != null ?
                                BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_KOMP, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA) : "");
        Uzytki.SetText(tv_ilosc_komp,
                BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_KOMP, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA));
        // Shows the allowed change as "-down/+up", and a bare "-" stands in for a missing bound;
        // e.g. ILOSC_DOP_ZMNIEJSZ 2.50 and ILOSC_DOP_ZWIEKSZ null give "-2.5/-".
        Uzytki.SetText(tv_widelki_zmiany, (pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ != null ? "-" + pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ.stripTrailingZeros().toPlainString() :"-") +"/"+ ( pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ != null ? "+" + pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ.stripTrailingZeros().toPlainString() : "-"));
        Uzytki.SetChecked(chb_zlec_wydruk_etykiety, pozycja_zamowienia.CZY_WYDRUK_ETYKIETY);
        Uzytki.SetText(tv_ilosc_w_jedn_zakupu,
                towar_do_pozycji != null && towar_do_pozycji.ILOSC_JEDN_ZAKUPU != null ? BigDecUtils.BigDecToPlainStringSafeFix(towar_do_pozycji.ILOSC_JEDN_ZAKUPU, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA) : "b/d");
        // An empty formatted stock value makes the label show "b/d" instead of a number with its
        // unit symbol.
        String stan_mag_tekst  = BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.STAN_MAGAZYNU, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA, "");
        Uzytki.SetText(tv_stan_mag, (!stan_mag_tekst.isEmpty() ? (stan_mag_tekst + " " + pozycja_zamowienia.SYMBOL_JED) :"b/d"));


        // The promotion label is shown only when the promotion description is non-empty; its
        // colours come from the promotion status id.
        Uzytki.KontrolkaWlaczonaWidoczna(
                tv_status_promocji,
                !towar_info_dodatkowe.getSTATUS_PROMOCJI_OPIS().isEmpty(),
                true
        );

        Uzytki.SetText(tv_status_promocji, towar_info_dodatkowe.getSTATUS_PROMOCJI_OPIS().isEmpty() ? "" : towar_info_dodatkowe.getSTATUS_PROMOCJI_OPIS() );
        Uzytki.SetTextColor(tv_status_promocji, TowarEx.TowarInfoDodatkowe.getStatusPromoTextColor(towar_info_dodatkowe.STATUS_PROMOCJI_ID));
        Uzytki.SetBackgroundColor(tv_status_promocji, TowarEx.TowarInfoDodatkowe.getStatusPromoBackground(towar_info_dodatkowe.STATUS_PROMOCJI_ID));

        Uzytki.SetText(tv_srednia_sprzedaz, towar_info_dodatkowe.getSREDNIA_SPRZEDAZ());

        Uzytki.SetText(tv_liczba_jednostek_przelicz, "");

        // The minimum-order hint is visible only when the line carries ILOSC_MIN_ZAM.
        Uzytki.KontrolkaWlaczonaWidoczna(tv_ilosc_min_zam, pozycja_zamowienia.ILOSC_MIN_ZAM != null, true );

        Uzytki.SetText(tv_ilosc_min_zam, String.format("Ilość min. zamówienia: %s", BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_MIN_ZAM, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA) ) );

        ed_ilosc_po_kontroli.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                BigDecimal ilosc_wpisana = null;

                // Any exception in the checks, such as an ArithmeticException from a zero divisor,
                // is swallowed, so the labels and flags keep their values from the previous
                // keystroke.
                try {
                    // A null result means the text is empty or unparsable. That case clears the
                    // purchase-unit hint and the range warning and resets bPrzekroczenieWidelek,
                    // but it leaves bIloscPonizejIlosciMinZam as it was.
                    ilosc_wpisana = BigDecUtils.Nowy3MPP(text.toString(),null);

                    if(ilosc_wpisana == null) {
                        Uzytki.SetText(tv_liczba_jednostek_przelicz, "");
                        Uzytki.KontrolkaWlaczonaWidoczna(tv_uwaga_przekroczone_widelki, false, true);
                        Uzytki.SetText(tv_uwaga_przekroczone_widelki, "");
                        bPrzekroczenieWidelek = false;
                    }

                    // Every check below needs a known purchase unit. Without one, the flags are
                    // not updated for this keystroke.
                    if(towar_do_pozycji != null && towar_do_pozycji.ILOSC_JEDN_ZAKUPU != null && ilosc_wpisana != null) {
                        // Example: ILOSC_MIN_ZAM 6 and a typed 4 give true, because 4 is below 6.
                        bIloscPonizejIlosciMinZam = pozycja_zamowienia.ILOSC_MIN_ZAM != null && ilosc_wpisana.compareTo(pozycja_zamowienia.ILOSC_MIN_ZAM) < 0;

                        if(pozycja_zamowienia.ILOSC_MIN_ZAM != null){
                            //.. sprawdzenie czy wcale ilosc_wpisana nie jest wieksze od ilosc_min_zam, a wpisana ilosc nie jest
                            // wielookrotnoscia ilosci minimalnej zam
                            ilosc_wpisana.divide(pozycja_zamowienia.ILOSC_MIN_ZAM,2);
                            // The remainder catches amounts above the minimum that are not
                            // multiples of it. For example, 15 against a minimum of 6 leaves 3, so
                            // the flag becomes true; 12 leaves 0, so the flag keeps the result of
                            // the below-minimum test.
                            BigDecimal[] ilosc_min_zam_wyn2 = ilosc_wpisana.divideAndRemainder(pozycja_zamowienia.ILOSC_MIN_ZAM);
                            if(ilosc_min_zam_wyn2[1].compareTo(BigDecimal.ZERO) != 0) {
                                // Inside this branch the remainder is non-zero, so the expression
                                // always evaluates to true.
                                bIloscPonizejIlosciMinZam = bIloscPonizejIlosciMinZam || !(ilosc_min_zam_wyn2[1].compareTo(BigDecimal.ZERO) == 0);
                            }
                        }

                        // A non-zero remainder means the quantity is not a whole number of
                        // purchase units. It drives both the "ilość ułamkowa" note and the red
                        // colour below.
                        BigDecimal[] ilosc_jedn_zakupu_wyn = ilosc_wpisana.divideAndRemainder(towar_do_pozycji.ILOSC_JEDN_ZAKUPU);

                        // The int argument of divide(BigDecimal, int) is a rounding mode, and 2 is
                        // ROUND_CEILING. The quotient keeps the scale of ilosc_wpisana and rounds
                        // up: 15 at scale 0 divided by 6 shows 3, while 15.000 shows 2.500.
                        BigDecimal liczba_jednostek_przelicz = ilosc_wpisana.divide(towar_do_pozycji.ILOSC_JEDN_ZAKUPU,2);
                        StringBuilder sbLiczbaJednostekPrzelicz = new StringBuilder(String.format("Liczba jednostek zakupu: %s.", liczba_jednostek_przelicz.toPlainString()));
                        if(ilosc_jedn_zakupu_wyn[1].compareTo(BigDecimal.ZERO) != 0) {
                            sbLiczbaJednostekPrzelicz.append(" Uwaga, ilość ułamkowa.");
                        }

                        Uzytki.SetText(tv_liczba_jednostek_przelicz, sbLiczbaJednostekPrzelicz.toString());
                        // Red marks a fractional number of purchase units, and black restores the
                        // normal look after a correction.
                        if (ilosc_jedn_zakupu_wyn[1].compareTo(BigDecimal.ZERO) != 0) {
                            Uzytki.SetTextColor(tv_liczba_jednostek_przelicz, Color.RED);
                        } else {
                            Uzytki.SetTextColor(tv_liczba_jednostek_przelicz, Color.BLACK);
                        }

                        // Compares the typed quantity with the computed quantity ILOSC_KOMP
                        // against the allowed decrease and increase. The result carries the
                        // percentage change and the percentage by which the range is overshot.
                        Uzytki.WynikSprawdzaniaLiczby wynikSprawdzaniaLiczby = Uzytki.SprawdzLiczbeWWidelkach(
                                pozycja_zamowienia.ILOSC_KOMP,
                                ilosc_wpisana,
                                pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ,
                                pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ
                        );

                        // The range counts as exceeded when the percentage overshoot is positive
                        // (zero or negative is inside). The OK button refuses to save non-zero
                        // quantities while this flag is set.
                        bPrzekroczenieWidelek = wynikSprawdzaniaLiczby.przekroczenie_widelek_o_procent.compareTo(BigDecimal.ZERO) > 0;

                        // The warning is visible only while the range is exceeded. Its text gives
                        // both percentages with trailing zeros stripped.
                        Uzytki.KontrolkaWlaczonaWidoczna(tv_uwaga_przekroczone_widelki, bPrzekroczenieWidelek, true);
                        Uzytki.SetText(tv_uwaga_przekroczone_widelki,
                                bPrzekroczenieWidelek ? String.format("Uwaga. Zmiana ilości o %s%%. Przekroczenie o %s%%",
                                        wynikSprawdzaniaLiczby.roznica_procentowa_ilosci.stripTrailingZeros().toPlainString(),
                                        wynikSprawdzaniaLiczby.przekroczenie_widelek_o_procent.stripTrailingZeros().toPlainString()
                                )
                                        : ""
                        );
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The Done action or the Enter key on a hardware keyboard saves through the OK button's
        // own handler. IME actions can arrive with a null event, which is why keyCode falls back
        // to 0.
        ed_ilosc_po_kontroli.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                int keyCode = event != null ? event.getKeyCode() : 0;

                if ((actionId == EditorInfo.IME_ACTION_DONE) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    btn_ok.callOnClick();
                    return true;
                }

                return false;
            }
        });

        Uzytki.SetViewOnClickListener(btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A zero quantity skips both checks, so clearing a line to zero is always
                    // allowed. A parse failure here throws and is handled in the catch below.
                    boolean ilosc_niezerowa = BigDecUtils.Nowy2MPP(ed_ilosc_po_kontroli.getText().toString(),true).compareTo(BigDecimal.ZERO) != 0;
                    if(ilosc_niezerowa) {
                        // The range check is tested first, so when both flags are set only the
                        // range error is shown.
                        if (bPrzekroczenieWidelek) {
                            Tools.showError(ZamowieniePozycjaEdycjaActivity.this, "Przekroczenie widełek zmiany ilości, Nie można zapisać podanej ilości.");
                            return;
                        } else if (bIloscPonizejIlosciMinZam) {
                            Tools.showError(ZamowieniePozycjaEdycjaActivity.this, "Ilość jest mniejsza niż lub różna od wielokrotności ilości minimalnej do zamówienia. Nie można zapisać podanej ilości.");
                            return;
                        }
                    }

                    // The text is parsed again rather than reused, so the saved value is exactly
                    // what the field holds at the moment of the click.
                    bazaRobocza.ZamowieniePozZmien(pozycja_zamowienia.ZAM_POZ_ID, BigDecUtils.Nowy2MPP(ed_ilosc_po_kontroli.getText().toString(),true), chb_zlec_wydruk_etykiety.isChecked());
                    // The result is set before finish so the calling screen receives RESULT_OK and
                    // can refresh its list of order lines.
                    setResult(RESULT_OK);
                    finish();
                    SchowajKlawiature(300);

                } catch (Exception e) {
                    // Parse or database errors are reported through ExceptionHandler. The activity
                    // stays open so the user can correct the entry.
                    ExceptionHandler.HandleException(ZamowieniePozycjaEdycjaActivity.this,e);
                }
            }
        });

        // Closes without calling setResult, so the caller receives the Activity default result,
        // RESULT_CANCELED.
        Uzytki.SetViewOnClickListener(btn_anuluj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchowajKlawiature(300);
                finish();
            }
        });
    }

    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo typSkanera) {
        // skanowanie kodów nie jest obsługiwane na tym ekranie
        if(TextUtils.isEmpty(barcode)) {
             return;
        }
    }

    /**
     * Dispatches by view id; in onCreate only btn_edytuj_stan_mag is registered with this activity
     * as its listener.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id == R.id.btn_edytuj_stan_mag) {
            AktualizujStanHandlowyDialog();

        } else if (id == R.id.btn_anuluj) {
            setResult(RESULT_CANCELED);
            finish();

        }
    }

    /**
     * Needs towar_do_pozycji to be non-null, because its ID_TOWARU is read. The current stock is
     * passed as a formatted string, which is empty when it cannot be formatted.
     */
    private void AktualizujStanHandlowyDialog() {
        TowarInfoIDetalFragment.TowarStanHandlowyEdycjaDialogFragment tsed = new TowarInfoIDetalFragment.TowarStanHandlowyEdycjaDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("ID_TOWARU", this.towar_do_pozycji.ID_TOWARU);

        args.putSerializable("STAN_MAGAZYNU", BigDecUtils.BigDecToPlainStringSafeFix(this.pozycja_zamowienia.STAN_MAGAZYNU, this.pozycja_zamowienia.CZY_ILOSC_ULAMKOWA,""));
        tsed.setArguments(args);

        // The dialog is shown under the fragment tag "TOWAR_STAN_HANDL".
        tsed.show(getSupportFragmentManager(), "TOWAR_STAN_HANDL");
    }

    /**
     * Results delivered through this hook follow the same handling as a normal activity result.
     */
    @Override
    public void onActivityResultEx(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying the stock-edit request code starts the update; every other
        // result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_STANU_MAG)) {
            try {
                String towar_id = data.getStringExtra("ID_TOWARU");
                String stan_magazynu = data.getStringExtra("STAN_MAGAZYNU");
                // The activity serves as the task's context and as its callback, and cbacks2 is
                // set as well, so the outcome arrives in onSuccess or onFailure below. The task
                // receives the product id and the new stock as strings.
                TowarInfoIDetalFragment.TowarAktualizujStanHandlowyWSProgressTask mAktualizujStanHandlowyWSProgressTask = new TowarInfoIDetalFragment.TowarAktualizujStanHandlowyWSProgressTask(ZamowieniePozycjaEdycjaActivity.this, this, "Aktualizacja stanu handlowego...");
                mAktualizujStanHandlowyWSProgressTask.cbacks2 = this;
                mAktualizujStanHandlowyWSProgressTask.execute(towar_id, stan_magazynu);
            } catch (Exception e) {
                ExceptionHandler.HandleException(this,e);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Failures from the stock-update task get no handling on this screen, and the stock label
     * keeps its earlier text.
     */
    @Override
    public void onFailure(String errorMessage) {

    }

    @Override
    public void onFailure(Object result) {

    }

    /**
     * A successful update also leaves the views unchanged; tv_stan_mag keeps the value read in
     * onCreate.
     */
    @Override
    public void onSuccess(Object publicResultObj, Object savedStateObj) {

    }
}
