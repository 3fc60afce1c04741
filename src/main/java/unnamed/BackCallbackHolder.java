/*
 * Wraps a Runnable as the fallback of an AndroidX OnBackPressedDispatcher that is built only on
 * first use. It can also attach that dispatcher to the platform's OnBackInvokedDispatcher.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BackCallbackHolder {
    public final Runnable callback;
    public final Lazy lazyManager;

    public BackCallbackHolder(Runnable callback) {
        this.callback = callback;
        // The Runnable runs when back is pressed and no enabled callback on the dispatcher handles
        // it.
        this.lazyManager = LazyKt.lazy(() -> new OnBackPressedDispatcher(callback));
    }

    public final OnBackPressedDispatcher getCallbackManager() {
        return (OnBackPressedDispatcher) this.lazyManager.getValue();
    }

    public final void register(OnBackInvokedDispatcher dispatcher) {
        // The platform's back callbacks then go through the AndroidX dispatcher.
        getCallbackManager().setOnBackInvokedDispatcher(dispatcher);
    }
}
