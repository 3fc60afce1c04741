/*
 * Callback pair that reports either a loaded Bitmap or an error message.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
   void onBitmapLoaded(Bitmap bitmap);

   void onLoadError(String message);
}
