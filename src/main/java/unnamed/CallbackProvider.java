package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

public interface CallbackProvider extends ViewModelStoreOwner
{
    /**
     * Implementers expose a SavedStateRegistry and also act as a ViewModelStoreOwner.
     */
    SavedStateRegistry getCallback();
}
