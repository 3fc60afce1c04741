/*
 * Converts between decimal text and BigDecimal, accepting either a comma or a period as the
 * separator. Money values are rounded half-up to scale 2 and quantities to scale 3. Printing
 * produces plain strings or a two-decimal comma format. The parsers treat null, empty and
 * case-insensitive "null" as no value, and parseBigDecimalSafe returns null for malformed text
 * instead of throwing. The aliases at the end forward unchanged to these methods.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public abstract class DecimalUtils {

    /**
     * With useRoundedIfOver false, a numerically zero value prints as "0" and any other value
     * loses its trailing zeros, so 12.500 gives "12,5". With true, the value keeps its scale, so
     * 12.500 gives "12,500". A null value returns defaultValue.
     */
    public static String toPlainStringOrDefault(final BigDecimal value, boolean useRoundedIfOver, final String defaultValue) {
        BigDecimal printed = value;

        if (!useRoundedIfOver) {
            if (value != null) {
                // Zero gets scale 0 directly, so 0.000 prints as "0". The value 0E+2 also compares
                // equal to zero and prints "0" rather than "000".
                if (value.compareTo(BigDecimal.ZERO) == 0) {
                    printed = value.setScale(0);
                } else if (value.signum() == 0) {
                    printed = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    printed = value.stripTrailingZeros();
                }
            } else {
                printed = null;
            }
        }

        return printed != null ? printed.toPlainString().replace(".",",") : defaultValue;
    }

    /**
     * Applies the same normalisation as toPlainStringOrDefault but keeps the period separator and
     * returns "" for null.
     */
    public static String toPlainString(BigDecimal value, boolean useRoundedIfOver) {
        BigDecimal printed = value;

        if (!useRoundedIfOver) {
            if (value != null) {
                if (value.compareTo(BigDecimal.ZERO) == 0) {
                    printed = value.setScale(0);
                } else if (value.signum() == 0) {
                    printed = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    printed = value.stripTrailingZeros();
                }
            }
            else {
                printed = null;
            }
        }

        return printed != null ? printed.toPlainString() : "";
    }

    /**
     * Two decimals with a comma, then a space and the currency if one is given: 5 with "EUR" gives
     * "5,00 EUR". DecimalFormat rounds HALF_EVEN by default, so 2.345 gives "2,34", unlike the
     * HALF_UP parsers.
     */
    public static String formatPriceWithUnit(final String currencyOrEmpty, final BigDecimal price) {
        if (null == price) {
            return "";
        }

        return twoDecimalFormat.format(price) + (!TextUtils.isEmpty(currencyOrEmpty) ? (" " + currencyOrEmpty) : "");
    }

    public static BigDecimal parseNullableMoney(final String value) {
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null") ? parseMoney(value) : null;
    }

    public static BigDecimal parseMoney(final String value) {
        // A comma is turned into a period before parsing: "12,345" becomes 12.345, which rounds
        // half-up to 12.35. Unparsable text such as "abc" yields null.
        return (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) ? null : setScaleHalfUp(parseBigDecimalSafe(value.replace(",", ".")), 2);
    }

    public static BigDecimal parseQuantityOrDefault(final String value, final BigDecimal defaultValue) {
        return (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) ? defaultValue : parseQuantity(value);
    }

    /**
     * Unlike parseMoney, this method has no null guard, so a null argument throws
     * NullPointerException at replace. For other input, "1,2345" gives 1.235, and "" or "null"
     * give null.
     */
    public static BigDecimal parseQuantity(final String value) {
        return setScaleHalfUp(parseBigDecimalSafe(value.replace(",", ".")), 3);
    }

    /**
     * Only NumberFormatException is caught, which covers text such as "" or "1.2.3". Both return
     * null.
     */
    public static BigDecimal parseBigDecimalSafe(final String value) {
        try {
            return value == null ? null : value.equalsIgnoreCase("null") ? null : new BigDecimal(value);
        } catch (final NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Rounds half-up to the given scale: 1.005 at scale 2 gives 1.01. A null value passes through
     * as null.
     */
    public static BigDecimal setScaleHalfUp(final BigDecimal value, int scale) {
        return value == null ? null : value.setScale(scale, RoundingMode.HALF_UP);
    }

    public static final DecimalFormat twoDecimalFormat;

    static {
        twoDecimalFormat = new DecimalFormat("0.00");

        final DecimalFormatSymbols symbols = twoDecimalFormat.getDecimalFormatSymbols();
        // getDecimalFormatSymbols returns a copy, so the comma separator only takes effect once
        // the copy is set back on the next line. It then applies regardless of the device locale.
        symbols.setDecimalSeparator(',');
        twoDecimalFormat.setDecimalFormatSymbols(symbols);
        twoDecimalFormat.setDecimalSeparatorAlwaysShown(true);

        final DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
        final DecimalFormatSymbols symbols2 = threeDecimalFormat.getDecimalFormatSymbols();
        symbols2.setDecimalSeparator(',');
        threeDecimalFormat.setDecimalFormatSymbols(symbols2);
        threeDecimalFormat.setDecimalSeparatorAlwaysShown(false);
    }

    // NumberParser's names for the same parsing and printing.
    public static BigDecimal parse(final String value) { return parseQuantity(value); }
    public static BigDecimal parseDecimal(final String value) { return parseQuantity(value); }
    public static BigDecimal parseDecimalOrDefault(final String value, final BigDecimal defaultValue) { return parseQuantityOrDefault(value, defaultValue); }
    public static BigDecimal setScale(final BigDecimal value, int scale) { return setScaleHalfUp(value, scale); }
    public static BigDecimal round(final BigDecimal value, int scale) { return setScaleHalfUp(value, scale); }
    public static String format(final BigDecimal value, boolean useRoundedIfOver, final String defaultValue) { return toPlainStringOrDefault(value, useRoundedIfOver, defaultValue); }
    public static String formatOrDefault(final BigDecimal value, boolean useRoundedIfOver, final String defaultValue) { return toPlainStringOrDefault(value, useRoundedIfOver, defaultValue); }
}
