/*
 * Holds one document position with its amounts as BigDecimal and stores them as plain decimal
 * text, so no amount passes through double. Its child rows, the storage-address quantities and the
 * additional information, are fetched by this position's DMPOZ_ID through the
 * DBRoboczaSQLOpenHelper2 passed in; the lists are not kept in the object.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.wspolne.BigDecUtils;

/** Position of a warehouse document (table DOK_MAG_POZ, columns BazaRoboczaDBSchema.TblDokMagPoz). */
public class DokMagPoz implements Serializable {
    public int DMPOZ_ID;
    public int DM_ID;
    public String ID_PARTII;
    public String ID_TOWARU;
    public String SYMBOL;
    public String NAZWA_TOWARU;
    public String KOD_KRESKOWY;
    public String SYMBOL_JED;
    public BigDecimal ILOSC;
    public BigDecimal STAWKA_VAT;
    public BigDecimal CENA;
    public BigDecimal UPUST;

    /**
     * Fields are taken as given, and any amount may be null.
     */
    public DokMagPoz(int DMPOZ_ID, int DM_ID, String ID_PARTII, String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU,
                     String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC, BigDecimal STAWKA_VAT, BigDecimal CENA, BigDecimal UPUST) {
        this.DMPOZ_ID = DMPOZ_ID;
        this.DM_ID = DM_ID;
        this.ID_PARTII = ID_PARTII;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC = ILOSC;
        this.STAWKA_VAT = STAWKA_VAT;
        this.CENA = CENA;
        this.UPUST = UPUST;
    }

    /** The numbers as the database gives them in text; empty or unreadable text gives null. */
    public DokMagPoz(int DMPOZ_ID, int DM_ID, String ID_PARTII, String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU,
                     String KOD_KRESKOWY, String SYMBOL_JED, String ILOSC, String STAWKA_VAT, String CENA, String UPUST) {
        this(DMPOZ_ID, DM_ID, ID_PARTII, ID_TOWARU, SYMBOL, NAZWA_TOWARU, KOD_KRESKOWY, SYMBOL_JED,
                BigDecUtils.SafeNewBigDecimal(ILOSC), BigDecUtils.SafeNewBigDecimal(STAWKA_VAT),
                BigDecUtils.SafeNewBigDecimal(CENA), BigDecUtils.SafeNewBigDecimal(UPUST));
    }

    /**
     * The query uses DMPOZ_ID, so that field must hold the id under which the child rows were
     * saved.
     */
    public List<DokMagPozMws> getMWSList(DBRoboczaSQLOpenHelper2 bazaRobocza) {
        return bazaRobocza.DokMagPozMwsArrayList(DMPOZ_ID);
    }

    public List<DokMagPozInf> getINFOList(DBRoboczaSQLOpenHelper2 bazaRobocza) {
        return bazaRobocza.DokMagPozInfArrayList(DMPOZ_ID);
    }

    /**
     * DMPOZ_ID is put even when it is 0, unlike DokMagPozMws, which leaves out an id of 0 or less.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("DMPOZ_ID", DMPOZ_ID);
        cv.put("DM_ID", DM_ID);
        cv.put("ID_PARTII", ID_PARTII);
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("SYMBOL", SYMBOL);
        cv.put("NAZWA_TOWARU", NAZWA_TOWARU);
        cv.put("KOD_KRESKOWY", KOD_KRESKOWY);
        cv.put("SYMBOL_JED", SYMBOL_JED);
        // toPlainString avoids exponent form and keeps the scale, so 1E+3 is stored as "1000" and
        // 2.500 as "2.500"; a null amount stays SQL NULL.
        cv.put("ILOSC", ILOSC == null ? null : ILOSC.toPlainString());
        cv.put("STAWKA_VAT", STAWKA_VAT == null ? null : STAWKA_VAT.toPlainString());
        cv.put("CENA", CENA == null ? null : CENA.toPlainString());
        cv.put("UPUST", UPUST == null ? null : UPUST.toPlainString());
        return cv;
    }
}
