/*
 * A raw ArrayList that addPair fills with ParameterNode name-value entries.
 */
package unnamed;

import java.util.ArrayList;

public final class PairList extends ArrayList {
    public final void addPair(String name, String value) {
        add(new ParameterNode(name, value));
    }
}
