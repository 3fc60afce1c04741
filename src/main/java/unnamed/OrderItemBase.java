package unnamed;

/** A title/value row of a detail list. */
public class OrderItemBase {
    public String title;
    public String value;
}
