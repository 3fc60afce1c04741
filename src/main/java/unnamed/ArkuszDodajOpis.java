package unnamed;

/** The sheet as the server stored it: its id and the counts of matched and unmatched positions. */
public final class ArkuszDodajOpis {
    public final Object documentId;
    public final int matchedCount;
    public final int unmatchedCount;

    public ArkuszDodajOpis(Object documentId, int matchedCount, int unmatchedCount) {
        this.documentId = documentId;
        this.matchedCount = matchedCount;
        this.unmatchedCount = unmatchedCount;
    }
}
