/*
 * Fills a parameter map for printing a price tag, using the activity's pending product and
 * warehouse item together with a barcode, a quantity and a template name.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import pl.quarotra.imm.ui.ActivityTowaryNaWymiarSprzedaz;

public final class PriceTagParams extends HashMap {
    public PriceTagParams(ActivityTowaryNaWymiarSprzedaz activitywireless, String barcode, BigDecimal quantity, String template) {
        put("NAZWA_TOWARU", activitywireless.pendingProduct.name);
        put("SYMBOL", activitywireless.pendingProduct.symbol);

        // A null price becomes an empty string; the other product fields are put without null
        // checks.
        put("CENA", ( activitywireless.pendingProduct.price != null ? activitywireless.pendingProduct.price.toPlainString() : ""));
        put("JEDN_MIARY", activitywireless.pendingProduct.unitSymbol);
        put("KOD_KRESKOWY", barcode);
        put("KOD_KRESKOWY_TYP",
                ((new StringBuilder())).append(
                        activitywireless.warehouseItem.type).toString());
        put("INFO_EXTRA1_NAZWA", "ILO\u015a\u0106");
        put("INFO_EXTRA1_WARTOSC", quantity.toPlainString());
        // The quantity is stored twice, as the first extra value and as ILOSC, in plain notation;
        // for example, 1E+3 becomes "1000".
        put("ILOSC", quantity.toPlainString());
        put("INFO_EXTRA2_NAZWA", "Data:");
        // Records the current time at construction, to the minute.
        put("INFO_EXTRA2_WARTOSC", DateFormatter.format("yyyy-MM-dd HH:mm", new Date()));
        put("INFO_EXTRA3_NAZWA", "Kod kreskowy");
        put("INFO_EXTRA3_WARTOSC", activitywireless.pendingProduct.barcode);
        put("SZABLON", template);
        put("TYPGRAFIKI", "png");
        put("NO_STRETCH", "1");
    }

    public PriceTagParams() {}
}
