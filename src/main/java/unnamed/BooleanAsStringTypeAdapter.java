/*
 * Gson adapter that reads a boolean given either as a JSON boolean or as a string, and always
 * writes it back as a string, with a null Boolean written as the text "null".
 */
package unnamed;

import java.io.IOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class BooleanAsStringTypeAdapter extends TypeAdapter {
   @Override
   public final Object read(JsonReader reader) throws IOException {
      // A NULL peek is consumed with nextNull and read as null.
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      }
      if (reader.peek() == JsonToken.STRING) {
         String text = reader.nextString();
         // The string "null" maps to null, and any other text goes through Boolean.valueOf, so
         // "TRUE" gives true and "yes" gives false.
         return "null".equals(text) ? null : Boolean.valueOf(text);
      }
      return Boolean.valueOf(reader.nextBoolean());
   }

   @Override
   public final void write(JsonWriter writer, Object object) throws IOException {
      Boolean bool = (Boolean) object;
      writer.value(bool == null
         ? "null"
         : bool.toString()
      );
   }
}
