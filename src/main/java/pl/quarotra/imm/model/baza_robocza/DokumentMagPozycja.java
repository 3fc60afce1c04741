/*
 * Deprecated model of one warehouse-document position with final product, quantity and price
 * fields. The constructor rescales every decimal argument, so callers must pass non-null
 * BigDecimals. Barcodes are held in a list of the nested KOD_KRESKOWY type, which can turn itself
 * into ContentValues.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import pl.quarotra.imm.AppConsts;

/**
 * Jedna z pozycji w dokumencie
 */
@Deprecated()
public class DokumentMagPozycja implements Serializable {
    public final int DOKUMENTY_ID;
    public final int DOKUMENTY_POZ_ID;
    public final int LP;
    public final String ID_TOWARU;
    public final String SYMBOL;
    public final String NAZWA_TOWARU;
    public final String SYMBOL_JED;
    public final BigDecimal ILOSC_DYSP;
    public final BigDecimal ILOSC;
    public final BigDecimal ILOSC_ZLICZONA;
    public final BigDecimal STAWKA_VAT;
    public final BigDecimal CENA;
    public final BigDecimal UPUST;
    /**
     * Held as text, unlike the boolean flags PODSTAWOWY and TOW_GRUPOWY in KOD_KRESKOWY.
     */
    public final String CZY_ILOSC_ULAM;
    /**
     * Stored as the list the caller passed. PACZKI is not set by the constructor and starts null.
     */
    public List<KOD_KRESKOWY> KODY_KRESKOWE;
    public List<DokumentPaczka> PACZKI;

    public DokumentMagPozycja(int dokumenty_id,
                              int dokumentyPozId,
                              int lp,
                              String idTowaru,
                              String symbol,
                              String nazwaTowaru,
                              String symbolJed,
                              BigDecimal iloscDysp,
                              BigDecimal ilosc,
                              BigDecimal iloscZliczona,
                              BigDecimal stawkaVat,
                              BigDecimal cena,
                              BigDecimal upust,
                              String czyIloscUlamkowa,
                              List<KOD_KRESKOWY> KodyKreskowe) {
        //Kontrola zaokrąglenia wartości
        DOKUMENTY_ID = dokumenty_id;
        DOKUMENTY_POZ_ID = dokumentyPozId;
        LP = lp;
        ID_TOWARU = idTowaru;
        SYMBOL = symbol;
        NAZWA_TOWARU = nazwaTowaru;
        SYMBOL_JED = symbolJed;
        // setScale on a null argument throws NullPointerException. HALF_UP rounds ties away from
        // zero, and a shorter value is padded; for example, scale 2 turns 1.5 into 1.50.
        ILOSC_DYSP = iloscDysp.setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);
        ILOSC = ilosc.setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);
        ILOSC_ZLICZONA = iloscZliczona.setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);
        // The VAT rate uses the quantity scale, not the two places applied to price and discount.
        STAWKA_VAT = stawkaVat.setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);
        // Two places with HALF_UP, so 12.345 becomes 12.35 and 12.344 becomes 12.34.
        CENA = cena.setScale(2, RoundingMode.HALF_UP);
        UPUST = upust.setScale(2, RoundingMode.HALF_UP);
        CZY_ILOSC_ULAM = czyIloscUlamkowa;
        KODY_KRESKOWE = KodyKreskowe;
    }

    @Override
    public String toString() {
        // E.g. DOKUMENTY_ID 5 and DOKUMENTY_POZ_ID 12 give "(5-12) " followed by the product name.
        return "(" + DOKUMENTY_ID + "-" + DOKUMENTY_POZ_ID + ") " + NAZWA_TOWARU;
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        return cv;
    }

    //Nested class representing barcode code property
    public static class KOD_KRESKOWY implements Serializable {
        public int DOKUMENTY_POZ_KODY_KRESK_ID;
        public int DOKUMENTY_POZ_ID;
        public boolean PODSTAWOWY;
        public boolean TOW_GRUPOWY;
        public String KOD_KRESK;

        /**
         * Fields are public and not final, so they can still change after construction.
         */
        public KOD_KRESKOWY(int documentyPozKodyKreskId, int documentyPozId, boolean podstawowy, boolean towGrupowy, String kodKresk) {
            DOKUMENTY_POZ_KODY_KRESK_ID = documentyPozKodyKreskId;
            DOKUMENTY_POZ_ID = documentyPozId;
            PODSTAWOWY = podstawowy;
            TOW_GRUPOWY = towGrupowy;
            KOD_KRESK = kodKresk;
        }

        /**
         * Maps each field to a column of the same name; the two flags go in as boolean values.
         */
        public ContentValues getContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("DOKUMENTY_POZ_KODY_KRESK_ID", DOKUMENTY_POZ_KODY_KRESK_ID);
            cv.put("DOKUMENTY_POZ_ID", DOKUMENTY_POZ_ID);
            cv.put("PODSTAWOWY", PODSTAWOWY);
            cv.put("TOW_GRUPOWY", TOW_GRUPOWY);
            cv.put("KOD_KRESK", KOD_KRESK);
            return cv;
        }
    }
}
