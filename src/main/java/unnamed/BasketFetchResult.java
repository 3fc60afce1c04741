/*
 * Parses a downloaded basket reply into a DownloadedBasket and its BasketLine array, using two
 * static helpers that read fields tolerantly. Text fields may come under an alternate key, numbers
 * that fail to parse become 0, and a reply without KOSZYK leaves basket null.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * koszyki/pobierz: {"KOSZYK":{ID_TOW_KOSZ,NAZWA,...,POZYCJE:[{ID_TOW_KOSZ_POZ,ID_TOWARU,ILOSC,...}]}}.
 */
public class BasketFetchResult extends ParseResult {
    public DownloadedBasket basket;

    private static String text(JsonObject o, String key, String alternate) {
        // The main key wins whenever it is present; the alternate is read only when it is absent.
        // Passing the same name twice disables the fallback.
        JsonElement e = o.has(key) ? o.get(key) : o.get(alternate);
        // A missing or JSON-null value yields null; an object or array value makes getAsString
        // throw.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(JsonObject o, String key) {
        String v = text(o, key, key);
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so a missing field
            // and a value such as "12.5" both give 0.
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void parseBody() {
        JsonObject k = getJSON().getAsJsonObject().getAsJsonObject("KOSZYK");
        // Gson returns null for an absent KOSZYK, so basket stays null and no exception is thrown.
        if (k == null) return;
        basket = new DownloadedBasket();
        basket.basketId = number(k, "ID_TOW_KOSZ");
        basket.externalId = text(k, "ID_ZEWN", "JD_KOSZYK_ID_ZEWN");
        basket.userId = number(k, "ID_UZYTKOWNIKA");
        basket.name = text(k, "NAZWA", "NAZWA");
        basket.createdDate = text(k, "DATA_UTWORZENIA", "DATA_UTWORZENIA");
        // The private flag is true only for the strings "1" or "true"; "0", "false" or a missing
        // field give false.
        basket.isPrivate = "1".equals(text(k, "CZY_PRYWATNY", "CZY_PRYWATNY")) || "true".equals(text(k, "CZY_PRYWATNY", "CZY_PRYWATNY"));
        basket.barcode = text(k, "KOD_KRESKOWY", "JD_KOSZYK_KOD_KRESK");
        // A basket without POZYCJE gets an empty line array rather than a null one.
        JsonArray rows = k.has("POZYCJE") ? k.getAsJsonArray("POZYCJE") : new JsonArray();
        basket.lines = new BasketLine[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            JsonObject p = rows.get(i).getAsJsonObject();
            BasketLine line = basket.lines[i] = new BasketLine();
            // One line id fills three fields so that screens reading any of those names see the
            // same value.
            line.lineId = line.positionId = line.count = number(p, "ID_TOW_KOSZ_POZ");
            // Each line points back to its basket through both id and rowNumber.
            line.id = line.rowNumber = basket.basketId;
            line.code = text(p, "ID_TOWARU", "ID_TOWARU");
            line.symbol = text(p, "SYMBOL", "SYMBOL");
            line.quantityMode = line.controlled = number(p, "CZY_ILOSC_ULAMKOWA");
            line.name = text(p, "NAZWA_TOWARU", "NAZWA_TOWARU");
            line.unit = text(p, "SYMBOL_JED", "SYMBOL_JED");
            line.barcode = text(p, "KOD_KRESKOWY", "KOD_KRESKOWY");
            String quantity = text(p, "ILOSC", "ILOSC");
            // A decimal comma is turned into a point, so "2,5" becomes 2.5; a missing quantity
            // becomes zero, while any other non-numeric text throws NumberFormatException.
            line.quantity = quantity == null ? BigDecimal.ZERO : new BigDecimal(quantity.replace(',', '.'));
        }
    }

    public String getWarningText() {
        return getParseError();
    }
}
