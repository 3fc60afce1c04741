/*
 * Opens an existing goods database file in the external database directory and builds SQL text
 * over its product, barcode, unit-converter, grouping, set-component, supplier-symbol, extra-info
 * and KONFIG tables. Each query method runs its SELECT through getRawQuery and returns a typed
 * cursor wrapper, whose getObject maps the current row to a model object. Convenience methods walk
 * those cursors into lists or single objects and close them. Cursors returned directly by the
 * public query methods stay open, and the caller must close them. The open SQLiteDatabase lives in
 * the inherited db field: the constructor fills it, getWritableDatabase reuses it while it is
 * open, and close releases it.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.Slownik;
import pl.quarotra.imm.model.SlownikLista;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarExFullData;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.model.TowarKodKreskowyExLista;
import pl.quarotra.imm.model.TowarPrzelicznik;
import pl.quarotra.imm.model.TowarSkladnikKompletuEx;
import pl.quarotra.imm.model.TowarSymbolDostawcy;
import pl.quarotra.imm.model.TowarZgrupowanyEx;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBSlownikiSQLOpenHelper extends BaseSQLOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String TAG = UzytkiLog.makeLogTag(DBSlownikiSQLOpenHelper.class);
    public static final String DATABASE_NAME = "GoodsDB.db3";
    /**
     * Set once in the constructor from CzyISklep. When true, TowaryKodyKreskoweExLista reads
     * RODZAJ_KODU and RODZAJ_PARTII from the table instead of using constants.
     */
    protected boolean czy_wersja_idetal_wersja_8_1 = false;
    /**
     * Set once in the constructor from CzyIHurt of the application's central system type.
     */
    protected boolean czy_typ_systemu_ihurt = false;


    /**
     * Full path of the database file, fixed per instance by the constructor. getWritableDatabase
     * opens this file whenever the cached connection is missing or closed.
     */
    private String DATABASE_PATH = null;

    public DBSlownikiSQLOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
        // The path must be assigned before getWritableDatabase runs, because that method opens
        // DATABASE_PATH. In the reverse order, openDatabase would get a null path, fail inside the
        // try, and leave db null.
        DATABASE_PATH = getSciezkaPelnaPlikuBazy();
        db = getWritableDatabase();
        czy_typ_systemu_ihurt = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt();
        czy_wersja_idetal_wersja_8_1 = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep();
    }

    /**
     * Passes the application context, so the helper keeps only the application-wide context. Any
     * exception thrown while constructing, including from the singleton lookups, turns into a null
     * return, so callers must check for null.
     */
    public static DBSlownikiSQLOpenHelper createInstance(Context context) {
        try {
            return new DBSlownikiSQLOpenHelper(context.getApplicationContext());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The directory and file name are joined by plain concatenation, so getExternalDatabaseDir has
     * to end with a path separator for the file to sit inside that directory.
     */
    public static String getSciezkaPelnaPlikuBazy() {
        return AplikacjaIMag.getExternalDatabaseDir() + DATABASE_NAME;
    }

    public static File getSciezkaPelnaPlikuBazyFile() {
        return new File(getSciezkaPelnaPlikuBazy());
    }

    /**
     * Usuwa całkowicie bazę danych
     */
    public static void usunBazaTowarowa() {
        // Nothing happens when the file is missing or the application has no helper instance. The
        // file is deleted directly only when dropDatabase returns false, and the boolean result of
        // that delete is not checked.
        File plik_bazy_towarowej = getSciezkaPelnaPlikuBazyFile();
        if (plik_bazy_towarowej.exists()) {
            DBSlownikiSQLOpenHelper bazaTowarowa = AplikacjaIMag.getInstance().getDBTowarySlowniki();
            if (bazaTowarowa != null) {
                if (!bazaTowarowa.dropDatabase()) {
                    plik_bazy_towarowej.delete();
                }
            }
        }
    }

    public static boolean CzyPlikBazyIstnieje() {
        // Checks only that the file exists, not that it opens as a valid database.
        return new File(getSciezkaPelnaPlikuBazy()).exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates no tables, so the schema must already be present in the file being opened.
        UzytkiLog.LOGD(getClass().getName(), "onCreate");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UzytkiLog.LOGD(TAG, "onUpgrade");
        // Delegates to onCreate, which only logs. Any exception is logged and rethrown as an
        // unchecked RuntimeException.
        try {
            onCreate(db);
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "Nie można usunąć bazy danych", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // Reuses the cached connection while it is open, so repeated calls share one
            // SQLiteDatabase. The method is synchronized, as is close, so the two cannot
            // interleave on the same instance.
            if (db != null && db.isOpen()) {
                return db;
            } else {
                // Opened read-write, since the flags lack OPEN_READONLY, and without
                // CREATE_IF_NECESSARY, so a missing file throws; the exception is logged below and
                // null is returned. NO_LOCALIZED_COLLATORS means the LOCALIZED collator is not set
                // up. This method does not store the new connection in db; only the constructor
                // does.
                return SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, ex.getMessage());
        }
        return null;
    }

    @Override
    public synchronized void close() {
        // Nulling db after closing makes the next getWritableDatabase open a fresh connection
        // instead of handing back a closed one. super.close then releases whatever the base helper
        // holds.
        if (db != null) {
            db.close();
            db = null;
        }
        super.close();
    }


    public TowarKodKreskowyExLista ZnajdzKodyKreskoweTowaru(ITowar towar) {
        // A null product gives null, and so does any exception, which is logged. A product with no
        // barcodes gives an empty list rather than null, so null means either a missing argument
        // or a failure.
        if(towar == null) {
            return null;
        }

        try {
            TowarKodKreskowyExCursorWrapper cursor = TowaryKodyKreskoweExLista(null, towar.getTOW_ID(), null, null);
            try {
                return cursor.getCursorAsList();
            } finally {
                // The finally block closes the cursor even if row mapping throws.
                cursor.close();
            }
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, ex.getMessage());
        }

        return null;
    }

    /**
     * Wraps product cursors. getObject returns null while the cursor sits before the first row, as
     * it does right after a query, or after the last row.
     */
    public static class TowaryExCursorWrapper extends BaseCursorWrapper {

        public TowaryExCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TowarEx getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return TowarEx.GetObjectFromCursor(this);
        }
    }

    public static class TowarKodKreskowyExCursorWrapper extends BaseCursorWrapper {

        TowarKodKreskowyExCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TowarKodKreskowyEx getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TowarKodKreskowyEx.GetObjectFromCursor(this);
        }

        /**
         * Rewinds to the first row, so any earlier position is lost, and leaves the cursor after
         * its last row. An empty cursor gives an empty list.
         */
        public TowarKodKreskowyExLista getCursorAsList() {
            TowarKodKreskowyExLista lista = new TowarKodKreskowyExLista();
            for (this.moveToFirst(); !this.isAfterLast(); this.moveToNext()) {
                lista.add(getObject());
            }

            return lista;
        }
    }

    /**
     * Each null argument drops its filter, so passing all nulls returns every barcode whose
     * product exists in TOWARY. The returned cursor is open and belongs to the caller.
     */
    public TowarKodKreskowyExCursorWrapper TowaryKodyKreskoweExLista(Integer TOW_KOD_ID, Integer TOW_ID, String KOD_KRESKOWY,
                                                                     Boolean CZY_PODSTAWOWY) {
        UzytkiLog.LOGD(TAG, ",TowaryKodyKreskoweExLista...");
        String cmd;
        cmd = "SELECT ";

        // Both branches produce the same column names, so TowarKodKreskowyEx.GetObjectFromCursor
        // always sees the same column set. Outside the 8.1 variant, every row carries RODZAJ_KODU
        // 'T' and a NULL RODZAJ_PARTII.
        if (czy_wersja_idetal_wersja_8_1) {
            cmd += "tkk.TOW_KOD_ID as _id,tkk.TOW_KOD_ID,tkk.TOW_ID,tkk.KOD_KRESKOWY,tkk.TYP,tkk.CZY_PODSTAWOWY,tkk.DANE_EX,tkk.RODZAJ_KODU,tkk.RODZAJ_PARTII ";
        } else {
            cmd += "tkk.TOW_KOD_ID as _id,tkk.TOW_KOD_ID,tkk.TOW_ID,tkk.KOD_KRESKOWY,tkk.TYP,tkk.CZY_PODSTAWOWY,tkk.DANE_EX,'T' AS RODZAJ_KODU,NULL AS RODZAJ_PARTII ";
        }

        //rozszerzenie o t.ID_TOWARU
        cmd += ",t.ID_TOWARU ";


        // The INNER JOIN drops barcode rows whose TOW_ID has no TOWARY row. WHERE 1 = 1 lets every
        // optional filter below begin with AND.
        cmd += "FROM TOWARY_KODY_KRESKOWE tkk " +
                " INNER JOIN TOWARY t " +
                " ON tkk.TOW_ID = t.TOW_ID " +
                "WHERE 1 = 1";


        // Integer ids are concatenated as plain numbers. The barcode text goes through
        // sqlEscapeString, which wraps it in quotes and doubles inner single quotes; for example,
        // 12'3 becomes '12''3'.
        if (TOW_KOD_ID != null) {
            cmd += " AND tkk.TOW_KOD_ID = " + TOW_KOD_ID;
        }
        if (TOW_ID != null) {
            cmd += " AND tkk.TOW_ID = " + TOW_ID;
        }
        if (KOD_KRESKOWY != null) {
            cmd += " AND tkk.KOD_KRESKOWY = " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
        }
        // true matches exactly 1. false matches 0 or NULL through COALESCE, so a row whose
        // CZY_PODSTAWOWY is NULL counts as non-primary.
        if (CZY_PODSTAWOWY != null) {
            if (CZY_PODSTAWOWY)
                cmd += " AND tkk.CZY_PODSTAWOWY = 1";
            else
                cmd += " AND COALESCE(tkk.CZY_PODSTAWOWY, 0) = 0";
        }


        UzytkiLog.LOGD(TAG, ",TowaryKodyKreskoweExLista: " + cmd);

        TowarKodKreskowyExCursorWrapper cursor = new TowarKodKreskowyExCursorWrapper(getRawQuery(cmd, null));

        UzytkiLog.LOGD(TAG, ",TowaryKodyKreskoweExLista-END");
        return cursor;
    }


    public static class TowarPrzelicznikiCursorWrapper extends BaseCursorWrapper {

        TowarPrzelicznikiCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TowarPrzelicznik getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TowarPrzelicznik.GetObjectFromCursor(this);
        }
    }


    /**
     * The two branches differ only in the TPRZEL_ID condition, and each other non-null argument
     * adds one AND filter. The ID_TOWARU and KOD_KRESKOWY filters test columns of
     * TOWARY_PRZELICZNIKI (tp), not of TOWARY; the join only adds ID_TOWARU, SYMBOL and
     * NAZWA_TOWARU from TOWARY to the output.
     */
    public TowarPrzelicznikiCursorWrapper TowaryPrzelicznikiLista(Integer TPRZEL_ID, Integer TOW_ID, String ID_TOWARU, String KOD_KRESKOWY) {
        UzytkiLog.LOGD(TAG, ",TowaryPrzelicznikiLista...");
        String cmd;

        if (TPRZEL_ID != null) {
            cmd = "SELECT tp.*, t.ID_TOWARU, t.SYMBOL, t.NAZWA_TOWARU " +
                    " FROM TOWARY_PRZELICZNIKI tp " +
                    " INNER JOIN TOWARY t " +
                    " ON t.tow_id = tp.tow_id " +
                    "WHERE 1 = 1 AND tp.TPRZEL_ID = " + TPRZEL_ID;
        } else {
            cmd = "SELECT tp.*, t.ID_TOWARU, t.SYMBOL, t.NAZWA_TOWARU " +
                    " FROM TOWARY_PRZELICZNIKI tp " +
                    " INNER JOIN TOWARY t " +
                    " ON t.tow_id = tp.tow_id " +
                    "WHERE 1 = 1";
        }

        if (TOW_ID != null) {
            cmd += " AND tp.TOW_ID = " + TOW_ID;
        }
        if (ID_TOWARU != null) {
            cmd += " AND tp.ID_TOWARU = " + DatabaseUtils.sqlEscapeString(ID_TOWARU);
        }

        if (KOD_KRESKOWY != null) {
            cmd += " AND tp.KOD_KRESKOWY = " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
        }


        UzytkiLog.LOGD(TAG, ",TowaryPrzelicznikiLista: " + cmd);

        TowarPrzelicznikiCursorWrapper cursor = new TowarPrzelicznikiCursorWrapper(getRawQuery(cmd, null));
        UzytkiLog.LOGD(TAG, ",TowaryPrzelicznikiLista-END");
        return cursor;
    }

    /**
     * Walks the whole cursor and closes it in finally. A null or empty cursor gives an empty list,
     * never null.
     */
    public List<TowarPrzelicznik> TowaryPrzelicznikiList(Integer TPRZEL_ID, Integer TOW_ID, String ID_TOWARU, String KOD_KRESKOWY) {
        List<TowarPrzelicznik> przeliczniki = new ArrayList<>();

        TowarPrzelicznikiCursorWrapper cursor = TowaryPrzelicznikiLista(TPRZEL_ID, TOW_ID, ID_TOWARU, KOD_KRESKOWY);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    przeliczniki.add(cursor.getObject());
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return przeliczniki;
    }

    /**
     * Returns the first row in query order, or null when nothing matches.
     */
    public TowarPrzelicznik TowarPrzelicznikItem(int TPRZ_ID) {
        List<TowarPrzelicznik> przeliczniki = TowaryPrzelicznikiList(TPRZ_ID, null, null, null);
        if (przeliczniki.isEmpty()) {
            return null;
        } else {
            return przeliczniki.get(0);
        }
    }

    /**
     * There is no ORDER BY, so when several converters share a barcode, the query does not fix
     * which one comes back.
     */
    public TowarPrzelicznik TowarPrzelicznikDlaKoduKreskowego(String KOD_KRESKOWY) {
        List<TowarPrzelicznik> przeliczniki = TowaryPrzelicznikiList(null, null, null, KOD_KRESKOWY);
        if (przeliczniki.isEmpty()) {
            return null;
        } else {
            return przeliczniki.get(0);
        }
    }

    /**
     * Builds one Slownik per converter row of the product, pairing that row's TOW_ID with its
     * SYMBOL_JED. An empty or null cursor gives an empty list.
     */
    public SlownikLista getTowarPrzelicznikList(int TOW_ID) {
        SlownikLista result = new SlownikLista();
        TowarPrzelicznikiCursorWrapper cursor = TowaryPrzelicznikiLista(null, TOW_ID, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TowarPrzelicznik przelicznik = cursor.getObject();
                    result.add(new Slownik(przelicznik.TOW_ID, przelicznik.SYMBOL_JED));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Znajdz pierwszy pasujący towar dla kodu.
     * Jeśli nic nie znajdzie to będzie null
     */
    public TowarEx ZnajdzTowarDlaKodu(String kod_kreskowy) {

        // isEmpty treats both null and "" as empty, so neither reaches the query.
        if (TextUtils.isEmpty(kod_kreskowy))
            return null;

        // Passes null for czy_prasa, so press and non-press products both match. Because of the
        // query's ORDER BY, the first row is the newest product without a block, if any exists.
        TowaryExCursorWrapper towary_kursor = TowaryExSzukajDlaKodu(kod_kreskowy, null);
        try {
            if (DBSQLHelpers.cursorNotEmpty(towary_kursor)) {
                return (TowarEx) towary_kursor.getFirstObject();
            }
        } finally {
            towary_kursor.close();
        }

        return null;
    }


    /**
     * Znajdz wszystkie towary pasujace dla kodu
     */
    public int ZnajdzTowaryDlaKodu(String kod_kreskowy, ZnajdzTowaryDlaKoduWynik result) {

        if (TextUtils.isEmpty(kod_kreskowy))
            return 0;

        // The cursor is stored in result and left open, even when it is empty, so the caller reads
        // rows from result.towary_kursor and must close it. For empty input, the field is left
        // untouched and 0 is returned.
        result.towary_kursor = TowaryExSzukajDlaKodu(kod_kreskowy, null);
        if (DBSQLHelpers.cursorNotEmpty(result.towary_kursor)) {
            return result.towary_kursor.getCount();
        }

        return 0;
    }

    /**
     * Pairs the scanned code with the open product cursor filled in by ZnajdzTowaryDlaKodu or
     * ZnajdzTowaryDlaKoduPRASA. The cursor field stays null until one of them runs with a
     * non-empty code.
     */
    public static class ZnajdzTowaryDlaKoduWynik {
        public String kod_kreskowy;
        public TowaryExCursorWrapper towary_kursor = null;

        public ZnajdzTowaryDlaKoduWynik(String kodKreskowy) {
            kod_kreskowy = kodKreskowy;
        }

        public boolean JestWiecejNizJedenTowar() {
            // True only for a non-empty cursor with more than one row. For example, a code shared
            // by 3 products gives true, and a code on 1 product gives false.
            if (DBSQLHelpers.cursorNotEmpty(towary_kursor) && towary_kursor.getCount() > 1) {
                return true;
            }
            return false;
        }
    }


    /**
     * Znajdz wszystkie towary prasowe pasujace dla kodu
     */
    public int ZnajdzTowaryDlaKoduPRASA(String kod_kreskowy, ZnajdzTowaryDlaKoduWynik result) {

        if (TextUtils.isEmpty(kod_kreskowy))
            return 0;

        // Passing true restricts matches to CZY_PRASA = 1. Otherwise this behaves like
        // ZnajdzTowaryDlaKodu, including leaving the cursor open in result.
        result.towary_kursor = TowaryExSzukajDlaKodu(kod_kreskowy, true);
        if (DBSQLHelpers.cursorNotEmpty(result.towary_kursor)) {
            return result.towary_kursor.getCount();
        }

        return 0;
    }


    /**
     * Znajdz towar dla symbolu.
     * Jeśli nic nie znajdzie to będzie null
     */
    public TowarEx ZnajdzTowarDlaSymbolu(String symbol) {

        if (TextUtils.isEmpty(symbol))
            return null;

        // Matches SYMBOL exactly and takes the first row, using the same blocked-then-newest
        // ordering as the barcode search.
        TowaryExCursorWrapper towary_kursor = TowaryExSzukajDlaSymbolu(symbol);
        try {
            if (DBSQLHelpers.cursorNotEmpty(towary_kursor)) {
                return (TowarEx) towary_kursor.getFirstObject();
            }
        } finally {
            towary_kursor.close();
        }

        return null;
    }


    /**
     * Zwraca ilość towarów w bazie towarowej dla podanego kodu kreskowego
     */
    public int getLiczbaTowarowOKodzie(String kod_kreskowy) {
        if (TextUtils.isEmpty(kod_kreskowy))
            return 0;

        // Counts rows in TOWARY_KODY_KRESKOWE carrying this code, so a product that lists the same
        // code twice adds 2. GROUP BY yields at most one row, whose index-1 column is
        // LICZBA_KODOW. With no row, the method returns 0.
        String cmd = "select KOD_KRESKOWY, count(*) as LICZBA_KODOW from TOWARY_KODY_KRESKOWE " +
                " where KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(kod_kreskowy) + " " +
                " group by KOD_KRESKOWY";

        Cursor cursor = getRawQuery(cmd, null);
        try {
            if (DBSQLHelpers.cursorNotEmpty(cursor)) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(1);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Zwraca false, gdy w tabeli TOWARY nie ma kolumny CZY_KOMPL_LOT
     */
    public boolean getCzyTowarKompletacjaWLocie(int TOW_ID) {
        // The column is checked first, so a file whose TOWARY lacks CZY_KOMPL_LOT returns false
        // instead of failing in SQL. Only a parsed value of 1 gives true; ParsujInteger is given 0
        // as its fallback.
        if (DBSQLHelpers.columnExists(db, "TOWARY", "CZY_KOMPL_LOT")) {
            return Uzytki.ParsujInteger(getValue("select CZY_KOMPL_LOT from TOWARY where TOW_ID=" + TOW_ID), 0) == 1;
        }
        return false;
    }

    /**
     * Nie dostaje rekordów jesli nie znajdzie
     */
    public TowaryExCursorWrapper TowaryExSzukajDlaKodu(String kod_kreskowy, Boolean czy_prasa) {

        String cmd;
        cmd = "SELECT ";
        cmd += "t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ";
        // CZY_BLOKADA becomes 0 through COALESCE when the product has no block row.
        // DATA_UTWORZENIA stays NULL when the product has no creation-date row.
        cmd += ", COALESCE(blokady.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, daty_utworzenia.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA ";

        cmd += "FROM TOWARY t ";
        //blokady
        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK blokady " +
                " ON blokady.TOW_ID = t.TOW_ID " +
                " AND blokady.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA') ";
        //daty_utworzenia
        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK daty_utworzenia " +
                " ON daty_utworzenia.TOW_ID = t.TOW_ID " +
                " AND daty_utworzenia.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA') ";

        //kody_kreskowe
        cmd += "WHERE 1 = 1 ";
        //JAKIŚ JEST PRZEKAZANY KOD KRESKOWY
        if (!TextUtils.isEmpty(kod_kreskowy)) {
            // The IN subquery yields each product once, however many barcode rows match it. An
            // empty code skips this filter, leaving every product whose stored TOWAR_LICZBA_KODOW
            // is above 0.
            cmd += "AND t.TOW_ID IN " +
                    "(SELECT TOW_ID FROM TOWARY_KODY_KRESKOWE " +
                    "WHERE KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(kod_kreskowy) + ")";
        }

        // Null adds no press filter, true requires CZY_PRASA=1, and false requires 0. The
        // code-count condition appended next reads the stored TOWAR_LICZBA_KODOW, not a live count
        // of barcode rows.
        if (czy_prasa != null) {
            cmd += " AND t.CZY_PRASA=" + (czy_prasa ? "1" : "0");
        }

        //tylko towary z co najmniej jednym kodem kreskowym
        cmd += " AND COALESCE(t.TOWAR_LICZBA_KODOW, 0) > 0";

        //sortuj: najpierw towary bez blokad, potem data
        cmd += " ORDER BY COALESCE(blokady.INFO_DODATK_WARTOSC, 0) ASC, daty_utworzenia.INFO_DODATK_WARTOSC DESC ";

        // Rows with CZY_BLOKADA 0 sort before blocked ones, then by DATA_UTWORZENIA descending.
        // SQLite sorts NULL lowest, so products without a creation date come last within their
        // group.
        TowaryExCursorWrapper cursor = new TowaryExCursorWrapper(getRawQuery(cmd, null));

        return cursor;
    }


    /**
     * Szukaj towaru po symbolu
     */
    public TowaryExCursorWrapper TowaryExSzukajDlaSymbolu(String symbol) {

        String cmd;
        cmd = "SELECT ";
        cmd += "t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ";
        cmd += ", COALESCE(blokady.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, daty_utworzenia.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA ";

        cmd += "FROM TOWARY t ";

        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK blokady " +
                " ON blokady.TOW_ID = t.TOW_ID " +
                " AND blokady.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA') ";
        //daty_utworzenia
        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK daty_utworzenia " +
                " ON daty_utworzenia.TOW_ID = t.TOW_ID " +
                " AND daty_utworzenia.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA') ";

        //symbol
        cmd += "WHERE 1 = 1";

        // An empty symbol drops the filter and returns every product. Unlike the barcode search,
        // no code-count condition is added here.
        if (!TextUtils.isEmpty(symbol)) {
            cmd += " AND t.SYMBOL=" + DatabaseUtils.sqlEscapeString(symbol);
        }

        //sortuj: najpierw towary bez blokad, potem data
        cmd += " ORDER BY COALESCE(blokady.INFO_DODATK_WARTOSC, 0) ASC, daty_utworzenia.INFO_DODATK_WARTOSC DESC ";

        TowaryExCursorWrapper cursor = new TowaryExCursorWrapper(getRawQuery(cmd, null));

        return cursor;
    }


    /**
     * Zwraca towary z tabeli towary
     */
    public TowaryExCursorWrapper TowaryExLista(Integer TOW_ID, String KOD_KRESKOWY, String NAZWA_TOWARU, boolean czyTylkoZKodami,
                                               boolean czyKodKreskowyLIKE_NOEQUAL, String szukaj, DBSlownikiSchema.TableTowarySortowanie sort_tablicyTowary, Integer czyKOMPLET, Integer _LIMIT) {

        String cmd;
        cmd = "SELECT ";
        cmd += "t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ";
        cmd += ", COALESCE(BLOKADY.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, DATY_UTW.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA ";

        cmd += "FROM TOWARY t ";

        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK BLOKADY " +
                " ON BLOKADY.TOW_ID = t.TOW_ID " +
                " AND BLOKADY.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA') ";
        //DATY_UTW
        cmd += " LEFT OUTER JOIN TOWARY_INFO_DODATK DATY_UTW " +
                " ON DATY_UTW.TOW_ID = t.TOW_ID " +
                " AND DATY_UTW.TOW_TYP_INFO_ID = " +
                "(SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA') ";

        cmd += "WHERE 1 = 1 ";

        // A given TOW_ID becomes the only filter. szukaj, the barcode, the name, czyTylkoZKodami
        // and czyKOMPLET are all ignored, while sorting and LIMIT still apply; with every filter
        // argument null, the whole table is returned.
        if (TOW_ID != null) {
            cmd += "AND t.TOW_ID = " + TOW_ID;
        } else {
            // szukaj takes priority over KOD_KRESKOWY and NAZWA_TOWARU. For example, szukaj "590"
            // matches products with any barcode starting 590, or with 590 anywhere in the name or
            // symbol. sqlEscapeString only quotes the text, so % or _ inside szukaj keep their
            // LIKE meaning.
            if (szukaj != null) {
                cmd += "AND (t.TOW_ID IN " +
                        "(SELECT TOW_ID FROM TOWARY_KODY_KRESKOWE " +
                        "WHERE KOD_KRESKOWY LIKE " + DatabaseUtils.sqlEscapeString(szukaj + "%") + ") " +
                        "OR NAZWA_TOWARU LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + " " +
                        "OR SYMBOL LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + ")";
            } else {
                //PRZEKAZANY JEST KOD KRESKOWY
                if (!TextUtils.isEmpty(KOD_KRESKOWY)) {
                    //kody_kreskowe
                    cmd += "AND t.TOW_ID IN " +
                            "(SELECT TOW_ID FROM TOWARY_KODY_KRESKOWE " +
                            "WHERE KOD_KRESKOWY" + (czyKodKreskowyLIKE_NOEQUAL ? " LIKE " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY + "%") : "=" + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY)) + ")";
                }
                // Combined with AND with the barcode filter above. That filter is exact, or a
                // prefix LIKE when czyKodKreskowyLIKE_NOEQUAL is true; for example, "123" becomes
                // LIKE '123%'.
                if (!TextUtils.isEmpty(NAZWA_TOWARU)) {
                    cmd += " AND NAZWA_TOWARU LIKE " + DatabaseUtils.sqlEscapeString("%" + NAZWA_TOWARU + "%");
                }
            }

            // Uses the stored TOWAR_LICZBA_KODOW, as the barcode search does.
            if (czyTylkoZKodami) {
                //tylko towary z co najmniej jednym kodem kreskowym
                cmd += " AND COALESCE(t.TOWAR_LICZBA_KODOW, 0) > 0";
            }

            // Compared as a number; for example, 1 keeps only rows whose CZY_KOMPLET is 1.
            if (czyKOMPLET != null) {
                cmd += " AND t.CZY_KOMPLET = " + czyKOMPLET;
            }
        }

        //order
        if (sort_tablicyTowary == DBSlownikiSchema.TableTowarySortowanie.NAZWA) {
            // Any other sort value, including null, adds no ORDER BY, so the query leaves the row
            // order undefined.
            cmd += " ORDER BY t.NAZWA_TOWARU";
        } else if (sort_tablicyTowary == DBSlownikiSchema.TableTowarySortowanie.RANDOM_DLA_TESTOW) {
            cmd += " ORDER BY RANDOM() ";
        }

        if (_LIMIT != null) {
            // For example, 50 returns the first 50 rows after sorting.
            cmd += " LIMIT " + _LIMIT + " OFFSET 0 ";
        }

        TowaryExCursorWrapper cursor = new TowaryExCursorWrapper(getRawQuery(cmd, null));

        return cursor;
    }

    public TowarEx.TowarInfoDodatkowe TowarInfoDodatkoweZwroc(String idtowaru) {
        // An unknown ID_TOWARU gives a null id, which is concatenated as "t.TOW_ID=null". That
        // matches no row, so the early return below hands back TowarInfoDodatkowe(null, null).
        Integer id = TowarExZwrocTOW_ID_From_ID_TOWARU(idtowaru);
        HashMap<String, String> tm_informacje = new HashMap<>();
        String cmd = "SELECT ";

        cmd += "tid.TOW_INFO_DOD_ID as _id,tid.TOW_INFO_DOD_ID, t.TOW_ID,tslid.TOW_TYP_INFO_ID, tslid.TOW_TYP_INFO_SYMBOL, tid.INFO_DODATK_WARTOSC,tid.INFO_DODATK_WARTOSC_OPIS,tslid.TOW_TYP_INFO_NAZWA,tslid.TOW_TYP_INFO_TYP_DANYCH ";
        cmd += "FROM TOWARY as t LEFT OUTER JOIN TOWARY_INFO_DODATK as tid on tid.TOW_ID = t.TOW_ID " +
                " LEFT OUTER JOIN TOWARY_SL_TYPOW_INFO_DODATK as tslid on tslid.TOW_TYP_INFO_ID = tid.TOW_TYP_INFO_ID " +
                " where t.TOW_ID=" + id;


        CursorWrapper wrapper = new CursorWrapper(getRawQuery(cmd, null));
        if (!wrapper.moveToFirst()) {
            wrapper.close();
            return new TowarEx.TowarInfoDodatkowe(null, null);
        }

        wrapper.moveToFirst();
        while (!wrapper.isAfterLast()) {
            // Maps each type symbol to its value, and a later row with the same symbol overwrites
            // an earlier one. A product without any info rows still yields one all-NULL row
            // through the LEFT JOIN, which is stored under a null key.
            tm_informacje.put(wrapper.getString(wrapper.getColumnIndex("TOW_TYP_INFO_SYMBOL")),
                    wrapper.getString(wrapper.getColumnIndex("INFO_DODATK_WARTOSC")));

            wrapper.moveToNext();
        }
        wrapper.close();

        String _SREDSPRZED = null;
        String _STATPROMO = null;

        // Only SREDSPRZED and STATPROMO are used, and a missing key leaves its value null.
        if (tm_informacje.containsKey("SREDSPRZED")) {
            String SREDSPRZED = tm_informacje.get("SREDSPRZED");
            _SREDSPRZED = SREDSPRZED;
        }
        if (tm_informacje.containsKey("STATPROMO")) {
            _STATPROMO = tm_informacje.get("STATPROMO");
        }

        // SREDSPRZED text is converted through BigDecUtils.NowyBD, and STATPROMO is passed on as
        // raw text.
        TowarEx.TowarInfoDodatkowe result = new TowarEx.TowarInfoDodatkowe(BigDecUtils.NowyBD(_SREDSPRZED, 4, null), _STATPROMO);
        return result;
    }

    public TowarEx TowarExZwroc(Integer TOW_ID) {
        // Filters on TOW_ID only; a null TOW_ID adds no filter, so the first product of the whole
        // table comes back. The cursor is closed after the first row is mapped.
        TowaryExCursorWrapper cursor = TowaryExLista(TOW_ID, null, null, false, false, null, null, null, null);
        if (cursor == null)
            return null;

        TowarEx towar = (TowarEx) cursor.getFirstObject();

        cursor.close();

        return towar;
    }

    public TowarEx TowarExZwroc(String idTowaru) {
        // Two lookups: ID_TOWARU to TOW_ID, then the full product row. An unknown ID_TOWARU stops
        // after the first lookup with null.
        Integer TOW_ID = TowarExZwrocTOW_ID_From_ID_TOWARU(idTowaru);
        if (TOW_ID != null) {
            return TowarExZwroc(TOW_ID);
        }
        return null;
    }


    /**
     * The TOWARY row of that TOW_ID as ContentValues, or null if there is none.
     */
    public ContentValues TowarRekord(int TOW_ID) {
        ContentValues result = null;
        // Binds TOW_ID as a parameter instead of concatenating it, and copies every TOWARY column
        // of the row into ContentValues. With no row, the result stays null.
        Cursor cursor = getRawQuery("select * from TOWARY where TOW_ID=?", new String[]{String.valueOf(TOW_ID)});
        if (cursor.moveToFirst()) {
            result = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, result);
        }
        cursor.close();
        return result;
    }

    public TowarExFullData TowarExFullDataZwroc(int TOW_ID) {
        TowarExFullData result = null;
        // The product row comes first, and a missing product returns null without querying
        // barcodes. The barcodes are then loaded by the product's TOW_ID into TowarExFullData.
        TowarEx towar = TowarExZwroc(TOW_ID);

        if (towar == null)
            return null;

        TowarKodKreskowyExCursorWrapper cursor = TowaryKodyKreskoweExLista(null, towar.TOW_ID, null, null);

        result = new TowarExFullData(towar, cursor != null ? cursor.getCursorAsList() : null);
        if (cursor != null)
            cursor.close();

        return result;
    }

    public Integer TowarExZwrocTOW_ID_From_ID_TOWARU(String iD_TOWARU) {

        // String.valueOf turns a null argument into the text "null", so a null id searches for
        // ID_TOWARU = 'null'.
        String cmd = "select TOW_ID from TOWARY where ID_TOWARU=" + DatabaseUtils.sqlEscapeString(String.valueOf(iD_TOWARU));
        UzytkiLog.LOGD(TAG, "getTowarExIDFromATowaryId: " + cmd);

        String wartosc = getValue(cmd);
        // A null value means no matching row. A value for which Tools.getDigits yields empty text
        // also gives null; otherwise the text is parsed as an int.
        if (wartosc == null) {
            //brak taki_towar_id w bazie
            return null;
        } else if (TextUtils.isEmpty(Tools.getDigits(wartosc))) {
            //wartość nie jest liczbowa
            return null;
        } else {
            return Integer.parseInt(wartosc);
        }

    }

    /**
     * Przypisane zgrupowane towary
     */
    public TowaryZgrupowaneCursorWrapper TowaryZgrupowaneLista(long ID) {
        UzytkiLog.LOGD(TAG, ",TowaryZgrupowaneLista...");

        String cmd;

        cmd = "SELECT ";
        // Same product column list as the other queries, so the TowarEx mapping finds every column
        // it reads, plus the grouping columns from TOWARY_ZGRUPOWANE.
        cmd += "t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ";
        cmd += ",coalesce(BLOKADY.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, DATY_UTWORZENIA.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA ";
        cmd += ",tzg.TZ_ID,tzg.TOW_ID_ZGRUPOWANEGO,tzg.ID_TOWARU_ZGRUPOWANEGO ";

        // The inner join keeps only products listed in TOWARY_ZGRUPOWANE, and the WHERE below
        // keeps the rows whose TOW_ID_ZGRUPOWANEGO equals ID. The result is the product rows
        // attached to that grouping id.
        cmd += " FROM TOWARY t ";
        //INSTRUKCJA INNER JOIN
        cmd += " inner join TOWARY_ZGRUPOWANE tzg " +
                " on tzg.TOW_ID = t.TOW_ID ";
        cmd += " left outer join TOWARY_INFO_DODATK BLOKADY " +
                "on BLOKADY.TOW_ID = t.TOW_ID " +
                "and BLOKADY.TOW_TYP_INFO_ID = " +
                "(select TOW_TYP_INFO_ID from TOWARY_SL_TYPOW_INFO_DODATK where TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA') ";
        cmd += " left outer join TOWARY_INFO_DODATK DATY_UTWORZENIA " +
                "on DATY_UTWORZENIA.TOW_ID = t.TOW_ID " +
                "and DATY_UTWORZENIA.TOW_TYP_INFO_ID = " +
                "(select TOW_TYP_INFO_ID from TOWARY_SL_TYPOW_INFO_DODATK where TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA') ";
        cmd += " where tzg.TOW_ID_ZGRUPOWANEGO=" + ID;

        // Same ordering as the product searches: unblocked products first, then the newest
        // creation date.
        cmd += " order by coalesce(BLOKADY.INFO_DODATK_WARTOSC, 0) ASC,DATY_UTWORZENIA.INFO_DODATK_WARTOSC DESC ";

        UzytkiLog.LOGD(TAG, "TowaryZgrupowaneLista:sql:" + cmd);
        TowaryZgrupowaneCursorWrapper cursor = new TowaryZgrupowaneCursorWrapper(getRawQuery(cmd, null));

        UzytkiLog.LOGD(TAG, ",TowaryZgrupowaneLista-END");
        return cursor;
    }

    public static class TowaryZgrupowaneCursorWrapper extends BaseCursorWrapper {

        TowaryZgrupowaneCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public TowarZgrupowanyEx getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TowarZgrupowanyEx.GetObjectFromCursor(this);
        }

    }

    public static class TowarySkladnikiKompletuExCursorWrapper extends BaseCursorWrapper {

        TowarySkladnikiKompletuExCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TowarSkladnikKompletuEx getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TowarSkladnikKompletuEx.GetObjectFromCursor(this);
        }

    }

    /**
     * Lista skladnikow kompletu dla towaru
     */
    public TowarySkladnikiKompletuExCursorWrapper TowarySkladnikiKompletuLista(long ID) {
        UzytkiLog.LOGD(TAG, ",TowarySkladnikiKompletuLista...");

        String cmd;

        cmd = "SELECT ";
        cmd += "t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ";
        // t.TOW_ID appears three times, as _id, TOW_ID and TOW_ID_SKL, while TOW_ID_KOMPLETU and
        // ID_TOWARU_KOMPLETU carry the set's own ids from KOMPLETY_DEF.
        cmd += ",tsk.TOW_ID as TOW_ID_KOMPLETU " +
                ",tsk.ID_TOWARU as ID_TOWARU_KOMPLETU " +
                ",tsk.KPLDEF_ID" +
                ",tsk.ILOSC" +
                ",t.TOW_ID as TOW_ID_SKL" + //towar skladnikowy - składnik kompletu
                ",tsk.ID_TOWARU_SKL"; //id skladnikowego towaru skladnikowy - składnik kompletu

        cmd += " FROM TOWARY t ";
        //INSTRUKCJA INNER JOIN
        cmd += " inner join KOMPLETY_DEF tsk " +
                " on tsk.ID_TOWARU_SKL = t.ID_TOWARU ";
        // ID is the set's TOW_ID in KOMPLETY_DEF. Components are matched to TOWARY through
        // ID_TOWARU_SKL, so a component without a TOWARY row of that ID_TOWARU is dropped by the
        // inner join.
        cmd += " where tsk.TOW_ID=" + ID;

        //sortowanie
        cmd += " order by t.NAZWA_TOWARU";

        UzytkiLog.LOGD(TAG, "TowarySkladnikiKompletuLista:sql:" + cmd);
        TowarySkladnikiKompletuExCursorWrapper cursor = new TowarySkladnikiKompletuExCursorWrapper(getRawQuery(cmd, null));

        UzytkiLog.LOGD(TAG, ",TowarySkladnikiKompletuLista-END");
        return cursor;
    }

    public static class TowarSymbolDostawcyCursorWrapper extends BaseCursorWrapper {

        TowarSymbolDostawcyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TowarSymbolDostawcy getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TowarSymbolDostawcy.GetObjectFromCursor(this);
        }
    }

    /**
     * Lista symboli dostawcow dla towaru
     */
    public TowarSymbolDostawcyCursorWrapper TowarSymboleUDostawcow(int TOWAR_ID) {
        // Returns every supplier symbol row of the product in unspecified order, and the caller
        // must close the cursor.
        String cmd;
        cmd = "SELECT ";
        cmd += "tsd.TOW_SYM_DOST_ID as _id" +
                ",tsd.TOW_SYM_DOST_ID" +
                ",tsd.TOW_ID" +
                ",tsd.NAZWA_DOSTAWCY" +
                ",tsd.SYMBOL ";

        cmd += " FROM TOWARY_SYM_DOST tsd ";
        cmd += " WHERE tsd.TOW_ID = " + TOWAR_ID;

        TowarSymbolDostawcyCursorWrapper cursor = new TowarSymbolDostawcyCursorWrapper(getRawQuery(cmd, null));

        return cursor;
    }

    /**
     * Lista symboli dostawcow dla towaru
     */
    public List<TowarSymbolDostawcy> SymboleUDostawcow(int TOWAR_ID) {
        List<TowarSymbolDostawcy> lista = new ArrayList<>();
        // Any exception is swallowed, so the list holds whatever rows were read before the failure
        // and may be empty.
        try {
            TowarSymbolDostawcyCursorWrapper cursor = TowarSymboleUDostawcow(TOWAR_ID);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lista.add(cursor.getObject());
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {}
        return lista;
    }

    public TowarEx OpakowanieDlaTowaruZwroc(int towarId) {
        // Loads the product by TOW_ID, then resolves its packaging through OPAK_ZWROT_ID_TOWARU.
        TowarEx towar = TowarExZwroc(towarId);
        return OpakowanieDlaTowaruZwroc(towar);
    }

    public TowarEx OpakowanieDlaTowaruZwroc(ITowar towar) {
        // Without a packaging id, the method returns null. The packaging is looked up by its
        // ID_TOWARU text and returned only when it is flagged CZY_OPAK_ZWROT.
        if (towar == null || TextUtils.isEmpty(towar.getOPAK_ZWROT_ID_TOWARU()))
            return null;
        return TowarTypuOpakZwroc(towar.getOPAK_ZWROT_ID_TOWARU());
    }

    public TowarEx TowarTypuOpakZwroc(int idTowaru) {
        // The int overload looks up by TOW_ID and the String overload by ID_TOWARU. Both return
        // null when the product is missing or not flagged as returnable packaging.
        TowarEx towar = TowarExZwroc(idTowaru);
        if (towar == null) {
            return null;
        } else if (towar.CZY_OPAK_ZWROT) {
            return towar;
        }
        return null;
    }

    public TowarEx TowarTypuOpakZwroc(String idTowaru) {
        TowarEx towar = TowarExZwroc(idTowaru);
        if (towar == null) {
            return null;
        } else if (towar.CZY_OPAK_ZWROT) {
            return towar;
        }

        return null;
    }

    public BigDecimal IloscMinZamZwroc(int towarId) {
        // The WHERE condition on TSTID.TOW_TYP_INFO_SYMBOL discards the NULL rows of the left
        // joins, so a product without an ILOSC_MIN_ZAM entry yields no row at all.
        String cmd = "select t.ID_TOWARU, t.TOW_ID, t.NAZWA_TOWARU, TSTID.*, tid.INFO_DODATK_WARTOSC " +
                " from TOWARY t " +
                "left outer join TOWARY_INFO_DODATK TID on t.TOW_ID = TID.TOW_ID " +
                " left outer join TOWARY_SL_TYPOW_INFO_DODATK TSTID on TID.TOW_TYP_INFO_ID = TSTID.TOW_TYP_INFO_ID " +
                "where t.TOW_ID = " + towarId + " and TSTID.TOW_TYP_INFO_SYMBOL='ILOSC_MIN_ZAM' ";

        ContentValues cv = getContentValues(cmd);
        if (cv == null) {
            return null;
        } else {
            // The stored text goes through BigDecUtils.NowaKwota with true.
            String wartosc = cv.getAsString("INFO_DODATK_WARTOSC");


            return BigDecUtils.NowaKwota(wartosc, true);
        }
    }

    public BigDecimal IloscMinZamZwroc(String idTowaru) {
        // Same query keyed by ID_TOWARU, with the text escaped. A null argument becomes the text
        // 'null' through String.valueOf.
        String cmd = "select t.ID_TOWARU, t.TOW_ID, t.NAZWA_TOWARU, TSTID.*, tid.INFO_DODATK_WARTOSC " +
                " from TOWARY t " +
                "left outer join TOWARY_INFO_DODATK TID on t.TOW_ID = TID.TOW_ID " +
                " left outer join TOWARY_SL_TYPOW_INFO_DODATK TSTID on TID.TOW_TYP_INFO_ID = TSTID.TOW_TYP_INFO_ID " +
                "where t.ID_TOWARU = " + DatabaseUtils.sqlEscapeString(String.valueOf(idTowaru)) + " and TSTID.TOW_TYP_INFO_SYMBOL='ILOSC_MIN_ZAM' ";


        ContentValues cv = getContentValues(cmd);
        if (cv == null) {
            return null;
        } else {
            String wartosc = cv.getAsString("INFO_DODATK_WARTOSC");


            return BigDecUtils.NowaKwota(wartosc, true);
        }
    }

    //<codeblock id="ConfigRead">===============================================================================
    public KonfigBazyTowarowejDict KonfigLista() {
        String cmd;
        KonfigBazyTowarowejDict result = null;

        // A file without a KONFIG table returns null instead of failing in SQL.
        if (!tableExists("KONFIG")) {
            return null;
        }

        cmd = "SELECT ";
        cmd += "rowid as _id,knf.KONFIG_NAZWA,knf.KONFIG_WARTOSC,knf.KONFIG_TYP,knf.KONFIG_OPIS,knf.KONFIG_GRUPA ";

        cmd += " FROM KONFIG knf ";

        cmd += " order by knf.KONFIG_GRUPA, knf.KONFIG_NAZWA";

        Cursor cur = getRawQuery(cmd, null);
        // An empty KONFIG table also leaves the result null rather than an empty map.
        if (cur != null && cur.moveToFirst()) {
            // The constructor reads every row into the map itself and derives the flags.
            result = new KonfigBazyTowarowejDict(cur);

            while (!cur.isAfterLast()) {

                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cur, values);
                result.put(values.getAsString("KONFIG_NAZWA"), new KonfigBazyTowarowejRekord(cur.getString(cur.getColumnIndex("KONFIG_NAZWA")),
                        cur.getString(cur.getColumnIndex("KONFIG_WARTOSC")),
                        cur.getString(cur.getColumnIndex("KONFIG_TYP")),
                        cur.getString(cur.getColumnIndex("KONFIG_OPIS")),
                        cur.getString(cur.getColumnIndex("KONFIG_GRUPA"))));

                cur.moveToNext();
            }
        }
        if (cur != null) {
            cur.close();
        }

        return result;
    }

    /**
     * One KONFIG row held as plain strings.
     */
    public static class KonfigBazyTowarowejRekord {
        public String KONFIG_NAZWA;
        public String KONFIG_WARTOSC;
        public String KONFIG_TYP;
        public String KONFIG_OPIS;
        public String KONFIG_GRUPA;

        public KonfigBazyTowarowejRekord(String KONFIG_NAZWA, String KONFIG_WARTOSC, String KONFIG_TYP, String KONFIG_OPIS,
                                         String KONFIG_GRUPA) {

            this.KONFIG_NAZWA = KONFIG_NAZWA;
            this.KONFIG_WARTOSC = KONFIG_WARTOSC;
            this.KONFIG_TYP = KONFIG_TYP;
            this.KONFIG_OPIS = KONFIG_OPIS;
            this.KONFIG_GRUPA = KONFIG_GRUPA;
        }

    }

    /**
     * Maps KONFIG_NAZWA to its row. The final CZY_ fields are snapshots taken at construction,
     * while the czy methods read the map on every call, so entries added or removed later change
     * only the methods' answers.
     */
    public static class KonfigBazyTowarowejDict extends HashMap<String, KonfigBazyTowarowejRekord> {
        public static final String KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI = "KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI";
        public static final String KONTROLA_WYDAN_POWODY_BRAKOW = "KONTROLA_WYDAN_POWODY_BRAKOW";
        public static final String KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR = "KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR";
        public static final String KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN = "KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN";

        public final boolean CZY_KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI;
        public final boolean CZY_KONTROLA_WYDAN_POWODY_BRAKOW;
        public final boolean CZY_KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR;
        public final boolean CZY_POZIOM_ZABEZPIECZ_B_BRAK;
        public final boolean CZY_POZIOM_ZABEZPIECZ_O_OPCJA;
        public final boolean CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ;

        /**
         * The three recognised values of the KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN
         * entry, matched by the level flags below.
         */
        public static final String KWPZ_B_BRAK_WYMUSZ_POW_BRAK = "B";
        public static final String KWPZ_O_PYTANIE_O_WYSLANIE_BEZ_POW_BRAK = "O";
        public static final String KWPZ_Z_WYSLIJ_AUTOM_PO_WYPELNIENIUBRAK_POW_BRAK = "Z";

        public KonfigBazyTowarowejDict(Cursor cur) {
            // Rewinds the cursor before reading. If names repeat, a later row replaces an earlier
            // one, in the KONFIG_GRUPA, KONFIG_NAZWA order of the query.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cur, values);

                put(values.getAsString("KONFIG_NAZWA"), new KonfigBazyTowarowejRekord(cur.getString(cur.getColumnIndex("KONFIG_NAZWA")),
                        cur.getString(cur.getColumnIndex("KONFIG_WARTOSC")),
                        cur.getString(cur.getColumnIndex("KONFIG_TYP")),
                        cur.getString(cur.getColumnIndex("KONFIG_OPIS")),
                        cur.getString(cur.getColumnIndex("KONFIG_GRUPA"))));
                cur.moveToNext();
            }


            // An option counts as on only when its value is exactly "T", compared
            // case-sensitively, and an absent entry gives false. An entry present with a null
            // KONFIG_WARTOSC makes equals throw NullPointerException.
            CZY_KONTROLA_WYDAN_POWODY_BRAKOW = (get(KONTROLA_WYDAN_POWODY_BRAKOW) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW).KONFIG_WARTOSC.equals("T");
            CZY_KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI = (get(KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI) == null) ? false : get(KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI).KONFIG_WARTOSC.equals("T");
            CZY_KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR = (get(KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR).KONFIG_WARTOSC.equals("T");
            // The three level flags test the same entry against "B", "O" and "Z", so at most one
            // is true; any other value leaves all three false.
            CZY_POZIOM_ZABEZPIECZ_B_BRAK = (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("B");
            CZY_POZIOM_ZABEZPIECZ_O_OPCJA = (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("O");
            CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ = (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("Z");

        }


        public boolean czyKONTROLA_WYDAN_POWODY_BRAKOW() {
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW).KONFIG_WARTOSC.equals("T");
        }

        public boolean czyKONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI() {
            return (get(KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI) == null) ? false : get(KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI).KONFIG_WARTOSC.equals("T");
        }

        public boolean czyKONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR() {
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR).KONFIG_WARTOSC.equals("T");
        }

        public boolean czyPOZIOM_ZABEZPIECZ_B_BRAK() {
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("B");
        }

        public boolean czyPOZIOM_ZABEZPIECZ_O_OPCJA() {
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("O");
        }

        public boolean czyPOZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ() {
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? false : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC.equals("Z");
        }

        public String czyKONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN(String domyslnie) {
            // Returns the raw level text, or domyslnie when the entry is absent. For example, a
            // missing entry with "O" as the default returns "O".
            return (get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN) == null) ? domyslnie : get(KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN).KONFIG_WARTOSC;
        }
    }
    //</codeblock>===============================================================================
}
