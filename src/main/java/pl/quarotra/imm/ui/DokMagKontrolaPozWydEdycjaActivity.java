/*
 * Edits one position of a dispatch-check document: the position arrives in the launching intent,
 * and the screen shows its goods data, the quantity to issue and the counted quantity. It saves
 * the counted quantity and the checked storage address back to the working database. Scanned codes
 * reach BarcodeEvent and are routed by the scanning mode held in AKT_TRYB_SKANOWANIA. The default
 * mode looks positions up by code, the increment mode adds one to the stored count, and the
 * location and package modes fill one field and then fall back to the default. PozycjaUstawBiezaca
 * is the one place that replaces mDokKontrolPoz and redraws the form, and a null position clears
 * it.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.KodKreskowyWyszukiwarka;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarPrzelicznik;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.DomyslnyTextWatcher;
import pl.quarotra.imm.ui.BaseClasses.PozycjaEdycjaBaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Also receives clicks from the clear, location, package and mode buttons, and choices of a
 * grouped goods item through the dialog callback interface.
 */
public class DokMagKontrolaPozWydEdycjaActivity extends PozycjaEdycjaBaseActivity implements View.OnClickListener, IDialogInterfejsZwrotnyListener {

    /**
     * Each mode constant doubles as an index into NAZWY_TRYBU_SKANOWANIA, so the two must stay in
     * the same order, from 0 to 3.
     */
    final static public int TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU = 0;
    final static public int TRYB_SKANOWANIA_INKREMENTACJA_ILOSCI = 1;
    final static public int TRYB_SKANOWANIA_SKAN_MIEJSCA_SKLADOWANIA = 2;
    final static public int TRYB_SKANOWANIA_SKAN_NUMERU_PACZKI = 3;

    /**
     * Current scanning mode, read by BarcodeEvent and the search methods and changed only through
     * the TrybSkanowania methods so that the button label follows it.
     */
    int AKT_TRYB_SKANOWANIA = TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU;
    String[] NAZWY_TRYBU_SKANOWANIA = {"Wyszukiwanie pozycji po kodzie", "Inkrementacja ilości", "Miejsce składowania", "Numer paczki"};
    final static String TAG = UzytkiLog.makeLogTag(DokMagKontrolaPozWydEdycjaActivity.class);
    TextView lbIloscDoWydania;
    EditText edMiejsceSkladowaniaFaktycznieWydane;
    Button btnZmienMiejsceSkladowania;
    DBSlownikiSQLOpenHelper.KonfigBazyTowarowejDict konfigDict;
    TextView lbMiejsceSkladowaniaNaDokumencieWyd;
    LinearLayout llMiejsceSkladowania;
    Button btnTrybSkanowania;
    boolean pref_czy_obowiazkowe_skanowanie_towaru;
    Button btnZmienPaczke;
    EditText edNrPaczki;

    @Override
    protected int getLayout() {
        return R.layout.activity_pozycja_edycja_poz_kontrol_wyd;
    }

    DokKontrol mDokKontrol;
    DokKontrolPoz mDokKontrolPoz = null;
    KodKreskowyWyszukiwarka mKKWyszukiwarka;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Kontrola pozycji");

        // The preference defaults to true when it has never been stored.
        pref_czy_obowiazkowe_skanowanie_towaru = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                R.string.PREF_KEY_KONTROLA_WYD_OBOWIAZKOWE_SKANOWANIE_TOWARU, true);

        konfigDict = AplikacjaIMag.getInstance().getDBTowarySlowniki().KonfigLista();

        // The set-quantity button starts disabled and dimmed, and ResetujWyzerujOkno puts it back
        // to that state.
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);

        //wyglad elementów - poczatek
        btnTrybSkanowania = findViewById(R.id.btnTrybSkanowaniaPozycji);

        // Must run after btnTrybSkanowania is found, because the refresh writes the mode name onto
        // that button.
        TrybSkanowaniaResetuj();

        btnWyCzyscKod.setOnClickListener(this);
        // The edit-field handling of scanner input is on only when the code-scanning preference
        // equals 1.
        SkanerObslugaWKontrolceEdit = (pref_tryb_skanowania_kodow_kresk == 1);

        lbMiejsceSkladowaniaNaDokumencieWyd = findViewById(R.id.edMiejsceSkladowaniaFaktycznieWydane);
        edMiejsceSkladowaniaFaktycznieWydane = findViewById(R.id.edMiejsceSkladowaniaPozycji);
        edNrPaczki = findViewById(R.id.edNrPaczki);
        lbIloscDoWydania = findViewById(R.id.lbIloscDoWydania);
        btnZmienPaczke = findViewById(R.id.btnZmienPaczke);
        Uzytki.SetViewOnClickListener(btnZmienPaczke, this);
        Uzytki.SetViewOnClickListener(btnTrybSkanowania, this);

        // The change-location button is wired only when storage-location handling is on, which
        // matches the visibility of the location row set just below.
        if(CzyObslugaMWSiHurt) {
            btnZmienMiejsceSkladowania = findViewById(R.id.btnZmienMiejsceSkladowania);
            Uzytki.SetViewOnClickListener(this.btnZmienMiejsceSkladowania, this);
        }

        Uzytki.KontrolkaWlaczonaWidoczna(findViewById(R.id.llMiejsceSkladowaniaFaktycznieWydane), CzyObslugaMWSiHurt, true);

        //koniec_wyglad

        DomyslnyTextWatcher edKodKreskowyTextWatcher = new DomyslnyTextWatcher(this, edKodKreskowy);
        edKodKreskowy.addTextChangedListener(edKodKreskowyTextWatcher);

        DomyslnyTextWatcher edMiejsceSkladowaniaFaktycznieWydaneTextWatcher = new DomyslnyTextWatcher(this, edMiejsceSkladowaniaFaktycznieWydane, BaseActivity.BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER_2);
        edMiejsceSkladowaniaFaktycznieWydane.addTextChangedListener(edMiejsceSkladowaniaFaktycznieWydaneTextWatcher);

        // Focusing the location field hides the soft keyboard, because that field is meant to be
        // filled by a scan.
        edMiejsceSkladowaniaFaktycznieWydane.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == edMiejsceSkladowaniaFaktycznieWydane && hasFocus) {
                    SchowajKlawiature(100);
                }
            }
        });


        // The position to edit must come as a serializable intent extra. Without it the error is
        // logged and the screen closes before any database access.
        mDokKontrolPoz = (DokKontrolPoz) getIntent().getSerializableExtra(getString(R.string.DOK_KONTROL_POZ_EXTRA_PARAM));
        //inicjalizacja obiektu

        if (mDokKontrolPoz == null) {
            try {
                Logger.getLogger(DokMagKontrolaPozWydEdycjaActivity.class.getName()).log(Level.SEVERE, null, new Exception("Nie podano identyfikatora"));
                finish();
            } catch (Throwable e) {
                ExceptionHandler.HandleException(this, e);
            }
            return;
        }


        try {


            mDokKontrol = mDBRobocza.getDokKontrol(mDokKontrolPoz.DK_ID);
            // The title shows the document number, or a placeholder text when no document is found
            // for the position's DK_ID.
            setTitle(mDokKontrol != null ? mDokKontrol.NUMER : getText(R.string.str_Nothing));

            // The barcode finder must exist before any scan, because the default search falls back
            // to it when no document position matches a code.
            mKKWyszukiwarka = new KodKreskowyWyszukiwarka(mBazaTowarowa);

            PozycjaUstawBiezaca(mDokKontrolPoz);


        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void UzupelnijDaneOTowarze(ITowar towar) {
    }

    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo zrodlo, String InputStringBuffer) {
        String o = OczyscKodKreskowy(barcode);
        edKodKreskowy.setText(o);

        int lTrybSkanowania = TrybSkanowaniaZwroc();
        if (lTrybSkanowania == TRYB_SKANOWANIA_INKREMENTACJA_ILOSCI) {
            // Without a current position nothing is counted. A code that is not
            // among the position's barcodes clears the field and counts nothing.
            if (mDokKontrolPoz != null && mDokKontrolPoz.getKODY_KRESKOWE_LazyReader().CzyListaZawieraKodKreskowy(o) != null) {
                IloscWydanaZwieksz(BigDecimal.ONE);
            } else {
                edKodKreskowy.setText("");
            }

        } else if (lTrybSkanowania == TRYB_SKANOWANIA_SKAN_NUMERU_PACZKI) {
            Uzytki.SetText(edNrPaczki, o);
            TrybSkanowaniaResetuj();
        } else if (lTrybSkanowania == TRYB_SKANOWANIA_SKAN_MIEJSCA_SKLADOWANIA) {

            Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, o);
            TrybSkanowaniaResetuj();
        } else if (edMiejsceSkladowaniaFaktycznieWydane.hasFocus()) {
            Uzytki.ToastKrotki("Skanowanie miejsca składowania");
        } else {
            // The flag is cleared again once PozycjaUstawBiezaca loads a position.
            Scaner = true;

            edKodKreskowy.setText(o);
            try {
                WyszukajPozycjePoKodzie______NEW_TODO(edKodKreskowy.getText().toString());
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }
        }

        // The keystroke buffer is cleared after each branch so that the next scan starts empty.
        mBufforZnakow = "";

    }

    /**
     * Older lookup that only searches document positions by code, with no fallback to the goods
     * barcode finder.
     */
    @Deprecated
    protected void WyszukajPozycjePoKodzie(String aKod) {
        SchowajKlawiature(300);
        int lTrybSkanowania = TrybSkanowaniaZwroc();
        // wyszukiwanie tylko w domyślnym trybie skanowania
        if (lTrybSkanowania != TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU) {
            return;
        }

        DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper lT = mDBRobocza.getDokKontrolPozycje(Long.valueOf(mDokKontrol.DK_ID), null, null, aKod, 4);

        if (lT == null) {
            PozycjaUstawBiezaca(null);
            ShowMessageBox("Nie odnaleziono pozycji", "Wyszukiwanie pozycji");
        }

        int lIlosc = lT.getCount();
        if (lIlosc <= 0) {
            lbTowarInfo.setText("Nie odnaleziono pozycji o kodzie " + aKod);
            PozycjaUstawBiezaca(null);
            return; // czyścimy informacje o pozycji
        }

        if (lIlosc == 1) {
            PozycjaUstawBiezaca(lT.getFirstObject());
        }

        if (lIlosc > 1) {
            WybierzPozycjeZPowielonymKodemK(aKod, lT);
        }
    }

    /**
     * Resolves a code in steps. Document positions are searched by code first: more than one opens
     * a chooser, and exactly one becomes current. With no match, the goods base is searched, and
     * converter matches are checked before plain goods matches. A single goods item is then looked
     * up among the document's positions by its ID. In every branch that ends with no position or
     * with ambiguous matches, the form is cleared and a message is shown.
     */
    protected void WyszukajPozycjePoKodzie______NEW_TODO(String aKod) {
        SchowajKlawiature(300);
        int lTrybSkanowania = TrybSkanowaniaZwroc();
        // wyszukiwanie tylko w domyślnym trybie skanowania
        if (lTrybSkanowania != TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU) {
            return;
        }

        int lCount = 0;

        DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper lT = null;
        lT = mDBRobocza.getDokKontrolPozycje(Long.valueOf(mDokKontrol.DK_ID), null, null, aKod, 4);

        lCount = lT.getCount();
        if (lCount > 1) {
            // The cursor is left open here, because the chooser's adapter reads its rows while the
            // dialog is shown.
            WybierzPozycjeZPowielonymKodemK(aKod, lT);
            return;
        } else if (lCount == 1) {
            PozycjaUstawBiezaca(lT.getFirstObject());
            lT.close();
            return;
        } else if (lCount <= 0) {
            lT.close();

            int lKKLiczba = 0;

            try {
                lKKLiczba = mKKWyszukiwarka.WyszukajKody(aKod);
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }

            if (lKKLiczba <= 0) {
                PozycjaUstawBiezaca(null);
                ShowMessageBox("Nie odnaleziono elementu dla kodu kreskowego", "Wyszukiwanie po kodzie");
                return; // czyścimy informacje o pozycji
            }

            if (mKKWyszukiwarka.LiczbaPrzelicznikow() > 1) {
                PozycjaUstawBiezaca(null);
                ShowMessageBox("Odnaleziono więcej niż jeden przelicznik o podanym kodzie kreskowym", "Wyszukiwanie po kodzie");
                return;
            }

            if (mKKWyszukiwarka.LiczbaPrzelicznikow() == 1) {
                // ok, mogę ustawić towar (pozycję z ilością z przelicznika)
                TowarPrzelicznik przel = mKKWyszukiwarka.KodyPrzelicznikow.get(0);
                TowarEx lTowarEx = mBazaTowarowa.TowarExZwroc(przel.TOW_ID);
                lT = mDBRobocza.getDokKontrolPozycje(Long.valueOf(mDokKontrol.DK_ID), null, lTowarEx.ID_TOWARU, null, 4);
                if (lT.getCount() > 1) {
                    WybierzPozycjeZPowielonymKodemK(aKod, lT);
                    return;
                }
                if (lT.getCount() == 1) {
                    DokKontrolPoz lPoz = (DokKontrolPoz) lT.getFirstObject();
                    lT.close();
                    // A converter barcode sets the counted quantity to that converter's quantity
                    // in the record unit, for example 12 for a 12-unit pack. This changes only the
                    // loaded object and writes nothing to the database.
                    lPoz.ILOSC_ZLICZONA = przel.ILOSC_W_JEDN_EWID;
                    PozycjaUstawBiezaca(lPoz);
                    return;
                }
                if (lT.getCount() <= 0) {
                    lT.close();
                    PozycjaUstawBiezaca(null);
                    ShowMessageBox("Nie odnaleziono pozycji towaru", "Wyszukiwanie po kodzie");
                    return;
                }
                return;
            }

            if (mKKWyszukiwarka.LiczbaTowarow() > 1) {
                PozycjaUstawBiezaca(null);
                ShowMessageBox("Odnaleziono więcej niż jeden towar o podanym kodzie", "Wyszukiwanie po kodzie");
                return;
            }

            if (mKKWyszukiwarka.LiczbaTowarow() == 1) {
                // ok, mogę ustawić towar
                TowarEx lTowarEx = mKKWyszukiwarka.KodyTowarow.get(0);
                lT = mDBRobocza.getDokKontrolPozycje(Long.valueOf(mDokKontrol.DK_ID), null, lTowarEx.ID_TOWARU, null, 4);
                if (lT.getCount() > 1) {
                    WybierzPozycjeZPowielonymKodemK(aKod, lT);
                    return;
                }
                if (lT.getCount() == 1) {
                    PozycjaUstawBiezaca(lT.getFirstObject());
                    lT.close();
                    return;
                }
                if (lT.getCount() <= 0) {
                    lT.close();
                    PozycjaUstawBiezaca(null);
                    ShowMessageBox("Nie odnaleziono pozycji towaru", "Wyszukiwanie po kodzie");
                    return;
                }
            }

        }
    }

    DokKontrolPoz lPozycjaWybrana = null;

    /**
     * Shows a single-choice dialog over the given cursor, listing NAZWA_TOWARU and SYMBOL for each
     * row. An empty or null code returns before any dialog is built. The choice is kept in
     * lPozycjaWybrana, which is reset before the dialog opens. OK makes that choice current, and
     * Cancel or OK with nothing picked leaves the current position unchanged.
     */
    public void WybierzPozycjeZPowielonymKodemK(String aKod, DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper aTowaryPasujZawiera) {
        if ((aKod == null) || (aKod.isEmpty())) {
            return;
        }

        SimpleCursorAdapter lListViewAdapter = new SimpleCursorAdapter(this, R.layout.listview_towar_z_powielonym_kodem_row, aTowaryPasujZawiera,
                new String[]{"NAZWA_TOWARU", "SYMBOL"},
                new int[]{R.id.tv_towar_powielony_kod_nazwa_towaru, R.id.tv_towar_powielony_kod_symbol}, 0);

        lPozycjaWybrana = null;
        new AlertDialog.Builder(this)
                .setTitle("Wybierz pozycję dokumentu: " + aKod)
                .setSingleChoiceItems(lListViewAdapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter's item is the cursor moved to the clicked row, so getObject
                        // reads that row's position.
                        Object l = (Object) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                        ((AlertDialog) dialog).getListView().getAdapter();
                        DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper lT = (DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper) l;
                        lPozycjaWybrana = lT.getObject();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (lPozycjaWybrana != null) {
                            PozycjaUstawBiezaca(lPozycjaWybrana);
                        }
                    }
                })
                .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lPozycjaWybrana = null;
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void onTowarZgrupowanyWybrano(TowarEx aTowarZgr, TowarEx aTowarWybrano) {
        DBRoboczaSQLOpenHelper2.DokKontrolPozCursorWrapper lT = mDBRobocza.getDokKontrolPozycje(Long.valueOf(mDokKontrol.DK_ID), null, aTowarWybrano.ID_TOWARU, null, 4);
        if (DBSQLHelpers.cursorCount(lT) == 1) {
            PozycjaUstawBiezaca(lT.getFirstObject());
        }
        if (DBSQLHelpers.cursorCount(lT) > 1) {
            WybierzPozycjeZPowielonymKodemK(String.valueOf(aTowarWybrano.ID_TOWARU), lT);
        }
    }

    /**
     * Puts the form back to an empty state: quantity "0", no goods info or warnings, default
     * scanning mode, empty location and disabled set-quantity button. The code field gets focus
     * only when the matching preference is set.
     */
    public void ResetujWyzerujOkno() {

        Uzytki.SetText(edIlosc, "0");
        Uzytki.SetText(lbIloscDoWydania, "");
        UstawInfoOPozycji(null);
        UstawOstrzezenia("");
        TrybSkanowaniaResetuj();
        Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, "");
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);

        edKodKreskowy.setText("");
        if(pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();
    }

    /**
     * The status text, the warnings and the options menu are refreshed for every call, including
     * null, before the form is filled or cleared.
     */
    public void PozycjaUstawBiezaca(DokKontrolPoz aPozycja) {
        UstawInfoIloscWSystemie("");
        mDokKontrolPoz = aPozycja;
        UstawOstrzezenia("");
        this.supportInvalidateOptionsMenu();

        if (aPozycja == null) {
            ResetujWyzerujOkno();
        } else {
            try {

                UstawInfoOPozycji(aPozycja);

                Uzytki.SetText(lbIloscDoWydania, aPozycja.ILOSC);
                setIlosc(aPozycja.ILOSC_ZLICZONA);

                // The later writes win. The field first gets the checked address, and when that
                // leaves it empty the document's own address is written instead.
                Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, aPozycja.MS_ADRES);


                Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, mDokKontrolPoz.MS_ADRES_KONTROL);

                if (edMiejsceSkladowaniaFaktycznieWydane.getText().toString().isEmpty()) Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, mDokKontrolPoz.MS_ADRES);
                else Uzytki.SetText(edMiejsceSkladowaniaFaktycznieWydane, mDokKontrolPoz.MS_ADRES_KONTROL);

                // The document's planned address is always shown as a separate label, so it can be
                // compared with the address the user scans.
                String lTekst = String.format("ADRES MWS DLA WYDANIA: %s", mDokKontrolPoz.MS_ADRES);
                Uzytki.SetText(lbMiejsceSkladowaniaNaDokumencieWyd, lTekst);

                if (Scaner) {
                    Scaner = false;
                }
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }

        }
    }

    /**
     * Builds the goods description as HTML: the name as a heading, then symbol, barcode list,
     * record unit and formatted price. The barcode line is left out when the list is null, and a
     * null position clears the text.
     */
    private void UstawInfoOPozycji(DokKontrolPoz aPozycja) {
        if (aPozycja != null) {
            String sK = kolor_etykiety;
            String sKH = kolor_tekstu;
            Spanned lTekst = Html.fromHtml("" +
                    String.format("<h1>%s</h1>", aPozycja.NAZWA_TOWARU)
                    + String.format("%s&nbsp;<b>%s</b> ", "SYMBOL:", aPozycja.SYMBOL)
                    + "<br/>"
                    + ((aPozycja.KODY_KRESKOWE_LISTA != null) ? String.format("%s&nbsp;<b>%s</b> ", "KOD KRESKOWY:", aPozycja.KODY_KRESKOWE_LISTA) : "")
                    + String.format("<br/>%s&nbsp;<b>%s</b> ", "JEDN. EWIDENCYJNA:", aPozycja.SYMBOL_JED)
                    + String.format("<br/>%s&nbsp;<b>%s</b> ", "CENA:", BigDecUtils.FormatKwota(aPozycja.CENA, "", ""))


            );
            Uzytki.SetText(lbTowarInfo, lTekst);

        } else Uzytki.SetText(lbTowarInfo, "");
    }


    /**
     * Saves the form into the current position and closes the screen. The entered quantity is
     * parsed, and the location is trimmed. When the configuration forbids counting more than was
     * issued, a larger count is refused with a message and nothing is written. For example, 6
     * counted against 5 to issue is blocked, while 5 is saved. Quantity is written before the
     * address, and finish runs only after both writes.
     */
    private void ZapiszZmiany() {
        UstawOstrzezenia("");

        try {
            if (mDokKontrolPoz == null) {
                return;
            }

            mDokKontrolPoz.ILOSC_ZLICZONA = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            mDokKontrolPoz.MS_ADRES_KONTROL = edMiejsceSkladowaniaFaktycznieWydane.getText().toString().trim();

            if((!konfigDict.CZY_KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI) && (mDokKontrolPoz.ILOSC_ZLICZONA.compareTo(mDokKontrolPoz.ILOSC)>0)) {
                ShowMessageBox("Aktualne parametry nie zezwalają na ilość zliczoną większą od ilości do wydania", "Problem");
                return;
            }

            mDBRobocza.DokKontrolPozZmienIlosc(mDokKontrolPoz.DKPOZ_ID, mDokKontrolPoz.ILOSC_ZLICZONA);
            mDBRobocza.DokKontrolPozZmienAdresMS(mDokKontrolPoz.DKPOZ_ID, mDokKontrolPoz.MS_ADRES_KONTROL);

            edKodKreskowy.setText("");

            edKodKreskowy.requestFocus();

            finish();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    public void onClick(View v) {
        int lId = v.getId();
        // Clearing drops the current position, the keystroke buffer and the code text, and moves
        // focus back to the code field.
        if (lId == R.id.btnWyCzyscKod) {
            PozycjaUstawBiezaca(null);
            mBufforZnakow = "";
            edKodKreskowy.setText("");
            edKodKreskowy.requestFocus();
        } else if (lId == R.id.btnZmienMiejsceSkladowania) {
            TrybSkanowaniaUstaw(TRYB_SKANOWANIA_SKAN_MIEJSCA_SKLADOWANIA);
            edMiejsceSkladowaniaFaktycznieWydane.requestFocus();
            Uzytki.ToastCustomViewParams("Skanuj miejsce składowania", true, Gravity.BOTTOM, 100, Uzytki.TOAST_KOLOR_SUCCES);
        } else if (lId == R.id.btnTrybSkanowaniaPozycji) {
            // The mode button toggles only between the default and increment modes. From any other
            // mode it returns to the default.
            if (TrybSkanowaniaZwroc() == TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU) {
                TrybSkanowaniaUstaw(TRYB_SKANOWANIA_INKREMENTACJA_ILOSCI);
            } else {
                TrybSkanowaniaResetuj();
            }
        } else if (lId == R.id.btnZmienPaczke) {
            TrybSkanowaniaUstaw(TRYB_SKANOWANIA_SKAN_NUMERU_PACZKI);
            edNrPaczki.requestFocus();
            Uzytki.ToastCustomViewParams("Skanuj nr paczki", true, Gravity.BOTTOM, 100, Uzytki.TOAST_KOLOR_SUCCES);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dok_kontrol_pozycja_edycja, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Both paths go to the base class, so this screen adds no menu handling of its own.
        if (id == R.id.action_pusta) {
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful storage-location edit clears the current position. Every other result is
        // passed to the base class.
        if ((resultCode == RESULT_OK) && (requestCode == getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA))) {
            PozycjaUstawBiezaca(null);
        } else super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Lets dialogs and helpers deliver results through the same handling as onActivityResult.
     */
    @Override
    public void onActivityResultEx(int requestCode, int resultCode, Intent data) {
        this.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the current position from the database by its ID and redraws the form, so the screen
     * shows stored values. It needs a current position.
     */
    public void OdswiezPozycje() {
        int lPozID = mDokKontrolPoz.DKPOZ_ID;
        mDokKontrolPoz = mDBRobocza.getDokKOntrolPoz(lPozID);
        PozycjaUstawBiezaca(mDokKontrolPoz);
    }

    /**
     * Adds the increment to the counted quantity and writes the sum, for example 3 plus 1 stores
     * 4. The reload in finally runs even when the write fails, so the form always shows what the
     * database holds. It needs a current position, which BarcodeEvent checks before calling.
     */
    public void IloscWydanaZwieksz(BigDecimal aPrzyrost) {
        BigDecimal lNowaWartosc = mDokKontrolPoz.ILOSC_ZLICZONA.add(aPrzyrost);
        try {
            mDBRobocza.DokKontrolPozZmienIlosc(mDokKontrolPoz.DKPOZ_ID, lNowaWartosc);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }finally {
            OdswiezPozycje();
        }
    }


    /**
     * Steps through the modes in order 0, 1, 2, 3 and then back to 0, updating the button label.
     */
    public void TrybSkanowaniaRotuj() {
        if (AKT_TRYB_SKANOWANIA < TRYB_SKANOWANIA_SKAN_NUMERU_PACZKI) {
            this.AKT_TRYB_SKANOWANIA++;
        } else {
            this.AKT_TRYB_SKANOWANIA = TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU;
        }
        TrybSkanowaniaOdswiez();
    }

    /**
     * The label is refreshed even when the mode does not change.
     */
    public void TrybSkanowaniaUstaw(int aTrybSkanowania) {
        if (AKT_TRYB_SKANOWANIA != aTrybSkanowania) {
            this.AKT_TRYB_SKANOWANIA = aTrybSkanowania;
        }
        TrybSkanowaniaOdswiez();
    }

    public int TrybSkanowaniaZwroc() {
        return this.AKT_TRYB_SKANOWANIA;
    }

    public void TrybSkanowaniaResetuj() {
        TrybSkanowaniaUstaw(TRYB_SKANOWANIA_DOMYSLNY_SKANOWANIE_TOWARU);
    }

    /**
     * The mode is used as an array index, so only values 0 to 3 are valid.
     */
    public void TrybSkanowaniaOdswiez() {
        int lTrbSkan = TrybSkanowaniaZwroc();
        this.btnTrybSkanowania.setText(String.format("Tryb skan.: %s", NAZWY_TRYBU_SKANOWANIA[lTrbSkan]));
    }

    /**
     * Click handler for the save button. Saving closes the screen only when the quantity rule
     * passes.
     */
    public void btnZapisz_OnClick(View view) {
        ZapiszZmiany();
    }

    /**
     * Closes without writing. Anything changed by an increment scan is already stored.
     */
    public void btnAnulujWpis_OnClick(View view) {
        finish();
    }


}
