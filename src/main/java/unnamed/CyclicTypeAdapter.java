/*
 * Placeholder Gson TypeAdapter for a type that depends on itself, so it can be handed out before
 * the real adapter exists. read, write and getDelegate each check the public delegate field on
 * every call. When delegate is set they forward to it; when it is still null they report the same
 * message through Failures.fail. In that case read and getDelegate return null if the call comes
 * back.
 */
package unnamed;

import java.io.IOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Stands in for an adapter whose type is still being resolved; forwards to {@link #delegate} once it is set.
 */
public class CyclicTypeAdapter extends BaseTypeAdapter {
    /**
     * Null means the cycle is unresolved; whoever resolves it must assign this before the adapter
     * is used for reading or writing.
     */
    public TypeAdapter delegate = null;

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (delegate != null) {
            return delegate.read(reader);
        } else {
            Failures.fail("Adapter for type with cyclic dependency has been used" +
                    " before dependency has been resolved");
            // Reached only if Failures.fail returns normally.
            return null;
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (delegate != null) {
            delegate.write(writer, value);
        } else {
            Failures.fail("Adapter for type with cyclic dependency has been used" +
                    " before dependency has been resolved");
        }
    }

    @Override
    public final TypeAdapter getDelegate() {
        if (delegate != null) {
            return delegate;
        } else {
            Failures.fail("Adapter for type with cyclic dependency has been used" +
                    " before dependency has been resolved");
            return null;
        }
    }
}
