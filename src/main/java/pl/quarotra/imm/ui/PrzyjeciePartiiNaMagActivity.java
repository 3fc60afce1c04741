/*
 * Screen for starting a goods receipt, where the user picks a target warehouse, a supplier, one
 * good and a quantity, then saves them as a new warehouse document. The warehouse and supplier
 * come from single-choice dialogs built over database cursors. The good comes from a scanned or
 * typed barcode, the camera, or a picked list entry. The chosen warehouse, supplier and good are
 * kept in three fields that only the Ustaw* methods write, and each of those methods also
 * refreshes its label. On the first resume the user is offered defaults read from the config
 * table. Saving inserts the document and an optional position in one transaction, then opens the
 * new document in the editor and closes this screen.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.KontrahentCursorAdapter;
import pl.quarotra.imm.adapters.MagazynCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class PrzyjeciePartiiNaMagActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "PrzyjPartiiActivity";

    /**
     * Set to true by every BarcodeEvent call; nothing in this class sets it back to false or reads
     * it.
     */
    protected boolean Scaner = false;
    protected DBSlownikiSQLOpenHelper mBazaTowarowa;
    protected DBRoboczaSQLOpenHelper2 mDBRobocza;
    protected TextView tvTowarInfo;
    protected EditText edKodKreskowy;
    protected EditText edIlosc;
    /**
     * Target warehouse for the receipt; null until chosen, and ZapiszNowyDokument needs it set to
     * produce a document.
     */
    private Magazyn mMagazynDocelowy;
    protected TextView tvMagazynDocelowy;
    /**
     * Supplier passed as-is to the document insert, so it may still be null when saving.
     */
    private Kontrahent mKontrahentDostawcaTowaru;
    protected TextView tvKontrahentDostawcaTowaru;

    /**
     * Good to be received; when null the document is saved without a position.
     */
    private ITowar mTowarPrzyjmowany;
    /**
     * True until the defaults question has been shown once; it is kept across recreation by
     * onSaveInstanceState and onRestoreInstanceState, so a rotation does not ask again.
     */
    private boolean mPytanieOWartosciDomyslne = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_przyjecie_partii_na_mag_edycja);
        setTitle("Przyjęcie towaru");

        mBazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        edKodKreskowy = (EditText) findViewById(R.id.edKodKreskowy);
        edIlosc = (EditText) findViewById(R.id.edIlosc);
        tvTowarInfo = (TextView) findViewById(R.id.lbTowarInfo);
        tvKontrahentDostawcaTowaru = (TextView) findViewById(R.id.tvDostawcaInfo);
        tvMagazynDocelowy = (TextView) findViewById(R.id.tvMagazynDocelowyInfo);

        Uzytki.SetViewOnClickListener(findViewById(R.id.btnZapiszIEdytuj), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnuluj), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnSkanujKKAparatem), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWyCzyscKod), this);

        Uzytki.SetKontrolkaWidoczna(findViewById(R.id.panelIlosciInfo), false, true);

        Button btnWybierzMagazyn = (Button) findViewById(R.id.btnWybierzMagazynDocelowy);
        if (btnWybierzMagazyn != null) {
            btnWybierzMagazyn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cursor must stay open while the adapter shows it, so it is
                            // closed only in the dismiss listener set below, not at the end of
                            // this method.
                            final Cursor kursorMagazynow = mDBRobocza.MagazynLista(null,null);
                            MagazynCursorAdapter mca = new MagazynCursorAdapter(PrzyjeciePartiiNaMagActivity.this, R.layout.listview_item_magazyn, kursorMagazynow);

                            AlertDialog alertDialog = new AlertDialog.Builder(PrzyjeciePartiiNaMagActivity.this)
                                    .setTitle("Wybór magazynu docelowego przyjęcia")
                                    .setSingleChoiceItems(mca, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Magazyn mag = null;
                                            // The adapter's item is cast straight to Magazyn, so
                                            // the adapter must return model objects rather than
                                            // cursor rows.
                                            Object selectedItem = ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
                                            if (selectedItem != null)
                                                mag = (Magazyn) selectedItem;
                                            // Only remembers the tapped row; the warehouse is
                                            // applied when OK is pressed, so Cancel leaves the
                                            // previous choice in place.
                                            _lMagazynDocel = mag;
                                        }
                                    })
                                    .setPositiveButton(getText(R.string.str_Ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // If OK is pressed with no row tapped, this passes
                                                    // null and clears the current warehouse and its
                                                    // label.
                                                    UstawMagazynDocelowy(_lMagazynDocel);
                                                }
                                            }
                                    )
                                    .setNegativeButton(getText(R.string.str_Anuluj),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    ).show();
                            // Runs on every way the dialog closes (OK, Cancel, back or outside
                            // tap), so the cursor is closed exactly once in each case.
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    kursorMagazynow.close();
                                }
                            });
                        }

                        // Lives in the listener object, so a value tapped in an earlier dialog is
                        // still held when the button is pressed again.
                        private Magazyn _lMagazynDocel = null;
                    }
            );
        }
        Button btnWybierzDostawce = (Button) findViewById(R.id.btnWybierzDostawce);
        if (btnWybierzDostawce != null) {
            btnWybierzDostawce.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same pattern as the warehouse picker: the cursor stays open for the
                            // adapter and is closed only when the dialog is dismissed.
                            final Cursor kursorKontrahentow = mDBRobocza.KontrahentLista(null,null,null);
                            KontrahentCursorAdapter kca = new KontrahentCursorAdapter(
                                    PrzyjeciePartiiNaMagActivity.this,
                                    R.layout.listview_kontrahenci_lista_wybor_item_row,
                                    kursorKontrahentow, null);

                            AlertDialog alertDialog = new AlertDialog.Builder(PrzyjeciePartiiNaMagActivity.this)
                                    .setTitle("Wybór dostawcy towaru")
                                    .setSingleChoiceItems(kca, -1, new DialogInterface.OnClickListener()
                                    {
                                         @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Kontrahent kontrah = null;
                                            Object selectedItem = ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
                                            if (selectedItem != null)
                                                kontrah = (Kontrahent) selectedItem;
                                            // Remembered until OK; if OK comes with no row tapped,
                                            // UstawDostawcePrzyjecia gets null and the supplier is
                                            // cleared.
                                            _lKontrahent = kontrah;
                                        }
                                    })
                                    .setPositiveButton(getText(R.string.str_Ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    UstawDostawcePrzyjecia(_lKontrahent);
                                                }
                                            }
                                    )
                                    .setNegativeButton(getText(R.string.str_Anuluj),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    ).show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    kursorKontrahentow.close();
                                }
                            });


                        }

                        private Kontrahent _lKontrahent = null;
                    }
            );
        }

        // Handles a hardware scanner that types into the field: a code is taken only once the text
        // starts with mSkanerPrefix and ends with a carriage return or newline.
        edKodKreskowy.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable edit) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", edit.toString()));
                if (edit.length() > 0) {
                    String zawartoscEdita = edit.toString();

                    if ((zawartoscEdita.isEmpty() || zawartoscEdita.startsWith(mSkanerPrefix))&&(zawartoscEdita.endsWith("\r") || zawartoscEdita.endsWith("\n")))
                    {
                        // replaceAll treats mSkanerPrefix as a regular expression and removes
                        // every match, not only the leading one.
                        String kod = zawartoscEdita.replaceAll(mSkanerPrefix, "");
                        kod = kod.replaceAll("\\r", "");
                        kod = kod.replaceAll("\\n", "");
                        // Clearing the field fires this watcher again with empty text, which the
                        // length check above ignores, so each scan is handled once.
                        edit.clear();
                        BarcodeEvent(kod, BaseActivity.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        getResources();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        try {
            // The checks are separate ifs rather than else-ifs, but each compares one id, so only
            // one branch runs per click.
            if (id == R.id.btnZapiszIEdytuj) {
                Integer idDok = ZapiszNowyDokument();
                // A null id means the save failed and was already reported, so the screen stays
                // open with its input intact.
                if (idDok == null)
                    return;
                // Sent before the editor is opened so that any local receiver for this action can
                // close itself.
                LocalBroadcastManager.getInstance(PrzyjeciePartiiNaMagActivity.this).sendBroadcast(new Intent().setAction("NOWY_DOKUMENT_DIALOG_FINISH"));

                Intent focIntent = new Intent(getBaseContext(), DokMagPrzegladEdycjaTabbedActivity.class);
                focIntent.putExtra("ARG_DM_ID", idDok);
                startActivity(focIntent);
                finish();

            }
            if (id == R.id.btnAnuluj)
                finish();
            if (id == R.id.btnSkanujKKAparatem) {
                SkanujKodKreskowyKamera(null);
            }
            if (id == R.id.btnWyCzyscKod) {
                edKodKreskowy.setText("");
                UstawTowarDoPrzyjecia(null);
            }

        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the defaults question appear only once per screen instance, not on every return to
        // the foreground.
        if (!mPytanieOWartosciDomyslne)
            return;
        mPytanieOWartosciDomyslne = false;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("Nowe przyjęcie - parametry domyślne")
                .setMessage("Czy ustawić parametry domyślne dla nowego dokumentu przyjęcia?")
                .setNegativeButton(R.string.str_Nie, null)
                .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The steps run in order (warehouse, good, supplier), so an exception in a
                        // later step leaves the earlier defaults applied and skips the rest.
                        try {
                            Konfig konf = mDBRobocza.KonfigItem("MAGAZYN_MATERIALOW");
                            if (konf != null)
                            {
                                Magazyn mag = mDBRobocza.MagazynItem(konf.KONFIG_WARTOSC);
                                UstawMagazynDocelowy(mag);
                            }

                            konf = mDBRobocza.KonfigItem("TOWAR_DOMYSLNY");
                            if (konf != null)
                            {
                                // An empty good id in the config is an error with code 100175; it
                                // is thrown and handled below, and the supplier default is then
                                // not applied.
                                if (TextUtils.isEmpty(konf.KONFIG_WARTOSC))
                                    throw BledyObsluga.StworzWyjatek("Identyfikator towaru domyślnego dla przyjęcia jest pusty", 100175);

                                // The config holds the good's external id; it is first turned into
                                // the internal TOW_ID and then into the full TowarEx.
                                TowarEx tow = mBazaTowarowa.TowarExZwroc(mBazaTowarowa.TowarExZwrocTOW_ID_From_ID_TOWARU(konf.KONFIG_WARTOSC).intValue());
                                UstawTowarDoPrzyjecia(tow);
                            }

                            konf = mDBRobocza.KonfigItem("DOSTAWCA_DOMYSLNY");
                            if (konf != null)
                            {
                                Kontrahent dostawca = mDBRobocza.KontrahentItem(konf.KONFIG_WARTOSC);
                                UstawDostawcePrzyjecia(dostawca);
                            }
                        }catch (Exception ex){
                            ExceptionHandler.HandleException(PrzyjeciePartiiNaMagActivity.this, ex);
                        }
                    }
                });

        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the flag before the base call, so it goes into the bundle the framework keeps.
        savedInstanceState.putBoolean("onPytanieOWartosciDomyslne", mPytanieOWartosciDomyslne);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls onRestoreInstanceState before onResume, so a restored false stops the
        // question from appearing again; a missing key defaults to true.
        mPytanieOWartosciDomyslne = savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true);
    }


    public void btnWybierzTowarOnClick(View view) {
        // The same resource request code is checked in onActivityResult to recognise the list's
        // answer.
        int reqCode = getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE);
        WybierzTowarZListy(reqCode);
    }

    protected void WyszukajTowar(String kodKreskowy) {
        SchowajKlawiature(300);
        // A lookup result of null passes through UstawTowarDoPrzyjecia and clears the held good
        // and its description.
        ITowar mTowar = mBazaTowarowa.ZnajdzTowarDlaKodu(kodKreskowy);
        UstawTowarDoPrzyjecia(mTowar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE))&&(resultCode == RESULT_OK)){
            String kodZListy = data.getStringExtra(getString(R.string.KOD_KRESKOWY));
            TowarEx wybranyTowar = (TowarEx) data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
            // With no code in the result, the returned TowarEx is applied directly and the field
            // gets the empty or null code; with a code, the good is found again by barcode through
            // BarcodeEvent.
            if ((kodZListy == null)||(kodZListy.isEmpty()))
            {
                try {
                    edKodKreskowy.setText(kodZListy);
                    UstawTowarDoPrzyjecia(wybranyTowar);
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(this, ex);
                }
            }else{
                // Marked as a manual read, so the list pick takes the same path as a scan: clean
                // the code, show it, then look up the good.
                BarcodeEvent(kodZListy, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE,null);
            }
        }else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wywoływane po odebraniu kodu kreskowego
     *
     * @param kod kod kreskowy
     */
    @Override
    public void BarcodeEvent(String kod, BaseActivity.BarcodeEventZrodlo aZrodlo, String aScanResultStr) {
        Scaner = true;
        // The code is cleaned before it is both shown in the field and used for the lookup, so
        // both use the same value.
        kod = OczyscKodKreskowy(kod);
        Uzytki.SetText(edKodKreskowy, kod);
        try {
            WyszukajTowar(kod);
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
        // Cleared after every event, even when the lookup threw, so the next code starts from an
        // empty buffer.
        mBufforZnakow = "";
    }

    /**
     * Whole numbers are shown without decimals, fractions with three places rounded half up. For
     * example 5 gives "5" and 1.2345 gives "1.235". The remainder is compared ignoring scale, so
     * a remainder like 0.000 from 5.000 takes the first branch and shows "5".
     */
    protected void UstawIlosc(BigDecimal ilosc) {
        BigDecimal bigDecIlosc = ilosc.remainder(new BigDecimal("1"));

        if ((bigDecIlosc.compareTo(BigDecimal.ZERO) == 0))
            edIlosc.setText("" + ilosc.intValue());
        else
            edIlosc.setText(ilosc.setScale(3, BigDecimal.ROUND_HALF_UP).toString());
    }

    protected void UstawMagazynDocelowy(Magazyn mag)
    {
        // Passing null clears both the field and the label.
        mMagazynDocelowy = mag;
        String s;
        s = mMagazynDocelowy == null ? "" : "" + mMagazynDocelowy.ID_MAGAZYNU +
                " - " + mMagazynDocelowy.NAZWA_MAGAZYNU;
        tvMagazynDocelowy.setText(s);
    }
    protected void UstawInfoOTowarze(ITowar aTowar) {
        String s;
        if (aTowar != null)
            s = String.format("Nazwa towaru: %s. Symbol: %s. Jednostka-ewid.: %s", aTowar.getNAZWA_TOWARU(), aTowar.getSYMBOL(), aTowar.getSYMBOL_JED());
        else s = "";
        tvTowarInfo.setText(s);
    }

    protected void UstawTowarDoPrzyjecia(ITowar ATowar) {
        // Keeps the held good and its description label in step; no other code in this class
        // writes mTowarPrzyjmowany.
        mTowarPrzyjmowany = ATowar;
        UstawInfoOTowarze(ATowar);
    }

    protected void UstawDostawcePrzyjecia(Kontrahent ATowar) {
        mKontrahentDostawcaTowaru = ATowar;
        String s;
        // Shown as full name, then symbol, e.g. "name - symbol"; null gives an empty label.
        s = mKontrahentDostawcaTowaru == null ? "" : "" + mKontrahentDostawcaTowaru.NAZWA_PELNA +
                " - " + mKontrahentDostawcaTowaru.SYMBOL;
        tvKontrahentDostawcaTowaru.setText(s);
    }

    public Integer ZapiszNowyDokument() {
        Integer id = null;
        try {
            // The document type symbol comes from shared preferences and falls back to "PZ" when
            // none is set.
            String symbKwituPZ = AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    R.string.PREF_KEY_SYMBOL_KWITU_DOK_MAG_PRZYJECIA,
                    "PZ");
            TypDokumentu aTypDok = mDBRobocza.TypDokumentuItem(symbKwituPZ);
            try {
                // The header and position inserts share one transaction: if any step throws before
                // setTransactionSuccessful, endTransaction in the finally block rolls both back
                // and the method returns null.
                mDBRobocza.getDB().beginTransaction();
                Integer idDok = mDBRobocza.DokMagInsertDlaKTH(aTypDok,
                        mMagazynDocelowy.ID_MAGAZYNU, mKontrahentDostawcaTowaru);
                if (mTowarPrzyjmowany != null) {
                    // The good is reloaded by TOW_ID as TowarEx because the position insert needs
                    // that type, while the held value is only an ITowar.
                    TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(mTowarPrzyjmowany.getTOW_ID());
                    BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
                    // A position is added only when the good exists and the quantity parses and is
                    // above zero; an empty quantity or 0 still saves the document without a
                    // position.
                    if ((towarEx != null) && (ilosc != null) && (ilosc.compareTo(BigDecimal.ZERO) > 0)) {
                        mDBRobocza.DokMagPozInsert(idDok, towarEx, null, ilosc);
                    }
                }
                mDBRobocza.getDB().setTransactionSuccessful();
                Uzytki.ToastWycentrowany("Dodano dokument: " + mDBRobocza.DokMagItem(idDok).NUMER_DOK_MAG, true);
                // identyfikator zwracany tylko po pomyślnym zapisie całego dokumentu
                id = idDok;
            } catch (Exception ex) {
                ExceptionHandler.HandleException(this, ex);
            } finally {
                mDBRobocza.getDB().endTransaction();
            }
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
        return id;
    }

    public void btnIloscZmien_OnClick(View view) {
        try {
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
            String lTag = (String) view.getTag();
            // Text that does not parse is replaced with the parsed zero and no change is applied.
            if (ilosc == null) {
                ilosc = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(),true);
                edIlosc.setText(ilosc.toString());
                return;
            }

            int id = view.getId();

            // Only these four button ids change the value; any other id just reformats the current
            // quantity through UstawIlosc. No lower bound is applied, so pressing minus on "0"
            // gives "-1".
            if (id == R.id.btnIloscOdejmijJeden)
                ilosc = ilosc.subtract(new BigDecimal("1"));
            else if (id == R.id.btnIloscDodajJeden)
                ilosc = ilosc.add(new BigDecimal("1"));
            else if (id== R.id.btnIloscPomnozDziesiec)
                ilosc = ilosc.multiply(new BigDecimal("10"));
            else if (id== R.id.btnIloscPomnozSto)
                ilosc = ilosc.multiply(new BigDecimal("100"));
            // For example "2.5" with plus one becomes 3.5 and shows "3.500", while "2.5" times ten
            // becomes 25.0 and shows "25".
            UstawIlosc(ilosc);
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }
}
