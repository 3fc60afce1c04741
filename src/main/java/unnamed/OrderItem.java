package unnamed;

/** An extra information of a control position (DOK_KONTROL_POZ_INF) as a title/value row, with its type id. */
public final class OrderItem extends OrderItemBase {
    public final String typeId;

    public OrderItem(String typeId, String title, String value) {
        this.typeId = typeId;
        this.title = title;
        this.value = value;
    }
}
