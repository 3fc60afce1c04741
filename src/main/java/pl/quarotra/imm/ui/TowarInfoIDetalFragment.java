/*
 * Shows product information from the IMM web service as a header plus one tab per information
 * group, and drives three server actions from its buttons: editing the trade stock level, fetching
 * and printing a label bitmap, and ordering a label print. OdpytajOTowar starts
 * PobierzTowarInfoWSProgressTaskNEW, whose successful result goes to UstawTowarInfoDataNEW; that
 * fills the header, adds missing tabs and hands the shared mNEWTowarInfo to the visible tab
 * fragment. Each network call runs in a nested ProgressTask that holds the fragment weakly and
 * calls back into it from onPostExecute. A successful stock edit ends in onSuccess, which queries
 * the product again so the tabs show the new values.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.TowInfoGrupaDataAdapter;
import pl.quarotra.imm.adapters.wrappers.MatrixCursorFabryka;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Implements the tab-change, click and stock-update callback interfaces itself, so the tab host,
 * the three buttons and TowarAktualizujStanHandlowyWSProgressTask all report straight back to this
 * instance.
 */
public class TowarInfoIDetalFragment extends Fragment implements FragmentTabHost.OnTabChangeListener, View.OnClickListener, TowarAktualizujStanHandlowyWSTaskCallbacks2 {

    static final String TAG = UzytkiLog.makeLogTag(TowarInfoIDetalFragment.class);

    /**
     * Label template chosen in WybierzSzablonEtykiety. A row click sets it, and Cancel clears it.
     * Each list shown for several templates also clears it first, so OK only proceeds after a pick
     * made in that dialog.
     */
    WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety wybrany_szablon;
    TextView tvStatusPromocji;

    /**
     * Latest product info result, null until the first successful query. OdswiezDaneZakladki hides
     * the tabs and button panel while it is null, and the button handlers read ID_TOWARU and
     * KOLUMNA_12 from its DANE_PODSTAWOWE group.
     */
    private WSIMMSerwerClient.TowarInfoZwrocResultEx mNEWTowarInfo;
    private TextView tvNazwaTowaru;

    //region Zakładki
    //dane UI
    View rootview;

    private LinearLayout llTowInfoPanelGuziki;

    private FragmentTabHost mTabHost;
    private FrameLayout mTabHostContent;
    /**
     * Tab specs in the order they were added, each tagged with its group Id. DodajKartyGrupV2
     * searches it to avoid adding a tab twice and treats index 0 as the first group's tab.
     */
    ArrayList<TabHost.TabSpec> tabspec_lista = new ArrayList<>();
    //endregion

    //region Overrides Android
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_towar_info_idetal, container, false);

        // Decides, through the flag passed below, the state of the print-order button.
        final boolean czyISklep = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep();

        tvNazwaTowaru = (TextView) rootview.findViewById(R.id.tvNazwaTowaru);
        tvStatusPromocji = (TextView) rootview.findViewById(R.id.tvStatusPromocji);

        // Below API 26 the name view gets fresh full-width, wrap-content LinearLayout params; any
        // exception here is swallowed and the inflated params stay in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            //api < 26
        {
            try {
                tvNazwaTowaru.getLayoutParams();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvNazwaTowaru.setLayoutParams(lp);
            } catch (Exception e) {
            }
        }

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        Uzytki.SetViewOnClickListener(
                rootview.findViewById(R.id.btnEdytujStanMag), this);

        Uzytki.SetViewOnClickListener(
                rootview.findViewById(R.id.btnPobierzEtykieteTowaru), this);

        Uzytki.SetViewOnClickListener(
                rootview.findViewById(R.id.btnZlecWydrukEtykiety), this);

        // Passing czyISklep ties the print-order button to the central system type read above.
        Uzytki.KontrolkaWlaczonaWidoczna(rootview.findViewById(R.id.btnZlecWydrukEtykiety), czyISklep, true);

        llTowInfoPanelGuziki = (LinearLayout) rootview.findViewById(R.id.llTowInfoPanelGuziki);

        Uzytki.KontrolkaWlaczonaWidoczna(rootview.findViewById(R.id.btnZlecWydrukEtykiety), czyISklep, true);

        // Setting up with the child fragment manager makes each tab's TowarInfoDaneNEWFragment a
        // child of this fragment, which is why every lookup by tab tag uses
        // getChildFragmentManager. The listener makes a tab switch refresh the newly selected tab.
        mTabHost = (FragmentTabHost) rootview.findViewById(android.R.id.tabhost);
        mTabHostContent = (FrameLayout) rootview.findViewById(android.R.id.tabcontent);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setOnTabChangedListener(this);

        // With no product loaded yet, this hides the tab host and the button panel.
        OdswiezDane();
        return rootview;
    }

    //endregion

    //region Public
    public void UstawTowarInfoDataNEW(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo) {
        // The result is stored before any check, so the tab refresh at the end also runs for null;
        // then the header keeps its old text and OdswiezDane hides the tabs and buttons.
        this.mNEWTowarInfo = towarInfo;
        if (mNEWTowarInfo != null) {
            try {
                // All three header elements come from the DANE_PODSTAWOWE group. A missing element
                // is handled below, and any exception raised in this block is only logged, leaving
                // the rest of the header unchanged.
                WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement ti_nazwa = mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("NAZWA_TOWARU");
                WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement statpromo = mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("STATPROMO");
                WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement symbolpromo = mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("SYMBOLPROMO");

                //Status promocji
                {
                    String statpromo_wartosc = statpromo != null ? statpromo.Wartosc : "";
                    // The promo label shows only when STATPROMO exists with a non-empty value; a
                    // present but empty value sets empty text and passes false to
                    // KontrolkaWlaczonaWidoczna. Colours are applied only when that value is
                    // non-empty and SYMBOLPROMO is also present; they come from that symbol.
                    if (statpromo != null) {
                        Uzytki.SetText(tvStatusPromocji, TextUtils.isEmpty(statpromo_wartosc) ? "" : statpromo_wartosc);
                        Uzytki.KontrolkaWlaczonaWidoczna(tvStatusPromocji, (!statpromo_wartosc.isEmpty()), true);

                        //kolorystyka promocji
                        if (!statpromo_wartosc.isEmpty() && symbolpromo != null) {
                            Uzytki.SetTextColor(tvStatusPromocji, TowarEx.TowarInfoDodatkowe.getStatusPromoTextColor(symbolpromo.Wartosc));
                            Uzytki.SetBackgroundColor(tvStatusPromocji, TowarEx.TowarInfoDodatkowe.getStatusPromoBackground(symbolpromo.Wartosc));
                        }
                    } else {
                        Uzytki.KontrolkaWlaczonaWidoczna(tvStatusPromocji, false, true);
                    }
                }

                // A missing NAZWA_TOWARU shows ??? rather than the previous product's name. The
                // cast assumes the host is TowarInfoIDetalActivity; with any other host it throws
                // into the catch below and is only logged.
                String nazwa_wartosc = ti_nazwa != null ? ti_nazwa.Wartosc : "???";
                tvNazwaTowaru.setText(nazwa_wartosc);
                ((TowarInfoIDetalActivity) getActivity()).clearCode();


            } catch (Exception ex) {
                UzytkiLog.LOGE(TAG, ex.toString());
            }
        }

        //tabview
        {
            // Runs for every call, null included: new groups get tabs first, then the selected
            // tab's fragment receives the data.
            DodajKartyGrupV2();

            OdswiezDane();
        }

    }
    //endregion

    //region Private

    private void OdswiezDane() {
        // Only the selected tab is refreshed here; other tabs get the data when they are selected,
        // through onTabChanged.
        OdswiezDaneZakladki(mTabHost.getCurrentTabTag());
    }

    /*
    * Tworzenie zakładki, czyli przygotowywanie kontenerów do których będą ustawione fragmenty danych
    * Specjalne traktowanie grupy dane podstawowe
    * --Po wygenerowaniu nowego towar infa, zakładka dane podstawowe już istnieje, nie ma potrzeby
    *   tworzyć jej ponownie, ale należy przekazać fragmentowi z tabview nowe dane (obiekt z danymi)
    * --dla pozostałych grup tworzymy zakładki, których jeszcze nie ma
     */
    private void DodajKartyGrupV2(){
        FragmentManager fragMgr = getChildFragmentManager();

        int ilosc_widokow_sekcji_widocznych =fragMgr.getFragments().size();
        int ilosc_zakladek =mTabHost.getChildCount();
        int ilosc_ui_zakladek = mTabHost.getTabWidget().getTabCount();

        //dane podstawowe
        if(tabspec_lista.size()>0){
            // The first tab is never rebuilt. Its existing fragment, found by the tag of the first
            // stored spec, receives the new result with the first group's Id as its active group.
            TowarInfoDaneNEWFragment fr = (TowarInfoDaneNEWFragment)fragMgr.findFragmentByTag(tabspec_lista.get(0).getTag());
            if (mNEWTowarInfo.towar_info_grupy_lista.size()>0) {
                fr.setTowarInfos(this.mNEWTowarInfo,this.mNEWTowarInfo.towar_info_grupy_lista.get(0).Id);
            }
        }

        if(ilosc_ui_zakladek>0) {
            View tabwidget = mTabHost.getTabWidget().getChildAt(0);
        }

        //pozostałe zakładki
        if(mNEWTowarInfo!=null && mNEWTowarInfo.towar_info_grupy_lista.size()>0) {
            // Tabs are only ever added here, never removed, and are matched to groups by Id. For
            // example, with tabs A and B present and new groups A, B and C, only a tab for C is
            // created.
            for (WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa o : mNEWTowarInfo.towar_info_grupy_lista) {
                //tworzenie kontenera zakładki
                TabHost.TabSpec zakladka_spec = null;

                //czy już jest na liście specyfikacji
                for (TabHost.TabSpec z : tabspec_lista) if (z.getTag().equals(o.Id)) {
                    zakladka_spec = z;
                    break;
                }

                //tworzona zakładka
                if (zakladka_spec == null) {
                    String grupa_id = o.Id;
                    // The group Id doubles as the tab tag. OdswiezDaneZakladki later uses it to
                    // look up the tab's fragment, and the "GRUPA" argument uses it to tell the
                    // fragment which group to show.
                    zakladka_spec = mTabHost.newTabSpec(grupa_id).setIndicator(o.NazwaWyswietlana);

                    //do listy specyfikatorów zakładek
                    tabspec_lista.add(zakladka_spec);

                    //ta część odpowiada za utworzenie fragmentu i osadzenie go w zakładce
                    {
                        Bundle args = new Bundle();
                        args.putString("GRUPA", zakladka_spec.getTag());
                        // FragmentTabHost creates the fragment from the class and arguments only
                        // when the tab is shown, so the fragment starts without data until
                        // OdswiezDaneZakladki or the first-tab branch above hands it the result.
                        mTabHost.addTab(zakladka_spec, TowarInfoDaneNEWFragment.class, args);
                    }
                }
            }
        }

        //jak są zakładki to ustaw aktywną pierwszą
        if(mTabHost.getChildCount()>1){
            // Returns to the first tab when the host holds more than one child view.
            mTabHost.setCurrentTab(0);
        }

        // Headers are restyled after every pass, so newly added tab indicators get the same
        // height, padding and line limit.
        OdswiezNaglowkiKart();

    }

    //to samo co OdswiezDaneZakladki ale wywołanie jako listener
    @Override
    public void onTabChanged(String tabId) {
        OdswiezDaneZakladki(tabId);
    }

    /*
    Odświeża dane w zakładce z aktywnym id=newTabId
    Czyli podmienia dane w fragmencie
     */
    private void OdswiezDaneZakladki(String newTabId) {
        // The tab host and button panel are visible only while a result is loaded; for null both
        // are set to GONE.
        if (mNEWTowarInfo != null) {
            mTabHost.setVisibility(View.VISIBLE);
            llTowInfoPanelGuziki.setVisibility(View.VISIBLE);

            // FragmentTabHost attaches the tab's fragment through a transaction that may still be
            // pending; running it first lets findFragmentByTag find that fragment right after a
            // tab switch.
            getChildFragmentManager().executePendingTransactions();
            Fragment fr = getChildFragmentManager().findFragmentByTag(newTabId);

            if (fr instanceof ITowarInfoFragNEW) {
                TowarInfoDaneNEWFragment fr2 = (TowarInfoDaneNEWFragment) fr;
                // The fragment keeps the group it was created for and only swaps in the new
                // result, which it redraws at once.
                fr2.setTowarInfos(mNEWTowarInfo, fr2.aktywna_grupa);
            }
        } else {
            mTabHost.setVisibility(View.GONE);
            llTowInfoPanelGuziki.setVisibility(View.GONE);
        }
    }

    private void DodajKartyGrup() {

        //gdy chcemy zbudować od zera
        if (mTabHost.getTabWidget().getTabCount() > 0) {
            FragmentManager fragMgr = getChildFragmentManager();
            int widoczne = fragMgr.getFragments().size();
            Fragment f_dane = fragMgr.findFragmentByTag("DANE_PODSTAWOWE");
        }

        /*
        Musi być jedna zakładka aktywna, zaś dopóki nie zostaną stworzone zakładki z contentem
        to zawartość jest niewidoczna.
        Gdy zostanie utworzona przynajmniej jedna zakładka to ona powinna być ustawiona jako aktywna.
         */
        //wyczyść wszystkie taby
        {
            tabspec_lista.clear();
            mTabHost.clearAllTabs();
            mTabHost.setCurrentTabByTag("");    //aby żadna nie była aktywna
        }

        if (mNEWTowarInfo == null || mNEWTowarInfo.towar_info_grupy_lista.size() <= 0) {
            return;
        }

        //skacze najpierw na 1, potem na 0 zakładkę
        if (mTabHost.getChildCount() > 0) {
            mTabHost.setCurrentTab(1);
            mTabHost.setCurrentTab(0);
        }
        for (WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa o : mNEWTowarInfo.towar_info_grupy_lista) {
            //tworzenie kontenera zakładki
            TabHost.TabSpec zakladka_spec =
                    mTabHost.newTabSpec(o.Id).setIndicator(o.NazwaWyswietlana);

            //do listy specyfikatorów zakładek
            tabspec_lista.add(zakladka_spec);
        }

        for (TabHost.TabSpec zakladka_spec :
                tabspec_lista) {
            //ta część odpowiada za utworzenie fragmentu i osadzenie go w zakładce
            {
                Bundle args = new Bundle();
                args.putString("GRUPA", zakladka_spec.getTag());
                mTabHost.addTab(zakladka_spec, TowarInfoDaneNEWFragment.class, args);
            }
        }

        int dzieci_po_dodaniu = mTabHost.getChildCount();
        if (dzieci_po_dodaniu > 0) {
            mTabHost.setCurrentTab(1);
        }
        if (dzieci_po_dodaniu == 1) {
            //wymuś ustawienie zawartości
            TabHost.TabSpec t = tabspec_lista.get(0);
            OdswiezDaneZakladki(t.getTag());
        }
        mTabHost.setCurrentTab(0);

        OdswiezNaglowkiKart();
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to its action; the label button passes null, which starts with
        // fetching the template list.
        final int guzik_id = v.getId();
        if (guzik_id == R.id.btnZlecWydrukEtykiety) {
            ZlecWydrukEtykiety();
        } else if (guzik_id == R.id.btnEdytujStanMag) {
            AktualizujStanHandlowyDialog();
        } else if (guzik_id == R.id.btnPobierzEtykieteTowaru) {
            PobierzEtykiete(null);
        }
    }
    //endregion

    //region WS
    private void AktualizujStanHandlowyDialog() {
        // Without loaded product info there is nothing to edit, so the button does nothing.
        if (mNEWTowarInfo == null) return;

        TowarStanHandlowyEdycjaDialogFragment df = new TowarStanHandlowyEdycjaDialogFragment();
        Bundle args = new Bundle();
        // Both the product id and the stock are String values, so the dialog reads them back with
        // getString. If KOLUMNA_12 is absent, no stock argument is added and the dialog falls back
        // to its defaults.
        args.putSerializable(TowarStanHandlowyEdycjaDialogFragment.ARG_ID_TOWARU,
                mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("ID_TOWARU").Wartosc);

        WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement kolumna_12 = mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("KOLUMNA_12");
        if (kolumna_12 != null)
            args.putSerializable(TowarStanHandlowyEdycjaDialogFragment.ARG_STAN_MAGAZYNU, kolumna_12.Wartosc);
        // The dialog returns its result through this fragment's onActivityResult with this request
        // code, unless a listener found in wyslijResult takes it first.
        df.setTargetFragment(this, getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_STANU_MAG));
        df.setArguments(args);
        df.show(getActivity().getSupportFragmentManager(), "TOWAR_STAN_HANDL");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying the stock-edit request code starts the update; the extras
        // ID_TOWARU and STAN_MAGAZYNU are the keys wyslijResult writes. Every other result goes to
        // the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_STANU_MAG)) {
            try {
                String id_towaru = data.getStringExtra("ID_TOWARU");
                String stan = data.getStringExtra("STAN_MAGAZYNU");
                TowarAktualizujStanHandlowyWSProgressTask t =
                        new TowarAktualizujStanHandlowyWSProgressTask(getActivity(), this, "Aktualizacja stanu handlowego");
                // The task's onPostExecute calls cbacks2 without a null check, so it is set before
                // execute; the outcome then reaches onSuccess or onFailure here.
                t.cbacks2 = this;
                t.execute(id_towaru, stan);
            } catch (Exception ex) {
                ExceptionHandler.HandleException(getActivity(), ex);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /*
     * Ściąga nową etykietę na podstawie towar info
     * szablon = null
     * Pobieranie następuje po pobraniu listy, która zadziała jak metoda pośrednia
     * Algorytm
     * -Pobierz z towar info który jest obiektem pola towarinfo
     * -Pobierz id_towaru
     * -Pokaż okienko wyboru szablonów
     * -Użytkownik wybiera
     * -Tworzymy nową etykietę gdzie
     *      -towarinfo jest pobrane
     *      -wybrany_szablon jest użyty
     *
     * Wywołanie z parametrem null zadziała jak entry point i pobierze listę szablonów
     *
     * Na jej podstawie zostanie wygenerowana etykieta z metody WybierzSzablonEtykiety
     */

    private void PobierzEtykiete(WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety szablon) {

        try {
            // A null template marks the first of two steps: fetch the template list, whose task
            // calls WybierzSzablonEtykiety, which calls back here with the chosen template.
            if (szablon == null) {
                //pobierz z webserwisu listę
                PobierzListeSzablonowEtykietTowaruWSProgressTask t =
                        new PobierzListeSzablonowEtykietTowaruWSProgressTask(getActivity(), this, "Pobieranie szablon\u00f3w etykiet");
                t.execute();
            } else {
                //ostateczna generacja danych dla towaru
                WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement ti_id_towaru = mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("ID_TOWARU");
                // Without a product id there is nothing to fetch, so the method returns silently.
                if (ti_id_towaru == null) return;

                //to aby sprawdzić czy towar istnieje
                TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(ti_id_towaru.Wartosc);
                // The product must also exist in the local dictionary database; if not, the
                // problem is reported and no label is requested.
                if (towarEx == null) {
                    BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", ti_id_towaru.Wartosc));
                    return;
                }

                // The flag sent to the server is the negation of the stored preference, with the
                // resource default used when nothing is stored.
                boolean skaluj_do_szerokosci = !AplikacjaIMag.getInstance().
                        getSharedPrefsParamBoolean(R.string.PREF_KEY_SKALUJ_BMP_W_WEBSERWISIE_DO_SZEROKOSCI ,getResources().getBoolean(R.bool.PREF_KEY_SKALUJ_BMP_W_WEBSERWISIE_DO_SZEROKOSCI_DEF));

                // The request carries the whole product info result together with the chosen
                // template; the result goes to PobierzEtykieteTowaruWSProgressTask.onPostExecute.
                WSIMMSerwerClient.TowarEtykietaBMPZwrocParams t_params =
                        new WSIMMSerwerClient.TowarEtykietaBMPZwrocParams(mNEWTowarInfo, szablon,skaluj_do_szerokosci);


                PobierzEtykieteTowaruWSProgressTask t =
                        new PobierzEtykieteTowaruWSProgressTask(getActivity(), this, "Pobieranie etykiety");
                t.execute(t_params);

            }
        } catch (Exception ex) {
            ExceptionHandler.HandleException(getActivity(), ex);
        }

    }

    private void ZlecWydrukEtykiety() {

        try {
            WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement ti_id_towaru =
                    mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE").getElementZnajdz("ID_TOWARU");

            // Prefers the ID_TOWARU element of the result and otherwise uses the id from the
            // parameters of the query that produced it.
            String id_towaru = ti_id_towaru != null
                    ? ti_id_towaru.Wartosc
                    : mNEWTowarInfo.parametry_wywolania.towarinfoItem.IdTowaru;

            // Returns silently for a null or empty id.
            if (TextUtils.isEmpty(id_towaru)) return;

            //to aby sprawdzić czy towar istnieje
            TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru);
            // The id must match a product in the local database before an order is sent; the catch
            // below passes any exception to ExceptionHandler.
            if (towarEx == null) {
                BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", id_towaru));
                return;
            } else {

                // Only the product id goes to the server; the outcome is shown in a dialog by
                // ZlecenieWydrukuEtykietyWSProgressTask.
                WSIMMSerwerClient.TowarZlecWydrukEtykietyParams t_params =
                        new WSIMMSerwerClient.TowarZlecWydrukEtykietyParams(id_towaru);

                ZlecenieWydrukuEtykietyWSProgressTask t =
                        new ZlecenieWydrukuEtykietyWSProgressTask(getActivity(), this, "Wysy\u0142anie zlecenia wydruku");
                t.execute(t_params);
            }

        } catch (Exception ex) {
            ExceptionHandler.HandleException(getActivity(), ex);
        }
    }


    /**
     * Background fetch of product info. A success goes to UstawTowarInfoDataNEW, and any other
     * outcome goes to an error dialog.
     */
    public static class PobierzTowarInfoWSProgressTaskNEW extends ProgressTask<TowarInfoZwrocWSParams, Void, WSIMMSerwerClient.TowarInfoZwrocResultEx> {
        public TowarInfoZwrocWSParams mParametry;

        public PobierzTowarInfoWSProgressTaskNEW(Context context, Fragment f, String message) throws Exception {
            super(context, message);
            // A WeakReference does not keep the fragment alive for the whole call, so the fragment
            // can be collected while the request is running.
            this.refFragment = new WeakReference<Fragment>(f);
        }

        @Override
        protected WSIMMSerwerClient.TowarInfoZwrocResultEx doInBackground(TowarInfoZwrocWSParams... towarInfoZwrocParamses) {
            // Keeps the request parameters on the task; only the first of the varargs is used.
            mParametry = towarInfoZwrocParamses[0];
            WSIMMSerwerClient p = new WSIMMSerwerClient(context);
            WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfoZwrocResult = p.TowarInfoZwroc(towarInfoZwrocParamses[0]);
            return towarInfoZwrocResult;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarInfoZwrocResultEx r) {

            TowarInfoIDetalFragment f = (TowarInfoIDetalFragment) refFragment.get();

            try {
                // Success needs both the ok flag and an empty parse error; an ok response that
                // failed to parse is still shown as a problem.
                if (r.ok && TextUtils.isEmpty(r.parse_error)) {
                  f.UstawTowarInfoDataNEW(r);
                } else {

                    // Message is built from the response code and message, with a second line for
                    // the parse error when there is one; for example code 500 with message Error
                    // and no parse error gives Kod:500. Komunikat:Error.
                    String komunikat = String.format("Kod:%s. Komunikat:%s", r.resp_code, r.resp_message);
                    komunikat += TextUtils.isEmpty(r.parse_error)
                            ? ""
                            : String.format("\n%s", "B\u0142\u0105d parsowania wyniku:" + r.parse_error);

                    AlertDialog dlg = new AlertDialog.Builder(f.getActivity())
                            .setTitle("Problem podczas pobierania informacji o towarze")
                            .setMessage(komunikat)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                    dlg.setCanceledOnTouchOutside(true);
                }
            } catch (Exception ex) {
                ExceptionHandler.HandleException(f.getActivity(), ex);
            } finally {
                // In the finally block, so the base ProgressTask handling runs whether the branch
                // above succeeded or threw.
                super.onPostExecute(r);
            }
        }
    }

    public void OdpytajOTowar(String kod_kreskowy, String towar_id) {
        try {
            //tylko jeden z nich
            towar_id = TextUtils.isEmpty(towar_id) ? null : towar_id;
            // Empty strings become null, so for example a call with an empty barcode and id 123
            // builds a TowarInfoItem with a null barcode and id 123.
            kod_kreskowy = TextUtils.isEmpty(kod_kreskowy) ? null : kod_kreskowy;

            AplikacjaIMag app = AplikacjaIMag.getInstance();

            TowarInfoItem t_item = new TowarInfoItem(towar_id, kod_kreskowy, app);
            TowarInfoZwrocWSParams t_towarinf_params = new TowarInfoZwrocWSParams(t_item);

            FragmentActivity c = getActivity();
            // The task holds this fragment and passes its result to UstawTowarInfoDataNEW.
            PobierzTowarInfoWSProgressTaskNEW t = new PobierzTowarInfoWSProgressTaskNEW(c, this, "Pobieranie informacji o towarze");
            t.execute(t_towarinf_params);
        } catch (Exception ex) {
            ExceptionHandler.HandleException(getActivity(), ex);
        }
    }

    private void OdswiezNaglowkiKart() {
        // Restyles every tab indicator: at most four title lines, a fixed height and
        // density-scaled horizontal padding, keeping each view's top and bottom padding.
        int count = mTabHost.getTabWidget().getTabCount();
        //tworzenie kart o szerokości auto i zawijanie tekstu
        float density = Resources.getSystem().getDisplayMetrics().density;
        int features_view_padding_horizontal_IN_DP = 4;
        // Four dp converted to pixels and rounded up, using the system display density; density
        // 1.5 gives 6 px and density 2.625 gives ceil(10.5) = 11 px.
        int features_view_padding_horizontal_IN_PIX = (int) Math.ceil(features_view_padding_horizontal_IN_DP * density);
        double features_tileHeight = Math.ceil((double) features_view_padding_horizontal_IN_PIX / density);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (tv != null) {
                // Lets long group names wrap onto up to four lines instead of being cut off.
                tv.setMaxLines(4);
            }

            // Layout params heights are in pixels, so this is 80 px at any density, unlike the
            // padding below.
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 80;

            //padding poziomy zależny od gęstości ekranu
            View v = mTabHost.getTabWidget().getChildAt(i);
            v.setPadding(features_view_padding_horizontal_IN_PIX, v.getPaddingTop(), features_view_padding_horizontal_IN_PIX, v.getPaddingBottom());
        }
    }

    public static class PobierzEtykieteTowaruWSProgressTask extends ProgressTask<WSIMMSerwerClient.TowarEtykietaBMPZwrocParams, Void, WSIMMSerwerClient.TowarEtykietaBMPZwrocResult> {

        public WSIMMSerwerClient.TowarEtykietaBMPZwrocParams mParametry;
        /**
         * Set when the background call throws, because the error dialog can only be shown later in
         * onPostExecute.
         */
        protected Exception mWyjatekWdoInBackground = null;

        public PobierzEtykieteTowaruWSProgressTask(Context context, Fragment f, String message) throws Exception {
            super(context, message);
            this.refFragment = new WeakReference<Fragment>(f);
        }

        @Override
        protected WSIMMSerwerClient.TowarEtykietaBMPZwrocResult doInBackground(WSIMMSerwerClient.TowarEtykietaBMPZwrocParams... params) {
            mParametry = params[0];
            try {
                WSIMMSerwerClient p = new WSIMMSerwerClient(context);
                WSIMMSerwerClient.TowarEtykietaBMPZwrocResult r = p.TowarEtykietaBMPZwroc(mParametry);
                return r;
            } catch (Exception ex) {
                // The exception is kept and null is returned, so onPostExecute must look at the
                // stored exception before using r.
                mWyjatekWdoInBackground = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarEtykietaBMPZwrocResult r) {
            TowarInfoIDetalFragment f = (TowarInfoIDetalFragment) refFragment.get();

            // The error check comes first because r is null whenever an exception was stored.
            if (mWyjatekWdoInBackground != null) {
                ExceptionHandler.HandleException(f.getActivity(), mWyjatekWdoInBackground);
                return;
            }
            try {
                // Same success rule as the product info task: ok flag plus an empty parse error.
                if (r.ok && r.getParseError().isEmpty()) {
                    UzytkiLog.LOGD(UzytkiLog.makeLogTag(getClass(), "Execute"), "Rozpocz\u0119cie pobieranie etykiety");

                    {   //zapis do pliku
                        // Writes the raw bitmap bytes to test2.jpg in the external database
                        // directory, overwriting it on every fetch; the finally flushes and closes
                        // the stream even if the write throws.
                        String nazwa_pliku = AplikacjaIMag.getExternalDatabaseDir() + "test2.jpg";
                        FileOutputStream fout = new FileOutputStream(nazwa_pliku);
                        try {
                            fout.write(r.dane_bitmapy.toByteArray());
                        } finally {
                            fout.flush();
                            fout.close();
                        }
                    }

                    // The label-preview preference, with its resource default, decides whether a
                    // preview with a print button appears or the label prints at once.
                    boolean potwierdzenie_wydruku = AplikacjaIMag.getInstance()
                            .getSharedPrefsParamBoolean(AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Podglad_etykiety_key), AplikacjaIMag.getInstance().getResources().getBoolean(R.bool.konf_dm_Podglad_etykiety_def));
                    // Passes the decoded bitmap r.etykieta_bmp, not the bytes written to the file
                    // above.
                    f.DrukujEtykieteDialog(r.etykieta_bmp, potwierdzenie_wydruku);


                } else {
                    String komunikat = String.format("Kod:%s. Komunikat:%s", r.resp_code, r.resp_message);
                    komunikat += TextUtils.isEmpty(r.parse_error)
                            ? ""
                            : String.format("\n%s", "B\u0142\u0105d parsowania wyniku:" + r.getParseError());
                    AlertDialog dlg = new AlertDialog.Builder(f.getActivity())
                            .setTitle("Problem podczas pobierania etykiety")
                            .setMessage(komunikat)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                    dlg.setCanceledOnTouchOutside(true);
                }
            } catch (Exception ex) {
                ExceptionHandler.HandleException(f.getActivity(), ex);
            } finally {
                super.onPostExecute(r);
            }
        }
    }

    public static class ZlecenieWydrukuEtykietyWSProgressTask extends ProgressTask<WSIMMSerwerClient.TowarZlecWydrukEtykietyParams, Void, WSIMMSerwerClient.BaseIMMSerwerRESTResult> {

        public WSIMMSerwerClient.TowarZlecWydrukEtykietyParams mParametry;

        public ZlecenieWydrukuEtykietyWSProgressTask(Context context, Fragment f, String message) throws Exception {
            super(context, message);
            this.refFragment = new WeakReference<Fragment>(f);
        }

        @Override
        protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(WSIMMSerwerClient.TowarZlecWydrukEtykietyParams... params) {
            // Keeps the parameters on the task and returns the server result unchanged; any
            // failure text is built in onPostExecute.
            mParametry = params[0];
            WSIMMSerwerClient p = new WSIMMSerwerClient(context);
            WSIMMSerwerClient.BaseIMMSerwerRESTResult r = p.TowarZlecWydrukEtykiety(mParametry);
            return r;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult r) {
            TowarInfoIDetalFragment f = (TowarInfoIDetalFragment) refFragment.get();
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
                // A single dialog reports either outcome: a sent confirmation, or the code and
                // message text used by the other tasks.
                if (r.ok && r.getParseError().isEmpty()) {
                    builder.setTitle("Wydruk etykiety");
                    builder.setMessage("Wys\u0142ano zlecenie.");
                } else {
                    builder.setTitle("Problem podczas wysy\u0142ania zlecenia");
                    String komunikat = String.format("Kod:%s. Komunikat:%s", r.resp_code, r.resp_message);
                    komunikat += TextUtils.isEmpty(r.parse_error)
                            ? ""
                            : String.format("\n%s", "B\u0142\u0105d parsowania wyniku:" + r.parse_error);
                    builder.setMessage(komunikat);

                }
                // Made cancellable by an outside touch only after show, as in the other result
                // dialogs.
                AlertDialog dlg = builder.create();
                dlg.show();
                dlg.setCanceledOnTouchOutside(true);
            } catch (Exception ex) {
                ExceptionHandler.HandleException(f.getActivity(), ex);
            } finally {
                super.onPostExecute(r);
            }
        }
    }

    /**
     * Background fetch of the label template list, the first step of the label flow started by
     * PobierzEtykiete(null).
     */
    public static class PobierzListeSzablonowEtykietTowaruWSProgressTask
            extends ProgressTask<Void, Void, WSIMMSerwerClient.TowarySzablonyEtykietListaResult> {

        public PobierzListeSzablonowEtykietTowaruWSProgressTask(Context context, Fragment f, String message) throws Exception {
            super(context, message);
            this.refFragment = new WeakReference<Fragment>(f);
        }

        @Override
        protected WSIMMSerwerClient.TowarySzablonyEtykietListaResult doInBackground(Void... nic) {
            WSIMMSerwerClient p = new WSIMMSerwerClient(context);
            WSIMMSerwerClient.TowarySzablonyEtykietListaResult r = p.TowarySzablonyEtykietLista();
            return r;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarySzablonyEtykietListaResult r) {

            TowarInfoIDetalFragment f = (TowarInfoIDetalFragment) refFragment.get();

            try {
                // On success the list goes to WybierzSzablonEtykiety, which either continues
                // straight away or asks the user to pick a template.
                if (r.ok && r.getParseError().isEmpty()) {
                    f.WybierzSzablonEtykiety(r);
                } else {

                    String komunikat = String.format("Kod:%s. Komunikat:%s", r.resp_code, r.resp_message);
                    komunikat += TextUtils.isEmpty(r.parse_error)
                            ? ""
                            : String.format("\n%s", "B\u0142\u0105d parsowania wyniku:" + r.parse_error);

                    AlertDialog dlg = new AlertDialog.Builder(f.getActivity())
                            .setTitle("Problem podczas pobierania listy szablon\u00f3w")
                            .setMessage(komunikat)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                    dlg.setCanceledOnTouchOutside(true);
                }
            } catch (Exception ex) {
                ExceptionHandler.HandleException(f.getActivity(), ex);
            } finally {
                super.onPostExecute(r);
            }
        }
    }

    /**
     * Prints a label bitmap, either directly or after a preview dialog, depending on the flag.
     */
    public void DrukujEtykieteDialog(final Bitmap etykieta_bmp, boolean pokazuj_potwierdzenie_wydruku) {
        //wysłanie do drukarki

        UzytkiLog.LOGD(UzytkiLog.makeLogTag(getClass(), "Execute"), "Rozpocz\u0119cie drukowania etykiety");
        // The direct path shows a toast and sends the bitmap to the printer driver; a null driver
        // is turned into an exception with its own code, and the catch shows it.
        if (!pokazuj_potwierdzenie_wydruku) {
            Uzytki.ToastKrotki("Trwa drukowanie etykiety");
            try {
                IPrinterDriver p = PrinterHelper.getPrinterDriver(getActivity());
                if (p == null)
                    throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);

                // Prints the bitmap once through the driver returned by
                // PrinterHelper.getPrinterDriver.
                p.PrintImage(etykieta_bmp, 1);
            } catch (Exception ex) {
                ExceptionHandler.HandleException(getActivity(), ex);
            }
        } else {
            //z potwierdzeniem
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setPositiveButton("Wydrukuj etykiet\u0119", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The print button calls this same method with the flag off, so the preview
                    // and the direct path share one print routine.
                    try {
                        //wydruk
                        DrukujEtykieteDialog(etykieta_bmp, false);
                    } catch (Exception ex) {
                        ExceptionHandler.HandleException(getActivity(), ex);
                    }
                }
            });
            adb.setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog dlg = adb.create();
            LayoutInflater inflater = getLayoutInflater();
            // The preview layout is set before show because AlertDialog builds its content while
            // it is being shown.
            dlg.setView(inflater.inflate(R.layout.dialog_podglad_grafiki, null));
            // Window features must be requested before the dialog content is created, so this
            // comes before show.
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The image view exists only once the dialog has built its content, which is why the
            // bitmap is set in onShow and not right after setView.
            dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ImageView img = (ImageView) dlg.findViewById(R.id.ivEtykieta);
                    img.setImageBitmap(etykieta_bmp);
                }
            });
            dlg.show();
        }
    }

    /**
     * Chooses the template for the label: one template is used without asking, while any other
     * count opens a single-choice list with OK and Cancel.
     */
    protected void WybierzSzablonEtykiety(WSIMMSerwerClient.TowarySzablonyEtykietListaResult szablony) {

        // With exactly one template there is no dialog; its choice is stored and the label fetch
        // starts at once.
        if (szablony != null && szablony.szablony_arr != null && szablony.szablony_arr.length == 1) {
            wybrany_szablon = szablony.szablony_arr[0];
            PobierzEtykiete(wybrany_szablon);
        } else {
            // Cleared before the list opens, so a choice left from an earlier dialog cannot pass
            // the OK check.
            wybrany_szablon = null;
            // Each cursor row shows its opis and opis2 columns in the name and description views
            // of the row layout.
            SimpleCursorAdapter sca = new SimpleCursorAdapter(getActivity(), R.layout.listview_item_nazwa_opis,
                    MatrixCursorFabryka.SzablonyEtykietMap2Cursor(szablony.szablony_arr), new String[]{"opis", "opis2"}, new int[]{R.id.tvNazwa, R.id.tvOpis}, 0);

            AlertDialog ad = new AlertDialog.Builder(getActivity())
                    .setTitle("Wybierz szablon")
                    .setSingleChoiceItems(sca, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog ad = (AlertDialog) dialog;
                            SimpleCursorAdapter sca = (SimpleCursorAdapter) ad.getListView().getAdapter();
                            // Moves the adapter's cursor to the tapped row so the reads below come
                            // from that template.
                            sca.getCursor().moveToPosition(which);
                            // Rebuilds the template from cursor columns 1 to 4, reading SQL NULL
                            // in the last two as a null Integer; column 0 is not read.
                            wybrany_szablon = new WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety(
                                    sca.getCursor().getString(1),
                                    sca.getCursor().getString(2),
                                    sca.getCursor().isNull(3) ? null : sca.getCursor().getInt(3),
                                    sca.getCursor().isNull(4) ? null : sca.getCursor().getInt(4)
                            );
                        }
                    })
                    .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK keeps the dialog open with a warning until a row has been tapped;
                            // otherwise it closes the dialog and fetches the label with that
                            // template.
                            if (wybrany_szablon == null) {
                                Uzytki.KomunikatProblem(getActivity(), "Nie wybrano szablonu", "Uwaga");
                            } else {
                                dialog.dismiss();
                                PobierzEtykiete(wybrany_szablon);
                            }
                        }
                    })
                    .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel clears the choice so a later OK cannot reuse it.
                            wybrany_szablon = null;
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onSuccess(Object o, Object extra) {

        // Queries again by the product id from the parameters of the query that produced the
        // current result, with no barcode, so the tabs show the updated stock; this is skipped
        // when the fragment has no activity.
        String id_towaru = mNEWTowarInfo.parametry_wywolania.towarinfoItem.IdTowaru;
        if (getActivity() != null) {
            this.OdpytajOTowar(null, id_towaru);
        }

        // A short completion notice, shown once the new query has been started.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Akualizacja stanu magazynu")
                .setMessage("Zako\u0144czono.").create();

        // The timer is started in onShow so the delay counts from when the dialog is visible; the
        // Handler is created on the thread that runs onShow, so the dismiss runs there too.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss(); // when the task active then close the dialog
                    }
                };
                handler.postDelayed(runnable, 2000); // after 2 second (or 2000 miliseconds), the task will be active.
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    @Override
    public void onFailure(Object o) {

        String err = o.toString();
        // Create simple OK dialog
        String szMessage = err;
        // The String-typed argument selects the String overload below, so this delegates to it
        // rather than calling itself.
        onFailure(szMessage);
    }

    @Override
    public void onFailure(String szMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Problem");
        alertDialogBuilder.setMessage(szMessage);
        AlertDialog d = alertDialogBuilder.create();
        d.show();
        d.setCanceledOnTouchOutside(true);
    }

    /**
     * Background stock-level update. It reports only through cbacks2, so success or failure
     * handling belongs to whoever sets that field.
     */
    public static class TowarAktualizujStanHandlowyWSProgressTask extends ProgressTask<String, Void, WSIMMSerwerClient.BaseIMMSerwerRESTResult> {


        /**
         * Set when the server call throws, because the failure can only be passed to cbacks2 from
         * onPostExecute.
         */
        Exception mWyjatekWdoInBackground;
        public String id_towaru;
        public String stan_handlowy;
        /**
         * Must be assigned before execute, because onPostExecute calls it without a null check; it
         * is cleared after each result.
         */
        TowarAktualizujStanHandlowyWSTaskCallbacks2<WSIMMSerwerClient.BaseIMMSerwerRESTResult, Void, Exception> cbacks2;

        public TowarAktualizujStanHandlowyWSProgressTask(Context context, Fragment f, String message) throws Exception {
            super(context, message);
            this.refFragment = new WeakReference<Fragment>(f);
        }

        /**
         * The activity constructor fills refActivity instead of refFragment; onPostExecute accepts
         * either.
         */
        public TowarAktualizujStanHandlowyWSProgressTask(Context context, Activity a, String message) throws Exception {
            super(context, message);
            this.refActivity = new WeakReference<Activity>(a);
        }


        @Override
        protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(String... params) {
            try {
                // Expects two parameters: the product id first and the stock as text second.
                id_towaru = params[0];
                stan_handlowy = params[1];
                // The stock text is parsed by BigDecUtils.Nowy4MPP with null as its second
                // argument; an exception here is stored for onPostExecute.
                return new WSIMMSerwerClient(context).AktualizujStanHandlowy(
                        id_towaru, BigDecUtils.Nowy4MPP(stan_handlowy, null));
            } catch (Exception ex) {
                mWyjatekWdoInBackground = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult result) {
            try {
                Activity a = null;
                try {
                    // The activity is used only for the error handler below: the activity
                    // reference is tried first, then the fragment's activity, and a missing
                    // fragment leaves it null.
                    a = refActivity != null ? refActivity.get() : null;
                    if(a==null){
                        Fragment f = refFragment.get();
                        a = f!=null ?  f.getActivity() : null;
                    }
                    // Order matters: when an exception was stored, result is null, so the
                    // exception is checked before result.ok is read. A response that is not ok is
                    // turned into user text by StworzKomunikatDlaUzytkownika.
                    if(mWyjatekWdoInBackground!=null)
                    {
                        cbacks2.onFailure(mWyjatekWdoInBackground);
                    }
                    else if (result.ok) {
                        cbacks2.onSuccess(result, null);
                    } else {
                        cbacks2.onFailure(WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result));
                    }
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(a, ex);
                }
            } finally {
                // The base handling runs before the callback reference is cleared, whatever
                // happened in the branches above.
                super.onPostExecute(result);
                cbacks2 = null; //by zwolnić obiekty
            }
        }
    }
    //endregion

    //region Fragmenty
    public static class TowarInfoDaneNEWFragment
            extends ListFragment implements ITowarInfoFragNEW {

        /**
         * Group Id this tab displays; it is public because the parent passes it back to
         * setTowarInfos on each refresh.
         */
        public String aktywna_grupa;
        protected WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The group comes from the GRUPA argument set when the parent added this tab.
            if (getArguments() != null) {
                aktywna_grupa = getArguments().getString("GRUPA");
            }
        }

        //tworzy całe UI, nie samą listę
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootview = inflater.inflate(R.layout.fragment_towar_info_idetal_tabview, container, false);

            // When FragmentTabHost first creates this fragment there is usually no data yet, so
            // the rows come later through setTowarInfos; when a detached tab gets its view back,
            // this redraws the data it already holds.
            RefreshData();

            return rootview;
        }

        @Override
        public WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa getTowarInfoGrupa() {
            return this.towarInfo.getTowarInfoGrupa(aktywna_grupa);
        }

        @Override
        public void setTowarInfos(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo, String grupa_id) {
            // Replaces both the data and the group, then redraws at once.
            this.towarInfo = towarInfo;
            this.aktywna_grupa = grupa_id;
            RefreshData();
        }

        private void RefreshData() {
            if (towarInfo != null)
                try {
                    // The adapter is cleared first, so a group id that is missing from the result
                    // leaves an empty list instead of old rows.
                    setListAdapter(null);
                    WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupy;

                    grupy = towarInfo.getTowarInfoGrupa(aktywna_grupa);

                    if (grupy != null) {

                        // The rows go into a separate TowarInfoGrupa with the same Id and display
                        // name, so the group in the result is not added to.
                        WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupaUIDlaTowarInfo = new WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa(grupy.Id, grupy.NazwaWyswietlana);

                        for (WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement e : grupy.dane_grupy_lista) {
                            // These four elements are left out of the rows: the promo status,
                            // promo symbol and name are shown in the parent's header, and the id
                            // is only used by the button actions.
                            if (
                                    e.Nazwa.equals("STATPROMO") ||
                                    e.Nazwa.equals("SYMBOLPROMO")||
                                            e.Nazwa.equals("NAZWA_TOWARU")||
                                            e.Nazwa.equals("ID_TOWARU")
                            ) {
                                continue;
                            }
                            grupaUIDlaTowarInfo.dane_grupy_lista.add(new WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement(e));
                        }

                        // The adapter is built over the filtered list, so the row count equals the
                        // group's elements minus any of the four excluded ones.
                        TowInfoGrupaDataAdapter aaaa = TowInfoGrupaDataAdapter.newInstance(getActivity(), R.layout.listview_towar_info_idetal_tabview_row, grupaUIDlaTowarInfo.dane_grupy_lista, null);
                        setListAdapter(aaaa);
                    }
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(getActivity(), ex);
                }
        }
    }

    /**
     * Contract the parent uses to hand a new result and group id to a tab fragment and to ask
     * which group it shows.
     */
    public interface ITowarInfoFragNEW {
        WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa getTowarInfoGrupa();

        void setTowarInfos(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo, String grupa_id);
    }

    /**
     * Dialog for typing a new stock level for one product. The product id and current stock arrive
     * as arguments, and the entered amount returns through wyslijResult as an Intent with the same
     * keys.
     */
    public static class TowarStanHandlowyEdycjaDialogFragment extends DialogFragment {
        String id_towaru;
        BigDecimal stan;
        public static final String ARG_ID_TOWARU = "ID_TOWARU";
        public static final String ARG_STAN_MAGAZYNU = "STAN_MAGAZYNU";
        EditText edStanMagazynu;
        TowarEx towar;
        Button btnOK, btnAnuluj;
        IDialogInterfejsZwrotnyListener callbacks;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments both fields stay null, which leads to the empty dialog below.
            if (getArguments() != null) {
                id_towaru = getArguments().getString(ARG_ID_TOWARU);
                // A missing stock argument is parsed as 0.
                stan = BigDecUtils.Nowy4MPP(getArguments().getString(ARG_STAN_MAGAZYNU, "0"), null);

            }
            // With no product id, or with an id not found in the local database, a plain empty
            // Dialog is returned instead of the edit form.
            if (id_towaru == null) {
                return new Dialog(getActivity());
            } else {
                View layout = View.inflate(getActivity(), R.layout.dialog_towar_stan_magazynu_edycja, null);
                towar = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru);
                if (towar == null) {
                    return new Dialog(getActivity());
                }

                edStanMagazynu = (EditText) layout.findViewById(R.id.edStanMagazynu);
                TextView tvAktStan = (TextView) layout.findViewById(R.id.tvAktStanMag);
                // Shows the current stock exactly as the argument text, or b/d when the argument
                // is missing.
                Uzytki.SetText(tvAktStan, String.format("Stan magazynu: %s", getArguments().getString(ARG_STAN_MAGAZYNU, "b/d")));

                btnOK = (Button) layout.findViewById(R.id.btnOk);
                btnAnuluj = (Button) layout.findViewById(R.id.btnAnuluj);

                TextView tvNazwaTowaru = (TextView) layout.findViewById(R.id.tvNazwaTowaru);
                Uzytki.SetText(tvNazwaTowaru, towar.NAZWA_TOWARU);

                // Pre-fills zero in the product's format: 0,0 with a comma decimal separator for
                // fractional products and 0 otherwise.
                Uzytki.SetText(edStanMagazynu, towar.CZY_ILOSC_ULAMKOWA ? "0,0" : "0");

                edStanMagazynu.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            try {
                                BigDecimal policzona_4 = BigDecUtils.Nowy4MPP(s.toString(), null);
                            } catch (Exception ex) {

                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Validation happens on OK: text that cannot be parsed gives null and
                            // a message, and the dialog stays open.
                            BigDecimal ilosc = BigDecUtils.Nowy4MPP(edStanMagazynu.getText().toString(), null);
                            if (ilosc == null) {
                                ((BaseActivity) getActivity()).ShowMessageBox("Nieprawid\u0142owa ilo\u015b\u0107", "Problem");
                                return;
                            }

                            // For a product whose CZY_ILOSC_ULAMKOWA is false, an amount that
                            // BigDecUtils.czyLiczbaUlamkowa reports as fractional is rejected and
                            // the dialog stays open.
                            if (!towar.CZY_ILOSC_ULAMKOWA) {
                                if (BigDecUtils.czyLiczbaUlamkowa(ilosc)) {
                                    ((BaseActivity) getActivity()).ShowMessageBox("Ilo\u015b\u0107 nie mo\u017ce by\u0107 u\u0142amkowa", "Problem");
                                    return;
                                }
                            }

                            // The dialog is closed before the result is sent; wyslijResult still
                            // reads the amount from the same EditText object, which keeps its
                            // text.
                            TowarStanHandlowyEdycjaDialogFragment.this.dismiss();
                            ((BaseActivity) getActivity()).SchowajKlawiature(300);

                            // Always reports RESULT_OK; Cancel only closes the dialog and sends
                            // nothing.
                            wyslijResult(Activity.RESULT_OK);
                        } catch (Exception ex) {
                            ExceptionHandler.HandleException(getActivity(), ex);
                        }
                    }
                });
                btnAnuluj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getActivity()).SchowajKlawiature(300);
                        TowarStanHandlowyEdycjaDialogFragment.this.dismiss();
                    }
                });

                // With the physical-keyboard preference set, the soft keyboard is kept hidden;
                // otherwise it is forced to show for the focused stock field.
                edStanMagazynu.requestFocus();
                {
                    //ukrycie klawiatury ekranowej przy fizycznej albo wymuszenie klawiatury programowej
                    if (((BaseActivity)getActivity()).pref_klawiatura_fizyczna_ukryj_ekranowa) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } else {
                        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }

                TextView.OnEditorActionListener osluchacz = new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // For IME actions the event can be null, which gives key code 0, so only
                        // the action id decides then.
                        final int metodawpisu = (event != null) ? event.getKeyCode() : 0;
                        if ((actionId == EditorInfo.IME_ACTION_DONE)
                                || metodawpisu == KeyEvent.KEYCODE_ENTER
                                ) {
                            // The Done action or the Enter key goes through the OK button, so the
                            // same validation and result path apply.
                            btnOK.callOnClick();
                            return true;
                        }
                        return false;
                    }
                };
                edStanMagazynu.setOnEditorActionListener(osluchacz);
                return builder.create();
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        /**
         * Sends the entered amount back as an Intent whose extras use the ID_TOWARU and
         * STAN_MAGAZYNU keys that onActivityResult reads.
         */
        private void wyslijResult(int RESULT_ok) {
            String str_stan = edStanMagazynu.getText().toString();
            // Parses the text again and formats it as a plain string with the product's fractional
            // flag; BigDecToPlainStringSafeFix gets an empty string as its fallback.
            BigDecimal stan = BigDecUtils.Nowy4MPP(str_stan, null);
            Bundle args = new Bundle();
            args.putString("ID_TOWARU", id_towaru);
            args.putString("STAN_MAGAZYNU", BigDecUtils.BigDecToPlainStringSafeFix(stan, towar.CZY_ILOSC_ULAMKOWA, ""));
            Intent data = new Intent().putExtras(args);

            // Delivery order: the callbacks field, then a host activity implementing
            // IDialogInterfejsZwrotnyListener, then the target fragment's onActivityResult, and
            // finally a local broadcast. A listener activity therefore stops the target fragment
            // from receiving the result.
            IDialogInterfejsZwrotnyListener cb = this.callbacks != null ? this.callbacks :
                    getActivity() instanceof IDialogInterfejsZwrotnyListener ? (IDialogInterfejsZwrotnyListener) getActivity() : null;

            if (cb != null)
                cb.onActivityResultEx(getResources().getInteger(R.integer.REQUEST_CODE_EDYCJA_STANU_MAG), RESULT_ok, data);
            else {
                // The request code set by setTargetFragment is passed back, so the target's
                // request-code check matches.
                int mTargetRequestCode = getTargetRequestCode();
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(mTargetRequestCode,
                            RESULT_ok, data);
                } else {
                    // Without a listener or a target fragment, the same Intent goes out as a local
                    // broadcast with action EDYCJA_STANU_MAG.
                    data.setAction("EDYCJA_STANU_MAG");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(data);
                }
            }
        }
    }
    //endregion
}
