/*
 * Supplies Gson TypeAdapters for java.time classes and returns null for every other type. Simple
 * types get shared constant adapters from JavaTimeAdapters. Types that combine parts
 * (OffsetDateTime, OffsetTime, ZonedDateTime) get a new adapter on each call, assembled from the
 * adapters gson returns for their parts and wrapped with nullSafe so JSON null maps to a null
 * value. Matching is by exact class.
 */
package unnamed;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.Period;
import java.time.Year;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class JavaTimeAdapterFactory implements TypeAdapterFactory2 {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class raw = typeToken.rawType;
        // A cheap name-prefix check rejects non-java.time types before the exact class
        // comparisons; a java.time class not listed below, such as DayOfWeek, passes it but still
        // ends with null.
        if (raw.getName().startsWith("java.time.")) {
            if (raw == Duration.class) {
                return JavaTimeAdapters.DURATION;
            } else {
                if (raw == Instant.class) {
                    return JavaTimeAdapters.INSTANT;
                } else {
                    if (raw == LocalDate.class) {
                        return JavaTimeAdapters.LOCAL_DATE;
                    } else {
                        if (raw == LocalTime.class) {
                            return JavaTimeAdapters.LOCAL_TIME;
                        } else {
                            if (raw == LocalDateTime.class) {
                                return JavaTimeAdapters.dateTimeAdapter(gson);
                            } else {
                                if (raw == MonthDay.class) {
                                    return JavaTimeAdapters.MONTH_DAY;
                                } else {
                                    if (raw == OffsetDateTime.class) {
                                        // Built from the local date-time adapter and whatever
                                        // adapter gson returns for ZoneOffset, so a change to
                                        // ZoneOffset handling in gson carries over here.
                                        TypeAdapter offsetDateTimeAdapter = new OffsetDateTimeAdapter(JavaTimeAdapters.dateTimeAdapter(gson), gson.getAdapter(new TypeToken(ZoneOffset.class)), (byte) 1);
                                        return offsetDateTimeAdapter.nullSafe();
                                    } else {
                                        if (raw == OffsetTime.class) {
                                            TypeAdapter typeAdapter = JavaTimeAdapters.DURATION;
                                            // OffsetTime combines gson's adapters for LocalTime
                                            // and ZoneOffset, not the LOCAL_TIME constant
                                            // directly, so it follows whatever adapter gson
                                            // resolves for LocalTime.
                                            TypeAdapter offsetTimeAdapter = new DateTimeJsonAdapter(gson.getAdapter(new TypeToken(LocalTime.class)), gson.getAdapter(new TypeToken(ZoneOffset.class)), (byte) 1);
                                            return offsetTimeAdapter.nullSafe();
                                        } else {
                                            if (raw == Period.class) {
                                                return JavaTimeAdapters.PERIOD;
                                            } else {
                                                if (raw == Year.class) {
                                                    return JavaTimeAdapters.YEAR;
                                                } else {
                                                    if (raw == YearMonth.class) {
                                                        return JavaTimeAdapters.YEAR_MONTH;
                                                    } else {
                                                        // ZoneId and ZoneOffset share the ZONE_ID adapter;
                                                        // for example ZoneOffset fails this test and returns
                                                        // ZONE_ID.
                                                        if (raw != ZoneId.class && raw != ZoneOffset.class) {
                                                            if (raw == ZonedDateTime.class) {
                                                                // ZonedDateTime needs three parts: the local
                                                                // date-time adapter plus gson's adapters for
                                                                // ZoneOffset and ZoneId.
                                                                return (new ZonedDateTimeAdapter(JavaTimeAdapters.dateTimeAdapter(gson), gson.getAdapter(new TypeToken(ZoneOffset.class)), gson.getAdapter(new TypeToken(ZoneId.class)), (byte) 0)).nullSafe();
                                                            } else {
                                                                // Reached only by java.time classes with no adapter
                                                                // here.
                                                                return null;
                                                            }
                                                        } else {
                                                            return JavaTimeAdapters.ZONE_ID;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
    }
}
