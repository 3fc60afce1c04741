/*
 * Holds one saved sheet position as plain values, with product texts, quantities and timestamps,
 * for writing to the local database with getContentValues. It builds its ArkuszSpisowyPozTmp part
 * from the sheet id only. So the inherited product and code info start empty, and the values here
 * come only from the constructor.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class ArkuszSpisowyPozycja extends ArkuszSpisowyPozTmp implements Serializable {
    public final Integer ARK_SPIS_POZ_ID;
    public final int ARK_SPIS_ID;
    public final Date ARK_SPIS_POZ_DTU;
    public final Date ARK_SPIS_POZ_DTM;
    public final String ID_TOWARU;
    public final String NAZWA_TOWARU;
    public final String SYMBOL;
    public final String KOD_KRESKOWY;
    public final String SYMBOL_JED;
    public final BigDecimal ILOSC;
    public final String ARK_SPIS_POZ_UWAGI;
    public final BigDecimal ILOSC_USZKODZONA;
    public final String NUMER_SERII;
    public final boolean CZY_ILOSC_ULAMKOWA;



    /**
     * ARK_SPIS_POZ_ID is boxed so that null can be passed; a null is then put into the map as a
     * null value.
     */
    public ArkuszSpisowyPozycja(Integer ARK_SPIS_POZ_ID, int ARK_SPIS_ID, Date ARK_SPIS_POZ_DTU, Date ARK_SPIS_POZ_DTM, String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL, String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC, String ARK_SPIS_POZ_UWAGI, BigDecimal ILOSC_USZKODZONA, String NUMER_SERII, boolean CZY_ILOSC_ULAMKOWA) {
        super(ARK_SPIS_ID);
        this.ARK_SPIS_POZ_ID = ARK_SPIS_POZ_ID;
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.ARK_SPIS_POZ_DTU = ARK_SPIS_POZ_DTU;
        this.ARK_SPIS_POZ_DTM = ARK_SPIS_POZ_DTM;
        this.ID_TOWARU = ID_TOWARU;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL = SYMBOL;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC = ILOSC;
        this.ARK_SPIS_POZ_UWAGI = ARK_SPIS_POZ_UWAGI;
        this.ILOSC_USZKODZONA = ILOSC_USZKODZONA;
        this.NUMER_SERII = NUMER_SERII;
        this.CZY_ILOSC_ULAMKOWA = CZY_ILOSC_ULAMKOWA;
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("ARK_SPIS_POZ_ID", ARK_SPIS_POZ_ID);
        cv.put("ARK_SPIS_ID", ARK_SPIS_ID);
        // Both timestamps are turned into text by Tools.dateTimeToString before they are stored.
        cv.put("ARK_SPIS_POZ_DTU", Tools.dateTimeToString(ARK_SPIS_POZ_DTU));
        cv.put("ARK_SPIS_POZ_DTM", Tools.dateTimeToString(ARK_SPIS_POZ_DTM));
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("NAZWA_TOWARU", NAZWA_TOWARU);
        cv.put("SYMBOL", SYMBOL);
        cv.put("KOD_KRESKOWY", KOD_KRESKOWY);
        cv.put("SYMBOL_JED", SYMBOL_JED);
        // ILOSC must not be null here, because toString is called on it directly. ILOSC_USZKODZONA
        // below may be null and is then stored as NULL.
        cv.put("ILOSC", ILOSC.toString());
        cv.put("ARK_SPIS_POZ_UWAGI", ARK_SPIS_POZ_UWAGI);
        cv.put("ILOSC_USZKODZONA", ILOSC_USZKODZONA != null ? ILOSC_USZKODZONA.toString() : null);
        cv.put("NUMER_SERII", NUMER_SERII);
        // This flag is put as a Boolean rather than as text, unlike the quantities above.
        cv.put("CZY_ILOSC_ULAMKOWA", CZY_ILOSC_ULAMKOWA);
        return cv;
    }
}
