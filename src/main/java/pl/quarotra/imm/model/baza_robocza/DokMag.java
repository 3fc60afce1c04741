/*
 * Holds one row of the warehouse-document table in public fields and moves it between the database
 * and memory. GetObjectFromCursor builds an object from the cursor's current row, and
 * getContentValues gives the values for an insert or update; both use the same column names. Dates
 * travel through Tools as "yyyy-MM-dd HH:mm:ss" text, and booleans travel as integers that read
 * back as true only for 1. A date keeps whole seconds only, because the text form has no smaller
 * unit.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Warehouse document of the working database (table DOK_MAG, columns BazaRoboczaDBSchema.TblDokMag).
 * DM_STATUS is "N" while it is edited and "Z" once confirmed.
 */
public class DokMag implements Serializable {
    /**
     * Integer, not int, so an unsaved or unknown id can be null; getContentValues passes that null
     * on as it is.
     */
    public Integer DM_ID;
    /**
     * The three Date fields (this one, DM_KONTROLA_DT_POB and DATA_WYSTAWIENIA) may be null. A
     * NULL column reads back as null, because Tools.stringToDateTime returns null for empty or
     * null text.
     */
    public Date DM_DTU;
    /**
     * Boolean flags are stored through ContentValues as 1 or 0 and read back as value == 1.
     */
    public boolean DM_CZY_KONTROLA;
    public Date DM_KONTROLA_DT_POB;
    public String DM_KONTROLA_STATUS;
    public String DM_STATUS;
    public String SYMBOL_KWITU;
    public String OPERACJA;
    public boolean CZY_PRZESUNIECIE;
    public String ODBIORCA_DOKUMENTU;
    /**
     * NR_DOK, ROK and PROB_WYSLANIA are primitive ints, so they cannot hold null.
     */
    public int NR_DOK;
    public int ROK;
    public String ALT_DOK_MAG;
    public String NUMER_DOK_MAG;
    public Date DATA_WYSTAWIENIA;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_DEST;
    public String ID_KONTRAHENTA;
    public String SYMBOL;
    public String NAZWA_PELNA;
    public String SYMBOL_TRANSP;
    public String ID_STATUSU_LOG;
    public String BRUTTO_NETTO;
    public boolean CZY_WYSLANO_DO_IHURT;
    public int PROB_WYSLANIA;
    public String BLAD_WYSYLANIA;

    public DokMag(Integer DM_ID, Date DM_DTU, boolean DM_CZY_KONTROLA, Date DM_KONTROLA_DT_POB,
                  String DM_KONTROLA_STATUS, String DM_STATUS, String SYMBOL_KWITU,
                  String OPERACJA, boolean CZY_PRZESUNIECIE, String ODBIORCA_DOKUMENTU,
                  int NR_DOK, int ROK, String ALT_DOK_MAG, String NUMER_DOK_MAG,
                  Date DATA_WYSTAWIENIA, String ID_MAGAZYNU, String ID_MAGAZYNU_DEST,
                  String ID_KONTRAHENTA, String SYMBOL, String NAZWA_PELNA,
                  String SYMBOL_TRANSP, String ID_STATUSU_LOG, String BRUTTO_NETTO,
                  boolean CZY_WYSLANO_DO_IHURT, int PROB_WYSLANIA, String BLAD_WYSYLANIA) {
        this.DM_ID = DM_ID;
        this.DM_DTU = DM_DTU;
        this.DM_CZY_KONTROLA = DM_CZY_KONTROLA;
        this.DM_KONTROLA_DT_POB = DM_KONTROLA_DT_POB;
        this.DM_KONTROLA_STATUS = DM_KONTROLA_STATUS;
        this.DM_STATUS = DM_STATUS;
        this.SYMBOL_KWITU = SYMBOL_KWITU;
        this.OPERACJA = OPERACJA;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
        this.NR_DOK = NR_DOK;
        this.ROK = ROK;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NUMER_DOK_MAG = NUMER_DOK_MAG;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_DEST = ID_MAGAZYNU_DEST;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA;
        this.SYMBOL = SYMBOL;
        this.NAZWA_PELNA = NAZWA_PELNA;
        this.SYMBOL_TRANSP = SYMBOL_TRANSP;
        this.ID_STATUSU_LOG = ID_STATUSU_LOG;
        this.BRUTTO_NETTO = BRUTTO_NETTO;
        this.CZY_WYSLANO_DO_IHURT = CZY_WYSLANO_DO_IHURT;
        this.PROB_WYSLANIA = PROB_WYSLANIA;
        this.BLAD_WYSYLANIA = BLAD_WYSYLANIA;
    }

    /**
     * The constant comes first, so a null DM_STATUS gives false instead of an exception; only
     * exactly "Z" counts.
     */
    public boolean CzyZatwierdzony() {
        return "Z".equals(DM_STATUS);
    }

    /** Reads the current row; every column of TblDokMag.SQL_LISTA_KOLUMN must be selected. */
    public static DokMag GetObjectFromCursor(Cursor c) {
        // The arguments follow the constructor's parameter order, and each column is found by name
        // through getColumnIndex, so the cursor's column order does not matter. A date text with
        // no time part, such as one in yyyy-MM-dd form, is still read, as midnight, because
        // stringToDateTime falls back to the date form.
        return new DokMag(
                c.getInt(c.getColumnIndex("DM_ID")),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DM_DTU"))),
                c.getInt(c.getColumnIndex("DM_CZY_KONTROLA")) == 1,
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DM_KONTROLA_DT_POB"))),
                c.getString(c.getColumnIndex("DM_KONTROLA_STATUS")),
                c.getString(c.getColumnIndex("DM_STATUS")),
                c.getString(c.getColumnIndex("SYMBOL_KWITU")),
                c.getString(c.getColumnIndex("OPERACJA")),
                c.getInt(c.getColumnIndex("CZY_PRZESUNIECIE")) == 1,
                c.getString(c.getColumnIndex("ODBIORCA_DOKUMENTU")),
                c.getInt(c.getColumnIndex("NR_DOK")),
                c.getInt(c.getColumnIndex("ROK")),
                c.getString(c.getColumnIndex("ALT_DOK_MAG")),
                c.getString(c.getColumnIndex("NUMER_DOK_MAG")),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DATA_WYSTAWIENIA"))),
                c.getString(c.getColumnIndex("ID_MAGAZYNU")),
                c.getString(c.getColumnIndex("ID_MAGAZYNU_DEST")),
                c.getString(c.getColumnIndex("ID_KONTRAHENTA")),
                c.getString(c.getColumnIndex("SYMBOL")),
                c.getString(c.getColumnIndex("NAZWA_PELNA")),
                c.getString(c.getColumnIndex("SYMBOL_TRANSP")),
                c.getString(c.getColumnIndex("ID_STATUSU_LOG")),
                c.getString(c.getColumnIndex("BRUTTO_NETTO")),
                c.getInt(c.getColumnIndex("CZY_WYSLANO_DO_IHURT")) == 1,
                c.getInt(c.getColumnIndex("PROB_WYSLANIA")),
                c.getString(c.getColumnIndex("BLAD_WYSYLANIA")));
    }

    /**
     * Every field is put, DM_ID even when it is null, so an update with these values rewrites
     * every column of the row.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("DM_ID", DM_ID);
        // The explicit null check writes SQL NULL; Tools.dateTimeToString alone would turn a null
        // date into empty text.
        cv.put("DM_DTU", DM_DTU == null ? null : Tools.dateTimeToString(DM_DTU));
        // A boolean goes in as a Boolean, which SQLite keeps as 1 or 0, matching the == 1 read in
        // GetObjectFromCursor.
        cv.put("DM_CZY_KONTROLA", DM_CZY_KONTROLA);
        cv.put("DM_KONTROLA_DT_POB", DM_KONTROLA_DT_POB == null ? null : Tools.dateTimeToString(DM_KONTROLA_DT_POB));
        cv.put("DM_KONTROLA_STATUS", DM_KONTROLA_STATUS);
        cv.put("DM_STATUS", DM_STATUS);
        cv.put("SYMBOL_KWITU", SYMBOL_KWITU);
        cv.put("OPERACJA", OPERACJA);
        cv.put("CZY_PRZESUNIECIE", CZY_PRZESUNIECIE);
        cv.put("ODBIORCA_DOKUMENTU", ODBIORCA_DOKUMENTU);
        cv.put("NR_DOK", NR_DOK);
        cv.put("ROK", ROK);
        cv.put("ALT_DOK_MAG", ALT_DOK_MAG);
        cv.put("NUMER_DOK_MAG", NUMER_DOK_MAG);
        cv.put("DATA_WYSTAWIENIA", DATA_WYSTAWIENIA == null ? null : Tools.dateTimeToString(DATA_WYSTAWIENIA));
        cv.put("ID_MAGAZYNU", ID_MAGAZYNU);
        cv.put("ID_MAGAZYNU_DEST", ID_MAGAZYNU_DEST);
        cv.put("ID_KONTRAHENTA", ID_KONTRAHENTA);
        cv.put("SYMBOL", SYMBOL);
        cv.put("NAZWA_PELNA", NAZWA_PELNA);
        cv.put("SYMBOL_TRANSP", SYMBOL_TRANSP);
        cv.put("ID_STATUSU_LOG", ID_STATUSU_LOG);
        cv.put("BRUTTO_NETTO", BRUTTO_NETTO);
        cv.put("CZY_WYSLANO_DO_IHURT", CZY_WYSLANO_DO_IHURT);
        cv.put("PROB_WYSLANIA", PROB_WYSLANIA);
        cv.put("BLAD_WYSYLANIA", BLAD_WYSYLANIA);
        return cv;
    }
}
