/*
 * When the host provides state, gets the owner's delegate, attaches it, consumes the
 * "androidx:appcompat" saved-state entry and only then creates the delegate.
 */
package unnamed;

public final class AppCompatStateSaver implements StateProvider {
    public final ContextHolder owner;

    public AppCompatStateSaver(ContextHolder contextHolder) {
        this.owner = contextHolder;
    }

    @Override
    public final void onStateProvided(HostActivity host) {
        ContextHolder contextHolder = owner;
        SavedStateController controller = contextHolder.getDelegate();
        controller.attach();
        SavedStateRegistry savedStateRegistry = (SavedStateRegistry) contextHolder.stateOwner.registry;
        // The returned bundle is ignored. The call sits between attach and create.
        savedStateRegistry.consumeRestoredState("androidx:appcompat");
        controller.create();
    }
}
