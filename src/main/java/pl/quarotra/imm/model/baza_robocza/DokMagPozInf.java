/*
 * Holds one additional-information row of a document position, linked by DMPOZ_ID, and writes it
 * to the DOK_MAG_POZ_INF columns through getContentValues. The shared INF_* values come from
 * BaseDokMagInfoDodatk, and the IDokMagPozInf getters expose the ids, with getSIDDPPT_ID returning
 * null for every instance.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Additional information of a document position (table DOK_MAG_POZ_INF); DokMagPozInfDlaListy is
 * the same row with the id of its type definition.
 */
public class DokMagPozInf extends BaseDokMagInfoDodatk implements IDokMagPozInf {
    public Integer DMPOZINF_ID;
    public Integer DMPOZ_ID;
    public Date DMPOZINF_DTU;
    public String ID_WARTOSCI_INF_POZ_PRZ;

    /**
     * Unlike DokMagInf, the ids come in as Integer, so null ids pass straight through to the
     * fields and to ContentValues.
     */
    public DokMagPozInf(Integer DMPOZINF_ID, Integer DMPOZ_ID, Date DMPOZINF_DTU, String INF_ID_TYPU_INF, String INF_NAZWA, String INF_OPIS, String INF_TYP,
                        Boolean INF_WYMAGANY, String INF_WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ, String INF_DANE_EX) {
        super(INF_ID_TYPU_INF, INF_NAZWA, INF_OPIS, INF_TYP, INF_WYMAGANY, INF_WARTOSC_TEKST, INF_DANE_EX);
        this.DMPOZINF_ID = DMPOZINF_ID;
        this.DMPOZ_ID = DMPOZ_ID;
        this.DMPOZINF_DTU = DMPOZINF_DTU;
        this.ID_WARTOSCI_INF_POZ_PRZ = ID_WARTOSCI_INF_POZ_PRZ;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("DMPOZINF_ID", this.DMPOZINF_ID);
        values.put("DMPOZ_ID", this.DMPOZ_ID);
        // A null DMPOZINF_DTU is written as "" rather than NULL, because Tools.dateTimeToString
        // returns "" for a null date.
        values.put("DMPOZINF_DTU", Tools.dateTimeToString(this.DMPOZINF_DTU));
        // The type id goes to ID_TYPU_INF_POZ_PRZ, while the other INF_* values go to the
        // DMPOZINF_* columns.
        values.put("ID_TYPU_INF_POZ_PRZ", this.INF_ID_TYPU_INF);
        values.put("DMPOZINF_NAZWA", this.INF_NAZWA);
        values.put("DMPOZINF_OPIS", this.INF_OPIS);
        values.put("DMPOZINF_TYP", this.INF_TYP);
        values.put("DMPOZINF_WYMAGANY", this.INF_WYMAGANY);
        values.put("DMPOZINF_WARTOSC_TEKST", INF_WARTOSC_TEKST);
        values.put("ID_WARTOSCI_INF_POZ_PRZ", this.ID_WARTOSCI_INF_POZ_PRZ);
        values.put("DMPOZINF_DANE_EX", INF_DANE_EX);
        return values;
    }

    @Override public Integer getDMPOZINF_ID() { return DMPOZINF_ID; }
    @Override public Integer getDMPOZ_ID() { return DMPOZ_ID; }
    @Override public Integer getSIDDPPT_ID() { return null; }
}
