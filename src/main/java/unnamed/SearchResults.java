/*
 * Holds a search query string together with an untyped list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class SearchResults extends ApiException {
    public final String query;
    public final ArrayList items;

    public SearchResults(String query, ArrayList items) {
        this.query = query;
        this.items = items;
    }
}
