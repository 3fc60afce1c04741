/*
 * Keeps database entries in a mutable raw list, created empty.
 */
package unnamed;

import java.util.ArrayList;

public final class DatabaseList {
    public final ArrayList entries = new ArrayList();
}
