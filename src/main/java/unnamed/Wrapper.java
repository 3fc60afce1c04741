/*
 * Holds one WrappedItem, fixed at construction, in payload.
 */
package unnamed;

public final class Wrapper {
    
    public final WrappedItem payload;
    
    public Wrapper(WrappedItem element) {
        this.payload = element;
    }
}
