/*
 * Lets the user add goods to one basket (koszyk) at a time by scanning or typing a barcode. A code
 * reaches BarcodeEvent either from a text watcher on the code field or from the base class.
 * WyszukajTowar(String) resolves the code to zero, one or several goods and builds a temporary
 * mutable position, which setKoszykPozycjaBiezaca2 puts on screen after checking the basket for
 * rows with the same good and barcode. Saving either adds a new row or adds the quantity to the
 * matching row. The per-type extra info rows are edited by dialog fragments or a separate
 * activity, and all of them report back through onActivityResult. The shared state is mKoszyk,
 * loaded first in onCreate; mKoszykiPoz2Tmp, the position being edited; and the last code-search
 * result, which two nested progress tasks and the option menu also read.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.IMMException;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.komponenty.NonScrollListView;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.model.TowarKodKreskowyExLista;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.model.baza_robocza.KoszykPozTmpMutab;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.model.baza_robocza.TypKoszykaInfoDodatk;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.PozycjaEdycjaBaseActivity;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Activity for editing a single basket position. It implements View.OnClickListener for its two
 * code buttons and IDialogInterfejsZwrotnyListener so the goods choosers can report the good the
 * user picked.
 */
public class KoszykTowarowyPozycjaEdycjaActivity extends PozycjaEdycjaBaseActivity implements View.OnClickListener, IDialogInterfejsZwrotnyListener {
    static final String TAG = UzytkiLog.makeLogTag(KoszykTowarowyPozycjaEdycjaActivity.class);

    /**
     * Shown only while the last code search matched more than one good. Pressing it reopens the
     * duplicate-code chooser on the stored cursor.
     */
    private Button btnWybierzInnyTowarOKodzie;

    protected LinearLayout llKoszyPozInfoDodatk;
    protected NonScrollListView lvKoszykPozInfoDodatkLista;
    /**
     * Package-visible so the static PobierzStanMagWSProgressTask can show it before the web call
     * and hide it afterwards through its weak activity reference.
     */
    ProgressBar pbPobieranieStanuProgres;

    //**********************************************************************************************

    int mKoszykId;
    /**
     * Loaded once in onCreate from the KOSZ_ID extra. Its KOSZ_ID and KOSZ_TYP_ID feed every new
     * position, every duplicate search and the basket-type checks when saving, so code that runs
     * after a failed load works on null.
     */
    private Koszyk mKoszyk;
    /**
     * Set to false in onCreate and not changed anywhere in this class, so a grouped good found by
     * barcode always opens the group chooser.
     */
    boolean pref_autowybor_towaru_z_grupy;
    boolean pref_nieunikalne_kody_autowybor;
    /**
     * Result of the last barcode lookup: the code plus a cursor over the matching goods. It stays
     * alive after the search so the "choose another good" button can reopen the list.
     * ResetujWyzerujOkno sets it to null, and that hides the button at the next refresh.
     */
    private DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik towaryDlaKoduKrestOstatniWynik;
    //**********************************************************************************************

    @Override
    protected int getLayout() {
        return R.layout.activity_pozycja_edycja_pozycji_koszyka;
    }

    /**
     * In classic edit-field mode this holds the code cut out of the field (prefix and suffix
     * removed) just before the field is cleared and the code is passed to BarcodeEvent.
     */
    private String mBufforZnakowLokalny = "";
    private StringBuffer sbBufor = new StringBuffer();
    //region zmienne
    //**********************************************************************************************
    private KoszykPozTmpMutab mKoszykiPoz2Tmp = null;
    //endregion

    boolean czy_auto_pokaz_info_o_towarze;

    /**
     * Setup runs in this order: base layout and preferences, loading the basket, the extra-info
     * list, then the scanner and quantity listeners. If the basket id is missing, the activity
     * finishes. If loading the extra-info definitions fails, a message is shown and no listeners
     * are attached, so neither scanning nor Enter on the quantity field will react.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Pozycja koszyka");
        if (pref_klawiatura_fizyczna_ukryj_ekranowa) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // The replace-quantity button stays disabled until setKoszykPozycjaBiezaca2 finds an
        // existing row for the chosen good.
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);
        btnWyCzyscKod.setOnClickListener(this);

        // Mode 1 means the scanner types into the edit field as a keyboard does. Any other value
        // selects terminal-style handling, where the field text grows one character at a time.
        SkanerObslugaWKontrolceEdit = (pref_tryb_skanowania_kodow_kresk == 1);

        // wczytaj przełączniki na formatkę
        typ_systemu_centralnego = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
        this.czy_auto_pokaz_info_o_towarze = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_AUTO_POKAZ_INFO_O_TOWARZE, false);
        // Automatic goods info is only offered for the IHurt and ISklep central systems. For any
        // other system it is forced off, even if the stored preference is on.
        this.czy_auto_pokaz_info_o_towarze = this.czy_auto_pokaz_info_o_towarze && (typ_systemu_centralnego.CzyIHurt() || typ_systemu_centralnego.CzyISklep());
        this.pref_nieunikalne_kody_autowybor = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_nieunikalne_kody_auto_wybor, false);
        // brak preferencji dla autowyboru towaru z grupy
        this.pref_autowybor_towaru_z_grupy = false;

        pbPobieranieStanuProgres = findViewById(R.id.pbPobieranieStanuProgres);

        btnWybierzInnyTowarOKodzie = findViewById(R.id.btnWybierzInnyTowarOKodzie);
        Uzytki.SetViewOnClickListener(btnWybierzInnyTowarOKodzie, this);

        // A single-pass do-while used as a block. On the missing-id path, finish() followed by
        // return also ends onCreate, so nothing below runs.
        do {
            // jeśli nie podano identyfikatora koszyka
            mKoszykId = getIntent().getIntExtra(getString(R.string.KOSZ_ID), -1);
            // getIntExtra returns the default -1 when the extra is absent, so any negative value
            // is treated as "no basket id given".
            if (mKoszykId < 0) {
                try {
                    Logger.getLogger(KoszykTowarowyPozycjaEdycjaActivity.class.getName()).log(Level.SEVERE, null, new Exception("Nie podano identyfikatora koszyka"));

                    finish();
                    return;
                } catch (Throwable e) // nie pojawi się zapewne
                {
                    ExceptionHandler.HandleException(this, e);
                }
            }
            else // pobierz koszyk
            {
                try {
                    // If this throws, the error is handled but mKoszyk stays null. Reading
                    // KOSZ_TYP_ID below then throws, and that is reported by the message box in
                    // the next catch.
                    this.mKoszyk = mDBRobocza.Koszyk2Get(this.mKoszykId);
                } catch (Exception e) {
                    ExceptionHandler.HandleException(this, e);
                }
            }
        } while (false);

        try {
            llKoszyPozInfoDodatk = findViewById(R.id.llKoszyPozInfoDodatk);
            lvKoszykPozInfoDodatkLista = findViewById(R.id.lvKoszykPozInfoDodatkLista);
            // załaduj definicję listy typu koszyka
            mTypKoszykaInfoDodatkDefinicje = mDBRobocza.TypyKoszykowInfoDodatkLista(this.mKoszyk.KOSZ_TYP_ID, null).getListaObiektow();
            // The list control is enabled and visible only when the basket has a type id.
            Uzytki.KontrolkaWlaczonaWidoczna(lvKoszykPozInfoDodatkLista,this.mKoszyk.KOSZ_TYP_ID!=null,true);
            // odśwież listę definicjami typu koszyka+wartościami
            OdswiezListeInfoDodatk(null);
        } catch (Exception e) {
            ShowMessageBox(e.getMessage(), "Problem");
            return;
        }

        // Terminal-mode watcher. After each change it checks whether the text now ends with the
        // scanner suffix. When it does, it drops the prefix (if the text starts with it) and the
        // suffix, clears the field and sends the code to BarcodeEvent. For example, with prefix
        // "<" and suffix "#", the text "<590123#" yields "590123".
        TextWatcher edKKTexWatch_ZEBRA = new TextWatcher() {
            @Override
            /** When an object of a type is attached to an Editable, its methods will be called when the text is changed. */
            public void afterTextChanged(Editable s) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTexWatch_ZEBRA.afterTextChanged: Editable=\"%s\"", s.toString()));
                if (s.length() > 0) {
                    String znak = Character.toString(s.charAt(s.length() - 1));
                    sbBufor.append(znak);
                    // jeśli osiągnięto koniec ciągu
                    if (s.toString().endsWith(mSkanerSuffix)) {
                        String kod = s.subSequence(s.toString().startsWith(mSkanerPrefix) ? mSkanerPrefix.length() : 0, s.length() - mSkanerSuffix.length()).toString();
                        // Clearing the field fires afterTextChanged again with empty text. The
                        // length check above stops that second call from doing anything.
                        s.clear();
                        BarcodeEvent(kod, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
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

        // Classic-mode watcher. It applies the same prefix and suffix cut as the terminal watcher,
        // but keeps the code in mBufforZnakowLokalny before clearing the field and raising the
        // barcode event.
        TextWatcher edKKTextWatch = new TextWatcher() {
            @Override
            /** When an object of a type is attached to an Editable, its methods will be called when the text is changed. */
            public void afterTextChanged(Editable s) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", s.toString()));
                if (s.length() > 0) {
                    char znak0 = s.charAt(0);
                    String znak = Character.toString(s.charAt(s.length() - 1));
                    sbBufor.append(znak);
                    if (s.toString().endsWith(mSkanerSuffix)) {
                        // pobierz tekst poprawiony
                        mBufforZnakowLokalny = s.subSequence(s.toString().startsWith(mSkanerPrefix) ? mSkanerPrefix.length() : 0, s.length() - mSkanerSuffix.length()).toString();

                        String znakiEdText = s.subSequence(s.toString().startsWith(mSkanerPrefix) ? mSkanerPrefix.length() : 0, s.length() - mSkanerSuffix.length()).toString();

                        // wyczyść element edycyjny
                        s.clear();
                        // wyślij zdarzenie skanu kodu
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

        // Only one of the two watchers is attached, chosen by the scanning mode read above, so
        // each scan is handled once.
        if (SkanerObslugaWKontrolceEdit) // jeśli kody są klasycznie obsługiwane = kontrolka edycji zapełniana danymi z klawiatury
        {
            edKodKreskowy.addTextChangedListener(edKKTextWatch);
        }
        else// jeśli kody są obsługiwanie jako element Terminala - w technologii tekstu narastająco uzupełnianego
        {
            edKodKreskowy.addTextChangedListener(edKKTexWatch_ZEBRA);
        }

        // Keeps the temporary position's quantity in step with every edit of the quantity field.
        // Text that cannot be parsed is logged, and the last valid quantity stays in ILOSC.
        edIlosc.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UzytkiLog.LOGD(TAG, String.format("[2]edIlosc.onTextChanged: CharSequence=\"%s\"; start:%d; before:%d;count:%d", s, start, before, count));
                try {
                    if (mKoszykiPoz2Tmp != null)
                        mKoszykiPoz2Tmp.ILOSC = BigDecUtils.Nowy3MPP(s.toString());
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });


        // Pressing Done on the soft keyboard or Enter on a hardware keyboard saves the position as
        // if the save button were pressed, then hides the keyboard.
        edIlosc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For IME actions the key event can be null, so 0 stands in as the key code and
                // only actionId decides.
                int keyCode = ((event != null) ? event.getKeyCode() : 0);
                if (actionId == EditorInfo.IME_ACTION_DONE || keyCode == KeyEvent.KEYCODE_ENTER) {
                    btnZapisz.callOnClick();
                    SchowajKlawiature(300);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Entry point of the save button. DodajElementDoBazyDanych handles its own errors, so this
     * catch is a second layer of handling.
     */
    public void btnZapisz_OnClick(View view) {
        try {
            DodajElementDoBazyDanych();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    //**********************************************************************************************
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles a barcode from any source. The code is cleaned, the Scaner flag is set, and the code
     * is ignored while the user is choosing from a goods list. Otherwise it is written into the
     * code field and looked up.
     */
    @Override
    public void BarcodeEvent(String barcode, BaseActivity.BarcodeEventZrodlo zrodlo, String barcodeId) {
        String mBarcode = OczyscKodKreskowy(barcode);
        Scaner = true;

        if (TrybWyboruZListyTowarow) {
            return;
        }

        // WyszukajTowar below reads the code back from this field, so the text must be set before
        // the search.
        edKodKreskowy.setText(mBarcode);

        try {
            // przetwórz kod towaru
            WyszukajTowar(this.edKodKreskowy.getText().toString());
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }

        // Clears the base class character buffer so the next scan starts empty.
        mBufforZnakow = "";

        // In classic mode the field is emptied and the last code is kept only as a hint, so the
        // next scan types into an empty field.
        if (SkanerObslugaWKontrolceEdit) {
            edKodKreskowy.setText("");
            edKodKreskowy.setHint(mBarcode);
        }
    }

    /**
     * Rebuilds the extra-info rows for a position. It merges this basket type's definitions with
     * the values already stored for the position (only when it has a database id) and with the
     * position's barcode info. Passing null hides the panel and removes the adapter.
     */
    protected void OdswiezListeInfoDodatk(KoszykPozTmpMutab poz) {
        // The panel is visible only when there is a position and at least one definition for the
        // basket type.
        Uzytki.KontrolkaWlaczonaWidoczna(llKoszyPozInfoDodatk,(poz != null)&&(mTypKoszykaInfoDodatkDefinicje!=null)&&(!mTypKoszykaInfoDodatkDefinicje.isEmpty()),true);

        if (poz == null) {
            lvKoszykPozInfoDodatkLista.setAdapter(null);
            return;
        }

        HashMap infoDodatk;
        // A position without KOSZ_POZ_ID has not been saved yet, so it has no stored extra info to
        // load.
        if (poz.KOSZ_POZ_ID != null) {
            // pobierz pozycję
            infoDodatk = mDBRobocza.KoszykPoz2Get(poz.KOSZ_POZ_ID, poz.KOSZ_ID).getKOSZ_POZ_INFO_DODATK(false);
        }
        else {
            infoDodatk = null;
        }
        // The resulting list is kept in a field. onActivityResult updates entries in it, and
        // DodajElementDoBazyDanych serializes it, so the adapter and the save both use this same
        // object.
        mKoszykPozInformacjeDodatkowe = KoszykPoz.KoszykPozInformacjeDodatkoweLista.StworzListe(mTypKoszykaInfoDodatkDefinicje, infoDodatk, poz.kod_kreskowy_info);

        // Maps the description, the required flag and the value of each row map onto the three
        // text views of the row layout.
        SimpleAdapter kozPozInfoDodatkAdapter = new SimpleAdapter(this,
                mKoszykPozInformacjeDodatkowe
                , R.layout.listview_koszyk_poz_info_dodatk_row
                , new String[]{"KOSZ_TYP_INFO_OPIS", "KOSZ_TYP_INFO_WYMAGANY", "KOSZ_TYP_INFO_WARTOSC"}
                , new int[]{R.id.tv_info_dodatk_opis, R.id.tv_info_dodatk_czy_wymagana, R.id.tv_info_dodatk_wartosc}
        ) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);


                // znajdz przycisk edycji w widoku
                ImageButton btnEdycja = v.findViewById(R.id.btn_edycja);

                // zapisz pozycję danych we wskazniku przycisku
                btnEdycja.setTag(R.id.KOSZYK_POZ_INFO_DODATK, getItem(position));
                btnEdycja.setTag(R.id.ID_ELEMENTU, position);

                // przyczep zdarzenie procedury otwarcia wybranej pozycji
                btnEdycja.setOnClickListener
                        (
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads mKoszykiPoz2Tmp at click time rather than the poz
                                        // passed in. The editor therefore receives the position
                                        // that is current when the button is pressed.
                                        KoszykPozInfoDodatkEdycjaWyswietl(mKoszykiPoz2Tmp, (HashMap<String, Object>) v.getTag(R.id.KOSZYK_POZ_INFO_DODATK), (int) v.getTag(R.id.ID_ELEMENTU));
                                    }
                                }
                        );

                return v;
            }

            // Builds a popup for a row from the same tags the edit button carries. The edit item
            // opens the row editor, and the clear item opens the date dialog.
            protected void StworzPopupMenu(View anchorView) {
                PopupMenu popupMenu;
                final HashMap KOSZYK_POZ_INFO_DOD;
                final int nr_pozycji;

                KOSZYK_POZ_INFO_DOD = (HashMap<String, Object>) anchorView.getTag(R.id.KOSZYK_POZ_INFO_DODATK);
                nr_pozycji = (Integer) anchorView.getTag(R.id.ID_ELEMENTU);

                popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
                popupMenu.getMenuInflater().inflate(R.menu.menu_koszy_poz_info_dodatk_popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener
                        (
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        int itemId = item.getItemId();
                                        if (itemId == R.id.act_kosz_poz_info_dodatk_edytuj) {
                                            KoszykPozInfoDodatkEdycjaWyswietl(mKoszykiPoz2Tmp, KOSZYK_POZ_INFO_DOD, nr_pozycji);
                                        }
                                        else if (itemId == R.id.act_kosz_poz_info_dodatk_wyczysc) {
                                            DataDialog();
                                        }
                                        return true;
                                    }
                                }
                        );

                popupMenu.show();
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }
        };
        // ustaw adapter
        lvKoszykPozInfoDodatkLista.setAdapter(kozPozInfoDodatkAdapter);
        // włącz na liście pole Enabled
        lvKoszykPozInfoDodatkLista.setEnabled((poz != null) && (poz.Towar != null));
    }

    /**
     * Shows the date dialog fragment under the tag "koment", created with a null date.
     */
    private void DataDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        EdycjaDatyDialogFragment dialog = EdycjaDatyDialogFragment.nowaInstancja(null);
        dialog.show(fragmentManager, "koment");
    }

    /**
     * Extra-info definitions for the basket type, loaded once in onCreate and reused for every
     * position.
     */
    private ArrayList<TypKoszykaInfoDodatk> mTypKoszykaInfoDodatkDefinicje;

    /**
     * Rows shown in the extra-info list. Editors replace entries by index through
     * onActivityResult, and saving turns them into a map stored with the position.
     */
    private KoszykPoz.KoszykPozInformacjeDodatkoweLista mKoszykPozInformacjeDodatkowe;

    /**
     * Metoda przejmuje parametry, decyduje o sposobie obsługi wartości
     * i wywołuje metody obsługujące każdy z typów parametrów
     *
     * @param PozBiezaca
     * @param definicjaInfoDodatk
     * @param nrPozycji
     */
    public void KoszykPozInfoDodatkEdycjaWyswietl(KoszykPozTmpMutab PozBiezaca, HashMap<String, Object> definicjaInfoDodatk, int nrPozycji) {
        if (PozBiezaca == null) return;

        Integer KOSZ_POZ_ID = PozBiezaca.KOSZ_POZ_ID;

        // stwórz parametry
        KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry parametry = new KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry(PozBiezaca.KOSZ_ID, PozBiezaca.KOSZ_POZ_ID, definicjaInfoDodatk, nrPozycji);

        // jeśli obsługujemy datę
        if (definicjaInfoDodatk.get("KOSZ_TYP_INFO_TYP").equals("D")) {
            DialogFragment newFragment = new WyborDatyDatePickerFragment();

            Bundle data = new Bundle();
            data.putSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", parametry);
            newFragment.setArguments(data);
            newFragment.show(getSupportFragmentManager(), "datePicker");
        }
        // jeśli wyświetlamy okno edycji kwoty
        else if (definicjaInfoDodatk.get("KOSZ_TYP_INFO_TYP").equals("C")) {
            DialogFragment newFragment = new EdycjaKwotyDialogFragment();

            Bundle data = new Bundle();
            data.putSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", parametry);
            newFragment.setArguments(data);
            newFragment.show(getSupportFragmentManager(), "edytorKwoty");
        }
        // jeśli nie znamy specyficznego zachowania edytuj tekst jako tekst
        else {
            Intent intent = new Intent(this, KoszykPozInfoEdycjaActivity.class);
            intent.putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", parametry);
            startActivityForResult(intent, this.getResources().getInteger(R.integer.REQUEST_CODE_KOSZYK_POZ_INF_EDYCJA));
        }
    }

    /**
     * Resolves a code to a good by the number of matches. With 0, the user is offered a position
     * for an unknown good. With 1, that good and its barcode record are taken, and a grouped good
     * opens the group chooser instead. With more than 1, either the first unblocked good is picked
     * automatically (preference) or a chooser is shown. A position is built directly only when the
     * code maps to exactly one non-grouped good.
     */
    protected void WyszukajTowar(String kod) {
        SchowajKlawiature(300);

        // The result object is kept in a field so the "choose another good" button and
        // setKoszykPozycjaBiezaca2 can use it after this method returns.
        towaryDlaKoduKrestOstatniWynik = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kod);

        int nLiczbaCalkowita = mBazaTowarowa.ZnajdzTowaryDlaKodu(kod, towaryDlaKoduKrestOstatniWynik);

        TowarEx towar = null;
        TowarKodKreskowyEx kodEx = null;
        // jeśli nie znaleziono towaru
        if (nLiczbaCalkowita <= 0) {
            // Nothing is put on screen unless the user answers yes. The method returns right after
            // showing the dialog, and the position is created in the click handler.
            lbTowarInfo.setText(String.format("Nie odnaleziono towaru o kodzie %s", kod));
            AlertDialog davd = new AlertDialog.Builder(this)
                    .setTitle("Nie odnaleziono towaru dla kodu")
                    .setMessage(String.format("Czy chcesz dodać pozycję z nieznanym towarem o kodzie %s.\n" +
                            "Podczas wysyłania dokumentu nastąpi próba przypisania towaru w systemie centralnym", kod))
                    .setNegativeButton(R.string.str_Nie, null)
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            try {
                                TowarEx towarNieznany = TowarEx.TowarNieznanyKodKresk(kod);

                                // The suggested quantity is 1 when the "suggest one" lock is on,
                                // otherwise 0. Every path that creates a position uses the same
                                // rule.
                                KoszykPozTmpMutab poz = KoszykPozStworzNowa(mKoszyk, towarNieznany, (blokady_podpowiadaj_ilosc_jeden) ? BigDecUtils.Nowy3MPP("1") : BigDecUtils.Nowy3MPP("0"), null);
                                setKoszykPozycjaBiezaca2(poz);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(KoszykTowarowyPozycjaEdycjaActivity.this, e);
                            }
                        }
                    }).create();
            davd.show();
            return;
        }
        // bo jeśli był tylko jeden towar znalezony dla kodu kreskowego
        else if (nLiczbaCalkowita == 1) {

            towar = (TowarEx) towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();

            // Finds the barcode record that links this good to the scanned code. kodEx stays null
            // when the good has no such record, and the position then falls back to the good's
            // basic barcode.
            TowarKodKreskowyExLista kodyTowaru = mBazaTowarowa.TowaryKodyKreskoweExLista(null, towar.TOW_ID, kod, null).getCursorAsList();
            kodEx = kodyTowaru.isEmpty() ? null : kodyTowaru.get(0);

            // Because pref_autowybor_towaru_z_grupy is false, a grouped good always goes to the
            // group chooser. Its callback, onTowarZgrupowanyWybrano, continues with the real good.
            if (towar != null && towar.getCZY_TOW_ZGRUPOWANY()) {
                if (!pref_autowybor_towaru_z_grupy) {
                    WybierzTowarZgrupowany(towar);
                }
                return;
            }
        }

        // The "choose another good" button is visible only when the code matched several goods.
        Uzytki.KontrolkaWlaczonaWidoczna(btnWybierzInnyTowarOKodzie, nLiczbaCalkowita > 1,true);

        if (nLiczbaCalkowita > 1) {
            // Auto-pick: the first good is used if it is not blocked. Otherwise the cursor is
            // walked for the first unblocked one. For example, with goods blocked, free and
            // blocked in that order, the second is chosen.
            if (pref_nieunikalne_kody_autowybor) {
                TowarEx tmpTowar = (TowarEx) towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();
                if (tmpTowar.CZY_BLOKADA) {
                    // przejdź do pierwszej pozycji
                    towaryDlaKoduKrestOstatniWynik.towary_kursor.moveToFirst();
                    // przejdź przez wszystkie pozycje
                    while (!towaryDlaKoduKrestOstatniWynik.towary_kursor.isAfterLast()) {
                        if (!towaryDlaKoduKrestOstatniWynik.towary_kursor.getObject().CZY_BLOKADA) {
                            towar = towaryDlaKoduKrestOstatniWynik.towary_kursor.getObject();
                            break;
                        }
                        towaryDlaKoduKrestOstatniWynik.towary_kursor.moveToNext();
                    }
                }
                else {
                    towar = tmpTowar;
                }

                // towar can only be null here if every matching good is blocked. In that case the
                // first one is taken anyway and the user is warned.
                if (towar == null) {
                    towar = (TowarEx) towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();
                    Uzytki.KomunikatProblem(this, "Uwaga towary zablokowane", String.format("Wszystkie towary o kodzie %s są zablokowane. Wybrano pierwszy wg daty utworzenia.", towaryDlaKoduKrestOstatniWynik.kod_kreskowy));
                }

                // Continues through the ITowar overload, which uses the good's basic barcode
                // rather than the scanned code record.
                WyszukajTowar(towar);
            }
            else {
                // Leaves the choice to the user. The pick comes back through
                // onTowarPowielonyKodKresWybrano.
                WybierzTowarZPowielonymKodemK(kod, towaryDlaKoduKrestOstatniWynik.towary_kursor);
            }
        }else {

            // Reached only when the code matched exactly one non-grouped good. kodEx carries the
            // matching barcode record, or null.
            setKoszykPozycjaBiezaca2(KoszykPozStworzNowa(mKoszyk, towar, (blokady_podpowiadaj_ilosc_jeden) ? BigDecUtils.Nowy3MPP("1") : BigDecUtils.Nowy3MPP("0"), kodEx));
        }
    }

    /**
     * Builds and shows a new position for a good that is already known, taking the good's basic
     * barcode from its list of barcodes. The chooser callbacks and the base-class hook all end
     * here.
     */
    protected void WyszukajTowar(final ITowar towar) {
        // zamknij klawiature
        SchowajKlawiature(300);

        TowarKodKreskowyExLista kody = mBazaTowarowa.ZnajdzKodyKreskoweTowaru(towar);

        KoszykPozTmpMutab poz = KoszykPozStworzNowa(this.mKoszyk, towar,(this.blokady_podpowiadaj_ilosc_jeden) ? BigDecUtils.Nowy3MPP("1") : BigDecUtils.Nowy3MPP("0"), kody.ZnajdzKodPodstawowy(towar.getTOW_ID()));



        // ustaw pozycję na ekranie
        setKoszykPozycjaBiezaca2(poz);
    }

    /**
     * Group chooser callback. The position is built for the real good, not for the group.
     */
    @Override
    public void onTowarZgrupowanyWybrano(TowarEx towarZgrupowany, TowarEx towarRzeczywisty) {
        WyszukajTowar(towarRzeczywisty);
    }

    /**
     * Duplicate-code chooser callback. The good the user picked becomes the new position.
     */
    @Override
    public void onTowarPowielonyKodKresWybrano(String kod_kreskowy, TowarEx towar) {
        WyszukajTowar(towar);
    }

    /**
     * Central factory for new temporary positions. The basket must already be loaded, since its
     * KOSZ_ID is read.
     */
    protected KoszykPozTmpMutab KoszykPozStworzNowa(Koszyk koszyk, ITowar towar, BigDecimal ilosc, IKodKreskowy kod) {
        return KoszykPozTmpMutab.CreateKoszykPoz2TmpMutab(koszyk.KOSZ_ID, towar, ilosc, kod);
    }

    /**
     * Base-class hook for filling in goods data. It goes through the same path as a chosen good.
     */
    @Override
    protected void UzupelnijDaneOTowarze(ITowar towar) {
        WyszukajTowar(towar);
    }


    //**********************************************************************************************

    //region ResetujWyzerujOkno (Czysci kontrolki. Można uznać - że widok główny wraca do stanu początkowego)
    public void ResetujWyzerujOkno() {
        // Returns the screen to its starting state: quantity "0", info and warning labels cleared,
        // extra-info panel hidden, replace button disabled, code field and hint emptied.
        edIlosc.setText("0");

        UstawInfoOTowarze("");
        UstawOstrzezenia("");
        UstawInfoIloscWSystemie("");

        OdswiezListeInfoDodatk(null);

        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc,false);

        edKodKreskowy.setText("");
        edKodKreskowy.setHint("");
        if (pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();

        // Dropping the last search result makes the "choose another good" button hide at the next
        // refresh.
        towaryDlaKoduKrestOstatniWynik = null;
    }
    //endregion

    /**
     * Zmień bieżącą pozycję koszyka na ekranie
     **/
    public void setKoszykPozycjaBiezaca2(KoszykPozTmpMutab poz) {
        // Shows a position, or resets the screen when poz is null. For a position with a good, it
        // fills the info, stock and quantity fields, then searches the basket for rows with the
        // same good and barcode.
        UstawInfoIloscWSystemie("");

        // Stored before the menu is invalidated, so onPrepareOptionsMenu sees the new position
        // when it enables the stock item.
        this.mKoszykiPoz2Tmp = poz;

        UstawOstrzezenia("");

        supportInvalidateOptionsMenu();

        String MSG_POWTORZENIE = "";

        if (poz == null) {
            ResetujWyzerujOkno();
        }
        else
            try {
                // A position without a good leaves the rest of the screen as cleared above.
                if (this.mKoszykiPoz2Tmp.Towar != null) {
                    UstawInfoOTowarze(this.mKoszykiPoz2Tmp.Towar, this.mKoszykiPoz2Tmp.kod_kreskowy_info);
                    UstawInfoIloscWSystemie(mKoszykiPoz2Tmp.StanMagazynowy);
                    // The quantity is formatted according to whether the good allows fractional
                    // quantities.
                    setIlosc(this.mKoszykiPoz2Tmp.ILOSC,this.mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA());

                    edIlosc.requestFocus();
                    edIlosc.selectAll();

                    if (!pref_klawiatura_fizyczna_ukryj_ekranowa)
                        PokazKlawiature(300);

                    if (Scaner)
                        Scaner = false;

                    mBazaTowarowa.TowarExZwroc(mKoszykiPoz2Tmp.Towar.getTOW_ID());
                    // sprawdź, czy towar jest już w koszyku
                    DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper w_liczba_pozycji = mDBRobocza.KoszykiPoz2ListaSzukaj(
                            mKoszyk.KOSZ_ID, null, mKoszykiPoz2Tmp.Towar.getID_TOWARU(), mKoszykiPoz2Tmp.kod_kreskowy_info!=null?mKoszykiPoz2Tmp.kod_kreskowy_info.getKOD_KRESKOWY():mKoszykiPoz2Tmp.Towar.getKOD_KRESKOWY_PODSTAWOWY(),
                            false, null,
                            false, null,
                            false, null
                    );
                    // When the basket already has rows for this good and barcode, the first row's
                    // id is copied into the temporary position so the replace and delete actions
                    // target it, and the replace button is enabled. The warning text depends on
                    // whether repeats are blocked or only warned about.
                    if (DBSQLHelpers.cursorCount(w_liczba_pozycji) >= 1) {
                        this.mKoszykiPoz2Tmp.KOSZ_POZ_ID = ((KoszykPoz) w_liczba_pozycji.getFirstObject()).KOSZ_POZ_ID;
                        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, true);
                        if (blokady_blokada_powtorzen)
                            MSG_POWTORZENIE = "TOWAR ZNAJDUJE SIĘ JUŻ W KOSZYKU.\r\n" +
                                    "PRZYCISK \"ZAMIEŃ ILOŚĆ\" PODMIENI ISTNIEJĄCĄ ILOŚĆ NA PODANĄ.\r\n" +
                                    "PRZYCISK \"DODAJ ILOŚĆ\" DODA PODANĄ ILOŚĆ.";
                        else if (blokady_ostrzezenie_o_powtorzeniu)
                            MSG_POWTORZENIE = "TOWAR ZNAJDUJE SIĘ JUŻ W KOSZYKU. CZY DODAĆ NOWĄ POZYCJĘ Z PODANYM TOWAREM?";

                        // The placeholder is filled with the summed quantity. The text is then
                        // rendered as HTML, so the heading stands out.
                        MSG_POWTORZENIE += "\r\n\r\n<h4>OBECNA ILOŚĆ: %s</h4>";

                        // zsumuj ilości wszystkich znalezionych pozycji
                        BigDecimal SumaIlosci = BigDecUtils.Nowy3MPP("0");
                        w_liczba_pozycji.moveToFirst();
                        while (!w_liczba_pozycji.isAfterLast()) {
                            SumaIlosci = BigDecUtils.DodajLiczba(SumaIlosci, w_liczba_pozycji.getObject().ILOSC, 3);
                            w_liczba_pozycji.moveToNext();
                        }
                        UstawOstrzezenia(Html.fromHtml(String.format(MSG_POWTORZENIE,BigDecUtils.BigDecToPlainStringSafeFix(SumaIlosci,mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA()))));

                    }
                    if (w_liczba_pozycji != null) w_liczba_pozycji.close();

                    // Refreshed after KOSZ_POZ_ID may have been set above, so the stored
                    // extra-info values of an existing row are loaded.
                    OdswiezListeInfoDodatk(this.mKoszykiPoz2Tmp);

                    // wypełnij info o towarze automatycznie
                    if (czy_auto_pokaz_info_o_towarze) {
                        if (typ_systemu_centralnego.CzyISklep())
                            PobierzStanMag();
                        else InfoOTowarze();
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }//try
        // Button visibility is recomputed from the last search. After a reset the search is null,
        // so the button hides.
        Uzytki.KontrolkaWlaczonaWidoczna(btnWybierzInnyTowarOKodzie,this.towaryDlaKoduKrestOstatniWynik != null && this.towaryDlaKoduKrestOstatniWynik.JestWiecejNizJedenTowar() ,true);
    }

    //region Dodaj pozycję do koszyka
    private void DodajElementDoBazyDanych() throws Exception {
        // Validates the current position and quantity, then either inserts a new basket row or
        // adds to the quantity of the matching row. Afterwards the screen is reset. Validation
        // failures become exceptions, which are reported by the catch at the end.
        UstawOstrzezenia("");

        try {
            if (this.mKoszykiPoz2Tmp == null)
                return;

            if (this.mKoszykiPoz2Tmp.Towar == null)
                return;

            // The basket type decides which checks apply: goods with on-the-fly assembly are
            // refused for issue and receipt baskets, and label baskets accept only whole
            // quantities.
            TypKoszyka.TypKoszykaEnum typKsz = TypKoszyka.TypKoszykaEnum.getEnum(this.mKoszyk.KOSZ_TYP_ID);
            // towar z kompletacją w locie nie może trafić do koszyka wydania ani przyjęcia
            if (mBazaTowarowa.getCzyTowarKompletacjaWLocie(this.mKoszykiPoz2Tmp.Towar.getTOW_ID()) && (typKsz.CzyWydanie() || typKsz.CzyPrzyjecie())) {
                throw (BledyObsluga.StworzWyjatek("Towar nie może zostać dodany do tego typu koszyka. Niedozwolony typ towaru - kompletacja w locie."));
            }


            // An empty field is replaced by the default (1 or 0) before parsing, so an empty entry
            // saves the default quantity.
            if (edIlosc.getText().toString().isEmpty()) {
                edIlosc.setText(blokady_podpowiadaj_ilosc_jeden ? "1" : "0");
            }
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
            // Quantities above AppConsts.MAX_ILOSC_BC are rejected and the field is reset to the
            // default.
            if (ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0)
            {
                edIlosc.setText(blokady_podpowiadaj_ilosc_jeden ? "1" : "0");
                throw BledyObsluga.StworzWyjatek(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC));
            }

            // The else belongs to the inner if. For a fractional quantity, label baskets always
            // refuse it, and for other baskets the good's own fraction flag decides.
            if (BigDecUtils.czyLiczbaUlamkowa(ilosc))
                if (typKsz.CzyEtykiety()) throw BledyObsluga.StworzWyjatek("Dla koszyka etykiet należy podawać tylko ilości całkowite. Zweryfikuj podaną ilość i spróbuj ponownie");
                else if (!this.mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA()) throw BledyObsluga.StworzWyjatek("Dla wybranego towaru możliwe jest podanie tylko ilości całkowitej. Zweryfikuj podaną ilość i spróbuj ponownie");
            // The validated value replaces whatever the quantity watcher stored.
            mKoszykiPoz2Tmp.ILOSC=ilosc;

            // czy istnieje juz w bazie
            DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper KoszykiPoz2Locy = mDBRobocza.KoszykiPoz2ListaSzukaj
                    (
                            mKoszyk.KOSZ_ID,
                            null,
                            mKoszykiPoz2Tmp.Towar.getID_TOWARU(),
                            mKoszykiPoz2Tmp.kod_kreskowy_info!=null?mKoszykiPoz2Tmp.kod_kreskowy_info.getKOD_KRESKOWY():mKoszykiPoz2Tmp.Towar.getKOD_KRESKOWY_PODSTAWOWY(),
                            false,
                            null,
                            false,
                            null,
                            false,
                            null
                    );

            // The number of rows already in the basket with the same good id and barcode decides
            // between insert and merge.
            int cKoszykiPoz2Locy = DBSQLHelpers.cursorCount(KoszykiPoz2Locy);

            // jeśli nie było powtórzenia
            if (cKoszykiPoz2Locy <= 0)
            {
                // A new row is created from a copy of the temporary position, with the current
                // extra-info rows as a map.
                mDBRobocza.KoszykPozDodajBySkopiuj(mKoszyk.KOSZ_ID, mKoszykiPoz2Tmp, mKoszykiPoz2Tmp.ILOSC,mKoszykPozInformacjeDodatkowe.ZwrocMapeInfoDodatk());
                Uzytki.ToastSukces(String.format("Dodano: %s.\r\nIlość: %s.", mKoszykiPoz2Tmp.Towar.getNAZWA_TOWARU(),mKoszykiPoz2Tmp.ILOSC));
            }
            else {
                KoszykPoz KoszykiPoz2 = (KoszykPoz) KoszykiPoz2Locy.getFirstObject();
                // Rows whose ID_TOWARU is "000000" are told apart by barcode. A different basic
                // barcode gets its own new row instead of being merged.
                if (KoszykiPoz2.ID_TOWARU.equals("000000")
                        && !mKoszykiPoz2Tmp.Towar.getKOD_KRESKOWY_PODSTAWOWY().equals(KoszykiPoz2.KOD_KRESKOWY)) {
                    mDBRobocza.KoszykPozDodajBySkopiuj(mKoszyk.KOSZ_ID, mKoszykiPoz2Tmp, mKoszykiPoz2Tmp.ILOSC,mKoszykPozInformacjeDodatkowe.ZwrocMapeInfoDodatk());
                    Uzytki.ToastSukces(String.format("Dodano: %s.\r\nIlość: %s.", mKoszykiPoz2Tmp.Towar.getNAZWA_TOWARU(),mKoszykiPoz2Tmp.ILOSC));
                }
                else {
                    // Merging adds the entered quantity to the stored one (for example, 2 stored
                    // plus 3 entered gives 5) and overwrites the row's extra info with the current
                    // rows.
                    BigDecimal iloscZadana = KoszykiPoz2.ILOSC.add(ilosc);
                    mDBRobocza.KoszykPozZmien(KoszykiPoz2.KOSZ_POZ_ID, iloscZadana,KoszykPoz.SerializujInfoDodatk(mKoszykPozInformacjeDodatkowe.ZwrocMapeInfoDodatk()), true);

                    Uzytki.ToastSukcesWariant2(String.format("Zmieniono ilość na: %s\r\nPozycja: %s.",iloscZadana.toString(), mKoszykiPoz2Tmp.Towar.getNAZWA_TOWARU()));
                }
            }
            // The cursor is closed only on this normal path. An exception thrown above skips the
            // close.
            if (KoszykiPoz2Locy != null) KoszykiPoz2Locy.close();

            // A successful save clears the position, so the next scan starts fresh.
            setKoszykPozycjaBiezaca2(null);

            edKodKreskowy.setText("");
            edKodKreskowy.setHint("");
            if (pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }
    //endregion

    //region btnUstalIlosc_OnClick (Ilość dla pozycji koszyka)

    /**
     * Ustaw Ilość dla towaru
     **/
    public void btnUstalIlosc_OnClick(View v) {
        // Handles the replace-quantity button for a position whose good is already in the basket.
        // An unreadable quantity only produces a toast.
        try {
            // jeśli nie udało się rozpoznać towaru
            if (mKoszykiPoz2Tmp == null || mKoszykiPoz2Tmp.Towar == null)
                return;

            final BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
            if (ilosc==null){
                UzytkiLog.LOGD(TAG,String.format("Nieprawidłowa ilość %s",edIlosc.getText().toString()));
                Uzytki.ToastProblem(String.format("Nieprawidłowa ilość %s",edIlosc.getText().toString()),false);
                return;
            }
            // Adds the entered quantity to the position's ILOSC. The quantity watcher normally
            // keeps ILOSC equal to the typed value, so the sum is zero when 0 is entered. With
            // repeats blocked, zero offers deletion and anything else replaces the stored
            // quantity. Without the block, the multi-position editor opens instead.
            final BigDecimal iloscZadana = ilosc.add(mKoszykiPoz2Tmp.ILOSC);
            if (blokady_blokada_powtorzen) {
                if (iloscZadana.compareTo(BigDecimal.ZERO) == 0) {
                    KoszykUsuwaniePozycjiDialogWyswietl();
                }
                else {
                    KoszykPozycjaZmianaIlosciDialogWyswietl(ilosc);
                }
            }
            else {
                // The multi-position editor gets the basket id, the good id and the basic barcode
                // (when present) so it can list the matching rows. On return, onActivityResult
                // clears the screen.
                Intent wiele_poz_poz_do_edycji_activity = new Intent(this, KoszykTowarowyPozycjaEdycjaWieluActivity.class);
                wiele_poz_poz_do_edycji_activity.putExtra(this.getString(R.string.POZ_DO_EDYCJI_ID_DOKUMENTU),mKoszykiPoz2Tmp.KOSZ_ID);
                if (mKoszykiPoz2Tmp.Towar!=null) {
                    wiele_poz_poz_do_edycji_activity.putExtra(this.getString(R.string.POZ_DO_EDYCJI_ID_TOWARU), mKoszykiPoz2Tmp.Towar.getID_TOWARU());
                    if (mKoszykiPoz2Tmp.Towar.getKOD_KRESKOWY_PODSTAWOWY()!=null)
                        wiele_poz_poz_do_edycji_activity.putExtra(this.getString(R.string.POZ_DO_EDYCJI_KOD_KRESKOWY), mKoszykiPoz2Tmp.Towar.getKOD_KRESKOWY_PODSTAWOWY());
                }
                startActivityForResult(wiele_poz_poz_do_edycji_activity, getResources().getInteger(R.integer.EDYCJA_WIELU_POZYCJI_REQUEST_CODE));
            }
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }//try'
    }
    //endregion

    @Override
    public void btnWybierzTowarOnClick(View v) {
        super.btnWybierzTowarOnClick(v);
    }

    //region btnAnulujWpis_OnClick (Anuluj bieżącą pozycję)
    public void btnAnulujWpis_OnClick(View v) {
        // Cancelling only drops the on-screen position. Nothing in the basket changes.
        setKoszykPozycjaBiezaca2(null);
    }//endregion

    /**
     * Asks before deleting. A yes removes the row whose id setKoszykPozycjaBiezaca2 copied into
     * the position, then clears the screen.
     */
    protected void KoszykUsuwaniePozycjiDialogWyswietl() {
        final KoszykTowarowyPozycjaEdycjaActivity this_activity2 = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog davd = builder
                .setTitle(R.string.str_Usuwanie_pozycji)
                .setMessage(R.string.str_Czy_usunac_wybrana_pozycje)
                .setNegativeButton(R.string.str_Nie, null)
                .setPositiveButton(R.string.str_Tak,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                try {
                                    mDBRobocza.KoszykPozUsun(mKoszykiPoz2Tmp.KOSZ_POZ_ID);
                                    setKoszykPozycjaBiezaca2(null);
                                } catch (Exception e) {
                                    ExceptionHandler.HandleException(this_activity2, e);
                                }
                            }
                        }
                ).create();
        davd.show();
    }

    /**
     * Replaces, rather than adds to, the stored quantity of the existing row. A position without a
     * row id cannot be changed.
     */
    protected void KoszykPozycjaZmianaIlosciDialogWyswietl(final BigDecimal ilosc) {
        if (mKoszykiPoz2Tmp == null || mKoszykiPoz2Tmp.KOSZ_POZ_ID == null) {
            ShowMessageBox("Podany towar/pozycja nie istnieje w koszyku. Nie można wykonać operacji.", "Nie można wykonać operacji.");
            return;
        }

        try {
            // An amount above the maximum puts the maximum into the field and aborts without
            // saving.
            if (ilosc.compareTo(AppConsts.MAX_ILOSC_BC) > 0)
            {
                edIlosc.setText(AppConsts.MAX_ILOSC_BC.toString());
                throw new IMMException(String.format("Za duża ilość (maksimum: %s).", AppConsts.MAX_ILOSC_BC));
            }

            // zmień ilość
            mDBRobocza.KoszykPozZmienIlosc(mKoszykiPoz2Tmp.KOSZ_POZ_ID, ilosc,true);
            Uzytki.ToastSukcesWariant2(String.format("Uaktualniono ilość dla towaru\r\n%s.", mKoszykiPoz2Tmp.Towar.getNAZWA_TOWARU()));

            // wyczyść pozycję
            setKoszykPozycjaBiezaca2(null);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
        return;
    }

    @Override
    public void onClick(View v) {
        // Two buttons share this handler. One clears the position and the code field. The other
        // reopens the duplicate-code chooser from the last search.
        int id = v.getId();
        if (id == R.id.btnWyCzyscKod) {
            setKoszykPozycjaBiezaca2(null);
            mBufforZnakow = "";
            edKodKreskowy.setText("");
            edKodKreskowy.setHint("");
            if (pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();
        }
        else if (id == R.id.btnWybierzInnyTowarOKodzie) {
            // Does nothing when there is no stored search, for example after a reset.
            if (towaryDlaKoduKrestOstatniWynik!=null) WybierzTowarZPowielonymKodemK(towaryDlaKoduKrestOstatniWynik.kod_kreskowy,towaryDlaKoduKrestOstatniWynik.towary_kursor);
        }
    }

    @Override
    public void btnIloscZmienOJeden_OnClick(View view) {
        try {
            String tag = (String) view.getTag();

            final BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);
            BigDecimal Ilosc_Ret = ilosc==null?BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(),true):ilosc;

            if (tag != null) {
                if ((tag.equals("odejmij")) && (Ilosc_Ret.compareTo(BigDecimal.ONE) >= 0)) Ilosc_Ret = Ilosc_Ret.subtract(BigDecimal.ONE);
                else if ((tag.equals("dodaj")) || (tag.isEmpty())) Ilosc_Ret = Ilosc_Ret.add(BigDecimal.ONE);
            }

            // Formatting follows the good's fraction flag. With no good selected, fractions are
            // allowed.
            edIlosc.setText(BigDecUtils.BigDecToPlainStringSafeFix(Ilosc_Ret,mKoszykiPoz2Tmp!=null && mKoszykiPoz2Tmp.Towar!=null?mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA():true));
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the position menu. Which items are visible is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_koszyk_pozycja_edycja, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu pMenu) {
        // The stock item needs a selected good and an IHurt or ISklep system. The auto-info toggle
        // needs only the system type, and its check mark mirrors czy_auto_pokaz_info_o_towarze.
        MenuItem menuPokazStanMagItem = pMenu.findItem(R.id.action_pokaz_stan_u_dostawcy);
        MenuItem menuPokazStanMagAutoItem = pMenu.findItem(R.id.action_pokaz_stan_u_dostawcy_automatycznie);

        boolean czy_towar_wybrany = ((menuPokazStanMagItem != null) && (mKoszykiPoz2Tmp != null) && (mKoszykiPoz2Tmp.Towar != null));

        if (menuPokazStanMagItem != null)
            Uzytki.KontrolkaWlaczonaWidoczna(menuPokazStanMagItem,czy_towar_wybrany && (typ_systemu_centralnego.CzyIHurt() || typ_systemu_centralnego.CzyISklep()));

        if (menuPokazStanMagAutoItem != null) {
            menuPokazStanMagAutoItem.setChecked(czy_auto_pokaz_info_o_towarze);
            Uzytki.KontrolkaWlaczonaWidoczna(menuPokazStanMagAutoItem,typ_systemu_centralnego.CzyIHurt() || typ_systemu_centralnego.CzyISklep());
        }

        return super.onPrepareOptionsMenu(pMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The stock item chooses the same web call as the automatic path. The toggle flips its
        // check mark, updates the field and stores the new value in shared preferences, so it
        // survives restarts.
        int id = item.getItemId();
        if (id == R.id.action_pokaz_stan_u_dostawcy) {
            if (typ_systemu_centralnego.CzyISklep())
                PobierzStanMag();
            else
                InfoOTowarze();
        }
        else if (id == R.id.action_pokaz_stan_u_dostawcy_automatycznie) {
            item.setChecked(!item.isChecked());
            czy_auto_pokaz_info_o_towarze = item.isChecked();
            AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.PREF_KEY_AUTO_POKAZ_INFO_O_TOWARZE), czy_auto_pokaz_info_o_towarze);
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Zadanie typu WS
     */

    public void InfoOTowarze()
    {
        // Starts a web task that fetches goods info for the current good's id.
        // PobierzTowarInfoAProgressTask writes the result into the stock label. With no good
        // selected, nothing happens.
        if ((this.mKoszykiPoz2Tmp==null)||(this.mKoszykiPoz2Tmp.Towar==null)) return;
        TowarInfoZwrocWSParams towarInfoParams;

        try {
            towarInfoParams =new TowarInfoZwrocWSParams(new TowarInfoItem(mKoszykiPoz2Tmp.Towar.getID_TOWARU(),null,AplikacjaIMag.getInstance(),0));

            PobierzTowarInfoAProgressTask towarInfoZgrupowanyWSTask = new PobierzTowarInfoAProgressTask(this, this, "Pobieranie informacji o towarze", "", true);
            towarInfoZgrupowanyWSTask.execute(towarInfoParams);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    public void PobierzStanMag() {
        // Starts a web task that fetches warehouse stock for the current good. An empty warehouse
        // array is passed. The task fills the stock label and handles the progress bar.
        if ((this.mKoszykiPoz2Tmp==null)||(this.mKoszykiPoz2Tmp.Towar==null)) return;


        PobierzStanMagWSProgressTask wsSkan;
        try
        {
            // wykonaj zadanie pobierania danych
            wsSkan = new PobierzStanMagWSProgressTask(this, this, "Pobieranie stanu", "", true);

            wsSkan.ID_TOWARU = this.mKoszykiPoz2Tmp.Towar.getID_TOWARU();
            wsSkan.MAGAZYNY = new String[]{};
            wsSkan.execute();
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(this, e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes are handled here. The multi-position editor's return clears the
        // screen. An extra-info edit replaces the row at the returned index and refreshes the
        // list. Any other code goes to the base class.
        if (requestCode == getResources().getInteger(R.integer.EDYCJA_WIELU_POZYCJI_REQUEST_CODE)) {
            setKoszykPozycjaBiezaca2(null);
        }
        else if (requestCode == this.getResources().getInteger(R.integer.REQUEST_CODE_KOSZYK_POZ_INF_EDYCJA)) {
            // A cancelled editor or a missing intent leaves the rows unchanged.
            if (resultCode != Activity.RESULT_OK || data == null) return;
            KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry parametry = (KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry) data.getSerializableExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY");

            // The index comes back inside the parameters, so the row list must still be the one
            // shown when the editor was opened.
            mKoszykPozInformacjeDodatkowe.set(parametry.NrPozycji, parametry.info);

            SimpleAdapter kozPozInfoDodatkAdapter = (SimpleAdapter) lvKoszykPozInfoDodatkLista.getAdapter();
            kozPozInfoDodatkAdapter.notifyDataSetChanged();
        }
        else super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onActivityResultEx(int requestCode, int resultCode, Intent data) {
        // Routes results delivered by the extended callback into the same handling as standard
        // activity results.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Web task that fetches stock for one good. It holds the activity through a weak reference and
     * casts it back to this activity on every callback. Before the call it clears the stock label
     * and shows the progress bar on the UI thread.
     */
    public static class PobierzStanMagWSProgressTask extends ProgressTask<Void, Void, WSIMMSerwerClient.TowarStanyMagResult> {
        public String ID_TOWARU;
        public String[] MAGAZYNY;

        public PobierzStanMagWSProgressTask(Context context, Activity activity, String dlgTitle, String dlgMessage, boolean cancelable) throws Exception {
            super(context, dlgTitle, dlgMessage, cancelable);

            this.refFragment = null;
            this.refActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            KoszykTowarowyPozycjaEdycjaActivity a = (KoszykTowarowyPozycjaEdycjaActivity)this.refActivity.get();
            a.runOnUiThread(() -> {
                a.UstawInfoIloscWSystemie("");
                Uzytki.KontrolkaWlaczonaWidoczna(a.pbPobieranieStanuProgres,true,true);
            });
        }

        @Override
        protected WSIMMSerwerClient.TowarStanyMagResult doInBackground(Void... params) {
            WSIMMSerwerClient.TowarStanyMagResult result = null;

            WSIMMSerwerClient ws = new WSIMMSerwerClient(context);

            // Runs on the background thread. An exception thrown here is not caught by this
            // method.
            result = ws.TowarStanyMag(ID_TOWARU, MAGAZYNY);

            return result;
        }

        // ================================================================

        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarStanyMagResult result) {
            // Turns the result into the stock label. A null result or a not-ok response becomes an
            // exception with its own error code and ends up in a message box. A good response
            // without parse errors shows either the server's summary text or the summed stock plus
            // reserved quantity, formatted by the good's fraction flag, with "b/d" when the sum is
            // missing. Parse errors give a toast. The progress bar is always hidden in finally.
            KoszykTowarowyPozycjaEdycjaActivity a = (KoszykTowarowyPozycjaEdycjaActivity) this.refActivity.get();
            a.UkryjProgresBar();

            try {
                if (result == null) {
                    throw BledyObsluga.StworzWyjatek("Wynik (info o towarze) zwrócony z webserwisu=null", 100133);
                }

                if (!result.ok) {
                    throw BledyObsluga.StworzWyjatek(String.format("(%s) %s", result.resp_code, result.resp_message), 100134);
                }

                if (result.ok && result.getParseError().isEmpty()) {
                    if (!Uzytki.isEmpty(result.STAN_MAG_SUMA_STR)) a.UstawInfoIloscWSystemie(result.STAN_MAG_SUMA_STR);
                    else a.UstawInfoIloscWSystemie(BigDecUtils.BigDecToPlainStringSafeFix(result.SumarycznyStan(),a.mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA(),"b/d"),BigDecUtils.BigDecToPlainStringSafeFix(result.ILOSC_ZAREZERWOWANA_SUMA(),a.mKoszykiPoz2Tmp.Towar.getCZY_ILOSC_ULAMKOWA(),""));
                }
                else {
                    Uzytki.ToastProblem(WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result),false);
                }
            }
            catch(Exception e)
            {
                a.ShowMessageBox(e.getClass().getName() + ":" + e.getMessage(), "Problem");
            }
            finally
            {
                a.runOnUiThread(() -> Uzytki.KontrolkaWlaczonaWidoczna(a.pbPobieranieStanuProgres, false,true));
                super.onPostExecute(result);
            }

        }
    }

    /**
     * Dialog for editing an amount-type extra-info value. It reads the parameter object from its
     * arguments and returns the formatted amount through onActivityResult.
     */
    public static class EdycjaKwotyDialogFragment extends DialogFragment
    {
        public static final String EXTRA_PARAM_KWOTA = "pl.quarotra.edycjakwoty.kwota";

        private BigDecimal mKwota;
        private EditText edKwota;
        KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry mKoszykPozInfoParametry;

        /**
         * Creates the fragment with the amount stored under EXTRA_PARAM_KWOTA in its arguments.
         */
        public static EdycjaKwotyDialogFragment nowaInstancja(BigDecimal pKwota) {

            Bundle args = new Bundle();
            args.putSerializable(EXTRA_PARAM_KWOTA, pKwota);

            EdycjaKwotyDialogFragment fragment = new EdycjaKwotyDialogFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle arg = getArguments();

            KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry parametry;
            parametry = ((arg != null) ? ((KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry) arg.getSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY")) : (null));
            mKoszykPozInfoParametry = parametry;


            if (parametry == null) {
                EdycjaKwotyDialogFragment.this.dismiss();
                return null;
            }
            mKwota = BigDecUtils.Nowy2MPP(parametry.getWartosc(),null);

            LayoutInflater inflater = LayoutInflater.from(getActivity());

            View v = inflater.inflate(R.layout.dialog_edycja_kwoty, null);
            edKwota = v.findViewById(R.id.edKwota);
            // The "required" label is shown only when the definition marks the value as required.
            Uzytki.KontrolkaWlaczonaWidoczna(
                    ((TextView) v.findViewById(R.id.lbOpisWymagany))
                    , mKoszykPozInfoParametry.getTypKoszykaInfoDodatk().KOSZ_TYP_INFO_WYMAGANY, true);

            Uzytki.SetText(edKwota, mKwota);
            edKwota.setSelectAllOnFocus(true);
            edKwota.setFocusableInTouchMode(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(v);
            builder.setTitle(parametry.info.get("KOSZ_TYP_INFO_OPIS").toString());
            builder.setPositiveButton(R.string.str_Ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (arg1 == DialogInterface.BUTTON_POSITIVE) wyslijResult(Activity.RESULT_OK);
                        }
                    }
            );
            builder.setNegativeButton(R.string.str_Anuluj, null);
            return builder.create();

        }

        /**
         * Writes the formatted amount back into the parameters and delivers them. A required value
         * that ends up empty is not delivered, so the row keeps its previous value. Without a
         * target fragment the result goes straight into the host activity's onActivityResult with
         * the extra-info request code.
         */
        private void wyslijResult(int resultCode) {
            mKoszykPozInfoParametry.setWartosc(BigDecUtils.FormatKwota(BigDecUtils.Nowy2MPP(edKwota.getText().toString(),null),""));
            Intent intent = new Intent()
                    .putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", mKoszykPozInfoParametry);

            // testuj wymagalność + uzupełnione dane
            if (
                    (mKoszykPozInfoParametry.getTypKoszykaInfoDodatk().KOSZ_TYP_INFO_WYMAGANY)
                            && ((mKoszykPozInfoParametry.getWartosc() == null) || (mKoszykPozInfoParametry.getWartosc().trim().isEmpty()))
                    ) return;

            if (getTargetFragment() == null)
                ((KoszykTowarowyPozycjaEdycjaActivity) getActivity()).onActivityResult(getResources().getInteger(R.integer.REQUEST_CODE_KOSZYK_POZ_INF_EDYCJA), Activity.RESULT_OK, intent);
            else
                getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
        }

    }

    /**
     * Dialog for typing a date. The result goes only to a target fragment, under EXTRA_PARAM_DATA.
     */
    public static class EdycjaDatyDialogFragment extends DialogFragment
    {
        public static final String EXTRA_PARAM_DATA = "pl.quarotra.edycjadaty.data";

        private Date mData;
        private EditText edData;

        /**
         * Creates the fragment with the given date stored under EXTRA_PARAM_DATA.
         */
        public static EdycjaDatyDialogFragment nowaInstancja(Date pData) {

            Bundle args = new Bundle();
            args.putSerializable(EXTRA_PARAM_DATA, pData);

            EdycjaDatyDialogFragment fragment = new EdycjaDatyDialogFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The date is read from the arguments only when the key is present, and the edit field
            // is then filled with its toString form.
            if (getArguments() != null && getArguments().containsKey(EXTRA_PARAM_DATA)) {
                mData = (Date) getArguments().getSerializable(EXTRA_PARAM_DATA);
            }

            LayoutInflater inflater = getLayoutInflater();

            View v = inflater.inflate(R.layout.dialog_edycja_daty, null);
            edData = (EditText) v.findViewById(R.id.dialog_edycja_komentarza_ed_data);
            if (edData != null) edData.setText(mData.toString());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(v);
            builder.setTitle(R.string.str_Data);
            builder.setPositiveButton(R.string.str_Ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (arg1 == DialogInterface.BUTTON_POSITIVE) wyslijResult(Activity.RESULT_OK);
                        }
                    }
            );
            builder.setNegativeButton(R.string.str_Anuluj, null);
            return builder.create();

        }

        /**
         * Parses the typed text with AppConsts.StringToData and sends it to the target fragment.
         * Without a target, the OK press has no effect.
         */
        private void wyslijResult(int resultCode) {
            if (getTargetFragment() == null) return;


            if (edData != null) mData = AppConsts.StringToData(edData.getText().toString());

            Intent intent = new Intent()
                    .putExtra(EXTRA_PARAM_DATA, mData);

            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
        }

    }

    /**
     * Date picker for a date-type extra-info value. It suggests today's date. The negative button
     * clears the stored value, and any chosen date is written back through the host activity's
     * onActivityResult.
     */
    public static class WyborDatyDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {
        KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry mKoszykPozInfoParametry;
        boolean anulowano = false;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The parameters come from the same argument key that
            // KoszykPozInfoDodatkEdycjaWyswietl uses. Without them the dialog dismisses itself.
            mKoszykPozInfoParametry = (KoszykPozInfoEdycjaActivity.KoszykPozInfoParametry) getArguments().getSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY");
            if (mKoszykPozInfoParametry == null) {
                dismiss();
                return null;
            }

            // domyślnie podpowiedz bieżącą datę
            Calendar c = Calendar.getInstance();
            int rok = c.get(Calendar.YEAR);
            int miesiac = c.get(Calendar.MONTH);
            int dzien = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, rok, miesiac, dzien);
            dialog.setTitle(mKoszykPozInfoParametry.info.get("KOSZ_TYP_INFO_OPIS").toString());
            // Clearing sends a null value back at once and sets anulowano, so a later onDateSet
            // call cannot overwrite the cleared value.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Anuluj/Wyczyść",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (arg1 == DialogInterface.BUTTON_NEGATIVE) {
                                // wyczyść wartość
                                mKoszykPozInfoParametry.setWartosc(null);
                                Intent intent = new Intent()
                                        .putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", mKoszykPozInfoParametry);
                                ((KoszykTowarowyPozycjaEdycjaActivity) getActivity()).onActivityResult(getResources().getInteger(R.integer.REQUEST_CODE_KOSZYK_POZ_INF_EDYCJA), Activity.RESULT_OK, intent);
                                anulowano = true;
                                dismiss();
                            }
                        }
                    }
            );
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int rok, int miesiac, int dzien) {
            if (anulowano) return;

            // The Date constructor takes the year as an offset from 1900 and a zero-based month,
            // which matches the picker's month. The time is midnight.
            Date data = new Date(rok - 1900, miesiac, dzien, 0, 0, 0);
            mKoszykPozInfoParametry.setWartosc(AppConsts.DataToString(data));
            Intent intent = new Intent()
                    .putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", mKoszykPozInfoParametry);

            // testuj wymagalność + uzupełnione dane
            if (
                    (mKoszykPozInfoParametry.getTypKoszykaInfoDodatk().KOSZ_TYP_INFO_WYMAGANY)
                            && ((mKoszykPozInfoParametry.getWartosc() == null) || (mKoszykPozInfoParametry.getWartosc().trim().isEmpty()))
                    ) return;

            ((KoszykTowarowyPozycjaEdycjaActivity) getActivity()).onActivityResult(getResources().getInteger(R.integer.REQUEST_CODE_KOSZYK_POZ_INF_EDYCJA), Activity.RESULT_OK, intent);
        }
    }

    /**
     * Web task that fetches goods info. An exception in doInBackground is stored and rethrown in
     * onPostExecute on the UI thread, so errors are reported the same way as bad responses.
     */
    public static class PobierzTowarInfoAProgressTask extends ProgressTask<TowarInfoZwrocWSParams, Void, WSIMMSerwerClient.TowarInfoZwrocResultEx> {
        public TowarInfoZwrocWSParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;

        public PobierzTowarInfoAProgressTask(Context context, Activity activity, String dlgTitle, String dlgMessage, boolean cancelable) throws Exception {
            super(context, dlgTitle, dlgMessage, cancelable);

            this.refFragment = null;
            this.refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.TowarInfoZwrocResultEx doInBackground(TowarInfoZwrocWSParams... params) {
            WSIMMSerwerClient.TowarInfoZwrocResultEx result = null;

            try {
                WSIMMSerwerClient ws = new WSIMMSerwerClient(context);

                // The parameters are kept so onPostExecute can print the warehouse id from the
                // request.
                result = ws.TowarInfoZwroc(mParametry=params[0]);
            } catch (Exception e) {
                mWyjatekWdoInBackground = e;
            }

            return result;
        }

        // ================================================================

        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarInfoZwrocResultEx result) {
            // Reads the group "DANE_PODSTAWOWE" and formats the supplier stock and the stock of
            // the requested warehouse, using "b/d" for missing elements. In this activity the text
            // goes into the stock label. Any other BaseActivity gets a message box. A missing
            // group shows "Brak danych". Errors become a message box with the exception class
            // name.
            BaseActivity a = (BaseActivity) refActivity.get();
            try {
                a.UkryjProgresBar();
                if (this.mWyjatekWdoInBackground != null) throw this.mWyjatekWdoInBackground;

                if (result == null) {
                    throw BledyObsluga.StworzWyjatek("Wynik (info o towarze) zwrócony z webserwisu=null", 100045);
                }

                if (!result.ok) {
                    throw BledyObsluga.StworzWyjatek(String.format("(%s) %s", result.resp_code, result.resp_message), 100046);
                }

                if (result.ok && TextUtils.isEmpty(result.parse_error)) {
                    // spróbuj odczytać ilość
                    String strIlosc = null;
                    String strAktStan = null;
                    String strStan = null;

                    WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa GrupaParam;
                    GrupaParam = result.getTowarInfoGrupa("DANE_PODSTAWOWE");
                    if (GrupaParam != null) {
                        strIlosc = GrupaParam.getWartoscElementu("STAN_MAG_ZEWN", "b/d");
                        String strMagazyn = mParametry.towarinfoItem.IdMagazynu;
                        strAktStan = GrupaParam.getWartoscElementu("AKT_STAN_MAG","b/d");

                        strStan = String.format("U dostawcy: %s\r\nW magazynie %s stan: %s",
                                strIlosc == null ? "bd/null" : strIlosc,
                                strMagazyn == null ? "bd/null" : strMagazyn,
                                strAktStan == null? "bd/null" : strAktStan
                        );
                        // The instanceof check lets the same task serve other activities that show
                        // the text in a dialog instead of a label.
                        if (a instanceof KoszykTowarowyPozycjaEdycjaActivity) ((KoszykTowarowyPozycjaEdycjaActivity) a).UstawInfoIloscWSystemie(strStan);
                        else a.ShowMessageBox(strStan, "Stan magazynu", true, false);
                    }
                    else {
                        a.ShowMessageBox("Brak danych", "Stan u dostawcy", true, false);
                    }
                }
            } catch (Exception e) {
                a.ShowMessageBox(e.getClass().getName() + ":" + e.getMessage(), "Problem");
            } finally {
                super.onPostExecute(result);
            }

        }
    }

}
