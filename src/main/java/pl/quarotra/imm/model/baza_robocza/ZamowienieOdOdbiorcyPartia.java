/*
 * Holds one batch row that belongs to an order item through ZOO_POZ_ID, with a position number,
 * text location fields and three quantities. The quantities are BigDecimal in memory but travel
 * through SQLite as doubles: they are read with getDouble and wrapped by BigDecimal.valueOf, and
 * written back through doubleValue. getContentValues leaves out ZOO_PAR_ID.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.Tools;

public class ZamowienieOdOdbiorcyPartia implements Serializable {

    public long ZOO_PAR_ID;                             //ID partii
    public long ZOO_POZ_ID;                             //ID pozycji zamówienia
    public int LP;
    public String ALT_DOK_POZ;
    public String NUMER_SERII;
    public String ID_MSC_SKLAD;
    public String ADRES_MWS;
    public BigDecimal MWS_ILOSC;
    public BigDecimal ILOSC_DO_WYDANIA;
    public BigDecimal ILOSC_PO_KONTROLI;

    /**
     * Gives both ids and LP the value 0, each String field an empty string and each quantity
     * BigDecimal.ZERO, so a new object has no null quantities.
     */
    public ZamowienieOdOdbiorcyPartia(){
        this(0,0,0,"","","","",BigDecimal.ZERO,BigDecimal.ZERO,BigDecimal.ZERO);
    }

    public ZamowienieOdOdbiorcyPartia(
        long ZOO_PAR_ID,
        long ZOO_POZ_ID,
        int LP,
        String ALT_DOK_POZ,
        String NUMER_SERII,
        String ID_MSC_SKLAD,
        String ADRES_MWS,
        BigDecimal MWS_ILOSC,
        BigDecimal ILOSC_DO_WYDANIA,
        BigDecimal ILOSC_PO_KONTROLI
    ){

        this.ZOO_PAR_ID = ZOO_PAR_ID;
        this.ZOO_POZ_ID = ZOO_POZ_ID;
        this.LP = LP;
        this.ALT_DOK_POZ = ALT_DOK_POZ;
        this.NUMER_SERII = NUMER_SERII;
        this.ID_MSC_SKLAD = ID_MSC_SKLAD;
        this.ADRES_MWS = ADRES_MWS;
        this.MWS_ILOSC = MWS_ILOSC;
        this.ILOSC_DO_WYDANIA = ILOSC_DO_WYDANIA;
        this.ILOSC_PO_KONTROLI = ILOSC_PO_KONTROLI;
    }

    /**
     * The cursor must sit on a row that holds every named column; it is neither moved nor closed.
     * BigDecimal.valueOf(double) goes through Double.toString, so a stored 2.5 becomes 2.5 and 0.1
     * becomes 0.1, not the long binary expansion that new BigDecimal(double) would give. Precision
     * is still limited to what a double can hold.
     */
    public static ZamowienieOdOdbiorcyPartia GetObjectFromCursor(Cursor cursor){
        return new ZamowienieOdOdbiorcyPartia(
            cursor.getLong(cursor.getColumnIndex("ZOO_PAR_ID")),
            cursor.getLong(cursor.getColumnIndex("ZOO_POZ_ID")),
            cursor.getInt(cursor.getColumnIndex("LP")),
            cursor.getString(cursor.getColumnIndex("ALT_DOK_POZ")),
            cursor.getString(cursor.getColumnIndex("NUMER_SERII")),
            cursor.getString(cursor.getColumnIndex("ID_MSC_SKLAD")),
            cursor.getString(cursor.getColumnIndex("ADRES_MWS")),
            BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("MWS_ILOSC"))),
            BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ILOSC_DO_WYDANIA"))),
            BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ILOSC_PO_KONTROLI")))
        );
    }

    /**
     * Writes nine columns, with the batch id left out. The row is tied to its item by ZOO_POZ_ID,
     * so a wrong value there moves the batch under another item in
     * ZamowienieOdOdbiorcyFull.getPARTIE.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("ZOO_POZ_ID", this.ZOO_POZ_ID);
        cv.put("LP", this.LP);
        cv.put("ALT_DOK_POZ", this.ALT_DOK_POZ);
        cv.put("NUMER_SERII", this.NUMER_SERII);
        cv.put("ID_MSC_SKLAD", this.ID_MSC_SKLAD);
        cv.put("ADRES_MWS", this.ADRES_MWS);
        // Both quantities pass through Tools.getBigDecimal before doubleValue, and the result is
        // stored as a REAL value.
        cv.put("MWS_ILOSC", Tools.getBigDecimal(this.MWS_ILOSC).doubleValue());
        cv.put("ILOSC_DO_WYDANIA", Tools.getBigDecimal(this.ILOSC_DO_WYDANIA).doubleValue());
        // The control quantity is handled on its own: a null value is written as an empty string
        // instead of a number, while any set value, including zero, is written as a double.
        if(this.ILOSC_PO_KONTROLI!=null)
            cv.put("ILOSC_PO_KONTROLI", this.ILOSC_PO_KONTROLI.doubleValue());
        else
            cv.put("ILOSC_PO_KONTROLI", "");
        return cv;
    }

}
