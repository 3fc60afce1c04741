/*
 * Abstract base that holds a single integer code fixed at construction.
 */
package unnamed;

public abstract class IndexedValueBase
{
    public final int code;
    
    public IndexedValueBase(final int code) {
        this.code = code;
    }
}
