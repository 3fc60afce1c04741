/*
 * Key listener for a warehouse document item editor. On the down press of Enter or the D-pad
 * centre key, kind 0 calls addLocation(true) and any other kind calls addBatch(true), returning
 * true only then.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

public final class EnterKeyListener
    implements View.OnKeyListener {

  /* selects which action the key triggers */
  public final byte kind;

  public final ActivityDokMagPozycjaEdit activity;

  public EnterKeyListener(ActivityDokMagPozycjaEdit activity,
      byte kind) {

    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode,
      KeyEvent event) {
    boolean consumed = false;
    switch (this.kind) {
      case 0: {
        ActivityDokMagPozycjaEdit activity__ =
            this.activity;
        // Only ACTION_DOWN is acted on; the matching up event and all other keys return false and
        // pass on to the view's default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && (keyCode
                   == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode
                    == KeyEvent.KEYCODE_ENTER)) {
          activity__.addLocation(true);
          consumed = true;
        }
        break;
      }
      default: {
        ActivityDokMagPozycjaEdit activity__ =
            this.activity;
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && (keyCode
                   == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode
                    == KeyEvent.KEYCODE_ENTER)) {
          activity__.addBatch(true);
          consumed = true;
        }
        break;
      }
    }
    return consumed;
  }
}
