package unnamed;

import java.math.BigDecimal;

import pl.quarotra.imm.AppConsts;

/** The largest quantity a stock-taking line takes: the limit the older line editors check (AppConsts.MAX_ILOSC_BC). */
public final class NumericLimits {
    public static final BigDecimal maxValue = AppConsts.MAX_ILOSC_BC;
}
