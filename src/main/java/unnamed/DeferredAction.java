/*
 * Runnable that applies one stored boolean to a target chosen by the mode byte, so one class can
 * carry three different deferred updates. Mode 0 enables or disables a receiver holder's receiver,
 * and mode 1 does the same for a camera controller's torch. Any other mode sets a barcode scan
 * controller's paused flag and, while its receiver is registered, reschedules its listener.
 */
package unnamed;

import android.os.Handler;

public final class DeferredAction implements Runnable {
    public final byte mode;
    public final Object target;
    public final boolean value;

    public DeferredAction(byte mode, Object target, boolean value) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte mode = this.mode;
        boolean value = this.value;
        Object target = this.target;
        // The target must have the type that its mode casts to, otherwise run() throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ((ReceiverHolder) target).receiver.setEnabled(value);
                return;
            case 1:
                ((CameraController) target).torch.setEnabled(value);
                return;
            default:
                BarcodeScanController barcodeScanController = (BarcodeScanController) ((ScannerHolder) target).controller;
                barcodeScanController.paused = value;
                if (barcodeScanController.receiverRegistered) {
                    Handler handler = barcodeScanController.handler;
                    // Every pending callback and message on the handler is cleared first. A paused
                    // controller then gets scanListener posted 300000 ms (five minutes) later,
                    // while a resumed one gets nothing rescheduled.
                    handler.removeCallbacksAndMessages(null);
                    if (barcodeScanController.paused) {
                        handler.postDelayed(barcodeScanController.scanListener, 300000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
