package unnamed;

import java.util.ArrayList;

/** A list of rows of one kind (barcodes, locations, prices...), loaded on demand; kind says which. */
public class NamedItemList extends ArrayList {
    public final byte kind;

    public NamedItemList(byte kind) {
        this.kind = kind;
    }
}
