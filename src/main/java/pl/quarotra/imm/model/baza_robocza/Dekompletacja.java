/*
 * Maps one row of a local SQLite table to an object and back, describing an item, its quantity and
 * unit, the document and warehouse it belongs to, and its send status. GetObjectFromCursor reads
 * the current cursor row by column name, and getContentValues writes the same column names for
 * insert or update. Dates go through Tools as text, and the quantity is stored as text and parsed
 * by BigDecUtils.Nowy3MPP. The send flag is stored as an integer that reads back as true only when
 * it is 1.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class Dekompletacja extends KompletDekompletBase {
    public int DEKOMPLETACJA_ID;
    public Date DEKOMPLETACJA_DTU;
    public String ALT_DOK_MAG;
    public String NR_DOKUMENTU;
    public String ID_MAGAZYNU;
    public String ID_TOWARU;
    public String NAZWA_TOWARU;
    public String SYMBOL;
    public String KOD_KRESKOWY;
    public String SYMBOL_JED;
    public BigDecimal ILOSC;
    public int ID_UZYTKOWNIKA;
    public int PROB_WYSLANIA;
    public boolean CZY_WYSLANO_DO_IHURT;
    public String BLAD_WYSYLANIA;

    public Dekompletacja(
            int          DEKOMPLETACJA_ID, Date DEKOMPLETACJA_DTU,
            String       ALT_DOK_MAG, String NR_DOKUMENTU, String ID_MAGAZYNU,
            String       ID_TOWARU, String NAZWA_TOWARU, String SYMBOL,
            String       KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC,
            int          ID_UZYTKOWNIKA,  int PROB_WYSLANIA, boolean CZY_WYSLANO_DO_IHURT,
            String       BLAD_WYSYLANIA
    )
    {
        // The base constructor gets the id, the date, the two document fields and a fixed false;
        // the assignments below set this class's own fields regardless of what the base keeps.
        super(DEKOMPLETACJA_ID, DEKOMPLETACJA_DTU, ALT_DOK_MAG, NR_DOKUMENTU, false);
        this.DEKOMPLETACJA_ID = DEKOMPLETACJA_ID;
        this.DEKOMPLETACJA_DTU = DEKOMPLETACJA_DTU;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_TOWARU = ID_TOWARU;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL = SYMBOL;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC = ILOSC;
        this.ID_UZYTKOWNIKA = ID_UZYTKOWNIKA;
        this.PROB_WYSLANIA = PROB_WYSLANIA;
        this.CZY_WYSLANO_DO_IHURT = CZY_WYSLANO_DO_IHURT;
        this.BLAD_WYSYLANIA = BLAD_WYSYLANIA;
    }

    /**
     * The cursor must already be positioned on a row. Each column is found by name, so the query
     * must select every column listed here; Android's getColumnIndex returns -1 for a missing
     * column, and reading index -1 throws.
     */
    public static Dekompletacja GetObjectFromCursor(Cursor cursor)
    {
        return new Dekompletacja(
                cursor.getInt(cursor.getColumnIndex("DEKOMPLETACJA_ID")),
                Tools.stringToDate(cursor.getString(cursor.getColumnIndex("DEKOMPLETACJA_DTU"))),
                
                cursor.getString(cursor.getColumnIndex("ALT_DOK_MAG")),
                cursor.getString(cursor.getColumnIndex("NR_DOKUMENTU")),
                cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU")),
                cursor.getString(cursor.getColumnIndex("ID_TOWARU")),
                
                cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU")),
                cursor.getString(cursor.getColumnIndex("SYMBOL")),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                cursor.getString(cursor.getColumnIndex("SYMBOL_JED")),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC"))),

                cursor.getInt(cursor.getColumnIndex("ID_UZYTKOWNIKA")),
                cursor.getInt(cursor.getColumnIndex("PROB_WYSLANIA")),
                cursor.getInt(cursor.getColumnIndex("CZY_WYSLANO_DO_IHURT")) == 1,
                cursor.getString(cursor.getColumnIndex("BLAD_WYSYLANIA"))
        );
    }

    /**
     * ret starts empty, so the format always yields a leading comma followed by the base text:
     * with a base string of "7,X" the result is ",7,X".
     */
    public String toString()
    {
        String ret = "";
        String format = "%s,%s";

        ret = String.format(format,
                ret,
                super.toString()
        );
        return ret;
    }

    /**
     * Keys match the column names read in GetObjectFromCursor, so an object written here can be
     * rebuilt from the same row.
     */
    public ContentValues getContentValues()
    {
        ContentValues ret = new ContentValues();
        ret.put("DEKOMPLETACJA_ID", this.DEKOMPLETACJA_ID);
        ret.put("DEKOMPLETACJA_DTU", Tools.dateTimeToString(this.DEKOMPLETACJA_DTU));
        ret.put("ALT_DOK_MAG", this.ALT_DOK_MAG);
        ret.put("NR_DOKUMENTU", this.NR_DOKUMENTU);

        ret.put("ID_MAGAZYNU", this.ID_MAGAZYNU);
        ret.put("ID_TOWARU", this.ID_TOWARU);
        ret.put("NAZWA_TOWARU", this.NAZWA_TOWARU);
        
        ret.put("SYMBOL", this.SYMBOL);
        ret.put("KOD_KRESKOWY", this.KOD_KRESKOWY);
        ret.put("SYMBOL_JED", this.SYMBOL_JED);

        // ILOSC must not be null. toString is used rather than toPlainString, so a value with a
        // negative scale such as 1E+3 is written in exponent form, and that text is what Nowy3MPP
        // later parses.
        ret.put("ILOSC", this.ILOSC.toString());
        ret.put("ID_UZYTKOWNIKA", this.ID_UZYTKOWNIKA);
        ret.put("PROB_WYSLANIA", this.PROB_WYSLANIA);

        // A Boolean put into ContentValues is stored by SQLite as 1 or 0, which matches the == 1
        // test in GetObjectFromCursor.
        ret.put("CZY_WYSLANO_DO_IHURT", this.CZY_WYSLANO_DO_IHURT);
        ret.put("BLAD_WYSYLANIA", this.BLAD_WYSYLANIA);

        return ret;
    }
}
