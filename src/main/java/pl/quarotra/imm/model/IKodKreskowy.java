/*
 * Declares getters only, through which callers read a barcode's product identifiers, code, type
 * and kind, primary flag and batch data.
 */
package pl.quarotra.imm.model;

import java.math.BigDecimal;

public interface IKodKreskowy {
    String getID_TOWARU();
    String getKOD_KRESKOWY();
    String getTYP();
    boolean getCZY_PODSTAWOWY();
    String getRODZAJ_KODU();
    int getTOW_ID();
    String getRODZAJ_PARTII();
    BigDecimal getDANE_EX_CENA_PARTII();
}
