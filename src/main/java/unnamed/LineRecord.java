package unnamed;

/** A price list price of the goods (CENA). */
public final class LineRecord implements java.io.Serializable {
    public String priceListName;
    public Boolean forAllProducts;
    public Double netPrice;
    public Double grossPrice;
}
