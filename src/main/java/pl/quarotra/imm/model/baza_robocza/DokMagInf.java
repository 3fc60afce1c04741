/*
 * Holds one additional-information row of a warehouse document, linked to it by DM_ID, and turns
 * it into ContentValues for DOK_MAG_INF. The shared INF_* values sit in BaseDokMagInfoDodatk and
 * are filled through its constructor; this class adds the row ids, the timestamp, ID_KONTRAHENTA
 * and ID_INFORMACJI_POW.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Additional information of a warehouse document (table DOK_MAG_INF); DokMagInfOpcjonalnyBrakID
 * is the same row with the person-type id.
 */
public class DokMagInf extends BaseDokMagInfoDodatk {
    public Integer DMINF_ID;
    public Integer DM_ID;
    public Date DMINF_DTU;
    public String ID_KONTRAHENTA;
    public String ID_INFORMACJI_POW;

    /**
     * The ids arrive as int and are boxed, so an object built here never starts with a null
     * DMINF_ID or DM_ID, though the fields can later hold null.
     */
    public DokMagInf(int DMINF_ID, int DM_ID, Date DMINF_DTU, String INF_ID_TYPU_INF, String INF_NAZWA, String INF_OPIS, String INF_TYP, boolean INF_WYMAGANY, String INF_WARTOSC_TEKST, String ID_KONTRAHENTA, String ID_INFORMACJI_POW, String INF_DANE_EX) {
        super(INF_ID_TYPU_INF, INF_NAZWA, INF_OPIS, INF_TYP, INF_WYMAGANY, INF_WARTOSC_TEKST, INF_DANE_EX);
        this.DMINF_ID = DMINF_ID;
        this.DM_ID = DM_ID;
        this.DMINF_DTU = DMINF_DTU;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA;
        this.ID_INFORMACJI_POW = ID_INFORMACJI_POW;
    }

    /** The type id is written to ALT_TYPU_OSOBY, the other INF_* values to the DMINF_* columns. */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("DMINF_ID", this.DMINF_ID);
        values.put("DM_ID", this.DM_ID);
        // There is no null check here, so a null DMINF_DTU is written as empty text rather than
        // NULL, because Tools.dateTimeToString returns "" for a null date.
        values.put("DMINF_DTU", Tools.dateTimeToString(this.DMINF_DTU));
        values.put("ALT_TYPU_OSOBY", this.INF_ID_TYPU_INF);
        values.put("DMINF_NAZWA", this.INF_NAZWA);
        values.put("DMINF_OPIS", this.INF_OPIS);
        values.put("DMINF_TYP", this.INF_TYP);
        values.put("DMINF_WYMAGANY", this.INF_WYMAGANY);
        values.put("DMINF_WARTOSC_TEKST", INF_WARTOSC_TEKST);
        values.put("ID_KONTRAHENTA", this.ID_KONTRAHENTA);
        values.put("ID_INFORMACJI_POW", this.ID_INFORMACJI_POW);
        values.put("DMINF_DANE_EX", INF_DANE_EX);
        return values;
    }
}
