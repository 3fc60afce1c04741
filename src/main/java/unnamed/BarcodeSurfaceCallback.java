/*
 * Tracks the drawing surface for a barcode view: each surface change stores its width and height
 * as a PreviewSize in the view's field s and then calls g, and destruction sets s back to null.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.BarcodeView;

public final class BarcodeSurfaceCallback implements SurfaceHolder.Callback {
    public final BarcodeView view;

    public BarcodeSurfaceCallback(BarcodeView barcodeView) {
        this.view = barcodeView;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // A null holder is only logged, so the stored size stays unchanged.
        if (surfaceHolder == null) {
            Log.e("BarcodeView", "*** WARNING *** surfaceChanged() gave us a null surface!");
            return;
        }
        view.s = new PreviewSize(width, height);
        view.g();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        view.s = null;
    }
}
