/*
 * Camera autofocus callback that ignores whether focusing succeeded and posts a TaggedRunnable
 * with tag 16 through the controller's handler.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final CameraController2 controller;

    public AutoFocusListener(CameraController2 cameraController2) {
        this.controller = cameraController2;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.controller.handler.post(new TaggedRunnable(this, (byte) 16));
    }
}
