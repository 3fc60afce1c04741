/*
 * One barcode linked to a control document position by DKPOZ_ID, with flags for the basic and
 * group variants. DokKontrolPozKodKreskFromCursor builds it from the current cursor row, and
 * getContentValues writes it back under the same column names.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class KodKreskowy implements Serializable {

    public int DKPOZKK_ID;
    public int DKPOZ_ID;
    public boolean CZY_PODSTAWOWY;
    public boolean CZY_TOW_GRUPOWY;
    public String KOD_KRESKOWY ;

    public KodKreskowy(int nDKPOZKK_ID, int nDKPOZ_ID, boolean nCZY_PODSTAWOWY, boolean nCZY_TOW_GRUPOWY, String nKOD_KRESKOWY) {

        DKPOZKK_ID = nDKPOZKK_ID;
        DKPOZ_ID = nDKPOZ_ID;
        CZY_PODSTAWOWY=nCZY_PODSTAWOWY;
        CZY_TOW_GRUPOWY=nCZY_TOW_GRUPOWY;
        KOD_KRESKOWY=nKOD_KRESKOWY;
    }

    /**
     * The two flags are read as text, and only the exact string "1" gives true, so "0" or "true"
     * give false. A null value in either flag column throws, because equals is called on it.
     */
    public static KodKreskowy DokKontrolPozKodKreskFromCursor(Cursor cursor) {

        return new KodKreskowy( cursor.getInt(cursor.getColumnIndex("DKPOZKK_ID")),
                cursor.getInt(cursor.getColumnIndex("DKPOZ_ID")),
                cursor.getString(cursor.getColumnIndex("CZY_PODSTAWOWY")).equals("1"),
                cursor.getString(cursor.getColumnIndex("CZY_TOW_GRUPOWY")).equals("1"),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")));

    }

    /**
     * The flags are put as Boolean values, which SQLite stores as 1 and 0. The cursor reader then
     * sees them as "1" and "0".
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("DKPOZKK_ID", DKPOZKK_ID);
        values.put("DKPOZ_ID", DKPOZ_ID);
        values.put("CZY_PODSTAWOWY", CZY_PODSTAWOWY);
        values.put("CZY_TOW_GRUPOWY", CZY_TOW_GRUPOWY);
        values.put("KOD_KRESKOWY", KOD_KRESKOWY);
        return values;
    }

    }
