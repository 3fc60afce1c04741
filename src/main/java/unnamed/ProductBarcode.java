/*
 * A serializable barcode row of a product, carrying its order and batch data. Every field is set
 * once in the constructor, which also fills BarcodeRecord's inherited type field.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * flagged starts false. quantity is left null by the constructor and is the only mutable field
 * besides flagged.
 */
public final class ProductBarcode extends BarcodeRecord implements Serializable, ProductBatch {
    public boolean flagged;
    public final int index;
    public BigDecimal quantity;
    public final String code;
    public final String description;
    public final boolean active;
    public final String orderNumber;
    public final String batchCode;
    public final String unit;

    public ProductBarcode(final int index, final String code, final String description, final boolean active, final String orderNumber, final String batchCode, final String unit) {
        this.flagged = false;
        this.index = index;
        this.code = code;
        // The chained assignment puts the same description into the inherited type field as well,
        // so a description of "Karton" ends up in both fields.
        this.description = this.type = description;
        this.active = active;
        this.orderNumber = orderNumber;
        this.batchCode = batchCode;
        this.unit = unit;
    }
}
