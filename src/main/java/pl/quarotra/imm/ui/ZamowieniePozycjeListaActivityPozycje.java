/*
 * Shows the lines of one order, chosen by the ZAM_ID intent extra, in a list fed by a cursor
 * adapter. Each way of picking a line (tap, long-press menu, a hardware scanner code, a camera
 * scan) either opens the line editor or changes the checked quantity directly. onCreate must
 * succeed first, because it sets up the databases, the order, the filter flag and the adapter that
 * every later handler uses. Editors start with startActivityForResult, and onActivityResult
 * reloads the list and statistics through OdswiezListe. A deprecated nested dialog fragment edits
 * a quantity inline, checking purchase units and allowed change ranges before it saves.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.ZamowieniePozCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityPozycje;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class ZamowieniePozycjeListaActivityPozycje extends BaseActivityPozycje {

    /**
     * Order id from the intent, or -1 when the extra is absent. Every adapter refresh and
     * working-database query is filtered by it.
     */
    int mZAM_ID;
    DBRoboczaSQLOpenHelper2 bazaRobocza;
    DBSlownikiSQLOpenHelper bazaTowarowa;
    /**
     * Order loaded once in onCreate. Its DATA_WYSLANIA decides whether the context menu offers
     * editing.
     */
    Zamowienie mZamowienie;
    /**
     * Filter flag handed to the adapter and to ZamowieniePozLista. It is read from shared
     * preferences with a default of true and saved back whenever the menu item toggles it.
     */
    boolean mPokazTylkoZNiezerowaIloscKomp;
    MenuItem mnuPokazTylkoNiezerowe;
    /**
     * Order statistics, reloaded from the working database at start and after every list refresh.
     */
    Zamowienie.ZamowienieStatystyki mZamowienieStatystyki;
    /**
     * Sort code passed to every adapter Refresh and to ZamowieniePozLista. It starts at 0.
     */
    int sortowanie_pozycji = 0;
    /**
     * Created in onCreate; the menu, scan and result handlers call it without a null check.
     */
    ZamowieniePozCursorAdapter cursorAdapter;


    /**
     * Reads the order id, then opens both databases, loads the order and its statistics, builds
     * the adapter and wires the tap listener. Any failure during setup goes to ExceptionHandler
     * and the activity stays open. A missing id is logged and the activity finishes.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.zoo_wysylka_pozycje_title);

        Intent intent = getIntent();
        // -1 is the sentinel for a missing extra; ids 0 and up are accepted.
        mZAM_ID = intent.getIntExtra("ZAM_ID", -1);
        if (mZAM_ID >= 0) {
            try {
                bazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
                bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                // The order must be loaded before the context menu is built, since that menu reads
                // its sending date.
                mZamowienie = bazaRobocza.ZamowienieItem(mZAM_ID);
                OdswiezStatystyki();
                // The preference key is shared with onOptionsItemSelected, so the last toggle
                // survives restarts.
                mPokazTylkoZNiezerowaIloscKomp = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_ZAM_POZYCJE_POKAZUJ_TYLKO_NIEZEROWA_ILOSC_KOMP, true);
                // The adapter is built with the row layout, the order id and the current filter
                // flag, so the first query already applies the filter.
                cursorAdapter = ZamowieniePozCursorAdapter.getInstance(ZamowieniePozycjeListaActivityPozycje.this, R.layout.listview_zamowienie_pozycje_item_row_new, mZAM_ID, mPokazTylkoZNiezerowaIloscKomp);
                this.fragmentPozycje.setAdapter(cursorAdapter);

                // Long-press menus are attached to the list itself, whose rows give
                // onCreateContextMenu its menu info.
                registerForContextMenu(fragmentPozycje.getListView());

                fragmentPozycje.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // List positions below the header count belong to header rows. With one
                        // header, position 0 is the header and position 1 is the first order line,
                        // so only positions 1 and up open the editor.
                        int headerViews = ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.lvListaPozycji.getHeaderViewsCount();
                        if (i > headerViews -1) {
                            // Items come from the adapter as ZamowieniePoz objects, which the
                            // editor receives as an intent extra.
                            ZamowieniePoz poz = (ZamowieniePoz)ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getItemAtPosition(i);
                            ZamowieniePozycjeListaActivityPozycje.this.ZamowieniePozycjaEdycjaActivity(poz);
                        }
                    }
                });

            } catch (Exception ex) {
                // Catches a failure in any setup step above, including the database lookups and
                // adapter creation.
                ExceptionHandler.HandleException(ZamowieniePozycjeListaActivityPozycje.this, ex);
            }
        } else{
            try {
                // Logs the problem at SEVERE with a made-up exception carrying the message, then
                // closes the screen because there is no order to show.
                Logger.getLogger(ZamowieniePozycjeListaActivityPozycje.class.getName()).log(Level.SEVERE,null, new Exception("Nie podano identyfikatora"));

                finish();
            } catch (Exception ex) {
                ExceptionHandler.HandleException(ZamowieniePozycjeListaActivityPozycje.this, ex);
            }
        }
    }

    /**
     * Adding lines is not offered here; the button only shows a snackbar and nothing is written.
     */
    @Override
    protected void Dodaj(View view) {
        Snackbar.make(view, "Not supported", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    /**
     * Handles a code from the hardware scanner. It strips the scanner prefix, turns the code into
     * a pattern and first looks for it among the adapter's rows. A row found there is selected and
     * opened on the next UI pass. Otherwise the working database is searched, and the result
     * either opens the editor or shows a not-found toast. Empty codes, before or after cleaning,
     * are ignored.
     */
    @Override
    public void BarcodeEvent(final String kod, BarcodeEventZrodlo barcodeEventZrodlo) {
        if (!TextUtils.isEmpty(kod)) {
            // Removes the configured scanner prefix; a code made only of the prefix becomes empty
            // and is dropped by the next check.
            final String kodOczyszczony = Tools.OczyscKodKreskowy(kod, skanerPrefix);
            if (!TextUtils.isEmpty(kodOczyszczony)) {
                // The same pattern feeds both the adapter search and the database fallback, so
                // they match codes the same way.
                final String kodRegex = Tools.RegexKodKreskowy(kodOczyszczony);
                Integer id;
                try {
                    // The header count converts between adapter positions and list positions.
                    int liczba_naglowkow = this.fragmentPozycje.getListView().getHeaderViewsCount();
                    final int poz = cursorAdapter.getPozycjaDlaKoduKreskTowaru(kodRegex);
                    // The adapter position is compared with the header count, and the list row is
                    // that position shifted by it. For example, with one header, adapter position
                    // 3 selects list row 4.
                    if (poz > liczba_naglowkow -1) {
                        // Posting to the list defers the selection until the list has finished its
                        // current layout pass.
                        this.fragmentPozycje.getListView().post(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable runs later, so the list view is checked again
                                // before use.
                                if(ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView() != null) {
                                    // Clearing focus and requesting it from touch takes the list
                                    // out of touch mode, which lets setSelection draw the row as
                                    // selected.
                                    ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().clearFocus();
                                    ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().requestFocusFromTouch();
                                    ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().setSelection(poz + liczba_naglowkow);
                                    int selId_pos =  ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getSelectedItemPosition();
                                    long selId_id =  ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getSelectedItemId();
                                    long id = ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().getAdapter().getItemId(poz + liczba_naglowkow);
                                    Object item_adaptera = ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().getAdapter().getItem(poz + liczba_naglowkow);
                                    Object it1 = ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getListView().getItemAtPosition(poz);
                                    Object it2 = ZamowieniePozycjeListaActivityPozycje.this.fragmentPozycje.getItemAtPosition(poz + liczba_naglowkow);
                                    ZamowieniePoz poz2 = null;
                                    // Only a non-null item opens the editor; the toast below still
                                    // appears with empty name and code.
                                    if (it2 != null) {
                                        poz2 = (ZamowieniePoz) it2;
                                        ZamowieniePozycjaEdycjaActivity(poz2);
                                    }
                                    // Confirms the match with the line's product name and barcode.
                                    Uzytki.ToastSukces("Towar: " + (poz2 != null ? poz2.NAZWA_TOWARU : "") + ".\nKod:" + ((poz2 != null) ? poz2.KOD_KRESKOWY : ""), Gravity.BOTTOM, false);
                                }
                            }
                        });
                        // Stops here so the database fallback does not also open an editor for the
                        // same scan.
                        return;
                    }
                    // Fallback for lines the adapter search did not place; a null id means no line
                    // of this order matches the pattern.
                    id = bazaRobocza.ZamowieniePozIdDlaKoduKresk(mZAM_ID, kodRegex );

                    if (id != null) {
                        // Loads the full line by order and line id so the editor gets the same
                        // object type as a tap would pass.
                        ZamowieniePoz poz2 = bazaRobocza.ZamowieniePozItem(mZAM_ID, id);
                        this.ZamowieniePozycjaEdycjaActivity(poz2);

                    } else {
                        Uzytki.ToastProblem("Nie odnaleziono towaru", false);
                    }
                }
                catch (Exception e) {
                    // Lookup or editor-start failures are reported without closing the screen.
                    ExceptionHandler.HandleException(ZamowieniePozycjeListaActivityPozycje.this, e);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zamowienie_pozycje_activity, menu);

        // The item may be absent from the inflated menu, hence the null check before restoring its
        // checked state.
        mnuPokazTylkoNiezerowe = menu.findItem(R.id.mi_pokaz_tylko_z_niezerowa_ilosc_komp);
        if (mnuPokazTylkoNiezerowe != null) {
            mnuPokazTylkoNiezerowe.setChecked(mPokazTylkoZNiezerowaIloscKomp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.mi_pokaz_tylko_z_niezerowa_ilosc_komp) {
            // Checkable menu items do not toggle themselves, so the state is flipped by hand and
            // then copied into the field.
            item.setChecked(!item.isChecked());
            mPokazTylkoZNiezerowaIloscKomp = item.isChecked();
            // Persists the new flag under the same key onCreate reads, then reloads the list with
            // it.
            AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.PREF_KEY_ZAM_POZYCJE_POKAZUJ_TYLKO_NIEZEROWA_ILOSC_KOMP), mPokazTylkoZNiezerowaIloscKomp);
            OdswiezListe(sortowanie_pozycji);
            return true;
        } else if (id == R.id.action_skanuj_kk_aparatem) {
            // Setup parameters to be passed to the skanujKK() method
            HashMap<String, String> skanowaneParams = new HashMap<>();
            // The order id travels as a string in the scan parameters.
            skanowaneParams.put("ZAM_ID", String.valueOf(mZAM_ID));

            // Starts a camera scan; its result comes back to onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            skanujKK(skanowaneParams);
            return true;
        } else if (id == R.id.action_poz_refresh) {
            // Manual refresh keeps the current sort and filter.
            OdswiezListe(getSortowaniePozycji());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int getSortowaniePozycji() {
        return sortowanie_pozycji;
    }

    /**
     * Reloads the adapter cursor and then the statistics, so both reflect the same database state
     * after any change.
     */
    private void OdswiezListe(int sortowanie) {
        cursorAdapter.Refresh(mZAM_ID, sortowanie, mPokazTylkoZNiezerowaIloscKomp);
        OdswiezStatystyki();
    }

    private void OdswiezStatystyki() {
        mZamowienieStatystyki = bazaRobocza.ZamowienieStatystykiZwroc(mZAM_ID);
    }

    /**
     * Handles two kinds of results. A camera scan is checked against the product dictionary and
     * can add one unit to a matching order line. A successful edit from the line editor reloads
     * the list and hides the keyboard. Anything else goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                // A cancelled scan changes nothing, but still returns below without reaching the
                // base class.
                if (resultCode == RESULT_OK) {
                    String kod_kreskowy = scanResult.getContents();
                    // Echoes the raw code and its barcode format before any lookup.
                    Uzytki.ToastSukces(String.format("Odczytany kod kreskowy: %s. Format: %s", scanResult.getContents(), scanResult.getFormatName()));
                    TowarEx towar = null;
                    try {
                        // The code must exist in the product dictionary first; only the first
                        // matching product is used.
                        DBSlownikiSQLOpenHelper.TowaryExCursorWrapper cursowyTowar = bazaTowarowa.TowaryExSzukajDlaKodu(kod_kreskowy, null);
                        if (cursowyTowar.getCount() > 0) {
                            towar = (TowarEx) cursowyTowar.getFirstObject();
                        } else {
                            Uzytki.ToastProblem(String.format("Nie odnaleziono towaru o kodzie %s.", kod_kreskowy), false);
                        }
                        // The cursor is closed whether or not a product was found.
                        cursowyTowar.close();
                    } catch (Exception ex) {
                        // On a dictionary error the product stays null, so no order line is
                        // touched.
                        Uzytki.ToastDlugi(this, R.string.str_Problem);
                    }

                    if (towar != null) {
                        // Finds this order's lines with the scanned code, using the same sort and
                        // filter flag as the visible list.
                        DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper wrapper = bazaRobocza.ZamowieniePozLista(mZAM_ID, null, kod_kreskowy, null, getSortowaniePozycji(), mPokazTylkoZNiezerowaIloscKomp);
                        int sz_pozycji = wrapper.getCount();
                        // Exactly one matching row gets its checked quantity raised by 1, for
                        // example 4 becomes 5; a line not checked yet (null) counts from 0.
                        if (sz_pozycji == 1) {
                            ZamowieniePoz poz = (ZamowieniePoz) wrapper.getFirstObject();
                            try {
                                // Adds one unit built by Nowy3MPP("1"); a failed update is
                                // reported and the list is still refreshed below.
                                bazaRobocza.ZamowieniePozZmien(poz.ZAM_POZ_ID, (poz.ILOSC_KONTROL != null ? poz.ILOSC_KONTROL : BigDecimal.ZERO).add(BigDecUtils.Nowy3MPP("1")), null);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(this, e);
                            }
                        }
                        wrapper.close();
                        // With more than one matching line the update is refused and the user is
                        // told why. With none, nothing changes.
                        if (sz_pozycji > 1) {
                            Uzytki.Komunikat(this, "Istnieje więcej niż jedna pozycja w dla podanego kodu. Nie można obsłużyć operacji (edycja/dodawanie)");
                        }
                        // Refreshes after every scan that matched a product, so the statistics and
                        // list show any added unit.
                        OdswiezListe(getSortowaniePozycji());
                    }
                }
            }
            // Scanner results are fully handled here and never reach the base class.
            return;
        }
        // The request code must match the one used in ZamowieniePozycjaEdycjaActivity. A cancelled
        // edit falls through to the base class without a refresh.
        if (requestCode == getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_POZYCJI_ZAM) && resultCode == RESULT_OK) {
            OdswiezListe(getSortowaniePozycji());
            SchowajKlawiature(100);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int headerViews = this.fragmentPozycje.getListView().getHeaderViewsCount();
        // Long-presses on header rows get no menu at all.
        if (info.position > headerViews -1) {
            ZamowieniePoz poz = (ZamowieniePoz) this.fragmentPozycje.getItemAtPosition(info.position);

            // Builds a title of the form "[code] name". For example, code 123 and name X give
            // "[123] X". Either part is left out when empty, and both empty give an empty title.
            String naglowek = "";
            if (!TextUtils.isEmpty(poz.KOD_KRESKOWY)) {
                naglowek += String.format("[%s] ", poz.KOD_KRESKOWY);
            }
            if (!TextUtils.isEmpty(poz.NAZWA_TOWARU)) {
                naglowek += String.format("%s", poz.NAZWA_TOWARU);
            }
            menu.setHeaderTitle(naglowek);

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_zamowienie_poz_context_menu, menu);
            MenuItem item = menu.findItem(R.id.action_dokument_poz_edytuj);
            if (item != null) {
                // Editing is offered only while the order has no sending date.
                Uzytki.KontrolkaWlaczonaWidoczna(item, mZamowienie.DATA_WYSLANIA == null);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu exists only for non-header rows, so info.position is used as is.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int id = item.getItemId();

        if (id == R.id.action_dokument_poz_edytuj) {
            this.ZamowieniePozycjaEdycjaActivity((ZamowieniePoz) this.fragmentPozycje.getItemAtPosition(info.position));
            return  true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Passes the line as the ZAMOWIENIE_POZ extra and starts the editor under the request code
     * that onActivityResult checks.
     */
    private void ZamowieniePozycjaEdycjaActivity(ZamowieniePoz poz) {
        Intent nic=new Intent(this, ZamowieniePozycjaEdycjaActivity.class);
        nic.putExtra("ZAMOWIENIE_POZ",poz);
        this.startActivityForResult(nic, this.getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_POZYCJI_ZAM));
    }

    /**
     * Edits a line's checked quantity and label-print flag in a custom dialog. It shows price,
     * stock, purchase unit, sales average, promotion status and the allowed change range. As the
     * quantity is typed, it reports whole purchase units and whether the change exceeds the range.
     * OK refuses to save while the range is exceeded; otherwise it writes to the working database
     * and refreshes the host list.
     */
    @Deprecated
    public static class ZamPozEdycjaDialogFragment extends DialogFragment {

        /**
         * Bundle key for the serialized order line; it is the same string the activity's editor
         * intent uses.
         */
        public static final String PARAM_ZAMOWIENIE_POZ = "ZAMOWIENIE_POZ";

        DBRoboczaSQLOpenHelper2 mDBRobocza2;
        ZamowieniePoz pozycja_zamowienia;
        TowarEx towar_do_pozycji;
        TowarEx.TowarInfoDodatkowe towar_info_dodatkowe;

        Button btnOK;
        Button btnAnuluj;
        TextView edNazwaPozycji;
        TextView edCenaSprzedBrt;
        TextView edOpisPozycji;
        TextView tvStanMagazynu;
        TextView tvIloscJednZakupu;
        TextView tvSredniaSprzedaz;
        EditText edIloscPoKontroli;
        CheckBox chbZamPozCzyDrukowacEtykiete;
        TextView tvUwagaPrzekroczoneWidelki;
        TextView edWidelkiZmiany;
        TextView edIloscKomp;
        TextView tvStatusPromocji;

        /**
         * Set by the quantity watcher and read by OK; true blocks saving.
         */
        boolean bPrzekroczenieWidelek = false;


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Without arguments or a stored line, a bare empty Dialog is returned and none of the
            // views are built.
            if (getArguments() != null) {
                pozycja_zamowienia = (ZamowieniePoz) this.getArguments().getSerializable(PARAM_ZAMOWIENIE_POZ);
            }

            if (pozycja_zamowienia != null) {
                View v = View.inflate(getActivity(), R.layout.dialog_zamowienie_pozycja_edycja, null);

                mDBRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                DBSlownikiSQLOpenHelper bazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
                // Product data is looked up by the line's product id; the price and purchase-unit
                // texts fall back to "b/d" when it is missing.
                towar_do_pozycji = bazaTowarowa.TowarExZwroc(pozycja_zamowienia.ID_TOWARU);
                towar_info_dodatkowe = bazaTowarowa.TowarInfoDodatkoweZwroc(pozycja_zamowienia.ID_TOWARU);

                edNazwaPozycji = (TextView) v.findViewById(R.id.edNazwaPozycji);
                edCenaSprzedBrt= (TextView) v.findViewById(R.id.edCenaSprzedBrt);
                edWidelkiZmiany= (TextView) v.findViewById(R.id.tvWidelkiZmiany);
                edIloscKomp= (TextView) v.findViewById(R.id.tvIloscKomp);
                edOpisPozycji = (TextView) v.findViewById(R.id.edOpisPozycji);
                tvStanMagazynu = (TextView) v.findViewById(R.id.tvStanMagazynu);
                tvIloscJednZakupu = (TextView) v.findViewById(R.id.tvIloscJednZakupu);
                tvSredniaSprzedaz = (TextView) v.findViewById(R.id.tvSredniaSprzedaz);
                tvStatusPromocji = (TextView) v.findViewById(R.id.tvStatusPromocji);
                tvUwagaPrzekroczoneWidelki = (TextView) v.findViewById(R.id.tvUwagaPrzekroczoneWidelki);


                btnOK = (Button) v.findViewById(R.id.btnOk);
                btnAnuluj = (Button) v.findViewById(R.id.btnAnuluj);
                edIloscPoKontroli = (EditText) v.findViewById(R.id.edIloscPoKontroli);
                chbZamPozCzyDrukowacEtykiete = (CheckBox) v.findViewById(R.id.chbZamPozCzyDrukowacEtykiete);

                Uzytki.SetText(edNazwaPozycji, pozycja_zamowienia.NAZWA_TOWARU);
                // The price is formatted as an amount followed by the currency separator.
                Uzytki.SetText(edCenaSprzedBrt, (towar_do_pozycji != null && towar_do_pozycji.CENA_SPRZEDAZY_BRUTTO != null) ? BigDecUtils.FormatKwota(towar_do_pozycji.CENA_SPRZEDAZY_BRUTTO) + AppConsts.WALUTA_SEPAR : "b/d");
                // Quantities are printed according to the line's fractional-quantity flag.
                Uzytki.SetText(edIloscPoKontroli, BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_KONTROL, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA));
                Uzytki.SetText(edIloscKomp, BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.ILOSC_KOMP, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA));
                // Shows the allowed range as decrease/increase with trailing zeros removed. For
                // example, 2.000 and 5 give "-2/+5", and a missing side prints "-".
                Uzytki.SetText(edWidelkiZmiany, ((pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ != null) ? "-" + pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ.stripTrailingZeros().toPlainString() : "-") + "/" + ((pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ != null) ? "+" + pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ.stripTrailingZeros().toPlainString() : "-"));
                Uzytki.SetChecked(chbZamPozCzyDrukowacEtykiete, pozycja_zamowienia.CZY_WYDRUK_ETYKIETY);
                Uzytki.SetText(edOpisPozycji, String.format("Ilość w jedn. zakupu: %s", (towar_do_pozycji != null && towar_do_pozycji.ILOSC_JEDN_ZAKUPU != null) ? BigDecUtils.BigDecToPlainStringSafeFix(towar_do_pozycji.ILOSC_JEDN_ZAKUPU, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA) : "b/d"));
                Uzytki.SetText(tvStanMagazynu, String.format("Stan mag.: %s", BigDecUtils.BigDecToPlainStringSafeFix(pozycja_zamowienia.STAN_MAGAZYNU, pozycja_zamowienia.CZY_ILOSC_ULAMKOWA, "b/d")));
                // The promotion line is hidden as empty text when there is no description; its
                // colours come from the status id.
                Uzytki.SetText(tvStatusPromocji, towar_info_dodatkowe.getSTATUS_PROMOCJI_OPIS().isEmpty() ? "" : String.format("Status prom.: %s", towar_info_dodatkowe.getSTATUS_PROMOCJI_OPIS()));
                Uzytki.SetTextColor(tvStatusPromocji, TowarEx.TowarInfoDodatkowe.getStatusPromoTextColor(towar_info_dodatkowe.STATUS_PROMOCJI_ID));
                Uzytki.SetBackgroundColor(tvStatusPromocji, TowarEx.TowarInfoDodatkowe.getStatusPromoBackground(towar_info_dodatkowe.STATUS_PROMOCJI_ID));
                Uzytki.SetText(tvSredniaSprzedaz, String.format("Śr. sprzedaż: %s", towar_info_dodatkowe.getSREDNIA_SPRZEDAZ()));
                // Starts empty and is filled on the first quantity edit.
                Uzytki.SetText(tvIloscJednZakupu, "");

                edIloscPoKontroli.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        try {
                            // A null parse clears both info labels and lifts the save block.
                            BigDecimal ilosc = BigDecUtils.Nowy3MPP(s.toString(), null);
                            if (ilosc == null) {
                                Uzytki.SetText(tvIloscJednZakupu, "");
                                Uzytki.KontrolkaWlaczonaWidoczna(tvUwagaPrzekroczoneWidelki, false, true);
                                Uzytki.SetText(tvUwagaPrzekroczoneWidelki, "");
                                bPrzekroczenieWidelek = false;
                            }

                            // Purchase-unit checks run only when the product and its unit size are
                            // known.
                            if (towar_do_pozycji != null && towar_do_pozycji.ILOSC_JEDN_ZAKUPU != null) {
                                if (ilosc != null) {
                                    // A non-zero remainder means the quantity is not a whole
                                    // number of purchase units. For example 25 with a unit of 12
                                    // leaves a remainder of 1, so the text turns red. A unit of
                                    // zero throws here, and the catch below clears the labels and
                                    // the range warning.
                                    BigDecimal[] ZAM_POZ_ILOSC_JEDN_ZAKUPU = ilosc.divideAndRemainder(towar_do_pozycji.ILOSC_JEDN_ZAKUPU);
                                    // The quotient gives the number of purchase units shown to the
                                    // user.
                                    String iloscJednZakupu = String.format("Liczba jednostek zakupu: %s.", ilosc.divide(towar_do_pozycji.ILOSC_JEDN_ZAKUPU,2).toPlainString());
                                    iloscJednZakupu += (ZAM_POZ_ILOSC_JEDN_ZAKUPU[1].compareTo(BigDecimal.ZERO) != 0) ? (" Uwaga, ilość ułamkowa.") : "";
                                    Uzytki.SetText(tvIloscJednZakupu, iloscJednZakupu);
                                    if (ZAM_POZ_ILOSC_JEDN_ZAKUPU[1].compareTo(BigDecimal.ZERO) != 0) {
                                        Uzytki.SetTextColor(tvIloscJednZakupu, Color.RED);
                                    } else {
                                        Uzytki.SetTextColor(tvIloscJednZakupu, Color.BLACK);
                                    }

                                    // Compares the typed quantity with ILOSC_KOMP against the
                                    // allowed decrease and increase.
                                    Uzytki.WynikSprawdzaniaLiczby result = Uzytki.SprawdzLiczbeWWidelkach(pozycja_zamowienia.ILOSC_KOMP, ilosc, pozycja_zamowienia.ILOSC_DOP_ZMNIEJSZ, pozycja_zamowienia.ILOSC_DOP_ZWIEKSZ);
                                    // A positive excess percentage marks the quantity as outside
                                    // the allowed range. The OK button then refuses to save.
                                    bPrzekroczenieWidelek = result.przekroczenie_widelek_o_procent.compareTo(BigDecimal.ZERO) > 0;

                                    Uzytki.KontrolkaWlaczonaWidoczna(tvUwagaPrzekroczoneWidelki, bPrzekroczenieWidelek, true);
                                    // The warning shows both the percentage change and the amount
                                    // by which it exceeds the range.
                                    Uzytki.SetText(tvUwagaPrzekroczoneWidelki, (bPrzekroczenieWidelek) ? String.format("Uwaga. Zmiana ilości o %s%%. Przekroczenie o %s%%", result.roznica_procentowa_ilosci.stripTrailingZeros().toPlainString(), result.przekroczenie_widelek_o_procent.stripTrailingZeros().toPlainString()) : "");
                                }
                            }

                        } catch (Exception ignored) {
                            Uzytki.SetText(tvIloscJednZakupu, "");
                            Uzytki.KontrolkaWlaczonaWidoczna(tvUwagaPrzekroczoneWidelki, false, true);
                            Uzytki.SetText(tvUwagaPrzekroczoneWidelki, "");
                            bPrzekroczenieWidelek = false;
                        }
                    }
                });


                // The buttons are views inside the layout rather than dialog buttons, so each
                // listener dismisses the dialog itself.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setView(v);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A blocked save shows an explanation and leaves the dialog open for
                            // correction.
                            if (bPrzekroczenieWidelek) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Nieprawidłowa ilość")
                                        .setMessage("Przekroczenie widełek zmiany ilości, Nie można zapisać podanej ilości.")
                                        .setNeutralButton(R.string.str_Ok, null)
                                        .show();
                                return;

                            }
                            // Saves the quantity parsed with Nowy2MPP and the label flag. The host
                            // is then cast to this activity to hide the keyboard and reload the
                            // list.
                            mDBRobocza2.ZamowieniePozZmien(pozycja_zamowienia.ZAM_POZ_ID, BigDecUtils.Nowy2MPP(edIloscPoKontroli.getText().toString(), true), chbZamPozCzyDrukowacEtykiete.isChecked());
                            ZamPozEdycjaDialogFragment.this.dismiss();
                            ((ZamowieniePozycjeListaActivityPozycje) getActivity()).SchowajKlawiature(300);
                            ((ZamowieniePozycjeListaActivityPozycje) getActivity()).OdswiezListe(((ZamowieniePozycjeListaActivityPozycje) getActivity()).getSortowaniePozycji());
                        } catch (Exception e) {
                            ExceptionHandler.HandleException(getActivity(), e);
                        }
                    }
                });
                btnAnuluj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ZamowieniePozycjeListaActivityPozycje) getActivity()).SchowajKlawiature(300);
                        // Cancel writes nothing and only closes the dialog.
                        ZamPozEdycjaDialogFragment.this.dismiss();
                    }
                });

                return alertDialogBuilder.create();
            } else {
                // Fallback dialog for a missing line, with no content.
                return new Dialog(getActivity());
            }
        }

        /**
         * Puts focus on the quantity field and opens the keyboard each time the dialog resumes.
         */
        @Override
        public void onResume() {
            super.onResume();
            edIloscPoKontroli.isFocusable();
            edIloscPoKontroli.isFocusableInTouchMode();
            edIloscPoKontroli.requestFocus();
            //Show Keyboard
            ((BaseActivity)getActivity()).PokazKlawiature(300);
        }


    }


    @Deprecated
    private void ZamowieniePozycjaEdycjaDialog(int position) {
    }

    @Deprecated
    private void ZamowieniePozycjaEdycjaDialog(ZamowieniePoz pozycja_zamowienia) {
    }


}
