/*
 * Gson adapter storing a ZoneId as a JSON object: a ZoneOffset as {"totalSeconds": n}, any other
 * zone as {"id": text}; read accepts either field and rebuilds the zone.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * Type adapter for {@link ZoneId} objects.
 */
public class ZoneIdTypeAdapter
    extends TypeAdapter {

  @Override
  public final void write(JsonWriter out,
      Object value) throws IOException {
    ZoneId zoneId = (ZoneId) value;
    // ZoneOffset is checked first because it is itself a ZoneId; writing it by seconds restores an
    // exact ZoneOffset on read.
    if (zoneId instanceof ZoneOffset) {
      out.beginObject();
      out.name("totalSeconds");
      out.value(((ZoneOffset) zoneId).getTotalSeconds());
      out.endObject();
    } else {
      out.beginObject();
      out.name("id");
      out.value(zoneId.getId());
      out.endObject();
    }
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    in.beginObject();
    Integer totalSeconds = null;
    String id = null;
    // reads fields until the reader reports the end of the object
    while (in.peek() != JsonToken.END_OBJECT) {
      String label = in.nextName();
      switch (label) {
        case "totalSeconds": {
          totalSeconds = in.nextInt();
          break;
        }
        case "id": {
          id = in.nextString();
          break;
        }
        default: {
          // Unknown names are skipped, so extra fields do not break reading.
          in.skipValue();
        }
      }
    }
    in.endObject();
    // When both fields are present id wins; {"totalSeconds":3600} alone gives the offset +01:00.
    if (id != null) {
      return ZoneId.of(id);
    } else if (totalSeconds != null) {
      return ZoneOffset.ofTotalSeconds(totalSeconds);
    }
    throw new JsonSyntaxException(
        "Missing id or totalSeconds field; at path ".concat(in.getPath()));
  }
}
