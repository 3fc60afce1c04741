package unnamed;

import java.math.BigDecimal;

import pl.quarotra.imm.AppConsts;

/** The largest quantity a line may hold. */
public final class QuantityLimits {
    public static final BigDecimal MAX_QUANTITY = AppConsts.MAX_ILOSC_BC;
}
