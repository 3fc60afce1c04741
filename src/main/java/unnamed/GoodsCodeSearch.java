package unnamed;

/** The last goods search by code: the code typed and, after GoodsDatabase.countByCode, its goods cursor (in cursor). */
public class GoodsCodeSearch extends ProductSearch {
    public final String searchText;

    public GoodsCodeSearch(byte maxLength, String code, boolean substring) {
        super(maxLength, code, substring);
        searchText = code;
    }
}
