/*
 * Plain mutable holder for a type code, a float value and flags.
 */
package unnamed;

public final class ParamHolder {
    public int type;
    public float value;
    public int flags;
}
