/*
 * Window insets for newer platform versions that read the system gesture, mandatory system gesture
 * and tappable element insets from the wrapped platform WindowInsets. Each is converted to
 * EdgeInsets on first request and then cached in its field. A WindowInsets object cannot be
 * changed, so the cached values stay valid for this instance. inset creates a new
 * WindowInsetsCompat from an inset platform copy and does not change this object or its caches.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends DisplayCutoutWindowInsets {
  public EdgeInsets systemGestureInsets = null;
  public EdgeInsets mandatorySystemGestureInsets = null;
  public EdgeInsets tappableElementInsets = null;

  public WindowInsetsImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets insets) {
    super(windowInsetsCompat, insets);
  }

  @Override
  public void setStableInsets(EdgeInsets stableInsets) {
  }

  @Override
  public EdgeInsets getMandatorySystemGestureInsets() {
    // A null field means the value has not been read yet. After the first call the same EdgeInsets
    // object is returned every time.
    if (mandatorySystemGestureInsets == null) {
      mandatorySystemGestureInsets = EdgeInsets.fromInsets(platformInsets.getMandatorySystemGestureInsets());
    }
    return mandatorySystemGestureInsets;
  }

  @Override
  public EdgeInsets getSystemGestureInsets() {
    if (systemGestureInsets == null) {
      systemGestureInsets = EdgeInsets.fromInsets(platformInsets.getSystemGestureInsets());
    }
    return systemGestureInsets;
  }

  @Override
  public EdgeInsets getTappableElementInsets() {
    if (tappableElementInsets == null) {
      tappableElementInsets = EdgeInsets.fromInsets(platformInsets.getTappableElementInsets());
    }
    return tappableElementInsets;
  }

  @Override
  public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
    // The null argument means the new compat object is not tied to any view.
    return WindowInsetsCompat.toWindowInsetsCompat(null, platformInsets.inset(left, top, right, bottom));
  }
}
