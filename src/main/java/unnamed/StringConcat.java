/*
 * Builds strings from a fixed number of parts; the builder forms return a StringBuilder that
 * callers can keep appending to.
 */
package unnamed;

public final class StringConcat {
    public static StringBuilder builderOf2(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder builderOf3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
