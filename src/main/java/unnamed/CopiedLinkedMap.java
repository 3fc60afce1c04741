/*
 * Copies another map's entries into this map's LinkedHashMap, keeping the source's iteration
 * order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CopiedLinkedMap extends BaseLinkedMap {
    public CopiedLinkedMap(int size) {
        this(DefaultSettings.DEFAULT);
    }

    public CopiedLinkedMap(BaseLinkedMap source) {
        super();
        // A null source throws here, before any copying.
        source.getClass();
        ((LinkedHashMap) this.map).putAll((LinkedHashMap) source.map);
    }
}
