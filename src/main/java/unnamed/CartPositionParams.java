package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What the basket line's extra-information editor gets and returns: the line, the field definition
 * and, as the date and amount editors do, the field's row (value) with its text under
 * KOSZ_TYP_INFO_WARTOSC, which the line editor puts back at index.
 */
public final class CartPositionParams extends EditParams {
    public Integer positionId;
    public int documentId;

    public CartPositionParams(int index, HashMap<String, Object> row, ControlLine line) {
        this.index = index;
        this.value = row;
        this.positionId = line.group;
        this.documentId = line.basketId;
    }

    /** The field definition: the row's OBIEKT. */
    public BasketTypeInfo getInfoDefinition() {
        return (BasketTypeInfo) ((Map) value).get("OBIEKT");
    }

    public String getComment() {
        return (String) ((Map) value).get("KOSZ_TYP_INFO_WARTOSC");
    }

    public void setComment(String comment) {
        ((Map) value).put("KOSZ_TYP_INFO_WARTOSC", comment);
    }
}
