package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Runs the back callback it wraps; the bridge of ActivityMain calls it when back is pressed. */
public final class ResultCallbackWrapper implements Runnable {
    public final OnBackPressedCallback callback;
    public final Object owner;

    public ResultCallbackWrapper(OnBackPressedCallback callback, Object owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        callback.handleOnBackPressed();
    }
}
