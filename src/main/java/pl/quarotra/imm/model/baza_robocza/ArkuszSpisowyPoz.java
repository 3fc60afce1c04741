/*
 * Stock-sheet line whose own fields are all final and set once in the constructor, which also
 * passes the parent sheet id to ArkuszSpisowyPozTmp. The no-argument methods satisfy
 * IArkuszSpisowyPoz by returning the matching fields. getContentValues turns the line into
 * column-name/value pairs, writing dates as text from AppConsts.DataCzasToString and decimal
 * quantities in their string form.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.AppConsts;

/**
 * Pozycja arkusza spisowego
 */
public class ArkuszSpisowyPoz extends ArkuszSpisowyPozTmp implements IArkuszSpisowyPoz, Serializable {
    /**
     * Integer rather than int, so it can be null; getContentValues then writes null under
     * ARK_SPIS_POZ_ID.
     */
    public final Integer ARK_SPIS_POZ_ID;//Id pozycji w tabeli
    /**
     * Kept here and also handed to the superclass constructor, so both hold the same value.
     */
    public final int ARK_SPIS_ID;//Rodzic id
    public final Date ARK_SPIS_POZ_DTU;//Kiedy dane zostały utworzone
    public final Date ARK_SPIS_POZ_DTM;//Kiedy dane zostały zaktualizowane
    public final String ID_TOWARU;//Id towaru
    public final String NAZWA_TOWARU;//Nazwa towaru
    public final String SYMBOL;//Symbol towaru ze słownika
    public final String KOD_KRESKOWY;//Kod kreskowy zapisany razem z pozycja
    public final String SYMBOL_JED;//Symbol jed miary
    //Poniższe pola wymagane przez interfejs

    public final BigDecimal ILOSC;
    public final String ARK_SPIS_POZ_UWAGI;

    /**
     * Ilość towaru niezdatnego do sprzedaży
     */
    public final BigDecimal ILOSC_USZKODZONA;

    /**
     * Seria towaru
     */
    public final String NUMER_SERII;
    /**
     * Has no accessor method below; it is read as a field and written by getContentValues as a
     * boolean value.
     */
    public final boolean CZY_ILOSC_ULAMKOWA;

    public ArkuszSpisowyPoz(Integer ark_spis_poz_id,
                            int ark_spis_id,
                            Date ark_spis_poz_dtu,
                            Date ark_spis_poz_dtm,
                            String id_towaru,
                            String nazwa_towaru,
                            String symbol,
                            String kod_kreskowy,
                            String symbol_jed,
                            BigDecimal ilosc,
                            String uwagi,
                            BigDecimal ilosc_uszkodzona,
                            String numer_serii,
                            boolean czyIloscUlamkowa) {
        super(ark_spis_id);
        ARK_SPIS_POZ_ID = ark_spis_poz_id;
        ARK_SPIS_ID = ark_spis_id;
        ARK_SPIS_POZ_DTU = ark_spis_poz_dtu;
        ARK_SPIS_POZ_DTM = ark_spis_poz_dtm;
        ID_TOWARU = id_towaru;
        NAZWA_TOWARU = nazwa_towaru;
        SYMBOL = symbol;
        KOD_KRESKOWY = kod_kreskowy;
        SYMBOL_JED = symbol_jed;
        ILOSC = ilosc;
        ARK_SPIS_POZ_UWAGI = uwagi;
        ILOSC_USZKODZONA = ilosc_uszkodzona;
        NUMER_SERII = numer_serii;
        CZY_ILOSC_ULAMKOWA = czyIloscUlamkowa;
    }

    /**
     * Every field goes out under a column name identical to its own, including the id.
     */
    public ContentValues getContentValues(boolean fillId) {
        ContentValues cv = new ContentValues();
        cv.put("ARK_SPIS_POZ_ID", ARK_SPIS_POZ_ID);
        cv.put("ARK_SPIS_ID", ARK_SPIS_ID);
        // Dates are stored as text produced by AppConsts.DataCzasToString, so readers must parse
        // them back with a matching format.
        cv.put("ARK_SPIS_POZ_DTU", AppConsts.DataCzasToString(ARK_SPIS_POZ_DTU));
        cv.put("ARK_SPIS_POZ_DTM", AppConsts.DataCzasToString(ARK_SPIS_POZ_DTM));
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("NAZWA_TOWARU", NAZWA_TOWARU);
        cv.put("SYMBOL", SYMBOL);
        cv.put("KOD_KRESKOWY", KOD_KRESKOWY);
        cv.put("SYMBOL_JED", SYMBOL_JED);
        // ILOSC must be non-null, since toString on null throws NullPointerException. The string
        // keeps the exact decimal, e.g. 2.500 is written as "2.500".
        cv.put("ILOSC", ILOSC.toString());
        cv.put("ARK_SPIS_POZ_UWAGI", ARK_SPIS_POZ_UWAGI);
        // Unlike ILOSC, a null damaged quantity is written as a null value instead of failing.
        cv.put("ILOSC_USZKODZONA", ILOSC_USZKODZONA != null ? ILOSC_USZKODZONA.toString() : null);
        cv.put("NUMER_SERII", NUMER_SERII);
        cv.put("CZY_ILOSC_ULAMKOWA", CZY_ILOSC_ULAMKOWA);
        return cv;
    }

    /**
     * The interface accessors from here on return the final fields unchanged.
     */
    @Override
    public Integer ARK_SPIS_POZ_ID() {
        return ARK_SPIS_POZ_ID;
    }

    @Override
    public int ARK_SPIS_ID() {
        return ARK_SPIS_ID;
    }

    @Override
    public Date ARK_SPIS_POZ_DTU() {
        return ARK_SPIS_POZ_DTU;
    }

    @Override
    public Date ARK_SPIS_POZ_DTM() {
        return ARK_SPIS_POZ_DTM;
    }

    @Override
    public String ID_TOWARU() {
        return ID_TOWARU;
    }

    @Override
    public String NAZWA_TOWARU() {
        return NAZWA_TOWARU;
    }

    @Override
    public String SYMBOL() {
        return SYMBOL;
    }

    @Override
    public String KOD_KRESKOWY() {
        return KOD_KRESKOWY;
    }

    @Override
    public String SYMBOL_JED() {
        return SYMBOL_JED;
    }

    @Override
    public BigDecimal ILOSC() {
        return ILOSC;
    }

    @Override
    public String ARK_SPIS_POZ_UWAGI() {
        return ARK_SPIS_POZ_UWAGI;
    }

    @Override
    public BigDecimal ILOSC_USZKODZONA() {
        return ILOSC_USZKODZONA;
    }

    @Override
    public String NUMER_SERII() {
        return NUMER_SERII;
    }
}
