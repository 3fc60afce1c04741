/*
 * Adapts an AppActivity to the host interfaces this class implements. It forwards view lookup, the
 * fragment manager, the lifecycle and the saved-state lookup to that activity. All three activity
 * fields hold the one instance passed to the constructor.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityHostCallbacks extends BaseFontRequest implements LifecycleOwner, ViewModelStoreOwner, CallbackProvider, ViewHost {
    public final LifecycleOwnerHolder lifecycleOwnerHolder;
    public final AppActivity activity;
    public final AppActivity hostActivity;
    public final AppActivity hostContext;
    public final Handler handler;

    public ActivityHostCallbacks(final AppActivity activity) {
        super(0);
        this.activity = activity;
        // The no-argument Handler binds to the current thread's Looper, so this constructor must
        // run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        this.lifecycleOwnerHolder = new LifecycleOwnerHolder();
        this.hostActivity = activity;
        this.hostContext = activity;
        this.handler = handler;
    }

    @Override
    public final View findViewById(final int id) {
        return this.activity.findViewById(id);
    }

    @Override
    public final SavedStateRegistry getCallback() {
        // This cast throws ClassCastException if the activity holder's owner is not a
        // SavedStateRegistry.
        final SavedStateRegistry holder = (SavedStateRegistry) this.activity.holder.owner;
        return holder;
    }

    @Override
    public final void onHostDetached() {
    }

    @Override
    public final boolean isWindowAttached(){
        final Window window = this.activity.getWindow();
        // This is true only once the window has built its decor view, because peekDecorView
        // returns null before that instead of creating the view.
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public final FragmentManagerCompat getSupportFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    @Override
    public final androidx.lifecycle.a getLifecycle() {
        return this.activity.lifecycleRegistry;
    }
}
