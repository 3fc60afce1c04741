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
  public final byte action;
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
      switch (this.action) {
          case 0: {
              int noValue = ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.NO_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 1: {
              int noValue = ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.NO_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 2: {
              int noValue = ActivityDekompletacja.NO_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 3: {
              int noValue = ActivityDekompletacja.NO_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 4: {
              int noPosition = ActivityDokKontrolWydaniePozycje.NO_POSITION;
              this.dialog.dismiss();
              return;
          }
          case 5: {
              int noPosition = ActivityDokKontrolWydaniePozycje.NO_POSITION;
              this.dialog.dismiss();
              return;
          }
          case 6: {
              int defaultIndex = ActivityDokKontrolWydaniePozycjeMws.defaultIndex;
              this.dialog.dismiss();
              return;
          }
          case 7: {
              int defaultIndex = ActivityDokKontrolWydaniePozycjeMws.defaultIndex;
              this.dialog.dismiss();
              return;
          }
          case 8: {
              int defaultId = ActivityKompletacja.DEFAULT_ID;
              this.dialog.dismiss();
              return;
          }
          case 9: {
              int defaultId = ActivityKompletacja.DEFAULT_ID;
              this.dialog.dismiss();
              return;
          }
          case 10: {
              int noId = ActivityKoszykiTowarowePozycje.NO_ID;
              this.dialog.dismiss();
              return;
          }
          case 11: {
              int noId = ActivityKoszykiTowarowePozycje.NO_ID;
              this.dialog.dismiss();
              return;
          }
          case 12: {
              int defaultCode = ActivityPrzesunieciaMWSEdit.defaultCode;
              this.dialog.dismiss();
              return;
          }
          case 13: {
              int defaultValue = ActivityPrzesunieciePartiiMiedzyMagazynami.DEFAULT_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 14: {
              int defaultValue = ActivityPrzesunieciePartiiMiedzyMagazynami.DEFAULT_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 15: {
              int defaultValue = ActivityPrzyjeciePartiiNaMagazyn.DEFAULT_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 16: {
              int defaultValue = ActivityPrzyjeciePartiiNaMagazyn.DEFAULT_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 17: {
              int defaultValue = ActivityPrzyjeciePartiiNaMagazyn.DEFAULT_VALUE;
              this.dialog.dismiss();
              return;
          }
          case 18: {
              int none = ActivityZleceniaProdDokumenty.NONE;
              this.dialog.dismiss();
              return;
          }
          case 19: {
              int none = ActivityZleceniaProdDokumenty.NONE;
              this.dialog.dismiss();
              return;
          }
          case 20: {
              int none = ActivityZleceniaProdDokumenty.NONE;
              this.dialog.dismiss();
              return;
          }
          case 21: {
              int none = ActivityZleceniaProdDokumenty.NONE;
              this.dialog.dismiss();
              return;
          }
          case 22: {
              int none = ActivityZleceniaProdDokumenty.NONE;
              this.dialog.dismiss();
              return;
          }
          case 23: {
              int none = ActivityZleceniaProdDokumenty.NONE;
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
