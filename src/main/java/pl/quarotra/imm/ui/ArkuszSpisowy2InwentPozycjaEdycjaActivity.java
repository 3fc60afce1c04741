/*
 * Drives the screen for counting one product line on an inventory sheet, from a barcode or a
 * picked product through to a saved or changed sheet row. A scanned or typed code goes through a
 * text watcher to BarcodeEvent, then WyszukajTowar, which may fall back to a 13-character prefix
 * and take a serial number from the rest of the code. The lookup ends in a chooser for grouped or
 * duplicate-code products, or in a new temporary position. setPozycjaArkusza shows that position,
 * finds matching rows already on the sheet and warns about repeats. mArkuszPozycjaTmp is the state
 * the save, change-quantity, delete and clear actions share, and null means the window is empty.
 * Saving adds a new row or adds the entered amounts to the first matching row.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.model.TowarKodKreskowyExLista;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPoz;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozTmp;
import pl.quarotra.imm.model.baza_robocza.StanMagazynowy;
import pl.quarotra.imm.ui.BaseClasses.PozycjaEdycjaBaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class ArkuszSpisowy2InwentPozycjaEdycjaActivity extends PozycjaEdycjaBaseActivity implements View.OnClickListener {

    static final String TAG = UzytkiLog.makeLogTag(ArkuszSpisowy2InwentPozycjaEdycjaActivity.class);
    ArkuszSpisowy mArkuszSpisowy;
    /**
     * Sheet id read from the launching intent in onCreate, with -1 when the extra is absent, and
     * then used to load mArkuszSpisowy.
     */
    int ark_spis_id;



    /**
     * Position currently on screen; null means nothing is loaded. It is assigned in
     * setPozycjaArkusza and ResetujWyzerujOkno, and while it is set the edIlosc watcher keeps its
     * ILOSC in step with the typed text.
     */
    ArkuszSpisowyPozTmp mArkuszPozycjaTmp;

    /**
     * Both dialog fields are passed to the show methods below, and each of those builds a new
     * dialog whenever the argument it gets is null.
     */
    AlertDialog
            dlgZmianaIlosciPozycji,
            dlgUsuwaniePozycji;

    /**
     * Both barcode watchers append the last character of the field to this buffer on every change.
     */
    StringBuffer sbBufor = new StringBuffer();

    /**
     * Holds the code cut out by the in-control watcher just before it is handed to BarcodeEvent.
     */
    private String mBufforZnakowLokalny = "";


    Button btnIloscUszkodzonaDodajJeden, btnIloscUszkodzonaOdejmijJeden, btnEdytujNumerSerii;

    LinearLayout panelNumerSerii;
    LinearLayout panelIloscUszkodzona;

    EditText edIloscUszkodzona;
    EditText kontrolkaNumerSerii;


    @Override
    protected int getLayout() {
        return R.layout.activity_pozycja_edycja_poz_arkusza_inwent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a physical keyboard preferred, the on-screen keyboard starts hidden, and
        // setPozycjaArkusza later skips PokazKlawiature for the same preference.
        if (pref_klawiatura_fizyczna_ukryj_ekranowa)
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setTitle(R.string.str_Edycja_pozycji);

        btnWyCzyscKod.setOnClickListener(this);
        panelNumerSerii = (LinearLayout)findViewById(R.id.panelNumerSerii);
        panelIloscUszkodzona = (LinearLayout)findViewById(R.id.panelIloscUszkodzona);
        edIloscUszkodzona = (EditText)findViewById(R.id.edIloscUszkodzona);
        kontrolkaNumerSerii = (EditText)findViewById(R.id.kontrolkaNumerSerii);
        btnIloscUszkodzonaDodajJeden = (Button)findViewById(R.id.btnIloscUszkodzonaDodajJeden);
        btnIloscUszkodzonaOdejmijJeden = (Button)findViewById(R.id.btnIloscUszkodzonaOdejmijJeden);
        btnEdytujNumerSerii = (Button)findViewById(R.id.btnEdytujNumerSerii);
        Uzytki.SetViewOnClickListener(btnIloscUszkodzonaDodajJeden, this);
        Uzytki.SetViewOnClickListener(btnIloscUszkodzonaOdejmijJeden, this);
        Uzytki.SetViewOnClickListener(btnEdytujNumerSerii, this);

        // Preference value 1 selects scanning inside the edit field, which decides which of the
        // two watchers is attached and whether BarcodeEvent empties the field afterwards.
        SkanerObslugaWKontrolceEdit = pref_tryb_skanowania_kodow_kresk == 1;

        // pobranie informacji o arkuszu

        ark_spis_id = getIntent().getIntExtra(
                getString(R.string.ID_ARKUSZA_SPISOWEGO_EXTRA_PARAM), - 1);

        // A missing extra yields the default -1, so any negative id is logged as invalid and the
        // activity is asked to finish.
        if(ark_spis_id < 0) {

            try {
                Logger.getLogger(TAG).log(Level.SEVERE, null, new Exception("Nieprawidłowy identyfikator arkusza:" + ark_spis_id));
                this.finish();

            } catch (Throwable th) {
                ExceptionHandler.HandleException(this, th);
            }
        }

        mArkuszSpisowy = mDBRobocza.ArkuszSpisowy2Get(ark_spis_id);

        // A code counts as complete once the field text ends with the scanner suffix. The prefix
        // is stripped only if present. With prefix "#" and suffix "$", the text "#590123$" gives
        // poczatek 1 and koniec 7, so the code is "590123".
        TextWatcher barcodeWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                UzytkiLog.LOGD(TAG, String.format("[3]edKodKreskowy.afterTextChanged: Editable=\"%s\"", s.toString() ));

                if(s.length() > 0) {

                    String lastChar = Character.toString(s.charAt(s.length() - 1));

                    sbBufor.append(lastChar);

                    if(s.toString().endsWith( mSkanerSuffix )) {

                        int poczatek = (s.toString().startsWith(mSkanerPrefix)) ? mSkanerPrefix.length() : 0;
                        int koniec = s.length() - mSkanerSuffix.length();

                        String kod_po_zmianie = s.subSequence(poczatek, koniec).toString();

                        // The field is cleared before BarcodeEvent runs, so the next scan starts
                        // from empty text.
                        s.clear();

                        BarcodeEvent(kod_po_zmianie, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // Same suffix test as barcodeWatcher, but the extracted code is also kept in
        // mBufforZnakowLokalny; this watcher is used when scanning happens inside the edit field.
        TextWatcher barcodeWatcherLocal = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", s.toString() ));

                if(s.length() > 0) {

                    s.charAt(0);

                    String lastChar = Character.toString(s.charAt(s.length() - 1));

                    sbBufor.append(lastChar);

                    if(s.toString().endsWith( mSkanerSuffix )) {

                        int poczatek = (s.toString().startsWith(mSkanerPrefix)) ? mSkanerPrefix.length() : 0;
                        int koniec = s.length() - mSkanerSuffix.length();

                        mBufforZnakowLokalny = s.subSequence(poczatek, koniec).toString();

                        s.subSequence(poczatek, koniec).toString();

                        s.clear();

                        BarcodeEvent(mBufforZnakowLokalny, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        if(SkanerObslugaWKontrolceEdit) {
            edKodKreskowy.addTextChangedListener(barcodeWatcherLocal);
        } else {

            edKodKreskowy.addTextChangedListener(barcodeWatcher);
        }

        // Mirrors every edit of the quantity field into the loaded position, so ILOSC tracks the
        // text even before saving; a parse failure is passed to the exception handler and ILOSC
        // keeps its last value.
        edIlosc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if(mArkuszPozycjaTmp != null)
                    {
                        mArkuszPozycjaTmp.ILOSC = BigDecUtils.Nowy3MPP(s.toString());
                    }
                } catch (NumberFormatException ee) {

                    ExceptionHandler.HandleException(ArkuszSpisowy2InwentPozycjaEdycjaActivity.this, ee);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shared by both quantity fields: Done or Enter triggers the save button's click and hides
        // the keyboard. The test needs akcja to be ACTION_DOWN, so a call with a null event leaves
        // akcja at -1 and is not handled.
        TextView.OnEditorActionListener itemListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                int kod = 0;
                int akcja = -1;
                if (event != null) {
                    kod = event.getKeyCode();
                    akcja = event.getAction();
                }

                if((actionId == EditorInfo.IME_ACTION_DONE || kod == KeyEvent.KEYCODE_ENTER) && akcja == KeyEvent.ACTION_DOWN) {

                    btnZapisz.callOnClick();
                    SchowajKlawiature(300);
                    handled = true;
                }

                return handled;
            }
        };
        edIlosc.setOnEditorActionListener(itemListener);
        edIloscUszkodzona.setOnEditorActionListener(itemListener);

    }


    /**
     * Entry point for a finished code from either watcher. It cleans the code, shows it, runs the
     * product search and clears the base character buffer. In in-control scanning mode it then
     * empties the field and leaves the code visible only as the hint.
     */
    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo zrodlo, String arg)
    {
        String kod_po_zmianie = OczyscKodKreskowy(barcode);

        // Flag set for a scanned code; setPozycjaArkusza resets it once a product position is
        // shown.
        Scaner = true;

        edKodKreskowy.setText(kod_po_zmianie);

        try {

            WyszukajTowar(kod_po_zmianie);

        } catch (Exception ex) {

            ExceptionHandler.HandleException(this, ex);
        }

        mBufforZnakow = "";

        if(SkanerObslugaWKontrolceEdit) {

            edKodKreskowy.setText("");
            edKodKreskowy.setHint(kod_po_zmianie);
        }


    }


    /**
     * Resolves a code into either a chooser or a new temporary position. The single-product lookup
     * in towar is kept as a fallback. When the multi-result search finds exactly one product,
     * towar is replaced by that product. Otherwise towar still drives the grouped-product check
     * and the new position, so it may be null when nothing matched.
     */
    protected void WyszukajTowar(String kod) {

        SchowajKlawiature(300);

        TowarEx towar = mBazaTowarowa.ZnajdzTowarDlaKodu(kod);

        DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik towaryPowielone = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kod);

        int ilosc_rekordow = mBazaTowarowa.ZnajdzTowaryDlaKodu(kod, towaryPowielone);

        // wyszukiwanie kodu czesciowego dla PRASY

        if(ilosc_rekordow <= 0 && kod.length() > 13) {

            // Fallback for codes longer than 13 characters with no match: only the first 13
            // characters are searched with the PRASA lookup. For "12345678901234567890" the search
            // key is "1234567890123".
            String kod_wew_case2 = kod.substring(0, 13);

            towaryPowielone = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kod_wew_case2);

            ilosc_rekordow = mBazaTowarowa.ZnajdzTowaryDlaKoduPRASA(kod_wew_case2, towaryPowielone);
        }

        String numerSeriiDefault = null;

        if(ilosc_rekordow <= 0)
            lbTowarInfo.setText(R.string.str_Brak_towaru);
        else {
            if(ilosc_rekordow == 1) {

                towar = (TowarEx) towaryPowielone.towary_kursor.getFirstObject();

                // For a single PRASA product found from a long code, everything after the first 13
                // characters becomes the default serial number. "12345678901234567890" gives
                // "4567890", which is also put into the serial field.
                if(towar.CZY_PRASA && kod.length() > 13) {
                    numerSeriiDefault = kod.substring(13);
                    Uzytki.SetText(kontrolkaNumerSerii, numerSeriiDefault);
                }
            }
        }

        // porownanie kodu wzorcowego
        TowarKodKreskowyEx kodKreskowy;

        if(ilosc_rekordow == 1) {

            // The product's codes are filtered by its own KOD_KRESKOWY, and the first match, if
            // any, becomes the barcode stored on the new position.
            TowarKodKreskowyExLista listaKodow = mBazaTowarowa.TowaryKodyKreskoweExLista(null, towar.TOW_ID, towar.KOD_KRESKOWY, null).getCursorAsList();;

            kodKreskowy = (listaKodow.isEmpty() ? null : listaKodow.get(0));
        }
        else {

            kodKreskowy = null;
        }

        // Order matters: a grouped product opens its chooser first, even when several products
        // share the code. Only non-grouped results with more than one record open the
        // duplicate-code chooser, and every other case builds a position directly.
        if (towar != null && towar.getCZY_TOW_ZGRUPOWANY()) {
            WybierzTowarZgrupowany(towar);
        }
        else {
            if (ilosc_rekordow > 1) {
                WybierzTowarZPowielonymKodemK(kod, towaryPowielone.towary_kursor);
            }
            else {

                ArkuszSpisowyPozTmp pozycjaArkusza = StworzInicjujNowaPozycja(towar, kodKreskowy, numerSeriiDefault);

                setPozycjaArkusza(pozycjaArkusza);
            }
        }

    }

    /**
     * Overload for a product already chosen by the user. The position gets the product's primary
     * barcode from its code list and no default serial number.
     */
    protected void WyszukajTowar(ITowar towar) {

        SchowajKlawiature(300);

        TowarKodKreskowyExLista listaKodow = mBazaTowarowa.ZnajdzKodyKreskoweTowaru(towar);
        TowarKodKreskowyEx kodPodstawowyTowaru = listaKodow.ZnajdzKodPodstawowy(towar.getTOW_ID());;

        ArkuszSpisowyPozTmp pozycjaArkusza = StworzInicjujNowaPozycja(towar, kodPodstawowyTowaru, null);

        setPozycjaArkusza(pozycjaArkusza);

    }

    /**
     * Both chooser callbacks continue with the real product that was picked, so they end in the
     * same path as a direct product pick.
     */
    @Override
    public void onTowarZgrupowanyWybrano(TowarEx wybranyZgrupowany, TowarEx wybranyRzeczywisty) {

        WyszukajTowar(wybranyRzeczywisty);
    }

    @Override
    public void onTowarPowielonyKodKresWybrano(String kodSzukany, TowarEx wybranyRzeczywisty) {

        WyszukajTowar(wybranyRzeczywisty);
    }

    @Override
    protected void UzupelnijDaneOTowarze(ITowar towar) throws Exception {

        WyszukajTowar(towar);
    }

    /**
     * Builds a position with a default quantity of 1 or 0 depending on the preference, zero
     * damaged quantity and the given serial. It then refreshes stock data and applies the stock
     * suggestion, which runs last and can overwrite that default quantity.
     */
    private ArkuszSpisowyPozTmp StworzInicjujNowaPozycja(ITowar towar, TowarKodKreskowyEx kodKreskowy, String numerSerii) {

        BigDecimal ilosc =  BigDecUtils.Nowy3MPP( blokady_podpowiadaj_ilosc_jeden ? "1" : "0" );

        ArkuszSpisowyPozTmp pozycjaArkusza =
            new ArkuszSpisowyPozTmp(mArkuszSpisowy.ARK_SPIS_ID, towar,
                    ilosc
                    ,  kodKreskowy
                    , BigDecimal.ZERO
                    , numerSerii);

        OdswiezStanMagazynowy(pozycjaArkusza);

        InicjujIloscZeStanowMagazynowych(pozycjaArkusza);

        return  pozycjaArkusza;
    }

    /**
     * Runs only when stock levels are enabled and the position has a product. If stock rows exist
     * for this sheet and product and suggestions are enabled, the first row's ILOSC replaces the
     * position quantity. The first row is also shown as the system quantity, and the cursor is
     * closed afterwards.
     */
    protected void InicjujIloscZeStanowMagazynowych(ArkuszSpisowyPozTmp pozycjaArkusza) {

        if(funkcje_czy_uzywac_stanow_mag
           && pozycjaArkusza != null && pozycjaArkusza.Towar != null) {

            DBRoboczaSQLOpenHelper2.StanyMagazynowe2CursorWrapper listaStanow
                    = mDBRobocza.StanyMagazynowe2Lista(pozycjaArkusza.ARK_SPIS_ID,
                                                        pozycjaArkusza.Towar.getID_TOWARU());

            if( DBSQLHelpers.cursorNotEmpty(listaStanow) && funkcje_czy_podpowiadac_stanow_mag) {

                StanMagazynowy stan = (StanMagazynowy) listaStanow.getFirstObject();
                pozycjaArkusza.ILOSC = stan.ILOSC;

            }
            UstawInfoIloscWSystemie((StanMagazynowy) listaStanow.getFirstObject());
            listaStanow.close();
        }
    }

    /**
     * Empties every input and info label, hides the serial, damaged and add-duplicate panels, and
     * disables the replace-quantity button. The quantity field is reset to "0", and the barcode
     * field gets focus when the preference asks for it.
     */
    public void ResetujWyzerujOkno() {

        mArkuszPozycjaTmp = null;

        edIlosc.setText("0");

        UstawInfoOTowarze("");
        UstawOstrzezenia("");
        UstawInfoIloscWSystemie("");

        Uzytki.SetText(kontrolkaNumerSerii, "");
        Uzytki.SetText(edIloscUszkodzona, "");

        Uzytki.KontrolkaWlaczonaWidoczna(panelNumerSerii, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(panelIloscUszkodzona, false, true);
        Uzytki.KontrolkaWlaczonaWidoczna(panelPrzyciskDodajPowielonyTowar, false, true);

        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);

        edKodKreskowy.setText("");
        edKodKreskowy.setHint("");

        if(pref_ustaw_focus_na_kk_edit_po_zapisie)
            edKodKreskowy.requestFocus();
    }

    /**
     * Central display step, called with null to clear the window and with a new position after
     * each lookup. For a position with a product it shows product info and quantity and focuses
     * the quantity field. It then searches the sheet for rows with the same product and barcode,
     * plus the serial for PRASA products, and builds the repeat warning from their summed
     * quantities.
     */
    public void setPozycjaArkusza(ArkuszSpisowyPozTmp pozycjaArkuszaTmp) {

        this.mArkuszPozycjaTmp = pozycjaArkuszaTmp;

        if(this.mArkuszPozycjaTmp == null) {

            ResetujWyzerujOkno();
        } else {

            try {

                // The damaged-quantity panel needs a product, and the serial panel is shown only
                // for PRASA products.
                Uzytki.KontrolkaWlaczonaWidoczna(panelIloscUszkodzona, pozycjaArkuszaTmp.Towar != null, true);
                Uzytki.KontrolkaWlaczonaWidoczna(panelNumerSerii, (pozycjaArkuszaTmp.Towar != null && pozycjaArkuszaTmp.Towar.getCZY_PRASA()), true);

                if (pozycjaArkuszaTmp.Towar != null) {

                    UstawInfoOTowarze(pozycjaArkuszaTmp.Towar, pozycjaArkuszaTmp.kod_kreskowy_info);
                    setIlosc( pozycjaArkuszaTmp.ILOSC, pozycjaArkuszaTmp.Towar.getCZY_ILOSC_ULAMKOWA());

                    edIlosc.requestFocus();
                    edIlosc.selectAll();

                    if (!pref_klawiatura_fizyczna_ukryj_ekranowa)
                        PokazKlawiature(300);

                    if (Scaner) {
                        Scaner = false;
                    }

                    DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper cursorWrapper;

                    String komunikat = "";

                    // Only PRASA products narrow the search by serial number; other products match
                    // on sheet, product and barcode alone.
                    if(!pozycjaArkuszaTmp.Towar.getCZY_PRASA()) {

                        cursorWrapper = mDBRobocza.ArkuszeSpisowePoz2Szukaj(this.mArkuszSpisowy.ARK_SPIS_ID, null, pozycjaArkuszaTmp.Towar.getID_TOWARU(),
                                (pozycjaArkuszaTmp.kod_kreskowy_info != null ? pozycjaArkuszaTmp.kod_kreskowy_info.getKOD_KRESKOWY() : null), null);
                    }
                    else {// czy prasa
                        cursorWrapper = mDBRobocza.ArkuszeSpisowePoz2Szukaj(this.mArkuszSpisowy.ARK_SPIS_ID, null, pozycjaArkuszaTmp.Towar.getID_TOWARU(),
                                (pozycjaArkuszaTmp.kod_kreskowy_info != null ? pozycjaArkuszaTmp.kod_kreskowy_info.getKOD_KRESKOWY() : null), (String) Uzytki.ifThen(pozycjaArkuszaTmp.NUMER_SERII, ""));
                    }

                    // sumowanie ilosci znalezionych pozycji arkusza
                    BigDecimal sumaIlosci = BigDecimal.ZERO;
                    BigDecimal sumaUszkodzonych = BigDecimal.ZERO;

                    if (DBSQLHelpers.cursorCount(cursorWrapper) >= 1) {

                        // The first matching row's id is stored on the temporary position. The
                        // replace-quantity dialog and the delete dialog work on this row.
                        ArkuszSpisowyPoz pozycja = (ArkuszSpisowyPoz) cursorWrapper.getFirstObject();
                        ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).ARK_SPIS_POZ_ID = pozycja.ARK_SPIS_POZ_ID;

                        // The replace-quantity button is enabled only when a matching row exists,
                        // because the replace and delete dialogs act on the row id stored just
                        // above.
                        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, true);


                        Uzytki.SetText(kontrolkaNumerSerii, pozycja.NUMER_SERII);

                        // With repeat blocking on, the message explains replace versus add.
                        // Otherwise, if repeat warnings are on, the add-duplicate button panel is
                        // shown with a shorter warning. With both off, komunikat stays empty and
                        // the warning label is cleared.
                        if(blokady_blokada_powtorzen) {
                            komunikat = "TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU.<br/>PRZYCISK \"ZAMIEŃ ILOŚĆ\" PODMIENI ISTNIEJĄCĄ ILOŚĆ NA PODANĄ.<br/>PRZYCISK \"DODAJ ILOŚĆ\" DODA PODANĄ ILOŚĆ.<br/><h4>OBECNA ILOŚĆ: %s (ILOŚĆ USZKODZONA: %s)</h4>";
                        }
                        else {
                            if(blokady_ostrzezenie_o_powtorzeniu) {
                                Uzytki.SetKontrolkaWidoczna(panelPrzyciskDodajPowielonyTowar, true, false);
                                komunikat = "TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU W ILOŚCI: %S (ILOŚĆ USZKODZONA: %s). CZY DODAĆ NASTĘPNY?";
                            }
                        }

                        cursorWrapper.moveToFirst();

                        // Sums over all matching rows, not only the first. Rows with 3 and 4 give
                        // 7 in total, and a null damaged quantity adds nothing to the damaged sum.
                        while (!cursorWrapper.isAfterLast()) {

                            sumaIlosci = sumaIlosci.add(cursorWrapper.getObject().ILOSC);

                            if(cursorWrapper.getObject().ILOSC_USZKODZONA != null)
                                sumaUszkodzonych = sumaUszkodzonych.add(cursorWrapper.getObject().ILOSC_USZKODZONA);

                            cursorWrapper.moveToNext();
                        }
                    }
                    if (cursorWrapper != null) cursorWrapper.close();
                    UstawOstrzezenia(Html.fromHtml(String.format(komunikat,
                            BigDecUtils.BigDecToPlainStringSafeFix(sumaIlosci, pozycjaArkuszaTmp.Towar.getCZY_ILOSC_ULAMKOWA()),
                            BigDecUtils.BigDecToPlainStringSafeFix(sumaUszkodzonych, pozycjaArkuszaTmp.Towar.getCZY_ILOSC_ULAMKOWA())
                    )));

                }
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(this, ex);
            }
        }
    }

    /**
     * Add-duplicate button: saves with forceAdd, so a new row is created even when a matching one
     * exists.
     */
    public void btnDodajNowaPozycja_OnClick(View v) {

        try {

            DodajElementDoBazyDanych(true);

        } catch (Exception e) {

            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Saves the loaded position. It rejects an unparsable, zero or too-large quantity by throwing
     * into the catch below, and it requires a serial number for PRASA products. With no matching
     * row, or with forceAdd, it inserts a new row. Otherwise it adds the entered amounts to the
     * first matching row, and after success the window is cleared. Early returns skip that
     * clearing, so the entry stays on screen for correction.
     */
    private void DodajElementDoBazyDanych(boolean forceAdd) {
        try {
            if(this.mArkuszPozycjaTmp != null && mArkuszPozycjaTmp.Towar != null) {

                BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
                BigDecimal ilosc_uszkodzona = BigDecUtils.Nowy3MPP(edIloscUszkodzona.getText().toString(), BigDecimal.ZERO);

                if(ilosc == null)
                    throw new Exception("Nieprawidłowa ilość.");

                if(ilosc.compareTo(BigDecimal.ZERO) == 0)
                    throw new Exception("Nie można dodać do spisu towaru z ilością 0");

                // Above the maximum, the field is reset to the default of 1 or 0 before the error
                // is raised.
                if(ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0) {

                    BigDecimal ilosc_new = (blokady_podpowiadaj_ilosc_jeden ? BigDecimal.ONE : BigDecimal.ZERO);
                    edIlosc.setText(ilosc_new.toString());

                    throw new Exception(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC));
                }

                ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).ILOSC = ilosc;
                ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).ILOSC_USZKODZONA = ilosc_uszkodzona;

                DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper c;

                // szukaj pozycji wewnątrz aktualnego arkusza: towar + kod + (numer serii dla prasy)

                if(!this.mArkuszPozycjaTmp.Towar.getCZY_PRASA()) {

                    c = mDBRobocza.ArkuszeSpisowePoz2Szukaj(this.mArkuszSpisowy.ARK_SPIS_ID, null, this.mArkuszPozycjaTmp.Towar.getID_TOWARU(),
                            ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).KOD_KRESKOWY, null);
                }
                else {// czy prasa

                    c = mDBRobocza.ArkuszeSpisowePoz2Szukaj(this.mArkuszSpisowy.ARK_SPIS_ID, null, this.mArkuszPozycjaTmp.Towar.getID_TOWARU(),
                            ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).KOD_KRESKOWY, kontrolkaNumerSerii.getText().toString());
                }

                int ilosc_pozycji_o_takim_samym_arktykule_kodzie = DBSQLHelpers.cursorCount(c);
                ArkuszSpisowyPoz pozycjaArkuszaZnaleziony = ilosc_pozycji_o_takim_samym_arktykule_kodzie > 0 ? (ArkuszSpisowyPoz) c.getFirstObject() : null;
                if (c != null) c.close();

                // The serial check comes after the search but before any write, so a PRASA product
                // without a serial never reaches the database.
                if(this.mArkuszPozycjaTmp.Towar.getCZY_PRASA()
                        && TextUtils.isEmpty(kontrolkaNumerSerii.getText().toString())) {

                    Uzytki.KomunikatProblem(this, "Nie podano numeru serii dla towaru prasa.");
                    return;
                }


                // Exactly one of the two branches runs, since the count is either at most zero or
                // above it. A new row refuses a negative quantity or a negative damaged quantity.
                if(ilosc_pozycji_o_takim_samym_arktykule_kodzie <= 0) {

                    if(ilosc.compareTo(BigDecimal.ZERO) < 0) {
                        Uzytki.KomunikatProblem(this, "Ilość jest poniżej zera.");
                        return;
                    }
                    if(ilosc_uszkodzona.compareTo(BigDecimal.ZERO) < 0) {
                        Uzytki.KomunikatProblem(this, "Ilość uszkodzona jest poniżej zera.");
                        return;
                    }

                    mDBRobocza.ArkuszSpisowyPoz2Dodaj(mArkuszSpisowy.ARK_SPIS_ID, mArkuszPozycjaTmp, ilosc_uszkodzona, kontrolkaNumerSerii.getText().toString());

                    Uzytki.ToastSukces(String.format("Dodano %s.\r\nW ilości: %s",
                            mArkuszPozycjaTmp.Towar.getNAZWA_TOWARU(), ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).ILOSC));
                }

                if(ilosc_pozycji_o_takim_samym_arktykule_kodzie > 0) {

                    if(forceAdd)
                    {

                        if(ilosc.compareTo(BigDecimal.ZERO) < 0) {
                            Uzytki.KomunikatProblem(this, "Ilość jest poniżej zera.");
                            return;
                        }

                        if(ilosc_uszkodzona.compareTo(BigDecimal.ZERO) < 0) {
                            Uzytki.KomunikatProblem(this, "Ilość uszkodzona jest poniżej zera.");
                            return;
                        }

                        mDBRobocza.ArkuszSpisowyPoz2Dodaj(mArkuszSpisowy.ARK_SPIS_ID, mArkuszPozycjaTmp, ilosc_uszkodzona, kontrolkaNumerSerii.getText().toString());

                    } else {

                        // The entered amounts are added to the existing ones. Existing 5 plus
                        // entered 3 gives 8, and an entered -2 gives 3. An entered -7 gives -2,
                        // which is rejected. A null existing damaged quantity counts as 0.
                        BigDecimal iloscPoOperacji = pozycjaArkuszaZnaleziony.ILOSC.add(ilosc);

                        BigDecimal iloscUszkodzonaPoOperacji = pozycjaArkuszaZnaleziony.ILOSC_USZKODZONA != null
                                                            ? pozycjaArkuszaZnaleziony.ILOSC_USZKODZONA : BigDecimal.ZERO;

                        if(ilosc_uszkodzona != null)
                            iloscUszkodzonaPoOperacji = iloscUszkodzonaPoOperacji.add(ilosc_uszkodzona);

                        if(iloscPoOperacji.compareTo(BigDecimal.ZERO) < 0) {
                            Uzytki.KomunikatProblem(this, "Ilość po zmianie jest mniejsza od zera.");
                            return;
                        }

                        if(iloscUszkodzonaPoOperacji.compareTo(BigDecimal.ZERO) < 0) {
                            Uzytki.KomunikatProblem(this, "Ilość uszkodzona po zmianie jest mniejsza od zera.");
                            return;
                        }

                        // The update targets the first matching row found by the search above.
                        mDBRobocza.ArkuszSpisowyPoz2Zmien(pozycjaArkuszaZnaleziony.ARK_SPIS_POZ_ID,
                                iloscPoOperacji, iloscUszkodzonaPoOperacji, kontrolkaNumerSerii.getText().toString(), true);

                        Uzytki.ToastSukcesWariant2(String.format("Zmieniono ilość na: %s.\r\nPozycja: %s.",
                                iloscPoOperacji.toString(),
                                this.mArkuszPozycjaTmp.Towar.getNAZWA_TOWARU()));
                    }

                }

                // After a successful insert or update the position is cleared and the barcode
                // field is reset for the next scan.
                setPozycjaArkusza(null);
                UstawInfoOTowarze("");

                edKodKreskowy.setText("");
                edKodKreskowy.setHint("");

                if(pref_ustaw_focus_na_kk_edit_po_zapisie )
                    edKodKreskowy.requestFocus();
            }
        } catch(Exception ex) {

            ExceptionHandler.HandleException(this, ex);
        }
    }


    /**
     * Validates both fields and rejects null or negative values. With repeat blocking on, zero
     * opens the delete dialog and any other value opens the replace dialog. With it off, the
     * multi-row edit screen opens for this sheet, product and barcode, and its result clears the
     * window in onActivityResult.
     */
    public void btnZmienIlosc_OnClick(View v) {

        if(this.mArkuszPozycjaTmp != null && this.mArkuszPozycjaTmp.Towar != null) {

            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            BigDecimal ilosc_uszkodzona = BigDecUtils.Nowy3MPP(edIloscUszkodzona.getText().toString(), BigDecimal.ZERO);

            if(ilosc == null) {
                Uzytki.KomunikatProblem(this, "Nieprawidłowa ilość.");
            }
            else if(ilosc_uszkodzona == null) {
                Uzytki.KomunikatProblem(this, "Nieprawidłowa ilość uszkodzona.");
            }
            else if(ilosc.compareTo(BigDecimal.ZERO) < 0) {
                Uzytki.KomunikatProblem(this, String.format("Nieprawidłowa nowa ilość %s.", ilosc.toPlainString()));
            }
            else if(ilosc_uszkodzona.compareTo(BigDecimal.ZERO) < 0) {
                Uzytki.KomunikatProblem(this, String.format("Nieprawidłowa nowa ilość uszkodzona %s.", ilosc_uszkodzona.toPlainString()));
            } else {


                if(blokady_blokada_powtorzen) {
                    if(ilosc.compareTo(BigDecimal.ZERO) == 0) {
                        ArkuszPozycjaUsuwanieDialogShow(dlgUsuwaniePozycji);
                    } else {
                        ArkuszPozycjaZmianaIlosciDialogShow(dlgZmianaIlosciPozycji, ilosc, ilosc_uszkodzona);
                    }
                } else {

                    Intent intent_edycja = new Intent(this, ArkuszSpisowyInwentPozycjaEdycjaWieluActivity.class);
                    intent_edycja.putExtra(getString(R.string.POZ_DO_EDYCJI_ID_DOKUMENTU), ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).ARK_SPIS_ID);
                    if(this.mArkuszPozycjaTmp.Towar != null)
                        intent_edycja.putExtra(getString(R.string.POZ_DO_EDYCJI_ID_TOWARU), this.mArkuszPozycjaTmp.Towar.getID_TOWARU());
                    if(((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).KOD_KRESKOWY != null)
                        intent_edycja.putExtra(getString(R.string.POZ_DO_EDYCJI_KOD_KRESKOWY), ((ArkuszSpisowyPozTmp)this.mArkuszPozycjaTmp).KOD_KRESKOWY);

                    startActivityForResult(intent_edycja, getResources().getInteger(R.integer.EDYCJA_WIELU_POZYCJI_REQUEST_CODE));
                }
            }
        }
    }

    /**
     * Normal save: forceAdd is false, so an existing matching row is increased instead of
     * duplicated.
     */
    public void btnZapisz_OnClick(View v) {

        try {

            DodajElementDoBazyDanych(false);

        } catch (Exception e) {

            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    public void btnWybierzTowarOnClick(View view) {

        super.btnWybierzTowarOnClick(view);

    }

    /**
     * Cancelling simply clears the loaded position through the null path of setPozycjaArkusza.
     */
    public void btnAnulujWpis_OnClick(View v) {
        setPozycjaArkusza(null);
    }

    /**
     * Confirming deletes the sheet row whose id setPozycjaArkusza stored on the temporary
     * position, then clears the window.
     */
    protected void ArkuszPozycjaUsuwanieDialogShow(AlertDialog dialog)
    {
        if(dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.str_Usuwanie_pozycji)
                    .setMessage(R.string.str_Czy_usunac_wybrana_pozycje)
                    .setNegativeButton(R.string.str_Nie, null)
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mDBRobocza.ArkuszSpisowyPoz2Usun(mArkuszPozycjaTmp.ARK_SPIS_POZ_ID);
                                setPozycjaArkusza(null);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(ArkuszSpisowy2InwentPozycjaEdycjaActivity.this, e);
                            }
                        }
                    })
                    .create();
        }

        dialog.show();
    }

    /**
     * Requires a loaded position that matched an existing row, so ARK_SPIS_POZ_ID is set.
     * Confirming checks the maximum again and then writes the quantity and the damaged quantity as
     * two separate updates of that row before clearing the window.
     */
    protected void ArkuszPozycjaZmianaIlosciDialogShow(AlertDialog dialog, final BigDecimal ilosc, final BigDecimal iloscUszkodzona)
    {
        if(this.mArkuszPozycjaTmp == null || this.mArkuszPozycjaTmp.ARK_SPIS_POZ_ID == null) {
            ShowMessageBox(String.format("Podany towar/pozycja nie istnieje w arkuszu. Nie można wykonać operacji."), "Nie można wykonać operacji.");
            return;
        }

        if(dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.str_Zmiana_ilosci)
                    .setMessage(String.format(getString(R.string.fmt_Czy_zmienic_istniejaca_ilosc_towaru_na_X), ilosc.toString()))
                    .setNegativeButton(R.string.str_Nie, null)
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                if(ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0) {

                                    edIlosc.setText( AplikacjaIMag.getInstance().getFormaterIlosc().format(9.9999999999999E09) );
                                    throw new Exception(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC));

                                }
                                mDBRobocza.ArkuszSpisowyPoz2ZmienIlosc(mArkuszPozycjaTmp.ARK_SPIS_POZ_ID, ilosc, true);
                                mDBRobocza.ArkuszSpisowyPoz2ZmienIloscUszkodzona(mArkuszPozycjaTmp.ARK_SPIS_POZ_ID, iloscUszkodzona, true);
                                setPozycjaArkusza(null);
                            } catch (Exception ee) {

                                ExceptionHandler.HandleException(ArkuszSpisowy2InwentPozycjaEdycjaActivity.this, ee);
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * The multi-row edit result clears the window whatever the result code. A serial-number result
     * is applied only with RESULT_OK and a non-null parameter object, and every other request goes
     * to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean resultOk = (resultCode == Activity.RESULT_OK ? true : false);

        if(requestCode == getResources().getInteger(R.integer.EDYCJA_WIELU_POZYCJI_REQUEST_CODE)) {
            setPozycjaArkusza(null);
        }
        else if(requestCode == getResources().getInteger(R.integer.REQUEST_CODE_ARKUSZ_POZ_NR_SERII) && resultOk) {

            InformacjaDodatkowaUniwersalnaEdycjaActivity.InfoDodParametry parametry = (InformacjaDodatkowaUniwersalnaEdycjaActivity.InfoDodParametry)data.getSerializableExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY");
            if(parametry != null){
                kontrolkaNumerSerii.setText(parametry.Wartosc);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The clear button resets the position, the character buffer and the barcode field. The
     * damaged-quantity buttons step by one and allow negatives. Fractional formatting is allowed
     * when no product is loaded or the product permits it. The serial button opens the generic
     * extra-info editor with the current serial text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnWyCzyscKod) {

            setPozycjaArkusza(null);

            this.mBufforZnakow = "";
            edKodKreskowy.setText("");
            edKodKreskowy.setHint("");
            if(pref_ustaw_focus_na_kk_edit_po_zapisie )
                edKodKreskowy.requestFocus();

        } else if (id == R.id.btnIloscUszkodzonaDodajJeden) {

            KontrollkaLiczbaZmien(edIloscUszkodzona, BigDecimal.ONE, +1, true, this.mArkuszPozycjaTmp == null || this.mArkuszPozycjaTmp.Towar == null || this.mArkuszPozycjaTmp.Towar.getCZY_ILOSC_ULAMKOWA());

        } else if (id == R.id.btnIloscUszkodzonaOdejmijJeden) {

            KontrollkaLiczbaZmien(edIloscUszkodzona, BigDecimal.ONE, -1, true, this.mArkuszPozycjaTmp == null || this.mArkuszPozycjaTmp.Towar == null || this.mArkuszPozycjaTmp.Towar.getCZY_ILOSC_ULAMKOWA());

        } else if (id == R.id.btnEdytujNumerSerii) {

            Intent intent = new Intent(this, InformacjaDodatkowaUniwersalnaEdycjaActivity.class);

            String nazwaInfoDod = "Numer serii";
            String tekstOpisowy = "Wprowadź lub zeskanuj numer serii";

            String wartosc = kontrolkaNumerSerii.getText().toString();

            InformacjaDodatkowaUniwersalnaEdycjaActivity.InfoDodParametry parametry =
                    new InformacjaDodatkowaUniwersalnaEdycjaActivity.InfoDodParametry(null,
                            nazwaInfoDod, tekstOpisowy, this.mArkuszPozycjaTmp.Towar.getCZY_PRASA(), wartosc);

            intent.putExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY", parametry);

            startActivityForResult(intent, getResources().getInteger(R.integer.REQUEST_CODE_ARKUSZ_POZ_NR_SERII));
        }
    }

    /**
     * The button tag picks the direction: "odejmij" subtracts one, while "dodaj" or an empty tag
     * adds one. Any other tag, or none, leaves the value unchanged but reformatted. Unparsable
     * text counts as zero, so "abc" with "dodaj" gives 1.
     */
    @Override
    public void btnIloscZmienOJeden_OnClick(View v)
    {
        try
        {
            String tag = (String)v.getTag();

            String iloscStr = edIlosc.getText().toString();
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(iloscStr, true);
            if(ilosc == null) ilosc = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);

            if(tag != null) {

                if(tag.equals("odejmij"))
                    ilosc = ilosc.subtract(BigDecimal.ONE);

                if(tag.equals("dodaj") || tag.isEmpty())
                    ilosc = ilosc.add(BigDecimal.ONE);
            }

            edIlosc.setText(BigDecUtils.BigDecToPlainStringSafeFix( ilosc, this.mArkuszPozycjaTmp != null && this.mArkuszPozycjaTmp.Towar != null ? this.mArkuszPozycjaTmp.Towar.getCZY_ILOSC_ULAMKOWA() : true));
        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Steps a numeric field. A negative direction subtracts the step, and a positive one adds it.
     * Text "2" with step 1 and direction -1 gives 1. Text "0" gives -1, or 0 when negatives are
     * not allowed. A zero direction writes the step value itself, and unparsable text counts as
     * zero.
     */
    public void KontrollkaLiczbaZmien(TextView kontrolka, BigDecimal liczbaBezwzgledna, int kierunek, boolean pozwolNaNegatywna, final boolean skalowalna)
    {
        try
        {
            BigDecimal liczbaAktualna = BigDecUtils.Nowy3MPP(kontrolka.getText().toString(), true);

            if(liczbaAktualna == null)
                liczbaAktualna = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);

            if(kierunek < 0) {
                liczbaBezwzgledna = liczbaAktualna.subtract(liczbaBezwzgledna);
                if(liczbaBezwzgledna.compareTo(BigDecimal.ZERO) < 0 && !pozwolNaNegatywna)
                    liczbaBezwzgledna = BigDecimal.ZERO;
            }
            else if (kierunek > 0)
                liczbaBezwzgledna = liczbaAktualna.add(liczbaBezwzgledna);

            kontrolka.setText(BigDecUtils.BigDecToPlainStringSafeFix(liczbaBezwzgledna, skalowalna));
        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }
    }
}
