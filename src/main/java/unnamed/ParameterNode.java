/*
 * An ApiParameter subclass that passes its key and value to the superclass unchanged.
 */
package unnamed;

public final class ParameterNode extends ApiParameter {
    public ParameterNode(String key, Object value) {
        super(key, value);
    }
}
