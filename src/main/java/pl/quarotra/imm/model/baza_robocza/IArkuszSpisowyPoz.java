package pl.quarotra.imm.model.baza_robocza;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Getters carry the bare column names without a get prefix. The annotation only silences
 * unused-member warnings.
 */
@SuppressWarnings("unused")
interface IArkuszSpisowyPoz {
    /**
     * Integer (PK, NotNull, Autoincr.)
     */
    Integer ARK_SPIS_POZ_ID();
    /**
     * int (Notnull)
     */
    int ARK_SPIS_ID();
    /**
     * Date
     */
    Date ARK_SPIS_POZ_DTM();
    /**
     * DateTime (Notnull)
     */
    Date ARK_SPIS_POZ_DTU();
    /**
     * NVarchar
     */
    String ARK_SPIS_POZ_UWAGI();
    /**
     * NVarchar(50), EAN lub F9 w Helios'ie
     */
    String KOD_KRESKOWY();
    /**
     * NVarchar(20)
     */
    String SYMBOL();
    /**
     * NVarchar(20)
     */
    String SYMBOL_JED();
    /**
     * NVarchar(40)
     */
    String NAZWA_TOWARU();
    String ID_TOWARU();
    /**
     * Decimal
     */
    BigDecimal ILOSC();
    /**
     * Decimal
     */
    BigDecimal ILOSC_USZKODZONA();
    /**
     * NVarchar(80)
     */
    String NUMER_SERII();
}
