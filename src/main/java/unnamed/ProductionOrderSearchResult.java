/*
 * Binds the whole JSON array reply to an OrderItemReference array using a fresh Gson instance.
 */
package unnamed;

import com.google.gson.Gson;

/** produkcja/zlecenieszukaj: [{ID_ZLECENIA,NUMER,INDEX_ARTYKULU_ZLECENIA}] as OrderItemReference. */
public final class ProductionOrderSearchResult extends ParseResult {
    public OrderItemReference[] items;

    @Override
    public void parseBody() {
        items = new Gson().fromJson(getJSON(), OrderItemReference[].class);
    }
}
