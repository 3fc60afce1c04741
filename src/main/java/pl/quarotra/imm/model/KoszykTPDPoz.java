/*
 * Models one code entry of a TPD basket, linked to its header by KTPD_ID, and maps it between a
 * cursor row and ContentValues like the header class, with the date kept as text.
 */
package pl.quarotra.imm.model;

import android.content.ContentValues;
import android.database.CursorWrapper;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class KoszykTPDPoz implements Serializable {
    public int KTPD_POZ_ID;
    public int KTPD_ID;
    public String KTPD_DOT_KOD;
    public Date KTPD_POZ_DTU;

    public KoszykTPDPoz(int KTPD_POZ_ID, int KTPD_ID, String KTPD_DOT_KOD, Date KTPD_POZ_DTU) {
        this.KTPD_POZ_ID = KTPD_POZ_ID;
        this.KTPD_ID = KTPD_ID;
        this.KTPD_DOT_KOD = KTPD_DOT_KOD;
        this.KTPD_POZ_DTU = KTPD_POZ_DTU;
    }

    /**
     * Returns null without logging when the cursor is null or not on a row; all four columns are
     * read by name and must be in the query.
     */
    public static KoszykTPDPoz KoszykTPDPozFromCursorWrapper(CursorWrapper cursorWrapper) {
        if (cursorWrapper == null || cursorWrapper.isBeforeFirst() || cursorWrapper.isAfterLast()) {
            return null;
        }
        KoszykTPDPoz result = null;
        result = new KoszykTPDPoz(
                cursorWrapper.getInt(cursorWrapper.getColumnIndex("KTPD_POZ_ID")),
                cursorWrapper.getInt(cursorWrapper.getColumnIndex("KTPD_ID")),
                cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_DOT_KOD")),
                Tools.stringToDateTime(cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_POZ_DTU")))
        );
        return result;
    }

    /**
     * All four fields are written, including the position id, and the date goes out in the text
     * form the cursor factory parses back.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("KTPD_POZ_ID", KTPD_POZ_ID);
        values.put("KTPD_ID", KTPD_ID);
        values.put("KTPD_DOT_KOD", KTPD_DOT_KOD);
        values.put("KTPD_POZ_DTU", Tools.dateTimeToString(KTPD_POZ_DTU));
        return values;
    }

}
