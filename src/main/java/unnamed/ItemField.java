package unnamed;

/** One value of the goods card (towary/towarinfo); LocalizedEntry adds its key and label. */
public class ItemField {
    public final String value;

    public ItemField(String value) {
        this.value = value;
    }
}
