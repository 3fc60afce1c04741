package unnamed;

import com.google.gson.GsonBuilder;

/** produkcja/zlecenieszukaj: [{ID_ZLECENIA,NUMER,INDEX_ARTYKULU_ZLECENIA}] as OrderItemReference. */
public final class ProductionOrderSearchResult extends ParseResult {
    public OrderItemReference[] items;

    @Override
    public void parseBody() {
        items = new GsonBuilder().setFieldNamingStrategy(f -> f.isAnnotationPresent(ColumnName.class)
                ? f.getAnnotation(ColumnName.class).value() : f.getName()).create().fromJson(getJSON(), OrderItemReference[].class);
    }
}
