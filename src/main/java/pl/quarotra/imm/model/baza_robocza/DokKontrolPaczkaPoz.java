/*
 * Links a package (DKPACZ_ID) to a document position (DKPOZ_ID) with a counted quantity. A nested
 * list type groups such links.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DokKontrolPaczkaPoz
{
    public int DKPACZPOZ_ID;
    public int DKPACZ_ID;
    public int DKPOZ_ID;
    public BigDecimal ILOSC_ZLICZONA;

    public DokKontrolPaczkaPoz(int DKPACZPOZ_ID, int DKPACZ_ID, int DKPOZ_ID, BigDecimal ILOSC_ZLICZONA)
    {
        this.DKPACZPOZ_ID = DKPACZPOZ_ID;
        this.DKPACZ_ID = DKPACZ_ID;
        this.DKPOZ_ID = DKPOZ_ID;
        this.ILOSC_ZLICZONA = ILOSC_ZLICZONA;
    }

    public String toString()
    {
        // DKPACZ_ID is left out of this text. ILOSC_ZLICZONA must be non-null, and toPlainString
        // keeps it out of exponent form, so id 3, position 8 and quantity 2.500 give "3,8,2.500".
        return String.format("%s,%s,%s",Integer.toString(DKPACZPOZ_ID), Integer.toString(DKPOZ_ID),this.ILOSC_ZLICZONA.toPlainString());
    }
    public ContentValues getContentValues()
    {
        ContentValues ret = new ContentValues();
        return ret;
    }

    /**
     * A named ArrayList type that adds no members of its own.
     */
    public static class DokKontrolPaczkaPozLista extends ArrayList<DokKontrolPaczkaPoz>
    {

    }
}
