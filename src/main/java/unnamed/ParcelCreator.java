/*
 * Parcelable creator that builds one of two record types, picked by the mutable kind field. kind
 * defaults to 0, which selects ParcelableRecord.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public byte kind;

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch ( kind ) {
            case 0:
                return new ParcelableRecord(parcel);
        }

        // Any kind other than 0 reads a string then an int, so the writer must write them in that
        // same order.
        ParcelableEntry demoParcelable = new ParcelableEntry();
        demoParcelable.name = parcel.readString();
        demoParcelable.value = parcel.readInt();
        return demoParcelable;
    }

    @Override
    public Object[] newArray(int size) {
        switch ( kind ) {
            case 0:
                return new ParcelableRecord[size];
        }

        return new ParcelableEntry[size];
    }
}
