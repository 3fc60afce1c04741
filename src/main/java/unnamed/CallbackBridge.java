package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Registered with the back dispatcher for the main screen: a back press runs the callback. */
public final class CallbackBridge implements Runnable {
    public final OnBackPressedCallback callback;
    public final ResultCallbackWrapper wrapper;

    public CallbackBridge(OnBackPressedCallback callback, ResultCallbackWrapper wrapper) {
        this.callback = callback;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        callback.handleOnBackPressed();
    }
}
