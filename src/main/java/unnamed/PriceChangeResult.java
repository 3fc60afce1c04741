/*
 * Reads the new price from the JSON reply into a BigDecimal.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * towary/towarzmiencene: {"nowa_cena":"12.50"}; a missing price reads as 0.
 */
public final class PriceChangeResult extends ParseResult {
    public BigDecimal price;

    @Override
    public void parseBody() {
        com.google.gson.JsonObject json = getJSON().getAsJsonObject();
        // Commas become dots, so "12,50" parses as 12.50; other non-numeric text throws
        // NumberFormatException.
        price = new BigDecimal(json.has("nowa_cena") ? json.get("nowa_cena").getAsString().replace(',', '.') : "0");
    }
}
