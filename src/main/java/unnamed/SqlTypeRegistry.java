/*
 * Builds, once per class load, the list of Gson adapter factories for java.sql date and time
 * types. The list is empty when those classes are missing.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SqlTypeRegistry
{
    public static List sqlTypes;
    
    static {
        boolean sqlAvailable = false;
        try {
            // Loading java.sql.Date by name checks whether the platform ships the java.sql
            // package. If the class is not found, the flag stays false.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        }
        catch (final ClassNotFoundException ex) {
        }
        if (sqlAvailable) {
            new SqlDateType(Date.class, (byte)0);
            new SqlDateType(Timestamp.class, (byte)1);
            // The list is unmodifiable and holds the time, date and timestamp factories in that
            // order.
            sqlTypes = Collections.unmodifiableList(Arrays.asList(new TypeAdapterFactory2[] { SqlTimeTypeAdapter.FACTORY, SqlDateTypeAdapter.FACTORY, TimestampTypeAdapter.FACTORY }));
        }
        else {
            // Without java.sql, callers get an empty immutable list instead of null.
            sqlTypes = Collections.EMPTY_LIST;
        }
    }
}
