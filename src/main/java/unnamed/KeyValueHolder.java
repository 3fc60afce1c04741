package unnamed;

/**
 * Mutable pair; both fields stay null until assigned.
 */
public final class KeyValueHolder {
    public String key;
    public LabelTemplate value;
}
