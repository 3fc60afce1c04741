package unnamed;

/** An extra information value of a control position (INFO: WARTOSC, ID_TYPU_INF_POZ_PRZ). */
public final class InfoAttribute {
    public final String value, typeId;

    public InfoAttribute(String value, String typeId) {
        this.value = value;
        this.typeId = typeId;
    }
}
