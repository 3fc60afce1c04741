package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import pl.quarotra.imm.printer_driver.Bixolon_LabelPrinterDriver;

/**
 * The payload type must match the action. 0 expects a String, 1 a Bitmap, 2 a PermissionResult,
 * and any other value an IntentSender.SendIntentException.
 */
public final class DispatchRunnable implements Runnable {
    public final byte action;
    public final Object target;
    public final Object payload;
    public final int code;

    public DispatchRunnable(ResultRegistry resultRegistry, int i, Object obj, byte b) {
        this.action = b;
        this.target = resultRegistry;
        this.code = i;
        this.payload = obj;
    }

    public DispatchRunnable(Bixolon_LabelPrinterDriver bixolon_LabelPrinterDriver, Object obj, int i, byte b) {
        this.action = b;
        this.target = bixolon_LabelPrinterDriver;
        this.payload = obj;
        this.code = i;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case (byte) 0:
                Bixolon_LabelPrinterDriver.printBitmapFile((Bixolon_LabelPrinterDriver) this.target, (String) this.payload, this.code);
                return;
            case (byte) 1:
                Bixolon_LabelPrinterDriver.printBitmap((Bixolon_LabelPrinterDriver) this.target, (Bitmap) this.payload, this.code);
                return;
            case (byte) 2: {
                ResultRegistry registry = (ResultRegistry) this.target;
                Object value = ((PermissionResult) this.payload).value;
                // An unknown request code drops the result.
                String key = (String) registry.keysByRequestCode.get(this.code);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry) registry.callbacksByKey.get(key);
                    // With no callback registered, the value is stored so it can be delivered to a
                    // later registration.
                    if ((entry != null ? entry.callback : null) == null) {
                        registry.pendingResults.remove(key);
                        registry.storedResults.put(key, value);
                    } else {
                        ResultCallback callback = entry.callback;
                        // Only a launched key fires the callback. Removing the key means a second
                        // result for it is not delivered.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(value);
                        }
                    }
                }
                return;
            }
            default:
                ((ResultRegistry) this.target).dispatchResult(this.code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload));
                return;
        }
    }
}
