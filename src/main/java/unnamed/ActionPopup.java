package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The constructor used sets kind, and kind decides which owner state dismiss clears.
 */
public final class ActionPopup extends BasePopup {
    /**
     * 0: popup built for a single menu item, 1: popup built for a whole menu.
     */
    public final byte kind;
    public final PopupHelper owner;

    public ActionPopup(PopupHelper owner, Context context, MenuItemInfo item, View anchor) {
        super(2130968610, 0, item, context, anchor, false);
        kind = 0;
        this.owner = owner;
        // Unless bit 32 of the item's flags is set, the anchor becomes the owner's anchorView, or
        // fallbackAnchor when that is null.
        if ((item.layoutInfo.flags & 32) != 32) {
            View ownerAnchor = owner.anchorView;
            super.anchorView = ownerAnchor == null ? (View) owner.fallbackAnchor : ownerAnchor;
        }

        // The owner's callback is shared, and it is pushed to the listener only if a listener
        // already exists.
        MenuCallbackForwarder callback = (MenuCallbackForwarder) (super.menuCallback = owner.menuCallback);
        PopupListener listener = super.listener;
        if (listener != null) {
            listener.setMenuCallback(callback);
        }
    }

    public ActionPopup(
            PopupHelper owner,
            Context context,
            MenuModel menu,
            View anchor) {
        super(2130968610, 0, menu, context, anchor, true);
        kind = 1;

        this.owner = owner;
        // 8388613 is Gravity.END.
        this.gravity = 8388613;
        MenuCallbackForwarder callback = (MenuCallbackForwarder) (super.menuCallback = owner.menuCallback);
        PopupListener listener = super.listener;
        if (listener != null) {
            listener.setMenuCallback(callback);
        }
    }

    @Override
    public final void dismiss() {
        switch (kind) {
            case 0:
                // The owner's pending popup is cleared before dismissing.
                owner.pendingPopup = null;
                super.dismiss();
                break;
            default:
                MenuModel menu = owner.menu;
                // The menu is closed with true before activeMenu is cleared.
                if (menu != null) menu.close(true);
                owner.activeMenu = null;
                super.dismiss();
                break;
        }
    }
}
