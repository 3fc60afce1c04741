/*
 * Wraps a platform accessibility action together with a numeric id, an optional command and an
 * optional argument class, and builds a fixed table of standard actions once when the class loads.
 * Each table entry is made either from a bare id, so the constructor builds a new platform action
 * with that id and label, or from a platform constant that exists only from some SDK level. On
 * older levels null is passed instead, which leads to the same fallback. Equality and hashing
 * follow the wrapped platform object alone, while toString names the action from actionId, falling
 * back to the platform label.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat focus;
    public static final AccessibilityActionCompat clearFocus;
    public static final AccessibilityActionCompat click;
    public static final AccessibilityActionCompat scrollForward;
    public static final AccessibilityActionCompat scrollBackward;
    public static final AccessibilityActionCompat expand;
    public static final AccessibilityActionCompat dismiss;
    public static final AccessibilityActionCompat scrollUp;
    public static final AccessibilityActionCompat scrollDown;
    public static final AccessibilityActionCompat setProgress;

    static {
        // Stays null; it is the value the last entry receives when its SDK check fails.
        AccessibilityNodeInfo.AccessibilityAction action = null;
        // Up to the text-arguments entry, bare ids that double each step (1, 2, 4 up to 2097152)
        // are used with a null label, so each wraps a newly built platform action; a class
        // argument only sets targetClass and still leaves the label null.
        AccessibilityActionCompat accessibilityActionCompat = new AccessibilityActionCompat(1, (String) null);
        focus = accessibilityActionCompat;
        AccessibilityActionCompat accessibilityActionCompat1 = new AccessibilityActionCompat(2, (String) null);
        clearFocus = accessibilityActionCompat1;
        new AccessibilityActionCompat(4, (String) null);
        new AccessibilityActionCompat(8, (String) null);
        AccessibilityActionCompat accessibilityActionCompat2 = new AccessibilityActionCompat(16, (String) null);
        click = accessibilityActionCompat2;
        new AccessibilityActionCompat(32, (String) null);
        new AccessibilityActionCompat(64, (String) null);
        new AccessibilityActionCompat(128, (String) null);
        new AccessibilityActionCompat(256, GranularityArguments.class);
        new AccessibilityActionCompat(512, GranularityArguments.class);
        new AccessibilityActionCompat(1024, HtmlElementArguments.class);
        new AccessibilityActionCompat(2048, HtmlElementArguments.class);
        AccessibilityActionCompat accessibilityActionCompat3 = new AccessibilityActionCompat(4096, (String) null);
        scrollForward = accessibilityActionCompat3;
        AccessibilityActionCompat accessibilityActionCompat4 = new AccessibilityActionCompat(8192, (String) null);
        scrollBackward = accessibilityActionCompat4;
        new AccessibilityActionCompat(16384, (String) null);
        new AccessibilityActionCompat(32768, (String) null);
        new AccessibilityActionCompat(65536, (String) null);
        new AccessibilityActionCompat(131072, SelectionArguments.class);
        AccessibilityActionCompat accessibilityActionCompat6 = new AccessibilityActionCompat(262144, (String) null);
        expand = accessibilityActionCompat6;
        new AccessibilityActionCompat(524288, (String) null);
        AccessibilityActionCompat accessibilityActionCompat7 = new AccessibilityActionCompat(1048576, (String) null);
        dismiss = accessibilityActionCompat7;
        new AccessibilityActionCompat(2097152, TextArguments.class);

        // From here each entry passes a platform constant directly and keeps the matching
        // android.R.id value as actionId for toString; label and command are null throughout.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, null, ScrollPositionArguments.class);
        scrollUp = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null, null);
        scrollDown = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null, null);

        int sdkInt;
        // The SDK level is read once into sdkInt and reused by every later check. When a constant
        // needs a newer level, null is passed and the constructor builds a fresh action from the
        // resource id: on API 28, for example, page up becomes new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null).
        new AccessibilityActionCompat((sdkInt = Build.VERSION.SDK_INT) >= 29
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null, null);
        setProgress = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, null, ProgressArguments.class);
        new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, null, null, WindowMoveArguments.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 33
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // On level 34 and up the object comes from ScrollInDirectionAction.get() rather than a
        // field of AccessibilityAction.
        new AccessibilityActionCompat(sdkInt >= 34 ? ScrollInDirectionAction.get() : null,
                android.R.id.accessibilityActionScrollInDirection, null, null, null);

        int sdkVersion = SdkFeatures.version;
        // Because sdkInt >= 36 is tested first, the inner ternary always yields SDK_INT_FULL. On
        // the sdkInt * 100000 scale that ternary uses, a device at plain level 36 gives 3600000,
        // below 3600001, so it takes the null action and gets a freshly built one with id
        // 16908383.
        new AccessibilityActionCompat(sdkInt >= 36
                && (sdkInt < 36 ? sdkInt * 100000 : Build.VERSION.SDK_INT_FULL) >= 3600001
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_EXTENDED_SELECTION : action, 16908383, null,
                null, null);
    }

    /**
     * Typed as Object but read back as AccessibilityNodeInfo.AccessibilityAction by getId and
     * toString, so any other type passed to the full constructor fails there with
     * ClassCastException. Never null after construction, since a null argument is replaced by a
     * new platform action.
     */
    public final Object action;
    /**
     * The id given at construction; toString resolves the symbolic name from it, while getId asks
     * the wrapped action instead.
     */
    public final int actionId;
    /**
     * Set only through the five-argument constructor; every table entry passes null.
     */
    public final ActionCommand filter;
    /**
     * Argument class paired with the action, such as GranularityArguments for two of the bare-id
     * entries; null in entries that pass none.
     */
    public final Class targetClass;

    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal when their wrapped actions are equal; actionId, filter and
        // targetClass are not compared.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object actionMineAccessibilityAction = ((AccessibilityActionCompat) obj).action;
        Object actionofAccessibilityAction = this.action;
        if (actionofAccessibilityAction == null) {
            if (actionMineAccessibilityAction != null) {
                return false;
            }
        } else if (!actionofAccessibilityAction.equals(actionMineAccessibilityAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Reads the same field as equals, so equal instances hash alike.
        Object actionInAccessibilityAction = this.action;
        return actionInAccessibilityAction != null ? actionInAccessibilityAction.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        int i = this.actionId;
        // For an id NodeInfoCompat does not name, such as a custom action labelled "Archive", the
        // result is "AccessibilityActionCompat: Archive"; with no label it stays
        // "AccessibilityActionCompat: ACTION_UNKNOWN".
        String resolvedName = NodeInfoCompat.getActionSymbolicName(i);
        if (resolvedName.equals("ACTION_UNKNOWN")) {
            Object actionAccessibilityAction = this.action;
            CharSequence cs = ((AccessibilityNodeInfo.AccessibilityAction) actionAccessibilityAction).getLabel();
            if (cs != null) {
                resolvedName = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
            }
        }
        return sb.append(resolvedName).toString();
    }

    public AccessibilityActionCompat(int i, Class cls) {
        this(null, i, null, null, cls);
    }

    public AccessibilityActionCompat(int i, String str) {
        this(null, i, str, null, null);
    }

    /**
     * A non-null obj is kept as given and str is then ignored; only a null obj leads to new
     * AccessibilityAction(i, str).
     */
    public AccessibilityActionCompat(Object obj, int i, String str, ActionCommand command, Class cls) {
        this.actionId = i;
        this.filter = command;
        if (obj == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(i, str);
        } else {
            this.action = obj;
        }
        this.targetClass = cls;
    }
}
