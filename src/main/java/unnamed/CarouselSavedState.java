/*
 * Saved state that adds a checked flag. The superclass data is written first and the flag follows
 * as int 1 or 0, so readers must use the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CarouselSavedState extends SavedStateBase {

  public boolean isChecked;

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(isChecked ? 1 : 0);
  }

  public CarouselSavedState(Parcelable parcelable) {
    super(parcelable);
  }
}
