/*
 * Presents a picked batch code through the GoodsKey getters. Symbol, barcode and name all come
 * from value, while id, product id, price and the other goods details return fixed empty results.
 */
package unnamed;

import java.math.BigDecimal;

/** A scanned batch code picked on a move between warehouses: the batch prefix and the whole code. */
public final class PickedBatchCode implements GoodsKey {
    public final byte kind;
    public final boolean flag;
    public String prefix;
    public Object value;

    public PickedBatchCode(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public int getId() { return 0; }
    public String getProductId() { return null; }
    /**
     * Casts value to String, so a value of another type throws ClassCastException here and in
     * getBarcode.
     */
    public String getSymbol() { return (String) value; }
    public String getName() { return "Partia " + value; }
    public String getBarcode() { return (String) value; }
    public String getDescription() { return null; }
    public String getGrammage() { return null; }
    public String getUnitSymbol() { return ""; }
    public BigDecimal getPrice() { return null; }
    public BigDecimal getQuantityPerPurchase() { return null; }
    public boolean isPress() { return false; }
}
