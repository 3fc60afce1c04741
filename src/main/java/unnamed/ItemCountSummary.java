package unnamed;

import android.text.Html;
import android.text.Spanned;

public final class ItemCountSummary {
    public int itemCount;
    public int verifiedCount;
    public int toCheckCount;
    public int pendingCount;
    public int rejectedCount;

    public ItemCountSummary(int itemCount, int verifiedCount, int toCheckCount, int pendingCount, int rejectedCount) {
        this.itemCount = itemCount;
        this.verifiedCount = verifiedCount;
        this.toCheckCount = toCheckCount;
        this.pendingCount = pendingCount;
        this.rejectedCount = rejectedCount;
    }

    /**
     * Builds one line of item, verified and to-check counts, each number in bold. &nbsp; keeps
     * each label with its number, and FROM_HTML_MODE_LEGACY needs API 24.
     */
    public final Spanned toSummaryHtml() {
        final Spanned spanned = Html.fromHtml(
                "Liczba pozycji:&nbsp;<b>" + this.itemCount + "</b>"
                        + "&nbsp;|&nbsp;Zweryfikowano:&nbsp;<b>" + this.verifiedCount + "</b>"
                        + "&nbsp;|&nbsp;Do kontroli:&nbsp;<b>" + this.toCheckCount + "</b>",
                Html.FROM_HTML_MODE_LEGACY);
        return spanned;
    }

}
