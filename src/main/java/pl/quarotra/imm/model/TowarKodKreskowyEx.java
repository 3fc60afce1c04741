/*
 * Describes one barcode of a product, read from a cursor row, along with its code kind (product,
 * batch or conversion) and batch kind. For clearance batches, getDANE_EX_CENA_PARTII reads a price
 * from the JSON text in DANE_EX on first request and caches it. Kind checks compare RODZAJ_KODU
 * and RODZAJ_PARTII with the constants in this class and are null-safe.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.wspolne.BigDecUtils;

/**
 * Rozszerzony opis kodu kreskowego towarowego
 */
public class TowarKodKreskowyEx implements Serializable, IKodKreskowy
{
    /**
     * Cache for the batch price; the flag is set only after DANE_EX has been parsed, so the JSON
     * is read at most once per object.
     */
    protected boolean CENA_PARTII_sparsowana = false;
    protected BigDecimal DANE_EX_CENA_PARTII;
    public final int TOW_KOD_ID;
    public final int TOW_ID;
    public final String ID_TOWARU;
    public final String KOD_KRESKOWY;
    public final String TYP;
    public final boolean CZY_PODSTAWOWY;
    public final String DANE_EX;
    /**
     * Code kind; compared with the RODZAJ_KODU_KK_* constants, e.g. "P" for a batch barcode.
     */
    public String RODZAJ_KODU;
    public String RODZAJ_PARTII;

    public TowarKodKreskowyEx(int TOW_KOD_ID, int TOW_ID,
                              String ID_TOWARU, String KOD_KRESKOWY, String TYP,
                              boolean CZY_PODSTAWOWY, String DANE_EX,
                              String RODZAJ_KODU, String RODZAJ_PARTII) {
        this.TOW_KOD_ID = TOW_KOD_ID;
        this.TOW_ID = TOW_ID;
        this.ID_TOWARU = ID_TOWARU;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.TYP = TYP;
        this.CZY_PODSTAWOWY = CZY_PODSTAWOWY;
        this.DANE_EX = DANE_EX;
        this.RODZAJ_KODU = RODZAJ_KODU;
        this.RODZAJ_PARTII = RODZAJ_PARTII;
    }

    /**
     * @return true jesli rodzaj kodu kreskowego to partia
     */
    public boolean CZY_KOD_KRESKOWY_PARTII() {
        // A null RODZAJ_KODU gives false.
        return RODZAJ_KODU != null && RODZAJ_KODU.equals(RODZAJ_KODU_KK_PARTII);
    }

    /**
     * Batch kinds: "W" is a clearance batch and "S" a standard one; only "W" has a price in
     * DANE_EX.
     */
    public static final String RODZAJ_PARTII_WYPRZEDAZ = "W";
    public static final String RODZAJ_PARTII_STANDARD = "S";

    public boolean CZY_PARTIA_WYPRZEDAZOWA() {
        return RODZAJ_PARTII != null && RODZAJ_PARTII
                .equals(RODZAJ_PARTII_WYPRZEDAZ);
    }

    /**
     * Returns null for non-clearance batches or when DANE_EX is null; such objects are checked
     * again on each call because the cache flag stays false. For clearance batches a missing
     * "CENA" key yields zero, e.g. DANE_EX {"CENA":"12.5"} passes "12.5" to Nowy2MPP while {}
     * passes "0". Malformed JSON makes Gson throw, and the flag stays unset.
     */
    @Override
    public BigDecimal getDANE_EX_CENA_PARTII() {
        if (!CENA_PARTII_sparsowana && RODZAJ_PARTII != null) {
            // cena partii jest odczytywana z DANE_EX tylko dla partii wyprzedażowej
            if (RODZAJ_PARTII.equals(RODZAJ_PARTII_WYPRZEDAZ)
                    && DANE_EX != null) {
                Gson g = new Gson();
                JsonObject jo = g.fromJson(DANE_EX, JsonObject.class);
                String CENAstr = jo.has("CENA") ? jo.getAsJsonPrimitive("CENA").getAsString()
                        : null;
                DANE_EX_CENA_PARTII = BigDecUtils.Nowy2MPP(CENAstr != null ? CENAstr : "0");
                CENA_PARTII_sparsowana = true;
            }
        }
        return DANE_EX_CENA_PARTII;
    }

    /**
     * CZY_PODSTAWOWY is true only when the column holds the integer 1; the text columns are copied
     * as they are.
     */
    public static TowarKodKreskowyEx GetObjectFromCursor(Cursor cr) {
        return new TowarKodKreskowyEx(cr.getInt(cr.getColumnIndex("TOW_KOD_ID")),
                cr.getInt(cr.getColumnIndex("TOW_ID")),
                cr.getString(cr.getColumnIndex("ID_TOWARU")),
                cr.getString(cr.getColumnIndex("KOD_KRESKOWY")),
                cr.getString(cr.getColumnIndex("TYP")),
                cr.getInt(cr.getColumnIndex("CZY_PODSTAWOWY")) == 1,
                cr.getString(cr.getColumnIndex("DANE_EX")),
                cr.getString(cr.getColumnIndex("RODZAJ_KODU")),
                cr.getString(cr.getColumnIndex("RODZAJ_PARTII"))
        );
    }

    @Override
    public int getTOW_ID() {
        return TOW_ID;
    }

    @Override
    public String getID_TOWARU() {
        return ID_TOWARU;
    }

    @Override
    public String getKOD_KRESKOWY() {
        return KOD_KRESKOWY;
    }

    @Override
    public String getTYP() {
        return TYP;
    }

    @Override
    public boolean getCZY_PODSTAWOWY() {
        return CZY_PODSTAWOWY;
    }

    @Override
    public String getRODZAJ_KODU() {
        return RODZAJ_KODU;
    }

    @Override
    public String getRODZAJ_PARTII() {
        return RODZAJ_PARTII;
    }

    /**
     * Znak oznacza kod kreskowy partii
     */
    public static final String RODZAJ_KODU_KK_PARTII = "P";
    /**
     * Znak oznacza kod kreskowy towaru
     */
    public static final String RODZAJ_KODU_KK_TOWARU = "T";
    /**
     * Znak oznacza kod kreskowy przelicznika
     */
    public static final String RODZAJ_KODU_KK_PRZELICZNIK = "PR";
}
