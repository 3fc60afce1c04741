/*
 * Package-private base for a product line that holds the product, its quantity adjusted by
 * BigDecUtils.UstawSkale3MPP, remarks, and stock info that starts null.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.wspolne.BigDecUtils;

class PozycjaTowarowaNiezwiazana implements Serializable {
    public ITowar Towar;
    public BigDecimal ILOSC;
    public String UWAGI;
    public ArkuszSpisowyStan StanMagazynowy;

    public PozycjaTowarowaNiezwiazana(ITowar Towar, BigDecimal ILOSC, String UWAGI) {
        this.Towar = Towar;
        this.ILOSC = BigDecUtils.UstawSkale3MPP(ILOSC);
        this.UWAGI = UWAGI;
        StanMagazynowy = null;
    }
}
