/*
 * Edits one additional-information value of a warehouse document position. The position, the
 * stored value and the info type are read from the local working database using ids from a
 * serializable parameter object passed as an intent extra. When the type's RODZAJ_INF is "S", a
 * spinner backed by a dictionary cursor is shown; for any other kind, a text field is shown. The
 * chosen or typed value is written back into that same parameter object, which is returned as the
 * result when OK passes the required-value check. A background task re-downloads both dictionaries
 * and, if it succeeds, rebuilds the spinner.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.google.gson.JsonArray;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInf;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInfDlaListy;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Most state is loaded once in onCreate. The listeners, the refresh task and onDestroy all share
 * the spinner's adapter cursor and mInfoDodatkParametry.
 */
public class DokMagPozInfoEdycjaActivity extends BaseActivity {
    protected static final String PARAM_PREFIX = "pl.quarotra.imm.dokmagpozinf.edycja.";
    /**
     * One key serves both the incoming extra and the extra in the result intent, so the caller
     * reads back the same object type it sent.
     */
    public static final String PARAM_DOK_MAG_POZ_INFO_DODATK_PARAMETRY = PARAM_PREFIX + "PARAMETRY";
    static final String TAG = UzytkiLog.makeLogTag(DokMagPozInfoEdycjaActivity.class);

    TextView tv_naglowek;
    TextView tv_nazwa_info_dodatk;
    EditText ed_wartosc_info_dodatk;
    Spinner combo_wartosci_do_wyboru;
    TextView tv_czy_podanie_tresci_wymagane_opis;


    DokMagPoz mDokMagPoz;
    DokMagPozInf mDokMagPozInf;
    /**
     * This is the object from the intent, changed in place by the spinner listener and the OK
     * button, then sent back whole in wyslijResult.
     */
    DokMagPozInfoParametry mInfoDodatkParametry;
    SlInfDodatkDoPozPrzyjTypy mInfoDodatkDoPozPrzyjTyp;
    DBRoboczaSQLOpenHelper2 mDBRobocza;
    HashMap<String, String> mWartosciDoWyboru = null;
    DokMag mDokMag;
    DokMagPozInfDlaListy mDokMagPozInfDlaListy;

    /**
     * Holds the activity only through a WeakReference, so a pending download does not keep a
     * closed screen alive. onPostExecute therefore checks get() for null before touching it.
     */
    public static class PobierzWartosciDlaInfoDodatkZWebserwisu extends ProgressTask<String, Void, Boolean> {
        private String szukana_nazwa;
        private String adres_url;
        public PobierzWartosciDlaInfoDodatkZWebserwisu(Context context, DokMagPozInfoEdycjaActivity czAct, String tytul, String wiadomosc, boolean modal) throws Exception {
            super(context,tytul,wiadomosc,modal);
            refFragment = null;
            refActivity = new WeakReference<BaseActivity>(czAct);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean wynik = false;
            // execute must receive at least two arguments, the URL first and the search text
            // second, or these reads throw ArrayIndexOutOfBoundsException.
            adres_url = params[0];
            szukana_nazwa = params[1];
            String strURL =AplikacjaIMag.getInstance().GetRestWSURL();

            try {
                DBRoboczaSQLOpenHelper2 mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                JsonArray js_dane_do_insert;
                //Pobierz slownik typu info dodatk
                js_dane_do_insert = PobieranieSlownikowIntentService.PobierzRawquery(context, "sl_inf_dodatk_do_poz_przyj_typy", null);
                // Both dictionaries must download before either is inserted. If either query
                // returns null, neither local table is written and the result stays false.
                if (js_dane_do_insert != null) {
                    JsonArray js_dane_do_insert_wartosci = PobieranieSlownikowIntentService.PobierzRawquery(context, "sl_inf_dodatk_do_poz_przyj_wartosci", null);
                    if (js_dane_do_insert_wartosci != null) {
                        mDBRobocza.SlInfDodatkDoPozPrzyjTypyInsertJSON(js_dane_do_insert, true);
                        mDBRobocza.SlInfDodatkDoPozPrzyjWartosciInsertJSON(js_dane_do_insert_wartosci, true);
                        return true;
                    }
                }
            } catch (Exception e) {
            }

            // Reached when a download returns null or any exception is caught, so every failure
            // yields false.
            return wynik;
        }

        @Override
        protected void onPostExecute(Boolean wynik) {
            try {
                // The activity may already have been destroyed and collected; in that case neither
                // the refresh nor the message is attempted.
                if (refActivity.get() != null) {
                    if (wynik != null && wynik) {
                        ((DokMagPozInfoEdycjaActivity) refActivity.get()).OdswiezWartosciCombo();
                    } else {
                        Uzytki.Komunikat(refActivity.get(), "Problem podczads odświeżania danych");
                    }
                }
            } finally {
                // In finally so the base class's post-execute handling still runs if the refresh
                // or the message throws.
                super.onPostExecute(wynik);
            }

        }

    }

    /**
     * Serializable so it can travel as an intent extra in both directions. The constructor fills
     * the three ids; the two value fields are filled later by this screen.
     */
    public static class DokMagPozInfoParametry implements Serializable {
        public DokMagPozInfoParametry(Integer DMPOZ_ID, Integer DMPOZINF_ID, String INF_ID_TYPU_INF) {
            this.DMPOZ_ID = DMPOZ_ID;
            this.DMPOZINF_ID = DMPOZINF_ID;
            this.INF_ID_TYPU_INF = INF_ID_TYPU_INF;
        }

        public Integer DMPOZ_ID;
        public Integer DMPOZINF_ID;
        public String INF_ID_TYPU_INF;
        public String ID_WARTOSCI_INF_POZ_PRZ;
        public String WARTOSC_TEKST;
    }


    /**
     * Does anything only for kind "S". It queries the values for the current type, binds the
     * SYMBOL, NAZWA and OPIS columns to three views in each row, swaps the adapter and attaches
     * the selection listener. It runs from onCreate and again after a successful download.
     */
    protected void OdswiezWartosciCombo() {
        DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper dokMagPozInfWartosciCursor;
        if (mInfoDodatkDoPozPrzyjTyp.RODZAJ_INF.equals("S")) {
            dokMagPozInfWartosciCursor = mDBRobocza.SlInfDodatkDoPozPrzyjWartosciLista(null,null,mInfoDodatkDoPozPrzyjTyp.ID_TYPU_INF_POZ_PRZ,true);
            SimpleCursorAdapter comboCursorAdapter = new SimpleCursorAdapter(this,R.layout.spinner_item_dok_mag_poz_inf_wartosc,
                    dokMagPozInfWartosciCursor,
                    new String[]{"SYMBOL", "NAZWA", "OPIS"},
                    new int[]{R.id.tv_dok_mag_poz_info_symbol, R.id.tv_dok_mag_poz_info_wartosc_nazwa, R.id.tv_dok_mag_poz_info_wartosc_opis}
            );
            // The old cursor is taken before the adapter is replaced and closed only afterwards.
            // Closing it first would leave the spinner reading a closed cursor.
            Cursor staryKursor = (combo_wartosci_do_wyboru.getAdapter() instanceof SimpleCursorAdapter)
                    ? ((SimpleCursorAdapter) combo_wartosci_do_wyboru.getAdapter()).getCursor() : null;
            combo_wartosci_do_wyboru.setAdapter(comboCursorAdapter);
            // The identity check keeps the cursor that was just installed from being closed.
            if (staryKursor != null && staryKursor != dokMagPozInfWartosciCursor) {
                staryKursor.close();
            }
            // A Spinner also reports its initial or programmatic selection, so the parameter
            // object always matches the row shown, not only rows the user picks.
            combo_wartosci_do_wyboru.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The adapter returns its cursor positioned at the row, so getObject() reads
                    // that row's values.
                    DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper dokMagPozInfWartosc = (DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper) parentView.getAdapter().getItem(position);
                    mInfoDodatkParametry.WARTOSC_TEKST = dokMagPozInfWartosc.getObject().WARTOSC;
                    mInfoDodatkParametry.ID_WARTOSCI_INF_POZ_PRZ = dokMagPozInfWartosc.getObject().ID_WARTOSCI_INF_POZ_PRZ;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this object, or its position id or info id, nothing can be loaded, so the screen
        // closes at once. INF_ID_TYPU_INF is not checked here.
        mInfoDodatkParametry = (DokMagPozInfoParametry) getIntent().getSerializableExtra(PARAM_DOK_MAG_POZ_INFO_DODATK_PARAMETRY);

        if (mInfoDodatkParametry == null || mInfoDodatkParametry.DMPOZ_ID == null || mInfoDodatkParametry.DMPOZINF_ID == null) {
            finish();
            return;
        }

        setTitle("Edycja informacji dodatkowej");
        setContentView(R.layout.activity_dok_mag_poz_info_edycja);

        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        mDokMagPoz = mDBRobocza.DokMagPozItem(mInfoDodatkParametry.DMPOZ_ID);
        // May be null when no value is stored yet. The branches below check for that before
        // reading it.
        mDokMagPozInf = mDBRobocza.DokMagPozInfItem(mDokMagPoz.DMPOZ_ID,mInfoDodatkParametry.DMPOZINF_ID,null);
        mInfoDodatkDoPozPrzyjTyp = mDBRobocza.SlInfDodatkDoPozPrzyjTypyItem(mInfoDodatkParametry.INF_ID_TYPU_INF);
        mDokMagPozInfDlaListy = mDBRobocza.DokMagPozInfItemDlaListy(mDokMagPoz.DMPOZ_ID,mInfoDodatkParametry.DMPOZINF_ID,mInfoDodatkParametry.INF_ID_TYPU_INF);

        tv_naglowek = (TextView) findViewById(R.id.dok_mag_poz_info_dodatk_top_naglowek);
        tv_nazwa_info_dodatk = (TextView) findViewById(R.id.tv_nazwa_info_dodatk);
        combo_wartosci_do_wyboru =  (Spinner) findViewById(R.id.combo_wartosci_do_wyboru);
        ed_wartosc_info_dodatk = (EditText) findViewById(R.id.ed_wartosc_info_dodatk);
        tv_czy_podanie_tresci_wymagane_opis = (TextView) findViewById(R.id.tv_czy_podanie_tresci_wymagane_opis);

        setTitle(mInfoDodatkDoPozPrzyjTyp.NAZWA_TYPU_INF);

        Uzytki.KontrolkaWlaczonaWidoczna(tv_nazwa_info_dodatk, false, true);

        Uzytki.SetText(tv_naglowek, "Pozycja: " + mDokMagPoz.NAZWA_TOWARU + " (" + mDokMagPoz.ILOSC + ")");

        Uzytki.SetText(tv_czy_podanie_tresci_wymagane_opis, "Ta informacja jest " + (mInfoDodatkDoPozPrzyjTyp.CZY_WYMUSZAC_PRZYPISANIE ? "wymagana" : "opcjonalna"));
        Uzytki.SetTextColor(tv_czy_podanie_tresci_wymagane_opis, AplikacjaIMag.getKolor(mInfoDodatkDoPozPrzyjTyp.CZY_WYMUSZAC_PRZYPISANIE ? R.color.danger_dark : R.color.info_dark));

        // Exactly one input is enabled: the spinner for kind "S", the text field otherwise.
        Uzytki.KontrolkaWlaczonaWidoczna(combo_wartosci_do_wyboru, mInfoDodatkDoPozPrzyjTyp.RODZAJ_INF.equals("S"), true);
        Uzytki.KontrolkaWlaczonaWidoczna(ed_wartosc_info_dodatk, !mInfoDodatkDoPozPrzyjTyp.RODZAJ_INF.equals("S"), true);

        if (mInfoDodatkDoPozPrzyjTyp.RODZAJ_INF.equals("S")) {
            this.OdswiezWartosciCombo();
            int selectedWartoscIndex;
            try {
                // The stored value id is looked up among the cursor rows. A negative index (not
                // found) or any exception leaves the spinner on its default row.
                if (mDokMagPozInf != null) {
                    selectedWartoscIndex = Uzytki.ZnajdzRekordWKursorzeDlaWartosci(
                            mDokMagPozInf.ID_WARTOSCI_INF_POZ_PRZ,
                            ((DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper) ((SimpleCursorAdapter) combo_wartosci_do_wyboru.getAdapter()).getCursor()).getWrappedCursor(), "ID_WARTOSCI_INF_POZ_PRZ");
                    if (selectedWartoscIndex >= 0)  {
                        combo_wartosci_do_wyboru.setSelection(selectedWartoscIndex);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (mDokMagPozInf != null) {
                Uzytki.SetText(ed_wartosc_info_dodatk, mDokMagPozInf.INF_WARTOSC_TEKST);
            }
        }


        // Turns scanner-style input into a barcode event. For example, a field holding
        // mSkanerPrefix + "12345\n" has the prefix, CR and LF stripped, giving "12345". The field
        // is then cleared and BarcodeEvent refills it. The clear itself re-enters this method with
        // empty text, which the length check skips.
        ed_wartosc_info_dodatk.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", s.toString()));
                if (s.length() > 0) {
                    String bufor = s.toString();
                    if (bufor.isEmpty() || bufor.startsWith(mSkanerPrefix)) {
                        if (bufor.endsWith("\r") || bufor.endsWith("\n")) {
                            String barcodeStr = bufor.replaceAll(mSkanerPrefix,"").replaceAll("\\r","").replaceAll("\\n","");
                            s.clear();
                            BarcodeEvent(barcodeStr, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For text kinds the value is taken only when OK is pressed, and the id is
                // cleared. For kind "S" both fields were already set by the spinner listener.
                if (!mInfoDodatkDoPozPrzyjTyp.RODZAJ_INF.equals("S")) {
                    mInfoDodatkParametry.WARTOSC_TEKST = ed_wartosc_info_dodatk.getText().toString();
                    mInfoDodatkParametry.ID_WARTOSCI_INF_POZ_PRZ = null;
                }
                // The result is not guaranteed: wyslijResult may refuse it and keep the screen
                // open.
                wyslijResult(Activity.RESULT_OK);
            }
        });

        Button btn_anuluj = (Button) findViewById(R.id.btn_anuluj);
        btn_anuluj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives Activity.RESULT_CANCELED.
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        // The null check covers the early finish in onCreate, when the views were never bound.
        if (combo_wartosci_do_wyboru != null && combo_wartosci_do_wyboru.getAdapter() instanceof SimpleCursorAdapter) {
            Cursor kursor = ((SimpleCursorAdapter) combo_wartosci_do_wyboru.getAdapter()).getCursor();
            if (kursor != null) {
                kursor.close();
            }
        }
        super.onDestroy();
    }

    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo barcodeEventZrodlo, String barcodeSkaner) {
        // Cleans the code with the inherited OczyscKodKreskowy, shows it in the text field and
        // resets the inherited character buffer.
        barcode = OczyscKodKreskowy(barcode);
        ed_wartosc_info_dodatk.setText(barcode);
        mBufforZnakow = "";
    }

    /**
     * When the type requires a value, both the text and the id must be non-blank after trimming.
     * For example, text "  " with a null id shows a message, sets no result and leaves the screen
     * open.
     */
    private void wyslijResult(int resultOK) {
        Intent resultIntent = new Intent().putExtra(PARAM_DOK_MAG_POZ_INFO_DODATK_PARAMETRY, mInfoDodatkParametry);
        // Only required types are validated; an optional type returns even with both fields empty.
        if (mInfoDodatkDoPozPrzyjTyp.CZY_WYMUSZAC_PRZYPISANIE)
        {
            if ((mInfoDodatkParametry.WARTOSC_TEKST == null || mInfoDodatkParametry.WARTOSC_TEKST.trim().isEmpty())
                    && (mInfoDodatkParametry.ID_WARTOSCI_INF_POZ_PRZ == null || mInfoDodatkParametry.ID_WARTOSCI_INF_POZ_PRZ.trim().isEmpty())) {
                Uzytki.KomunikatProblem(this,"Wartość-treść parametru jest wymagana");
                return;
            }
        }
        setResult(resultOK,resultIntent);
        finish();
    }

    /**
     * Asks for a search fragment of at least two characters and starts the dictionary refresh task
     * with a built URL and that text.
     */
    private void SzukajKontrahentaSzukanyTekstDialog(String nazwa_szukana) {
        final EditText txtUrl = new EditText(this);

        txtUrl.setHint("Minimum 2 znaki");
        if (nazwa_szukana != null) {
            txtUrl.setText(nazwa_szukana);
        }

        new AlertDialog.Builder(this)
                .setTitle("Wyszukiwanie kontrahenta")
                .setMessage("Podaj szukany fragment")
                .setView(txtUrl)
                .setPositiveButton("Szukaj...", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String nazwa = txtUrl.getText().toString();
                        // Input shorter than two characters starts nothing; the dialog is left as
                        // AlertDialog handles it.
                        if (nazwa.length() >= 2) {
                            dialog.dismiss();
                            try {
                                boolean uzywajTymczasowegoAdresuURLPobieraniaSlownikow = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES, false);
                                String tymczasowyAdresuURLPobieraniaSlownikow = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);
                                String strURL = AplikacjaIMag.getInstance().GetRestWSURL();
                                // The test address from preferences is used only when its flag is
                                // on and an address is stored; otherwise the REST URL is used.
                                if (!uzywajTymczasowegoAdresuURLPobieraniaSlownikow || tymczasowyAdresuURLPobieraniaSlownikow == null) {
                                    tymczasowyAdresuURLPobieraniaSlownikow = strURL;
                                }
                                // Ensures exactly one separator before "getdata". A base without a
                                // trailing slash gets one; a base that already ends in a slash is
                                // left as is.
                                if (!tymczasowyAdresuURLPobieraniaSlownikow.endsWith("/"))
                                {
                                    tymczasowyAdresuURLPobieraniaSlownikow += "/";
                                }
                                tymczasowyAdresuURLPobieraniaSlownikow += "getdata";
                                // The activity is passed both as the Context and as the target
                                // that the task holds weakly.
                                new PobierzWartosciDlaInfoDodatkZWebserwisu(DokMagPozInfoEdycjaActivity.this, DokMagPozInfoEdycjaActivity.this,
                                        "Wyszukiwanie kontrahenta", "", true).execute(tymczasowyAdresuURLPobieraniaSlownikow, nazwa);

                            } catch (Exception e) {
                                // Shows the exception message with code 100054, since the task
                                // constructor can throw.
                                Uzytki.KomunikatProblem(DokMagPozInfoEdycjaActivity.this, e.getMessage(), 100054);
                            }
                        }
                    }
                })
                .setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
