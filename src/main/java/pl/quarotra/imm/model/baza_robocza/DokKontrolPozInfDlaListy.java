/*
 * Variant of the position info entry that uses boxed keys and a boxed required flag, so its ids
 * and flag can be null. It also carries a SIDDPPT_ID. Its column mapping matches DokKontrolPozInf
 * through the shared BaseDokMagInfoDodatk fields, and SIDDPPT_ID is kept in memory only, since
 * getContentValues does not write it.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.util.Date;

import pl.quarotra.imm.Tools;

public class DokKontrolPozInfDlaListy  extends BaseDokMagInfoDodatk {

    public Integer DKPOZINF_ID;
    public Integer DKPOZ_ID;
    public Date DKPOZINF_DTU;
    public String ID_WARTOSCI_INF_POZ_PRZ;
    public Integer SIDDPPT_ID;

    public DokKontrolPozInfDlaListy(Integer DKPOZINF_ID, Integer DKPOZ_ID, Date DKPOZINF_DTU, Integer SIDDPPT_ID,  String ID_TYPU_INF_POZ_PRZ,
                          String DKPOZINF_NAZWA, String DKPOZINF_OPIS, String DKPOZINF_TYP,
                          Boolean DKPOZINF_WYMAGANY,  String DKPOZINF_WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ, String DKPOZINF_DANE_EX)
    {
        // The Boolean required flag is passed to the base constructor as it stands.
        super(ID_TYPU_INF_POZ_PRZ, DKPOZINF_NAZWA, DKPOZINF_OPIS, DKPOZINF_TYP, DKPOZINF_WYMAGANY, DKPOZINF_WARTOSC_TEKST, DKPOZINF_DANE_EX);
        this.DKPOZINF_ID=DKPOZINF_ID;
        this.DKPOZ_ID=DKPOZ_ID;
        this.DKPOZINF_DTU=DKPOZINF_DTU;
        this.ID_WARTOSCI_INF_POZ_PRZ=ID_WARTOSCI_INF_POZ_PRZ;
        this.SIDDPPT_ID=SIDDPPT_ID;
    }
    @Override
    public String toString()
    {
        // Prefixes the base text with an empty value and a comma, so a base string "X" becomes
        // ",X".
        return String.format("%s,%s","", super.toString());
    }

    public ContentValues getContentValues()
    {
        ContentValues cv = new ContentValues();

        // A null DKPOZINF_ID or DKPOZ_ID is put into the values as null.
        cv.put("DKPOZINF_ID",this.DKPOZINF_ID);
        cv.put("DKPOZ_ID",this.DKPOZ_ID);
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
