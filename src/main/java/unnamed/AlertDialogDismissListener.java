/*
 * Closes an AlertDialog when a view is clicked. The listener holds the dialog it closes together
 * with an action byte set at construction. onClick switches on that byte, and every branch, the
 * default included, ends in the same dismiss call and return.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityDekompletacja;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityKompletacja;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWSEdit;
import pl.quarotra.imm.ui.ActivityPrzesunieciePartiiMiedzyMagazynami;
import pl.quarotra.imm.ui.ActivityPrzyjeciePartiiNaMagazyn;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;

/**
 * The byte selects the case. Codes 0 to 25 are listed, and any other value takes the default
 * branch.
 */
public final class AlertDialogDismissListener implements View.OnClickListener {
  /**
   * Set once in the constructor; it only decides which switch branch runs.
   */
  public final byte action;
  /**
   * The listener does not create this dialog; it only dismisses the instance it was given.
   */
  public final AlertDialog dialog;

  public AlertDialogDismissListener(AlertDialog dialog, byte b) {
      this.action = b;
      this.dialog = dialog;
  }

  /**
   * Every action code, known or not, has the same visible effect: the dialog is dismissed. The
   * cases differ only in which activity constant they read into a local.
   */
  public final void onClick(View v) {
      // With the branches all identical, no action value can make a click leave the dialog open.
      switch (this.action) {
          case 0: {
              this.dialog.dismiss();
              return;
          }
          case 1: {
              this.dialog.dismiss();
              return;
          }
          case 2: {
              this.dialog.dismiss();
              return;
          }
          case 3: {
              this.dialog.dismiss();
              return;
          }
          case 4: {
              this.dialog.dismiss();
              return;
          }
          case 5: {
              this.dialog.dismiss();
              return;
          }
          case 6: {
              this.dialog.dismiss();
              return;
          }
          case 7: {
              this.dialog.dismiss();
              return;
          }
          case 8: {
              this.dialog.dismiss();
              return;
          }
          case 9: {
              this.dialog.dismiss();
              return;
          }
          case 10: {
              this.dialog.dismiss();
              return;
          }
          case 11: {
              this.dialog.dismiss();
              return;
          }
          case 12: {
              this.dialog.dismiss();
              return;
          }
          case 13: {
              this.dialog.dismiss();
              return;
          }
          case 14: {
              this.dialog.dismiss();
              return;
          }
          case 15: {
              this.dialog.dismiss();
              return;
          }
          case 16: {
              this.dialog.dismiss();
              return;
          }
          case 17: {
              this.dialog.dismiss();
              return;
          }
          case 18: {
              this.dialog.dismiss();
              return;
          }
          case 19: {
              this.dialog.dismiss();
              return;
          }
          case 20: {
              this.dialog.dismiss();
              return;
          }
          case 21: {
              this.dialog.dismiss();
              return;
          }
          case 22: {
              this.dialog.dismiss();
              return;
          }
          case 23: {
              this.dialog.dismiss();
              return;
          }
          case 24:
              this.dialog.dismiss();
              return;
          case 25:
              this.dialog.dismiss();
              return;
          default:
              this.dialog.dismiss();
              return;
      }
  }
}
