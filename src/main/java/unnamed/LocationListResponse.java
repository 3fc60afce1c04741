/*
 * Runs the inherited parser over the przesunieciamws/pobierz reply, then regroups each parsed move
 * into a Location with one ItemRow per position.
 */
package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.model.PrzesuniecieMWS;
import pl.quarotra.imm.model.PrzesuniecieMWSPozycja;
import pl.quarotra.imm.ws_helpers.PrzesunieciaMWSXMLParser;

/** The przesunieciamws/pobierz reply, read by PrzesunieciaMWSXMLParser, as Location objects. */
public final class LocationListResponse extends PrzesunieciaMWSXMLParser {
    public final ArrayList<Location> locations = new ArrayList<>();

    /**
     * locations is never cleared, so a second parse on the same instance appends to the first
     * result.
     */
    public LocationListResponse parse(String xml) throws Exception {
        Parse(xml);
        for (PrzesuniecieMWS m : getItems()) {
            // Null entries are skipped instead of becoming empty locations.
            if (m == null) continue;
            Location location = new Location(m.MS_ADRES, m.TRYB);
            for (PrzesuniecieMWSPozycja p : m.Pozycje) location.items.add(new ItemRow(p));
            locations.add(location);
        }
        return this;
    }
}
