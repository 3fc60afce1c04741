package unnamed;

/** A storage location assigned to a control position (MS: ID_MSC_SKLAD, MS_ADRES, CZY_DOMYSLNE). */
public final class WarehouseLocation {
    public final String id, address, isDefault;

    public WarehouseLocation(String id, String address, String isDefault) {
        this.id = id;
        this.address = address;
        this.isDefault = isDefault;
    }
}
