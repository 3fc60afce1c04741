/*
 * A Function0 whose invoke builds one of three objects from source, chosen by kind. Each call
 * creates a new object rather than returning a stored one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazySupplier implements Function0 {
    public final byte kind;
    public final Object source;

    public LazySupplier(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object source = this.source;
        // source must match the type for its kind, or the cast throws ClassCastException: kind 0
        // expects a HostActivity, kind 1 an AppActivity, and anything else a BackCallbackHolder.
        switch (kind) {
            case 0:
                HostActivity componentActivity = (HostActivity) source;
                RegistryEntry addCallbackImpl = new RegistryEntry();
                // The new entry is registered before it is returned, so the caller always receives
                // an already registered entry.
                componentActivity.getRegistryOwner().getRegistryHolder().registry.register(addCallbackImpl);
                return addCallbackImpl;
            case 1:
                AppActivity componentActivity2 = (AppActivity) source;
                return new BackCallbackHolder(new TaggedRunnable(componentActivity2, (byte) 23));
            default:
                BackCallbackHolder onBackPressedDispatcher = (BackCallbackHolder) source;
                return new androidx.activity.OnBackPressedDispatcher(onBackPressedDispatcher.callback);
        }
    }
}
