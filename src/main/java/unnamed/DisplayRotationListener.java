/*
 * Watches device orientation sensor events and compares the display's current rotation with the
 * host RotationTracker's lastRotation. When they differ, it stores the new rotation and posts a
 * TaggedRunnable with tag 0x13 for the scan initiator, 250 ms later.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.BarcodeView;

public final class DisplayRotationListener extends OrientationEventListener {
    public final RotationTracker host;

    public DisplayRotationListener(RotationTracker host, Context context) {
        super(context, 3);
        this.host = host;
    }

    @Override
    public final void onOrientationChanged(int newOrientation) {
        final WindowManager windowManager = (WindowManager) host.windowManager;
        final ScanResultHolder initiator = (ScanResultHolder) host.callback;

        // Does nothing until the host holds both a window manager and a callback.
        if (null != windowManager && null != initiator) {
            int rotation = windowManager.getDefaultDisplay().getRotation();

            // Sensor events arrive continuously, so this check posts a runnable only when the
            // rotation value actually changes.
            if (rotation != host.lastRotation) {
                host.lastRotation = rotation;
                ((BarcodeView) initiator.preview).f.postDelayed(new TaggedRunnable(initiator, (byte) 0x13), 250L);
            }
        }
    }
}
