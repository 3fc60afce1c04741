package unnamed;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;

/** Extra information of a control position (DOK_KONTROL_POZ_INF): DokKontrolPozInf under the program's names. */
public class DocPositionInfo extends DokKontrolPozInf {
    public int docPositionId;
    public String key, label, value, code, extra;
    public boolean required;

    public DocPositionInfo(int id, int docPositionId, Date date, String key, String label, String description, String type,
                           boolean required, String value, String code, String extra) {
        super(id, docPositionId, date, key, label, description, type, required, value, code, extra);
        this.docPositionId = docPositionId;
        this.key = key;
        this.label = label;
        this.required = required;
        this.value = value;
        this.code = code;
        this.extra = extra;
    }

    public ContentValues toContentValues() {
        DKPOZ_ID = docPositionId;
        INF_WARTOSC_TEKST = value;
        ID_WARTOSCI_INF_POZ_PRZ = code;
        INF_DANE_EX = extra;
        return getContentValues();
    }
}
