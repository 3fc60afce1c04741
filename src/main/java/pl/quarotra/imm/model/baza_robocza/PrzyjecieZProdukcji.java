/*
 * Record of one production receipt line that is read from a cursor and written back as column
 * values. It is also formatted for display, as quantity with unit and as name, barcode and symbol
 * lines.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.Tools;

public class PrzyjecieZProdukcji implements Serializable {
    public long PZP_ID;
    public int TOW_ID;
    public int TPRZEL_ID;
    public String QR;
    public String NR_ZLECENIA;
    public String NR_PARTII;
    public String ID_TOWARU;
    public String NAZWA_TOWARU;
    public String SYMBOL;
    public String KOD_KRESKOWY;
    public String SYMBOL_JED;
    public BigDecimal ILOSC;

    /**
     * The defaults are zeros, empty strings and a zero quantity, so IloscJed and NazwaKodSymbol
     * work on a new object without hitting null.
     */
    public PrzyjecieZProdukcji() {
        this(0, 0, 0, "", "", "", "",
                "", "", "", "", BigDecimal.ZERO);
    }

    public PrzyjecieZProdukcji(long PZP_ID, int TOW_ID, int TPRZEL_ID, String QR, String NR_ZLECENIA, String NR_PARTII, String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL, String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC) {
        this.PZP_ID = PZP_ID;
        this.TOW_ID = TOW_ID;
        this.TPRZEL_ID = TPRZEL_ID;
        this.QR = QR;
        this.NR_ZLECENIA = NR_ZLECENIA;
        this.NR_PARTII = NR_PARTII;
        this.ID_TOWARU = ID_TOWARU;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL = SYMBOL;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC = ILOSC;
    }

    /**
     * ILOSC is read as a double and converted with BigDecimal.valueOf, which goes through the
     * double's shortest decimal text. For example, a stored 2.5 becomes 2.5 rather than a long
     * binary expansion. Columns are looked up by name, so the query must select all of them.
     */
    public static PrzyjecieZProdukcji GetObjectFromCursor(Cursor cursor) {
        return new PrzyjecieZProdukcji(
                cursor.getLong(cursor.getColumnIndex("PZP_ID")),
                cursor.getInt(cursor.getColumnIndex("TOW_ID")),
                cursor.getInt(cursor.getColumnIndex("TPRZEL_ID")),
                cursor.getString(cursor.getColumnIndex("QR")),
                cursor.getString(cursor.getColumnIndex("NR_ZLECENIA")),
                cursor.getString(cursor.getColumnIndex("NR_PARTII")),
                cursor.getString(cursor.getColumnIndex("ID_TOWARU")),
                cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU")),
                cursor.getString(cursor.getColumnIndex("SYMBOL")),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                cursor.getString(cursor.getColumnIndex("SYMBOL_JED")),
                BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ILOSC")))
        );
    }

    /**
     * Example: ILOSC 2.5 and SYMBOL_JED kg give 2.5 kg; the text keeps whatever scale ILOSC has.
     */
    public String IloscJed() {
        return ILOSC.toString() + " " + SYMBOL_JED;
    }

    /**
     * Starts from the name as given by Tools.getString, then appends the barcode and the symbol,
     * each on a new line and only when non-empty. For example, no barcode and symbol S1 give the
     * name, a newline, then S1.
     */
    public String NazwaKodSymbol() {
        String ret = Tools.getString(NAZWA_TOWARU);
        ret += (TextUtils.isEmpty(KOD_KRESKOWY) ? "" : ("\n" + KOD_KRESKOWY));
        ret += (TextUtils.isEmpty(SYMBOL) ? "" : ("\n" + SYMBOL));
        return ret;
    }

    /**
     * PZP_ID is not written, so these values never set or change the row key; ILOSC is stored
     * through Tools.valueToString.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("TOW_ID", TOW_ID);
        cv.put("TPRZEL_ID", TPRZEL_ID);
        cv.put("QR", QR);
        cv.put("NR_ZLECENIA", NR_ZLECENIA);
        cv.put("NR_PARTII", NR_PARTII);
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("NAZWA_TOWARU", NAZWA_TOWARU);
        cv.put("SYMBOL", SYMBOL);
        cv.put("KOD_KRESKOWY", KOD_KRESKOWY);
        cv.put("SYMBOL_JED", SYMBOL_JED);
        cv.put("ILOSC", Tools.valueToString(ILOSC));

        return cv;
    }
}
