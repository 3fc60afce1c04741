package unnamed;

/**
 * onSelect receives the view model store owner and the lifecycle event.
 */
public interface SelectionListener extends BaseListener
{

    // методы
    public abstract void onSelect(ViewModelStoreOwner viewmodelstoreowner, LifecycleEvent lifecycleevent);
}
