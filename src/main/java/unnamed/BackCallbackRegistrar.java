package unnamed;

import androidx.lifecycle.Lifecycle;

import android.window.OnBackInvokedDispatcher;

/**
 * Registers the back callback with the host's dispatcher when the lifecycle is created.
 */
public final class BackCallbackRegistrar
        implements SelectionListener {

    public final BackCallbackHolder callback;

    public final HostActivity host;

    public BackCallbackRegistrar(
            final BackCallbackHolder callback,
            final HostActivity host) {

        this.callback = callback;
        this.host = host;
    }

    @Override
    public final void onSelect(
            final LifecycleSource source,
            final Lifecycle.Event event) {
        // Only ON_CREATE registers; other events are ignored. getOnBackInvokedDispatcher needs API
        // 33 or later.
        if (event == Lifecycle.Event.ON_CREATE) {
            final OnBackInvokedDispatcher onBackInvokedDispatcher =
                    this.host.getOnBackInvokedDispatcher();
            this.callback.register(onBackInvokedDispatcher);
        }
    }
}
