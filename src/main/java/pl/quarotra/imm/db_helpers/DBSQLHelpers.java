/*
 * Static SQLite helpers: null-tolerant cursor emptiness and count checks, checks for table and
 * column existence against SQLite metadata, and a reader that collects file facts and
 * sqlite_master entries for a database file.
 */
package pl.quarotra.imm.db_helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.InfoBazy;

public class DBSQLHelpers {

    public static boolean cursorNotEmpty(Cursor c) {
        return !cursorEmpty(c);
    }

    /**
     * A null cursor counts as empty, just as cursorCount returns 0 for null.
     */
    public static boolean cursorEmpty(Cursor c) {
        return !(c != null && c.getCount() > 0);
    }

    public static int cursorCount(Cursor c) {
        if (c == null)
            return 0;
        return c.getCount();
    }

    /**
     * UPPER on both sides makes the match case-insensitive, and the name is bound as an argument.
     * The cursor is closed before returning.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor ct = db.rawQuery("SELECT type, name, tbl_name, rootpage, sql  FROM sqlite_master WHERE type = 'table' "
                        + "  AND UPPER(tbl_name) = UPPER(?)"
                , new String[]{tableName});
        boolean exist = ct.getCount() > 0;
        ct.close();
        return exist;
    }

    public static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + tableName + "')", null);
        cursor.moveToFirst();
        boolean exists = false;
        while (cursor.isAfterLast() == false && !exists) {

            int index = cursor.getColumnIndex("name");
            if (index >= 0)
                if ((cursor.getString(index).compareToIgnoreCase(columnName) == 0)) {
                    exists = true;
                }

            cursor.moveToNext();
        }
        cursor.close();

        return exists;
    }

    /**
     * When the file is missing, returns early with only the existence, size and date fields set.
     * Otherwise it opens the file read-only and lists sqlite_master. Returns null on
     * SQLiteException.
     */
    public static InfoBazy ZwrocInfoPlikuBazyDanych(String dbPathaAndName) {

        SQLiteDatabase baza = null;
        Cursor c = null;
        InfoBazy infoBazy = new InfoBazy();
        try {
            File f = new File(dbPathaAndName);
            infoBazy.CzyIstnieje = f.exists();
            infoBazy.Rozmiar = f.length();
            infoBazy.DataPliku = Tools.dateTimeToString(new Date(f.lastModified()));
            if (!infoBazy.CzyIstnieje)
                return infoBazy;

            baza = SQLiteDatabase.openDatabase(dbPathaAndName, null, SQLiteDatabase.OPEN_READONLY);
            c = baza.rawQuery("select type, name, tbl_name, rootpage, sql from sqlite_master", null);
            if (c != null) {
                String nazwa, nazwaTabeli;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    nazwa = c.getString(c.getColumnIndex("name"));
                    nazwaTabeli = c.getString(c.getColumnIndex("tbl_name"));
                    // Keys are object names and values their table, so an index maps to the table
                    // it indexes and a table maps to itself.
                    infoBazy.Infos.put(nazwa, nazwaTabeli);
                    c.moveToNext();
                }
                c.close();
            }

            baza.close();

            return infoBazy;
        } catch (SQLiteException e) {
            if (c != null && !c.isClosed())
                c.close();
            if (baza != null)
                baza.close();
        }
        return null;
    }


}
