package unnamed;

/** Holds the repository that the receipt-control positions screen writes counted quantities to. */
public final class DocumentControlHelper {
    public final Object source;

    public DocumentControlHelper(WarehouseRepository source) {
        this.source = source;
    }
}
