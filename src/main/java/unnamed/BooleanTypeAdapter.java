/*
 * Gson adapter that reads a boolean from a JSON boolean, a JSON string or null, and writes it back
 * as a JSON boolean.
 */
package unnamed;

import java.io.IOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class BooleanTypeAdapter extends TypeAdapter
{
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        final JsonToken token = jsonReader.peek();
        if (token == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" gives true
        // while "yes" or "1" give false.
        if (token == JsonToken.STRING) {
            return Boolean.parseBoolean(jsonReader.nextString());
        }
        // A number or any other token makes nextBoolean throw.
        return jsonReader.nextBoolean();
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        // A non-Boolean argument fails this cast with ClassCastException.
        jsonWriter.value((Boolean)o);
    }
}
