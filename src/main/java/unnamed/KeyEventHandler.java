/*
 * A callback that receives a KeyEvent and returns a boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler {

    boolean handleKeyEvent(KeyEvent event);

}
