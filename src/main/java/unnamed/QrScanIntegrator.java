/*
 * Builds a scan intent with the chosen barcode formats and any extras collected by addExtra, then
 * starts it for a result. The answer reaches the activity's onActivityResult under
 * IntentIntegrator.REQUEST_CODE.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the ZXing scanner app (com.google.zxing.client.android.SCAN) for a result with IntentIntegrator.REQUEST_CODE. */
public final class QrScanIntegrator {
    public static final List formats = Arrays.asList("UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED", "QR_CODE", "DATA_MATRIX");
    public final Activity activity;
    public final HashMap<String, Object> extras = new HashMap<>();
    /**
     * Defaults to every listed format; setting it to null sends no SCAN_FORMATS extra.
     */
    public List targetFormats = formats;

    public QrScanIntegrator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The value comes first and the key second; a repeated key replaces the earlier value.
     */
    public final void addExtra(Object value, String key) {
        extras.put(key, value);
    }

    /** Throws ActivityNotFoundException when no scanner app is installed. */
    public final void initiateScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (targetFormats != null) intent.putExtra("SCAN_FORMATS", TextUtils.join(",", targetFormats));
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            // Booleans stay boolean extras, and every other value is sent as its String.valueOf
            // text, so null becomes "null".
            if (e.getValue() instanceof Boolean) intent.putExtra(e.getKey(), (Boolean) e.getValue());
            else intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
        }
        activity.startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
    }
}
