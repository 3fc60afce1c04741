package unnamed;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final byte kind;

    public FilterPredicate(byte b) {
        kind = b;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return ((String) obj).equals("TPD");
            case 1:
                return ((String) obj).equals("TNW");
            default:
                // Kinds 0 and 1 match exact codes. Other kinds match only a plain string of
                // exactly "0.0", so "0" or "0.00" fail.
                return ((StockPositionRecord) obj).iloscDoWydania.toPlainString().equals("0.0");
        }
    }
}
