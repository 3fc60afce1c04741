/*
 * Android ViewModel store owner that also exposes a SavedStateRegistry through getCallback.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

public interface CallbackProvider extends ViewModelStoreOwner
{
    SavedStateRegistry getCallback();
}
