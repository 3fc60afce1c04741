/*
 * Parcelable saved state that adds five integer fields on top of the state saved by its
 * superclass.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends SavedStateBase
{
    public int position;
    public int offset;
    public int scale;
    public int flags;
    public int count;
    
    public SavedState(final Parcelable parcelable) {
        super(parcelable);
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The superclass data is written first, then position, offset, scale, flags and count in
        // that order. Whatever reads the parcel must read them in the same order.
        super.writeToParcel(parcel, n);
        parcel.writeInt(this.position);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.scale);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.count);
    }
}
