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
                // Kinds 0 and 1 match exact codes. Other kinds match a quantity numerically
                // equal to zero, whatever its scale.
                return ((StockPositionRecord) obj).iloscDoWydania.signum() == 0;
        }
    }
}
