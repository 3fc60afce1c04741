/*
 * A CharSequence over a char array that builds its String form once on demand and reuses it
 * afterwards.
 */
package unnamed;

public final class CharArraySequence implements CharSequence {
    public char[] chars;
    /**
     * Filled lazily by toString and never cleared in this class.
     */
    public String cachedString;

    @Override
    public final char charAt(final int index) {
        return this.chars[index];
    }

    @Override
    public final int length() {
        return this.chars.length;
    }

    @Override
    public final CharSequence subSequence(final int beginIndex, final int endIndex) {
        // Each call copies a new String from beginIndex with length endIndex - beginIndex, e.g.
        // (2, 5) copies chars 2, 3 and 4.
        return new String(this.chars, beginIndex, endIndex - beginIndex);
    }

    @Override
    public final String toString() {
        String string = this.cachedString;
        if (string == null) {
            string = new String(this.chars);
            this.cachedString = string;
        }
        return string;
    }
}
