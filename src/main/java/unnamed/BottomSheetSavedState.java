/*
 * Copies five fields of a BottomSheetBehavior into final fields of a parcelable snapshot and
 * writes them to a Parcel. The snapshot starts from an empty superstate, so it carries no parent
 * view state.
 */
package unnamed;

import android.os.Parcel;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedStateBase {
  public final int peekHeight;
  public final int expandedOffset;
  public final boolean hideable;
  public final boolean skipCollapsed;
  public final boolean draggable;

  public BottomSheetSavedState(BottomSheetBehavior behavior) {
    super(AbsSavedState.EMPTY_STATE);
    this.peekHeight = behavior.P;
    this.expandedOffset = behavior.f;
    this.hideable = behavior.b;
    this.skipCollapsed = behavior.J;
    this.draggable = behavior.K;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.peekHeight);
    dest.writeInt(this.expandedOffset);
    // Booleans go out as the ints 1 or 0, so a reader must read five ints in this exact order
    // after the base state.
    dest.writeInt(this.hideable ? 1 : 0);
    dest.writeInt(this.skipCollapsed ? 1 : 0);
    dest.writeInt(this.draggable ? 1 : 0);
  }
}
