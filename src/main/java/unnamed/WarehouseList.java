/*
 * Parses the response body, a JSON array of warehouses, into a list of MagazynProdukcja objects.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import pl.quarotra.imm.model.MagazynProdukcja;

/** produkcja/magazynylista: [{IdMagazynu,Symbol,Nazwa}]. */
public final class WarehouseList extends ParseResult {
    public ArrayList items;

    @Override
    public void parseBody() {
        // Arrays.asList returns a fixed-size list, so it is copied into a new ArrayList that
        // callers can add to or remove from.
        items = new ArrayList(Arrays.asList(new Gson().fromJson(getJSON(), MagazynProdukcja[].class)));
    }
}
