/*
 * Holds one extra-information row of a control position. The attribute part goes to
 * AttributeValue, the row's own columns stay here, and toContentValues rebuilds a DokKontrolPozInf
 * to get the column values.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;

/** Extra information of a control position (DOK_KONTROL_POZ_INF, the program's DokKontrolPozInf). */
public class DocPositionInfo extends AttributeValue {
    public int id, docPositionId;
    public Date date;
    public String key, label, code, extra;

    public DocPositionInfo(int id, int docPositionId, Date date, String key, String label, String description, String type,
                           boolean required, String value, String code, String extra) {
        super(key, label, description, type, required, value, extra);
        this.id = id;
        this.docPositionId = docPositionId;
        this.date = date;
        this.key = key;
        this.label = label;
        this.code = code;
        this.extra = extra;
    }

    /** The row's columns as the program's DokKontrolPozInf writes them. */
    public ContentValues toContentValues() {
        // Reads typeId and name from the inherited fields, not this class's key and label, so
        // changing those two after construction leaves the written row unchanged.
        return new DokKontrolPozInf(id, docPositionId, date, typeId, name, description, type, required, value, code, extra).getContentValues();
    }
}
