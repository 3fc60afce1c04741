package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-shot background task of the main screen: onPreExecute and onPostExecute run on the main
 * thread, doInBackground on a worker thread; progress is posted through handler.
 */
public abstract class BackgroundTask {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public abstract Object doInBackground(TaskArgument argument);

    public void onPreExecute() {
    }

    public void onPostExecute(Object result) {
    }

    public final void execute(TaskArgument argument) {
        onPreExecute();
        new Thread(() -> {
            Object result = doInBackground(argument);
            handler.post(() -> {
                if (!cancelled.get()) {
                    onPostExecute(result);
                }
            });
        }).start();
    }
}
