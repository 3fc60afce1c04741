package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;

public final class PositionClickListener implements View.OnClickListener {
  public final byte action;
  public final ActivityDokKontrolPrzyjeciePozycje activity;

  public PositionClickListener(ActivityDokKontrolPrzyjeciePozycje activity, byte b) {
      this.action = b;
      this.activity = activity;
  }

  public android.app.Dialog dialog;
  public ActivityKoszykiTowarowePozycje basketActivity;
  public int position;

  /** "Yes" of the basket's increment question: closes it and opens the quantity dialog of that row. */
  public PositionClickListener(ActivityKoszykiTowarowePozycje activity, android.app.Dialog dialog, int position, byte b) {
      this(null, b);
      this.basketActivity = activity;
      this.dialog = dialog;
      this.position = position;
  }

  /**
   * Code 0 clears the search field. Codes 1 and 2 set filter "W" or "Z", and any other code sets "D";
   * each filter change is followed by refresh.
   */
  public final void onClick(View v) {
      if (basketActivity != null) {
          dialog.dismiss();
          basketActivity.showQuantityDialog(position);
          return;
      }
      switch (this.action) {
          case 0: {
              this.activity.searchInput.setText("");
              return;
          }
          case 1: {
              this.activity.setFilter("W");
              this.activity.refresh();
              return;
          }
          case 2: {
              this.activity.setFilter("Z");
              this.activity.refresh();
              return;
          }
          default: {
              this.activity.setFilter("D");
              this.activity.refresh();
              return;
          }
      }
  }
}
