/*
 * Stateless static helpers used across the program: variadic text joining through concat and its
 * many aliases, exact-value comparisons for scan sources and modes, JSON token naming, reading
 * quantities from fields, preference checks and defaults, and error logging. The aliases add no
 * behaviour of their own, so any change to concat or to the equality test reaches every caller of
 * each alias.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.stream.JsonToken;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;

/**
 * Text joining, the scan-source comparison, preference defaults and error logging.
 */
public final class Strings {

    /** The parts' texts one after another (a StringBuilder gives what it holds). */
    public static String concat(Object... parts) {
        // append(Object) writes String.valueOf of each part with no separator, so a null part
        // becomes the text null, and no parts at all give an empty string.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    /**
     * Each of these names forwards to concat unchanged, e.g. join("A", 5, null) gives "A5null".
     */
    public static String join(Object... parts) { return concat(parts); }
    public static String joinAll(Object... parts) { return concat(parts); }
    public static String joinWith(Object... parts) { return concat(parts); }
    public static String joinInto(Object... parts) { return concat(parts); }
    public static String append(Object... parts) { return concat(parts); }
    public static String appendTo(Object... parts) { return concat(parts); }
    public static String appendAll(Object... parts) { return concat(parts); }
    public static String appendText(Object... parts) { return concat(parts); }
    public static String appendSuffix(Object... parts) { return concat(parts); }
    public static String appendAndBuild(Object... parts) { return concat(parts); }
    public static String prepend(Object... parts) { return concat(parts); }
    public static String prefixWith(Object... parts) { return concat(parts); }
    public static String prefixed(Object... parts) { return concat(parts); }
    public static String suffixed(Object... parts) { return concat(parts); }
    public static String concatWith(Object... parts) { return concat(parts); }
    public static String concat2(Object... parts) { return concat(parts); }
    public static String concat3(Object... parts) { return concat(parts); }
    public static String concat4(Object... parts) { return concat(parts); }
    public static String concatThree(Object... parts) { return concat(parts); }
    public static String concatStrings(Object... parts) { return concat(parts); }
    public static String build(Object... parts) { return concat(parts); }
    public static String wrap(Object... parts) { return concat(parts); }
    public static String format(Object... parts) { return concat(parts); }
    public static StringBuilder concatParts(Object... parts) { return new StringBuilder(concat(parts)); }
    public static StringBuilder joinToBuilder(Object... parts) { return concatParts(parts); }

    /**
     * Appends the suffix only when it is missing: ("ZAM", "/") gives "ZAM/", and ("ZAM/", "/")
     * stays "ZAM/". A null s throws NullPointerException.
     */
    public static String ensureSuffix(String s, String suffix) { return s.endsWith(suffix) ? s : s + suffix; }
    public static String appendIfMissing(String s, String suffix) { return ensureSuffix(s, suffix); }

    /** The query with the id at its end ("... WHERE X_ID = " + id). */
    public static String buildQuery(long id, String sql) { return sql + id; }
    /**
     * Same as buildQuery but for any object, whose String.valueOf text is appended, e.g. (7, "X =
     * ") gives "X = 7".
     */
    public static String appendValue(Object id, String sql) { return sql + id; }

    /** Scan sources and modes are compared by value. */
    public static boolean hasFlag(int value, int expected) { return value == expected; }
    /**
     * These aliases test equality, not bits: hasFlag(3, 1) is false even though 3 contains the bit
     * of 1.
     */
    public static boolean isFlagSet(int value, int expected) { return value == expected; }
    public static boolean isMode(int value, int expected) { return value == expected; }
    public static boolean isType(int value, int expected) { return value == expected; }
    public static boolean isEqual(int value, int expected) { return value == expected; }
    public static boolean matches(int value, int expected) { return value == expected; }
    public static boolean sameKind(int value, int expected) { return value == expected; }
    public static boolean sameType(int value, int expected) { return value == expected; }
    public static boolean hasModifier(int value, int expected) { return value == expected; }

    /** The name of a JSON token numbered from 1. */
    public static String describe(int token) { return JsonToken.values()[token - 1].name(); }
    /**
     * Turns a token number counted from 1 into the index counted from 0 that describe uses, so 1
     * gives 0. For this reason describe throws ArrayIndexOutOfBoundsException for numbers below 1
     * or above the number of JsonToken values.
     */
    public static int tokenCategory(int token) { return token - 1; }

    /** The quantity typed in the field (empty gives zero, a comma is accepted). */
    public static BigDecimal readQuantity(EditText field) { return DateFormatter.parseDecimal(field.getText().toString()); }
    /**
     * All three forward to readQuantity, so they share its parsing of the field's text.
     */
    public static BigDecimal readDecimal(EditText field) { return readQuantity(field); }
    public static BigDecimal toDecimal(EditText field) { return readQuantity(field); }
    public static BigDecimal parseQuantity(EditText field) { return readQuantity(field); }

    /**
     * True when the preferences already hold any value under the key named by the string resource
     * keyId.
     */
    public static boolean hasPref(AplikacjaIMag app, int keyId, SharedPreferences prefs) {
        return prefs.contains(app.getString(keyId));
    }

    /** Saves the boolean resource's value under the key. */
    public static void putDefaultBoolean(AplikacjaIMag app, int boolId, String key) {
        // getBoolean throws Resources.NotFoundException when boolId is not a boolean resource.
        app.putBooleanByKey(key, app.getResources().getBoolean(boolId));
    }

    /**
     * Appends the exception's message to the caller's builder, which changes that builder in
     * place, then logs at error level with the stack trace.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }

    /**
     * Log.println takes no throwable, so this form logs only the joined text at the given
     * priority, without a stack trace; the builder is again changed in place.
     */
    public static void logError(Throwable e, StringBuilder message, int priority, String tag) {
        Log.println(priority, tag, message.append(e.getMessage()).toString());
    }

    /**
     * Forwards to the four-argument logError, so it also logs no stack trace.
     */
    public static void logException(Throwable e, StringBuilder message, int priority, String tag) {
        logError(e, message, priority, tag);
    }
}
