/*
 * Gson factory that returns a SqlTimeTypeAdapter only for the exact raw type java.sql.Time.
 * Returning null for any other type lets Gson try its other factories.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;
import java.sql.Time;

public class SqlTimeAdapterFactory implements TypeAdapterFactory {

  @Override
  public final TypeAdapter create(Gson gson, TypeToken type) {
    if (type.getRawType() != Time.class) {
      return null;
    }

    return new SqlTimeTypeAdapter(0);
  }
}
