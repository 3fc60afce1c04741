package unnamed;

import java.math.BigDecimal;

/** The largest quantity a stock-taking line takes (the field's 10 digits and 4 decimals). */
public final class NumericLimits {
    public static final BigDecimal maxValue = new BigDecimal("9999999999.9999");
}
