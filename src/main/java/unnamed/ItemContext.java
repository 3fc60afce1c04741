package unnamed;

/** The goods card of towary/towarinfo (ItemInfoResult): the request it answers, the card and its attributes. */
public abstract class ItemContext extends ParseResult {
    public GoodsInfoRequest source;
    public ProductDetails product;
    public boolean found;

    public abstract ItemBundle getBundle();
}
