package unnamed;

import android.widget.EditText;

import java.math.BigDecimal;

/** Scan-type and quantity-field helpers of the sheet line editor. */
public final class SheetLineEditHelper {
    public static boolean hasFlag(int type, int flag) {
        return Strings.hasFlag(type, flag);
    }

    /** The field's number; zero when it is empty or not a number. */
    public static BigDecimal readDecimal(EditText field) {
        BigDecimal value = NumberParser.parseDecimalOrDefault(field.getText().toString(), BigDecimal.ZERO);
        return value != null ? value : BigDecimal.ZERO;
    }
}
