/*
 * Answers accessibility node queries and actions for virtual child views through a
 * TouchExploreHelper, which holds the host view, the accessibility manager, and the hovered and
 * keyboard-focused virtual ids. Integer.MIN_VALUE marks "no virtual view" in both ids. Actions on
 * id -1 go to the host view. Actions 1, 2, 64 and 128 are handled here or by the helper's focus
 * methods, and all other actions go to the helper's per-child handler.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExploreNodeProvider extends AccessibilityProviderBase {
    public final TouchExploreHelper helper;

    public ExploreNodeProvider(TouchExploreHelper touchExploreHelper) {
        super((byte) 2);
        this.helper = touchExploreHelper;
    }

    @Override // unnamed.AccessibilityProviderBase
    public final NodeInfoCompat createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain copies the helper's node, so the returned wrapper holds its
        // own instance.
        return new NodeInfoCompat(AccessibilityNodeInfo.obtain(this.helper.obtainNodeInfo(virtualViewId).info));
    }

    @Override // unnamed.AccessibilityProviderBase
    public final NodeInfoCompat findFocus(int virtualViewId) {
        TouchExploreHelper touchExploreHelper = this.helper;

        // An argument of 2 selects the hovered id; any other value selects the keyboard-focused
        // id.
        int focusedNodeId = virtualViewId == 2
                ? touchExploreHelper.hoveredVirtualId
                : touchExploreHelper.keyboardFocusedVirtualId;

        // MIN_VALUE means nothing holds that focus, giving null; otherwise a fresh node is built
        // for the id.
        return focusedNodeId == Integer.MIN_VALUE ? null : createNodeInfo(focusedNodeId);
    }

    @Override // unnamed.AccessibilityProviderBase
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        TouchExploreHelper touchExploreHelper = this.helper;
        View view = touchExploreHelper.hostView;

        // Id -1 stands for the host view itself, so the platform view performs the action.
        if (virtualViewId == -1)
            return view.performAccessibilityAction(action, bundle);

        if (action != 1) {
            if (action != 2) {
                if (action != 64) {
                    if (action != 128)
                        return touchExploreHelper.performChildAction(virtualViewId, action, bundle);

                    // Clearing succeeds only for the id that currently holds it; invalidate
                    // redraws the host and event 65536 reports the clear.
                    if (touchExploreHelper.hoveredVirtualId == virtualViewId) {
                        touchExploreHelper.hoveredVirtualId = Integer.MIN_VALUE;
                        view.invalidate();
                        touchExploreHelper.sendEvent(virtualViewId, 65536);
                        return true;
                    }
                    return false;
                }

                AccessibilityManager accessibilityManager = touchExploreHelper.manager;
                // Hover focus is granted only while accessibility and touch exploration are both
                // enabled.
                if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled())
                    return false;

                int previousId = touchExploreHelper.hoveredVirtualId;

                // Moving from another id first clears the old one with its own event 65536, so at
                // most one virtual view holds it at a time. Requesting the current id again
                // returns false and sends nothing.
                if (previousId != virtualViewId) {
                    if (previousId != Integer.MIN_VALUE) {
                        touchExploreHelper.hoveredVirtualId = Integer.MIN_VALUE;
                        view.invalidate();
                        touchExploreHelper.sendEvent(previousId, 65536);
                    }

                    touchExploreHelper.hoveredVirtualId = virtualViewId;
                    view.invalidate();
                    touchExploreHelper.sendEvent(virtualViewId, 32768);
                    return true;
                }
                return false;
            }
            return touchExploreHelper.clearFocus(virtualViewId);
        }

        return touchExploreHelper.focus(virtualViewId);
    }
}
