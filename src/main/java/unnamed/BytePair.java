/*
 * Holds two bytes, each the low eight bits of an int argument.
 */
package unnamed;

public final class BytePair {

    public final byte first;
    public final byte second;

    public BytePair(final int i1, final int i2) {
        first = (byte)i1;
        second = (byte)i2;
    }
}
