package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * The constructor used sets kind, and kind decides which owner state dismiss clears.
 */
public final class ActionPopup extends MenuPopupHelper {
    /**
     * 0: popup built for a single menu item, 1: popup built for a whole menu.
     */
    public final byte kind;
    public final PopupHelper owner;

    public ActionPopup(PopupHelper owner, Context context, SubMenuBuilder item, View anchor) {
        super(context, item, anchor, false, R.attr.actionOverflowMenuStyle);
        kind = 0;
        this.owner = owner;
        // Unless the item is shown as an action button, the anchor becomes the owner's anchorView,
        // or fallbackAnchor when that is null.
        if (!((MenuItemImpl) item.getItem()).isActionButton()) {
            View ownerAnchor = owner.anchorView;
            setAnchorView(ownerAnchor == null ? (View) owner.fallbackAnchor : ownerAnchor);
        }

        // The owner's callback is shared; the library hands it on to the popup if one exists.
        setPresenterCallback(owner.menuCallback);
    }

    public ActionPopup(
            PopupHelper owner,
            Context context,
            MenuBuilder menu,
            View anchor) {
        super(context, menu, anchor, true, R.attr.actionOverflowMenuStyle);
        kind = 1;

        this.owner = owner;
        setGravity(Gravity.END);
        setPresenterCallback(owner.menuCallback);
    }

    @Override
    protected final void onDismiss() {
        switch (kind) {
            case 0:
                // The owner's pending popup is cleared before dismissing.
                owner.pendingPopup = null;
                super.onDismiss();
                break;
            default:
                MenuBuilder menu = owner.menu;
                // The menu is closed with true before activeMenu is cleared.
                if (menu != null) menu.close(true);
                owner.activeMenu = null;
                super.onDismiss();
                break;
        }
    }
}
