/*
 * Keeps SqlScriptRunner listeners in insertion order; re-adding one already held changes nothing.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerHolder extends BaseFragment {

    public final LinkedHashSet listeners = new LinkedHashSet();

    public void addListener(SqlScriptRunner listener) {
        listeners.add(listener);
    }
}
