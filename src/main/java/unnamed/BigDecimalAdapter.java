/*
 * Converts BigDecimal values to and from JSON for Gson. Reading consumes a JSON null and returns
 * null, and otherwise hands the token's text to DateFormatter.parseBigDecimal. Writing emits the
 * value through JsonWriter as a number.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class BigDecimalAdapter extends TypeAdapter
{
	@Override
	public final Object read(final JsonReader in) throws IOException
	{
		// NULL is the null token
		if (in.peek() == JsonToken.NULL)
		{
			in.nextNull();
			return null;
		}
		// nextString also accepts a numeric token, so both 12.50 and "12.50" reach the parser as
		// the text 12.50.
		final String v = in.nextString();
		try
		{
			return DateFormatter.parseBigDecimal(v);
		}
		catch (NumberFormatException cause)
		{
			// The message, the path of the value just read and the cause go to reportParseError.
			// Null is returned only if that call does not throw.
			ExceptionThrower.reportParseError(StringHelper.concat("Failed parsing '", v, "' as BigDecimal; at path "), in.getPreviousPath(), cause);
			return null;
		}
	}

	@Override
	public final void write(final JsonWriter out, final Object value) throws IOException
	{
		out.value((BigDecimal) value);
	}
}
