package unnamed;

import pl.quarotra.imm.AppConsts;

/** The currency written after prices (DecimalUtils.formatPriceWithUnit). */
public final class NumberFormats {
    public static final String defaultFormat = AppConsts.WALUTA;
}
