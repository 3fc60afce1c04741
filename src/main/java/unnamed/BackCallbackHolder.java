package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHolder {
    public final Runnable callback;
    public final LazyValue lazyManager;

    public BackCallbackHolder(Runnable callback) {
        this.callback = callback;
        // The manager is built on the first getCallbackManager call, not here.
        this.lazyManager = new LazyValue(new LazySupplier(this, (byte) 2));
    }

    public final BackCallbackManager getCallbackManager() {
        return (BackCallbackManager) this.lazyManager.get();
    }

    public final void register(OnBackInvokedDispatcher dispatcher) {
        // Each call adds two entries to the manager, so calling register twice leaves duplicates.
        getCallbackManager().callbacks.add(new BackCallback2(dispatcher, 0), 1);
        getCallbackManager().callbacks.add(new BackCallback2(dispatcher, 1000000), 0);
    }
}
