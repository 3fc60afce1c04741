/*
 * Describes one control-document status: its id, its name, whether editing is allowed, and the
 * statuses it may change to, kept both as comma-separated text and as an array split once.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.text.TextUtils;

public class StatusDokKontrol {
    public final String STDK_ID;
    public final String STDK_NAZWA;
    public final boolean STDK_CZY_MOZLIWA_EDYCJA;	    //istnieje możliwość edycji na liście kontroli
    public final String STDK_MOZLIWA_ZMIANA_NA;	        //lista statusów, na jakie można zmienić bieżący status (oddzielone ",")
    public String[] STDK_MOZLIWA_ZMIANA_NA_ARRAY;

    public StatusDokKontrol(String sTDK_ID, String sTDK_NAZWA, boolean sTDK_CZY_MOZLIWA_EDYCJA, String sTDK_MOZLIWA_ZMIANA_NA) {
        STDK_ID = sTDK_ID;
        STDK_NAZWA = sTDK_NAZWA;
        STDK_CZY_MOZLIWA_EDYCJA = sTDK_CZY_MOZLIWA_EDYCJA;
        STDK_MOZLIWA_ZMIANA_NA = sTDK_MOZLIWA_ZMIANA_NA;
        // "A,B" splits into {"A","B"}. The array is computed only here, so later reassigning the
        // array does not touch the text field, and the text field cannot change.
        STDK_MOZLIWA_ZMIANA_NA_ARRAY = TextUtils.split(STDK_MOZLIWA_ZMIANA_NA, ",");
    }
}
