package unnamed;

import java.math.BigDecimal;

/** A stock quantity of a sheet's product (ARKUSZE_SPISOWE_STANY). */
public class QuantityLine {
    public BigDecimal quantity;
}
