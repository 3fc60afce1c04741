/*
 * A Gson TypeAdapterFactory whose create always throws AssertionError instead of returning an
 * adapter, so any Gson lookup that reaches it fails at once.
 */
package unnamed;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public final class AssertingFactory implements TypeAdapterFactory {
    private AssertingFactory() {}

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        throw new AssertionError("Factory should not be used");
    }

    /**
     * The int argument is ignored; it only gives a public way to reach the private constructor.
     */
    public AssertingFactory(int i) {
        this();
    }
}
