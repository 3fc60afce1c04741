/*
 * Subclassing TypeToken keeps List<ItemEntry> available to Gson at run time despite type erasure.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

class ListTypeToken extends TypeToken<List<ItemEntry>>{
    public ListTypeToken() {
        super();
    }
}
