/*
 * Copies the checked quantity from each consumed record onto the held item, so after a forEach the
 * item carries the last record's value; an argument that is not a StockPositionRecord fails the
 * cast.
 */
package unnamed;

import java.util.function.Consumer;

public final class ItemMarkConsumer implements Consumer {
    public final StockPositionRecord item;

    public ItemMarkConsumer(StockPositionRecord item) {
        this.item = item;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        StockPositionRecord record = (StockPositionRecord) obj;
        this.item.iloscPoKontroli = record.iloscPoKontroli;
    }
}
