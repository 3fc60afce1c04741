package unnamed;

import java.math.BigDecimal;

/**
 * One TOWARY_PRZELICZNIKI row: the unit bound to a barcode and how many base units it holds.
 * goodsId and productId are the TOW_ID; quantity, factor and multiplier are ILOSC_W_JEDN_EWID.
 */
public final class UnitConversion {
    public final int goodsId;
    public final int productId;
    public final String unit;
    public final String barcode;
    public final BigDecimal quantity;
    public final BigDecimal factor;
    public final BigDecimal multiplier;

    public UnitConversion(int goodsId, String unit, String barcode, BigDecimal quantity) {
        this.goodsId = this.productId = goodsId;
        this.unit = unit;
        this.barcode = barcode;
        this.quantity = this.factor = this.multiplier = quantity;
    }
}
