/*
 * Builds a Dekompletacja document from one selected product, a warehouse for kits and a quantity,
 * then saves it to the local working database. A product arrives through BarcodeEvent (scanner or
 * typed code) or from WyborTowaruActivity via onActivityResult; both go through WyszukajTowar to
 * UstawTowarDoKompletacji, which stores mTowarKomplet and renders its info. The warehouse is set
 * by UstawMagazynKompletow, either from the picker dialog or from the MAGAZYN_KOMPLETOW config
 * entry offered once in onResume. The save button calls ZapiszNowyDokument, which needs both the
 * product and the warehouse set, inserts the row and starts sending it. It then broadcasts
 * NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH and closes.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.MagazynCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.services.WysylanieDokumentowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class DekompletacjaActivity extends BaseActivity implements View.OnClickListener {

    protected EditText edKodKreskowy;
    protected EditText edIlosc;
    /**
     * Set to true by every BarcodeEvent; nothing in this class sets it back to false.
     */
    protected boolean Scaner = false;
    protected TextView lbTowarInfo;
    protected TextView tvMagazynKomplet;
    protected Button btnMagazynKomplet;

    protected DBSlownikiSQLOpenHelper mBazaTowarowa;
    protected DBRoboczaSQLOpenHelper2 mDBRobocza;
    /**
     * Product that will be saved; null until one is found, and set back to null by the clear-code
     * button.
     */
    private ITowar mTowarKomplet;
    /**
     * Warehouse that will be saved; null until picked in the dialog or taken from the default
     * config.
     */
    private Magazyn mMagazynKomplet;

    /**
     * Ensures the default-values question is asked once; it is kept in the instance state so that
     * recreating the activity does not ask again.
     */
    private boolean mPytanieOWartosciDomyslne = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dekompletacja_edycja);

        setTitle(R.string.str_Dekompletacja);

        mBazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        edKodKreskowy = (EditText) findViewById(R.id.edKodKreskowy);
        edIlosc = (EditText) findViewById(R.id.edIlosc);

        lbTowarInfo = (TextView) findViewById(R.id.lbTowarInfo);

        tvMagazynKomplet = (TextView) findViewById(R.id.tvMagazynKompletowInfo);
        btnMagazynKomplet = (Button) findViewById(R.id.btnWybierzMagazynKompletow);

        // przyciski nawigacji w dokumencie
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnZapisz), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnuluj), this);

        // przycisk wyczyść kod kreskowy
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWyCzyscKod), this);

        // Przycisk skanowania aparatem, w iSklepie ukryty.
        View btn = findViewById(R.id.btnSkanujKKAparatem);
        if (btn != null) {
            // With the iSklep central system the camera-scan button is hidden, and its width and
            // one margin are set to 0 so it takes no room in the layout.
            if (AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep()) {
                Uzytki.KontrolkaWlaczonaWidoczna(btn, false, false);
                Uzytki.KontrolkaUstawSzerokosc(btn, 0);
                Uzytki.KontrolkaUstawMargins(btn, null, null, 0, null);
            } else {
                Uzytki.SetViewOnClickListener(btn, this);
            }
        }

        Uzytki.SetKontrolkaWidoczna(findViewById(R.id.panelIlosciInfo), false, true);

        //ZMIANA MAGAZYNU KOMPLETÓW
        if (btnMagazynKomplet != null)
            btnMagazynKomplet.setOnClickListener(new View.OnClickListener() {
                // Field of the anonymous listener, so it keeps the last row tapped across openings
                // of the dialog; pressing OK before any tap passes null, which clears the
                // warehouse.
                private Magazyn _lMagazynKompletow;

                public void onClick(View view) {
                    // A new cursor is opened on every click and backs the adapter while the dialog
                    // is shown; it is closed in the dismiss listener below.
                    final android.database.Cursor kursorMagazyn = mDBRobocza.MagazynLista(null, null);
                    final MagazynCursorAdapter adapterMagazyn = new MagazynCursorAdapter(
                            DekompletacjaActivity.this,
                            R.layout.listview_item_magazyn,
                            kursorMagazyn);

                    new AlertDialog.Builder(DekompletacjaActivity.this).setTitle("Wybór magazynu kompletów")
                            .setSingleChoiceItems(adapterMagazyn, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The adapter's getItem must return a Magazyn, or this cast
                                    // throws.
                                    Object item = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                                    _lMagazynKompletow = item != null ? (Magazyn) item : null;
                                }
                            })
                            .setPositiveButton(getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    UstawMagazynKompletow(_lMagazynKompletow);
                                }
                            })
                            .setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs on every dismissal (OK, cancel or back), so the cursor
                                    // is closed on every path.
                                    if (kursorMagazyn != null) kursorMagazyn.close();
                                }
                            });

                }
            });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            if (id == R.id.btnZapisz) {
                // ZapiszNowyDokument catches its own exceptions. The broadcast and finish()
                // below run only when the insert succeeded.
                if (!ZapiszNowyDokument(true)) return;
                // The broadcast goes out through the local broadcast manager, so only receivers
                // inside this app get it; finish() follows so the screen closes after a successful
                // save.
                Intent wifi = new Intent();
                wifi.setAction("NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH");
                LocalBroadcastManager.getInstance(DekompletacjaActivity.this).sendBroadcast(wifi);
                finish();
            }

            if (id == R.id.btnSkanujKKAparatem) {
                SkanujKodKreskowyKamera(null);
            }
            if (id == R.id.btnWyCzyscKod) {
                edKodKreskowy.setText("");
                // Clears both the shown code and the selected product, which also blanks the
                // product info label.
                UstawTowarDoKompletacji(null);
            }
            if (id == R.id.btnAnuluj) {
                finish();
            }
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the flag limits the question to the first
        // one. A restored false value arrives in onRestoreInstanceState, which runs before
        // onResume.
        if (!mPytanieOWartosciDomyslne) return;
        mPytanieOWartosciDomyslne = false;
        // PYTANIE CZY PODSTAWIĆ DOMYŚLNE WARTOŚCI
        new AlertDialog.Builder(this).setTitle("Wartości domyślne?")
                .setMessage("Czy podstawić wartości domyślne?")
                .setNegativeButton(R.string.str_Nie, null)
                .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The config value of MAGAZYN_KOMPLETOW is used as the warehouse id;
                            // if the entry is missing nothing changes, and a null from MagazynItem
                            // clears the warehouse.
                            Konfig konf = mDBRobocza.KonfigItem("MAGAZYN_KOMPLETOW");
                            if (konf != null) {
                                UstawMagazynKompletow(mDBRobocza.MagazynItem(konf.KONFIG_WARTOSC));
                            }

                        } catch (Exception e) {
                            ExceptionHandler.HandleException(DekompletacjaActivity.this, e);
                        }
                    }
                }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("onPytanieOWartosciDomyslne", mPytanieOWartosciDomyslne);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to true when the key is absent, matching the field's initial value.
        mPytanieOWartosciDomyslne = savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true);
    }


    protected void UzupelnijDaneOTowarze(ITowar towar) throws Exception {
        WyszukajTowar(towar);
    }

    public void btnIloscZmien_OnClick(View view) {
        try {
            boolean blnSilent = true;
            // Silent parsing returns null on unreadable text, and the field is then reset to zero
            // instead of applying the button.
            BigDecimal bdIlosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), blnSilent);
            if (bdIlosc == null) {
                BigDecimal bd0 = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), blnSilent);
                edIlosc.setText(bd0.toString());
                return;
            }

            // Each button applies one step to the current value, e.g. "2" with +1 gives 3 and with
            // ×10 gives 20; there is no lower bound, so "0" with −1 gives -1. An unknown id leaves
            // the value unchanged but still rewrites the field.
            int index = view.getId();
            if (index == R.id.btnIloscOdejmijJeden) {
                bdIlosc = bdIlosc.subtract(new BigDecimal("1"));
            } else if (index == R.id.btnIloscDodajJeden) {
                bdIlosc = bdIlosc.add(new BigDecimal("1"));
            } else if (index == R.id.btnIloscPomnozDziesiec) {
                bdIlosc = bdIlosc.multiply(new BigDecimal("10"));
            } else if (index == R.id.btnIloscPomnozSto) {
                bdIlosc = bdIlosc.multiply(new BigDecimal("100"));
            }

            edIlosc.setText(bdIlosc.toString());
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    public void btnWybierzTowarOnClick(View view) {
        try {
            Intent intentWyborTowaruActivity = new Intent(this, WyborTowaruActivity.class);
            // CZY_KOMPLET=1 is passed to the list screen; its answer comes back in
            // onActivityResult under the same request code from resources.
            intentWyborTowaruActivity.putExtra("CZY_KOMPLET", 1);
            startActivityForResult(intentWyborTowaruActivity, getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    protected void WyszukajTowar(String kodKreskowy) throws Exception {
        // When the lookup yields null, WyszukajTowar returns early and the previously selected
        // product stays.
        WyszukajTowar(mBazaTowarowa.ZnajdzTowarDlaKodu(kodKreskowy));
    }

    protected void WyszukajTowar(ITowar towar) throws Exception {
        // schowanie klawiatury
        SchowajKlawiature(300);
        if (towar == null) return;
        UstawTowarDoKompletacji(towar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE)) {
            if (resultCode == Activity.RESULT_OK) {
                // A returned barcode takes priority and is handled like a manually entered code.
                String kodKreskowy = data.getStringExtra(getString(R.string.KOD_KRESKOWY));
                if (!TextUtils.isEmpty(kodKreskowy)) {
                    // dodaj towar
                    BarcodeEvent(kodKreskowy, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                } else {
                    // Without a barcode the serialized product is used; BarcodeEvent runs first
                    // with the empty code, then the product object is applied directly, so the
                    // object decides the final selection when it is non-null.
                    TowarEx towar = (TowarEx) data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
                    try {
                        BarcodeEvent(kodKreskowy, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                        UzupelnijDaneOTowarze(towar);
                    } catch (Exception e) {
                        ExceptionHandler.HandleException(this, e);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void BarcodeEvent(String barcode, BaseActivity.BarcodeEventZrodlo zrodlo, String zrodloInfoDodatkowe) {

        Scaner = true;
        // The cleaned code is shown first and the search reads it back from the field, so the
        // lookup uses exactly the displayed text.
        String kodKreskowy = OczyscKodKreskowy(barcode);
        edKodKreskowy.setText(kodKreskowy);

        // szukaj towaru
        try {
            WyszukajTowar(edKodKreskowy.getText().toString());
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }

        // Clears the inherited mBufforZnakow after each handled code.
        mBufforZnakow = "";
    }

    protected void setIlosc(BigDecimal ilosc) {
        // Whole numbers are shown without decimals, e.g. 5.000 becomes "5"; other values are
        // rounded half-up to three places, e.g. 1.23456 becomes "1.235".
        if (ilosc.remainder(new BigDecimal("1")).equals(BigDecimal.ZERO)) {
            edIlosc.setText(ilosc.intValue() + "");
        } else {
            BigDecimal biti = ilosc.setScale(3, BigDecimal.ROUND_HALF_UP);
            edIlosc.setText(biti.toString());
        }
    }

    protected void UstawMagazynKompletow(Magazyn magazyn) {
        mMagazynKomplet = magazyn;
        // Shown as "ID - NAME", or an empty label when the warehouse is cleared.
        tvMagazynKomplet.setText(mMagazynKomplet != null
                ? mMagazynKomplet.ID_MAGAZYNU + " - " + mMagazynKomplet.NAZWA_MAGAZYNU : "");
    }

    protected void UstawInfoOTowarze(ITowar towar) {
        lbTowarInfo.setText("");
        if (towar == null) return;
        // A packaging product returned for this product is added under the name as a "+ name"
        // line.
        TowarEx towarOpakowanie = mBazaTowarowa.OpakowanieDlaTowaruZwroc(towar);

        BigDecUtils.FormatKwota(towar.getCENA(), "", AppConsts.WALUTA);
        // Builds HTML with an optional "(PRASA) " prefix, the name as a heading, the optional
        // packaging line, then barcode, symbol and unit, each with a bold value.
        Spanned infoOTowarze =
                Html.fromHtml(
                                (towar.getCZY_PRASA() ? "(PRASA) " : "") +
                                String.format("<b><h3>%s</h3></b>", towar.getNAZWA_TOWARU()) +
                                (towarOpakowanie != null ? String.format("<h5> + %s</h5>", towarOpakowanie.NAZWA_TOWARU) : "") +
                                String.format("%s&nbsp;<b>%s</b> ", "KOD KRESK.:", towar.getKOD_KRESKOWY_PODSTAWOWY()) +
                                String.format("<br/>%s&nbsp;<b>%s</b> ", "SYMBOL:", towar.getSYMBOL()) +
                                String.format("<br/>%s&nbsp;<b>%s</b> ", "JEDN. EWIDENCYJNA:", towar.getSYMBOL_JED())
                );
        Uzytki.SetText(lbTowarInfo, infoOTowarze);
    }

    protected void UstawTowarDoKompletacji(ITowar towar) {
        // The only place that sets the product, so the stored product and the info label always
        // change together.
        mTowarKomplet = towar;
        UstawInfoOTowarze(towar);
    }

    /** Returns whether the document was created. */
    public boolean ZapiszNowyDokument(boolean blnWyslijOdrazu) {
        // Stays false unless the insert returns an id; the caller uses it to decide whether to
        // broadcast and finish.
        boolean zapisano = false;
        try {

            android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(DekompletacjaActivity.this);
            // The user is stored as JSON under pref_key_user; with no stored value Gson parses the
            // empty string to null, so a null user is passed to the insert.
            Uzytkownik2 uzytkownik = new Gson().fromJson(sp.getString(getString(R.string.pref_key_user), ""), Uzytkownik2.class);
            // If the warehouse or the product is still null, the dereference throws; the catch
            // below handles it, false is returned and the activity stays open.
            Integer _idDokumentu = mDBRobocza.DekompletacjaInsert(
                    mMagazynKomplet.ID_MAGAZYNU, mTowarKomplet.getID_TOWARU(),
                    mTowarKomplet.getNAZWA_TOWARU(), mTowarKomplet.getSYMBOL(),
                    mTowarKomplet.getKOD_KRESKOWY_PODSTAWOWY(), mTowarKomplet.getSYMBOL_JED(),
                    BigDecUtils.Nowy3MPP(edIlosc.getText().toString()), uzytkownik
            );
            zapisano = _idDokumentu != null;
            if (_idDokumentu != null) {
                // nowy dokument
                mDBRobocza.DekompletacjaItem(_idDokumentu.intValue());

                // wyślij odrazu
                if (blnWyslijOdrazu) {
                    // The application context is used, so the sending service is not tied to this
                    // activity, which finishes right after the save.
                    WysylanieDokumentowIntentService.startActionDekompletacjaWyslij(getApplicationContext(), _idDokumentu);
                    Uzytki.ToastDlugi(this, "Rozpoczęto wysyłanie dekompletacji...");
                }
            }

        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
        return zapisano;
    }
}
