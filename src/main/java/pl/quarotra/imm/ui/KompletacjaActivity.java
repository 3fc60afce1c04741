/*
 * Records one kompletacja: the user picks a składników warehouse and a kompletów warehouse,
 * chooses a product from WyborTowaruActivity or by barcode, enters a quantity, and saves one row
 * to the local working database. Warehouses come from dialogs over a MagazynLista cursor, or on
 * the first resume from two Konfig entries. The product reaches UstawTowarDoKompletacji through
 * BarcodeEvent or onActivityResult. A toggle, preset from shared preferences, decides whether the
 * quantity counts transport packages, and both the preview label and the save then multiply by
 * ILOSC_OPAK_TRANSP. Saving inserts the row, starts WysylanieDokumentowIntentService, broadcasts a
 * local finish action and closes the screen.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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

public class KompletacjaActivity extends BaseActivity implements View.OnClickListener{

    protected Button btnMagazynSkladnikow, btnMagazynKompletow;

    protected EditText edIlosc, edKodKreskowy;

    protected TextView lbTowarInfo, lbIloscNaDokum;
    protected TextView tvMagazynSkladnikow, tvMagazynKompletow;

    protected ToggleButton togBtnDomJednostka;

    //region pola pomocnicze

    protected DBSlownikiSQLOpenHelper mBazaTowarowa;
    protected DBRoboczaSQLOpenHelper2 mDBRobocza;

    /**
     * Selected product. It is assigned only through UstawTowarDoKompletacji and read by
     * PrzeliczIlosciTransp and ZapiszNowaKompletacja. Save is refused while it is null.
     */
    private ITowar mTowarKomplet;
    /**
     * Assigned only through UstawMagazynSkladnikow and UstawMagazynKompletow, which also refresh
     * their labels. Save is refused while either is null.
     */
    private Magazyn mMagazynSkladnikow, mMagazynKompletow;

    private LinearLayout panelIlosciInfo;

    //endregion pola pomocnicze

    //region flagi
    protected boolean Scaner = false;
    /**
     * True until onResume has shown the default-values question once. It survives recreation
     * through the saved instance state, so rotating the screen does not ask again.
     */
    private boolean mPytanieOWartosciDomyslne = true;
    /**
     * True when the stored preference equals "transp". It is used only to preset the toggle.
     */
    private Boolean czyDomyslnaJednostkaTransportowa = null;
    //endregion flagi

    //region metody cyklu życia aktywności
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kompletacja_edycja);
        setTitle("Kompletacja");

        mBazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        edKodKreskowy = (EditText) findViewById(R.id.edKodKreskowy);

        edIlosc = (EditText) findViewById(R.id.edIlosc);

        lbIloscNaDokum = (TextView) findViewById(R.id.lbIloscNaDokum);

        lbTowarInfo = (TextView) findViewById(R.id.lbTowarInfo);

        tvMagazynSkladnikow = (TextView) findViewById(R.id.tvMagazynSkladnikowInfo);
        tvMagazynKompletow = (TextView) findViewById(R.id.tvMagazynKompletowInfo);

        btnMagazynSkladnikow = (Button) findViewById(R.id.btnWybierzMagazynSkladnikow);
        btnMagazynKompletow = (Button) findViewById(R.id.btnWybierzMagazynKompletow);

        togBtnDomJednostka = (ToggleButton) findViewById(R.id.togBtnDomJednostka);

        String domJednostka = AplikacjaIMag.getInstance().getSharedPrefsParamString(
                R.string.PREF_KEY_KOMPLET_DEKOMPL_DOM_JEDNOSTKA,
                AplikacjaIMag.getInstance().getString(R.string.PREF_KEY_KOMPLET_DEKOMPL_DOM_JEDNOSTKA_DEF));

        // Any preference value other than "transp", including the default string resource, leaves
        // the toggle unchecked.
        czyDomyslnaJednostkaTransportowa = domJednostka.equals("transp");

        // The change listener is not attached yet at this point, so presetting the toggle here
        // triggers no recalculation.
        Uzytki.SetChecked(togBtnDomJednostka, czyDomyslnaJednostkaTransportowa);

        //region przyciski
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnZapisz), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnuluj), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWyCzyscKod), this);

        View btnKamera = findViewById(R.id.btnSkanujKKAparatem);
        if (btnKamera != null) {
            // jeśli konfiguracja to I-SKLEP, wówczas ukrywamy kontrolkę skanowania aparatem
            if (AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep()) {
                Uzytki.KontrolkaWlaczonaWidoczna(btnKamera, false, false);
                Uzytki.KontrolkaUstawSzerokosc(btnKamera, 0);
                Uzytki.KontrolkaUstawMargins(btnKamera, null, null, 0, null);
            }
            else {
                Uzytki.SetViewOnClickListener(btnKamera, this);
            }
        }
        //endregion przyciski

        Uzytki.SetKontrolkaWidoczna(findViewById(R.id.panelIlosciInfo), false, true);

        if (btnMagazynSkladnikow != null) {
            btnMagazynSkladnikow.setOnClickListener(new View.OnClickListener() {
                // This field belongs to the listener instance, which is created once, so it keeps
                // the last row tapped across openings of the dialog. Pressing OK without tapping a
                // row applies the previous pick, or null on the first opening, which clears the
                // selection.
                private Magazyn _lMagazynSkladnikow;

                @Override
                public void onClick(View v) {

                    final Cursor kursorMagazynow = mDBRobocza.MagazynLista(null, null);
                    MagazynCursorAdapter mca = new MagazynCursorAdapter(KompletacjaActivity.this, R.layout.listview_item_magazyn, kursorMagazynow);

                    // The list starts with no row checked (-1). Tapping a row only stores it, and
                    // the choice takes effect when OK is pressed.
                    new AlertDialog.Builder(KompletacjaActivity.this).setTitle("Wybór magazynu składników").setSingleChoiceItems(mca, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Object o = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                            if (o != null)
                                _lMagazynSkladnikow = (Magazyn) o;
                            else
                                _lMagazynSkladnikow = null;
                        }
                    }).setPositiveButton(KompletacjaActivity.this.getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            UstawMagazynSkladnikow(_lMagazynSkladnikow);
                        }
                    }).setNegativeButton(KompletacjaActivity.this.getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            kursorMagazynow.close();
                        }
                    });
                }
            });
        }

        if (btnMagazynKompletow != null) {
            btnMagazynKompletow.setOnClickListener(new View.OnClickListener() {
                // Works the same way as the składników picker: the field keeps the last tapped row
                // between openings, and OK without a tap reapplies it or clears the selection.
                private Magazyn _lMagazynKompletow;

                @Override
                public void onClick(View v) {

                    final Cursor kursorMagazynow = mDBRobocza.MagazynLista(null, null);
                    MagazynCursorAdapter mca = new MagazynCursorAdapter(KompletacjaActivity.this, R.layout.listview_item_magazyn, kursorMagazynow);
                    new AlertDialog.Builder(KompletacjaActivity.this).setTitle("Wybór magazynu kompletów").setSingleChoiceItems(mca, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Object o = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                            if (o != null)
                                _lMagazynKompletow = (Magazyn) o;
                            else
                                _lMagazynKompletow = null;
                        }
                    }).setPositiveButton(getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            UstawMagazynKompletow(_lMagazynKompletow);
                        }
                    }).setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            kursorMagazynow.close();
                        }
                    });
                }
            });
        }

        // Toggling only changes the preview label. The quantity field itself is not rescaled, and
        // the multiplication is applied again at save time.
        togBtnDomJednostka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrzeliczIlosciTransp(isChecked);
            }
        });

        // The toggle ends up matching the preference applied at 105. The listener is
        // attached by now, so if the state changes here PrzeliczIlosciTransp runs.
        Uzytki.SetChecked(togBtnDomJednostka, czyDomyslnaJednostkaTransportowa);
    }

    /**
     * Updates lbIloscNaDokum with the quantity converted to base units when dodajTransp is true,
     * and clears it otherwise. For example, entering 3 with ILOSC_OPAK_TRANSP 12 gives 36, rounded
     * HALF_UP to the entered value's scale, so 1.5 × 12 shows at scale 1.
     */
    protected void PrzeliczIlosciTransp(boolean dodajTransp){
        BigDecimal bi = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
        // If Nowy3MPP gives null or zero, or no product is chosen, the method returns early and
        // the label keeps its previous text.
        if (bi == null || bi.equals(BigDecimal.ZERO))
            return;

        if (mTowarKomplet == null)
            return;

        if (dodajTransp){
            BigDecimal uBi = bi.multiply(mTowarKomplet.getILOSC_OPAK_TRANSP()).setScale(bi.scale(), BigDecimal.ROUND_HALF_UP);
            lbIloscNaDokum.setText(BigDecUtils.BigDecToPlainStringSafeFix(uBi, mTowarKomplet.getCZY_ILOSC_ULAMKOWA(), ""));
        } else {
            lbIloscNaDokum.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        SchowajKlawiature(100);
        int viewid = view.getId();
        try {
            if (viewid == R.id.btnZapisz) {
                // All three selections are required before saving.
                if (mMagazynSkladnikow == null || mMagazynKompletow == null || mTowarKomplet == null) {
                    Uzytki.ToastDlugi(this, "Wybierz magazyny i towar.");
                    return;
                }
                // ZapiszNowaKompletacja catches its own exceptions, so the broadcast and finish
                // below run whether or not the insert succeeded.
                ZapiszNowaKompletacja(true);

                // wysłanie broadcast
                Intent intent = new Intent();
                // A local broadcast, so only receivers in this app registered for this action
                // string are notified.
                intent.setAction("NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                finish();
            }
            if (viewid == R.id.btnAnuluj) {
                finish();
            }
            // Clears the code field and the selected product together, which also blanks the
            // product description.
            if (viewid == R.id.btnWyCzyscKod) {
                edKodKreskowy.setText("");
                UstawTowarDoKompletacji(null);
            }
            if (viewid == R.id.btnSkanujKKAparatem) {
                SkanujKodKreskowyKamera(null);
            }
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Guards the question so it appears at most once per activity instance.
        // onRestoreInstanceState runs before onResume, so a restored false is already in place
        // here.
        if (mPytanieOWartosciDomyslne == false)
            return;

        mPytanieOWartosciDomyslne = false;
        //zapytanie, czy uzyc v.defaultowych
        new AlertDialog.Builder(this)
                .setTitle("Wartości domyślne?")
                .setMessage("Czy podstawić wartości domyślne?")
                .setNegativeButton(R.string.str_Nie, null).setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Konfig kon;
                    Magazyn m;

                    // Each Konfig value is used as a warehouse id. If MagazynItem finds nothing,
                    // the null passed on clears that selection. A missing Konfig entry leaves the
                    // current selection untouched.
                    kon = mDBRobocza.KonfigItem("MAGAZYN_PRODUKCYJNY");
                    if (kon != null) {
                        m = mDBRobocza.MagazynItem(kon.KONFIG_WARTOSC);
                        UstawMagazynSkladnikow(m);
                    }

                    kon = mDBRobocza.KonfigItem("MAGAZYN_KOMPLETOW");
                    if (kon != null) {
                        m = mDBRobocza.MagazynItem(kon.KONFIG_WARTOSC);
                        UstawMagazynKompletow(m);
                    }
                } catch (Exception e) {
                    ExceptionHandler.HandleException(KompletacjaActivity.this, e);
                }
            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only this flag is saved explicitly. The chosen warehouses and product are not put into
        // the bundle.
        outState.putBoolean("onPytanieOWartosciDomyslne", mPytanieOWartosciDomyslne);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to true when the key is absent, which asks the question again.
        mPytanieOWartosciDomyslne = savedInstanceState.getBoolean("onPytanieOWartosciDomyslne",true);

    }

    //region metody zdarzeń
    protected void UzupelnijDaneOTowarze(ITowar bazowy) throws Exception {
        WyszukajTowar(bazowy);
    }

    /**
     * If the field does not give a value, it is reset to the formatted zero and the pressed
     * operation is skipped. Otherwise the value is changed in place: 2.5 with ×10 becomes 25 and
     * is shown as "25". No lower bound is applied, so 0 minus one gives -1.
     */
    public void btnIloscZmien_OnClick(View view) {
        BigDecimal bi;
        int viewid;
        try {
            bi = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            if (bi == null) {
                bi = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);
                edIlosc.setText(bi.toString());
                return;
            }

            viewid = view.getId();
            if (viewid == R.id.btnIloscOdejmijJeden) {
                bi = bi.subtract(new BigDecimal("1"));
            } else if (viewid == R.id.btnIloscDodajJeden) {
                bi = bi.add(new BigDecimal("1"));
            } else if (viewid == R.id.btnIloscPomnozDziesiec) {
                bi = bi.multiply(new BigDecimal("10"));
            } else if (viewid == R.id.btnIloscPomnozSto) {
                bi = bi.multiply(new BigDecimal("100"));
            }
            UstawIlosc(bi);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }
    /**
     * The request code sent here is the one onActivityResult matches to take back the chosen
     * product.
     */
    public void btnWybierzTowarOnClick(View view) {
        Intent intent;
        try {
            intent = new Intent(this, WyborTowaruActivity.class);
            intent.putExtra("CZY_KOMPLET", 1);
            startActivityForResult(intent, getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }
    //region WyszukajTowar
    protected void WyszukajTowar(String KodTowaruSzukany) throws Exception {
        // A code that finds no product yields null, which WyszukajTowar treats as no change.
        ITowar bazowy = mBazaTowarowa.ZnajdzTowarDlaKodu(KodTowaruSzukany);
        WyszukajTowar(bazowy);
    }
    protected void WyszukajTowar(ITowar bazowy) throws Exception {
        SchowajKlawiature(300);
        // A null lookup keeps the previously selected product instead of clearing it.
        if (bazowy == null) {
            return;
        }
        UstawTowarDoKompletacji(bazowy);
    }
    //endregion WyszukajTowar
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or not RESULT_OK, go to the base class.
        if (requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE) && resultCode == RESULT_OK) {
            String kod = data.getStringExtra(getString(R.string.KOD_KRESKOWY));
            TowarEx t = (TowarEx)data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
            // When a barcode comes back, the product is found again by that code through
            // BarcodeEvent. Otherwise the TowarEx carried in the result is applied directly after
            // the code field has been updated.
            if (!TextUtils.isEmpty(kod)) {
                BarcodeEvent(kod, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
            } else {
                try {
                    BarcodeEvent(kod, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, null);
                    UzupelnijDaneOTowarze(t);
                } catch (Exception e) {
                    ExceptionHandler.HandleException(this, e);
                }
            }
        } else {
            //jesli to nie ma obslugiwac, to zeby przekazac to do rodzica
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void BarcodeEvent(String kod, BarcodeEventZrodlo typ, String typKodu) {
        String kodCzysty;
        // Scaner is set to true on every call, including calls made from onActivityResult with a
        // code typed by hand.
        Scaner = true;

        kodCzysty = OczyscKodKreskowy(kod);

        edKodKreskowy.setText(kodCzysty);
        try {
            // The lookup uses the text read back from the field, not kodCzysty directly.
            WyszukajTowar(edKodKreskowy.getText().toString());
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
        // Resets the character buffer inherited from BaseActivity once the code has been handled.
        mBufforZnakow = "";
    }
    /**
     * Whole values are written without decimals, for example 5.000 becomes "5". Fractional values
     * are rounded HALF_UP to three places, so 2.5 becomes "2.500".
     */
    protected void UstawIlosc(BigDecimal bi){


        if (bi.remainder(new BigDecimal("1")).compareTo(BigDecimal.ZERO) == 0) {
            edIlosc.setText(String.valueOf(bi.intValue()));
        } else {
            edIlosc.setText(bi.setScale(3, BigDecimal.ROUND_HALF_UP).toString());
        }
    }
    protected void UstawMagazynSkladnikow(Magazyn magazynSkladnikow){
        mMagazynSkladnikow = magazynSkladnikow;
        // Shows "ID - name", or an empty string when the selection is cleared.
        tvMagazynSkladnikow.setText(magazynSkladnikow != null ? mMagazynSkladnikow.ID_MAGAZYNU + " - " + magazynSkladnikow.NAZWA_MAGAZYNU : "");
    }
    protected void UstawMagazynKompletow(Magazyn magazynKompletow){
        mMagazynKompletow = magazynKompletow;
        tvMagazynKompletow.setText(magazynKompletow != null ? mMagazynKompletow.ID_MAGAZYNU + " - " + magazynKompletow.NAZWA_MAGAZYNU : "");
    }
    /**
     * Rebuilds the product description as HTML. The label is cleared first, so a null product
     * leaves it empty.
     */
    protected void UstawInfoOTowarze(ITowar towar){

        lbTowarInfo.setText("");
        if (towar == null)
            return;

        StringBuilder sb;
        TowarEx ttowar;

        String mSzKwota = AppConsts.WALUTA;
        sb = new StringBuilder();

        // ustawie towar opakowanie
        ttowar = mBazaTowarowa.OpakowanieDlaTowaruZwroc(towar);

        BigDecUtils.FormatKwota(towar.getCENA(), "", mSzKwota);

        sb.append(towar.getCZY_PRASA() ? "(PRASA) " : "");
        sb.append(String.format("<b><h3>%s</h3></b>", towar.getNAZWA_TOWARU()));
        if (ttowar != null)
            sb.append(String.format("<h5> + %s</h5>", ttowar.NAZWA_TOWARU));

        sb.append(String.format("%s&nbsp;<b>%s</b> ", "KOD KRESK.:", towar.getKOD_KRESKOWY_PODSTAWOWY()));
        sb.append(String.format("<br/>%s&nbsp;<b>%s</b> ", "SYMBOL:", towar.getSYMBOL()));
        sb.append(String.format("<br/>%s&nbsp;<b>%s</b> ", "JEDN. EWIDENCYJNA:", towar.getSYMBOL_JED()));
        // informacja o ilości towaru w opakowaniu
        sb.append(String.format("<br/>%s&nbsp;<b>%s</b> ", "ILOŚĆ W OPAKOWANIU TRANSPORTOWYM:", towar.getILOSC_OPAK_TRANSP()));

        // Html.fromHtml turns the b, h3, h5 and br tags into spans for the TextView.
        Spanned sp = Html.fromHtml(sb.toString());

        Uzytki.SetText(lbTowarInfo, sp);
    }
    /**
     * This is the single setter for the selected product, and the description is refreshed
     * together with it.
     */
    protected void UstawTowarDoKompletacji(ITowar towarKomplet){
        mTowarKomplet = towarKomplet;
        UstawInfoOTowarze(mTowarKomplet);
    }
    //endregion metody zdarzeń

    public void ZapiszNowaKompletacja(boolean czySumowac){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Gson gson = new Gson();
            // The logged-in user is read as JSON from the default shared preferences and stored
            // with the row.
            Uzytkownik2 login = gson.fromJson(preferences.getString(getString(R.string.pref_key_user), ""), Uzytkownik2.class);
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString());

            // When the toggle is on, the stored quantity is packages times ILOSC_OPAK_TRANSP, for
            // example 3 × 12 = 36. No rescaling is done here, unlike the preview.
            if (togBtnDomJednostka.isChecked())
                ilosc = ilosc.multiply(mTowarKomplet.getILOSC_OPAK_TRANSP());

            Integer idKompletacja = mDBRobocza.KompletacjaInsert(mMagazynSkladnikow.ID_MAGAZYNU, mMagazynKompletow.ID_MAGAZYNU,
                    mTowarKomplet.getID_TOWARU(), mTowarKomplet.getNAZWA_TOWARU(), mTowarKomplet.getSYMBOL(), mTowarKomplet.getKOD_KRESKOWY_PODSTAWOWY(),
                    mTowarKomplet.getSYMBOL_JED(), ilosc, login);

            // A null id means no row was inserted, and then nothing is sent.
            if (idKompletacja != null) {
                mDBRobocza.KompletacjaItem(idKompletacja);

                if (czySumowac){
                    // Sending runs in the service with the application context, so it does not
                    // depend on this activity, which finishes right after.
                    WysylanieDokumentowIntentService.startActionKompletacjaWyslij(this.getApplicationContext(), idKompletacja);

                    Uzytki.ToastDlugi(this, "Rozpoczęto wysyłanie kompletacji...");
                }
            }


        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }
}
