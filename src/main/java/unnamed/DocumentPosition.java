/*
 * Holds one line of a warehouse document as read for control, and turns a JSON array of basket
 * item details into a map keyed by item name.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import com.google.gson.Gson;

public final class DocumentPosition extends ControlLine {
    public final String barcode;
    public final String code;
    public final boolean controlled;
    public final int documentId;
    public final String location;
    public final String name;
    public final String note;
    /** The line's extra information (JSON), as note. */
    public final String additionalInfo;
    public final BigDecimal quantity;
    public final String unit;
    public final int warehouseId;

    public DocumentPosition(int warehouseId, int documentId, Date modificationDate, Date creationDate, String code, String name, String unit, String location, String barcode, BigDecimal quantity, String concessionCode, Integer lot, String note, boolean controlled) {
        // The parent receives the unrounded quantity and null for its other two values, while the
        // quantity field below keeps the rounded copy.
        super(documentId, warehouseId, null, quantity, null);
        this.warehouseId = warehouseId;
        this.documentId = documentId;
        this.code = code;
        this.name = name;
        this.unit = unit;
        this.location = location;
        this.barcode = barcode;
        // Passed through DecimalUtils.setScaleHalfUp with scale 3 before it is stored.
        this.quantity = DecimalUtils.setScaleHalfUp(quantity, 3);
        this.controlled = controlled;
        this.note = note;
        this.additionalInfo = note;
    }

    public static SerializableMap parseItemsByKey(String contents) {
        // A null string yields null rather than an empty map, while an empty JSON array yields an
        // empty map.
        if (contents == null) {
            return null;
        }
        SerializableMap result = new SerializableMap();
        // Gson builds BasketItemInfo objects, and each one is stored under its own name.
        for (BasketTypeInfo item : new Gson().fromJson(contents, BasketItemInfo[].class)) {
            result.put(item.name, item);
        }
        return result;
    }
}
