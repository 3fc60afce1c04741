package unnamed;

import android.content.Context;

/** The background task with a progress dialog and a weak reference to the activity it reports to. */
public abstract class BaseAsyncTask extends NetworkAsyncTask {
    public BaseAsyncTask(Context context, String name) {
        super(context, name);
    }
}
