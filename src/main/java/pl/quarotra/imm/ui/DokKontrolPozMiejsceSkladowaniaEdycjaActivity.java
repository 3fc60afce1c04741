/*
 * Lets the user edit the storage-location address of a control-document item and returns the
 * edited parameters to the calling activity. The caller passes a DKPozMSParametry as an Intent
 * extra; onCreate shows its description and current address and waits for typed or scanned input.
 * Scans arrive either through BaseActivity's BarcodeEvent or through a text watcher that spots
 * prefixed input ending in a line break. OK stores the field text in the parameters and
 * wyslijResult returns them only if the address is not empty; Cancel finishes without a result.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Activity edycji miejsca składowania dla pozycji dok. kontroli
 */
public class DokKontrolPozMiejsceSkladowaniaEdycjaActivity extends BaseActivity
{
    /**
     * Parametr ze wskazaniem rekordu na dok.konroli dla którego trzeba zaktualizować MS
     */
    public static final String PARAM_DOK_KONTROL_MS_PARAMETRY = "pl.quarotra.imm.dokkontrolpoz.edycja.PARAMETRY";
    protected static final String PARAM_PREFIX = "pl.quarotra.imm.dokkontrolpoz.edycja.";
    /**
     * Log tag used by the text watcher's debug output.
     */
    static final String TAG = UzytkiLog.makeLogTag(DokKontrolPozMiejsceSkladowaniaEdycjaActivity.class);

    DBRoboczaSQLOpenHelper2 mDBRobocza;

    TextView tv_naglowek;

    /**
     * Pozycja dok. kontroli
     */
    DokKontrolPoz mDokKontrolPoz;

    /**
     * Edytowana wartość
     */
    EditText ed_adres_miejsca_skladowania;

    /**
     * Received from the Intent; MS_ADRES is overwritten on OK and the same object is sent back.
     */
    DKPozMSParametry mDKPozMSParametry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setTitle("Edycja miejsca składowania");

        // Without parameters there is nothing to edit, so the activity finishes before any layout
        // is set.
        mDKPozMSParametry = (DKPozMSParametry) this.getIntent().getSerializableExtra(PARAM_DOK_KONTROL_MS_PARAMETRY);

        if(mDKPozMSParametry == null)
        {
            this.finish();
            return;
        }

        setContentView(R.layout.activity_dok_kontrol_poz_m_sklad_edycja);

        TextView tv_ms = findViewById(R.id.tv_pierwotne_miejsce_skladowania);
        tv_naglowek = findViewById(R.id.tv_edycja_ms_naglowek);
        ed_adres_miejsca_skladowania = findViewById(R.id.ed_nowe_miejsce_sklad_adres);

        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        // The item is loaded only when an id was passed; otherwise mDokKontrolPoz stays null.
        if(mDKPozMSParametry.DKPOZ_ID != null) {
            mDokKontrolPoz = mDBRobocza.getDokKOntrolPoz(mDKPozMSParametry.DKPOZ_ID);
        }

        Uzytki.SetText(tv_naglowek, mDKPozMSParametry.MS_OPIS_CZEGO_DOTYCZY);

        // An empty address is shown as "brak", giving "Aktualne miejsce składowania: <b>brak</b>".
        String ms = "Aktualne miejsce składowania: <b>" + (!TextUtils.isEmpty(mDKPozMSParametry.MS_ADRES)? mDKPozMSParametry.MS_ADRES : "brak") + "</b>";

        Uzytki.SetText(tv_ms, Html.fromHtml(ms));

        ed_adres_miejsca_skladowania.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", editable.toString()));
                // This also skips the re-entry caused by editable.clear() below, since the text is
                // then empty.
                if(editable.length() <= 0) return;

                String s = editable.toString();
                // Only text that starts with the scanner prefix from BaseActivity counts as a
                // scan; anything else is left as typed.
                if(!s.isEmpty() && !s.startsWith(mSkanerPrefix))
                    return;

                // jeżeli jest "\n" na koncu, barcoder wyslał kod i enter
                if(s.endsWith("\r") || s.endsWith("\n"))
                {
                    // A trailing carriage return or line feed means the scanner has sent a whole
                    // code.
                    String bledny_kod_kreskowy = s;
                    String poprawny_kod_kreskowy = OczyscKodKreskowy(bledny_kod_kreskowy);

                    // The field is cleared before BarcodeEvent writes the cleaned code into it.
                    editable.clear();
                    BarcodeEvent(poprawny_kod_kreskowy, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                }
            }
        });

        // decyzja
        View v_ok = findViewById(R.id.btn_ok);
        Uzytki.SetViewOnClickListener(v_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field into the parameters before wyslijResult validates them.
                mDKPozMSParametry.MS_ADRES = ed_adres_miejsca_skladowania.getText().toString();
                wyslijResult(Activity.RESULT_OK);
                return;

            }
        });

        // anuluj
        v_ok = findViewById(R.id.btn_anuluj);
        Uzytki.SetViewOnClickListener(v_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                DokKontrolPozMiejsceSkladowaniaEdycjaActivity.this.finish();
                return;

            }
        });
    }

    @Override
    public void BarcodeEvent(String eanBarcode, BarcodeEventZrodlo zrodlo, String keyCodeZWM){

        // Called from the text watcher and, through BaseActivity, by the scanner; either way the
        // cleaned code replaces the field text.
        String poprawny_kod_kreskowy = OczyscKodKreskowy(eanBarcode);
        Uzytki.SetText(ed_adres_miejsca_skladowania, poprawny_kod_kreskowy);

        // Resets BaseActivity's character buffer so the next scan starts from empty.
        mBufforZnakow = "";
    }

    /**
     * Wysyła wynik do aktywności wołającej
     */
    protected void wyslijResult(int result_code)
    {
        Intent intent = new Intent();
        intent.putExtra(PARAM_DOK_KONTROL_MS_PARAMETRY, mDKPozMSParametry);

        // With an empty address a message is shown and the activity stays open; no result is set.
        if(Uzytki.isEmpty(mDKPozMSParametry.MS_ADRES))
        {
            Uzytki.KomunikatProblem(DokKontrolPozMiejsceSkladowaniaEdycjaActivity.this, "Nie podano wymaganej wartości parametru/adresu miejsca składowania");
            return;
        }

        setResult(result_code, intent);
        finish();
    }

    /**
     * Parametry Edycji miejsca składowania na pozycji dok. kontroli
     */
    public static class DKPozMSParametry implements Serializable
    {
        /**
         * The final fields identify the item and its context; only DKPOZ_ID and MS_ADRES can
         * change after construction.
         */
        public final String MS_OPIS_CZEGO_DOTYCZY;
        public final Integer TOW_ID;
        public final String ID_TOWARU;
        public final Integer NR_POZYCJI_NA_LISCIE;
        public final Integer DK_ID;
        public Integer DKPOZ_ID;

        public String MS_ADRES;

        /**
         * Argument order differs from field order: tow id, list position, document id, item id,
         * address, article id and description.
         */
        public DKPozMSParametry(Integer towId, Integer nr_pozycji_na_liscie, Integer dk_id, Integer dkpoz_id, String ms_adres, String idTowaru, String ms_opis_czego_dot)
        {
            this.MS_OPIS_CZEGO_DOTYCZY = ms_opis_czego_dot;
            this.TOW_ID = towId;
            this.ID_TOWARU = idTowaru;

            this.NR_POZYCJI_NA_LISCIE = nr_pozycji_na_liscie;
            this.DK_ID = dk_id;
            this.DKPOZ_ID = dkpoz_id;

            this.MS_ADRES = ms_adres;
        }
    }

}
