/*
 * Maps the current row of a cursor over the KTPD_ columns into a plain record of position id,
 * document id, code and position date.
 */
package unnamed;

import android.database.CursorWrapper;

import java.util.Date;

public final class DotTrackingRecord {
    public int positionId;
    public int documentId;
    public String dotCode;
    public Date positionDate;

    public static DotTrackingRecord fromCursor(CursorWrapper cursor) {
        // Returns null instead of reading when there is no cursor or it is not on a row, e.g.
        // before moveToFirst or past the last row.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        int posId = cursor.getInt(cursor.getColumnIndex("KTPD_POZ_ID"));
        int docId = cursor.getInt(cursor.getColumnIndex("KTPD_ID"));
        String kod = cursor.getString(cursor.getColumnIndex("KTPD_DOT_KOD"));
        String rawDate = cursor.getString(cursor.getColumnIndex("KTPD_POZ_DTU"));
        // The stored text must follow yyyy-MM-dd HH:mm:ss for DateFormatter.parseDate to read it.
        Date dtu = DateFormatter.parseDate(rawDate, "yyyy-MM-dd HH:mm:ss");
        DotTrackingRecord record = new DotTrackingRecord();
        record.positionId = posId;
        record.documentId = docId;
        record.dotCode = kod;
        record.positionDate = dtu;
        return record;
    }
}
