/*
 * fillParameters appends the order type and then the warehouse to the caller's list, without
 * clearing anything the list already holds.
 */
package unnamed;

import java.util.ArrayList;

/** zoo/lista: the order type (TYP_ZAM) and the warehouse (ID_MAGAZYN). */
public final class OrderRequest extends ApiException {
    public final Object type;
    public final String warehouse;

    public OrderRequest(Object type, String warehouse) {
        this.type = type;
        this.warehouse = warehouse;
    }

    @Override
    public void fillParameters(ArrayList result) {
        result.add(new ApiParameter("TYP_ZAM", type));
        result.add(new ApiParameter("ID_MAGAZYN", warehouse));
    }
}
