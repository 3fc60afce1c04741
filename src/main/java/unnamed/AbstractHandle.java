/*
 * Abstract base for Handle implementations that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractHandle implements Handle {

    public AbstractHandle() {
    }
}
