/*
 * Holds a sheet position that is still being built: a product and quantity kept by
 * PozycjaTowarowaNiezwiazana, plus the sheet id, barcode, damaged quantity and series text.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;

public class ArkuszSpisowyPozTmp extends PozycjaTowarowaNiezwiazana implements Serializable {
    public Integer ARK_SPIS_POZ_ID;
    public int ARK_SPIS_ID;
    public IKodKreskowy kod_kreskowy_info;
    public String KOD_KRESKOWY;
    public BigDecimal ILOSC_USZKODZONA;
    public String NUMER_SERII;

    public ArkuszSpisowyPozTmp(int ARK_SPIS_ID, ITowar towar, BigDecimal ilosc, IKodKreskowy kod_kreskowy_info, BigDecimal ilosc_uszkodzona, String numer_serii) {
        super(towar, ilosc, null);
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.kod_kreskowy_info = kod_kreskowy_info;
        // Picks the barcode: the code info's own code wins, then the product's primary code, and
        // otherwise KOD_KRESKOWY stays null.
        if ( kod_kreskowy_info != null )
            this.KOD_KRESKOWY = kod_kreskowy_info.getKOD_KRESKOWY();
        else
        if ( this.Towar != null )
            this.KOD_KRESKOWY = this.Towar.getKOD_KRESKOWY_PODSTAWOWY();
        this.ILOSC_USZKODZONA = ilosc_uszkodzona;
        this.NUMER_SERII = numer_serii;
    }

    /**
     * Builds an empty position for a sheet, with product, quantities, code info and series all
     * null.
     */
    public ArkuszSpisowyPozTmp(int ARK_SPIS_ID) {
        this(ARK_SPIS_ID, null, null, null, null, null);
    }

    /**
     * Replacing the product resets KOD_KRESKOWY to that product's primary code, even if the code
     * came from kod_kreskowy_info, which itself is kept.
     */
    public void setTowar(ITowar towar) {
        Towar = towar;
        KOD_KRESKOWY = Towar != null ? Towar.getKOD_KRESKOWY_PODSTAWOWY() : null;
    }
}
