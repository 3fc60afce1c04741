/*
 * Keeps baskets (KOSZYKI_TPD) and their scanned code positions (KOSZYKI_TPD_POZ) in the local
 * working SQLite database, and sends a whole basket to the server. Queries return list cursors,
 * single model objects and counts. Inserts validate first and then read the stored row back. Once
 * a basket has a non-null KTPD_DT_WYSLANIA, adding or removing its positions, deleting it and
 * setting its send date again all go to BledyObsluga.PodniesWyjatek before any write. A progress
 * task uploads a KoszykTPDFull built by KoszykTPDFullItem and passes the result to an activity
 * implementing IWysylanieKoszykaTPD. Two CursorAdapters show the basket list and one basket's
 * positions, and their Refresh methods re-run the queries.
 */
package pl.quarotra.imm.db_helpers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.KoszykTPD;
import pl.quarotra.imm.model.KoszykTPDFull;
import pl.quarotra.imm.model.KoszykTPDPoz;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class KoszykiTPDManagerHelper extends BaseDataManager {
    private static final String TAG = UzytkiLog.makeLogTag(KoszykiTPDManagerHelper.class);

    /**
     * Shared instance kept in a static field; getInstance creates it on first use and returns it
     * on every later call.
     */
    private static KoszykiTPDManagerHelper _instance = null;

    public KoszykiTPDManagerHelper(Context context, DBRoboczaSQLOpenHelper2 bazaRobocza) {
        super(context, bazaRobocza);
    }

    /**
     * Builds the helper from the application object and its local working database. The
     * constructor stays public, so other code can still create separate instances.
     */
    public static KoszykiTPDManagerHelper getInstance() {
        if (_instance == null) {
            _instance = new KoszykiTPDManagerHelper(AplikacjaIMag.getInstance(), AplikacjaIMag.getInstance().getDBRoboczaLokalna2());
        }
        return _instance;
    }

    /**
     * Lists every basket, newest KTPD_DTU first, with KTPD_ID also aliased as _id, the column
     * CursorAdapter needs. The left join against a per-basket COUNT subquery keeps baskets that
     * have no positions, and coalesce turns their null count into 0. The caller owns the returned
     * cursor and must close it; an adapter's changeCursor closes the previous one.
     */
    public CursorWrapper KoszykiTPDLista() {
        String sql =
                "SELECT ktpd.KTPD_ID as _id,ktpd.*, coalesce(pozcount.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI from KOSZYKI_TPD ktpd " +
                        "left outer join (select KTPD_ID, COUNT(*) as LICZBA_POZYCJI from KOSZYKI_TPD_POZ group by KTPD_ID) as pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID order by KTPD_DTU desc";

        return new CursorWrapper(
                bazaRobocza.getRawQuery(sql)
        );
    }

    /**
     * Same query as KoszykiTPDLista, narrowed to one KTPD_ID, so the returned model also carries
     * LICZBA_POZYCJI. The cursor is closed in finally once the model has been built from the first
     * row.
     */
    public KoszykTPD KoszykTPDItem(long ktpd_id) {
        String sql =
                "SELECT ktpd.KTPD_ID as _id,ktpd.*, coalesce(pozcount.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI from KOSZYKI_TPD ktpd " +
                        "left outer join (select KTPD_ID, COUNT(*) as LICZBA_POZYCJI from KOSZYKI_TPD_POZ group by KTPD_ID) as pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID where ktpd.KTPD_ID=" + ktpd_id;

        CursorWrapper c = new CursorWrapper(
                bazaRobocza.getRawQuery(sql)
        );

        try {
            c.moveToFirst();
            return KoszykTPD.KoszykTPDFromCursorWrapper(c);
        } finally {
            c.close();
        }
    }

    /**
     * Reads every position of the given basket into a list and pairs it with the header. On an
     * empty cursor moveToFirst is false, so the result holds an empty list.
     */
    public KoszykTPDFull KoszykTPDFullItem(KoszykTPD koszykTPD) {
        CursorWrapper pozCursor = KoszykiTPDPozLista(koszykTPD.KTPD_ID);

        List<KoszykTPDPoz> pozycje = new ArrayList<>();
        if (pozCursor.moveToFirst()) {
            while (!pozCursor.isAfterLast()) {
                pozycje.add(KoszykTPDPoz.KoszykTPDPozFromCursorWrapper(pozCursor));
                pozCursor.moveToNext();
            }
        }
        // Safe to close here because each row has already been copied into a KoszykTPDPoz object.
        pozCursor.close();

        KoszykTPDFull koszykTPDFull = new KoszykTPDFull(koszykTPD, pozycje);
        return koszykTPDFull;
    }

    public KoszykTPD KoszykTPDStworzNowyZwroc(String koszykNazwaNowego, String typKoszyaka) throws Exception {
        // -1 is a placeholder id that KoszykTPDDodaj strips before the insert, and the creation
        // time is the current date. The send date starts as null, so the new basket counts as
        // unsent.
        KoszykTPD ktpd = new KoszykTPD(-1, typKoszyaka, koszykNazwaNowego, new Date(), null, -1);
        return KoszykTPDDodaj(ktpd);
    }

    /**
     * Inserts a basket and returns it as read back from the database, with the generated id and a
     * position count of 0.
     */
    public KoszykTPD KoszykTPDDodaj(KoszykTPD koszykTPD) throws Exception {
        if (koszykTPD == null)
            BledyObsluga.PodniesWyjatek("Obiekt = null", 100151);

        // Only the type codes "P", "D" and "K" pass this check.
        if (!(koszykTPD.KTPD_TYP.equals("P") || koszykTPD.KTPD_TYP.equals("D") || koszykTPD.KTPD_TYP.equals("K")))
            BledyObsluga.PodniesWyjatek("Nieprawidłowy typ koszyka", 100152);

        ContentValues pv = koszykTPD.getContentValues();
        // Removing the id lets SQLite assign the row id instead of inserting the -1 placeholder.
        pv.remove("KTPD_ID");

        bazaRobocza.getDB().beginTransaction();
        long idrow;
        try {
            // insertOrThrow raises an exception on failure instead of returning -1. In that case
            // endTransaction runs without setTransactionSuccessful, so the transaction rolls back.
            idrow = bazaRobocza.getDB().insertOrThrow("KOSZYKI_TPD", null, pv);
            bazaRobocza.getDB().setTransactionSuccessful();
        } finally {
            bazaRobocza.getDB().endTransaction();
        }

        // Re-reading by the new row id returns the stored values, including the generated KTPD_ID
        // and the LICZBA_POZYCJI column that the list query computes.
        if (idrow > -1)
            return KoszykTPDItem(idrow);

        return null;
    }

    /**
     * Counts baskets whose send date is null, empty or only whitespace. TRIM turns "  " into "",
     * NULLIF turns "" into null, and that row is counted. A stored timestamp is not counted.
     */
    public int LiczbNiewyslaneKoszykiTPD() {
        String sql =
                "select KTPD_ID as _id, * from KOSZYKI_TPD where NULLIF(TRIM(KTPD_DT_WYSLANIA), '') is null;";
        CursorWrapper cw = new CursorWrapper(bazaRobocza.getRawQuery(sql));
        try {
            return cw.getCount();
        } finally {
            cw.close();
        }
    }

    /**
     * Counts baskets with no positions. Baskets missing from the grouped subquery get a null count
     * from the left join, which coalesce turns into 0.
     */
    public int LiczbPusteKoszykiTPD() {
        String sql =
                "select ktpd.KTPD_ID " +
                        "as _id,ktpd.KTPD_ID, coalesce(pozcount.count, 0) AS pozcount " +
                        " from KOSZYKI_TPD ktpd left outer join (select ktpdoz.KTPD_ID " +
                        "as _id,ktpdoz.KTPD_ID, COUNT(*) as count from KOSZYKI_TPD_POZ ktpdoz group by ktpdoz.KTPD_ID) as pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID " +
                        " where coalesce(pozcount.count, 0) = 0";

        CursorWrapper cw = new CursorWrapper(bazaRobocza.getRawQuery(sql));
        try {
            return cw.getCount();
        } finally {
            cw.close();
        }
    }

    /**
     * Deletes the same set of baskets that LiczbPusteKoszykiTPD counts, using the same join and
     * zero-count condition inside an IN subquery.
     */
    public void UsunPusteKoszyki() {
        String sql =
                "delete from KOSZYKI_TPD where KTPD_ID in (select ktpd.KTPD_ID " +
                        " from KOSZYKI_TPD ktpd left outer join (select ktpdoz.KTPD_ID " +
                        "as _id,ktpdoz.KTPD_ID, COUNT(*) as count from KOSZYKI_TPD_POZ ktpdoz group by ktpdoz.KTPD_ID) as pozcount on ktpd.KTPD_ID = pozcount.KTPD_ID " +
                        " where coalesce(pozcount.count, 0) = 0)";

        bazaRobocza.db.execSQL(sql);
    }

    public void UsunWyslaneKoszyki() {
        // Uses the same blank test as LiczbNiewyslaneKoszykiTPD, but inverted, so only baskets
        // with a real send date are removed. This statement names only KOSZYKI_TPD.
        String sql = "delete from KOSZYKI_TPD where NULLIF(TRIM(KTPD_DT_WYSLANIA), '') is not null";
        bazaRobocza.db.execSQL(sql);
    }

    /**
     * Returns all positions of one basket, with KTPD_POZ_ID aliased as _id for the position
     * adapter. The caller must close the cursor.
     */
    public CursorWrapper KoszykiTPDPozLista(int id_ktpd) {
        String sql =
                "select KTPD_POZ_ID as _id,* from KOSZYKI_TPD_POZ where ktpd_id=" + id_ktpd;

        return new CursorWrapper(
                bazaRobocza.getRawQuery(sql)
        );
    }

    public KoszykTPDPoz KoszykTPDPozStworzNowaZwroc(int ID_KTPD, String DOT_KOD) throws Exception {
        // -1 is the placeholder id removed before the insert, and the position is stamped with the
        // current date.
        KoszykTPDPoz ktpdPoz = new KoszykTPDPoz(-1, ID_KTPD, DOT_KOD, new Date());
        return KoszykTPDPozDodaj(ktpdPoz);
    }

    /**
     * Adds a position only after two checks, in order: the parent basket is loaded to confirm it
     * has not been sent, then the code is checked against codes already in that basket.
     */
    protected KoszykTPDPoz KoszykTPDPozDodaj(KoszykTPDPoz ktpdPoz) throws Exception {
        if (ktpdPoz == null)
            BledyObsluga.PodniesWyjatek("Obiekt = null", 100154);

        KoszykTPD ktpd = KoszykTPDItem(ktpdPoz.KTPD_ID);
        if (ktpd.KTPD_DT_WYSLANIA != null)
            BledyObsluga.PodniesWyjatek("Wysłano już ten koszyk", 100148);

        if (CzyIstniejeJuzDotKodWKoszyku(ktpdPoz.KTPD_ID, ktpdPoz.KTPD_DOT_KOD))
            BledyObsluga.PodniesWyjatek("Istnieje już taki kod w koszyku", 100153);

        ContentValues pv = ktpdPoz.getContentValues();
        // Removing the id lets SQLite generate KTPD_POZ_ID.
        pv.remove("KTPD_POZ_ID");

        bazaRobocza.getDB().beginTransaction();
        long idrow;
        try {
            idrow = bazaRobocza.getDB().insertOrThrow("KOSZYKI_TPD_POZ", null, pv);
            bazaRobocza.getDB().setTransactionSuccessful();
        } finally {
            bazaRobocza.getDB().endTransaction();
        }

        // Returns the stored position read back by its new id.
        if (idrow > -1)
            return KoszykTPDPozItem(idrow);

        return null;
    }

    /**
     * Deletes one position by its KTPD_POZ_ID, passed as a bound argument. The parent basket is
     * loaded first so that removals from a sent basket are refused.
     */
    public void KoszykTPDPozUsun(KoszykTPDPoz ktpdPoz) throws Exception {
        KoszykTPDPoz p = ktpdPoz;
        KoszykTPD ktpd = KoszykTPDItem(p.KTPD_ID);
        if (ktpd.KTPD_DT_WYSLANIA != null)
            BledyObsluga.PodniesWyjatek("Wysłano już ten koszyk", 100149);

        bazaRobocza.getDB().beginTransaction();
        try {
            bazaRobocza.getDB().delete("KOSZYKI_TPD_POZ", "KTPD_POZ_ID=?", new String[]{String.valueOf(p.KTPD_POZ_ID)});
            bazaRobocza.getDB().setTransactionSuccessful();
        } finally {
            bazaRobocza.getDB().endTransaction();
        }
    }

    /**
     * Deletes the basket row by id after the same sent-basket check.
     */
    public void KoszykTPDUsun(int ktpd_id) throws Exception {
        KoszykTPD ktpd = KoszykTPDItem(ktpd_id);
        if (ktpd.KTPD_DT_WYSLANIA != null)
            BledyObsluga.PodniesWyjatek("Wysłano już ten koszyk", 100155);

        bazaRobocza.getDB().beginTransaction();
        try {
            bazaRobocza.getDB().delete("KOSZYKI_TPD", "KTPD_ID=?", new String[]{String.valueOf(ktpd.KTPD_ID)});
            bazaRobocza.getDB().setTransactionSuccessful();
        } finally {
            bazaRobocza.getDB().endTransaction();
        }
    }

    /**
     * Writes the send date. Building the SQL by hand means a null wyslano appends the text "null",
     * giving KTPD_DT_WYSLANIA=null, which stores SQL NULL. For example, id 7 with a date yields
     * UPDATE KOSZYKI_TPD set KTPD_DT_WYSLANIA="<formatted date>" WHERE KTPD_ID=7. The check above
     * means this can run only while the basket is still unsent.
     */
    public void KoszykTPDUpdate(int ktpd_id, Date wyslano) throws Exception {
        KoszykTPD ktpd = KoszykTPDItem(ktpd_id);
        if (ktpd.KTPD_DT_WYSLANIA != null)
            BledyObsluga.PodniesWyjatek("Wysłano już koszyk", 100141);

        StringBuilder sql = new StringBuilder("UPDATE KOSZYKI_TPD set ")
                .append("KTPD_DT_WYSLANIA")
                .append("=")
                .append(wyslano != null ? "\"" + Tools.dateTimeToString(wyslano) + "\"" : null)
                .append(" WHERE ")
                .append("KTPD_ID")
                .append("=")
                .append(ktpd_id);

        UzytkiLog.LOGD(TAG + ",KoszykTPDUpdate sql:", sql.toString());
        bazaRobocza.db.execSQL(sql.toString(), new String[] {});
    }

    /**
     * Loads one position by its id and closes the cursor in finally after mapping the first row.
     */
    public KoszykTPDPoz KoszykTPDPozItem(long ktpd_poz_id) {
        String sql =
                "SELECT KTPD_POZ_ID as _id,* from KOSZYKI_TPD_POZ where KTPD_POZ_ID=" + ktpd_poz_id;

        CursorWrapper c = new CursorWrapper(
                bazaRobocza.getRawQuery(sql)
        );

        try {
            c.moveToFirst();
            return KoszykTPDPoz.KoszykTPDPozFromCursorWrapper(c);
        } finally {
            c.close();
        }
    }

    /**
     * Returns true when the basket already holds a position with exactly this code, so each code
     * appears at most once per basket when added through KoszykTPDPozDodaj.
     */
    public boolean CzyIstniejeJuzDotKodWKoszyku(int ID_KTPD, String dotKod) {
        String sql =
                "SELECT * from KOSZYKI_TPD_POZ where KTPD_ID=" + ID_KTPD + " and KTPD_DOT_KOD=?";

        // the scanned code is bound as a parameter, not concatenated into the query
        CursorWrapper c = new CursorWrapper(
                bazaRobocza.getDB().rawQuery(sql, new String[]{String.valueOf(dotKod)})
        );
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Implemented by an activity that wants the upload result once the send task finishes.
     */
    public interface IWysylanieKoszykaTPD {
        void onWyslanoKoszyk(KoszykTPDFull mKoszyk, WSIMMSerwerClient.KoszykTPDWysylanieResult result);
    }

    /**
     * Uploads one KoszykTPDFull off the UI thread and reports back on it. Only the first argument
     * passed to execute is used.
     */
    public static class KoszykTPDWyslijProgressTask extends ProgressTask<KoszykTPDFull, Void, WSIMMSerwerClient.KoszykTPDWysylanieResult> {
        protected KoszykTPDFull mKoszyk;
        /**
         * An exception caught in the background is stored here so onPostExecute can report it on
         * the UI thread.
         */
        protected Exception mWyjatekWdoInBackground = null;

        public KoszykTPDWyslijProgressTask(Context context, Activity parentActivity) throws Exception {
            super(context, "Wysyłanie koszyka");
            // The activity is held weakly, so a finished or rotated activity is not kept alive by
            // the running task.
            refActivity = new WeakReference<>(parentActivity);
        }

        @Override
        protected WSIMMSerwerClient.KoszykTPDWysylanieResult doInBackground(KoszykTPDFull... aKoszyk) {
            mKoszyk = aKoszyk[0];

            try {
                WSIMMSerwerClient serwerClient = new WSIMMSerwerClient(context);
                WSIMMSerwerClient.KoszykTPDWysylanieWSParams wsparams = new WSIMMSerwerClient.KoszykTPDWysylanieWSParams(mKoszyk);
                WSIMMSerwerClient.KoszykTPDWysylanieResult wysylanieResult = serwerClient.KoszykTPDWyslij(wsparams);
                return wysylanieResult;
            } catch (Exception e) {
                mWyjatekWdoInBackground = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.KoszykTPDWysylanieResult result) {
            // get a reference to the activity if it is still there
            BaseActivity thisActivity = (BaseActivity) refActivity.get();
            try {
                if (mWyjatekWdoInBackground != null)
                    mWyjatekWdoInBackground.getMessage();
                else {
                    WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result);
                }

                if (mWyjatekWdoInBackground != null) {
                    ExceptionHandler.HandleException(thisActivity, mWyjatekWdoInBackground);
                    return;
                }

                // instanceof is false for null, so the callback is skipped if the activity has
                // already been collected.
                if (thisActivity instanceof IWysylanieKoszykaTPD) {
                    IWysylanieKoszykaTPD iSlownikow1 = (IWysylanieKoszykaTPD) thisActivity;
                    iSlownikow1.onWyslanoKoszyk(mKoszyk, result);
                }
            } catch (Exception e) {
                ExceptionHandler.HandleException(thisActivity, e);
            } finally {
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Shows the positions of one basket. KTPD_ID is kept so Refresh can query the same basket
     * again.
     */
    public static class KoszykTPDPozCursorAdapter extends CursorAdapter {
        private KoszykiTPDManagerHelper dbhelper;
        private Integer KTPD_ID;
        private Context mcontext;

        public KoszykTPDPozCursorAdapter(Context context, Integer KTPD_ID, KoszykiTPDManagerHelper dbhelper) {
            // Convenience constructor that runs the position query itself and hands the cursor to
            // the main constructor.
            this(context, dbhelper.KoszykiTPDPozLista(KTPD_ID), KTPD_ID, dbhelper);
        }

        public KoszykTPDPozCursorAdapter(Context context, Cursor cursor, Integer aKTPD_ID, KoszykiTPDManagerHelper dbhelper) {
            // Flags 0 turns off automatic requery, so the list changes only through Refresh or
            // changeCursor.
            super(context, cursor, 0);
            this.mcontext = context;
            this.dbhelper = dbhelper;
            KTPD_ID = aKTPD_ID;
        }

        /**
         * CursorAdapter.getItem returns the cursor moved to the given row, and that row is mapped
         * to a model. The cast holds for cursors made by KoszykiTPDPozLista, which always returns
         * a CursorWrapper.
         */
        @Override
        public KoszykTPDPoz getItem(int position) {
            CursorWrapper cursorWrapper = (CursorWrapper) super.getItem(position);
            return KoszykTPDPoz.KoszykTPDPozFromCursorWrapper(cursorWrapper);
        }

        /**
         * Linear scan that returns the index of the first position whose code equals kodDot, or -1
         * if none does. TextUtils.equals treats two nulls as equal. Each getItem call moves the
         * shared cursor.
         */
        public int ZnajdzIndeksPozycjiOKodzie(String kodDot) {
            UzytkiLog.LOGD(TAG, ",ZnajdzIndeksPozycjiOKodzie:" + kodDot);
            for (int i = 0; i < getCount(); i++) {
                KoszykTPDPoz poz = getItem(i);
                if (poz != null && TextUtils.equals(poz.KTPD_DOT_KOD, kodDot))
                    return i;
            }
            return -1;
        }

        /**
         * Re-runs the query for this basket. changeCursor closes the old cursor, and
         * notifyDataSetChanged redraws the list.
         */
        public void Refresh() {
            try {
                changeCursor(dbhelper.KoszykiTPDPozLista(KTPD_ID));
                this.notifyDataSetChanged();
            } catch (Exception e) {
                ExceptionHandler.HandleException(this.mcontext, e);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View bindingView = LayoutInflater.from(context).inflate(R.layout.listview_koszyki_tpd_poz_item_row, parent, false);
            KoszykTPDPozViewHolder scanViewHolder = new KoszykTPDPozViewHolder();

            scanViewHolder.KTPD_DOT_KOD = (TextView) bindingView.findViewById(R.id.tv_KTPD_DOT_KOD);
            scanViewHolder.KTPD_POZ_DTU = (TextView) bindingView.findViewById(R.id.tv_KTPD_POZ_DTU);
            bindingView.setTag(scanViewHolder);

            return bindingView;
        }

        @Override
        public void bindView(View bindingView, Context context, Cursor cursor) {
            // The holder is null only for a view that was not created by newView; such a view is
            // left unchanged.
            KoszykTPDPozViewHolder holder = (KoszykTPDPozViewHolder) bindingView.getTag();
            if (holder != null) {
                KoszykTPDPoz item = KoszykTPDPoz.KoszykTPDPozFromCursorWrapper((CursorWrapper) cursor);
                if (item != null) {
                    Uzytki.SetText(holder.KTPD_DOT_KOD, item.KTPD_DOT_KOD);
                    Uzytki.SetText(holder.KTPD_POZ_DTU, Tools.dateTimeToString(item.KTPD_POZ_DTU));
                }
            }
        }

        private static class KoszykTPDPozViewHolder {
            TextView KTPD_DOT_KOD;
            TextView KTPD_POZ_DTU;
        }
    }

    /**
     * Shows the basket list with type, name, creation time, send status and position count.
     */
    public static class KoszykiTPDCursorAdapter extends CursorAdapter {
        private KoszykiTPDManagerHelper dbhelper;
        private Context mcontext;
        private Boolean mPokazujWyslane;

        public KoszykiTPDCursorAdapter(Context context, Cursor cursor, KoszykiTPDManagerHelper dbhelper) {
            super(context, cursor, 0);
            this.mcontext = context;
            this.dbhelper = dbhelper;
        }

        @Override
        public Object getItem(int position) {
            CursorWrapper cursorWrapper = (CursorWrapper) super.getItem(position);
            return KoszykTPD.KoszykTPDFromCursorWrapper(cursorWrapper);
        }

        /**
         * Uses the helper passed in rather than the one stored by the constructor, and reloads the
         * full list with KoszykiTPDLista.
         */
        public void Refresh(KoszykiTPDManagerHelper aDBHelper, Boolean aPokazujWyslane) {
            try {
                mPokazujWyslane = aPokazujWyslane;
                changeCursor(aDBHelper.KoszykiTPDLista());
                this.notifyDataSetChanged();
            } catch (Exception e) {
                ExceptionHandler.HandleException(this.mcontext, e);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View bindingView = LayoutInflater.from(context).inflate(R.layout.listview_koszyki_tpd_item_row, parent, false);
            KoszykTPDViewHolder scanViewHolder = new KoszykTPDViewHolder();

            scanViewHolder.KTPD_TYP = (TextView) bindingView.findViewById(R.id.tv_KTPD_TYP_OPIS);
            scanViewHolder.KTPD_NAZWA = (TextView) bindingView.findViewById(R.id.tv_KTPD_NAZWA);
            scanViewHolder.KTPD_DTU = (TextView) bindingView.findViewById(R.id.tv_KTPD_DTU);
            scanViewHolder.KTPD_DT_WYSLANIA = (TextView) bindingView.findViewById(R.id.tv_KTPD_DT_WYSLANIA);
            scanViewHolder.LICZBA_POZYCJI = (TextView) bindingView.findViewById(R.id.tv_KTPD_LICZBA_POZYCJI);
            bindingView.setTag(scanViewHolder);

            return bindingView;
        }

        @Override
        public void bindView(View bindingView, Context context, Cursor cursor) {
            KoszykTPDViewHolder holder = (KoszykTPDViewHolder) bindingView.getTag();
            if (holder != null) {
                KoszykTPD item = KoszykTPD.KoszykTPDFromCursorWrapper((CursorWrapper) cursor);
                if (item != null) {
                    Uzytki.SetText(holder.KTPD_NAZWA, item.KTPD_NAZWA);
                    // The creation time is shown to the minute, for example "Utworzony: 2020-01-31
                    // 14:05".
                    Uzytki.SetText(holder.KTPD_DTU, "Utworzony: " + Tools.dateToString(item.KTPD_DTU, "yyyy-MM-dd HH:mm"));
                    // A null send date shows "NIE WYSŁANY"; otherwise the formatted send time
                    // follows "Wysłany: ".
                    Uzytki.SetText(holder.KTPD_DT_WYSLANIA, item.KTPD_DT_WYSLANIA != null ?
                            "Wysłany: " + Tools.dateTimeToString(item.KTPD_DT_WYSLANIA) : "NIE WYSŁANY");
                    Uzytki.SetText(holder.KTPD_TYP, KoszykTPD.TypToString(item.KTPD_TYP));
                    // LICZBA_POZYCJI comes from the count column of the list query, so an empty
                    // basket shows "Pozycji: 0".
                    Uzytki.SetText(holder.LICZBA_POZYCJI, "Pozycji: " + item.LICZBA_POZYCJI);
                }
            }
        }

        private static class KoszykTPDViewHolder {
            TextView KTPD_TYP;
            TextView KTPD_DTU;
            TextView KTPD_DT_WYSLANIA;
            TextView KTPD_NAZWA;
            TextView LICZBA_POZYCJI;
        }
    }
}
