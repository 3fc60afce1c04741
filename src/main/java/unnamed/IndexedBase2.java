package unnamed;

public abstract class IndexedBase2
{
    /**
     * Fixed at construction; subclasses supply it through the constructor.
     */
    public final int code;
    
    public IndexedBase2(final int code) {
        this.code = code;
    }
}
