package unnamed;

/** A goods search by code: GoodsDatabase.countMatches leaves the matching goods cursor in cursor. */
public class ProductSearch {
    public final byte maxLength;
    public final String code;
    public final boolean substring;
    public Object cursor;

    public ProductSearch(byte maxLength, String code, boolean substring) {
        this.maxLength = maxLength;
        this.code = code;
        this.substring = substring;
    }
}
