/*
 * Holds a capture screen, the scan listener, a ScanReceiver built with mode 1, and a Handler bound
 * to the creating thread's looper.
 */
package unnamed;

import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;

public final class BarcodeScanController {
    public final CaptureActivity activity;
    public final ScanReceiver barcodeBroadcastInfo;
    public final Handler handler;
    public final ScanListener scanListener;
    public boolean receiverRegistered = false;
    public boolean paused;

    public BarcodeScanController(CaptureActivity activity, ScanListener scanListener) {
        this.activity = activity;
        this.scanListener = scanListener;
        this.barcodeBroadcastInfo = new ScanReceiver(this, (byte) 1);
        this.handler = new Handler();
    }

    /**
     * Cancels every pending handler message. The receiver is unregistered only when it is flagged
     * as registered, and the flag is then cleared, so a second release does not try again, which
     * Android would reject with IllegalArgumentException.
     */
    public final void release() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.receiverRegistered) {
            this.activity.unregisterReceiver(this.barcodeBroadcastInfo);
            this.receiverRegistered = false;
        }
    }
}
