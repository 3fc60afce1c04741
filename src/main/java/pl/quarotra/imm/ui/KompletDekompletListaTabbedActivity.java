/*
 * Shows kompletacja and dekompletacja documents from the local working database as two tabbed
 * lists, each of which can be refreshed, sent or deleted. The pager adapter creates one
 * ListFragment per tab and registers each one as an Observer of a shared Observable.
 * updateFragments notifies all registered fragments, and each rebuilds its cursor adapter in
 * update. Reloads come from the options menu and from the local broadcast
 * NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH, which is only received while the activity is resumed. A
 * reload also follows a confirmed send or delete from a row's context menu, but only in the tab
 * that showed the menu.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Observable;
import java.util.Observer;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.DekompletacjaCursorAdapter;
import pl.quarotra.imm.adapters.KompletacjaCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.IKompletDekomplet;
import pl.quarotra.imm.model.baza_robocza.KompletDekompletBase;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.services.WysylanieDokumentowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class KompletDekompletListaTabbedActivity extends BaseActivity {

    DBRoboczaSQLOpenHelper2 db;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so refresh
     * broadcasts sent while the activity is paused are not delivered.
     */
    private LokalnyOdbiorcaBroadcastReceiver mLokalnyOdbiorcaBroadcastReceiver;

    private KompletDekompletTabsPagerAdapter mKompletDekompletTabsPagerAdapter;
    ViewPager mViewPager;

    private void updateFragments() {
        mKompletDekompletTabsPagerAdapter.updateFragments();
    }

    @Override
    protected void onPause()    {
        // Unregistering here balances the registration in onResume, so the receiver is registered
        // at most once per resumed period.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLokalnyOdbiorcaBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter admits only the action that onReceive checks again before refreshing.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLokalnyOdbiorcaBroadcastReceiver, new IntentFilter("NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver must exist before onResume registers it, and onResume always runs after
        // onCreate.
        mLokalnyOdbiorcaBroadcastReceiver = new LokalnyOdbiorcaBroadcastReceiver();

        setContentView(R.layout.activity_komplet_dekomplet_lista_tabbed);
        setTitle(R.string.str_Kompletacje_Dekompletacje);

        db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mKompletDekompletTabsPagerAdapter = new KompletDekompletTabsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mKompletDekompletTabsPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments instantiated with views. A reload
        // therefore also rebuilds the tab that is not visible, and update can call getListView on
        // both.
        mViewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // Tab labels come from getPageTitle, in the adapter's position order.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }
        });

        for (int i = 0; i < mKompletDekompletTabsPagerAdapter.getCount(); i++) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_komplet_dekomplet_lista_tabbed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Starts two service actions with the application context. The lists themselves are not
        // reloaded by this item.
        if (id == R.id.action_odswiez_slowniki) {
            PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(getApplicationContext());
            PobieranieSlownikowIntentService.startActionOdswiezKonfig(getApplicationContext());
            return true;
        } else if (id == R.id.action_odswiez_dane)    {
            // Notifies every registered fragment, so both tabs requery the database.
            mKompletDekompletTabsPagerAdapter.updateFragments();
            return true;
        } else if (id == R.id.action_nowa_kompletacja) {
            // A failure to start the screen is shown to the user with code 100056 and passed to
            // ExceptionHandler. The item counts as handled either way.
            try {
                Intent i = new Intent(this, KompletacjaActivity.class);
                startActivity(i);
            } catch (Exception e) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100056);
                ExceptionHandler.HandleException(this, e);
            }
            return true;
        } else if (id == R.id.action_nowa_dekompletacja) {
            try {
                Intent i = new Intent(this, DekompletacjaActivity.class);
                startActivity(i);
            } catch (Exception e) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100063);
                ExceptionHandler.HandleException(this, e);
            }
            return true;
        }

        // Items not matched above, such as Home/Up, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments register as observers when this adapter creates or restores them. updateFragments then reloads
     * every list created so far.
     */
    public class KompletDekompletTabsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * Uses FragmentObserver rather than a plain Observable, because java.util.Observable only
         * notifies after setChanged.
         */
        private final Observable mObservers = new FragmentObserver();

        public KompletDekompletTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


        public void updateFragments() {
            mObservers.notifyObservers();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds the page's fragment, for example after a
            // configuration change, the superclass returns it without calling getItem. Registering
            // here covers those restored fragments. Observable.addObserver ignores an observer
            // that is already present, so a fragment also registered in getItem is stored once.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Observer) {
                this.mObservers.addObserver((Observer) item);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 match getCount. Any other position yields null.
            switch (position) {
                case 0: {
                    KompletacjeListaFragment fragment1 = new KompletacjeListaFragment();
                    // Every list fragment here extends KompletDekompletListaBaseFragment, which
                    // implements Observer, so this branch is taken for both tabs.
                    if (fragment1 instanceof Observer) {
                        this.mObservers.addObserver((Observer) fragment1);
                    }
                    return fragment1;
                }
                case 1: {
                    DekompletacjeListaFragment fragment2 = new DekompletacjeListaFragment();
                    if (fragment2 instanceof Observer) {
                        this.mObservers.addObserver((Observer) fragment2);
                    }

                    return fragment2;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Two tabs. getItem and getPageTitle both cover exactly positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Kompletacje";
                case 1:
                    return "Dekompletacje";
            }
            return null;
        }
    }

    /**
     * Refreshes the lists when a new kompletacja/dekompletacja dialog finishes.
     */
    private class LokalnyOdbiorcaBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action so that an intent with a null action or another action does
            // nothing.
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals("NOWY_KOMPLET_DEKOMPLET_DIALOG_FINISH")) {
                mKompletDekompletTabsPagerAdapter.updateFragments();
            }
        }
    }

    /**
     * Calls setChanged before each notification. Observable clears the changed flag after
     * notifying, so without this only the first call would reach observers, and later calls would
     * not.
     */
    public static class FragmentObserver extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }



    /**
     * A fragment containing a list of Dokumenty.
     */
    public static class KompletacjeListaFragment extends KompletDekompletListaBaseFragment {

        /**
         * Group id 1 tags this fragment's context-menu items apart from the dekompletacja tab's
         * group 2. The row and header layouts feed the adapter and the list header.
         */
        public KompletacjeListaFragment() {
            mContext_menu_numer = 1;
            lista_row_layout = R.layout.listview_kompletacje_row;
            lista_header_layout = R.layout.listview_kompletacje_header;
            menu_kontekst_layout = R.menu.menu_kontekst_kompletacja;
        }

        @Override
        public BaseAdapter getDataAdapter() {
            // Each call opens a fresh cursor wrapper and builds a new adapter. The caller, update,
            // then replaces the list's adapter with it.
            DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper c = dbRobocza.KompletacjaLista(null, null);
            data_adapter = new KompletacjaCursorAdapter(getActivity(), lista_row_layout, c);
            return data_adapter;
        }


        @Override
        public void UsunDokument(int position) {
            // DokUsuwanieDialog passes the document's getKOMPL_DEKOMPL_ID value here, and it goes
            // straight to KompletacjaDelete.
            dbRobocza.KompletacjaDelete(position);
        }

        @Override
        public String getNazwaElementuAtPosition(int position) {
            // The position is in ListView terms, so the header is at 0. For that slot the
            // header-wrapping adapter returns the header's data, which is null for a header added
            // without data, and the method then returns null.
            Kompletacja km = (Kompletacja) this.getListView().getAdapter().getItem(position);
            if (km != null) {
                return km.NR_DOKUMENTU;
            }
            return null;
        }
    }

    /**
     * A fragment containing a list of Dokumenty.
     */
    public static class DekompletacjeListaFragment extends KompletDekompletListaBaseFragment {

        /**
         * Group id 2 keeps this tab's context-menu items separate from the kompletacja tab's group
         * 1.
         */
        public DekompletacjeListaFragment() {
            mContext_menu_numer = 2;
            lista_row_layout = R.layout.listview_dekompletacje_row;
            lista_header_layout = R.layout.listview_dekompletacje_header;
            menu_kontekst_layout = R.menu.menu_kontekst_dekompletacja;
        }

        @Override
        public BaseAdapter getDataAdapter() {
            // Same pattern as the kompletacja tab: a new cursor and a new adapter on each reload.
            DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper c = dbRobocza.DekompletacjaLista(null, null);
            data_adapter = new DekompletacjaCursorAdapter(getActivity(), lista_row_layout, c);
            return data_adapter;
        }


        @Override
        public void UsunDokument(int position) {
            // Receives the document's getKOMPL_DEKOMPL_ID from DokUsuwanieDialog and passes it to
            // DekompletacjaDelete.
            dbRobocza.DekompletacjaDelete(position);
        }

        @Override
        public String getNazwaElementuAtPosition(int position) {
            // Casts to the shared base type rather than a dekompletacja-specific class. A null
            // item, such as the header slot, gives null.
            KompletDekompletBase kd = (KompletDekompletBase) this.getListView().getAdapter().getItem(position);
            if (kd != null) {
                return kd.NR_DOKUMENTU;
            }
            return null;
        }
    }

    public static abstract class KompletDekompletListaBaseFragment extends ListFragment implements Observer, AdapterView.OnItemLongClickListener {
        /**
         * Stays null until the first update. onViewCreated checks it so the initial load happens
         * once per fragment instance.
         */
        protected BaseAdapter data_adapter;
        protected DBRoboczaSQLOpenHelper2 dbRobocza;

        protected int lista_row_layout;
        protected int lista_header_layout;
        protected int menu_kontekst_layout;

        /**
         * Caches the view built by ListFragment. Because the fragment is retained, later
         * onCreateView calls return this same view instead of building a new one.
         */
        protected View rootView = null;


        /**
         * Group id for this fragment's context-menu items, set by each subclass constructor.
         * onContextItemSelected compares against it.
         */
        protected int mContext_menu_numer = 0;

        public KompletDekompletListaBaseFragment() {

        }

        public abstract BaseAdapter getDataAdapter();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must be set before update runs. onViewCreated, the first caller of update, always
            // runs after onCreate.
            dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only the first call builds the view; every later call returns the cached rootView.
            // setRetainInstance(true) keeps the fragment instance, and its adapter and view,
            // across configuration changes.
            if (rootView == null) {
                rootView = super.onCreateView(inflater, container, savedInstanceState);
                setRetainInstance(true);
            }
            setRetainInstance(true);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            ListView listView = (ListView) this.getListView();

            // Adds the header only if none is present, so a reused rootView does not get a second
            // header. Because of the header, adapter row 0 sits at list position 1.
            if (getListView().getHeaderViewsCount() == 0) {
                View header = LayoutInflater.from(getActivity()).inflate(lista_header_layout, null);
                listView.addHeaderView(header);
            }

            // Loads data only when no adapter exists yet. Later reloads arrive through update from
            // the shared Observable.
            if (data_adapter == null) {
                this.update(null, null);
            }
        }

        @Override
        public void update(Observable observable, Object o) {
            // Called by the Observable with its own arguments and directly with nulls, and it
            // ignores both. It relies on the fragment's list view already existing.
            ListView listView = getListView();
            data_adapter = getDataAdapter();
            setListAdapter(data_adapter);
            // Registering the list makes a long press open onCreateContextMenu. onItemLongClick
            // returns false, so the long click is not consumed and the context menu still appears.
            registerForContextMenu(listView);
            listView.setOnItemLongClickListener(this);
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Returning false lets the ListView go on to show the context menu registered in
            // update.
            return false;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);

            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // The position counts the header. For example, a long press on the first data row
            // gives position 1, and getItemAtPosition(1) returns the adapter's item 0.
            int i = acmi.position;

            // position 0 is the list header
            if (i > 0) {
                // The items of both cursor adapters are cast to IKompletDekomplet. Their document
                // number becomes the menu title.
                IKompletDekomplet dok = (IKompletDekomplet) ((ListView) v).getItemAtPosition(acmi.position);

                menu.setHeaderTitle(dok.getNR_DOKUMENTU());
                getActivity().getMenuInflater();
                // Tagging items with mContext_menu_numer lets each fragment recognise its own menu
                // in onContextItemSelected.
                menu.add(mContext_menu_numer, R.id.mi_wyslij, 0, "Wyślij...");
                menu.add(mContext_menu_numer, R.id.mi_usun, 0, "Usuń...");
            }
        }

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            // Android offers the selected context item to each fragment in the activity, including
            // the other tab. The group check makes only the fragment that built the menu act on
            // it.
            if (item.getGroupId() != mContext_menu_numer) {
                return false;
            }

            AdapterView.AdapterContextMenuInfo menuInfo =
                    (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            // menuInfo.position includes the header, as does the header-wrapped adapter returned
            // by getListView().getAdapter(), so the two line up.
            IKompletDekomplet dok = (IKompletDekomplet) getListView().getAdapter().getItem(menuInfo.position);
            Integer id = (int) getListView().getAdapter().getItemId(menuInfo.position);
            String namep = getNazwaElementuAtPosition(menuInfo.position);

            switch (item.getItemId()) {
                case R.id.mi_wyslij:
                    DokWysylanieDialog(dok);
                    return true;

                case R.id.mi_usun:
                    DokUsuwanieDialog(dok);
                    return true;
            }

            // Other item ids go to the default fragment handling.
            return super.onContextItemSelected(item);
        }


        /**
         * Asks for confirmation and deletes only on the Tak button. Cancel, the back key or a
         * touch outside closes the dialog without deleting.
         */
        private void DokUsuwanieDialog(final IKompletDekomplet dok) {
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("Usuwanie dokumentu")
                    .setMessage(String.format("Czy na pewno usunąć dokument: %s?", dok.getNR_DOKUMENTU()))
                    .setNegativeButton(R.string.str_Anuluj, null)
                    .setCancelable(true)
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Deletes by document id, then reloads this tab only. A failure in
                                // either step is passed to ExceptionHandler instead of escaping
                                // the click handler.
                                UsunDokument(dok.getKOMPL_DEKOMPL_ID());
                                update(null, null);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(getActivity(), e);
                            }
                        }
                    }).show().setCanceledOnTouchOutside(true);
        }

        private void DokWysylanieDialog(final IKompletDekomplet dok) {
            // A null document gets a problem message instead of a dialog.
            if (dok != null) {
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Wysyłanie dokumentu")
                        .setMessage(String.format("Czy wysłać dokument: %s?", dok.getNR_DOKUMENTU()))
                        .setNegativeButton(R.string.str_Anuluj, null)
                        .setCancelable(true)
                        .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The document's own type picks the kompletacja or dekompletacja
                                // send action. Both receive the document id and the application
                                // context.
                                if (dok.CzyKompletacja())
                                    WysylanieDokumentowIntentService.startActionKompletacjaWyslij(getActivity().getApplicationContext(), dok.getKOMPL_DEKOMPL_ID());
                                else
                                    WysylanieDokumentowIntentService.startActionDekompletacjaWyslij(getActivity().getApplicationContext(), dok.getKOMPL_DEKOMPL_ID());

                                // Reloads the list right after the send action is started, without
                                // waiting for it to finish.
                                update(null, null);
                            }
                        }).show().setCanceledOnTouchOutside(true);
            } else {
                Uzytki.KomunikatProblem(getActivity(), "Obiekt dokumentu jest pusty (dm=null)");
            }
        }

        /**
         * The argument is the document id supplied by DokUsuwanieDialog, despite its name.
         */
        public abstract void UsunDokument(int position);

        /**
         * Subclasses read the document number of the row at a ListView position, where the header
         * is at position 0.
         */
        public abstract String getNazwaElementuAtPosition(int position);

    } // end of class

}
