/*
 * Describes a unit conversion for a product: a barcode for an alternative unit and how many base
 * units it holds, read from a cursor row. It implements IKodKreskowy so a conversion can be
 * handled like a barcode, with a fixed type and no batch data.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.wspolne.BigDecUtils;

/**
 * Przelicznik towarowy.
 */
public class TowarPrzelicznik implements Serializable, IKodKreskowy {
    public final int TPRZEL_ID;
    public final int TOW_ID;
    public final String ID_TOWARU;
    public final String SYMBOL_JED;
    public final String KOD_KRESKOWY;
    public final String TYP;
    /**
     * Whether this conversion's unit is the primary one; not exposed by getCZY_PODSTAWOWY.
     */
    public final boolean CZY_PODSTAWOWA_SI;
    /**
     * Number of base units in one unit of this conversion, parsed by Nowy3MPP with a null
     * fallback.
     */
    public final BigDecimal ILOSC_W_JEDN_EWID;

    public TowarPrzelicznik(int TPRZEL_ID, int TOW_ID, String ID_TOWARU,
                            String SYMBOL_JED,
                            String KOD_KRESKOWY, boolean CZY_PODSTAWOWA_SI, BigDecimal ILOSC_W_JEDN_EWID) {
        this.TPRZEL_ID = TPRZEL_ID;
        this.TOW_ID = TOW_ID;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL_JED = SYMBOL_JED;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        // Fixed type "PR", the same value as TowarKodKreskowyEx.RODZAJ_KODU_KK_PRZELICZNIK.
        this.TYP = "PR";
        this.CZY_PODSTAWOWA_SI = CZY_PODSTAWOWA_SI;
        this.ILOSC_W_JEDN_EWID = ILOSC_W_JEDN_EWID;
    }

    public static TowarPrzelicznik GetObjectFromCursor(Cursor cr) {
        // CZY_PODSTAWOWA_SI is true only when the column holds the integer 1.
        return new TowarPrzelicznik(cr.getInt(cr.getColumnIndex("TPRZEL_ID")),
                cr.getInt(cr.getColumnIndex("TOW_ID")),
                cr.getString(cr.getColumnIndex("ID_TOWARU")),
                cr.getString(cr.getColumnIndex("SYMBOL_JED")),
                cr.getString(cr.getColumnIndex("KOD_KRESKOWY")),
                cr.getInt(cr.getColumnIndex("CZY_PODSTAWOWA_SI")) == 1,
                BigDecUtils.Nowy3MPP(cr.getString(cr.getColumnIndex("ILOSC_W_JEDN_EWID")), null)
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

    /**
     * Returns false whatever CZY_PODSTAWOWA_SI holds, so a conversion never counts as a product's
     * primary barcode.
     */
    @Override
    public boolean getCZY_PODSTAWOWY() {
        return false;
    }

    /**
     * @return null
     */
    @Override
    public String getRODZAJ_KODU() {
        return null;
    }

    @Override
    public String getRODZAJ_PARTII() {
        return null;
    }

    /**
     * Conversions carry no batch data, so the batch kind and batch price are null.
     */
    @Override
    public BigDecimal getDANE_EX_CENA_PARTII() {
        return null;
    }
}
