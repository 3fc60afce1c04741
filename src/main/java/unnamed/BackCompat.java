/*
 * Registers a back callback on the given dispatcher at the fixed priority 1000000.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {

  public static void registerBackCallback
          (
          OnBackInvokedDispatcher dispatcher,
          BackCallback callback
  ) {
    dispatcher.registerOnBackInvokedCallback(1000000, callback);
  }
}
