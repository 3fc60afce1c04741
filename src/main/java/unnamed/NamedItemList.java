package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/** A list of rows of one kind (barcodes, locations, prices...), loaded on demand; kind says which. */
public class NamedItemList<T> extends ArrayList<T> {
    public final byte kind;

    public NamedItemList(byte kind) {
        this.kind = kind;
    }

    /** The barcode row (ControlBarcode) with that code; null when none. */
    public final ControlBarcode findByCode(String code) {
        for (Object o : this)
            if (o instanceof ControlBarcode && code.equals(((ControlBarcode) o).barcode))
                return (ControlBarcode) o;
        return null;
    }

    public final ControlBarcode findCode(String code) { return findByCode(code); }

    /** The information row (OrderItem) of that type holding that value, both ignoring case; null when none. */
    public final OrderItem findBatch(String typeId, String value) {
        for (Object o : this)
            if (o instanceof OrderItem && typeId.equalsIgnoreCase(((OrderItem) o).typeId) && value.equalsIgnoreCase(((OrderItem) o).value))
                return (OrderItem) o;
        return null;
    }

    public final OrderItem findByCode(String typeId, String value) { return findBatch(typeId, value); }

    /** The rows as text, comma-separated as KODY_KRESKOWE_LISTA lists them. */
    @Override
    public String toString() { return TextUtils.join(",", this); }
}
