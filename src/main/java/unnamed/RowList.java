package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of rows read from one cursor (barcodes of a product, positions of a document).
 */
public class RowList extends ArrayList {
    /** The first barcode row of the goods with that TOW_ID, or null. */
    public final ProductBarcode findById(int goodsId) {
        for (Object row : this)
            if (((ProductBarcode) row).index == goodsId)
                return (ProductBarcode) row;
        return null;
    }

    /** The basic barcode row (CZY_PODSTAWOWY) of the goods with that TOW_ID, else its first one. */
    public final ProductBarcode findByProductId(int goodsId) {
        for (Object row : this)
            if (((ProductBarcode) row).index == goodsId && ((ProductBarcode) row).active)
                return (ProductBarcode) row;
        return findById(goodsId);
    }

    /**
     * The extra-information rows of a basket line (maps built from the basket type's fields) as
     * name -> BasketItemInfo with the entered value, in the rows' order.
     */
    public final LinkedHashMap<String, BasketItemInfo> toMap() {
        LinkedHashMap<String, BasketItemInfo> map = new LinkedHashMap<>();
        for (Object o : this) {
            Map row = (Map) o;
            BasketTypeInfo t = (BasketTypeInfo) row.get("OBIEKT");
            BasketItemInfo info = new BasketItemInfo(t.id, t.code, t.name, t.type, t.description, t.required);
            info.value = (String) row.get("KOSZ_TYP_INFO_WARTOSC");
            map.put(t.name, info);
        }
        return map;
    }

    /** The barcode row of the chosen goods (TOW_ID), as findById. */
    public final ProductBarcode setSelectedId(int goodsId) {
        return findById(goodsId);
    }
}
