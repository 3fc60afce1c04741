package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@code Parcelable} holding a saved position and expanded flag.
 */
public final class ViewSavedState extends SavedStateBase {

    public int position;
    public boolean expanded;

    public ViewSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is super state, position, then expanded as 1 or 0. A reader must use the
        // same order.
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
        out.writeInt(!this.expanded ? 0 : 1);
    }
}
