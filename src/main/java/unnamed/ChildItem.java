package unnamed;

/** A row of the grouped document chooser (ExpandableItemAdapter): check box, names and dates. */
public class ChildItem implements java.io.Serializable {
    public boolean checked, enabled = true;
    public int linkedCount;
    public String name, code, altText, orderDate, expiryDate, receiptDate, deliveryDate;
}
