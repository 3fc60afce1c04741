/*
 * Adds a label, a second amount and a unit to a rounded product value, and formats both amounts
 * for display according to the product's flagP.
 */
package unnamed;

import java.math.BigDecimal;

public class ValueCell extends RoundedValueRecord {
    public Integer count;
    public String label;
    public BigDecimal otherValue;
    public final ProductBarcode source;
    public final String unit;

    public ValueCell(ProductRecord product, BigDecimal amount, ProductBarcode source, BigDecimal otherValue, String unit) {
        super(product, amount);
        this.source = source;
        // The label comes from the barcode source when given, else from the product's barcode;
        // with neither it stays null.
        if (source != null) {
            label = source.code;
        } else if (product != null) {
            label = product.barcode;
        }
        this.otherValue = otherValue;
        this.unit = unit;
    }

    public final String getValueText() {
        // Fractional goods show three decimals; else intValue drops the fraction, so 2.9 shows 2
        // and -2.9 shows -2. Null shows as zero.
        if (product.flagP) {
            if (amount == null) {
                return "0.000";
            }
            return DataUtils.format("%.3f", amount);
        } else if (amount == null) {
            return "0";
        } else {
            return String.valueOf(amount.intValue());
        }
    }

    /**
     * Uses the same rules as getValueText: three decimals when flagP is set, truncation to a whole
     * number otherwise, zero for null; both need a non-null product, though the constructor
     * accepts null.
     */
    public final String getOtherValueText() {
        if (product.flagP) {
            if (otherValue == null) {
                return "0.000";
            }
            return DataUtils.format("%.3f", otherValue);
        } else if (otherValue == null) {
            return "0";
        } else {
            return String.valueOf(otherValue.intValue());
        }
    }
}
