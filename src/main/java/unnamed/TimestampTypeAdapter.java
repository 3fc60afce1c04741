/*
 * A Gson adapter for java.sql.Timestamp that delegates to a Date adapter. Reading turns the parsed
 * Date into a Timestamp with the same millisecond time. Writing hands the Timestamp to the Date
 * adapter, which works because Timestamp extends Date.
 */
package unnamed;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class TimestampTypeAdapter extends TypeAdapter {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final TypeAdapter dateAdapter;

    public TimestampTypeAdapter(TypeAdapter typeAdapter) {
        this.dateAdapter = typeAdapter;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Date date = (Date) this.dateAdapter.read(jsonReader);
        // A value that the Date adapter reads as null stays null.
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        this.dateAdapter.write(jsonWriter, (Timestamp) obj);
    }
}
