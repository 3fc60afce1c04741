/*
 * Represents a production order as kept in the local database. It extends the Gson fields of
 * ZlecenieProdJSON with the local key, the download date, ZLEC_DANE_EX and three counts:
 * LICZBA_OPERACJI, LICZBA_SPISOW_NIEWYSLANYCH and LICZBA_SPISOW_WYSLANYCH. GetObjectFromCursor
 * reads a row, getContentValues writes one back, and getHtmlSpannable renders a one-line summary
 * for display.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class ZlecenieProd extends ZlecenieProdJSON implements Serializable  {
    public int ZLEC_ID;
    public Date ZLEC_PROD_DT_POBRANIA;
    public String ZLEC_DANE_EX;
    public Integer LICZBA_OPERACJI;
    public Integer LICZBA_SPISOW_NIEWYSLANYCH;
    public Integer LICZBA_SPISOW_WYSLANYCH;

    public ZlecenieProd(int zlecId, Integer idZlecenia, String numer, String indexArtykuluZlecenia, Date zlecProdDtPobrania,
                        String zlecDaneEx, Integer liczbaOperacji, Integer liczbaSpisowNiewyslanych, Integer liczbaSpisowWyslanych) {
        super(idZlecenia, numer, indexArtykuluZlecenia);
        ZLEC_ID = zlecId;
        ZLEC_PROD_DT_POBRANIA = zlecProdDtPobrania;
        ZLEC_DANE_EX = zlecDaneEx;
        LICZBA_OPERACJI = liczbaOperacji;
        LICZBA_SPISOW_NIEWYSLANYCH = liczbaSpisowNiewyslanych;
        LICZBA_SPISOW_WYSLANYCH = liczbaSpisowWyslanych;
    }

    /**
     * Reads the cursor's current row. All three LICZBA_ columns must be present in the cursor,
     * even though getContentValues does not write them.
     */
    public static ZlecenieProd GetObjectFromCursor(Cursor cr){
        return new ZlecenieProd(
                cr.getInt(cr.getColumnIndex("ZLEC_ID")),
                cr.getInt(cr.getColumnIndex("ID_ZLECENIA")),
                cr.getString(cr.getColumnIndex("NUMER")),
                cr.getString(cr.getColumnIndex("INDEX_ARTYKULU_ZLECENIA")),
                Tools.stringToDateTime(cr.getString(cr.getColumnIndex("ZLEC_PROD_DT_POBRANIA"))),
                cr.getString(cr.getColumnIndex("ZLEC_DANE_EX")),
                cr.getInt(cr.getColumnIndex("LICZBA_OPERACJI")),
                cr.getInt(cr.getColumnIndex("LICZBA_SPISOW_NIEWYSLANYCH")),
                cr.getInt(cr.getColumnIndex("LICZBA_SPISOW_WYSLANYCH"))
        );
    }

    @Override
    public String toString(){ return String.format("Zlecenie: %s",this.NUMER); }

    /**
     * Writes only the six stored columns and leaves the counts out. A null download date is stored
     * as null rather than being passed to Tools.dateTimeToString.
     */
    public void getContentValues(ContentValues cv) {
        cv.clear();
        cv.put("ZLEC_ID",this.ZLEC_ID);
        cv.put("ID_ZLECENIA",this.ID_ZLECENIA);
        cv.put("NUMER",this.NUMER);
        cv.put("INDEX_ARTYKULU_ZLECENIA",this.INDEX_ARTYKULU_ZLECENIA);
        cv.put("ZLEC_PROD_DT_POBRANIA",this.ZLEC_PROD_DT_POBRANIA != null ? Tools.dateTimeToString(this.ZLEC_PROD_DT_POBRANIA) : null);
        cv.put("ZLEC_DANE_EX",this.ZLEC_DANE_EX);
    }

    /**
     * Builds bold, coloured labels each followed by its value, and ends with a line break. The
     * &nbsp; entities keep each label on one line. A null value prints as the text "null" through
     * string concatenation.
     */
    public Spanned getHtmlSpannable() {
        return Html.fromHtml(
                "<b><font color=\"#00575E\">Zlec.&nbsp;id:&nbsp;</font></b>" + this.ID_ZLECENIA + " " +
                        "<b><font color=\"#00575E\">Numer:&nbsp;</font></b>" + this.NUMER + " " +
                        "<b><font color=\"#00575E\">Artykuł:&nbsp;</font></b>" + this.INDEX_ARTYKULU_ZLECENIA + " " +
                        "<b><font color=\"#00575E\">Data&nbsp;pobrania:&nbsp;</font></b>" + Tools.dateTimeToString(this.ZLEC_PROD_DT_POBRANIA) + "<br/>"
        );
    }
}
