/*
 * Result sink backed by a LinkedHashMap, so iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedStore extends ResultSink {
    public final LinkedHashMap store = new LinkedHashMap();
}
