/*
 * Models a TPD basket header and maps it between a cursor row and ContentValues. Dates are stored
 * as text through Tools.dateTimeToString and read back with Tools.stringToDateTime.
 * KoszykTPDFromCursorWrapper builds the object and getContentValues writes it back. The type is
 * limited to three one-letter codes, and two static helpers turn a code into a display label or a
 * default basket name.
 */
package pl.quarotra.imm.model;

import android.content.ContentValues;
import android.database.CursorWrapper;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class KoszykTPD implements Serializable {
    /**
     * One-letter type codes held in KTPD_TYP; the constructor keeps only these or null.
     */
    public static final String KOSZ_TPD_TYP_PRZYJAZD_TPD = "P"; //Przyjazd TPD
    public static final String KOSZ_TPD_TYP_DEZINTEGRACJA = "D"; //Dezintegracja TPD
    public static final String KOSZ_TPD_TYP_KOSZYK_KODOW = "K"; //Koszyk kodow TPD

    /**
     * The -1 initializer never survives construction, because the single constructor always
     * assigns this field.
     */
    public int LICZBA_POZYCJI = -1;

    public int KTPD_ID;
    public String KTPD_TYP;
    public String KTPD_NAZWA;
    public Date KTPD_DTU;
    public Date KTPD_DT_WYSLANIA;

    public static String TypToString(String type)
    {
        String result = "Nieznany typ koszyka";
        // Switching on a null String would throw, so null is switched as an empty string and ends
        // at the unknown-type label.
        switch (type == null ? "" : type)
        {
            case KOSZ_TPD_TYP_PRZYJAZD_TPD:
                return "Przyjazd TPD";
            case KOSZ_TPD_TYP_DEZINTEGRACJA:
                return "Dezintegracja TPD";
            case KOSZ_TPD_TYP_KOSZYK_KODOW:
                return "Koszyk kodów TPD";
        }
        return result;
    }

    public static String DomyslnaNazwaNowegoKoszykaTPD(String type, Date dtu)
    {
        // Unknown codes keep this "NN " prefix; code "D", for example, replaces it with
        // "Dezintegracja TPD " followed by the same formatted dtu.
        String result = "NN " + Tools.dateTimeToString(dtu);
        switch (type)
        {
            case KOSZ_TPD_TYP_PRZYJAZD_TPD:
                result = "Przyjazd TPD " + Tools.dateTimeToString(dtu);
                break;
            case KOSZ_TPD_TYP_DEZINTEGRACJA:
                result = "Dezintegracja TPD " + Tools.dateTimeToString(dtu);
                break;
            case KOSZ_TPD_TYP_KOSZYK_KODOW:
                result = "Koszyk TPD " + Tools.dateTimeToString(dtu);
                break;
        }
        return result;
    }

    public KoszykTPD(int id, String typ, String nazwa, Date dtu, Date dt_wyslania, int liczba_pozycji) {
        this.KTPD_ID = id;
        // Any code other than the three constants is stored as null, so "X" becomes null while "P"
        // or null is kept as given.
        this.KTPD_TYP = typ == null || typ.equals(KOSZ_TPD_TYP_PRZYJAZD_TPD) || typ.equals(KOSZ_TPD_TYP_DEZINTEGRACJA) || typ.equals(KOSZ_TPD_TYP_KOSZYK_KODOW) ? typ : null;
        this.KTPD_NAZWA = nazwa;
        this.KTPD_DTU = dtu;
        this.KTPD_DT_WYSLANIA = dt_wyslania;
        this.LICZBA_POZYCJI = liczba_pozycji;
    }

    /**
     * Columns are looked up by name, so the query must return all six, including LICZBA_POZYCJI.
     */
    public static KoszykTPD KoszykTPDFromCursorWrapper(CursorWrapper cursorWrapper) {
        // A null cursor, or one not positioned on a row, is logged and gives null, so callers must
        // check the result.
        if (cursorWrapper == null || cursorWrapper.isBeforeFirst() || cursorWrapper.isAfterLast()) {
            String msg = "Kursor jest nieprawidłowy";
            UzytkiLog.LOGE("KoszykTPD", msg);
            return null;
        }
        KoszykTPD result = null;
        result = new KoszykTPD(
                cursorWrapper.getInt(cursorWrapper.getColumnIndex("KTPD_ID")),
                cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_TYP")),
                cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_NAZWA")),
                Tools.stringToDateTime(cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_DTU"))),
                Tools.stringToDateTime(cursorWrapper.getString(cursorWrapper.getColumnIndex("KTPD_DT_WYSLANIA"))),
                cursorWrapper.getInt(cursorWrapper.getColumnIndex("LICZBA_POZYCJI"))
        );
        return result;
    }

    /**
     * LICZBA_POZYCJI is not put into the values, so only the five header columns are written;
     * dates go out as text in the form the cursor factory parses.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("KTPD_ID", KTPD_ID);
        values.put("KTPD_TYP", KTPD_TYP);
        values.put("KTPD_NAZWA", KTPD_NAZWA);
        values.put("KTPD_DTU", Tools.dateTimeToString(KTPD_DTU));
        values.put("KTPD_DT_WYSLANIA", Tools.dateTimeToString(KTPD_DT_WYSLANIA));
        return values;
    }
}
