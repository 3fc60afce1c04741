package unnamed;

import android.app.Activity;

/**
 * Watches the activity being recreated (API 26-27): once it has started and is paused again, its
 * old instance is stopped through ActivityThread, so onStop runs before the new instance starts.
 */
public final class RecreateCallbacks extends ActivityCallbacks {
    public Activity target;
    public boolean started, stopQueued, destroyed;

    public RecreateCallbacks(Activity activity) {
        target = activity;
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (target == a) started = true;
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed || stopQueued || started || activity == null || target != a) return;
        stopQueued = true;
        try {
            ActivityRecreator.mainHandler.postAtFrontOfQueue(new MultiTaskRunnable(ActivityRecreator.mainThreadField.get(a), activity, (byte) 3));
        } catch (IllegalAccessException e) {
            // the old instance is stopped by the system instead
        }
        activity = null;
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (target == a) {
            target = null;
            destroyed = true;
        }
    }
}
