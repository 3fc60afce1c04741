package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** The program's name for androidx ActivityResultCallback: receives a parsed activity result. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object value);

    @Override
    default void onActivityResult(Object value) {
        onResult(value);
    }
}
