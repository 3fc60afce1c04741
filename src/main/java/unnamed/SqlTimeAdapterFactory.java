package unnamed;

import java.sql.Time;

public class SqlTimeAdapterFactory implements ValueAdapterFactory {

  @Override
  public final ValueAdapter create(JsonEngine gson, TypeDescriptor type) {
    // Exact raw-type match: subclasses of Time also get null.
    if (type.rawType != Time.class) {
      return null;
    }

    final ValueAdapter dateTypeAdapter = new SqlTimeAdapter(0);
    return dateTypeAdapter;
  }
}
