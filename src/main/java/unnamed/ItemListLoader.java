/*
 * Parses the "lista_ps" array of the response into ListItem objects with Gson, copies each id into
 * its key field and indexes the items by it in itemsByKey. A missing array leaves items null and
 * the map empty.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ItemListLoader extends ParseResult {
    public LoadSettings helper;
    public HashMap itemsByKey;
    public ListItem[] items;

    @Override
    public final void parseBody() {
        this.itemsByKey = new HashMap<>();
        final Gson converter = new Gson();
        final ArrayValue node = this.getRoot().asObject().getItem("lista_ps");
        if (node != null) {
            ListItem[] parsed = converter.fromJson(node.toString(), TypeToken.get(ListItem[].class));
            this.items = parsed;
            if (parsed != null) {
                // index the entries by their key
                for (ListItem item : parsed) {
                    // A duplicate id keeps only the last such item in the map, while items keeps
                    // them all.
                    this.itemsByKey.put(item.key = item.id, item);
                }
            }
        }
    }
}
