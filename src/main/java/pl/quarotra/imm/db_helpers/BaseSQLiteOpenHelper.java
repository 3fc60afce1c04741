/*
 * Wraps an SQLiteOpenHelper with small query shortcuts. Counts, maxima, single values and single
 * rows all come through getRawQuery on the protected db field, and statements go through
 * getExecSQL. Table and column names are spliced into the SQL as given, so they must be valid
 * identifiers.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    protected Context context;
    protected String dbName;
    protected static final String QUOTE = "\"";

    public DBRoboczaSQLOpenHelper2Helpers helpers;

    protected SQLiteDatabase db;

    public BaseSQLiteOpenHelper(Context context, String dbName, int dbVersion)
    {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, dbName, null, dbVersion);
        this.context = context;
        this.dbName = dbName;
        this.helpers = new DBRoboczaSQLOpenHelper2Helpers(this.context);
    }

    public SQLiteDatabase getDB() {
        return db;
    }

    public boolean dropDatabase() {
        // Closing first releases the open connection before the file is deleted; the result is
        // whatever deleteDatabase reports.
        close();
        return context.deleteDatabase(dbName);
    }

    /**
     * Returns -1 when no row or no record_count column comes back; an empty table still yields one
     * row holding 0.
     */
    public int getRecordCount(String tabela) {
        Cursor c = getRawQuery("SELECT COUNT(1) AS record_count FROM " + tabela);
        int retVal = -1;
        if (c != null) {
            if (c.moveToFirst()) {
                if (c.isAfterLast()) {
                    return -1;
                }
            }
            else
                return -1;
            int iRecordCount = c.getColumnIndex("record_count");
            if (iRecordCount < 0) {
                return -1;
            }
            retVal = c.getInt(iRecordCount);
            c.close();
        }
        return retVal;
    }

    public int getMaxId(String tabela, String kolumnaId) {
        // COALESCE turns the NULL that MAX gives on an empty table into 0, so ids 3 and 7 give 7,
        // no rows give 0, and -1 means no result row at all.
        Cursor c = getRawQuery("SELECT COALESCE(MAX(" + kolumnaId + "), 0) AS max_id FROM " + tabela);
        int retVal = -1;
        if (c != null) {
            if (c.moveToFirst()) {
                if (c.isAfterLast()) {
                    return -1;
                }
            }
            else
                return -1;
            int ipos = c.getColumnIndex("max_id");
            if (ipos < 0) {
                return -1;
            }
            retVal = c.getInt(ipos);
            c.close();
        }
        return retVal;
    }

    public String getValue(String query) {
        return (getValue(query, 1));
    }

    /**
     * x is 1-based: getValue(q, 1) reads cursor column 0; the result is null when the query
     * returns no rows.
     */
    public String getValue(String query, int x) {
        String retVal = null;
        Cursor c = getRawQuery(query);
        if (c != null) {
            if (c.moveToFirst() && !c.isAfterLast())
                retVal = c.getString(x - 1);
            c.close();
        }
        return retVal;
    }

    /**
     * Copies only the first row into a ContentValues keyed by column name; null on an empty
     * result.
     */
    public ContentValues QueryRekord(String query) {
        ContentValues retVal = null;
        Cursor c = getRawQuery(query);
        if (c != null) {
            if (c.moveToFirst() && !c.isAfterLast()) {
                retVal = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, retVal);
            }
            c.close();
        }
        return retVal;
    }

    public Cursor getRawQuery(String query) {
        return getRawQuery(query, null);
    }

    public Cursor getRawQuery(String query, String[] selectionArgs) {
        return db.rawQuery(query, selectionArgs);
    }

    public void getExecSQL(String sql, String[] bindArgs) {
        // execSQL with bind arguments rejects a null array, so the overload without them is used
        // in that case.
        if (bindArgs != null)
            db.execSQL(sql, bindArgs);
        else
            db.execSQL(sql);
    }


    public boolean tableExists(String nazwaTabeli) {
        if (db != null)
            return DBSQLHelpers.tableExists(db, nazwaTabeli);
        else
            return false;
    }

    public void truncateTable(String nazwaTabeli) {
        // delete with a null where clause removes every row; if it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        db.beginTransaction();
        try {
            db.delete(nazwaTabeli, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
