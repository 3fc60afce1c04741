package unnamed;

import java.util.Comparator;

/** Orders the documents found by a search: by contractor (0, receipts) or recipient (1, issues), then by number. */
public final class ItemComparator implements Comparator<DocumentItem> {
    public final byte kind;

    public ItemComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DocumentItem a, DocumentItem b) {
        String ka = kind == 0 ? ((ItemRow) a).contractorName : ((SearchItem) a).groupKey;
        String kb = kind == 0 ? ((ItemRow) b).contractorName : ((SearchItem) b).groupKey;
        int r = DateFormatter.nullToEmpty(ka).compareToIgnoreCase(DateFormatter.nullToEmpty(kb));
        return r != 0 ? r : DateFormatter.nullToEmpty(a.documentNumber).compareToIgnoreCase(DateFormatter.nullToEmpty(b.documentNumber));
    }
}
