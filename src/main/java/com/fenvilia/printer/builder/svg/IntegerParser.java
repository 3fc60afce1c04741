/*
 * Parses a run of hexadecimal or decimal digits from the slice [start, end) of a string and
 * returns a holder with the value and the index where parsing stopped. Either factory returns null
 * when the slice is empty, when the first character is not accepted, or when the value leaves its
 * allowed range. Callers read value() and getEndPos() to continue scanning after the number.
 */
package com.fenvilia.printer.builder.svg;

class IntegerParser {
    public static IntegerParser parseHex(String s, int start, int end) {
        if (start >= end) return null;

        long temp = 0;
        int pos = start;
        while (pos < end) {
            char c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                c -= '0';
                temp = (temp << 4) + c;
            } else if (c >= 'A' && c <= 'F') {
                c -= 'A';
                temp = (temp << 4) + c + 10;
            } else if (c >= 'a' && c <= 'f') {
                c -= 'a';
                temp = (temp << 4) + c + 10;
            } else {
                break;
            }

            // The bound is 2^31 - 1 + 2^31 = 2^32 - 1, so any unsigned 32-bit hex value is
            // accepted. For example, "FFFFFFFF" passes and value() later turns it into -1.
            if (temp > Integer.MAX_VALUE - (long) Integer.MIN_VALUE) {
                return null;    // Integer overflow
            }

            pos++;
        }

        // Returns null when the first character is not a hex digit.
        if (pos == start) return null;

        return new IntegerParser(temp, pos);
    }

    public static IntegerParser parseInt(String s, int start, int end, boolean signed) {
        if (start >= end) return null;

        boolean negative = false;
        int pos = start;

        // A leading sign is consumed only when signed is true. Otherwise '+' or '-' stops the loop
        // at once, and the result is null.
        if (signed) {
            char sign = s.charAt(pos);
            if (sign == '-') {
                negative = true;
                pos++;
            } else if (sign == '+') {
                pos++;
            }
        }

        long temp = 0;
        while (pos < end) {
            char c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                // Negative numbers are built by subtracting digits so that -2147483648 fits, even
                // though its magnitude exceeds Integer.MAX_VALUE.
                if (negative) {
                    temp *= 10;
                    temp -= (c - '0');
                    if (temp < Integer.MIN_VALUE) {
                        return null;    // Integer overflow.
                    }
                } else {
                    temp *= 10;
                    temp += (c - '0');
                    if (temp > Integer.MAX_VALUE) {
                        return null;    // Integer overflow.
                    }
                }

                pos++;
            } else {
                break;
            }
        }

        if (pos == start) return null;

        return new IntegerParser(temp, pos);
    }

    /**
     * Held as a long so parseHex can store values up to 2^32 - 1; value() narrows it to int.
     */
    private long value;
    private int pos;

    public IntegerParser(long value, int pos) {
        this.value = value;
        this.pos = pos;
    }

    public int getEndPos() {
        return pos;
    }

    public int value() {
        return (int) value;
    }
}
