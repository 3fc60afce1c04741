/*
 * Represents one additional-information entry attached to a control document position, keyed by
 * DKPOZINF_ID and linked by DKPOZ_ID. BaseDokMagInfoDodatk holds the shared type id, name,
 * description, type code, required flag, text value and extra data in its INF_ fields.
 * getContentValues maps those INF_ fields back to DKPOZINF_ column names, together with this
 * class's own keys and timestamp.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.Tools;

public class DokKontrolPozInf extends BaseDokMagInfoDodatk {

    public int DKPOZINF_ID;
    public int DKPOZ_ID;
    public Date DKPOZINF_DTU;
    public String ID_WARTOSCI_INF_POZ_PRZ;

    public DokKontrolPozInf(int DKPOZINF_ID, int DKPOZ_ID,  Date DKPOZINF_DTU, String ID_TYPU_INF_POZ_PRZ,
                                 String DKPOZINF_NAZWA,String DKPOZINF_OPIS, String DKPOZINF_TYP,
                                 boolean DKPOZINF_WYMAGANY, String DKPOZINF_WARTOSC_TEKST,  String ID_WARTOSCI_INF_POZ_PRZ, String DKPOZINF_DANE_EX)
    {
        // The argument order must match the base constructor, which takes type id, name,
        // description, type, required flag, text value and extra data.
        super(ID_TYPU_INF_POZ_PRZ,DKPOZINF_NAZWA,DKPOZINF_OPIS,DKPOZINF_TYP,DKPOZINF_WYMAGANY,DKPOZINF_WARTOSC_TEKST,DKPOZINF_DANE_EX);
        this.DKPOZINF_ID=DKPOZINF_ID;
        this.DKPOZ_ID=DKPOZ_ID;
        this.DKPOZINF_DTU=DKPOZINF_DTU;
        this.ID_WARTOSCI_INF_POZ_PRZ=ID_WARTOSCI_INF_POZ_PRZ;
    }

    @Override
    public String toString()
    {
        // For example, id 7 and name "Serial" give "7,Serial".
        return String.format("%s,%s", this.DKPOZINF_ID, this.INF_NAZWA);
    }

    public ContentValues getContentValues()
    {
        ContentValues cv = new ContentValues();

        cv.put("DKPOZINF_ID",this.DKPOZINF_ID);
        cv.put("DKPOZ_ID",this.DKPOZ_ID);
        // Written as text via Tools.dateTimeToString, the same conversion used for the other dates
        // in this package.
        cv.put("DKPOZINF_DTU", Tools.dateTimeToString(this.DKPOZINF_DTU));
        cv.put("ID_TYPU_INF_POZ_PRZ",this.INF_ID_TYPU_INF);
        cv.put("DKPOZINF_NAZWA",this.INF_NAZWA);
        cv.put("DKPOZINF_OPIS",this.INF_OPIS);
        cv.put("DKPOZINF_TYP", this.INF_TYP);
        cv.put("DKPOZINF_WYMAGANY",this.INF_WYMAGANY);
        cv.put("DKPOZINF_WARTOSC_TEKST", this.INF_WARTOSC_TEKST);
        cv.put("ID_WARTOSCI_INF_POZ_PRZ", this.ID_WARTOSCI_INF_POZ_PRZ);
        cv.put("DKPOZINF_DANE_EX", this.INF_DANE_EX);

        return cv;
    }
}
