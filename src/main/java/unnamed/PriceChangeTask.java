/*
 * Changes a product's price at a location through the REST client in the background and reports
 * the outcome on the hosting fragment. doInBackground returns the call's result, or null after
 * saving the exception; onPostExecute then shows that error, the new price or the result's
 * description, and reloads the product info for productCode. The price, product code and location
 * code fields must be set before the task runs.
 */
package unnamed;

import android.content.Context;

import java.math.BigDecimal;

import pl.quarotra.imm.ui.FragmentTowarInfo;

public final class PriceChangeTask extends NetworkAsyncTask {
    public BigDecimal newPrice;
    public String productCode;
    public String locationCode;
    private Exception error;
    public PriceChangeTask(Context context, String message) {
        super(context, message);
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        Void[] voids = (Void[]) objs;
        try {
            new RestApiClient(this.context);
            return RestApiClient.changeProductPrices(productCode, locationCode, newPrice);
        } catch (Exception e) {
            this.error = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        PriceChangeResult priceChangeResult = (PriceChangeResult) obj;
        AppFragment host = (AppFragment) this.activityRef.get();
        try {
            // When the host is gone nothing is shown, but the finally block still calls the base
            // onPostExecute.
            if (host == null) {
                return;
            }
            AppActivity activity = host.getActivityContext();
            if (priceChangeResult == null) {
                DateFormatter.showError(activity, error);
            } else if (priceChangeResult.success) {
                StringBuilder stringBuilder = new StringBuilder("Zmieniono cen\u0119 na: ");
                BigDecimal price = priceChangeResult.price;
                // A successful reply without a price shows a question mark in its place.
                stringBuilder.append(price != null ? price.toPlainString() : "?");
                DateFormatter.showMessage(activity, stringBuilder.toString());
            } else {
                DateFormatter.showError(activity, ParseResult.describe(priceChangeResult));
            }
            ((FragmentTowarInfo) host).loadTowarInfo(productCode, "");
        } catch (Exception e) {
            // A failure while reporting is logged against the host's activity instead of being
            // thrown.
            DateFormatter.logError(host.getActivityContext(), e);
        } finally {
            super.onPostExecute(priceChangeResult);
        }
    }
}
