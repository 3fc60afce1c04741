package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** AndroidX ActivityResultCallback under the name the program's result handlers use: a() takes the result. */
public interface Resolvable extends ActivityResultCallback<Object> {
    void a(Object result);

    @Override
    default void onActivityResult(Object result) {
        a(result);
    }
}
