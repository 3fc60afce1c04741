package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    /**
     * Sentinel that callers pass to mean there is no super state.
     */
    public static final EmptyState emptyState = new EmptyState();
    public final Parcelable superState;

    @Override
    public final int describeContents() {
        return 0;
    }

    public SavedStateBase(Parcelable parcelable) {
        // A null superState is rejected with a NullPointerException; pass emptyState for none.
        if (parcelable == null) {
            throw new NullPointerException("superState must not be null");
        }
        // The emptyState sentinel is stored as null, so writeToParcel writes null for it.
        this.superState = parcelable == emptyState ? null : parcelable;
    }

    /** The state that stands for none. */
    public static final class EmptyState extends SavedStateBase {
    }

    public SavedStateBase() {
        this.superState = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
