/*
 * Shows one control document, with its header and the list of its item positions, and lets the
 * user manage packages, approve the document, send it to the server and change counted quantities.
 * onCreate loads the document from the working SQLite helper into mDokKontrol, and onCreateView
 * renders it and wires the package buttons only when that load succeeded. Each dialog is opened
 * with this fragment as its target, so its answer comes back through onActivityResult. That method
 * then writes to the database and either replaces one list row or reloads and redraws the whole
 * document. Sending runs in DokWydKontrolZakonczWSProgressTask, which reports back through
 * onWyslanoDokument.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.DokKontrolPozArrayListAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Klasa obslugująca widok listy pozycji dokumentu kontroli WYD
 *
 */
public class DokMagKontrolaPozycjeListaExFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag built from this class; PobierzOdswiezDaneDokumentu logs load failures under it.
     */
    static final String TAG = UzytkiLog.makeLogTag(DokMagKontrolaPozycjeListaExFragment.class);
    /**
     * Key in the arguments bundle under which newInstance stores the open mode, boxed as a
     * Serializable Integer.
     */
    public static final String PARAM_TRYB_OTWARCIA = "DOKUMENT_TRYB_OTWARCIA"; // nazwa parametru dla trybu otwarcia widoku dokumentu

    /**
     * Working database helper taken from the application object in onCreate. It is used to load
     * the document and its positions, save counted quantities and approve the document.
     */
    DBRoboczaSQLOpenHelper2 dbRobocza;
    /**
     * Read from shared preferences with a default of false, then handed to the row adapter in
     * WyswietlDane.
     */
    boolean CzyObslugaMWSiHurt;

    /**
     * Stays null until onCreateView runs. The row click listener, the popup listener and
     * onActivityResult all read positions and adapters through it.
     */
    ListView lv_pozycje;

    /**
     * onActivityResult uses this request code to recognise the result of the quantity edit dialog.
     */
    private static final int REQUEST_EDYCJA_POZYCJI = 3000;
    /**
     * onActivityResult uses this request code to recognise the result of the package editor; it
     * triggers a full reload and redraw.
     */
    private static final int REQUEST_EDYCJA_PACZKI = 5000;

    /**
     * Kept so that onActivityResult can call WyswietlDane again after a package edit.
     */
    View rootView;

    /**
     * Stays null until PobierzOdswiezDaneDokumentu succeeds. While it is null, onCreateView skips
     * rendering and button wiring, and PaczkiDialog returns at once.
     */
    private DokKontrolFull mDokKontrol;

    /**
     * Dialog mode constants that onClick passes to PaczkiDialog, one for each package button.
     */
    private static final int PACZKI_DIALOG_TRYB_LISTA = 1;
    private static final int PACZKI_DIALOG_TRYB_DODAWANIE = 2;
    private static final int PACZKI_DIALOG_TRYB_ZMIANA_AKTYWNEJ = 3;
    private static final int PACZKI_DIALOG_TRYB_ZAMYKANIE = 4;
    private static final int PACZKI_DIALOG_TRYB_USUWANIE = 5;
    private static final int PACZKI_DIALOG_TRYB_ZMIANA_NAZWY = 6;


    public static final int REQUEST_TOWAR_BEZ_ZAMYKANIA_PO_DODANIU = 1100;
    /**
     * Tag under which the package editor dialog is added to the activity's fragment manager.
     */
    private static final String EDYCJA_PACZKI_DIALOG_TAG = "DialogDokumentPaczkaEdytorDlgFrag";




    /**
     * Metoda instacji fragment`u
     * Tworzone jest Bundle na którym odkładane parametry aby fragment mógł się poprawnie utworzyć
     * w razie obrócenia telefonu itp.
     *
     * @param DokumentID ID dokumentu kontroli
     * @param DokMenuTrybOtwarcia tryb otwarcia widoku dokumentu
     * @return nowa instancja fragmentu
     */
    public static DokMagKontrolaPozycjeListaExFragment newInstance(Integer DokumentID,
                                                   int DokMenuTrybOtwarcia) {
        // Create a bundle to pass as an argument
        Bundle data = new Bundle();
        // The document ID is stored under a key read from a string resource, and onCreate looks it
        // up by the same key. Unboxing a null DokumentID here throws NullPointerException.
        data.putInt(AplikacjaIMag.getInstance().getString(R.string.DK_ID_EXTRA_PARAM), DokumentID);
        data.putSerializable(PARAM_TRYB_OTWARCIA, DokMenuTrybOtwarcia);

        DokMagKontrolaPozycjeListaExFragment fragment = new DokMagKontrolaPozycjeListaExFragment();
        // Arguments set here are kept by the framework, so a recreated fragment can reload the
        // same document in onCreate.
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would never call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true); // włączenie menu dla tego Fragmentu

        // Pobiera instancje SQLite Helper (który nie wymaga prawodopodobnie zamykania).
        dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        // The preference is read once per creation, so a change only takes effect when the
        // fragment is created again.
        CzyObslugaMWSiHurt = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);

        // The document is loaded only when the ID key is present. If it is missing, mDokKontrol
        // stays null and the view is shown without data.
        if (getArguments().containsKey(getString(R.string.DK_ID_EXTRA_PARAM)))
            PobierzOdswiezDaneDokumentu(getArguments().getInt(getString(R.string.DK_ID_EXTRA_PARAM), -1));
    }


    /**
     * Protected hook that lets a subclass inflate a different layout while keeping the same view
     * IDs.
     */
    protected int getLayoutResourceID() {
        return R.layout.fragment_dok_mag_kontrola_portrait_2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ScrollView sw;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResourceID(), container, false);
        sw = (ScrollView)rootView.findViewById(R.id.dokument_scrollview);
        // The list must be looked up before WyswietlDane runs, because that method only builds the
        // adapter when lv_pozycje is non-null.
        lv_pozycje = (ListView) rootView.findViewById(R.id.lv_dokument_pozycje);

        // Wyświetla dane bieżącego dokumentu, jeśli dane posiadamy
        if (mDokKontrol != null) {
            WyswietlDane(rootView);
            // ustawia klawisze w widoku
            Uzytki.SetViewOnClickListener(rootView.findViewById(R.id.btn_paczki_lista), this);
            Uzytki.SetViewOnClickListener(rootView.findViewById(R.id.btn_paczka_dodaj), this);
            Uzytki.SetViewOnClickListener(rootView.findViewById(R.id.btn_paczka_zamknij), this);
            Uzytki.SetViewOnClickListener(rootView.findViewById(R.id.btn_paczka_aktywna_zmien), this);
            Uzytki.SetViewOnClickListener(rootView.findViewById(R.id.btn_paczka_usun), this);
        }

        return rootView;
    }



    @Override
    public void onClick(View view) {
        // Metoda odpowiedzialna z akcję danego przycisku
        int id = view.getId();
        // Each button opens the same package editor with its own mode constant.
        if (id == R.id.btn_paczki_lista) {
            PaczkiDialog(PACZKI_DIALOG_TRYB_LISTA, null);
        } else if (id == R.id.btn_paczka_dodaj) {
            PaczkiDialog(PACZKI_DIALOG_TRYB_DODAWANIE, null);
        } else if (id == R.id.btn_paczka_zamknij) {
            // Only the close button passes a package number, the document's currently active
            // package; the others pass null.
            PaczkiDialog(PACZKI_DIALOG_TRYB_ZAMYKANIE, mDokKontrol.AKTYWNA_PACZKA_NR);
        } else if (id == R.id.btn_paczka_aktywna_zmien) {
            PaczkiDialog(PACZKI_DIALOG_TRYB_ZMIANA_AKTYWNEJ, null);
        } else if (id == R.id.btn_paczka_usun) {
            PaczkiDialog(PACZKI_DIALOG_TRYB_USUWANIE, null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Metoda wyświetlająca dane dotyczące dokumentu
     * @param view Obiekt w którym wyszukiwane będą elementy do wypełnienia danymi
     */
    public void WyswietlDane(View view) {
        // Krok 1. Wyświetla dane nagłówka
        if (mDokKontrol != null) {
            TextView tv;
            // Step 1 fills the header fields with the document number and the recipient from
            // getOdbiorcaDokumentu.
            tv = (TextView)view.findViewById(R.id.fragment_dokument_numer);
            Uzytki.SetText(tv, mDokKontrol.NUMER);

            tv = (TextView)view.findViewById(R.id.fragment_dokument_nazwa_pelna);
            Uzytki.SetText(tv, mDokKontrol.getOdbiorcaDokumentu());

            // getActivity must be non-null here; the method is called from onCreateView and
            // onActivityResult, when the fragment is attached.
            getActivity().setTitle(mDokKontrol.NUMER);


          // Krok 2. Tworzy listę pozycji dokumentu
          if (lv_pozycje != null) {
              // The adapter gets the document, its positions loaded through the database helper,
              // the row button listener and the preference flag, so each row's button calls
              // mDokPozBtnPopupMenuClickListener.
              DokKontrolPozArrayListAdapter pozAdapter = new DokKontrolPozArrayListAdapter(
                      getActivity(), R.layout.listview_dokument_pozycja_row_portrait_2, // mLvLayoutResource
                      mDokKontrol, mDokKontrol.getDokumentPozycjeLazy(dbRobocza, false),
                      mDokPozBtnPopupMenuClickListener, CzyObslugaMWSiHurt);

              lv_pozycje.setAdapter(pozAdapter);
              // Registering the list routes long presses on rows to onCreateContextMenu and
              // onContextItemSelected.
              registerForContextMenu(lv_pozycje);

              // Ustawia ClickListener pozycji listy
              lv_pozycje.setOnItemClickListener(mPozycjaClickListener);

              // Because WyswietlDane is called again after a package edit, the adapter and
              // listeners are replaced each time rather than added to.
              lv_pozycje.setFocusable(true);
          }
        }
    }


    /**
     * Metoda dialogów z zarządzaniem paczkami
     * @param trybDialogu tryb dialogu paczek
     * @param numerPaczki numer paczki
     */
    private void PaczkiDialog(int trybDialogu, String numerPaczki) {
        // Nothing is shown until a document is loaded, because the dialog is built from
        // mDokKontrol.
        if (mDokKontrol == null)
            return;

        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The dialog receives the whole document and the package number, which is null for
            // every mode except closing.
            DialogDokumentPaczkaEdytorDlgFrag paczkaEdytorDlgFrag = DialogDokumentPaczkaEdytorDlgFrag.nowaInstancja(
                mDokKontrol, numerPaczki);

            // The target fragment with REQUEST_EDYCJA_PACZKI makes the dialog's result arrive in
            // onActivityResult, which reloads the document.
            paczkaEdytorDlgFrag.setTargetFragment(this, REQUEST_EDYCJA_PACZKI);
            paczkaEdytorDlgFrag.show(fm, EDYCJA_PACZKI_DIALOG_TAG);
        } catch (Exception ex) {
            // A failure is logged and shown to the user with code 100001 instead of crashing the
            // click handler.
            UzytkiLog.LOGE(this.getClass().toString(), ex.getMessage(), 100001);
            Uzytki.KomunikatProblem(getActivity(), R.string.str_Problem, ex.getMessage(), 100001);
        }
    }

    /**
     * Metoda pobierająca dokument kontroli WYD
     * @param DK_ID ID dokumentu kontroli WYD
     */
    private void PobierzOdswiezDaneDokumentu(int DK_ID) {
        // The assignment happens only when the read succeeds. On an exception mDokKontrol keeps
        // its previous value, which is null on the first load.
        try {
            // pobiera dokument
            mDokKontrol = dbRobocza.getDokKontrolFull(DK_ID);
        } catch (Exception ex) {
            UzytkiLog.LOGD(TAG, "Pobieranie dokumentu" + ex.getMessage());
            Uzytki.KomunikatProblem(getActivity(), R.string.str_Problem, ex.getMessage(), 100002);
        }
    }


    /**
     * Metoda pobierająca dane pożycji dokumentu kotroli WYD
     * @param pozycja Obiekt danych pozycji
     * @return true, jeśli pozycję odświeżono
     */
    private boolean OdswiezPozycjeDokumentu(DokKontrolPoz pozycja) {
        // Finds the position's index in the document's cached list, reads a fresh copy of the row
        // by DKPOZ_ID, and puts it back at that index. It returns false after showing a message
        // when any step throws.
        try {
            // Odszukuje indeks pozycji, zgodnie z przekazaną
            Integer pozIndex = mDokKontrol.getDokumentPozycjeLazy(null, false).indexOf(pozycja);
            DokKontrolPoz dokKontrolPoz = dbRobocza.getDokKOntrolPoz(pozycja.DKPOZ_ID); // pobiera pozycję dokumentu przekazaną

            mDokKontrol.setZmienionaPozycja(pozIndex, dokKontrolPoz);

            return true;
        } catch (Exception ex) {
            UzytkiLog.LOGD("Pobieranie dokumentu", ex.getMessage());
            Uzytki.KomunikatProblem(getActivity(), R.string.str_Problem, ex.getMessage(), 100002);

            return false;
        }
    }



    //region ===== Menu =====

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        try {
            // An inflation failure is only logged, so the fragment then simply adds no menu items.
            inflater.inflate(R.menu.menu_dokument_magazynowy_fragment, menu);
        }
        catch (Exception e) {
            UzytkiLog.LOGE("onCreateOptionsMenu", "Problem: " + e.getMessage());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int mi = item.getItemId();

        // Klawisz zatwierdzenia dokumentu
        if (mi == R.id.menu_dok_mag_fragment_akcja_zatwierdz) {
            // Approval asks for confirmation first. The Yes button marks the document with status
            // "Z" in the working database, shows a toast and reloads mDokKontrol from the
            // database.
            try {
                // Custom dialog
                new AlertDialog.Builder(getActivity())
                        .setTitle("Zatwierdzanie dokumentu")
                        .setMessage("Czy na pewno chcesz zatwierdzić dokument " + mDokKontrol.NUMER + "?")
                        .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Zatwierdzenie dokumentu
                                try {
                                    // The status is written by document ID, so the in-memory
                                    // object keeps its old state until the reload two lines below.
                                    dbRobocza.DokKontrolZatwierdz(mDokKontrol.DK_ID, "Z", null);
                                    Toast.makeText(getActivity(), "Zatwierdzono dokument" + mDokKontrol.NUMER, Toast.LENGTH_SHORT).show();
                                    PobierzOdswiezDaneDokumentu(mDokKontrol.DK_ID); // pobiera ponownie dane dokumentu
                                } catch (Exception ex) {
                                    UzytkiLog.LOGE("Problem: ", ex.getMessage());
                                    Uzytki.KomunikatProblem(getActivity(), "Zatwierdzanie dokumentu", ex.getMessage(), 100058);
                                }
                            }
                        })
                        .setNeutralButton(R.string.str_Nie, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            } catch (Exception ex) {
                UzytkiLog.LOGE("Zatwierdzanie dokumentu", ex.getMessage());
                Uzytki.KomunikatProblem(getActivity(), "Zatwierdzanie dokumentu", ex.getMessage(), 100003);
            }
            // The approval branch consumes the event here, whether or not the dialog could be
            // shown.
            return true;
        }


        // Klawisz wysłania dokumentu do serwera
        if (mi == R.id.menu_dok_mag_fragment_akcja_wyslij) {
            try {
                // The send dialog gets both the ID and the document object. Its target request
                // code comes from an integer resource, and onActivityResult compares against the
                // same resource before starting the send.
                DialogDokKontrolWysylaniePoKontroliDialogFragment fmenu =
                        DialogDokKontrolWysylaniePoKontroliDialogFragment.nowaInstancja(mDokKontrol.DK_ID, mDokKontrol);

                fmenu.setTargetFragment(this, getResources().getInteger(R.integer.WYSYLANIE_DOK_MAG_DIALOG_REQUEST_CODE));
                fmenu.show(getActivity().getSupportFragmentManager(), "wysylanie_dokumentu");
            } catch (Exception ex) {
                UzytkiLog.LOGE(getClass().toString(), "Problem: " + ex.getMessage());
                Uzytki.KomunikatProblem(getActivity(), R.string.str_Problem, ex.getMessage(), 100004);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    //endregion


    //region ===== Context Menu =====


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu is inflated from the activity's inflater and given a fixed header
        // title.
        MenuInflater inflater = getActivity().getMenuInflater();

        inflater.inflate(R.menu.menu_dok_kontrol_poz_przyj_context_menu, menu);

        menu.setHeaderTitle("Co teraz?");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Metody obsługi klawiszy menu kontekstowego
        // AdapterContextMenuInfo  -> id + position
        int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
        // The list is looked up through the activity instead of lv_pozycje. If it is not found,
        // the event is still reported as handled.
        ListView lv = (ListView)getActivity().findViewById(R.id.lv_dokument_pozycje); // pobiera obiekt widoku Listy
        if(lv == null) // Jeśli nie znaleziono obiektu widoku listy
            return true;

        DokKontrolPozArrayListAdapter adapter = (DokKontrolPozArrayListAdapter)lv.getAdapter(); // pobiera kolekcje adaptera
        DokKontrolPoz dokPoz = adapter.getItem(position); // pobiera pozycje dokumentu

        int mi = item.getItemId(); // pobiera id. klawisz

        // Switch menu kontekstowych
        if (mi == R.id.mi_dok_kontrol_poz_edytuj){
            // Edytuje
            Uzytki.Komunikat(getActivity(), "Wkrótce...", "mi_dokument_pozycja_edytuj");
            adapter.notifyDataSetChanged(); // Powiadamianie adaptera o zmianach w liście
            return true;
        }
        if (mi == R.id.mi_dok_kontrol_poz_nowa_paczka){

            Uzytki.Komunikat(getActivity(), "Wkrótce...", "mi_dok_kontrol_poz_nowa_paczka");
            adapter.notifyDataSetChanged(); // Powiadamianie adaptera o zmianach w liście
            return true;
        }

        // Item IDs not matched above go to the default handling.
        return super.onContextItemSelected(item);
    }


    //endregion

    public static class DokWydKontrolZakonczWSProgressTask extends ProgressTask<WSIMMSerwerClient.DokMagKontrolZakonczParams, Void, WSIMMSerwerClient.DokMagKontrolZakonczResult>
    {
        /**
         * The exception is caught on the background thread and kept here so that onPostExecute can
         * report it on the UI thread. The class is static and holds the fragment only weakly, so a
         * running task does not keep a destroyed fragment alive.
         */
        Exception mWyjatekWdoInBackground = null;
        WSIMMSerwerClient.DokMagKontrolZakonczParams mParametry;

        public DokWydKontrolZakonczWSProgressTask(Context context, Fragment refFragment,
                                                  String progressMsg, String title, boolean showProgressMsg) throws Exception {
            super(context, progressMsg, title, showProgressMsg);
            // Because the reference is weak, the fragment can be collected while the request runs,
            // and onPostExecute checks for that.
            this.refFragment = new WeakReference<>(refFragment);
        }

        @Override
        protected WSIMMSerwerClient.DokMagKontrolZakonczResult doInBackground(WSIMMSerwerClient.DokMagKontrolZakonczParams... params) {
            // Only the first parameter object is used, and it is also kept in mParametry.
            mParametry = params[0];
            try {
                WSIMMSerwerClient wsClient = new WSIMMSerwerClient(context);
                // A new client is made for each run, using the context held by ProgressTask.
                return wsClient.DokWydKontrolZakoncz(mParametry);
            } catch (Exception ex) {
                // Any failure is wrapped with code 100118 and signalled by returning null together
                // with the stored exception.
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie wysyłania dokumentu", 100118, ex);
                return null;
            }
        }


        @Override
        protected void onPostExecute(WSIMMSerwerClient.DokMagKontrolZakonczResult result) {
            DokMagKontrolaPozycjeListaExFragment fragment = ((DokMagKontrolaPozycjeListaExFragment) refFragment.get());
            try {
                // If the fragment is gone or detached, there is no activity to show a dialog in,
                // so the result is dropped.
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                if (mWyjatekWdoInBackground != null) {
                    ExceptionHandler.HandleException(fragment.getActivity(), mWyjatekWdoInBackground);
                } else
                    fragment.onWyslanoDokument(result);
            } finally {
                // The finally block makes sure the base post-execute step runs on every path,
                // including the early return.
                super.onPostExecute(result);
            }
        }
    }


    /**
     * Step 1 writes the chosen control result into the document object in memory before building
     * the parameters from it. Step 2 starts the background task with an empty message and title.
     */
    protected void WyslijDokument(DokKontrolFull dokKontrol, String statusDokumentu) {
        try {
            // Krok 1. Budowanie obiektu parametrów
            dokKontrol.WYNIK_KONTROLI_WYD = statusDokumentu;
            WSIMMSerwerClient.DokMagKontrolZakonczParams parametry = new WSIMMSerwerClient.DokMagKontrolZakonczParams(dokKontrol, false);

            // Krok 2. Uruchomienie progrestaska
            DokWydKontrolZakonczWSProgressTask wsProgressTask = new DokWydKontrolZakonczWSProgressTask(getActivity(), this,
                    "", "", true);
            // execute returns immediately; the server's answer arrives later through onPostExecute
            // and onWyslanoDokument.
            wsProgressTask.execute(parametry);
        } catch (Exception ex) {
            UzytkiLog.LOGE(getClass().toString(), "Problem podczas wysyłania dokumentu: " + ex.getMessage());
            ExceptionHandler.HandleException(getActivity(), ex);
        }
    }


    /**
     * Shows the server's resp_message and komunikat in a dialog whose only button just closes it.
     */
    protected void onWyslanoDokument(WSIMMSerwerClient.DokMagKontrolZakonczResult result) {
        // Wyświetla komunikat o zakończeniu wysyłania dokumentu
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("Zakończono wysyłanie dokumentu")
        .setMessage(String.format("Metoda zwróciła wynik (%s) z komunikatem: %s", result.resp_message, result.komunikat))
        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .show();
    }



    // Handlery kontrolki listview
    private AdapterView.OnItemClickListener mPozycjaClickListener = new AdapterView.OnItemClickListener() {
        // A tap on a row shows a test message with the position's product name and the product,
        // document and position IDs taken from the row view's tags.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            DokKontrolPoz dokPoz = (DokKontrolPoz)lv_pozycje.getItemAtPosition(i);
            String idTowaru = (String)view.getTag(R.id.ID_TOWARU);
            Integer dkPozID = (Integer)view.getTag(R.id.DKPOZ_ID);
            Integer dkID = (Integer)view.getTag(R.id.DK_ID);

            Uzytki.Komunikat(getActivity(), "Info (test)", String.format(
                    "%s,%s,%s,%s,", dokPoz.NAZWA_TOWARU, idTowaru, dkID+"", dkPozID+""));
        }
    };


    private View.OnClickListener mDokPozBtnPopupMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Pobiera z obiektu dokumentu pozycje dokumentu zgodnie z pozycja widoku listy
            int position = lv_pozycje.getPositionForView(v);
            DokKontrolPoz dokKontrolPoz = (DokKontrolPoz) lv_pozycje.getItemAtPosition (position);

            // The IDs are read from tags on the tapped view. Unboxing fails with
            // NullPointerException if the DK_ID or DKPOZ_ID tag is missing.
            int dk_id = ((Integer)v.getTag(R.id.DK_ID));
            int dkPoz_id = (Integer)v.getTag(R.id.DKPOZ_ID);
            String idTowaru = (String)v.getTag(R.id.ID_TOWARU);

            // The popup is anchored to the tapped button and filled from the position popup menu
            // resource.
            PopupMenu popup = new PopupMenu(getContext(), v);

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_dok_kontrol_pozycja_popup, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int menuRes = item.getItemId();
                    // Changing the counted quantity opens the edit dialog with the position ID,
                    // the list index, the object, the current quantity and the name. It targets
                    // REQUEST_EDYCJA_POZYCJI, so onActivityResult can update exactly that row.
                    if (menuRes == R.id.mi_dok_kontrol_poz_ilosc_zliczona_zmien)
                    {
                        Toast.makeText(getContext(), String.format("akcja %s: %s, %s", menuRes, idTowaru, dkPoz_id),
                                Toast.LENGTH_LONG).show();

                        // Poniżej jest wywołanie dialogu zawierającego zawartość treści zmiany ilości zliczonej
                        DialogDokumentPozycjaEdycjaDialogFragment fmenu =
                                DialogDokumentPozycjaEdycjaDialogFragment.nowaInstancja(dkPoz_id, position, dokKontrolPoz, dokKontrolPoz.ILOSC_ZLICZONA, null, dokKontrolPoz.NAZWA_TOWARU);

                        fmenu.setTargetFragment(DokMagKontrolaPozycjeListaExFragment.this, REQUEST_EDYCJA_POZYCJI);
                        fmenu.show(getActivity().getSupportFragmentManager(), "edycja_pozycji");

                    }else if (menuRes == R.id.mi_dok_kontrol_poz_edytuj)
                    {
                        Toast.makeText(getContext(), String.format("akcja %s: %s, %s", menuRes, idTowaru, dkPoz_id),
                                Toast.LENGTH_LONG).show();
                    }
                    else if (menuRes == R.id.mi_dok_kontrol_poz_informacje_o_pozycji)
                    {
                        // Opens the product info screen, passing the product ID under the key from
                        // the ID_TOWARU string resource.
                        Intent paramIntent = new Intent(getActivity(), TowarInfoActivity.class);
                        paramIntent.putExtra(getString(R.string.ID_TOWARU), idTowaru);

                        startActivity(paramIntent);
                    }
                    // Every item is reported as handled, including ones no branch above matches.
                    return true;
                }
            });
            popup.show();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below runs only when the dialog returned RESULT_OK.
        boolean wykonywanieResultOK = (resultCode == Activity.RESULT_OK);
        if (requestCode == getResources().getInteger(R.integer.WYSYLANIE_DOK_MAG_DIALOG_REQUEST_CODE) && wykonywanieResultOK)
        {
            // Wysłanie dokumentu
            Integer dkID = data.getIntExtra("imm.dk_id", -1);
            // The control result chosen in the send dialog becomes the status that WyslijDokument
            // writes into the document.
            String statusWyslaniaDokumentu = data.getStringExtra("imm.dk_wynik_kontroli");
            WyslijDokument(mDokKontrol, statusWyslaniaDokumentu); // wysłanie w wątku
        }


        if (requestCode == REQUEST_EDYCJA_POZYCJI && wykonywanieResultOK)
        {
            // A decimal comma is turned into a dot before parsing, so "12,5" becomes "12.5" and
            // BigDecimal 12.5.
            BigDecimal ilosc_zliczona = new BigDecimal(data.getStringExtra("imm.ilosc_zliczona").replace(",","."));
            Integer numer_paczki = data.getIntExtra("imm.numer_paczki", -1);
            int dokPozId = data.getIntExtra("imm.dokumenty_poz_id", -1);
            int adapterPositionIndex = data.getIntExtra("imm.adapter_position_index", -1);
            DokKontrolPoz dokKontrolPoz = (DokKontrolPoz)data.getSerializableExtra("imm.dokument_pozycja_obj");

            // Only a positive position ID leads to an update; the -1 default for a missing extra
            // is ignored.
            if (dokPozId > 0) {

                // Zmiana ilości zliczonej
                try {
                    // Pobiera widok listy adpatera
                    DokKontrolPozArrayListAdapter lvAdapter = (DokKontrolPozArrayListAdapter) lv_pozycje.getAdapter();

                    // Pobiera obecny obiekt z tabeli
                    DokKontrolPoz dokPoz = lvAdapter.getItem(adapterPositionIndex);
                    DokKontrolPoz dokKontrltPozLV = (DokKontrolPoz) lv_pozycje.getItemAtPosition(adapterPositionIndex);

                    // Pobiera obecny obiekt z tabeli
                    DokKontrolPoz testPoz = dbRobocza.getDokKOntrolPoz(dokPozId);

                    // Zapisuje ilość zliczoną pozycji do bazy
                    dbRobocza.DokKontrolPozZmienIlosc(dokPozId, ilosc_zliczona);

                    //Pobiera pozycję z bazy
                    DokKontrolPoz dokPozNaBazie = dbRobocza.getDokKOntrolPoz(dokPozId);

                    DokKontrolPoz dokMagPozTemp = mDokKontrol.PozycjeLista.get(adapterPositionIndex);
                    // The fresh row replaces the entry at the index the edit dialog received, so
                    // that index must still match the row's place in the list.
                    mDokKontrol.setZmienionaPozycja(adapterPositionIndex, dokPozNaBazie);

                    // Aktualizuje liste
                    lvAdapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    UzytkiLog.LOGE("Edycja pozycji dokumentu", ex.getMessage(), 100011);
                    Uzytki.KomunikatProblem(getActivity(), "Edycja pozycji dokumentu", ex.getMessage(), 100011);
                }
            }
        }


        // After a package edit the whole document is reloaded and redrawn, which also builds a new
        // adapter over the reloaded positions.
        if (requestCode == REQUEST_EDYCJA_PACZKI && wykonywanieResultOK) {

            // pobiera od nowa dokument z bazy
            PobierzOdswiezDaneDokumentu(mDokKontrol.DK_ID);
            // ponownie wyświetla dane dokumentu na "widok"
            WyswietlDane(rootView);

            // A short message confirms that the package edit was handled.
            Uzytki.Komunikat(getActivity(), "Edycja paczki po...");
        }

    }

}
