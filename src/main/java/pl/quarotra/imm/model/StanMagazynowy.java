/*
 * Pairs an item id with its stock quantity, held to three decimal places.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class StanMagazynowy implements Serializable {
    public String ID_TOWARU;
    public BigDecimal ILOSC;

    public StanMagazynowy(String ID_TOWARU, BigDecimal ILOSC) {
        this.ID_TOWARU = ID_TOWARU;
        // Rounds half up, so 2.0005 becomes 2.001 and 1.5 becomes 1.500; ILOSC must not be null.
        this.ILOSC = ILOSC.setScale(3, RoundingMode.HALF_UP);
    }
}
