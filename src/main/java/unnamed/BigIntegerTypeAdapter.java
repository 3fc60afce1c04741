/*
 * Gson adapter that reads a JSON value as a BigInteger and writes one back. JSON null maps to Java
 * null both ways, and text that fails to parse is reported through ExceptionThrower together with
 * the reader's path.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class BigIntegerTypeAdapter extends TypeAdapter {
  public BigIntegerTypeAdapter() {
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // JsonReader.nextString also accepts an unquoted JSON number and returns its text, so both 123
    // and "123" reach the parser here.
    String value = jsonReader.nextString();
    try {
      // A NumberFormatException from this check or from the constructor goes to the same catch. If
      // reportParseError returns, read yields null.
      DateFormatter.checkNumberString(value);
      return new BigInteger(value);
    } catch (NumberFormatException e) {
      ExceptionThrower.reportParseError(Strings.concat("Failed parsing '", value, "' as BigInteger; at path "), jsonReader.getPreviousPath(), e);
      return null;
    }
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
    jsonWriter.value((BigInteger) obj);
  }
}
