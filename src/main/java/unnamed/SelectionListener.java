/*
 * Listener extending BaseListener, called with a view-model store owner and a lifecycle event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;

public interface SelectionListener extends BaseListener
{

    // методы
    public abstract void onSelect(ViewModelStoreOwner viewmodelstoreowner, Lifecycle.Event lifecycleevent);
}
