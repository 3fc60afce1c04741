/*
 * Abstract Parcelable base that adds only a public, mutable size field.
 */
package unnamed;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {

    public int size;
}
