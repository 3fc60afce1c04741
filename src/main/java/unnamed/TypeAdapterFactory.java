/*
 * Adapter factory with two matching modes chosen by kind: an exact raw type match, or a match on
 * any subtype of the configured class.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public final class TypeAdapterFactory implements TypeAdapterFactory2 {

    public final byte kind;
    public final Class type;
    public final TypeAdapter adapter;

    public TypeAdapterFactory(final Class n, final TypeAdapter a, final byte b) {
        this.kind = b;
        type = n;
        adapter = a;
    }

    @Override
    public final TypeAdapter create(final Gson g, final TypeToken tt) {
        TypeAdapter result = null;
        Class n = type;
        switch (kind) {
            case 0: {
                // Kind 0 returns the stored adapter only when the requested raw type is exactly
                // the configured class, and null otherwise.
                result = tt.rawType == n ? adapter : null;
                break;
            }
            default: {
                final Class rawType = tt.rawType;
                // Other kinds accept subclasses too and return a new OffsetDateTimeAdapter given
                // this factory and the concrete raw type, rather than the stored adapter itself.
                if (n.isAssignableFrom(rawType)) {
                    result = new OffsetDateTimeAdapter(this, rawType);
                }
                break;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        TypeAdapter a = adapter;
        Class n = type;
        switch (kind) {
            case 0: {
                return "Factory[type=" + (n).getName() + ",adapter=" + a + "]";
            }
            default: {
                return "Factory[typeHierarchy=" + (n).getName() + ",adapter=" + a + "]";
            }
        }

    }
}
