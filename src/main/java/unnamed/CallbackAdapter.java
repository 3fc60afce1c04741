/*
 * Provides saved state in a way chosen by the byte case given at construction, with data cast to
 * the type that case expects. Case 0 puts an activity's result registry into a Bundle. Case 1
 * drives the activity to stopped and returns an empty Bundle. Any other case delegates to a
 * BundleSource.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class CallbackAdapter implements SavedStateProvider
{
	public final byte _case;
	public final Object data;

	public CallbackAdapter(Object data, byte _case)
	{
		this._case = _case;
		this.data = data;
	}

	@Override
	public Bundle saveState()
	{
		switch (_case)
		{
			case 0:
				final AppActivity host = (AppActivity) data;
				final Bundle bundle = new Bundle();
				final ResultRegistry registry = host.resultRegistry;
				registry.getClass();
				// Registered codes and keys are saved as two separate lists from the values and
				// keys of this one map, so a reader rebuilds the pairs by index.
				final var keyToRc = registry.keyToRc;
				bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(keyToRc.values()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(keyToRc.keySet()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
				bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
				return bundle;
			// Calls moveToStopped repeatedly until it returns false, then dispatches ON_STOP to
			// the lifecycle registry; the Bundle it returns holds nothing.
			case 1:
				while (AppActivity.moveToStopped(((AppActivity) data).getStateManager())) ;
				((AppActivity) data).lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
				return new Bundle();
		}
		return ((BundleSource) data).createBundle();
	}
}
