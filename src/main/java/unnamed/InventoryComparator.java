package unnamed;

import java.util.Comparator;

/** Orders the stock-takings of inwentaryzacje/lista (kind 3): flag "T" before "N", others keep their order. */
public final class InventoryComparator implements Comparator<DocumentData> {
    public final byte kind;

    public InventoryComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DocumentData a, DocumentData b) {
        return "T".equals(a.reference) && "N".equals(b.reference) ? -1 : "N".equals(a.reference) && "T".equals(b.reference) ? 1 : 0;
    }
}
