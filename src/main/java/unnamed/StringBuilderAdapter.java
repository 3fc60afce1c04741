/*
 * Gson adapter that reads a JSON string into a StringBuilder and writes a StringBuilder back as
 * its string, with JSON null and Java null mapped to each other.
 */
package unnamed;

import java.io.IOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class StringBuilderAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // On a NULL peek, the token is consumed with nextNull and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return new StringBuilder(jsonReader.nextString());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        StringBuilder sb = (StringBuilder) obj;
        // A null builder goes through the value(String) overload as null, which writes JSON null.
        jsonWriter.value(sb == null ? null : sb.toString());
    }
}
