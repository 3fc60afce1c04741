/*
 * Implements Application.ActivityLifecycleCallbacks with every callback left empty, so a subclass
 * overrides only the events it needs, and it carries one untyped activity slot.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Activity lifecycle callbacks with empty bodies; activity holds the token of an activity being recreated. */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object activity;

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
