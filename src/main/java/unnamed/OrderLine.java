package unnamed;

import java.math.BigDecimal;

/**
 * Mutable holder; quantity and address start null, both ints start at 0.
 */
public final class OrderLine {
  public int id;

  public int positionId;

  public BigDecimal quantity;

  public String address;
}
