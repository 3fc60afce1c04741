/*
 * Snapshots one int field of a SideSheetBehavior into parcelable state with an empty superstate.
 * It writes that int right after the base data, so a reader must read it in that position.
 */
package unnamed;

import android.os.Parcel;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
  public final int sheetWidth;

  public SideSheetSavedState(SideSheetBehavior behavior) {
    super(AbsSavedState.EMPTY_STATE);
    this.sheetWidth = behavior.h;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.sheetWidth);
  }
}
