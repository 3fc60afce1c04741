package unnamed;

import android.content.ContentValues;

import java.util.Date;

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

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("DKPOZINF_ID", id);
        cv.put("DKPOZ_ID", docPositionId);
        cv.put("DKPOZINF_DTU", DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", date));
        cv.put("ID_TYPU_INF_POZ_PRZ", typeId);
        cv.put("DKPOZINF_NAZWA", name);
        cv.put("DKPOZINF_OPIS", description);
        cv.put("DKPOZINF_TYP", type);
        cv.put("DKPOZINF_WYMAGANY", required);
        cv.put("DKPOZINF_WARTOSC_TEKST", value);
        cv.put("ID_WARTOSCI_INF_POZ_PRZ", code);
        cv.put("DKPOZINF_DANE_EX", extra);
        return cv;
    }
}
