package unnamed;

import java.math.BigDecimal;

/**
 * A quantity change of one basket position (koszyki/pozzmien).
 */
public class CartItemUpdate {
    public Object cartId;
    public Object positionId;
    public int lineId;
    public BigDecimal quantity;
    public BigDecimal oldQuantity;
}
