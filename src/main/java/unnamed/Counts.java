/*
 * Three public mutable int fields that start at zero.
 */
package unnamed;

public final class Counts {

    public int first;
    public int second;
    public int third;
}
