package unnamed;

import android.widget.EditText;

import java.math.BigDecimal;

/** Scan-source checks and number fields of the issue-control location editor. */
public final class InputHelper {
    private InputHelper() {}

    public static boolean hasFlag(int value, int expected) { return Strings.hasFlag(value, expected); }

    public static BigDecimal readDecimal(EditText field) { return Strings.readQuantity(field); }
}
