package unnamed;

import java.util.ArrayList;

/**
 * The control documents to fetch (dokprzkontrol/dokkontrolpobierz for type "P",
 * dokwydkontrol/dokkontrolpobierz for "W"), one DocumentItem each.
 */
public final class DocumentRequest {
    public final String type;
    public final ArrayList items;
    public final boolean groupPositions;

    public DocumentRequest(String type, ArrayList items, boolean groupPositions) {
        this.type = type;
        this.items = items;
        this.groupPositions = groupPositions;
    }

    public ArrayList buildParams() {
        return new ArrayList();
    }
}
