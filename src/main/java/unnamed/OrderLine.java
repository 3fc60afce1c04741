package unnamed;

import java.math.BigDecimal;

/**
 * Mutable holder; value and code start null, both ints start at 0.
 */
public final class OrderLine {
  public int lineId;

  public int position;

  public BigDecimal value;

  public String code;
}
