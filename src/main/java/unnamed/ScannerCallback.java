/*
 * Routes camera events by kind: kind 0 treats target as a BarcodeView and forwards each event to
 * every ScannerCallback in its list m, kind 1 drives a BarcodeCaptureHandler, and any other kind
 * updates a ViewfinderView when the preview is ready. Each object handles only the events its kind
 * defines, and the rest fall through with no effect. The target must have the class its kind
 * expects, or the cast throws ClassCastException when an event arrives.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;

public final class ScannerCallback {
    public final byte kind;
    public final Object target;


    /**
     * The kind is fixed here and picks the cast and behaviour for every later event.
     */
    public ScannerCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCameraClosed() {
        switch (kind) {
            case 0: { // BarcodeView
                // Size is read once before the loop, so listeners appended while dispatching are
                // not called for this event.
                ArrayList listeners = ((BarcodeView) target).m;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    Object listener = listeners.get(i);
                    i++;
                    ((ScannerCallback) listener).onCameraClosed();
                }
                break;
            }

            case 1: { // BarcodeCaptureHandler capture
                BarcodeCaptureHandler handler = (BarcodeCaptureHandler) target;
                // The activity is finished only when finishWhenClosed is set; otherwise closing
                // the camera is ignored for this kind.
                if (handler.finishWhenClosed) {
                    Log.d("CaptureManager", "Camera closed; finishing activity");
                    handler.activity.finish();
                }
                break;
            }

            default:
                break;
        }
    }

    public final void onError(Exception exception) {
        switch (kind) {
            case 0: { // BarcodeView
                ArrayList listeners = ((BarcodeView) target).m;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    Object listener = listeners.get(i);
                    i++;
                    ((ScannerCallback) listener).onError(exception);
                }

                break;
            }
            case 1: { // BarcodeCaptureHandler capture
                BarcodeCaptureHandler handler = (BarcodeCaptureHandler) target;

                // The passed exception is not used; showErrorAndFinish always gets the fixed
                // camera framework message string.
                String string = handler.activity.getString(R.string.zxing_msg_camera_framework_bug);

                handler.showErrorAndFinish(string);

                break;
            }

            default:
                break;

        }
    }


    public final void onPreviewReady() {
        switch (kind) {
            case 0: { // BarcodeView
                ArrayList listeners = ((BarcodeView) target).m;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    Object listener = listeners.get(i);
                    i++;
                    ((ScannerCallback) listener).onPreviewReady();
                }
                return;
            }

            // Kind 1 ignores preview-ready events.
            case 1:
                break;

            default: { // ViewfinderView - invalidate when layout is available
                ViewfinderView view = (ViewfinderView) target;

                BarcodeView barcodeView = view.l;

                // view.m and view.n are replaced only when both values are non-null, keeping them
                // a matching pair; invalidate still runs so the view redraws.
                if (barcodeView != null) {
                    Rect framingRect = barcodeView.t;
                    PreviewSize previewSize = barcodeView.q;
                    if (framingRect != null && previewSize != null) {
                        view.m = framingRect;
                        view.n = previewSize;
                    }
                }

                view.invalidate();
                break;
            }
        }
    }


    public final void onPreviewStopped() {
        // Only kind 0 reacts to preview-stopped and camera-stopped, and for other kinds these
        // calls do nothing.
        if (kind == 0) {
            ArrayList listeners = ((BarcodeView) target).m;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((ScannerCallback) listener).onPreviewStopped();
            }
        }
    }

    public final void onCameraStopped() {
        if (kind == 0) {
            ArrayList listeners = ((BarcodeView) target).m;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((ScannerCallback) listener).onCameraStopped();
            }
        }

    }

    /**
     * These private hooks have empty bodies, so they take no part in event routing.
     */
    private final void onFailed(Exception exception) {
    }

    private final void onResumed() {
    }

    private final void onPaused() {
    }

    private final void onDestroyed() {
    }


    private final void onStopped() {
    }


    private final void onStarted() {
    }

    private final void onClosed() {
    }
}
