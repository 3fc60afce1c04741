package unnamed;

/**
 * Plain mutable holder; fields start as null and false.
 */
public final class DecompletionItem
{
    public boolean enabled;
    public String label;
    public String name;
    public String unit;
    public String value;
}
