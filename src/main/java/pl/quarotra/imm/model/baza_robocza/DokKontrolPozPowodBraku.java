/*
 * Records one shortage reason for a control document position: which reason (ID_POWODU) and how
 * much is missing (ILOSC_BRAKU). Besides its own keys and timestamp, it carries DK_ID, LP,
 * ID_TOWARU and CZY_ILOSC_ULAM, which the cursor reader takes from the same row. getContentValues
 * writes only the five own columns, so those extra fields are for reading and formatting. The flag
 * only decides how ILOSC_BRAKU is formatted.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class DokKontrolPozPowodBraku implements Serializable
{
    public int DKPOZPB_ID;
    public int DKPOZ_ID;
    public int ID_POWODU;
    public BigDecimal ILOSC_BRAKU;
    public Date DKPOZPB_DTU;
    public int DK_ID;
    public int LP;
    public String ID_TOWARU;
    public boolean CZY_ILOSC_ULAM;

    public DokKontrolPozPowodBraku(int DKPOZPB_ID, int DKPOZ_ID, int ID_POWODU, BigDecimal ILOSC_BRAKU, Date DKPOZPB_DTU)
    {
        // The short form sets DK_ID and LP to 0, ID_TOWARU to null and CZY_ILOSC_ULAM to false.
        this(DKPOZPB_ID, DKPOZ_ID, ID_POWODU, ILOSC_BRAKU, DKPOZPB_DTU, 0, 0, null, false);
    }

    public DokKontrolPozPowodBraku(int DKPOZPB_ID, int DKPOZ_ID, int ID_POWODU, BigDecimal ILOSC_BRAKU, Date DKPOZPB_DTU,
                                   int DK_ID, int LP, String ID_TOWARU, boolean CZY_ILOSC_ULAM)
    {
        this.DKPOZPB_ID = DKPOZPB_ID;
        this.DKPOZ_ID = DKPOZ_ID;
        this.ID_POWODU = ID_POWODU;
        this.ILOSC_BRAKU = ILOSC_BRAKU;
        this.DKPOZPB_DTU = DKPOZPB_DTU;
        this.DK_ID = DK_ID;
        this.LP = LP;
        this.ID_TOWARU = ID_TOWARU;
        this.CZY_ILOSC_ULAM = CZY_ILOSC_ULAM;
    }

    public static DokKontrolPozPowodBraku DokKontrolPozPowodyBrakowFromCursor(Cursor c)
    {
        // The timestamp is passed as null, so objects read here have no DKPOZPB_DTU even if the
        // row holds one.
        DokKontrolPozPowodBraku braki = new DokKontrolPozPowodBraku(
                c.getInt(c.getColumnIndex("DKPOZPB_ID")),
                c.getInt(c.getColumnIndex("DKPOZ_ID")),
                c.getInt(c.getColumnIndex("ID_POWODU")),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC_BRAKU"))),
                null
        );

        // These columns must be present in the cursor next to the shortage columns, because they
        // are read by name.
        braki.DK_ID = c.getInt(c.getColumnIndex("DK_ID"));
        braki.LP = c.getInt(c.getColumnIndex("LP"));
        braki.ID_TOWARU = c.getString(c.getColumnIndex("ID_TOWARU"));
        // Only SQL NULL or "N" gives false here. Unlike DokKontrolPoz, a stored "0" reads as true.
        braki.CZY_ILOSC_ULAM = c.isNull(c.getColumnIndex("CZY_ILOSC_ULAM")) ? false : !c.getString(c.getColumnIndex("CZY_ILOSC_ULAM")).equals("N");

        return braki;
    }

    public ContentValues getContentValues()
    {
        ContentValues cv = new ContentValues();

        cv.put("DKPOZPB_ID", this.DKPOZPB_ID);
        cv.put("DKPOZ_ID",this.DKPOZ_ID);
        cv.put("ID_POWODU", this.ID_POWODU);
        // CZY_ILOSC_ULAM is used only to format the missing quantity and is itself not written.
        cv.put("ILOSC_BRAKU", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.ILOSC_BRAKU, this.CZY_ILOSC_ULAM));
        cv.put("DKPOZPB_DTU", Tools.dateTimeToString(this.DKPOZPB_DTU));

        return cv;
    }
}
