/*
 * Runs network and printing jobs in the background, with the work and the result handling chosen
 * by taskType. doInBackground does the job, and onPostExecute hands its result to the activity
 * held in listenerRef. The Activity constructor fixes type 4, which prints a PrintRequest image
 * and returns a Boolean. Type 3 fetches transfers for a code, type 2 queries stock for a product,
 * and types 0 and 1 fetch label templates. productId carries state from doInBackground into
 * onPostExecute. Each type casts the referenced activity to the class it expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

public final class PrintTask extends NetworkAsyncTask {
    public final byte taskType;
    /**
     * Shared between the two phases: the code for types 0, 1 and 3, the input id for type 2 (set
     * by the caller before running), and the print error message for the printing type.
     */
    public String productId;

    public PrintTask(Activity activity) {
        super(activity, "Drukuję");
        // Type 4 matches no case, so both switches take their default printing branch.
        this.taskType = 4;
        this.listenerRef = new WeakReference<>(activity);
    }

    public PrintTask(Context context, String operationName, byte taskType) {
        super(context, operationName);
        this.taskType = taskType;
    }

    @Override
    public final Object doInBackground(Object[] param) {
        ParseResult reslust = null;
        switch (this.taskType) {
            default: {
                // param[0] must be a PrintRequest, and only it is printed.
                PrintRequest obj = (PrintRequest) param[0];
                try {
                    obj.printer.PrintImage(obj.image, obj.options);
                }  catch (Exception ex) {
                    // The exception message is kept in productId so that onPostExecute can show
                    // it.
                    productId = ex.getMessage();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            case 3: {
                String[] codes = {(String) param[0]};
                try {
                    productId = codes[0];
                    boolean pih = AplikacjaIMag.instance.getBooleanByKey(AplikacjaIMag.instance.getResources().getString(2131951961), AplikacjaIMag.instance.getResources().getBoolean(2131034148));
                    boolean disposition = AplikacjaIMag.instance.getBooleanByKey(AplikacjaIMag.instance.getResources().getString(2131951967), AplikacjaIMag.instance.getResources().getBoolean(2131034149));
                    // Two boolean settings are combined into a mode: both true gives 3, only the
                    // first gives 1, only the second gives 2, and neither gives 0; it is sent as a
                    // string.
                    int mode = pih ? disposition ? 3 : 1 : disposition ? 2 : 0;
                    String m = String.valueOf(mode);
                    new RestApiClient(context);
                    reslust = RestApiClient.fetchTransfers(productId, m);
                }
                catch (Exception e) {
                    // Any exception thrown above is handed to onPostExecute so that it can be shown.
                    return e;
                }
                return reslust;
            }
            case 2: {
                Object[] noArgs = param;
                new RestApiClient(context);
                // This branch reads no param, so productId must be assigned before the task is
                // executed.
                String id = this.productId;
                ApiResult stock = new ApiResult();
                try {
                    ArrayList list = new ArrayList<>();
                    JSONObject object = new JSONObject();
                    object.put("ID_TOWARU", id);
                    // Joining an empty array sends MAGAZYNY as an empty string.
                    object.put("MAGAZYNY", TextUtils.join(";", new String[0]));
                    object.toString();
                    String parameters = object.toString();
                    list.add(new RequestParam("parametry", parameters));
                    RestApiClient.sendRequest("towary/towarstanymag", list, false, stock);
                    // processResult runs only on success; on failure or exception, the unprocessed
                    // ApiResult is still returned.
                    if (stock.success) {
                        stock.processResult();
                    }
                } catch (Exception e) {
                    Strings.logError(e, new StringBuilder("TowarStanyMag błąd:"), "xd0");
                }
                return stock;
            }
            case 1: {
                Object[] codes = param;
                new RestApiClient(context);
                // The code is stored so that onPostExecute can pass it to chooseTemplate along
                // with the templates.
                productId = (String) codes[0];
                return RestApiClient.getLabelTemplates();
            }
            case 0: {
                Object[] codes = param;
                new RestApiClient(context);
                productId = (String) codes[0];
                return RestApiClient.getLabelTemplates();
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 2:
            {
                ApiResult result = ((ApiResult) obj);
                ActivityKoszykiTowarowePozycjaEdit kctpdap = (ActivityKoszykiTowarowePozycjaEdit) listenerRef.get();
                // If the activity has already been collected, the display is skipped, but the base
                // handler still runs.
                if (kctpdap != null) {
                    kctpdap.showStockInfo(result);
                }
                super.onPostExecute(result);
                return;
            }
            default: {
                super.onPostExecute(((Boolean)obj));
                // productId is set by doInBackground when printing fails, and a non-empty value is
                // shown as a message.
                if(!TextUtils.isEmpty(productId)) {
                    DateFormatter.showMessage((Activity) listenerRef.get(), productId);
                }
                return;
            }
            case 3: {
                // An exception returned by doInBackground is shown and passed on to the base
                // handler before any cast to ParseResult.
                if (obj instanceof Exception) {
                    DateFormatter.showError((ActivityPrzesunieciaMWS) listenerRef.get(), (Exception) obj);
                    super.onPostExecute(obj);
                    return;
                }
                ParseResult responses = (ParseResult) obj;
                ActivityPrzesunieciaMWS kctpdap = (ActivityPrzesunieciaMWS) listenerRef.get();
                try {
                    // The response is parsed only on success with an empty parse error; otherwise
                    // the user sees "Kod:" with the code, then "Komunikat:" with the message.
                    if (responses.success && TextUtils.isEmpty(responses.parseError)) {
                        kctpdap.parseResponse(responses);
                    } else {
                        StringBuilder builder;
                        builder = new StringBuilder("Kod:");
                        builder.append(responses.code);
                        builder.append('.');
                        builder.append(" ");
                        builder.append("Komunikat:");
                        builder.append(responses.message);
                        DateFormatter.showMessage(kctpdap, builder.toString());
                    }
                }
                catch (Exception ex) {
                    DateFormatter.showError(kctpdap, ex);
                }
                finally {
                    // finally makes the base handler run even when parsing or showing the message
                    // throws.
                    super.onPostExecute(responses);
                }
                return;
            }
            case 1: {
                LabelTemplatesResult response = (LabelTemplatesResult) obj;
                ActivityDokKontrolWydaniePozycjeMws activity = (ActivityDokKontrolWydaniePozycjeMws) listenerRef.get();
                try {
                    // Unlike type 3, the failure message here also adds the parse error on a new
                    // line when one is present.
                    if (response.success && response.getParseError().isEmpty()) {
                        activity.chooseTemplate(response, productId);
                    } else {
                        StringBuilder builder;
                        builder = new StringBuilder("Kod:");
                        builder.append(response.code);
                        builder.append('.');
                        builder.append(" ");
                        builder.append("Komunikat:");
                        builder.append(response.message);
                        builder.append(!TextUtils.isEmpty(response.parseError) ? "\n" + "Błąd parsowania wyniku:" + response.parseError : "");
                        DateFormatter.showMessage(activity, builder.toString());
                    }
                } catch (Exception ex) {
                    DateFormatter.showError(activity, ex);
                } finally {
                    super.onPostExecute(response);
                }
                return;
            }
            case 0: {
                // Same handling as type 1, but for ActivityDokKontrolWydaniePozycje and its
                // chooseLabelTemplate.
                LabelTemplatesResult response = ((LabelTemplatesResult)obj);
                ActivityDokKontrolWydaniePozycje activity = ((ActivityDokKontrolWydaniePozycje) listenerRef.get());
                try {
                    if (response.success && response.getParseError().isEmpty()) {
                        activity.chooseLabelTemplate(response, productId);
                    } else {
                        StringBuilder message = new StringBuilder();
                        message.append("Kod:").append(response.code).append(".");
                        message.append(" Komunikat:").append(response.message);
                        message.append(TextUtils.isEmpty(response.parseError) ? "" : "\nBłąd parsowania wyniku:" + response.parseError);

                        DateFormatter.showMessage(activity, message.toString());
                    }
                } catch (Exception ex) {
                    DateFormatter.showError(activity, ex);
                } finally {
                    super.onPostExecute(response);
                }
                return;
            }
        }
    }


}
