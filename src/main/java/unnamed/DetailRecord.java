package unnamed;

/** A storage location of the goods card (MSC_SKLAD) and the quantity there. */
public final class DetailRecord implements java.io.Serializable {
    public String address;
    public Double quantity;
}
