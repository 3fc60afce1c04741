/*
 * Converts LocalDateTime and OffsetTime values to and from a JSON object with two named members,
 * passing each part to one of two inner adapters. The byte variant, fixed at construction, picks
 * the shape: 0 means LocalDateTime with "date" and "time" keys, and any other value means
 * OffsetTime with "time" and "offset" keys. read goes through the members in any order, keeps the
 * two parts it knows and then checks that both were present before building the value. write emits
 * the same two keys through the same adapters, so output from write can be read back by read.
 */
package unnamed;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;

public final class DateTimeJsonAdapter extends TypeAdapter {

    // date adapter; for OffsetTime it handles the time part
    public final TypeAdapter dateAdapter;
    // time adapter; for OffsetTime it handles the offset part
    public final TypeAdapter timeAdapter;
    /**
     * Read on every call to read and write. It must match the runtime type of values passed to
     * write and the adapters supplied, because each branch casts without checking.
     */
    public final byte variant;

    public DateTimeJsonAdapter(TypeAdapter dateAdapter, TypeAdapter timeAdapter, byte variant) {
        this.variant = variant;
        this.dateAdapter = dateAdapter;
        this.timeAdapter = timeAdapter;
    }

    @Override
    public final Object read(JsonReader reader) {
        TypeAdapter timeAdapter = this.timeAdapter;
        TypeAdapter dateAdapter = this.dateAdapter;
        switch (variant) {
            case 0:
                {
                    reader.beginObject();
                    LocalDate localDate = null;
                    LocalTime localTime = null;
                    // 4 marks the end of the object
                    while (reader.peek() != 4) {
                        // Any other name has its value skipped, so unknown keys are accepted. A
                        // repeated key overwrites the earlier part, because the last read wins.
                        String name = reader.nextName();
                        switch (name) {
                            case "date" -> localDate = (LocalDate) dateAdapter.read(reader);
                            case "time" -> localTime = (LocalTime) timeAdapter.read(reader);
                            default -> reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // The parts are checked only after endObject, so the whole object is consumed
                    // first and member order does not matter.
                    JsonFieldChecks.requireValue(localDate, "date", reader);
                    JsonFieldChecks.requireValue(localTime, "time", reader);
                    return LocalDateTime.of(localDate, localTime);
                }
            default:
                {
                    reader.beginObject();
                    LocalTime localTime = null;
                    ZoneOffset zoneOffset = null;
                    // 4 marks the end of the object
                    while (reader.peek() != 4) {
                        String name = reader.nextName();
                        switch (name) {
                            // In this branch timeAdapter decodes the offset and dateAdapter the
                            // time, mirroring the write side. The two adapters must be passed in
                            // that order for this variant.
                            case "offset" -> zoneOffset = (ZoneOffset) timeAdapter.read(reader);
                            case "time" -> localTime = (LocalTime) dateAdapter.read(reader);
                            default -> reader.skipValue();
                        }
                    }
                    reader.endObject();
                    JsonFieldChecks.requireValue(localTime, "time", reader);
                    JsonFieldChecks.requireValue(zoneOffset, "offset", reader);
                    return OffsetTime.of(localTime, zoneOffset);
                }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        TypeAdapter timeAdapter = this.timeAdapter;
        TypeAdapter dateAdapter = this.dateAdapter;
        switch (variant) {
            case 0:
                {
                    // The cast runs before beginObject, so a value of the wrong type fails with
                    // ClassCastException before anything is written. Date is emitted before time,
                    // though read accepts either order.
                    LocalDateTime dateTimeValue = (LocalDateTime) value;
                    writer.beginObject();
                    writer.name("date");
                    dateAdapter.write(writer, dateTimeValue.toLocalDate());
                    writer.name("time");
                    timeAdapter.write(writer, dateTimeValue.toLocalTime());
                    writer.endObject();
                    break;
                }
            default:
                {
                    OffsetTime dateTimeValue = (OffsetTime) value;
                    writer.beginObject();
                    writer.name("time");
                    dateAdapter.write(writer, dateTimeValue.toLocalTime());
                    writer.name("offset");
                    // Written under "offset" through timeAdapter, matching how read decodes that
                    // key for this variant.
                    timeAdapter.write(writer, dateTimeValue.getOffset());
                    writer.endObject();
                    break;
                }
        }
    }
}
