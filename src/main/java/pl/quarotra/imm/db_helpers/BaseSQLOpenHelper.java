/*
 * Base for SQLite helpers built on DatabaseHelper. It keeps the open database in the public field
 * db and runs raw queries and statements against it. It also offers shortcuts for row counts,
 * maximum ids, single values, single rows and table truncation. The query methods dereference db
 * directly, so it must be assigned before they are called; only tableExists tolerates a null db.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.DatabaseHelper;

public abstract class BaseSQLOpenHelper extends DatabaseHelper {
    protected static final String QUOTE = "\"";
    protected Context context;
    protected String dbName;

    public SQLiteDatabase db;
    public DBRoboczaSQLOpenHelper2Helpers helpers;

    public SQLiteDatabase getDB() {
        return db;
    }

    /**
     * The superclass takes the version first, then the context and name.
     */
    public BaseSQLOpenHelper(Context context, String dbName, int dbVersion) {
        super(dbVersion, context, dbName);
        this.context = context;
        this.dbName = dbName;
        this.helpers = new DBRoboczaSQLOpenHelper2Helpers(this.context);
    }

    /**
     * Closes the helper before deleting the database file and returns the result of
     * deleteDatabase.
     */
    public boolean dropDatabase() {
        this.close();
        return context.deleteDatabase(this.dbName);

    }

    /**
     * Returns -1 when no row or column comes back. The table name is placed into the SQL text as
     * given.
     */
    public int getRecordCount(String tabela) {
        Cursor cursor = this.getRawQuery("SELECT COUNT(1) AS record_count FROM " + tabela);
        if (cursor == null || !cursor.moveToFirst())
            return -1;
        if (cursor.isAfterLast())
            return -1;
        int idx = cursor.getColumnIndex("record_count");
        if (idx < 0)
            return -1;
        int ret = cursor.getInt(idx);
        cursor.close();
        return ret;
    }

    /**
     * COALESCE turns the NULL that MAX returns for an empty table into 0. For example, ids 3 and 7
     * give 7, and no rows gives 0. The value -1 signals only a failed read.
     */
    public int getMaxId(String tabela, String kolumnaId) {
        Cursor cursor = this.getRawQuery("SELECT COALESCE(MAX(" + kolumnaId + "), 0) AS max_id FROM " + tabela);
        if (cursor == null || !cursor.moveToFirst())
            return -1;
        if (cursor.isAfterLast())
            return -1;
        int idx = cursor.getColumnIndex("max_id");
        if (idx < 0)
            return -1;
        int ret = cursor.getInt(idx);
        cursor.close();
        return ret;

    }

    public String getValue(String sql) {
        return getValue(sql, 1);
    }

    /**
     * kolumna is 1-based: passing 1 reads cursor column 0. Returns null when the query returns no
     * rows.
     */
    public String getValue(String sql, int kolumna) {
        Cursor cursor = this.getRawQuery(sql);
        if (cursor == null)
            return null;
        String ret = null;
        if (cursor.moveToFirst() && !cursor.isAfterLast())
            ret = cursor.getString(kolumna - 1);
        cursor.close();
        return ret;
    }

    /**
     * Returns only the first result row as ContentValues, or null when there are no rows.
     */
    public ContentValues getContentValues(String sql) {

        Cursor cursor = this.getRawQuery(sql);
        if (cursor == null)
            return null;

        if (!cursor.moveToFirst() || cursor.isAfterLast()) {
            cursor.close();
            return null;
        }
        ContentValues ret = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, ret);
        cursor.close();
        return ret;
     }
    public Cursor getRawQuery(String sql) {
        return getRawQuery(sql, null);
    }

    /**
     * selectionArgs bind in order to the ? placeholders in sql.
     */
    public Cursor getRawQuery(String sql, String[] selectionArgs) {
        return this.db.rawQuery(sql, selectionArgs);
    }
    /**
     * argNames are bind values for the placeholders. Passing null uses the overload without
     * arguments.
     */
    public void getExecSQL(String sql, String[] argNames) {
        if (argNames != null) {
            this.db.execSQL(sql, argNames);
        } else {
            this.db.execSQL(sql);
        }
    }


    /**
     * Returns false while db is not yet open; otherwise it uses the case-insensitive check in
     * DBSQLHelpers.
     */
    public boolean tableExists(String nazwaTabeli) {
        return this.db != null && DBSQLHelpers.tableExists(this.db, nazwaTabeli);
    }

    /**
     * A delete with a null where clause removes all rows. endTransaction in finally commits only
     * if setTransactionSuccessful was reached, otherwise it rolls back.
     */
    public void truncateTable(String nazwaTabeli) {
        this.db.beginTransaction();
        try {
            db.delete(nazwaTabeli, null, null);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }
}
