/*
 * Converts java.sql.Time to and from JSON strings for Gson using a 12-hour pattern such as
 * 03:15:00 PM. Reads and writes share one SimpleDateFormat, which is not thread-safe, so both lock
 * on the adapter.
 */
package unnamed;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;

/**
 * Adapter for SQL <code>Time</code> that simply wraps <code>java.util.Date</code>.
 */
public final class SqlTimeTypeAdapter extends TypeAdapter {
  public static final SqlTimeAdapterFactory FACTORY = new SqlTimeAdapterFactory();

  private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeTypeAdapter() {
  }

  @Override public Object read(JsonReader in) throws IOException {
    // NULL is the null token
    if (in.peek() == JsonToken.NULL) {
      // A JSON null is consumed and mapped to a null Time.
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    synchronized (this) {
      TimeZone originalTimeZone = timeFormat.getTimeZone();
      try {
        Date date = timeFormat.parse(s);
        return new Time(date.getTime());
      } catch (ParseException e) {
        // Unparseable text surfaces as Gson's JsonSyntaxException carrying the reader path, with
        // the ParseException as cause.
        throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path "
            + in.getPreviousPath(), e);
      } finally {
        // The formatter's time zone is put back after every parse, successful or not.
        timeFormat.setTimeZone(originalTimeZone);
      }
    }
  }

  @Override public void write(JsonWriter out, Object value) throws IOException {
    Time time = (Time) value;
    // A null value writes a JSON null instead of being formatted.
    if (time == null) {
      out.nullValue();
      return;
    }
    String tmp;
    synchronized (this) {
      tmp = timeFormat.format(time);
    }
    out.value(tmp);
  }

  public SqlTimeTypeAdapter(int ignored) {
    this();
  }
}
