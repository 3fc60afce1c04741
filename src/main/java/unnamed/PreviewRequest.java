/*
 * Requests a single preview frame in two hops chosen by action. Action 0 drops the request if the
 * controller is closed; otherwise it reposts a copy with action 1 to the controller's handler. Any
 * other action, running there, hands the callback to the holder's preview callback and registers
 * it with setOneShotPreviewCallback.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public final class PreviewRequest implements Runnable {
    public final byte action;
    public final CameraController controller;
    public final AccessibilityProviderBase callback;

    public PreviewRequest(CameraController controller, AccessibilityProviderBase callback, byte action) {
        this.action = action;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                if (this.controller.isClosed) {
                    Log.d("CameraInstance", "Camera is closed, not requesting preview");
                    return;
                } else {
                    this.controller.handler.post(new PreviewRequest(this.controller, this.callback, (byte) 1));
                    return;
                }
            default:
                CameraHolder cameraHolder = this.controller.holder;
                Camera camera = cameraHolder.camera;
                // Nothing is requested without an open camera whose preview is running.
                if (camera == null || !cameraHolder.previewing) {
                    return;
                }
                // The shared preview callback holds only the latest request's callback.
                cameraHolder.previewCallback.callback = this.callback;
                camera.setOneShotPreviewCallback(cameraHolder.previewCallback);
                return;
        }
    }
}
