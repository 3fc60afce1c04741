/*
 * Mutable order line record whose list of named items is loaded lazily: getOrCreateCache builds
 * firstCache once and has the repository fill it by this entry's id.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public final class OrderEntry {
    public int id;
    public Date date;
    public int number;
    public BigDecimal total;
    public String itemName;
    public String unit;
    public String code;
    public BigDecimal quantity;
    public BigDecimal price;
    public boolean completed;
    public NamedItemList firstCache;
    public NamedItemList secondCache;
    public ArrayList items;
    public String info;

    /**
     * Later calls return the same list and ignore the repo argument.
     */
    public final NamedItemList getOrCreateCache(WarehouseRepository repo) {
        if (firstCache == null) {
            firstCache = new NamedItemList((byte) 3);
            repo.fillItems(id, firstCache);
        }

        return firstCache;
    }
}
