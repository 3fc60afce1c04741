/*
 * Registers a back callback once the watched lifecycle reaches ON_CREATE, using the host
 * activity's OnBackInvokedDispatcher. Every other event is ignored, so registration happens only
 * once per creation.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar
        implements LifecycleEventObserver {

    public final BackCallbackHolder callback;

    public final AppActivity host;

    public BackCallbackRegistrar(
            final BackCallbackHolder callback,
            final AppActivity host) {

        this.callback = callback;
        this.host = host;
    }

    @Override
    public final void onStateChanged(
            final LifecycleOwner source,
            final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // getOnBackInvokedDispatcher exists only from Android API level 33.
            final OnBackInvokedDispatcher onBackInvokedDispatcher =
                    this.host.getOnBackInvokedDispatcher();
            this.callback.register(onBackInvokedDispatcher);
        }
    }
}
