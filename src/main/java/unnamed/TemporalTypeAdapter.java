/*
 * A Gson adapter that writes a date or time value as a JSON object of named integer components and
 * reads it back. kind selects the type: 0 Year, 1 YearMonth, 2 Duration, 3 Instant, 4 LocalDate, 5
 * LocalTime, 6 MonthDay, 7 Period, and any other value Calendar. componentNames gives the JSON key
 * of each component by position, so it must list as many names as the chosen kind has components,
 * in the same order. A Java null is written as JSON null and read back as null.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.TypeAdapter;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.Period;
import java.time.Year;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class TemporalTypeAdapter extends TypeAdapter {
  public final byte kind;
  /**
   * These are paired by index with the values built in write and filled in read. For example, for
   * kind 2 with names ["seconds", "nanos"], a duration of 90.5 s is written as
   * {"seconds":90,"nanos":500000000}.
   */
  public final List componentNames;

  @Override
  public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
    long[] values;
    if (obj != null) {
      jsonWriter.beginObject();
      int i = 0;
      switch(this.kind) {
        case 0:
          values = new long[] {((Year) obj).getValue()};
          break;
        case 1:
          YearMonth ym = (YearMonth) obj;
          values = new long[] {ym.getYear(), ym.getMonthValue()};
          break;
        case 2:
          Duration duration = (Duration) obj;
          // getSeconds may be negative while getNano is always 0 to 999,999,999. A duration of
          // -0.5 s is therefore written as seconds -1 and nano 500000000.
          values = new long[] {duration.getSeconds(), duration.getNano()};
          break;
        case 3:
          Instant instant = (Instant) obj;
          values = new long[] {instant.getEpochSecond(), instant.getNano()};
          break;
        case 4:
          LocalDate ld = (LocalDate) obj;
          values = new long[] {ld.getYear(), ld.getMonthValue(), ld.getDayOfMonth()};
          break;
        case 5:
          LocalTime lt = (LocalTime) obj;
          values = new long[] {lt.getHour(), lt.getMinute(), lt.getSecond(), lt.getNano()};
          break;
        case 6:
          MonthDay md = (MonthDay) obj;
          values = new long[] {md.getMonthValue(), md.getDayOfMonth()};
          break;
        case 7:
          Period period = (Period) obj;
          values = new long[] {period.getYears(), period.getMonths(), period.getDays()};
          break;
        default:
          Calendar cd = (Calendar) obj;
          // MONTH is zero-based, so March is written as 2 and read back the same way. Milliseconds
          // and time zone are not written.
          values = new long[] {cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), cd.get(Calendar.SECOND)};
          break;
      }
      // Keys are written in the order of componentNames.
      while (true) {
        int size = this.componentNames.size();
        if (i >= size) {
          jsonWriter.endObject();
          return;
        }
        jsonWriter.name((String) this.componentNames.get(i));
        jsonWriter.value(values[i]);
        i++;
      }
    } else {
      jsonWriter.nullValue();
    }
  }

  public TemporalTypeAdapter(String[] names, byte kind) {
    this.kind = kind;
    this.componentNames = Arrays.asList(names);
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    Object obj = null;
    // NULL is a null value, END_OBJECT ends an object
    if (jsonReader.peek() != JsonToken.NULL) {
      jsonReader.beginObject();
      // Components missing from the JSON stay 0. For Year or a Duration this gives a valid value,
      // but for LocalDate or YearMonth a 0 month or day makes the factory throw DateTimeException.
      long[] values = new long[this.componentNames.size()];
      while (jsonReader.peek() != JsonToken.END_OBJECT) {
        // Keys may come in any order; unknown keys are skipped. If a key is repeated, the last
        // value read is the one kept.
        int indexOf = this.componentNames.indexOf(jsonReader.nextName());
        if (indexOf >= 0) {
          values[indexOf] = jsonReader.nextLong();
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();

      switch (this.kind) {
        case 0:
          // Math.toIntExact throws ArithmeticException when a component does not fit in an int,
          // instead of wrapping around.
          obj = Year.of(Math.toIntExact(values[0]));
          break;
        case 1:
          obj = YearMonth.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
          break;
        case 2:
          obj = Duration.ofSeconds(values[0], values[1]);
          break;
        case 3:
          // ofEpochSecond normalizes the nanosecond part, so for example seconds 10 with
          // 1500000000 nanos becomes 11 seconds and 500000000 nanos.
          obj = Instant.ofEpochSecond(values[0], values[1]);
          break;
        case 4:
          obj = LocalDate.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
          break;
        case 5:
          obj = LocalTime.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]), Math.toIntExact(values[3]));
          break;
        case 6:
          obj = MonthDay.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
          break;
        case 7:
          obj = Period.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
          break;
        default:
          // The calendar is built in the default time zone with zero milliseconds, matching the
          // six fields that write stores.
          obj = new GregorianCalendar(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]), Math.toIntExact(values[3]), Math.toIntExact(values[4]), Math.toIntExact(values[5]));
          break;
      }
    } else {
      // The null token must be consumed so the reader moves past it before returning null.
      jsonReader.nextNull();
    }
    return obj;
  }
}
