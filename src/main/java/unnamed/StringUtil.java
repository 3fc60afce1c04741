/*
 * Static string helpers for concatenation, left-padding to a width of 13, and runs of dashes.
 * Every helper is static, and none keeps state between calls.
 */
package unnamed;

import java.util.Arrays;
import java.util.regex.Pattern;

public abstract class StringUtil {
    static {
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static boolean hasFlag(int value, int expected) {
        return value == expected;
    }

    public static String prefixWith(StringBuilder sb, String prefix, String s) {
        return sb.append(prefix).append(s).toString();
    }

    public static String appendInt(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String suffixWith(String s, String suffix) {
        return s + suffix;
    }

    /**
     * Left-pads string to 13 characters with repeats of padStr. A null string, or one already 13
     * or more characters long, comes back unchanged, and a null or empty padStr means a single
     * space. Example: "12345" padded with "0" gives eight zeros followed by 12345.
     */
    public static String padStart(String string, String padStr) {
        if (string == null || 13 <= string.length()) {
            return string;
        } else {
            if (padStr != null) {
                if (padStr.length() == 0) {
                    padStr = " ";
                }
            } else
                padStr = " ";
            final int padLen = padStr.length();
            final int strLen = string.length();
            int padCount = 13 - strLen;
            if (padCount <= 0) {
                return string;
            } else if (padLen == 1 && padCount <= 8192) {
                // A one-character pad is repeated padCount times with Arrays.fill and put in front
                // of the string.
                char padChar = padStr.charAt(0);
                if (string != null && 13 > string.length()) {
                    padCount = 13 - string.length();
                    if (padCount > 0) {
                        if (padCount <= 8192) {
                            char[] charArray;
                            String fill = "";
                            if (padCount > 0) {
                                charArray = new char[padCount];
                                Arrays.fill(charArray, padChar);
                                fill = new String(charArray);
                            }
                            string = (fill).concat(string);
                        } else {
                            string = padStart(string, String.valueOf(padChar));
                        }
                    }
                }
                return string;
            } else {
                // A longer pad repeats from its start and is cut after padCount chars. Example:
                // pad "ab" with a string of length 10 gives padCount 3, so the result is "aba"
                // plus the string.
                int padCountRemainder = padCount % padLen;
                // avoid cutting a surrogate pair of the padding in half
                if (padCountRemainder > 0 && padCountRemainder < padStr.length()) {
                    char lastChar = padStr.charAt(padCountRemainder - 1);
                    if (Character.isHighSurrogate(lastChar)) {
                        lastChar = padStr.charAt(padCountRemainder);
                        if (Character.isLowSurrogate(lastChar)) {
                            // When the cut would split a surrogate pair, one fewer pad char is
                            // used, so the result is one char short of 13.
                            padCount = 12 - strLen;
                        }
                    }
                }
                if (padCount > 0) {
                    char[] pads;
                    // When the lengths are equal the pad is used as is; when padCount is shorter,
                    // only its leading padCount chars are used.
                    if (padCount == padLen) {
                        return padStr.concat(string);
                    } else if (padCount < padLen) {
                        return padStr.substring(0, padCount).concat(string);
                    } else {
                        pads = new char[padCount];
                        char[] padChars = padStr.toCharArray();
                        for (int i = 0; i < padCount; ++i) {
                            pads[i] = padChars[i % padLen];
                        }
                        string = (new String(pads)).concat(string);
                    }
                }
                return string;
            }
        }
    }

    /**
     * Returns length hyphens. Zero or a negative length gives an empty string, and 1 returns "-"
     * directly. Example: 3 gives "---".
     */
    public static String dashes(final int length) {
        if (length <= 0) return "";
        else if (length == 1) return "-";
        else {
            char[] pads;
            if (length <= 8192) {
                pads = length > 0 ? new char[length] : null;
                if (pads == null) {
                    return "";
                } else {
                    Arrays.fill(pads, '-');
                    return new String(pads);
                }
            } else {
                pads = length > 0 ? new char[length] : null;
                if (pads == null) {
                    return "";
                } else {
                    Arrays.fill(pads, '-');
                    return new String(pads);
                }
            }
        }
    }
}
