package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends ActivityCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // getClass() throws NullPointerException early if a null activity is passed in.
        activity.getClass();
        // static read ensures AppConstants is initialised before use
        int i = AppConstants.DEFAULT_VALUE;
        DataUtils.prepareActivity(activity);
    }
}
