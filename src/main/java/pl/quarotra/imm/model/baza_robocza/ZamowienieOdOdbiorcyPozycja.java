/*
 * Holds one order item row, tied to its header by ZOO_ID and identified by ZOO_POZ_ID, which
 * ZamowienieOdOdbiorcyFull.find and the batches' ZOO_POZ_ID refer to. Most fields are Strings,
 * even quantity, price, discount and VAT rate. Only ILOSC_ZAM and ILOSC_ZLICZONA are BigDecimal,
 * and ZWER is an int. Rows come in through GetObjectFromCursor and go out through
 * getContentValues, with the decimal quantities crossing SQLite as doubles. getContentValues
 * writes ZOO_ID but not ZOO_POZ_ID.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.Tools;

public class ZamowienieOdOdbiorcyPozycja implements Serializable {

    public long ZOO_POZ_ID;                         //ID pozycji zamówienia
    public long ZOO_ID;                             //ID zamówienia
    public String ALT_ZAM_ODB_POZ;                  //Klucz alternatywny pozycji zamówienia
    public String ID_TOWARU;
    public String SYMBOL;
    public String KOD_KRESKOWY;
    /**
     * ILOSC, like ILOSC_ZREAL, is text and separate from the numeric ILOSC_ZAM. Nothing here keeps
     * the text and numeric quantities in step.
     */
    public String ILOSC;
    public String CENA;
    public String UPUST;
    public String SYMBOL_JED;
    public String ILOSC_ZREAL;
    public String DATA_PLANOWANA;
    public String SYMBOL_TOWARU;
    public String NAZWA_TOWARU;
    public String STAWKA_VAT;
    public String TERMIN_ODBIORU;
    public String ID_GRUPY_CEN;
    public String CENA_PO_UPUSCIE;
    /**
     * These two are the only decimal fields. In memory they are BigDecimal, but they are stored as
     * doubles.
     */
    public BigDecimal ILOSC_ZAM;
    public BigDecimal ILOSC_ZLICZONA;
    /**
     * Read with getInt, written as an int and defaulting to 0, with no range check in this class.
     */
    public int ZWER;

    /**
     * Gives both ids and ZWER the value 0, each of the 16 String fields an empty string and both
     * decimal quantities BigDecimal.ZERO.
     */
    public ZamowienieOdOdbiorcyPozycja(){
        this(0,0,"","","","","","","","","","","","","","","","",BigDecimal.ZERO,BigDecimal.ZERO,0);
    }

    /**
     * The parameters are positional in field order, and GetObjectFromCursor calls them in that
     * same order. With 16 Strings in a row, swapping two adjacent columns still compiles but
     * silently moves data into the wrong fields.
     */
    public ZamowienieOdOdbiorcyPozycja(
        long ZOO_POZ_ID,
        long ZOO_ID,
        String ALT_ZAM_ODB_POZ,
        String ID_TOWARU,
        String SYMBOL,
        String KOD_KRESKOWY,
        String ILOSC,
        String CENA,
        String UPUST,
        String SYMBOL_JED,
        String ILOSC_ZREAL,
        String DATA_PLANOWANA,
        String SYMBOL_TOWARU,
        String NAZWA_TOWARU,
        String STAWKA_VAT,
        String TERMIN_ODBIORU,
        String ID_GRUPY_CEN,
        String CENA_PO_UPUSCIE,
        BigDecimal ILOSC_ZAM,
        BigDecimal ILOSC_ZLICZONA,
        int ZWER
    ){

        this.ZOO_POZ_ID = ZOO_POZ_ID;
        this.ZOO_ID = ZOO_ID;
        this.ALT_ZAM_ODB_POZ = ALT_ZAM_ODB_POZ;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.ILOSC = ILOSC;
        this.CENA = CENA;
        this.UPUST = UPUST;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC_ZREAL = ILOSC_ZREAL;
        this.DATA_PLANOWANA = DATA_PLANOWANA;
        this.SYMBOL_TOWARU = SYMBOL_TOWARU;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.STAWKA_VAT = STAWKA_VAT;
        this.TERMIN_ODBIORU = TERMIN_ODBIORU;
        this.ID_GRUPY_CEN = ID_GRUPY_CEN;
        this.CENA_PO_UPUSCIE = CENA_PO_UPUSCIE;
        this.ILOSC_ZAM = ILOSC_ZAM;
        this.ILOSC_ZLICZONA = ILOSC_ZLICZONA;
        this.ZWER = ZWER;
    }

    /**
     * The cursor must sit on a row that holds all 21 named columns, and it is left open and
     * unmoved. Columns are looked up by name, so the query's column order does not matter.
     * BigDecimal.valueOf(getDouble) turns a stored 3.5 into 3.5 through Double.toString, keeping
     * the short decimal form.
     */
    public static ZamowienieOdOdbiorcyPozycja GetObjectFromCursor(Cursor cursor){
        return new ZamowienieOdOdbiorcyPozycja(
            cursor.getLong(cursor.getColumnIndex("ZOO_POZ_ID")),
            cursor.getLong(cursor.getColumnIndex("ZOO_ID")),
            cursor.getString(cursor.getColumnIndex("ALT_ZAM_ODB_POZ")),
            cursor.getString(cursor.getColumnIndex("ID_TOWARU")),
            cursor.getString(cursor.getColumnIndex("SYMBOL")),
            cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
            cursor.getString(cursor.getColumnIndex("ILOSC")),
            cursor.getString(cursor.getColumnIndex("CENA")),
            cursor.getString(cursor.getColumnIndex("UPUST")),
            cursor.getString(cursor.getColumnIndex("SYMBOL_JED")),
            cursor.getString(cursor.getColumnIndex("ILOSC_ZREAL")),
            cursor.getString(cursor.getColumnIndex("DATA_PLANOWANA")),
            cursor.getString(cursor.getColumnIndex("SYMBOL_TOWARU")),
            cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU")),
            cursor.getString(cursor.getColumnIndex("STAWKA_VAT")),
            cursor.getString(cursor.getColumnIndex("TERMIN_ODBIORU")),
            cursor.getString(cursor.getColumnIndex("ID_GRUPY_CEN")),
            cursor.getString(cursor.getColumnIndex("CENA_PO_UPUSCIE")),
            BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ILOSC_ZAM"))),
            BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ILOSC_ZLICZONA"))),
            cursor.getInt(cursor.getColumnIndex("ZWER"))
        );
    }

    /**
     * Writes 20 columns, leaving ZOO_POZ_ID out so the caller handles the item id. ZOO_ID is
     * included, which keeps the item tied to its header order on insert and update.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("ZOO_ID", this.ZOO_ID);
        cv.put("ALT_ZAM_ODB_POZ", this.ALT_ZAM_ODB_POZ);
        cv.put("ID_TOWARU", this.ID_TOWARU);
        cv.put("SYMBOL", this.SYMBOL);
        cv.put("KOD_KRESKOWY", this.KOD_KRESKOWY);
        cv.put("ILOSC", this.ILOSC);
        cv.put("CENA", this.CENA);
        cv.put("UPUST", this.UPUST);
        cv.put("SYMBOL_JED", this.SYMBOL_JED);
        cv.put("ILOSC_ZREAL", this.ILOSC_ZREAL);
        cv.put("DATA_PLANOWANA", this.DATA_PLANOWANA);
        cv.put("SYMBOL_TOWARU", this.SYMBOL_TOWARU);
        cv.put("NAZWA_TOWARU", this.NAZWA_TOWARU);
        cv.put("STAWKA_VAT", this.STAWKA_VAT);
        cv.put("TERMIN_ODBIORU", this.TERMIN_ODBIORU);
        cv.put("ID_GRUPY_CEN", this.ID_GRUPY_CEN);
        cv.put("CENA_PO_UPUSCIE", this.CENA_PO_UPUSCIE);
        // Both quantities pass through Tools.getBigDecimal and doubleValue, so BigDecimal
        // precision beyond a double is lost on write and does not come back on the next read.
        cv.put("ILOSC_ZAM", Tools.getBigDecimal(this.ILOSC_ZAM).doubleValue());
        cv.put("ILOSC_ZLICZONA", Tools.getBigDecimal(this.ILOSC_ZLICZONA).doubleValue());
        cv.put("ZWER", this.ZWER);
        return cv;
    }

}
