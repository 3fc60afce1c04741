/*
 * Declares getters only for a product: identifiers and symbols, name and unit, price, stock and
 * packaging amounts, several yes/no flags, a barcode count, and the barcodes as IKodKreskowy
 * entries. This lets callers handle any implementing class the same way.
 */
package pl.quarotra.imm.model;

import java.math.BigDecimal;
import java.util.List;

public interface ITowar {
    int getTOW_ID();
    String getID_TOWARU();
    String getSYMBOL();
    String getOPAK_ZWROT_ID_TOWARU();
    String getKOD_KRESKOWY_PODSTAWOWY();
    String getNAZWA_TOWARU();
    String getSYMBOL_JED();
    BigDecimal getCENA();
    BigDecimal getSTAN_MAGAZYNU();
    BigDecimal getILOSC_OPAK_TRANSP();
    BigDecimal getILOSC_JEDN_ZAKUPU();
    boolean getCZY_TOW_ZGRUPOWANY();
    boolean getCZY_OPAK_ZWROT();
    boolean getCZY_ILOSC_ULAMKOWA();
    boolean getCZY_PRASA();
    boolean getCZY_KOMPLET();
    int getLICZBA_KODOW_KRESK();
    String getGRAMATURA();
    List<IKodKreskowy> getKODY_KRESKOWE();
}
