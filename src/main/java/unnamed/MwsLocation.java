package unnamed;

/** One storage location to issue a position from (MWS_RP of zoo/pobierz), under its PRZ_T product and PARTIA batch. */
public final class MwsLocation {
    public int ordinal;
    public String productId, documentPositionAltKey, serialNumber, storageSlotId, address, quantity, quantityToIssue;
}
