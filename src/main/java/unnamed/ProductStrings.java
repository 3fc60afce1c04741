/*
 * Plain mutable holder of product fields kept as text, with no parsing or validation.
 */
package unnamed;

public final class ProductStrings {
    public String code;
    public String name;
    public String unit;
    public String price;
    public String vatRate;
    public String typeSymbol, typeName, description, infoKind, receiptMode;
}
