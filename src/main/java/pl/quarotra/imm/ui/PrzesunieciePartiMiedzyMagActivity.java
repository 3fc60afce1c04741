/*
 * Builds a warehouse transfer document that moves one item, or a batch identified by a barcode,
 * from a source warehouse to a target warehouse. The user picks both warehouses in list dialogs,
 * or takes defaults from configuration when the screen first resumes, then scans or picks an item.
 * A scanned code that starts with the configured batch prefix becomes a TowarSpecjalnyKodPartii
 * placeholder held in mPartia; any other code is looked up in the item dictionary. The chosen
 * warehouses, mTowarPrzesuwany and mPartia are shared state that ZapiszNowyDokument reads to write
 * the header and an optional position in one transaction. After a successful save the screen
 * broadcasts, opens the document editor and closes.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.MagazynCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Implements View.OnClickListener so one onClick dispatches by view id for the buttons registered
 * in onCreate.
 */
public class PrzesunieciePartiMiedzyMagActivity extends BaseActivity implements View.OnClickListener {
    protected EditText edKodKreskowy;

    protected DBRoboczaSQLOpenHelper2 mDBRobocza;
    protected DBSlownikiSQLOpenHelper mBazaTowarowa;
    protected EditText edIlosc;
    protected TextView tvTowarInfo;
    protected LinearLayout panelIlosciInfo;
    protected TextView tvMagazynZrodlowy;
    protected TextView tvMagazynDocelowy;
    protected Button  btnMagazynZrodlowy;
    protected Button  btnMagazynDocelowy;
    protected Button btnZamienMagazyny;
    protected boolean Scaner=false;
    /**
     * Item to move; null means none chosen. Read by UstawInfoOTowarze for the label and by
     * ZapiszNowyDokument to add a position.
     */
    private ITowar mTowarPrzesuwany;
    private Magazyn mMagazynDocelowy;
    private Magazyn mMagazynZrodlowy;
    /**
     * Set only when a scanned code starts with the batch prefix. Its KOD_KRESKOWY_PARTII is
     * written to the position and to the position's extra info on save.
     */
    private TowarSpecjalnyKodPartii mPartia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_przesuniecie_partii_miedzy_mag_edycja); //inflate
        setTitle("Przesunięcie partii towaru");

        //dane towarowe / bazde
        mBazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        // Both database helpers come from the application singleton, so this screen works on the
        // same instances as the rest of the app.
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        //komnotenty UI
        edKodKreskowy = (EditText)findViewById(R.id.edKodKreskowy);
        edIlosc = (EditText)findViewById(R.id.edIlosc);
        tvTowarInfo=(TextView)findViewById(R.id.lbTowarInfo);
        panelIlosciInfo=(LinearLayout)findViewById(R.id.panelIlosciInfo);
        tvMagazynZrodlowy =(TextView)findViewById(R.id.tvMagazynZrodlowyInfo);
        tvMagazynDocelowy =(TextView)findViewById(R.id.tvMagazynDocelowyInfo);
        btnMagazynZrodlowy =(Button)findViewById(R.id.btnWybierzMagazynZrodlowy);
        btnMagazynDocelowy =(Button)findViewById(R.id.btnWybierzMagazynDocelowy);
        btnZamienMagazyny = (Button)findViewById(R.id.btnZamienMagazyny);

        Uzytki.SetViewOnClickListener(findViewById(R.id.btnZamienMagazyny),this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnZapiszIEdytuj),this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnuluj),this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnSkanujKKAparatem),this);

        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWyCzyscKod),this);

        //ukryj panel informacji i ilości
        Uzytki.SetKontrolkaWidoczna(findViewById(R.id.panelIlosciInfo), false, true);
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        if (panelIlosciInfo!=null) panelIlosciInfo.setVisibility(View.GONE);


        if (btnMagazynZrodlowy !=null) btnMagazynZrodlowy.setOnClickListener (new View.OnClickListener() {
            // Kept in the listener object rather than per dialog, so a pick survives between
            // openings. Pressing OK without tapping a row reuses the previous pick, or passes null
            // the first time, which clears the source.
            private Magazyn _lMagazynZrodlo;

            @Override
            public void onClick(View v) {
                // Each click opens a fresh cursor. The dismiss listener below hands null to
                // changeCursor, which closes it whichever button ends the dialog.
                MagazynCursorAdapter lMagazynCursorAdapter = new MagazynCursorAdapter(PrzesunieciePartiMiedzyMagActivity.this, R.layout.listview_item_magazyn, mDBRobocza.MagazynLista(null,null));
                new AlertDialog.Builder(PrzesunieciePartiMiedzyMagActivity.this)
                        .setTitle("Wybór magazynu źródłowy")
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                lMagazynCursorAdapter.changeCursor(null);
                            }
                        })
                        .setSingleChoiceItems(lMagazynCursorAdapter, -1,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cast expects MagazynCursorAdapter.getItem to return a
                                // Magazyn; a null item stores null, which later clears the label.
                                Object item = ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
                                _lMagazynZrodlo=(item!=null?(Magazyn)item:null);
                            }
                        })
                        .setPositiveButton(getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PrzesunieciePartiMiedzyMagActivity.this.UstawMagazynZrodlowy(_lMagazynZrodlo);
                            }
                        })
                        .setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });


        //listener na kliknięcie przycisku wyboru magazynu docelowego
        if (btnMagazynDocelowy !=null) btnMagazynDocelowy.setOnClickListener(new View.OnClickListener() {
            // Same persistence as the source listener: the last pick is reused if OK is pressed
            // without tapping a row.
            private Magazyn _lMagazynDocelowy;

            @Override
            public void onClick(View v) {
                MagazynCursorAdapter lMagazynCursorAdapter = new MagazynCursorAdapter(PrzesunieciePartiMiedzyMagActivity.this, R.layout.listview_item_magazyn, mDBRobocza.MagazynLista(null, null));
                new AlertDialog.Builder(PrzesunieciePartiMiedzyMagActivity.this)
                        .setTitle("Wybór magazynu docelowego")
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                lMagazynCursorAdapter.changeCursor(null);
                            }
                        })
                        .setSingleChoiceItems(lMagazynCursorAdapter, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Object item = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                                _lMagazynDocelowy = (item != null ? (Magazyn) item : null);
                            }
                        })
                        .setPositiveButton(getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The value may be null, in which case UstawMagazynDocelowy clears
                                // the target and its label.
                                PrzesunieciePartiMiedzyMagActivity.this.UstawMagazynDocelowy(_lMagazynDocelowy);
                            }
                        })
                        .setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });


        View btnSkanuj = findViewById(R.id.btnSkanujKKAparatem);
        // A View holds a single click listener, so if the earlier registration set one it is
        // replaced here. Both paths call SkanujKodKreskowyKamera(null).
        if (btnSkanuj!=null) btnSkanuj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SkanujKodKreskowyKamera(null);
            }
        });

        getResources(); //pobierz zasoby
    }

    @Override
    public void onClick(View widok) {
        int id = widok.getId();
        try {
            if (id == R.id.btnZamienMagazyny) {
                // Swaps through a temporary so both setters refresh their labels; null values swap
                // too, e.g. a set source with no target becomes no source and that target.
                Magazyn lMagTemp = this.mMagazynZrodlowy;
                this.UstawMagazynZrodlowy(this.mMagazynDocelowy);
                this.UstawMagazynDocelowy(lMagTemp);
            } else if (id == R.id.btnZapiszIEdytuj) {
                // Null means the save failed and was already reported, so the screen stays open
                // with its input intact.
                Integer DokMagId = ZapiszNowyDokument();
                if (DokMagId == null) return;
                // Other screens can listen for this local action to close themselves once the
                // document exists.
                Intent bcIntent = new Intent().setAction("NOWY_DOKUMENT_DIALOG_FINISH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(bcIntent); // wysłanie powiadomienia zwrotnego do innych aktywności

                Intent intent = new Intent(getBaseContext(), DokMagPrzegladEdycjaTabbedActivity.class);
                // The editor receives the new document id under ARG_DM_ID.
                intent.putExtra("ARG_DM_ID",DokMagId);
                startActivity(intent);
                this.finish();
            } else if (id == R.id.btnWyCzyscKod) {
                edKodKreskowy.setText("");
                // Passing null also drops mPartia, so a cleared field cannot leave a batch code
                // behind for the save.
                UstawTowarDoPrzesuniecia(null);
            } else if (id == R.id.btnAnuluj) {
                this.finish();
            } else if (id == R.id.btnSkanujKKAparatem) {
                SkanujKodKreskowyKamera(null);
            }
        }
        catch(Exception err){
            ExceptionHandler.HandleException(this, err);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks about defaults once per screen. The flag is saved across recreation, so rotating
        // the device does not ask again.
        if (!mPytanieOWartosciDomyslne) return;

        // Cleared before the dialog shows, so later resumes while the screen lives do not ask
        // again.
        mPytanieOWartosciDomyslne =false;

        new AlertDialog.Builder(this)
                .setTitle("Nowe przesunięcie - parametry domyślne")
                .setMessage("Czy ustawić parametry domyślne dla nowego dokumentu przesunięcia?")
                .setNegativeButton(R.string.str_Nie, null)
                .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            // Each key's value is a warehouse id resolved through MagazynItem. A
                            // missing key leaves the current choice unchanged.
                            Konfig lKonfigItem = PrzesunieciePartiMiedzyMagActivity.this.mDBRobocza.KonfigItem("MAGAZYN_MATERIALOW");
                            if (lKonfigItem != null) {
                                PrzesunieciePartiMiedzyMagActivity.this.UstawMagazynZrodlowy(PrzesunieciePartiMiedzyMagActivity.this.mDBRobocza.MagazynItem(lKonfigItem.KONFIG_WARTOSC)); //zamienić wartość na obiekt mag
                            }

                            Konfig lKonfigItemM = PrzesunieciePartiMiedzyMagActivity.this.mDBRobocza.KonfigItem("MAGAZYN_PRODUKCYJNY");
                            if (lKonfigItemM != null) {
                                PrzesunieciePartiMiedzyMagActivity.this.UstawMagazynDocelowy(PrzesunieciePartiMiedzyMagActivity.this.mDBRobocza.MagazynItem(lKonfigItemM.KONFIG_WARTOSC)); //zamienić wartość na obiekt mag
                            }
                        } catch (Exception err) {
                            ExceptionHandler.HandleException(PrzesunieciePartiMiedzyMagActivity.this, err);
                        }
                    }
                })
                .show();
    }

    /**
     * Defaults to true, so the first onResume of a new screen asks the question.
     */
    private boolean mPytanieOWartosciDomyslne =true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("onPytanieOWartosciDomyslne", mPytanieOWartosciDomyslne);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to true when the key is absent from the bundle.
        mPytanieOWartosciDomyslne = savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true);
    }

    protected void UzupelnijDaneOTowarze(ITowar rekordTowaru) throws Exception {
        WyszukajTowar(rekordTowaru);
    }

    public void btnIloscZmien_OnClick(View v) {
        try {
            // A null parse result resets the field to zero, formatted by the same helper, and
            // skips the step.
            BigDecimal lIloscPopr = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            String lTag = (String) v.getTag();
            if (lIloscPopr == null) {
                BigDecimal lnumber = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);
                edIlosc.setText(lnumber.toString());
                return;
            }

            int id = v.getId();
            // No bound is applied, so 0 minus one gives -1, and repeated ×100 grows without limit.
            if (id == R.id.btnIloscOdejmijJeden){
                lIloscPopr=lIloscPopr.subtract(new BigDecimal("1"));
            }else if (id == R.id.btnIloscDodajJeden) {
                lIloscPopr=lIloscPopr.add(new BigDecimal("1"));
            }else if (id == R.id.btnIloscPomnozDziesiec) {
                lIloscPopr=lIloscPopr.multiply(new BigDecimal("10"));
            }else if (id == R.id.btnIloscPomnozSto) {
                lIloscPopr=lIloscPopr.multiply(new BigDecimal("100"));
            }

            edIlosc.setText(lIloscPopr.toString());
        } catch (Exception err) {
            ExceptionHandler.HandleException(this, err);
        }
    }

    public void btnWybierzTowarOnClick(View widok) {
        try {
            // The request code comes from an integer resource; onActivityResult compares against
            // the same resource.
            startActivityForResult(new Intent(this, WyborTowaruActivity.class), this.getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));
        } catch (Exception err) {
            ExceptionHandler.HandleException(this, err);
        }
    }

    protected void WyszukajTowar(String kod) throws Exception{
        // Looks up the code in the item dictionary; a null result is ignored by the overload
        // below.
        WyszukajTowar(mBazaTowarowa.ZnajdzTowarDlaKodu(kod));
    }

    protected void WyszukajTowar(ITowar rekordTowaru){
        // Hides the keyboard before the null check, so it closes even when nothing was found.
        SchowajKlawiature(300);
        if (rekordTowaru==null) {
            return;
        }

        UstawTowarDoPrzesuniecia(rekordTowaru);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE)) {
            if (resultCode == Activity.RESULT_OK) {
                // A returned barcode goes through BarcodeEvent like a manual entry, so the batch
                // prefix check applies. Without one, the serialized TowarEx is used.
                String kod = data.getStringExtra(getString(R.string.KOD_KRESKOWY));
                if (kod == null || kod.isEmpty()) {
                    TowarEx rekordTowaru = (TowarEx) data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
                    try {
                        // The picked record is applied after this call, so anything BarcodeEvent
                        // sets from the empty code is replaced by the chosen item.
                        BarcodeEvent(kod, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                        UzupelnijDaneOTowarze(rekordTowaru);
                    } catch (Exception err) {
                        ExceptionHandler.HandleException(this, err);
                    }
                } else {
                    BarcodeEvent(kod, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                }
            }
        }
        else{
            // Request codes other than item selection go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void BarcodeEvent(String kod, BarcodeEventZrodlo zrodlo, String inneDane) {
        Scaner=true;
        String lKodOczyszczony = OczyscKodKreskowy(kod);
        // The field shows the cleaned code, and the dictionary lookup below reads it back.
        edKodKreskowy.setText(lKodOczyszczony);

        try {
            //jeśli w kodzie znajduje się prefix PARTI
            Konfig prf =mDBRobocza.KonfigItem("POCZATEK_KRESKOWY_PARTII");
            // With no prefix configured, or an empty one, every code goes to the dictionary
            // lookup.
            if (prf!=null){
                if (!TextUtils.isEmpty(prf.KONFIG_WARTOSC)){
                    String s = lKodOczyszczony;
                    // Example: with prefix "P", code "P123" builds a placeholder whose basic code
                    // is "P" and batch code is "P123". Its label shows "KOD PARTII", since that
                    // getter ignores the name passed here.
                    if (s.startsWith(prf.KONFIG_WARTOSC)) {
                        TowarSpecjalnyKodPartii lPartia = mPartia= new TowarSpecjalnyKodPartii(0,null, "PARTIA TOWARU O PODANYM KODZIE", prf.KONFIG_WARTOSC, lKodOczyszczony);
                        WyszukajTowar(lPartia);
                        return;
                    }
                }
            }

            WyszukajTowar(edKodKreskowy.getText().toString());
        }
        catch(Exception err){
            ExceptionHandler.HandleException(this, err);
        }
        finally{
            // Runs on success, early return and error alike, so each event starts with an empty
            // character buffer.
            mBufforZnakow = "";
        }
    }

    protected void setIlosc(BigDecimal lIloscPopr) {
        // A whole number is shown without decimals, e.g. 4.000 gives "4"; otherwise three places
        // HALF_UP, e.g. 2.3456 gives "2.346". intValue keeps only the low 32 bits, so the
        // whole-number path expects quantities within int range.
        if (lIloscPopr.remainder(new BigDecimal("1")).compareTo(BigDecimal.ZERO) == 0){
            edIlosc.setText(String.valueOf(lIloscPopr.intValue()));
        }
        else edIlosc.setText(lIloscPopr.setScale(3, RoundingMode.HALF_UP).toString());
    }

    protected void UstawMagazynZrodlowy(Magazyn lMagazynZrodlo) {
        mMagazynZrodlowy = lMagazynZrodlo;
        // The label reads "id - name", or is empty for null.
        tvMagazynZrodlowy.setText((mMagazynZrodlowy !=null? (mMagazynZrodlowy.ID_MAGAZYNU +" - "+ mMagazynZrodlowy.NAZWA_MAGAZYNU):""));
    }

    protected void UstawMagazynDocelowy(Magazyn lMagDocel) {
        mMagazynDocelowy = lMagDocel;
        tvMagazynDocelowy.setText((mMagazynDocelowy !=null? (mMagazynDocelowy.ID_MAGAZYNU +" - "+ mMagazynDocelowy.NAZWA_MAGAZYNU):""));
    }

    protected void UstawInfoOTowarze(){
        if (mTowarPrzesuwany !=null){
            // Lines are split with \r\n. For a batch placeholder, symbol and unit are null and
            // String.format prints them as "null".
            tvTowarInfo.setText(String.format("%s\r\nSymbol: %s.\r\n Jedn. ewidencyjna: %s", mTowarPrzesuwany.getNAZWA_TOWARU(), mTowarPrzesuwany.getSYMBOL(), mTowarPrzesuwany.getSYMBOL_JED()));
        }
        else{
            tvTowarInfo.setText("");
        }
    }

    protected void UstawTowarDoPrzesuniecia(ITowar prTowarPrzesuwany){
        mTowarPrzesuwany =prTowarPrzesuwany;
        // Only a null item drops the batch; setting another item leaves mPartia as it was.
        if (mTowarPrzesuwany ==null) mPartia=null;
        UstawInfoOTowarze();
    }

    /**
     * Returns the new document id, or null after any failure, which has already been passed to
     * ExceptionHandler.
     */
    public Integer ZapiszNowyDokument() {
        Integer lDokMagId = null;

        try {
            // The document type symbol comes from preferences and defaults to "MM-".
            String symbol = AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    R.string.PREF_KEY_SYMBOL_KWITU_DOK_MAG_PRZESUNIECIA,
                    "MM-");

            TypDokumentu lTypDokumentu = mDBRobocza.TypDokumentuItem(symbol);

            try {
                // The header, the position and its extra info share one transaction. If
                // setTransactionSuccessful is not reached, endTransaction in finally rolls all of
                // them back.
                mDBRobocza.getDB().beginTransaction();

                // Both warehouses must be set. A null one throws here, is handled by the inner
                // catch, and the method returns null with nothing committed.
                lDokMagId = mDBRobocza.DokMagInsertMM(lTypDokumentu, mMagazynZrodlowy.ID_MAGAZYNU, mMagazynDocelowy.ID_MAGAZYNU);
                if (mTowarPrzesuwany !=null){
                    // Reloads the full item record by id. For a batch placeholder getTOW_ID
                    // returns 0, so the lookup uses id 0.
                    TowarEx lT = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(mTowarPrzesuwany.getTOW_ID());
                    if (lT!=null){
                        BigDecimal lIlosc=BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
                        // The batch code is stored with the position for batches; plain items get
                        // null.
                        Integer lIdPozycji=this.mDBRobocza.DokMagPozInsert(lDokMagId, lT, (mPartia!=null?mPartia.KOD_KRESKOWY_PARTII:null), lIlosc);
                        if (mPartia!=null){
                            // The extra-info type id is read from configuration. Without that key,
                            // the position is saved but no batch info row is added.
                            Konfig guid = this.mDBRobocza.KonfigItem("KOD_KRESKOWY_PARTII_GUID");
                            if (guid!=null){
                                SlInfDodatkDoPozPrzyjTypy lTyp = this.mDBRobocza.SlInfDodatkDoPozPrzyjTypyItem(guid.KONFIG_WARTOSC);
                                this.mDBRobocza.DokMagPozInfInsertUpdate(lIdPozycji, lTyp, mPartia.KOD_KRESKOWY_PARTII, null, null);
                            }
                        }
                    }
                }
                mDBRobocza.getDB().setTransactionSuccessful();
                Uzytki.ToastWycentrowany("Dodano dokument: " + mDBRobocza.DokMagItem(lDokMagId).NUMER_DOK_MAG, true);
            } catch (Exception err) {
                ExceptionHandler.HandleException(this, err);
                lDokMagId = null;
            } finally {
                mDBRobocza.getDB().endTransaction();
            }
        } catch (Exception err) {
            ExceptionHandler.HandleException(this, err);
        }

        return lDokMagId;
    }

    public static class TowarSpecjalnyKodPartii implements ITowar {
        Integer TOW_ID;
        String ID_TOWARU;
        String NAZWA_TOWARU;
        String KOD_KRESKOWY_PODSTAWOWY;
        String KOD_KRESKOWY_PARTII;

        public TowarSpecjalnyKodPartii(Integer TOW_ID, String ID_TOWARU, String NAZWA_TOWARU, String KOD_KRESKOWY_PODSTAWOWY, String KOD_KRESKOWY_PARTII) {
            this.TOW_ID = TOW_ID;
            this.ID_TOWARU = ID_TOWARU;
            this.NAZWA_TOWARU = NAZWA_TOWARU;
            this.KOD_KRESKOWY_PODSTAWOWY = KOD_KRESKOWY_PODSTAWOWY;
            this.KOD_KRESKOWY_PARTII = KOD_KRESKOWY_PARTII;
        }

        @Override
        public int getTOW_ID() {
            // Returns 0 whatever id was passed to the constructor.
            return 0;
        }

        @Override
        public String getID_TOWARU() {
            return null;
        }

        @Override
        public String getNAZWA_TOWARU() {
            // A fixed label, not the NAZWA_TOWARU given to the constructor.
            return "KOD PARTII";
        }

        @Override
        public BigDecimal getCENA() {
            return null;
        }

        @Override
        public BigDecimal getSTAN_MAGAZYNU() {
            return null;
        }

        @Override
        public BigDecimal ILOSC_JEDN_ZAKUPU() {
            return null;
        }

        @Override
        public boolean getCZY_ILOSC_ULAMKOWA() {
            return false;
        }

        @Override
        public boolean getCZY_OPAK_ZWROT() {
            return false;
        }

        @Override
        public String getOPAK_ZWROT_ID_TOWARU() {
            return null;
        }

        @Override
        public BigDecimal getILOSC_OPAK_TRANSP() {
            return null;
        }

        @Override
        public String getGRAMATURA() {
            return null;
        }

        @Override
        public int LICZBA_KODOW_KRESK() {
            return 0;
        }

        @Override
        public String getKOD_KRESKOWY_PODSTAWOWY() {
            // Holds the configured batch prefix that BarcodeEvent passes in, not the full scanned
            // code.
            return KOD_KRESKOWY_PODSTAWOWY;
        }

        @Override
        public List<IKodKreskowy> getKODY_KRESKOWE() {
            return null;
        }

        @Override
        public boolean getCZY_KOMPLET() {
            return false;
        }

        @Override
        public String getSYMBOL_JED() {
            return null;
        }

        @Override
        public String getSYMBOL() {
            return null;
        }

        @Override
        public boolean getCZY_PRASA() {
            return false;
        }

        @Override
        public boolean getCZY_TOW_ZGRUPOWANY() {
            return false;
        }
    }
}
