/*
 * Holds one customer order's ALT_ZAM key and turns it into a one-entry ApiParameter list for the
 * cancel call.
 */
package unnamed;

import java.util.ArrayList;

/** zoo/anuluj of one customer order: ALT_ZAM. */
public final class ZooCancelRequest {
    public final String altKey;

    public ZooCancelRequest(String altKey) {
        this.altKey = altKey;
    }

    public ArrayList toParams() {
        ArrayList params = new ArrayList();
        params.add(new ApiParameter("ALT_ZAM", altKey));
        return params;
    }
}
