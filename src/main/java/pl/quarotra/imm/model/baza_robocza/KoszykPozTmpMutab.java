/*
 * Mutable basket line that adds a basket ID, a line ID that may be null, and barcode info to the
 * product position it extends.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class KoszykPozTmpMutab extends PozycjaTowarowaNiezwiazana implements Serializable {
    public int KOSZ_ID;
    public Integer KOSZ_POZ_ID;

    public IKodKreskowy kod_kreskowy_info;         // Obiekt kodu kreskowego

    public KoszykPozTmpMutab(
            int KOSZ_ID, Integer KOSZ_POZ_ID,
            ITowar Towar,
            BigDecimal ILOSC, String UWAGI,
            IKodKreskowy kod_kreskowy_info) {
        super(Towar, ILOSC, UWAGI);
        this.KOSZ_ID = KOSZ_ID;
        this.KOSZ_POZ_ID = KOSZ_POZ_ID;
        this.kod_kreskowy_info = kod_kreskowy_info;
    }

    /**
     * Creates a line with KOSZ_POZ_ID null and no remarks, passing the quantity through
     * BigDecUtils.UstawSkale3MPP.
     */
    public static KoszykPozTmpMutab CreateKoszykPoz2TmpMutab(
            int KOSZ_ID,
            ITowar Towar,
            BigDecimal ILOSC,
            IKodKreskowy kod_kreskowy_info
    ) {
        return new KoszykPozTmpMutab(
                KOSZ_ID, null,
                Towar, BigDecUtils.UstawSkale3MPP(ILOSC), null,
                kod_kreskowy_info);
    }
}
