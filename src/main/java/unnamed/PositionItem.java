package unnamed;

import java.math.BigDecimal;

/** A position of a downloaded customer order (POZYCJE/row of zoo/pobierz); id is its ZOO_POZ row once stored. */
public final class PositionItem {
    public long id;
    public boolean selected;
    public String altKey, productId, symbol, barcode, quantity, price, discount, unitSymbol, completedQuantity, plannedDate,
            productSymbol, productName, vatRate, pickupDate, priceGroupId, discountedPrice;
    /** Still to issue: ordered minus completed, or PRZ_T's ILOSC_ZAM. */
    public BigDecimal remainingQuantity;
}
