package unnamed;

import java.util.Date;

/**
 * Adds an entries list to InventorySheet. It is null until assigned.
 */
public final class DatedRecord extends InventorySheet {
    public NamedItemList entries;

    public DatedRecord(int i, String str, String str2, Date date, Integer num, String str3, String str4, String str5, int i2, String str6, int i3, int i4) {
        super(i, str, str2, date, num, str3, str4, str5, i2, str6, i3, i4);
    }
}
