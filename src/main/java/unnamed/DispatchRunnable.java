/*
 * Deferred call that, when run, either prints through a Bixolon label printer driver or delivers a
 * result to an ActivityResultRegistry, chosen by the action byte. The registry constructor takes
 * the code before the payload, while the printer constructor takes the payload first; both fill
 * the same four fields. The target's type must match the action, or run fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import pl.quarotra.imm.printer_driver.Bixolon_LabelPrinterDriver;

/**
 * The payload type must match the action. 0 expects a String, 1 a Bitmap, 2 a SynchronousResult,
 * and any other value an IntentSender.SendIntentException.
 */
public final class DispatchRunnable implements Runnable {
    public final byte action;
    public final Object target;
    public final Object payload;
    public final int code;

    public DispatchRunnable(ActivityResultRegistry resultRegistry, int i, Object obj, byte b) {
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
            // Delivers the synchronous result's value under the request code without launching
            // anything.
            case (byte) 2:
                ((ActivityResultRegistry) this.target).dispatchResult(this.code, ((ActivityResultContract.SynchronousResult<?>) this.payload).getValue());
                return;
            // Any other action reports failure: result code 0 (Activity.RESULT_CANCELED) with an
            // Intent carrying the payload as the send-intent exception.
            default:
                ((ActivityResultRegistry) this.target).dispatchResult(this.code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload));
                return;
        }
    }
}
