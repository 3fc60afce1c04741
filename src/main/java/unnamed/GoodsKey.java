/*
 * Read-only view of a goods item for the goods screens. The two default methods are aliases:
 * getUnit returns the unit symbol and getPackQuantity the quantity per purchase.
 */
package unnamed;

import java.math.BigDecimal;

/** A goods item as the goods screens read it (ProductRecord). */
public interface GoodsKey {
    int getId();
    String getProductId();
    String getSymbol();
    String getName();
    String getBarcode();
    String getDescription();
    String getGrammage();
    String getUnitSymbol();
    BigDecimal getPrice();
    BigDecimal getQuantityPerPurchase();
    boolean isPress();

    default String getUnit() {
        return getUnitSymbol();
    }

    default BigDecimal getPackQuantity() {
        return getQuantityPerPurchase();
    }
}
