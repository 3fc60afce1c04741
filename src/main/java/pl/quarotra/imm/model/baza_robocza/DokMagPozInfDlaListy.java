/*
 * One piece of additional information attached to a warehouse document position identified by
 * DMPOZ_ID. The shared information fields come from BaseDokMagInfoDodatk. The class exposes its
 * identifiers through IDokMagPozInf using three getters and maps its fields to DMPOZINF_ columns
 * in getContentValues.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.Tools;

public class DokMagPozInfDlaListy extends BaseDokMagInfoDodatk implements IDokMagPozInf {

    public Integer DMPOZINF_ID;
    public Integer DMPOZ_ID;
    public Date DMPOZINF_DTU;
    public Integer SIDDPPT_ID;
    public String ID_WARTOSCI_INF_POZ_PRZ;

    /**
     * Every identifier and the required flag are boxed types, so any of them may be null here.
     */
    public DokMagPozInfDlaListy(Integer DMPOZINF_ID, Integer DMPOZ_ID, Date DMPOZINF_DTU, Integer SIDDPPT_ID,
                                String INF_ID_TYPU_INF, String INF_NAZWA, String INF_OPIS, String INF_TYP,
                                Boolean INF_WYMAGANY, String INF_WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ, String INF_DANE_EX)
 {
        super(INF_ID_TYPU_INF, INF_NAZWA, INF_OPIS, INF_TYP, INF_WYMAGANY, INF_WARTOSC_TEKST, INF_DANE_EX);
        this.DMPOZINF_ID = DMPOZINF_ID;
        this.DMPOZ_ID = DMPOZ_ID;
        this.DMPOZINF_DTU = DMPOZINF_DTU;
        this.ID_WARTOSCI_INF_POZ_PRZ = ID_WARTOSCI_INF_POZ_PRZ;
        this.SIDDPPT_ID = SIDDPPT_ID;

    }

    @Override
    public String toString() {
        // Prefixes the base text with an empty value and a comma, giving ",<base text>".
        return  String.format("%s,%s", "", super.toString());
    }

    /**
     * Writes eleven columns. INF_ID_TYPU_INF goes to ID_TYPU_INF_POZ_PRZ, and the timestamp is
     * converted to text by Tools.dateTimeToString. SIDDPPT_ID is not among the columns written.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("DMPOZINF_ID", this.DMPOZINF_ID);
        values.put("DMPOZ_ID", this.DMPOZ_ID);
        values.put("DMPOZINF_DTU", Tools.dateTimeToString(this.DMPOZINF_DTU));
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

    /**
     * Returns the field as stored, possibly null; the other two interface getters below behave the
     * same way.
     */
    @Override
    public Integer getDMPOZINF_ID() {
        return DMPOZINF_ID;
    }

    @Override
    public Integer getDMPOZ_ID() {
        return DMPOZ_ID;
    }

    @Override
    public Integer getSIDDPPT_ID() {
        return SIDDPPT_ID;
    }
}
