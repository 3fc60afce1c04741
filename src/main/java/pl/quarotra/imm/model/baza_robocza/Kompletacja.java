/*
 * Represents one completion record and converts it between an Android Cursor row and
 * ContentValues, using the same column names in both directions. GetObjectFromCursor reads each
 * column by name and passes the values to the constructor. getContentValues writes the fields back
 * under those names. The constructor also hands the id, date and two document references to the
 * base class with the flag set to true, so CzyKompletacja always returns true for this type.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.BigDecUtils;

/**
 * Obiekt reprezentuje dokumenty kompletacji wyrobów w programie.
 */

public class Kompletacja extends KompletDekompletBase {
    public int KOMPLETACJA_ID;

    public Date KOMPLETACJA_DTU;

    /**
     * Hides the base class's final field of the same name; both start with the same constructor
     * argument, but a later assignment here does not change what getALT_DOK_MAG returns.
     */
    public String ALT_DOK_MAG;

    /**
     * Hides the base field like ALT_DOK_MAG above; getNR_DOKUMENTU keeps returning the value given
     * at construction.
     */
    public String NR_DOKUMENTU;

    public String ID_MAGAZYNU_KOMPLETU;

    public String ID_MAGAZYNU_SKLADNIKOW;

    public String ID_TOWARU;

    public String NAZWA_TOWARU;

    public String SYMBOL;

    public String KOD_KRESKOWY;

    public String SYMBOL_JED;

    /**
     * May be null; getContentValues then stores null instead of calling toString.
     */
    public BigDecimal ILOSC;

    /**
     * Integer rather than int so a NULL column stays null; GetObjectFromCursor checks isNull
     * before reading the number.
     */
    public Integer ID_UZYTKOWNIKA;

    public int PROB_WYSLANIA;

    /**
     * Read from the cursor as true only when the column equals 1, so any other stored number, such
     * as 2, becomes false.
     */
    public boolean CZY_WYSLANO_DO_IHURT;

    /** Informacja zwrotna z hurtowni */
    public String BLAD_WYSYLANIA;


    public String NR_SERII;

    public Kompletacja(
            int KOMPLETACJA_ID,
            Date KOMPLETACJA_DTU,
            String ALT_DOK_MAG,
            String NR_DOKUMENTU,
            String ID_MAGAZYNU_KOMPLETU,
            String ID_MAGAZYNU_SKLADNIKOW,
            String ID_TOWARU,
            String NAZWA_TOWARU,
            String SYMBOL,
            String KOD_KRESKOWY,
            String SYMBOL_JED,
            BigDecimal ILOSC,
            Integer ID_UZYTKOWNIKA,
            int PROB_WYSLANIA,
            boolean CZY_WYSLANO_DO_IHURT,
            String BLAD_WYSYLANIA,
            String NR_SERII) {

        // The completion id and date become the base KOMPL_DEKOMPL_ID and KOMPL_DEKOMPL_DTU, and
        // the literal true fixes the record's kind.
        super(KOMPLETACJA_ID, KOMPLETACJA_DTU, ALT_DOK_MAG, NR_DOKUMENTU, true);

        this.KOMPLETACJA_ID = KOMPLETACJA_ID;
        this.KOMPLETACJA_DTU = KOMPLETACJA_DTU;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.ID_MAGAZYNU_KOMPLETU = ID_MAGAZYNU_KOMPLETU;
        this.ID_MAGAZYNU_SKLADNIKOW = ID_MAGAZYNU_SKLADNIKOW;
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
        this.NR_SERII = NR_SERII;
    }

    /**
     * Call with the cursor positioned on a row; columns are located by name, so their order in the
     * query does not matter. The quantity text is converted through BigDecUtils.Nowy3MPP, and the
     * date through Tools.stringToDate.
     */
    public static Kompletacja GetObjectFromCursor(Cursor cursor) {
        return new Kompletacja(
                cursor.getInt(cursor.getColumnIndex("KOMPLETACJA_ID")),
                Tools.stringToDate(cursor.getString(cursor.getColumnIndex("KOMPLETACJA_DTU"))),
                cursor.getString(cursor.getColumnIndex("ALT_DOK_MAG")),
                cursor.getString(cursor.getColumnIndex("NR_DOKUMENTU")),
                cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU_KOMPLETU")),
                cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU_SKLADNIKOW")),
                cursor.getString(cursor.getColumnIndex("ID_TOWARU")),
                cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU")),
                cursor.getString(cursor.getColumnIndex("SYMBOL")),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                cursor.getString(cursor.getColumnIndex("SYMBOL_JED")),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC"))),
                cursor.isNull(cursor.getColumnIndex("ID_UZYTKOWNIKA")) ? null : (Integer) cursor.getInt(cursor.getColumnIndex("ID_UZYTKOWNIKA")),
                cursor.getInt(cursor.getColumnIndex("PROB_WYSLANIA")),
                cursor.getInt(cursor.getColumnIndex("CZY_WYSLANO_DO_IHURT")) == 1,
                cursor.getString(cursor.getColumnIndex("BLAD_WYSYLANIA")),
                cursor.getString(cursor.getColumnIndex("NR_SERII"))
        );
    }

    /**
     * super.toString() is the base version, which already yields a leading comma, so the result
     * looks like ",,ClassName@hash".
     */
    @Override
    public String toString() {
        return String.format("%s,%s", "", super.toString());
    }

    /**
     * Keys match the column names read by GetObjectFromCursor; the date goes through
     * Tools.dateTimeToString, and the boolean is stored by SQLite as 1 or 0, which the reader
     * turns back into true or false.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("KOMPLETACJA_ID", KOMPLETACJA_ID);
        contentValues.put("KOMPLETACJA_DTU", Tools.dateTimeToString(KOMPLETACJA_DTU));
        contentValues.put("ALT_DOK_MAG", ALT_DOK_MAG);
        contentValues.put("NR_DOKUMENTU", NR_DOKUMENTU);
        contentValues.put("ID_MAGAZYNU_KOMPLETU", ID_MAGAZYNU_KOMPLETU);
        contentValues.put("ID_MAGAZYNU_SKLADNIKOW", ID_MAGAZYNU_SKLADNIKOW);
        contentValues.put("ID_TOWARU", ID_TOWARU);
        contentValues.put("NAZWA_TOWARU", NAZWA_TOWARU);
        contentValues.put("SYMBOL", SYMBOL);
        contentValues.put("KOD_KRESKOWY", KOD_KRESKOWY);
        contentValues.put("SYMBOL_JED", SYMBOL_JED);
        contentValues.put("ILOSC", ILOSC != null ? this.ILOSC.toString() : null);
        contentValues.put("ID_UZYTKOWNIKA", ID_UZYTKOWNIKA);
        contentValues.put("PROB_WYSLANIA", PROB_WYSLANIA);
        contentValues.put("CZY_WYSLANO_DO_IHURT", CZY_WYSLANO_DO_IHURT);
        contentValues.put("BLAD_WYSYLANIA", BLAD_WYSYLANIA); //komunikat o błędzie bądź null
        contentValues.put("NR_SERII", NR_SERII);
        return contentValues;
    }
}
