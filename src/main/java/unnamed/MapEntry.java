/*
 * Named key-value pair on AbstractMap.SimpleEntry, adding no behaviour.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapEntry extends AbstractMap.SimpleEntry {
   public MapEntry(Object k, Object v) {
      super(k, v);
   }
}
