/*
 * Lists goods from the TOWARY table and narrows the list as the user types in a search field.
 * onCreate wires the views and calls launchRingDialog, which loads every row on a worker thread
 * and hands the cursor to TowaryAdapter on the UI thread. Later edits of at least two non-space
 * characters, or a click on one of the three search toggles, run the adapter's
 * TowaryPrzegladFilter. That filter calls back into ZwrocTowary through a weak reference to this
 * activity, so the typed text and the toggle states together decide the SQL condition. Rows reach
 * the list through TowaryPrzegladCursorWrapper, which turns the current cursor row into a
 * TowarPrzeglad that bindView copies into the row views.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Serves as the click listener for the toolbar submenu button and as the list's item click
 * listener, so onClick and onItemClick below are the entry points for those views.
 */
public class TowaryPrzegladActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    public final static String TAG = UzytkiLog.makeLogTag(TowaryPrzegladActivity.class);

    /**
     * Used only by launchBarDialog; it is created anew on each call, and the worker thread there
     * reads its progress.
     */
    ProgressDialog barProgressDialog;
    /**
     * Created in onCreate on the UI thread, so a Runnable posted to it runs on that thread, which
     * is where launchBarDialog updates the progress bar.
     */
    Handler updateBarHandler;

    ListView lvTowary;
    EditText edWyszukiwarka;
    ViewGroup panelTowarInfo;
    ToggleButton toggle_szukaj_w_nazwie, toggle_szukaj_w_symbolu, toggle_szukaj_w_kodzie;
    /**
     * Starts with no cursor; launchRingDialog supplies the first cursor, and the filter replaces
     * it after each search.
     */
    TowaryAdapter adapterTowary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_towary_przeglad);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        updateBarHandler = new Handler();

        lvTowary = findViewById(R.id.lv_towary_przeglad);
        panelTowarInfo = findViewById(R.id.panel_towar_info);
        toggle_szukaj_w_nazwie = findViewById(R.id.toggle_szukaj_w_nazwie);
        toggle_szukaj_w_symbolu = findViewById(R.id.toggle_szukaj_w_symbolu);
        toggle_szukaj_w_kodzie = findViewById(R.id.toggle_szukaj_w_kodzie);

        Uzytki.SetViewOnClickListener(findViewById(R.id.btn_toolbar_podmenu), this);

        // Passing this as the context matters: the adapter casts it to Activity and later to
        // TowaryPrzegladActivity to read the toggles and run ZwrocTowary.
        adapterTowary = new TowaryAdapter(this,null, false);
        lvTowary.setAdapter(adapterTowary);
        lvTowary.setOnItemClickListener(this);
        registerForContextMenu(lvTowary);

        // Szukaj w miarę wpisywania w EditText
        edWyszukiwarka = (EditText)findViewById(R.id.ed_wyszukiwarka);


        // Only onTextChanged does work; the other two callbacks are left empty because TextWatcher
        // requires all three.
        edWyszukiwarka.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text with fewer than two non-space characters leaves the current list untouched;
                // typing "a" or " b " does not filter, and deleting the text back to one character
                // does not restore the full list.
                if (charSequence.toString().trim().length() < 2) {
                    return;
                }


                // Fetches the adapter from the list view rather than the field; both refer to the
                // same TowaryAdapter set in onCreate.
                TowaryAdapter adapter = (TowaryAdapter)lvTowary.getAdapter();

                // filter() returns at once and queries on the Filter's own worker thread; the new
                // cursor arrives later through publishResults, so the notify call on the next line
                // runs before the results do.
                adapter.getFilter().filter(charSequence.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edWyszukiwarka.requestFocus();


        // A toggle click re-assigns the field's own text, which fires onTextChanged again, so the
        // search re-runs with the new toggle states without any retyping.
        View.OnClickListener przelaczniki_onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edWyszukiwarka.setText(edWyszukiwarka.getText());
            }
        };

        toggle_szukaj_w_nazwie.setOnClickListener(przelaczniki_onClickListener);
        toggle_szukaj_w_symbolu.setOnClickListener(przelaczniki_onClickListener);
        toggle_szukaj_w_kodzie.setOnClickListener(przelaczniki_onClickListener);

        // Runs after the toggles are found, because the worker thread reads their checked states
        // when it builds the first query.
        launchRingDialog();

    }

    @Override
    public void onClick(View view) {
        int view_id = view.getId();

        // android.R.id.home is the toolbar's up button; it navigates up to the main screen (ActivityMain).
        if ( view_id == android.R.id.home) {                                // Toolbar back
            Intent upIntent = new Intent(this, ActivityMain.class);
            NavUtils.navigateUpTo(this, upIntent);
        } else if ( view_id == R.id.btn_toolbar_podmenu) {                  // Toolbar podmenu
            MenuPopupInneOpcje(view);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_towary_przeglad_toolbar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the popup from the same menu resource as the toolbar, plus two items added in code.
     */
    private void MenuPopupInneOpcje(View view) {

        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_towary_przeglad_toolbar, popup.getMenu());

        // Both added items use order 1 in group 0, so the menu places them next to each other.
        popup.getMenu().add(0, R.id.MENUITEM_TEST_1, 1, "Teśćik");
        popup.getMenu().add(0, R.id.MENUITEM_TEST_2, 1, "Teśćik 2");

        // Every item click returns true, so the popup reports each click as handled whether or not
        // its id is in the list below.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int everythingId = item.getItemId();
                if (everythingId == R.id.action_test3 ||
                        everythingId == R.id.action_test2 ||
                        everythingId == R.id.action_test1 ||
                        everythingId == R.id.MENUITEM_TEST_1 ||
                        everythingId == R.id.MENUITEM_TEST_2 ) {
                    // TODO: Zaimplementować
                    return true;
                }
                return true;
            }
        });

        popup.show();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * For a CursorAdapter the id argument is the row's _id column, which ZwrocTowary maps to
     * TOW_ID, so it identifies the product.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShowMessageBox("Wkrótce...", "Dane towaru");

        // The long id is narrowed to int before the lookup; a TOW_ID above Integer.MAX_VALUE would
        // wrap.
        TowarEx towar = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc((int)id);
        // The detail screen receives the product's TOW_ID under the key "id_towaru", taken from
        // the loaded TowarEx, not from the clicked row.
        Intent i = new Intent(this, TowarPelneDaneActivity.class);
        i.putExtra("id_towaru", towar.TOW_ID);
        startActivity(i);
    }


    /**
     * Builds and runs the product query; a null or empty search, or all three toggles off, yields
     * no where clause and returns every row of TOWARY.
     */
    public TowaryPrzegladCursorWrapper ZwrocTowary(String szukanie, boolean szukaj_w_nazwie, boolean szukaj_w_symbolu, boolean szukaj_w_kodzie) {
        DBSlownikiSQLOpenHelper dbs = AplikacjaIMag.getInstance().getDBTowarySlowniki();

        String sSelection = "";

        // Searches for text that is not empty, if at least one toggle is on. Each selected column
        // gets its own LIKE term, and the terms are joined with "or".
        if ( ! TextUtils.isEmpty(szukanie) && (szukaj_w_nazwie || szukaj_w_symbolu || szukaj_w_kodzie ) ) {

            // Podwojenie cudzysłowów, aby wpisany tekst nie wychodził poza literał
            String szukanieSql = szukanie.replace("\"", "\"\"");

            // Example: for "ab" with the name and barcode toggles on, the clause becomes
            // NAZWA_TOWARU like "%ab%"  or KOD_KRESKOWY like "%ab%". The wrapping % signs make it
            // a substring match, and a % or _ typed by the user also acts as a LIKE wildcard.
            if (szukaj_w_nazwie)
                sSelection += "NAZWA_TOWARU like \"%"+szukanieSql+"%\" ";

            // The " or " is added only when an earlier term exists, so the clause never starts
            // with a dangling "or".
            if (szukaj_w_symbolu)
                sSelection += (sSelection.isEmpty() ? "" : " or ") + "SYMBOL like \"%"+szukanieSql+"%\" ";

            if (szukaj_w_kodzie)
                sSelection += (sSelection.isEmpty() ? "" : " or ") + "KOD_KRESKOWY like \"%"+szukanieSql+"%\" ";

        }

        // Trims before checking, so a clause made only of spaces still counts as empty and gets no
        // where keyword.
        if (!sSelection.trim().isEmpty()) {
            sSelection = " where " + sSelection + " ";
        } else {
            sSelection = " ";
        }

        // Aliasing TOW_ID as _id is required because CursorAdapter looks up a column named _id;
        // the following * still carries TOW_ID itself for getObject.
        String sSQL = "select TOW_ID as _id, * from TOWARY" + sSelection;

        // Wrapping the raw cursor is what lets bindView cast the adapter's cursor to
        // TowaryPrzegladCursorWrapper and call getObject.
        TowaryPrzegladCursorWrapper kursor = new TowaryPrzegladCursorWrapper( dbs.getRawQuery(sSQL));

        return  kursor;
    }

    /**
     * Returns one product row by TOW_ID as ContentValues, using the same _id alias as the list
     * query.
     */
    public ContentValues ZwrocTowar(int id_towaru) {

        DBSlownikiSQLOpenHelper dbs = AplikacjaIMag.getInstance().getDBTowarySlowniki();

        String sSelection = " where TOW_ID="+id_towaru;
        String sSQL = "select TOW_ID as _id, * from TOWARY" + sSelection;

        ContentValues kursor = dbs.getContentValues(sSQL);

        return  kursor;



    }

    /**
     * Zwraca towary zgrupowane dla podanego towaru
     * @param id_towaru Id towaru
     * @return Cursor z towarami zgrupowanymi (_id = TOW_ID_ZGRUPOWANEGO)
     */
    public  CursorWrapper ZwrocTowaryZgrupowane(int id_towaru) {

        DBSlownikiSQLOpenHelper dbs = AplikacjaIMag.getInstance().getDBTowarySlowniki();

        String sSelection = " where TOW_ID="+id_towaru;
        // The _id alias here is TOW_ID_ZGRUPOWANEGO, so a CursorAdapter over this cursor reports
        // the grouped product's id for each row.
        String sSQL = "select TOW_ID_ZGRUPOWANEGO as _id, *  from TOWARY_ZGRUPOWANE" + sSelection;

        CursorWrapper kursor = new  CursorWrapper( dbs.getRawQuery(sSQL));

        return  kursor;
    }



    /**
     * Performs the first, unfiltered load; the ring dialog stays up until the worker finishes,
     * whether the query succeeded or threw.
     */
    public void launchRingDialog() {

        // The final true makes the dialog indeterminate, a spinning ring with no percentage, since
        // the query reports no progress.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(TowaryPrzegladActivity.this, "Czekaj...", "Pobierane są dane o towarach...", true);
        ringProgressDialog.setCancelable(true);

        new Thread(() -> {
            try {
                // The short pause comes before the query starts; any InterruptedException is
                // caught by the same handler that logs query errors.
                Thread.sleep(100);

                // A null search text makes ZwrocTowary skip the where clause, so all products load
                // whatever the toggle states are.
                TowaryPrzegladCursorWrapper kursor = ZwrocTowary(null, toggle_szukaj_w_nazwie.isChecked(), toggle_szukaj_w_symbolu.isChecked(), toggle_szukaj_w_kodzie.isChecked());
                // The list may only be changed on the UI thread, so the swap is posted there.
                runOnUiThread(() -> {
                    adapterTowary.changeCursor(kursor);
                    adapterTowary.notifyDataSetChanged();
                });

            } catch (Exception e) {
                UzytkiLog.LOGE(TAG, e.toString());
            }
            // Sits outside the try block, so the dialog is dismissed after both a successful load
            // and a logged exception.
            ringProgressDialog.dismiss();
        }).start();
    }

    /**
     * Shows a horizontal progress bar filled by a timed worker thread; no data is read or
     * downloaded here.
     */
    public void launchBarDialog() {
        barProgressDialog = new ProgressDialog(TowaryPrzegladActivity.this);

        barProgressDialog.setTitle("Downloading Image ...");
        barProgressDialog.setMessage("Download in progress ...");
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        barProgressDialog.setProgress(0);
        // With a maximum of 10 and steps of 2, the bar reaches its maximum after five steps, about
        // ten seconds at one step every two seconds.
        barProgressDialog.setMax(10);
        barProgressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker reads the progress directly, while the increments run later on
                    // the handler's thread, so each check may see the value from before the latest
                    // posted step.
                    while (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
                        Thread.sleep(2000);
                        updateBarHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                barProgressDialog.incrementProgressBy(2);
                            }
                        });
                        if (barProgressDialog.getProgress() == barProgressDialog.getMax()) {
                            barProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Klasa CursorAdapter dla towarów
     */
    protected static class TowaryAdapter extends CursorAdapter implements Filterable {

        /**
         * Log tag for this adapter; the log call in runQueryOnBackgroundThread passes its own
         * literal tag instead.
         */
        public final static String TAG = UzytkiLog.makeLogTag(TowaryAdapter.class);

        /**
         * Created on the first getFilter call and reused afterwards, so every search goes through
         * the same Filter instance.
         */
        TowaryPrzegladFilter filter;

        /**
         * Holding the activity weakly means the adapter and its filter thread do not keep a closed
         * activity in memory; once the reference is cleared, runQueryOnBackgroundThread returns
         * null.
         */
        protected WeakReference<Activity> mReferencjaDoActivity;

        public TowaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            // The cast requires an Activity as the context; any other Context throws
            // ClassCastException here.
            mReferencjaDoActivity = new WeakReference<>((Activity)context);
        }

        /**
         * Klasa holdera
         */
        private static class TowaryPrzegladViewHolder {
            /**
             * Caches the row's TextViews so bindView does not look them up again each time a
             * recycled row view is filled.
             */
            TextView SYMBOL, NAZWA_TOWARU, KOD_KRESKOWY, SYMBOL_JED, TOWAR_ZGRUPOWANY, TOWAR_KOMPLET, GRAMATURA, CENA, CZY_PRASA, CZY_OPAK_ZWROT;
        }


        // The newView method is used to inflate a new view and return it

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

            // Inflates with attachToRoot false because the ListView attaches the returned row
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.lv_towary_przeglad_item_row, viewGroup, false);

            // Kontrolki
            TowaryPrzegladViewHolder holder = new TowaryPrzegladViewHolder();
            holder.SYMBOL = (TextView) view.findViewById(R.id.tv_nazwa_symbol);
            holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.tv_nazwa_towaru);
            holder.KOD_KRESKOWY = (TextView) view.findViewById(R.id.tv_kod_kresk);
            holder.SYMBOL_JED = (TextView) view.findViewById(R.id.tv_jedn_ewid);
            holder.TOWAR_ZGRUPOWANY = (TextView) view.findViewById(R.id.tv_towar_zgrupowany);
            holder.TOWAR_KOMPLET = (TextView) view.findViewById(R.id.tv_towar_komplet);
            holder.GRAMATURA = (TextView) view.findViewById(R.id.tv_gramatura);
            holder.CENA = (TextView) view.findViewById(R.id.tv_cena);
            holder.CZY_PRASA = (TextView) view.findViewById(R.id.tv_czy_prasa);
            holder.CZY_OPAK_ZWROT = (TextView) view.findViewById(R.id.tv_czy_opak_zwrot);

            // Przechowanie holdera w widoku
            view.setTag(holder);

            // Logs the cursor position at which each new row view is created; rows bound into
            // recycled views do not reach this line.
            UzytkiLog.LOGD(TAG, "newView dla pozycji: " + cursor.getPosition());

            return view;

        }

        // The bindView method is used to bind all data to a given view
        // such as setting the text on a TextView


        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Pobranie widoku
            TowaryPrzegladViewHolder holder = (TowaryPrzegladViewHolder) view.getTag();
            // A view with no holder in its tag is left as it is rather than filled.
            if (holder == null)
                return;

            // This cast holds only while every cursor given to the adapter is a
            // TowaryPrzegladCursorWrapper, as those from ZwrocTowary are.
            TowaryPrzegladCursorWrapper tcw = (TowaryPrzegladCursorWrapper) cursor;
            TowarPrzeglad tp = tcw.getObject();
            // getObject returns null when the cursor is before the first or after the last row,
            // and then the views keep their old contents.
            if (tp == null)
                return;

            // CENA is filled from the CENA_SPRZEDAZY_BRUTTO column, as mapped in getObject.
            Uzytki.SetText(holder.KOD_KRESKOWY, tp.KOD_KRESKOWY);
            Uzytki.SetText(holder.NAZWA_TOWARU, tp.NAZWA_TOWARU);
            Uzytki.SetText(holder.SYMBOL, tp.SYMBOL);
            Uzytki.SetText(holder.SYMBOL_JED, tp.SYMBOL_JED);
            Uzytki.SetText(holder.GRAMATURA, tp.GRAMATURA);
            Uzytki.SetText(holder.CENA, tp.CENA);

            // Each of the four flags, computed in getObject as true only for the text "1", is
            // passed together with the fixed value true.
            Uzytki.KontrolkaWlaczonaWidoczna(holder.TOWAR_ZGRUPOWANY, tp.TOWAR_ZGRUPOWANY, true);
            Uzytki.KontrolkaWlaczonaWidoczna(holder.TOWAR_KOMPLET, tp.TOWAR_KOMPLET, true);
            Uzytki.KontrolkaWlaczonaWidoczna(holder.CZY_PRASA, tp.CZY_PRASA, true);
            Uzytki.KontrolkaWlaczonaWidoczna(holder.CZY_OPAK_ZWROT, tp.CZY_OPAK_ZWROT, true);

        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new TowaryPrzegladFilter();
            }

            return filter;
        }

        /**
         * Called from performFiltering on the Filter's worker thread. Any failure, including a
         * cleared activity reference that makes towaryPrzegladActivity null, is logged and turned
         * into a null cursor.
         */
        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence charSequence) {
            try {
                TowaryPrzegladActivity towaryPrzegladActivity = (TowaryPrzegladActivity) mReferencjaDoActivity.get();
                return towaryPrzegladActivity.ZwrocTowary(charSequence.toString(), towaryPrzegladActivity.toggle_szukaj_w_nazwie.isChecked(), towaryPrzegladActivity.toggle_szukaj_w_symbolu.isChecked(), towaryPrzegladActivity.toggle_szukaj_w_kodzie.isChecked());
            } catch (Exception e) {
                UzytkiLog.LOGD("DokumentListAdapter błąd:", e.getMessage());
                return null;
            }
        }

        /**
         * Klasa Filter
         */
        private class TowaryPrzegladFilter extends Filter {
            /**
             * Runs on the Filter's worker thread, so the database query made through
             * runQueryOnBackgroundThread stays off the UI thread.
             */
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {

                TowaryPrzegladCursorWrapper cursor = (TowaryPrzegladCursorWrapper) runQueryOnBackgroundThread(charSequence);
                Filter.FilterResults oReturn = new Filter.FilterResults();
                // A null cursor is reported as zero results with no values, which publishResults
                // treats as nothing to show.
                if (cursor != null) {
                    oReturn.count = cursor.getCount();
                    oReturn.values = cursor;
                } else {
                    oReturn.count = 0;
                    oReturn.values = null;
                }

                return oReturn;
            }

            /**
             * Runs on the UI thread. changeCursor closes the old cursor and swaps in the new one,
             * and then the row count is published on the default EventBus.
             */
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                TowaryPrzegladCursorWrapper oldcursor = (TowaryPrzegladCursorWrapper) getCursor();

                // Skips null results and the same cursor object, so a failed query keeps the
                // current list, and an unchanged cursor is neither closed nor re-announced.
                if (results.values != null && results.values != oldcursor) {
                    changeCursor((Cursor) results.values);
                    EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
                }
            }
        }
    }



    /**
     * Klasa przechowuje 1 wiersz
     **/
    protected static class TowarPrzeglad  {

        /**
         * The product's numeric key, read from the TOW_ID column; the list uses the same column as
         * _id.
         */
        int TOW_ID;
        String ID_TOWARU;
        String SYMBOL;
        String NAZWA_TOWARU;
        String SYMBOL_JED;


        String KOD_KRESKOWY;
        Boolean TOWAR_ZGRUPOWANY;
        Boolean TOWAR_KOMPLET;
        String GRAMATURA;
        String CENA;
        Boolean CZY_PRASA;
        Boolean CZY_OPAK_ZWROT;

        /**
         * Takes every field as a parameter; the four Boolean flags arrive already computed by
         * getObject.
         */
        public TowarPrzeglad(int TOW_ID, String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU, String SYMBOL_JED, String KOD_KRESKOWY, Boolean TOWAR_ZGRUPOWANY, Boolean TOWAR_KOMPLET, String GRAMATURA, String CENA, Boolean CZY_PRASA, Boolean CZY_OPAK_ZWROT) {
            this.TOW_ID = TOW_ID;
            this.ID_TOWARU = ID_TOWARU;
            this.SYMBOL = SYMBOL;
            this.NAZWA_TOWARU = NAZWA_TOWARU;
            this.SYMBOL_JED = SYMBOL_JED;
            this.KOD_KRESKOWY = KOD_KRESKOWY;
            this.TOWAR_ZGRUPOWANY = TOWAR_ZGRUPOWANY;
            this.TOWAR_KOMPLET = TOWAR_KOMPLET;
            this.GRAMATURA = GRAMATURA;
            this.CENA = CENA;
            this.CZY_PRASA = CZY_PRASA;
            this.CZY_OPAK_ZWROT = CZY_OPAK_ZWROT;
        }

    }



    /**
     * Kursor zwracający wiersze towarów jako obiekty TowarPrzeglad
     */
    static public class TowaryPrzegladCursorWrapper extends CursorWrapper {

        /**
         * Adds nothing to the wrapped cursor except getObject; moving, counting and closing all go
         * to that cursor.
         */
        public TowaryPrzegladCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Zwraca obiekt z pozycji kursora
         * @return TowarPrzeglad lub null, gdy kursor jest poza zakresem
         */
        public TowarPrzeglad getObject() {

            // Guards the column reads below, which would fail on a cursor with no current row, for
            // example an empty result set.
            if (isBeforeFirst() || isAfterLast())
                return null;

            String s_czy_opak_zwrot = getString(getColumnIndex("CZY_OPAK_ZWROT"));

            // Column names differ from field names in three places: CZY_TOW_GRUPOWY fills
            // TOWAR_ZGRUPOWANY, CZY_KOMPLET fills TOWAR_KOMPLET, and CENA_SPRZEDAZY_BRUTTO fills
            // CENA. Each flag is true only when its column is not null and its text equals "1"; a
            // value of "0", "true" or null gives false.
            return new TowarPrzeglad( getInt(getColumnIndex("TOW_ID")),
                                      getString(getColumnIndex("ID_TOWARU")),
                                      getString(getColumnIndex("SYMBOL")),
                                      getString(getColumnIndex("NAZWA_TOWARU")),
                                      getString(getColumnIndex("SYMBOL_JED")),
                                      getString(getColumnIndex("KOD_KRESKOWY")),
                                      ! isNull(getColumnIndex("CZY_TOW_GRUPOWY")) && getString(getColumnIndex("CZY_TOW_GRUPOWY")).equals("1"),
                                      ! isNull(getColumnIndex("CZY_KOMPLET")) && getString(getColumnIndex("CZY_KOMPLET")).equals("1"),
                                     getString(getColumnIndex("GRAMATURA")),
                                     getString(getColumnIndex("CENA_SPRZEDAZY_BRUTTO")),
                                     ! isNull(getColumnIndex("CZY_PRASA")) && getString(getColumnIndex("CZY_PRASA")).equals("1"),
                                     ! isNull(getColumnIndex("CZY_OPAK_ZWROT")) && getString(getColumnIndex("CZY_OPAK_ZWROT")).equals("1")
                                    );
        }


    }
}
