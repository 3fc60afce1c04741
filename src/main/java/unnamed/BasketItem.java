package unnamed;

import java.math.BigDecimal;

/** A stock quantity of a basket's product (KOSZYKI_STANY). */
public class BasketItem {
    public BigDecimal quantity;
}
