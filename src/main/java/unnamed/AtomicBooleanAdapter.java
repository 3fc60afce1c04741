/*
 * A Gson adapter that reads a JSON boolean into a new AtomicBoolean and writes back the boolean
 * the AtomicBoolean holds when written.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Adapts an atomic boolean.
 */
public class AtomicBooleanAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Gson's nextBoolean throws IllegalStateException when the next token is not a boolean,
        // and a JSON null counts as not a boolean.
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // The value must be a non-null AtomicBoolean.
        out.value(((AtomicBoolean) value).get());
    }
}
