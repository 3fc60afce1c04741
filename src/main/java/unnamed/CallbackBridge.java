package unnamed;

/** Registered with the back dispatcher for the main screen: a back press runs the callback. */
public final class CallbackBridge implements Runnable {
    public final FontResult callback;
    public final ResultCallbackWrapper wrapper;

    public CallbackBridge(FontResult callback, ResultCallbackWrapper wrapper) {
        this.callback = callback;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        callback.onBackPressed();
    }
}
