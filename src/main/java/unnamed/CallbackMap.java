package unnamed;

import androidx.collection.SimpleArrayMap;

/** The androidx SimpleArrayMap under the program's name. */
public class CallbackMap extends SimpleArrayMap {
    public CallbackMap(int capacity) {
        super(capacity);
    }
}
