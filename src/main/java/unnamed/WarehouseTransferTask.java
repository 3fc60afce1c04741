/*
 * Sends one stock move between warehouses in the background and reports the result on the transfer
 * screen. All inputs are fields read in doInBackground, so they are set before the task runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

public final class WarehouseTransferTask extends BaseAsyncTask {

    public String code;
    public BigDecimal quantity;
    public String sourceWarehouse;
    public String targetWarehouse;
    public String documentNumber;
    public String reason;
    public boolean confirmed;

    public WarehouseTransferTask(Context context, String name) {

        super(context, name);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Any exception becomes a null result, which onPostExecute passes to the base class and
        // otherwise ignores.
        try {
            new WebServiceClient(context);
            return WebServiceClient.transferWarehouseStock(sourceWarehouse, targetWarehouse,
                    documentNumber, quantity, reason, code, confirmed);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        ResultBase resultBase = (ResponseBase) result;
        // The base hook runs before the null check, so its completion work happens for every
        // outcome, including null.
        super.onPostExecute(resultBase);
        if (resultBase != null) {
            final ActivityPrzesunieciaMWS activity =
                    (ActivityPrzesunieciaMWS) activityRef.get();
            if (resultBase.success) {
                // After success, the MwsMovesAction with code 1 is posted to the UI thread only
                // when the screen has a non-empty current location.
                if (!TextUtils.isEmpty(activity.currentLocation)) {
                    activity.runOnUiThread(new MwsMovesAction(activity, (byte) 1));
                }
            } else {
                // For example, code 12 and message X give the prefix line, a blank line, Kod: 12,
                // then X on its own line.
                DataUtils.showError(activity, "Wystąpił problem podczas wywołania\n\n"
                        .concat("Kod: " + resultBase.code + "\n" + resultBase.message));
            }
        }
    }
}
