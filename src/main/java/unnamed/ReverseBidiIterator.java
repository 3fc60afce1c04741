/*
 * Walks a string backwards, reporting each code point's bidirectional directionality, with a
 * precomputed table for chars below U+0700.
 */
package unnamed;

public final class ReverseBidiIterator {
    public static final byte[] LATIN_DIRECTIONALITY = new byte[1792];

    static {
        for (int c = 0; c < LATIN_DIRECTIONALITY.length; ++c) {
            LATIN_DIRECTIONALITY[c] = Character.getDirectionality(c);
        }
    }

    public final String text;

    public final int length;

    public int index;

    public char currentChar;

    public ReverseBidiIterator(String text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Needs index > 0. A low surrogate makes it step back over the whole pair, e.g. index 3 in "a"
     * plus an emoji leaves index 1, and currentChar keeps the low surrogate.
     */
    public final byte previousDirectionality() {
        int previous = this.index - 1;
        if (Character.isLowSurrogate(this.currentChar = this.text.charAt(previous))) {
            int codePoint = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        } else {
            this.index--;
            return this.currentChar >= '\u0700' ? Character.getDirectionality(this.currentChar) : LATIN_DIRECTIONALITY[this.currentChar];
        }
    }
}
