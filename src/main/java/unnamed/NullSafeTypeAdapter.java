/*
 * Gson adapter wrapper that answers JSON null on its own and hands every other value to a delegate
 * adapter.
 */
package unnamed;

import java.io.IOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class NullSafeTypeAdapter extends TypeAdapter {
   public final TypeAdapter delegate;

   public NullSafeTypeAdapter(TypeAdapter delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object read(JsonReader jsonBuffer) throws IOException {
      // A NULL peek is consumed here, so the delegate only reads and writes non-null values.
      if (jsonBuffer.peek() == JsonToken.NULL) {
         jsonBuffer.nextNull();
         return null;
      }
      return this.delegate.read(jsonBuffer);
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object object) throws IOException {
      // A null object is written as JSON null without calling the delegate.
      if (object == null) {
         jsonWriter.nullValue();
      } else {
         this.delegate.write(jsonWriter, object);
      }
   }

   @Override
   public final String toString() {
      // The delegate's own toString appears inside the brackets, so nested wrappers show their
      // whole chain.
      return "NullSafeTypeAdapter[" + this.delegate + "]";
   }
}
