package unnamed;

import java.lang.reflect.Type;

/** The type to read JSON into. */
public final class TypeRef<T> {
    public final Type type;

    public TypeRef(Class<T> type) {
        this.type = type;
    }
}
