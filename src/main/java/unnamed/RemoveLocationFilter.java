package unnamed;

import java.util.function.Predicate;

/** Matches the list lines with the same key as the given one, ignoring case: kind 0 a control location (MwsEntry), 1 a batch code, 2 a location address. */
public final class RemoveLocationFilter implements Predicate<Object> {
    public final Object target;
    public final byte kind;

    public RemoveLocationFilter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 0: return ((MwsEntry) o).locationName.equalsIgnoreCase(((MwsEntry) target).locationName);
            case 1: return ((BatchStock) o).code.equalsIgnoreCase(((BatchStock) target).code);
            default: return ((OrderLine) o).address.equalsIgnoreCase(((OrderLine) target).address);
        }
    }
}
