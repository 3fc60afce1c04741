/*
 * A list of DokKontrolPozInf entries with a lookup by information type and text value.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;

public class DokKontrolPozInfos extends ArrayList<DokKontrolPozInf> {

    /**
     * Returns the first entry whose INF_ID_TYPU_INF and INF_WARTOSC_TEKST both match
     * case-insensitively, or null if none matches. A null or empty argument returns null without
     * scanning the list.
     */
    public DokKontrolPozInf CzyZawieraKodKreskowyPartii(String infIdTypInf, String infWartoscTekst)
    {
        if(TextUtils.isEmpty(infIdTypInf) || TextUtils.isEmpty(infWartoscTekst))
            return null;

        for(DokKontrolPozInf itm: this)
            if(infIdTypInf.equalsIgnoreCase(itm.INF_ID_TYPU_INF) && infWartoscTekst.equalsIgnoreCase(itm.INF_WARTOSC_TEKST))
                return itm;
        return null;
    }
}
