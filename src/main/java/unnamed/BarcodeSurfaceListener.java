/*
 * Keeps a BarcodeView informed of its TextureView surface size. Each time the surface appears or
 * is resized, the new width and height are stored in the view's s field as a PreviewSize, and then
 * g() is called.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.journeyapps.barcodescanner.BarcodeView;

public final class BarcodeSurfaceListener implements TextureView.SurfaceTextureListener {
    public final BarcodeView barcodeView;

    public BarcodeSurfaceListener(BarcodeView barcodeView) {
        this.barcodeView = barcodeView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.barcodeView.s = new PreviewSize(width, height);
        this.barcodeView.g();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
