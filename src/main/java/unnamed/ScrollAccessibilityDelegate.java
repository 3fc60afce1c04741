/*
 * Accessibility delegate whose behavior is chosen by the type byte given at construction.
 * Node-info setup starts from the wrapped delegate's result and then, per type, may clear the
 * parent, clears collection info, turns off scrolling, hides the node, or for type 4 presents a
 * NestedScrollView as a ScrollView with scroll actions. Type 4 also fills events with scroll
 * positions and pages the view when the base class does not handle an action; other types leave
 * events and actions to the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollAccessibilityDelegate extends AccessibilityBase {

    public final byte type;

    public ScrollAccessibilityDelegate(final byte t) {
        type = t;
    }

    @Override
    public final void onInitializeAccessibilityEvent(final View v, final AccessibilityEvent ev) {
        // Every type first lets the base class initialise the event; only type 4 adds to it.
        switch (type) {
            case 4: {
                super.onInitializeAccessibilityEvent(v, ev);
                final NestedScrollView nsv2 = ((NestedScrollView)v);
                ev.setClassName(ScrollView.class.getName());
                // The event is scrollable only when l() is positive, and that same value becomes
                // its maximum vertical scroll.
                boolean k = nsv2.l() > 0;
                ev.setScrollable(k);
                ev.setScrollX(nsv2.getScrollX());
                ev.setScrollY(nsv2.getScrollY());
                ev.setMaxScrollX(nsv2.getScrollX());
                ev.setMaxScrollY(nsv2.l());
                break;
            }
            default: {
                super.onInitializeAccessibilityEvent(v, ev);
                break;
            }
        }

    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoCompat nic) {
        // delegate is inherited from the base class; each case lets it fill the node before
        // adjusting anything.
        final View.AccessibilityDelegate original = delegate;
        switch (type) {
            case 0: {
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                int importance = view.getImportantForAccessibility();
                // The parent is cleared only for importance NO_HIDE_DESCENDANTS or NO.
                // Every other value keeps it.
                if (importance != View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
                    // The empty branch lets importance NO fall out of this if and reach
                    // setParent(null) along with NO_HIDE_DESCENDANTS, while the else breaks for
                    // every other value.
                    if (importance == View.IMPORTANT_FOR_ACCESSIBILITY_NO) {

                    } else {
                        break;
                    }
                }
                info.setParent(null);
                break;
            }
            case 1: {
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                info.setCollectionInfo(null);
                break;
            }
            case 2: {
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                info.setScrollable(false);
                break;
            }
            case 3: {
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                info.setCollectionInfo(null);
                break;
            }
            case 4: {
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                final NestedScrollView nsv = ((NestedScrollView) view);
                nic.setClassName(ScrollView.class.getName());
                // Example: with l() at 500, scroll Y 0 offers only forward and down, Y 500 only
                // backward and up, and Y 200 all four; a disabled view or l() of 0 adds no
                // actions.
                if (nsv.isEnabled()) {
                    int scrollRange = nsv.l();
                    if (scrollRange > 0) {
                        info.setScrollable(true);
                        if (nsv.getScrollY() > 0) {
                            nic.addAction(NodeAction.scrollBackward);
                            nic.addAction(NodeAction.scrollUp);
                        }
                        if (nsv.getScrollY() < scrollRange) {
                            nic.addAction(NodeAction.scrollForward);
                            nic.addAction(NodeAction.scrollDown);
                        }
                    }
                }
                break;
            }
            default: {
                // Any type not listed, such as 5, hides the node from the user.
                final AccessibilityNodeInfo info = nic.info;
                original.onInitializeAccessibilityNodeInfo(view, info);
                info.setVisibleToUser(false);
                break;
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        switch (type) {
            // Types 0 and 1 break here and so, like unlisted types, go straight to the base class
            // call at the end.
            case 0:
                break;
            case 1:
                break;

            case 4: {
                boolean handled = super.performAccessibilityAction(host, action, args);
                if (!handled) {
                    final NestedScrollView nsv = ((NestedScrollView)host);
                    if (nsv.isEnabled()) {
                        int viewportHeight = nsv.getHeight();
                        Rect viewportBounds = new Rect();
                        boolean getClippedRect = false;
                        // Viewport height is the view height, replaced by the height of the
                        // globally visible rectangle when the view has an identity matrix and
                        // getGlobalVisibleRect reports part of it visible.
                        if (nsv.getMatrix().isIdentity()) {
                            getClippedRect = (nsv.getGlobalVisibleRect(viewportBounds));
                        }
                        if (getClippedRect) {
                            viewportHeight = viewportBounds.height();
                        }
                        switch (action) {
                            case 4096:
                            // Action 4096 is handled like the scroll-down id. One page is the
                            // viewport height minus top and bottom padding; height 800, paddings
                            // 20 and 30, Y 100 and l() 1000 give a target of 850, passed to w() as
                            // offsets from the current position.
                            case android.R.id.accessibilityActionScrollDown: {
                                int targetScrollY = nsv.getScrollY() + (viewportHeight - nsv.getPaddingBottom() - nsv.getPaddingTop());
                                targetScrollY = Math.min(targetScrollY, nsv.l());
                                if (targetScrollY != nsv.getScrollY()) {
                                    nsv.w(
                                                    0 - nsv.getScrollX(),
                                                    targetScrollY - nsv.getScrollY(),
                                                    true);
                                    return true;
                                }
                                break;
                            }
                            case 8192:
                            // Action 8192 shares this path; the target is one page up but not
                            // below 0, so from Y 500 with a 750 page the vertical offset is -500.
                            case android.R.id.accessibilityActionScrollUp: {
                                int targetScrollY = nsv.getScrollY() - (viewportHeight - nsv.getPaddingBottom() - nsv.getPaddingTop());
                                targetScrollY = Math.max(targetScrollY, 0);
                                if (targetScrollY != nsv.getScrollY()) {
                                    nsv.w( 0 - nsv.getScrollX(),targetScrollY - nsv.getScrollY(),true);
                                    return true;
                                }
                            }
                            default:
                        }
                    }

                    // Reached when the view is disabled, the target equals the current position,
                    // or the action is another one; the call then reports not handled.
                    handled = false;
                }
                return handled;
            }
            default:
                break;
        }
                return super.performAccessibilityAction(host, action, args);
    }
}
