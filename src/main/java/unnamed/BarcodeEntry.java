package unnamed;

/** A barcode of a product or of a control position (PODSTAWOWY, TOW_GRUPOWY, VAL). */
public final class BarcodeEntry {
    public String barcode, type, primary, groupProduct;

    public BarcodeEntry() {
    }

    public BarcodeEntry(String primary, String groupProduct, String value) {
        this.primary = primary;
        this.groupProduct = groupProduct;
        this.barcode = value;
    }
}
