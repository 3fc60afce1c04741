/*
 * Handles the Done action or Enter key in an item-edit field of two activities, chosen by kind.
 * Kind 0 saves an inventory sheet item; any other kind adds a product to a basket. Both call
 * postReset(300).
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;

public final class EditorActionListener
    implements TextView.OnEditorActionListener {

  /* selects which activity the listener acts on */
  public final byte kind;

  public final StockItemActivity host;

  public EditorActionListener(StockItemActivity host,
      byte kind) {

    this.kind = kind;
    this.host = host;
  }

  @Override
  public final boolean onEditorAction(TextView target,
      int actionId, KeyEvent keyEvent) {
    boolean consumed = true;
    switch (this.kind) {
      case 0: {
        ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit activity__ =
            (ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) this.host;
        // A null keyEvent maps to key code 0 and action -1. So in this branch a Done action
        // without a key event is not handled, and consumed stays false.
        int keyCode = keyEvent != null
            ? keyEvent.getKeyCode() : 0;
        boolean completeFromEnter =
            actionId == EditorInfo.IME_ACTION_DONE
                || keyCode == KeyEvent.KEYCODE_ENTER;
        int action = keyEvent != null
            ? keyEvent.getAction()
            : -1;
        boolean pressed = action == KeyEvent.ACTION_DOWN;
        if (completeFromEnter && pressed) {
          try {
            // postReset is called before saveItem, so it still happens when saving throws; the
            // error is shown and the event still counts as handled.
            activity__.postReset(300);
            activity__.saveItem();
            consumed = true;
          } catch (Exception ex2) {
            DataUtils.showError(activity__, ex2);
            consumed = true;
          }
        } else {
          consumed = false;
        }
        break;
      }
      default: {
        ActivityKoszykiTowarowePozycjaEdit activity__ =
            (ActivityKoszykiTowarowePozycjaEdit) this.host;
        int keyCode = keyEvent != null
            ? keyEvent.getKeyCode() : 0;
        // Only the down Enter event (or an IME action without a key event) adds the product;
        // the up event is still consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE
            || keyCode == KeyEvent.KEYCODE_ENTER) {
          if (keyEvent == null
              || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            activity__.addProductToBasket();
            activity__.postReset(300);
          }
          consumed = true;
        } else {
          consumed = false;
        }
        break;
      }
    }
    return consumed;
  }
}
