/*
 * Provides the screen that adds, changes and deletes the positions of one warehouse document, with
 * scanned barcodes as the main input. The document id comes from the launching intent, and
 * configuration read in onCreate decides whether batch barcodes are recognised and which products
 * stand in for them. A scan travels through a text watcher or the base class into BarcodeEvent,
 * then WyszukajTowar, then setPozycjaBiezaca, which reloads the document rows for that product and
 * shows duplicate warnings. The save buttons call DodajElementDoBazyDanych, which either inserts a
 * row through DodajPozycjeDoBazy or adds the entered quantity onto an existing row. Most methods
 * share and change mTowarDlaPoz, mID_PARTII, mIlosc and mDokMagPozTmp, and null in mTowarDlaPoz
 * means no position is being edited.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.DokMagFull;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.PozycjaEdycjaBaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Fields such as edIlosc, edKodKreskowy, btnUstalIlosc, mDBRobocza and the blokady_ flags are not
 * declared here, so they are inherited from PozycjaEdycjaBaseActivity.
 */
public class DokMagPozycjaEdycjaActivity extends PozycjaEdycjaBaseActivity implements View.OnClickListener
{
    /**
     * Tag under which every debug line of this screen is logged.
     */
    static final String TAG = UzytkiLog.makeLogTag(DokMagPozycjaEdycjaActivity.class);
    /*elementy kontrolki*/
    protected TextView lbIdPartii;
    /*zmienne stanu*/
    protected ToggleButton btnWlaczDodawaniePartiiPROMET;
    /**
     * Text between the scanner prefix and suffix, used only by watcherTowInf; it is reset when a
     * prefix character arrives and again after each dispatched code.
     */
    private String mBufforZnakowLokalny = "";
    /**
     * aktualny dokument, do którego dodajemy pozycję
     */
    private DokMagFull mDokMagfull;
    /**
     * jedyna istniejąca pozycja danego towaru w dokumencie
     */
    private DokMagPoz mDokMagPozTmp = null;
    /**
     * Product of the position being edited. Null means no position, and most handlers, the
     * quantity listener and getCzyTrybSkanowaniaPartii test it before acting.
     */
    private TowarEx mTowarDlaPoz = null;
    /*dane, które wyliczamy / generujemy*/
    private BigDecimal mIlosc = null;
    /**
     * Receives the last character of every non-empty change seen by the Zebra watcher; nothing in
     * this class reads it back.
     */
    private StringBuffer sbBufor = new StringBuffer();
    /**
     * Batch code of the current scan, stored with its prefix. When it is set, the duplicate
     * warning is skipped and a save always inserts a new row.
     */
    private String mID_PARTII;
    /**
     * Comes from the config POCZATEK_KRESKOWY_PARTII. While empty, WyszukajTowar treats no code as
     * a batch code.
     */
    private String mPrefiksKoduKreskowegoPartii = "";
    /** towar używany przy przesuwaniu partii */
    private TowarEx mTowarWirtualnyDlaPrzesunieciaPartii;
    /**
     * Config entry whose value is the key of the additional-info type that holds a batch code.
     */
    private Konfig konfKOD_KRESKOWY_PARTII_GUID;
    /**
     * Non-null only when that info type exists, and only then is the batch toggle shown and wired.
     */
    private SlInfDodatkDoPozPrzyjTypy info_dod_KOD_KRESKOWY_PARTII_GUID;
    /**
     * Product named by the config TOWAR_DOMYSLNY, used as the position product when a batch code
     * is scanned on a receipt.
     */
    private TowarEx mTowarDomyslnyPrzyjeciaPartiiOdDostawcy;
    /**
     * Read once from shared preferences in onCreate. When true, a batch being moved must be saved
     * with quantity 0, which the error messages describe as moving the whole batch.
     */
    private boolean CzyWymuszacPrzesuniecieCalejPartii;

    @Override
    protected int getLayout()
    {
        return R.layout.activity_pozycja_edycja_poz_dok_mag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base setup runs first because the inherited controls and preference flags used below
        // are prepared there.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.str_Pozycja_dokumentu));
        /*inicjalizacja kontrolek*/
        lbIdPartii = findViewById(R.id.lbIdPartii);
        btnWlaczDodawaniePartiiPROMET = findViewById(R.id.btnWlaczDodawaniePartiiPROMET);

        // Replacing a quantity starts disabled; setPozycjaBiezaca enables it only when the product
        // has exactly one row in the document.
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);
        Uzytki.SetViewOnClickListener(btnWyCzyscKod, this);
        Uzytki.KontrolkaWlaczonaWidoczna(panelPrzyciskDodajPowielonyTowar, false, true);
        // Preference value 1 makes the edit field itself parse scanner input, which selects
        // watcherTowInf at the end of onCreate.
        SkanerObslugaWKontrolceEdit = (pref_tryb_skanowania_kodow_kresk == 1);
        // Starts with no batch code, which hides the batch label.
        UstawIdPartii(null);
        CzyWymuszacPrzesuniecieCalejPartii = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_WYMUSZAC_PRZESUNIECIE_CALEJ_PARTII, getResources().getBoolean(R.bool.PREF_KEY_WYMUSZAC_PRZESUNIECIE_CALEJ_PARTII_DEF));
        /*pobieranie danych*/
        int DM_ID = getIntent().getIntExtra(getString(R.string.DM_ID), -1);
        // Without a valid document id the screen logs the problem and closes, and the return skips
        // the rest of the setup.
        if (DM_ID <= 0)
        {
            try
            {
                Exception e1 = new Exception("Nie podano id dokumentu mag.");
                Logger.getLogger(DokMagPozycjaEdycjaActivity.class.getName()).log(Level.SEVERE, null, e1);
                finish();
                return;
            }
            catch (Throwable e)
            {
                ExceptionHandler.HandleException(this, e);
            }
        }
        else
        {
            try
            {
                /*pobieranie nagłówka dokumentu*/
                mDokMagfull = mDBRobocza.DokMagFullItem(DM_ID);
                // The document number replaces the generic title set earlier.
                setTitle(mDokMagfull.NUMER_DOK_MAG);
            }
            catch (Exception e)
            {
                ExceptionHandler.HandleException(this, e);
            }
        }
        /*zaczytywanie  przydatnych konfigów*/
        Konfig k = mDBRobocza.KonfigItem("POCZATEK_KRESKOWY_PARTII");
        // A missing config or an empty value leaves the prefix empty, which switches off batch
        // recognition.
        if (k != null && !k.KONFIG_WARTOSC.isEmpty())
        {
            mPrefiksKoduKreskowegoPartii = k.KONFIG_WARTOSC;
        }
        k = mDBRobocza.KonfigItem("TOWAR_DOMYSLNY");
        if (k != null && !k.KONFIG_WARTOSC.isEmpty())
        {
            // The config holds the product code, which is first mapped to the internal TOW_ID and
            // then loaded. An unknown code leaves the default product null.
            Integer TOW_ID = mBazaTowarowa.TowarExZwrocTOW_ID_From_ID_TOWARU(k.KONFIG_WARTOSC);
            if (TOW_ID != null)
            {
                mTowarDomyslnyPrzyjeciaPartiiOdDostawcy = mBazaTowarowa.TowarExZwroc(TOW_ID);
            }
        }
        // Keeps the entry in the field for later use and reuses k for the null and empty test.
        konfKOD_KRESKOWY_PARTII_GUID = k = mDBRobocza.KonfigItem("KOD_KRESKOWY_PARTII_GUID");
        if (k != null && !k.KONFIG_WARTOSC.isEmpty())
        {
            // Only when the configured info type exists does the batch toggle become visible and
            // get its listener.
            info_dod_KOD_KRESKOWY_PARTII_GUID = mDBRobocza.SlInfDodatkDoPozPrzyjTypyItem(konfKOD_KRESKOWY_PARTII_GUID.KONFIG_WARTOSC);
            if (info_dod_KOD_KRESKOWY_PARTII_GUID != null)
            {
                Uzytki.KontrolkaWlaczonaWidoczna(btnWlaczDodawaniePartiiPROMET, true, true);
                if (btnWlaczDodawaniePartiiPROMET != null)
                {
                    btnWlaczDodawaniePartiiPROMET.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // Turning batch mode on without a selected product is undone at once
                            // and the barcode field is cleared, so batch mode always needs a
                            // product.
                            if (isChecked)
                            {
                                if (mTowarDlaPoz == null)
                                {
                                    buttonView.setChecked(false);
                                    edKodKreskowy.setText("");
                                }
                            }
                        }
                    });
                }
            }
        }
        // Placeholder product with id 0 that WyszukajTowar assigns when a batch code is scanned on
        // a move document.
        mTowarWirtualnyDlaPrzesunieciaPartii = new TowarEx(0, "000000", "-", "-", "PARTIA TOWARU", false, "", 0, false, false, null, null, null, null, null, null, true, false, null, false, null);
        //listener tekstowy do pola ilości
        edIlosc.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                UzytkiLog.LOGD(TAG, String.format("[1]edIlosc.beforeTextChanged: CharSequence=\"%s\";start:%d; count:%d; after:%d", s, start, count, after));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                UzytkiLog.LOGD(TAG, String.format("[2]edIlosc.onTextChanged: CharSequence=\"%s\"; start:%d; before:%d;count:%d", s, start, before, count));
                try
                {
                    // The quantity is parsed on each keystroke only while a product is selected.
                    // Text that cannot be parsed keeps the previous mIlosc and is only logged.
                    if (mTowarDlaPoz != null)
                        mIlosc = BigDecUtils.Nowy3MPP(s.toString());
                }
                catch (NumberFormatException e)
                {
                    UzytkiLog.LOGD(TAG, e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                UzytkiLog.LOGD(TAG, String.format("[3]edIlosc.afterTextChanged: Editable=\"%s\"", s.toString()));
            }
        });
        //listener dedykowany mini czytniczkom Zebra
        TextWatcher watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                UzytkiLog.LOGD(TAG, String.format("[1]TxtWatchZEBRA.beforeTChanged: CharSeq:\"%s\";start:%d; count:%d; after:%d", s, start, count, after));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                UzytkiLog.LOGD(TAG, String.format("[2]TxtWatchZEBRA.onTChanged: CharSeq:\"%s\"; start:%d; before:%d;count:%d", s, start, before, count));
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                UzytkiLog.LOGD(TAG, String.format("[3]TxtWatchZEBRA.afterTChanged: Editable=\"%s\"", s.toString()));
                // An empty text is ignored, which also covers the second afterTextChanged fired by
                // s.clear() below.
                if (s.length() > 0)
                {
                    String c = s.toString();
                    String last = Character.toString(s.charAt(s.length() - 1));
                    sbBufor.append(last);
                    // kod kreskowy kończy się znakiem CR lub LF
                    if ((c.isEmpty() || c.startsWith(mSkanerPrefix)) && (c.endsWith("\r") || c.endsWith("\n")))
                    {
                        String kodKr = OczyscKodKreskowy(c);
                        // The field is emptied before dispatch so the next scan starts from empty
                        // text.
                        s.clear();
                        UzytkiLog.LOGD(TAG, String.format("--[3]TxtWatchZEBRA.afterTChanged: ODPALANIE BarcodeEvent KodK:\"%s\"", kodKr));
                        BarcodeEvent(kodKr, BaseActivity.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                    }
                }
            }
        };
        //listener dedykowany mini czytniczkom Zebra - wersja dla zawsze tylko aktywnego: "tylko kontrolka" - mBufforZnakowLokalny
        TextWatcher watcherTowInf = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                UzytkiLog.LOGD(TAG, String.format("[2]TxtWatchTOWINF.onTChanged: CharSeq:\"%s\"; start:%d; before:%d;count:%d", s.toString().replaceAll("\n", "[10]").replaceAll("\r", "[13]"), start, before, count));
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                UzytkiLog.LOGD(TAG, String.format("[3]TxtWatchTOWINF.afterTChanged: Editable=\"%s\"", s.toString().replaceAll("\n", "[10]").replaceAll("\r", "[13]")));
                if (s.length() > 0)
                {
                    String ss = s.toString();
                    char first = s.charAt(0);
                    Character.toString(s.charAt(s.length() - 1));
                    // A single-character prefix arriving at the start means a new scan, so any
                    // leftover buffer is dropped.
                    if (("" + first).equals(mSkanerPrefix))
                    {
                        mBufforZnakowLokalny = "";
                    }
                    // For example, with prefix "#" and suffix "\n", the text "#590123\n" becomes
                    // the buffer "590123", the field is cleared and the code is dispatched.
                    if (ss.startsWith(mSkanerPrefix) && ss.endsWith(mSkanerSuffix))
                    {
                        mBufforZnakowLokalny = s.subSequence(mSkanerPrefix.length(), s.length() - mSkanerSuffix.length()).toString();
                        s.clear();
                        UzytkiLog.LOGD(TAG, String.format("----[3]TxtWatchTOWINF.afterTChanged: ODPALANIE BarcodeEvent mBufforZnakowLokalny:\"%s\"", mBufforZnakowLokalny));
                        BarcodeEvent(mBufforZnakowLokalny, BaseActivity.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                        mBufforZnakowLokalny = "";
                    }
                }
            }
        };
        // Only one of the two watchers is attached, depending on the scanning-mode preference.
        edKodKreskowy.addTextChangedListener(SkanerObslugaWKontrolceEdit ? watcherTowInf : watcher);
    }


    @Override
    public void BarcodeEvent(String barcode, BaseActivity.BarcodeEventZrodlo zrodlo, String extra)
    {
        // Calls that arrive while one is still running are dropped, for example calls from
        // watchers fired by the SetText below.
        if (Scaner)
            return;
        Scaner = true;
        try
        {
            String kodKr = OczyscKodKreskowy(barcode);
            Uzytki.SetText(edKodKreskowy, kodKr);
            WyszukajTowar(edKodKreskowy.getText().toString());
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(this, e);
        }
        finally
        {
            // The flag is reset even when the lookup throws, so later scans are not blocked.
            Scaner = false;
        }
        // The base class scanner buffer is cleared after every handled code.
        mBufforZnakow = "";
    }

    @Override
    protected void UzupelnijDaneOTowarze(ITowar Towar) throws Exception
    {
        //tu nie wyswietlamy jeszcze ilości w systemie
    }

    /*zdarzenia związane z edycją pozycji dokumentu mag*/

    @Override
    public void onTowarZgrupowanyWybrano(TowarEx towar, TowarEx towarPoPowiazaniuGID)
    {
        // Choosing from the grouped-product list drops any batch code, and the product after GID
        // linking becomes the position, not the grouped one.
        UstawIdPartii(null);
        mTowarDlaPoz = towarPoPowiazaniuGID;
        setPozycjaBiezaca(towarPoPowiazaniuGID);
    }

    @Override
    public void onTowarPowielonyKodKresWybrano(String kodKreskowy, TowarEx towar)
    {
        // A choice between products that share a barcode also drops the batch code before showing
        // the chosen product.
        UstawIdPartii(null);
        mTowarDlaPoz = towar;
        setPozycjaBiezaca(towar);
    }

    protected void WyszukajTowar(String NrZnalezionegoKoduKr)
    {
        // The keyboard is hidden even when the code turns out to be empty.
        SchowajKlawiature(200);
        if (TextUtils.isEmpty(NrZnalezionegoKoduKr))
            return;
        // A code that begins with the batch prefix is a batch code. With prefix "P", the scan
        // "P123" stores "P123" as the batch, prefix included.
        if (!TextUtils.isEmpty(mPrefiksKoduKreskowegoPartii) && NrZnalezionegoKoduKr.startsWith(mPrefiksKoduKreskowegoPartii))
        {
            UstawIdPartii(NrZnalezionegoKoduKr);
            //łączenie z informacją o partii - funkcje z partią towaru
            if (!getCzyTrybSkanowaniaPartii())
            {
                // Outside batch mode, a move gets the placeholder product and a receipt gets the
                // configured default product. In batch mode the current product is kept so the
                // batch attaches to it.
                if (mDokMagfull.CZY_PRZESUNIECIE && mTowarWirtualnyDlaPrzesunieciaPartii != null)
                    mTowarDlaPoz = mTowarWirtualnyDlaPrzesunieciaPartii;
                if (!mDokMagfull.CZY_PRZESUNIECIE && mDokMagfull.CzyPrzyjecie() && mTowarDomyslnyPrzyjeciaPartiiOdDostawcy != null)
                {
                    mTowarDlaPoz = mTowarDomyslnyPrzyjeciaPartiiOdDostawcy;
                }
                // The proposed 0 reaches the field through setIlosc in setPozycjaBiezaca.
                if (mDokMagfull.CZY_PRZESUNIECIE)
                {
                    //dla przesunięć proponujemy ilość 0
                    mIlosc = BigDecimal.ZERO;
                }
            }
        }
        else
        {
            UstawIdPartii(null);
            // Any other code is looked up as a product barcode; null leads to the "no product"
            // label and a reset of the window.
            mTowarDlaPoz = mBazaTowarowa.ZnajdzTowarDlaKodu(NrZnalezionegoKoduKr);
        }
        if (mTowarDlaPoz == null)
            lbTowarInfo.setText(R.string.str_Brak_towaru);
        // A null product here ends in ResetujWyzerujOkno.
        setPozycjaBiezaca(mTowarDlaPoz);
    }

    /*funkcje aktualizujące widok na podstawie aktualnie edytowanej pozycji*/

    public void ResetujWyzerujOkno()
    {
        // Dropping the remembered row keeps the replace and delete dialogs away from the previous
        // product's row.
        mDokMagPozTmp = null;
        UstawIdPartii(null);
        // Setting "0" runs the quantity listener, which updates mIlosc only while a product is
        // selected.
        edIlosc.setText("0");
        // When called from setPozycjaBiezaca(null), mTowarDlaPoz is already null here, so the
        // product info is cleared.
        UstawInfoOTowarze(mTowarDlaPoz);
        UstawOstrzezenia("");
        UstawInfoIloscWSystemie("");
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);
        Uzytki.SetKontrolkaWidoczna(panelPrzyciskDodajPowielonyTowar, false, true);
        edKodKreskowy.setText("");
        if (pref_ustaw_focus_na_kk_edit_po_zapisie)
            edKodKreskowy.requestFocus();
        // Batch mode is switched off once no product is selected, matching the rule enforced by
        // the toggle listener.
        if (btnWlaczDodawaniePartiiPROMET.isChecked() && mTowarDlaPoz == null)
            btnWlaczDodawaniePartiiPROMET.setChecked(false);
    }

    /**
     * Ustawia bieżący towar pozycji i odświeża widok
     */
    public void setPozycjaBiezaca(TowarEx towarDlaPoz)
    {
        DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper cursorPozycjiMagGoScannow = null;
        mTowarDlaPoz = towarDlaPoz;
        UstawInfoIloscWSystemie("");
        UstawOstrzezenia("");
        // The options menu is rebuilt so that it reflects whether a product is selected.
        supportInvalidateOptionsMenu();
        if (towarDlaPoz == null)
        {
            ResetujWyzerujOkno();
        }
        else
            try
            {
                UstawInfoOTowarze(towarDlaPoz);
                // Shows the last parsed or proposed quantity, such as the 0 proposed for batch
                // moves.
                setIlosc(mIlosc);
                if (Scaner)
                    Scaner = false;
                mBazaTowarowa.TowarExZwroc(towarDlaPoz.getTOW_ID());
                // Rows of this document for the product's ID_TOWARU, with no batch code passed as
                // a filter.
                cursorPozycjiMagGoScannow = mDBRobocza.DokMagPozLista(mDokMagfull.DM_ID.longValue(), null, towarDlaPoz.getID_TOWARU(), null);
                int ile = DBSQLHelpers.cursorCount(cursorPozycjiMagGoScannow);
                // Exactly one matching row enables replacing its quantity, and that row is kept in
                // mDokMagPozTmp for the replace and delete dialogs.
                Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, ile == 1);
                if (ile == 1)
                    mDokMagPozTmp = (DokMagPoz) cursorPozycjiMagGoScannow.getFirstObject();
                // When rows already exist outside batch mode, the button for adding a duplicate
                // row is shown. The warning is built only when no batch code was scanned.
                if (ile >= 1 && !getCzyTrybSkanowaniaPartii())
                {
                    Uzytki.SetKontrolkaWidoczna(panelPrzyciskDodajPowielonyTowar, true, false);
                    if (mID_PARTII == null)
                    {
                        String msg = "";
                        // The message depends on the duplicate flags. With neither flag set, msg
                        // stays empty and the warning becomes empty.
                        if (blokady_blokada_powtorzen)
                            msg = "Towar jest już w dokumencie w ilości %s.\r\nPrzycisk \"ZAMIEŃ ILOŚĆ\" podmieni istniejącą ilość na podaną. Przycisk \"ZAPISZ\" doda podaną ilość.";
                        else if (blokady_ostrzezenie_o_powtorzeniu)
                            msg = "Towar jest już w dokumencie w ilości %s.";
                        // The quantities of all matching rows are summed to 3 decimals. Rows
                        // holding 2.000 and 1.500 give a warning showing 3.500.
                        BigDecimal sumaIlosciZWielu = BigDecUtils.Nowy3MPP("0");
                        cursorPozycjiMagGoScannow.moveToFirst();
                        while (!cursorPozycjiMagGoScannow.isAfterLast())
                        {
                            sumaIlosciZWielu = BigDecUtils.DodajLiczba(sumaIlosciZWielu, cursorPozycjiMagGoScannow.getObject().ILOSC, 3);
                            cursorPozycjiMagGoScannow.moveToNext();
                        }
                        UstawOstrzezenia(String.format(msg, sumaIlosciZWielu));
                    }
                }
            }
            catch (Exception e)
            {
                ExceptionHandler.HandleException(this, e);
            }
            finally
            {
                // The cursor is closed on every path, including after a handled exception.
                if (cursorPozycjiMagGoScannow != null)
                    cursorPozycjiMagGoScannow.close();
            }
    }

    /**
     * Ustawia id partii i jej etykietę
     */
    private void UstawIdPartii(String mID_PARTII)
    {
        // The parameter shadows the field, so this. is needed for the assignment.
        this.mID_PARTII = mID_PARTII;
        Uzytki.SetText(lbIdPartii, TextUtils.isEmpty(mID_PARTII) ? "" : "Kod partii:" + mID_PARTII);
        Uzytki.KontrolkaWlaczonaWidoczna(lbIdPartii, !TextUtils.isEmpty(mID_PARTII), true);
    }

    /**
     * keepScanology is true from the "new position" button and false from save. True forces an
     * extra row instead of merging into an existing one.
     */
    private void DodajElementDoBazyDanych(boolean keepScanology)
    {
        UstawOstrzezenia("");
        if (mTowarDlaPoz == null)
            return;
        DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper cursor = null;
        try
        {
            // An empty quantity is filled with 1 or 0 according to the preference, except on
            // moves.
            if (edIlosc.getText().toString().isEmpty() && !mDokMagfull.CZY_PRZESUNIECIE)
                edIlosc.setText(blokady_podpowiadaj_ilosc_jeden ? "1" : "0");
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            // A quantity above the maximum resets the field and throws error 100093, which the
            // catch below shows; nothing is written.
            if (ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0)
            {
                edIlosc.setText(blokady_podpowiadaj_ilosc_jeden ? "1" : "0");
                throw BledyObsluga.StworzWyjatek(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC), 100093);
            }
            mIlosc = ilosc;
            // Rows are filtered by both product and batch code.
            cursor = mDBRobocza.DokMagPozLista(mDokMagfull.DM_ID.longValue(), null, mTowarDlaPoz.getID_TOWARU(), mID_PARTII);
            int cnt = DBSQLHelpers.cursorCount(cursor);
            // With a batch code, any count means a new row. For example, 2 rows with batch "P123"
            // still give an insert, while 2 rows without a batch code give a merge.
            boolean NowaPozycja = cnt <= 0 || (cnt > 0 && !TextUtils.isEmpty(mID_PARTII));
            if (NowaPozycja)
            {
                // When the preference is set, a nonzero quantity on a batch move is rejected
                // before anything is inserted.
                if (mDokMagfull.CZY_PRZESUNIECIE && !TextUtils.isEmpty(mID_PARTII) && mIlosc.compareTo(BigDecimal.ZERO) != 0)
                {
                    if (CzyWymuszacPrzesuniecieCalejPartii)
                        throw BledyObsluga.StworzWyjatek("W przypadku przesuwania partii towaru ilość musi być równa 0 - przesunięce całej parti.", 100082);
                }
                DodajPozycjeDoBazy(mDokMagfull.DM_ID, mTowarDlaPoz, mID_PARTII, mIlosc);
            }
            // When rows already exist and no new row was written above, keepScanology or batch
            // scanning mode adds one more separate row. Otherwise the entered quantity is added
            // onto the first row found. For example,
            // an existing 2.000 plus an entered 3 updates that row to 5.000.
            if (!NowaPozycja)
            {
                // (466–470 comment already covers this branch.) The first row's current quantity
                // plus the entered one becomes its new value.
                if (keepScanology || getCzyTrybSkanowaniaPartii())
                    DodajPozycjeDoBazy(mDokMagfull.DM_ID, mTowarDlaPoz, mID_PARTII, mIlosc);
                else
                {
                    DokMagPoz ostDodana = (DokMagPoz) cursor.getFirstObject();
                    BigDecimal nowa = ostDodana.ILOSC.add(ilosc);
                    // The same whole-batch rule is checked against the resulting sum when the
                    // first row carries a batch code.
                    if (mDokMagfull.CZY_PRZESUNIECIE && !TextUtils.isEmpty(ostDodana.ID_PARTII) && nowa.compareTo(BigDecimal.ZERO) != 0)
                    {
                        if (CzyWymuszacPrzesuniecieCalejPartii)
                            throw BledyObsluga.StworzWyjatek("W przypadku przesuwania partii towaru ilość musi być = 0", 100083);
                    }
                    mDBRobocza.DokMagPozUpdate(ostDodana.DMPOZ_ID, nowa);
                    Uzytki.ToastSukcesWariant2(String.format("Zmieniono ilość na: %s\r\nPozycja: %s.", nowa.toString(), mTowarDlaPoz.getNAZWA_TOWARU()));
                }
            }
            // Batch mode keeps the product selected for the next batch scan, while a normal save
            // clears the window.
            if (getCzyTrybSkanowaniaPartii())
            {
                ResetujWyzerujOkno();
                setPozycjaBiezaca(mTowarDlaPoz);//  w trybie skanowania partii nie czyścimy informacji o towarze itd. jak przy normalnym zapisie
            }
            else
                setPozycjaBiezaca(null);
            if (pref_ustaw_focus_na_kk_edit_po_zapisie)
                edKodKreskowy.requestFocus();
        }
        catch (Exception e)
        {
            // Validation errors and database failures all end here, so the window is not reset
            // after a failed save.
            ExceptionHandler.HandleException(this, e);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Inserts the row and its batch-code info inside one database transaction, so either both are
     * written or neither is.
     */
    public void DodajPozycjeDoBazy(int DM_ID, TowarEx towar, String idPartii, BigDecimal ilosc) throws Exception
    {
        try
        {
            mDBRobocza.getDB().beginTransaction();
            Konfig k;
            Integer DMPOZ_ID = mDBRobocza.DokMagPozInsert(DM_ID, towar, idPartii, ilosc);

            // When the config exists but its info type is missing, the exception skips
            // setTransactionSuccessful and the insert is rolled back.
            k = mDBRobocza.KonfigItem("KOD_KRESKOWY_PARTII_GUID");
            if (k != null)
            {
                SlInfDodatkDoPozPrzyjTypy info_dod_KOD_KRESKOWY_PARTII_GUID = mDBRobocza.SlInfDodatkDoPozPrzyjTypyItem(k.KONFIG_WARTOSC);
                if (info_dod_KOD_KRESKOWY_PARTII_GUID != null)
                {
                    // The batch code from the field is stored as the value of the batch-code info
                    // type for the new row.
                    mDBRobocza.DokMagPozInfInsertUpdate(DMPOZ_ID, info_dod_KOD_KRESKOWY_PARTII_GUID, mID_PARTII, null,  null);
                }
                else
                {
                    throw BledyObsluga.StworzWyjatek("Nie odnaleziono informacji dod. o podanym id (info o kodzie kreskowym partii)", 100084);
                }
            }
            Uzytki.ToastSukces(String.format("Dodano: %s.\r\nIlość: %s.", mTowarDlaPoz.getNAZWA_TOWARU(), mIlosc));
            // The transaction is marked successful only after every step above has passed.
            mDBRobocza.getDB().setTransactionSuccessful();
        }
        finally
        {
            // Always ends the transaction: it commits if marked successful, otherwise it rolls
            // back.
            mDBRobocza.getDB().endTransaction();
        }
    }

    /*buttony ilości - obsługa zdarzeń*/

    public void btnUstalIlosc_OnClick(View v)
    {
        // Without a selected product there is no row to replace.
        if (mTowarDlaPoz == null)
            return;
        //najpierw sprawdzamy ilosc czy sensowna
        BigDecimal doPodmiany = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
        // Text that cannot be parsed produces a toast and changes nothing.
        if (doPodmiany == null)
        {
            UzytkiLog.LOGD(TAG, String.format("Nieprawidłowa ilość %s", edIlosc.getText().toString()));
            Uzytki.ToastProblem(String.format("Nieprawidłowa ilość %s", edIlosc.getText().toString()), false);
            return;
        }
        BigDecimal suma = doPodmiany;
        // The entered value is added to the single existing row to decide between delete and
        // replace. For example, existing 4 and entered -4 give 0, which opens the delete dialog.
        if (mDokMagPozTmp != null)
            suma = doPodmiany.add(mDokMagPozTmp.ILOSC);
        if (blokady_blokada_powtorzen)
        {
            // Both dialogs are offered only when duplicate blocking is on. The replace dialog
            // receives the entered value, not the sum.
            if (suma.compareTo(BigDecimal.ZERO) == 0)//w przypadku, gdy ilość = 0 - usuwamy pozycję
                DokMagUsuwaniePozycjiDialogWyswietl();
            else
                PozycjaZmianaIlosciDialogWyswietl(doPodmiany);
        }
    }

    protected void DokMagUsuwaniePozycjiDialogWyswietl()
    {
        // Confirming deletes the row remembered in mDokMagPozTmp and then clears the window.
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_Usuwanie_pozycji)
                .setMessage(R.string.str_Czy_usunac_wybrana_pozycje).
                setNegativeButton(R.string.str_Nie, null).
                setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i)
                    {
                        try
                        {
                            mDBRobocza.DokMagPozDelete(mDokMagPozTmp.DMPOZ_ID);
                            setPozycjaBiezaca(null);
                        }
                        catch (Exception e)
                        {
                            ExceptionHandler.HandleException(DokMagPozycjaEdycjaActivity.this, e);
                        }
                    }
                }).create().show();
    }

    /**
     * Funkcja pyta się czy zapisywać zmianę ilości
     */
    protected void PozycjaZmianaIlosciDialogWyswietl(BigDecimal podmiana)
    {
        // Guards against a product cleared between the click and the dialog.
        if (mTowarDlaPoz == null)
        {
            ShowMessageBox("Podany towar/pozycja nie istnieje.", "Nie można wykonać operacji.");
            return;
        }
        // Final copy so the click listener can read the value.
        final BigDecimal ilosc = podmiana;
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_Zmiana_ilosci)
                .setMessage(String.format(getString(R.string.fmt_Czy_zmienic_istniejaca_ilosc_towaru_na_X), ilosc.toString())).
                setNegativeButton(R.string.str_Nie, null).
                setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i)
                    {
                        try
                        {
                            // Above the maximum, the field is set to the maximum and the exception
                            // prevents the update.
                            if (ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0)
                            {
                                edIlosc.setText(AppConsts.MAX_ILOSC_BC.toString());
                                throw new Exception(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC));
                            }
                            // Replaces the row's quantity with the entered value rather than
                            // adding to it.
                            mDBRobocza.DokMagPozUpdate(mDokMagPozTmp.DMPOZ_ID, ilosc);
                            Uzytki.ToastSukcesWariant2(String.format("Uaktualniono ilość dla towaru\r\n%s.", mTowarDlaPoz.getNAZWA_TOWARU()));
                            setPozycjaBiezaca(null);
                        }
                        catch (Exception e)
                        {
                            ExceptionHandler.HandleException(DokMagPozycjaEdycjaActivity.this, e);
                        }
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Clearing also drops the partial scanner buffer so no old characters join the next
            // code.
            case R.id.btnWyCzyscKod:
                mBufforZnakow = "";
                edKodKreskowy.setText("");
                if (pref_ustaw_focus_na_kk_edit_po_zapisie)
                    edKodKreskowy.requestFocus();
                break;
        }
    }

    /**
     * czy zostało włączone rozpoznawanie kodów kreskowych partii
     */
    public boolean getCzyTrybSkanowaniaPartii()
    {
        // All three conditions must hold. The toggle is visible only when onCreate found the
        // batch-code info type.
        return mTowarDlaPoz != null && (btnWlaczDodawaniePartiiPROMET.getVisibility() == View.VISIBLE) && btnWlaczDodawaniePartiiPROMET.isChecked();
    }


    /**
     * Funkcja dodaje 'nową' pozycję
     */
    public void btnDodajNowaPozycja_OnClick(View v)
    {
        try
        {
            // Forces a separate row even when the product already has rows.
            DodajElementDoBazyDanych(true);
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Funkcja zapisuje daną pozycję lub podmienia
     */
    public void btnZapisz_OnClick(View v)
    {
        try
        {
            // Merges into the first existing row unless batch mode or a batch code forces an
            // insert.
            DodajElementDoBazyDanych(false);
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Funkcja anuluje wpisywanie nowej danej
     */
    public void btnAnulujWpis_OnClick(View v)
    {
        // Cancelling drops the product and resets every field.
        setPozycjaBiezaca(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After returning from multi-position editing the rows may have changed, so the window is
        // reset; other results go to the base class.
        if (requestCode == getResources().getInteger(R.integer.EDYCJA_WIELU_POZYCJI_REQUEST_CODE))
        {
            setPozycjaBiezaca(null);
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

}
