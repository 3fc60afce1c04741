/*
 * Plain mutable holder of an amount, an int quantity and a total.
 */
package unnamed;

import java.math.BigDecimal;

public final class QuantityRecord {
  public BigDecimal amount;
  public int quantity;
  public BigDecimal total;
}
