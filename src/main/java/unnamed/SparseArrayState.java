/*
 * Saved state that writes a SparseArray of Parcelables after the superclass state. The layout is
 * an int count, then an int array of keys, then a Parcelable array of values, and a reader must
 * consume them in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseArrayState extends SavedStateBase {
  public SparseArray sparseArray;

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    // A null array is written as count 0 with two empty arrays.
    int count = 0;
    if (sparseArray != null) {
      count = sparseArray.size();
    }
    out.writeInt(count);

    int[] keys = new int[count];
    Parcelable[] values = new Parcelable[count];

    for (int i = 0; i < count; ++i) {
      keys[i] = sparseArray.keyAt(i);
      // Each value must be Parcelable, or this cast throws ClassCastException.
      values[i] = (Parcelable) sparseArray.valueAt(i);
    }

    out.writeIntArray(keys);
    out.writeParcelableArray(values, flags);
  }

  public SparseArrayState(Parcelable superState) {
    super(superState);
  }
}
