package unnamed;

import java.util.ArrayList;

/** The production orders whose operations are fetched (produkcja/operacjelista, one call each). */
public class ProductionOrdersRequest {
    public ArrayList items;

    public ArrayList toParams() {
        return new ArrayList();
    }
}
