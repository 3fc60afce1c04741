package unnamed;

import android.widget.EditText;

import java.math.BigDecimal;

/** Text helpers of the XML exporters and the basket screen (as Strings and DateFormatter). */
public final class StringHelper {
    public static String emptyIfNull(String s) { return DateFormatter.orEmpty(s); }
    public static String concat(Object... parts) { return Strings.concat(parts); }
    public static String format(String pattern, Object value) { return DateFormatter.format(pattern, value); }
    public static boolean hasFlag(int value, int expected) { return value == expected; }
    public static BigDecimal parseQuantity(EditText field) { return Strings.readQuantity(field); }
}
