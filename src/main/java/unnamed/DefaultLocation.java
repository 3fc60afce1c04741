package unnamed;

/** A storage location assigned to the goods (MS), default or not. */
public final class DefaultLocation implements java.io.Serializable {
    public String address;
    public Boolean isDefault;
}
