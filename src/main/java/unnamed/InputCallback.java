/*
 * Base for an input callback that is attached to a dispatcher. unregister detaches it. If it is
 * also the back dispatcher's pending callback at priority -1, unregister clears that pending
 * state, then cancels the pending entry or runs the adapter's fallback, and publishes DISPATCHED.
 */
package unnamed;

public abstract class InputCallback {
    public boolean enabled;
    public ItemProviderBase dispatcher;

    /**
     * Precondition: a dispatcher must be set. Without one the call ends in Checks.fail.
     */
    public final void unregister() {
        ItemProviderBase itemProviderBase = this.dispatcher;
        if (itemProviderBase != null) {
            if (!this.enabled) {
                itemProviderBase.removeInput(this, null);
            }
            BackDispatcher backDispatcher = (BackDispatcher) itemProviderBase.backDispatcher;
            DispatchAdapter dispatchAdapter = (DispatchAdapter) itemProviderBase.adapter;
            if (equals(backDispatcher.pendingCallback) && -1 == backDispatcher.pendingPriority) {
                BackCallbackEntry backCallbackEntry = backDispatcher.pending;
                // When no entry is stored, one is looked up at priority -1. If there is still
                // none, the adapter target's callback runs instead of a cancel.
                if (backCallbackEntry == null) {
                    backCallbackEntry = backDispatcher.findCallback(-1);
                }
                // The pending fields are reset before any callback runs, so a nested unregister
                // during that callback no longer matches the pending state.
                backDispatcher.pending = null;
                backDispatcher.pendingPriority = 0;
                backDispatcher.pendingCallback = null;
                if (backCallbackEntry == null) {
                    ((BackCallbackHolder) dispatchAdapter.target).callback.run();
                } else {
                    backCallbackEntry.callback.cancel();
                }
                backDispatcher.stateChannel.dispatch(BackState.DISPATCHED);
            }
            this.enabled = false;
            return;
        }
        Checks.fail("This input is not added to any dispatcher.");
    }

    public void onEnabledChanged(boolean value) {
    }
}
