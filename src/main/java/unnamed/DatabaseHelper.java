/*
 * Extends SQLiteOpenHelper with helpers that run raw SQL on the database field and read the first
 * row of the result. All helpers except tableExists use database without a null check, so it must
 * be assigned first or a NullPointerException is thrown. The count and max helpers return -1 when
 * no row or expected column comes back; the row and string helpers return null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    public final String databaseName;
    public SQLiteDatabase database;
    public DatabaseHelper(int databaseVersion, Context ctx, String basename) {
        super(ctx, basename, null, databaseVersion);
        this.context = ctx;
        this.databaseName = basename;
        ctx.getApplicationContext();
    }
    public final ContentValues queryFirstRow(String query) {
        final Cursor cursor = this.rawQuery(query);
        if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
            ContentValues result = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, result);
            cursor.close();
            return result;
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }
    }

    public final int queryMaxId(String table, String column) {
        // COALESCE turns the NULL that MAX gives on an empty table into 0, so -1 never means an
        // empty table.
        Cursor cursor = rawQuery("SELECT COALESCE(MAX(" + column + "), 0) AS max_id FROM " + table);
        if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
            int index = cursor.getColumnIndex("max_id");
            if (index >= 0) {
                int result = cursor.getInt(index);
                cursor.close();
                return result;
            }
        }

        return -1;
    }


    public final Cursor rawQuery(String sql) {
        return this.database.rawQuery(sql, null);
    }

    public final int countRecords() {
        // Always counts the table named TOWARY, whatever tables a subclass holds.
        Cursor cursor = this.rawQuery("SELECT COUNT(1) AS record_count FROM TOWARY");
        if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
            int columnIndex = cursor.getColumnIndex("record_count");
            if (columnIndex >= 0) {
                int value = cursor.getInt(columnIndex);
                cursor.close();
                return value;
            }
        }
        return -1;
    }

    public final String queryFirstString(String query) {
        Cursor cursor = this.rawQuery(query);
        String result = null;
        if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
            // Only column 0 of the first row is read, whatever else the query selects.
            result = cursor.getString(0);
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    public boolean tableExists(String table) {
        boolean exists = false;
        if (this.database != null) {
            // UPPER on both sides makes the name match case-insensitive, and the name is bound as
            // a parameter.
            final String sql = "SELECT type, name, tbl_name, rootpage, sql FROM sqlite_master WHERE type = 'table' AND UPPER(tbl_name) = UPPER(?)";
            Cursor cursor = this.database.rawQuery(sql, new String[] {table});
            if (cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }
        return exists;
    }
    public final void clearTable(String tableName) {
        // A null where clause deletes every row; endTransaction commits only if
        // setTransactionSuccessful ran, so a throwing delete is rolled back.
        database.beginTransaction();
        try {
            database.delete(tableName, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
