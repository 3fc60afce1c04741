package unnamed;

import android.content.Context;

/**
 * The REST client under the name the older tasks use.
 */
public final class WebServiceClient extends RestApiClient {
    public WebServiceClient(Context ctx) {
        super(ctx);
    }

    public static StockLevelsResult fetchDocumentData(String[] warehouses) {
        return getStockByWarehouses(warehouses);
    }
}
