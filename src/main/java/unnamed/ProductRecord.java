/*
 * Product record that Gson maps from JSON through the SerializedName keys and that the GoodsKey
 * getters expose. When built through the constructor, quantityPerPurchase is normalized and
 * several alias fields are filled from the same arguments, so each alias pair holds the same
 * value. createUnknownProduct, to which fromBarcode and createFromCode both delegate, builds a
 * placeholder for a code with no known product.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public class ProductRecord implements GoodsKey, Serializable {
    /**
     * Placeholder values: id 0, item id 000000, symbol NN, empty unit, a name made by prefixing
     * the code, and the code as barcode. flagP is true, so allowsFraction and hasUnitWeight are
     * true, while hasSeries, flagQ and flagS are false. Grammage, quantity, price, description and
     * tax stay null.
     */
    public static ProductRecord createUnknownProduct(String code) {
        return new ProductRecord(0,
                "000000",
                "NN",
                "",
                "Towar o kodzie " + code,
                Boolean.FALSE,
                code,
                Boolean.FALSE,
                false,
                null,
                null,
                null,
                true,
                false,
                null,
                false,
                null);
    }

    public static ProductRecord fromBarcode(String code) {
        return createUnknownProduct(code);
    }

    public static ProductRecord createFromCode(String code) {
        return createUnknownProduct(code);
    }

    public final int id;
    @SerializedName("ID_TOWARU")
    public final String itemId;
    @SerializedName("SYMBOL")
    public final String symbol;
    @SerializedName("SYMBOL_JED")
    public final String unitSymbol;
    @SerializedName("NAZWA_TOWARU")
    public final String name;
    @SerializedName("CZY_TOW_ZGRUPOWANY")
    public final Boolean groupedFlag;
    @SerializedName("KOD_KRESKOWY")
    public final String barcode;

    public final Boolean nullableFlag;

    @SerializedName("CZY_PRASA")
    public final boolean pressFlag;
    @SerializedName("GRAMATURA")
    public final String grammage;
    @SerializedName("ILOSC_JEDN_ZAKUPU")
    public final BigDecimal quantityPerPurchase;
    @SerializedName("CENA")
    public final BigDecimal price;

    /** flagP: sold in fractions (CZY_ILOSC_ULAMKOWA); flagS: blocked. */
    public final boolean flagP, allowsFraction, extraFlag, blocked;
    public final boolean flagQ;
    public final String description;
    public final boolean flagS;
    public final BigDecimal taxAmount;
    /** The goods picker row's names (ProductCursorAdapter): note is the returnable packaging id. */
    public final String productId, unit, note;
    public final boolean hasSeries, hasUnitWeight, synced;

    public ProductRecord(int id, String itemId, String symbol, String unitSymbol, String name, Boolean groupedFlag, String barcode, Boolean nullableFlag, boolean pressFlag, String grammage, BigDecimal quantityPerPurchase, BigDecimal price, boolean flagP, boolean flagQ, String description, boolean flagS, BigDecimal taxAmount) {
        this.id = id;
        this.itemId = itemId;
        this.symbol = symbol;
        this.unitSymbol = unitSymbol;
        this.name = name;
        this.groupedFlag = groupedFlag;
        this.barcode = barcode;
        this.nullableFlag = nullableFlag;
        this.pressFlag = pressFlag;
        this.grammage = grammage;
        // Any zero becomes a scale-0 zero, so 0.000 and 0 both end up as 0. Other values lose
        // their trailing zeros, e.g. 12.500 becomes 12.5 and 100 becomes 1E+2, which changes how
        // they print and how they compare with equals.
        if (quantityPerPurchase != null) {
            this.quantityPerPurchase = quantityPerPurchase.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : quantityPerPurchase.stripTrailingZeros();
        } else {
            this.quantityPerPurchase = null;
        }
        this.price = price;
        // flagP feeds three fields and hasUnitWeight, flagS feeds both blocked and flagS, and
        // flagQ feeds synced. productId, unit and note copy itemId, unitSymbol and description.
        this.flagP = this.allowsFraction = this.extraFlag = flagP;
        this.blocked = flagS;
        this.flagQ = flagQ;
        this.description = description;
        this.flagS = flagS;
        this.taxAmount = taxAmount;
        this.productId = itemId;
        this.unit = unitSymbol;
        this.note = description;
        // A null groupedFlag counts as false here.
        this.hasSeries = Boolean.TRUE.equals(groupedFlag);
        this.hasUnitWeight = flagP;
        this.synced = flagQ;
    }

    @Override
    public final String getSymbol() {
        return symbol;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean isPress() {
        return pressFlag;
    }

    @Override
    public final BigDecimal getPrice() {
        return price;
    }

    @Override
    public final String getGrammage() {
        return grammage;
    }

    @Override
    public final String getBarcode() {
        return barcode;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final BigDecimal getQuantityPerPurchase() {
        return quantityPerPurchase;
    }

    @Override
    public final String getUnitSymbol() {
        return unitSymbol;
    }

    @Override
    public final int getId() {
        return id;
    }

    /**
     * Returns itemId, the same value held in productId.
     */
    @Override
    public final String getProductId() {
        return itemId;
    }
}
