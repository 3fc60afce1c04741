package unnamed;

import java.lang.reflect.Type;

/**
 * Gson's TypeToken (short name): a is the raw class, b the type.
 */
public class ns0<T> {
    public final Class<? super T> a;
    public final Type b;

    public ns0(Class<T> type) {
        a = type;
        b = type;
    }
}
