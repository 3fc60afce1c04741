/*
 * Holds six fixed item counts and renders them as one key=value line in toString.
 */
package unnamed;

import android.text.Html;

public final class ItemCounts {
    public final int totalItems;
    public final int verifiedCount;
    public final int toVerifyCount;
    public final int fullyCheckedCount;
    public final int notFullyCheckedCount;

    /**
     * Parameters map by position: unmatched to toVerifyCount, match to fullyCheckedCount, mismatch
     * to notFullyCheckedCount, and missing to withoutMsCount.
     */
    public ItemCounts(int entryCount, int checked, int unmatched, int match, int mismatch, int missing) {
        this.totalItems = entryCount;
        this.verifiedCount = checked;
        this.toVerifyCount = unmatched;
        this.fullyCheckedCount = match;
        this.notFullyCheckedCount = mismatch;
        this.withoutMsCount = missing;
        Html.fromHtml("<table style=\"{border: none;}\"><tr><td style=\"{text-align: right;}\">Liczba pozycji:&nbsp;<b>" + entryCount + "</b></td><td style=\"{text-align: center; border-left: 1px solid #000; border-right: 1px solid #000; }\">Zweryfikowano:&nbsp;<b>" + checked + "</b></td><td style=\"{text-align: left; }\">Do kontroli:&nbsp;<b>" + unmatched + "</b></td></tr></table>", 0);
        Html.fromHtml("Liczba&nbsp;pozycji:&nbsp;<b>" + entryCount + "</b>&nbsp;|&nbsp;Zweryfikowano:&nbsp;<b>" + checked + "</b>&nbsp;|&nbsp;Niezgodne:&nbsp;<b>" + mismatch + "</b>", 0);
        Html.fromHtml("Liczba pozycji:&nbsp;<b>" + entryCount + "</b>&nbsp;|&nbsp;Zweryfikowano:&nbsp;<b>" + checked + "</b>&nbsp;|&nbsp;Do kontroli:&nbsp;<b>" + unmatched + "</b>", 0);
    }
    /**
     * Declared after the constructor, but as a final field it is assigned exactly once there, like
     * the others.
     */
    public final int withoutMsCount;

    @Override
    public final String toString() {
        // For example, counts 10, 7, 3, 6, 1 and 0 give
        // "LiP=10,LiSkontr=7,LiDoK=3,LPozZgodne=6,LPozNiezgodne=1,LPozBezMS=0".
        return "LiP=" + this.totalItems + ",LiSkontr=" + this.verifiedCount + ",LiDoK=" + this.toVerifyCount +
                ",LPozZgodne=" + this.fullyCheckedCount + ",LPozNiezgodne=" + this.notFullyCheckedCount +
                ",LPozBezMS=" + this.withoutMsCount;
    }
}
