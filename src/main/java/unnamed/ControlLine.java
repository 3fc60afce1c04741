package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/** A basket line being edited: the basket, the existing line it joins (group), product, unit and amount. */
public class ControlLine implements Serializable {
    public final int basketId;
    public Integer group;
    public final ProductRecord product;
    public BigDecimal amount;
    public final ProductBarcode unit;

    public ControlLine(int basketId, Integer group, ProductRecord product, BigDecimal amount, ProductBarcode unit) {
        this.basketId = basketId;
        this.group = group;
        this.product = product;
        this.amount = amount;
        this.unit = unit;
    }

    /** Three decimals for goods sold in fractions, none otherwise. */
    public String getAmountText() {
        return amount == null ? "" : DateFormatter.formatDecimal(product != null && !product.flagP ? "%.0f" : "%.3f", amount);
    }
}
