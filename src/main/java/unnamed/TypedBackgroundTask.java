/*
 * Fetches document stock data in the background; taskType then picks the follow-up. Code 0 saves
 * inventory-sheet stock and opens the sheet positions screen, code 1 only saves sheet stock, and
 * any other code saves basket stock and opens the basket positions screen. queryParam is sent to
 * the web service and recordId keys the saved rows and the opened screen, so both are set before
 * the task runs. In every branch the base onPostExecute runs from a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;

public final class TypedBackgroundTask extends BaseAsyncTask {

    /**
     * Fixed per task. It has to match the activity behind activityRef, because onPostExecute casts
     * that activity to the screen type for this code.
     */
    public final byte taskType;
    public String queryParam;
    public Integer recordId;

    public TypedBackgroundTask(Context context, String name, byte type) {

        super(context, name);
        this.taskType = type;
    }

    @Override
    public Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0:
                return executeSheet((Void[]) params);
            case 1:
                return fetchSheetStocksTask((Void[]) params);
            default:
                return executeBasketWarehouse((Void[]) params);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (taskType) {
            case 0: {
                // A null result throws on the success check inside the try, so it reaches
                // handleException rather than escaping.
                final StockLevelsResult serviceResult = (StockLevelsResult) result;
                final ActivityArkuszeSpisoweInwentaryzacjiDokumenty activity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) activityRef.get();

                try {

                    // Success needs both the flag and an empty error text; e.g. success true with
                    // error x counts as a failure and shows message, not error.
                    if (serviceResult.success && TextUtils.isEmpty(serviceResult.error)) {
                        if (serviceResult.items != null) {
                            // Null items skip the save but still open the positions screen.
                            AplikacjaIMag.instance.database.saveSheetStocks(serviceResult.items, recordId);
                        }

                        final Intent intent = new Intent(activity, ActivityArkuszeSpisoweInwentaryzacjiPozycje.class);
                        // The extra key comes from a string resource, unlike the basket branch's
                        // literal KOSZ_ID.
                        intent.putExtra(activity.getString(R.string.ark_sp_inw_doc_position_row_id), recordId);
                        activity.startActivity(intent);
                    } else {
                        activity.onRequestFailed();
                        DataUtils.showError(activity, serviceResult.message);
                    }
                } catch (Exception e) {
                    DataUtils.handleException(activity, e);
                } finally {
                    // Runs whether saving or navigation succeeded or threw, so the base task's
                    // completion work always follows this branch.
                    super.onPostExecute(serviceResult);
                }
                break;
            }
            case 1: {
                StockLevelsResult serviceResult = (StockLevelsResult) result;
                ActivityArkuszeSpisoweInwentaryzacjiPozycje activity = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) activityRef.get();

                try {
                    // There is no failure branch: a failed refresh makes no onRequestFailed call
                    // and shows no message.
                    if (serviceResult.success && TextUtils.isEmpty(serviceResult.error)) {
                        if (serviceResult.items != null) {
                            AplikacjaIMag.instance.database.saveSheetStocks(serviceResult.items, recordId);
                        }
                    }
                } catch (Exception e) {
                    DataUtils.handleException(activity, e);
                } finally {
                    super.onPostExecute(serviceResult);
                }
                break;
            }
            default: {
                StockLevelsResult serviceResult = (StockLevelsResult) result;
                ActivityKoszykiTowaroweDokumenty activity = (ActivityKoszykiTowaroweDokumenty) activityRef.get();

                try {
                    if (serviceResult.success && TextUtils.isEmpty(serviceResult.error)) {
                        if (serviceResult.items != null) {
                            // Basket rows go through saveBasketStocks, keyed by the same recordId
                            // that is passed as KOSZ_ID.
                            AplikacjaIMag.instance.database.saveBasketStocks(serviceResult.items, recordId);
                        }

                        final Intent intent = new Intent(activity, ActivityKoszykiTowarowePozycje.class);
                        intent.putExtra("KOSZ_ID", recordId);
                        activity.startActivity(intent);
                    } else {
                        activity.onRequestFailed();
                        DataUtils.showError(activity, serviceResult.message);
                    }
                } catch (Exception e) {
                    DataUtils.handleException(activity, e);
                } finally {
                    super.onPostExecute(serviceResult);
                }
                break;
            }
        }
    }

    /**
     * Each helper builds a WebServiceClient with the task context, then makes the static fetch
     * with queryParam as its only element; params is not read.
     */
    private Object fetchSheetStocksTask(Void[] params) {

        new WebServiceClient(context);
        return WebServiceClient.fetchDocumentData(new String[]{queryParam});
    }

    private Object executeBasketWarehouse(Void[] params) {

        new WebServiceClient(context);
        return WebServiceClient.fetchDocumentData(new String[]{queryParam});
    }

    private Object executeSheet(Void[] params) {

        new WebServiceClient(context);
        return WebServiceClient.fetchDocumentData(new String[]{queryParam});
    }
}
