/*
 * Gson adapter for Date values. On read, it tries each DateFormat in the shared formats list in
 * order. If none parses, it falls back to DateParser. The Date it gets is passed through the
 * strategy's convert. Writing always uses the first format, and every use of the non-thread-safe
 * formats happens under a lock on the list.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class DateTypeAdapter extends TypeAdapter {
  public static final AdapterFactory FACTORY = new AdapterFactory();
  /**
   * The order here is the order read tries them: US medium date-time, then the default-locale
   * medium date-time, then the explicit pattern.
   */
  public final ArrayList formats = new ArrayList();
  public final DateConverter strategy;

  public DateTypeAdapter(DateConverter strategy, int i) {
    // A null strategy fails here with a NullPointerException, so read never has to check it.
    this.strategy = (DateConverter) Objects.requireNonNull((Object) strategy);
    // The arguments 2, 2 are DateFormat.MEDIUM for both the date and time styles. Write uses this
    // entry, so output is always in US format.
    this.formats.add(DateFormat.getDateTimeInstance(2, 2, Locale.US));
    // A second default-locale format is added only when it would differ from the US one, which
    // avoids trying the same format twice.
    if (!Locale.getDefault().equals(Locale.US)) {
      this.formats.add(DateFormat.getDateTimeInstance(2, 2));
    }
    if (Platform.javaVersion >= 9) {
      this.formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US));
    }
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    Date date;
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    String dateString = jsonReader.nextString();
    boolean parsed = false;
    date = null;
    // DateFormat instances keep mutable parse state, and all callers share them, so parsing is
    // serialised on the list.
    synchronized (this.formats) {
      Iterator it = this.formats.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        DateFormat dateFormat = (DateFormat) it.next();
        // Parsing text that carries a zone can change the format's time zone. The finally block
        // restores it so the zone does not leak into later reads or writes.
        TimeZone timeZone = dateFormat.getTimeZone();
        try {
          date = dateFormat.parse(dateString);
          parsed = true;
          break;
        } catch (ParseException unused) {
          // try the next format
        } finally {
          dateFormat.setTimeZone(timeZone);
        }
      }
    }
    if (!parsed) {
      try {
        // keeps the checked ParseException catchable
        if (false) {
          throw (ParseException) null;
        }
        // This fallback runs only when no listed format parsed the text. It parses from index 0,
        // and a ParseException is reported with the reader's previous path.
        date = DateParser.parse(dateString, new ParsePosition(0));
      } catch (ParseException e) {
        ExceptionThrower.reportParseError(Strings.concat("Failed parsing '", dateString, "' as Date; at path "), jsonReader.getPreviousPath(), e);
        return null;
      }
    }
    // convert turns the parsed Date into whatever type this adapter produces.
    return this.strategy.convert(date);
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
    Date date = (Date) obj;
    if (date == null) {
      jsonWriter.nullValue();
      return;
    }
    DateFormat dateFormat = (DateFormat) this.formats.get(0);
    // Formatting mutates the shared DateFormat too, so it takes the same lock as read.
    synchronized (this.formats) {
      obj = dateFormat.format(date);
    }
    jsonWriter.value((String) obj);
  }

  @Override
  public final String toString() {
    // The description shows the pattern when the first format is a SimpleDateFormat, and otherwise
    // the class name of the format.
    DateFormat dateFormat = (DateFormat) this.formats.get(0);
    if (dateFormat instanceof SimpleDateFormat) {
      return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ")";
    }
    return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ")";
  }
}
