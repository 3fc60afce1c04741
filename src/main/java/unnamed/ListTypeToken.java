package unnamed;

import java.util.List;

/**
 * Subclassing keeps the List<ItemEntry> type argument available at runtime.
 */
class ListTypeToken extends TypeToken<List<ItemEntry>>{
    public ListTypeToken() {
        super();
    }
}
