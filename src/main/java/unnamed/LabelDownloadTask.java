/*
 * Background task that fetches a product's label image and hands it to an ImageLoadCallback. Both
 * modes read the same boolean preference and look up product info by the parameter's key. They
 * then build label parameters from that info, the parameter's value and the negated preference,
 * and return the label result; only the parameter type differs. On the UI thread, mode 0 also
 * writes the label bytes to test2.jpg in the external files directory before delivering the
 * bitmap. Unsuccessful results and exceptions both go to onLoadError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;

public final class LabelDownloadTask extends NetworkAsyncTask {
    /**
     * When set, it supplies the callback instead of activityRef.
     */
    public WeakReference viewRef;
    public final byte mode;

    public LabelDownloadTask(Context context, String tag, byte mode) {
        super(context, tag);
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                MwsLabelDownloadParams holder = ((MwsLabelDownloadParams) params[0]);
                new RestApiClient(context);
                AplikacjaIMag instance = AplikacjaIMag.instance;
                // The second argument is a boolean resource value passed as the default; the
                // preference's negation goes into the label parameters.
                boolean z = instance.getBooleanPref(2131951855, instance.getResources().getBoolean(2131034131));
                String key = holder.key;
                GoodsInfoRequest shippingRequest = new GoodsInfoRequest(new ReportLine(key, null, AplikacjaIMag.instance));
                ItemContext itemInfo = RestApiClient.getProductInfo(shippingRequest);
                LabelParamsBuilder builder = new LabelParamsBuilder(itemInfo, holder.value, !z);
                // The returned label result becomes onPostExecute's argument.
                return RestApiClient.getProductLabelBmp(builder);
            default:
                LabelDownloadParams param = ((LabelDownloadParams) params[0]);
                new RestApiClient(context);
                AplikacjaIMag app = AplikacjaIMag.instance;
                boolean pref = app.getBooleanPref(2131951855, app.getResources().getBoolean(2131034131));
                String item = param.key;
                GoodsInfoRequest info = new GoodsInfoRequest(new ReportLine(item, null, AplikacjaIMag.instance));
                ItemContext itemContext = RestApiClient.getProductInfo(info);
                LabelParamsBuilder labelParams = new LabelParamsBuilder(itemContext, param.value, !pref);
                return RestApiClient.getProductLabelBmp(labelParams);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                LabelResult labelResult = (LabelResult) result;
                // viewRef takes priority; when it is null, the activity reference is used.
                ImageLoadCallback callback = (ImageLoadCallback) (viewRef != null ? viewRef : activityRef).get();
                try {
                    // Success needs both the flag and an empty error list.
                    if (labelResult.success && labelResult.getErrors().isEmpty()) {
                        Log.d(LabelDownloadTask.class.getName() + ", onPostExecute", "Rozpoczęcie pobieranie etykiety");
                        // If writing fails, the catch runs instead, so onBitmapLoaded is skipped
                        // and onLoadError gets the exception message.
                        FileOutputStream fos = new FileOutputStream(AplikacjaIMag.getExternalFilesDirPath().concat("test2.jpg"));
                        try {
                            fos.write(labelResult.output.toByteArray());
                        } finally {
                            // Flush and close run even when write throws.
                            fos.flush();
                            fos.close();
                        }
                        callback.onBitmapLoaded(labelResult.bitmap);
                    } else {
                        // Code 5, message "X" and parse error "Y" give "Kod:5. Komunikat:X\nBłąd
                        // parsowania wyniku:Y"; without a parse error the second line is left off.
                        String errorMsg = ("Kod:" + labelResult.code + ". Komunikat:" + labelResult.message)
                            .concat(!TextUtils.isEmpty(labelResult.parseError)
                                ? "\n".concat("Błąd parsowania wyniku:" + labelResult.parseError) : "");
                        callback.onLoadError(errorMsg);
                    }
                } catch (Exception ex) {
                    String message = ex.getMessage();
                    callback.onLoadError(message);
                } finally {
                    // Always reached, so the base class finishes after success, error or
                    // exception.
                    super.onPostExecute(result);
                }
                break;
            default:
                LabelResult loadResult = (LabelResult) result;
                ImageLoadCallback listener = (ImageLoadCallback) (viewRef != null ? viewRef : activityRef).get();
                try {
                    // Same checks as mode 0, but the bitmap is delivered without saving a file.
                    if (loadResult.success && loadResult.getErrors().isEmpty()) {
                        listener.onBitmapLoaded(loadResult.bitmap);
                    } else {
                        String base = "Kod:" + loadResult.code + ". Komunikat:" + loadResult.message;
                        String suffix = TextUtils.isEmpty(loadResult.parseError) ? "" : "\n".concat("Błąd parsowania wyniku:" + loadResult.parseError);
                        String errorMsg2 = base.concat(suffix);
                        listener.onLoadError(errorMsg2);
                    }
                } catch (Exception imgException) {
                    String message2 = imgException.getMessage();
                    listener.onLoadError(message2);
                } finally {
                    super.onPostExecute(result);
                }
                break;
        }
    }
}
