/*
 * Hands out consecutive ids starting at 0. register maps the name to the new id and stores the
 * value at that index in valuesById. A repeated name is remapped to the newer id.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public abstract class IdRegistry {

    public static int register(int value, String name) {
        idByName.put(name, new Integer(nextId));
        valuesById.add(nextId, new Integer(value));
        return nextId++;
    }

    public static final Hashtable idByName;
    public static final Vector valuesById;
    public static int nextId = 0;

    static {
        idByName = new Hashtable();
        valuesById = new Vector();
    }
}
