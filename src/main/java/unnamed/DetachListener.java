/*
 * When a transition reports onViewDetached, removes that transition from the list viewMap holds
 * for the host's container and unregisters itself from the transition. It relies on viewMap
 * already holding a list for that container.
 */
package unnamed;

import android.widget.FrameLayout;

import java.util.ArrayList;

public final class DetachListener extends NoOpListener {

    public final ViewGroupHost host;
    public final IndexedMap viewMap;

    public DetachListener(ViewGroupHost host, IndexedMap viewMap) {
        this.host = host;
        this.viewMap = viewMap;
    }

    @Override
    public final void onViewDetached(Transition transition) {
        FrameLayout viewGroup = host.container;
        ArrayList transitionList = (ArrayList) viewMap.get(viewGroup);
        transitionList.remove(transition);
        transition.removeListener(this);
    }
}
