/*
 * Immutable holder for one Class reference, set once in the constructor.
 */
package unnamed;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
