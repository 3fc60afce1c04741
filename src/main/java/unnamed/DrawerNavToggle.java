/*
 * Keeps a toolbar navigation arrow in step with the drawer on the start edge. The constructor
 * wraps the second activity's action-bar host in a DrawerToolbarHelper and creates the
 * ArrowDrawable from that host's themed context. syncDrawerState reads the drawer state and moves
 * the arrow to 0 or 1 through setArrowProgress. It then picks one of two title strings and
 * installs the arrow and the title on the action bar's toolbar state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import pl.quarotra.imm.ui.ActivityMain;

public final class DrawerNavToggle {

    public final ActivityMain activity;
    public final DrawerToolbarHelper actionBarBridge;
    public final DrawerLayout drawerLayout;

    public final ArrowDrawable arrowDrawable;

    /**
     * anActivity is the instance that gets stored; activity is used only to obtain the action-bar
     * host.
     */
    public DrawerNavToggle(ActivityMain anActivity, ActivityMain activity, DrawerLayout drawerLayout) {
        this.activity = anActivity;
        actionBarBridge = new DrawerToolbarHelper((ActionBarHost) activity.n(), (byte) 2);
        this.drawerLayout = drawerLayout;
        arrowDrawable = new ArrowDrawable(actionBarBridge.actionBarHost.getThemedContext());
        actionBarBridge.setup();
    }

    /**
     * Moves the arrow drawable to the given position; 1 means the drawer is open, 0 closed.
     */
    public final void setArrowProgress(float f) {
        // flipped changes only at the end values 1 and 0, so a value in between keeps the
        // direction of the last end reached. Each field is invalidated only when its value
        // actually changes.
        if (f == 1.0F) {
            if (!arrowDrawable.flipped) {
                arrowDrawable.flipped = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (f == 0.0F && arrowDrawable.flipped) {
            arrowDrawable.flipped = false;
            arrowDrawable.invalidateSelf();
        }
        if (arrowDrawable.progress != f) {
            arrowDrawable.progress = f;
            arrowDrawable.invalidateSelf();
        }
    }

    public final void syncDrawerState() {
        DrawerLayout drawerlayout;
        boolean navIconShown = false;
        drawerlayout = drawerLayout;
        // 8388611 is Gravity.START, so only the start-edge drawer is checked, and a null view
        // counts as a false result.
        View view = drawerlayout.d(8388611);
        byte drawerOpenState;
        if (view != null ? DrawerLayout.k(view) : false) {
            drawerOpenState = 1;
        } else {
            drawerOpenState = 0;
        }
        if (drawerOpenState != 0) {
            setArrowProgress(1.0F);
        } else {
            setArrowProgress(0.0F);
        }

        view = drawerlayout.d(8388611);
        boolean drawerOpen = false;
        // Starts as the first title resource and switches to the second when the same start-edge
        // test passes.
        int openCloseTitle = 2131952136;
        if (view != null ? DrawerLayout.k(view) : false) {
            drawerOpen = true;
        }
        if (drawerOpen) {
            openCloseTitle = 2131952135;
        }

        // warned is set only after a failed check, so the home-as-up test runs again on every sync
        // until it fails once. After that the warning is never logged again for this instance.
        if (!this.warned) {
            ActionBarHost bar1 = actionBarBridge.actionBarHost;
            bar1.ensureActionBar();
            ActionBar bar = bar1.actionBar;
            // flag 4: home-as-up is displayed
            if (bar != null && (bar.toolbarState.flags & 4) != 0) {
                navIconShown = true;
            }
            if (!navIconShown) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warned = true;
            }
        }

        ActionBarHost bar1 = actionBarBridge.actionBarHost;
        bar1.ensureActionBar();
        ActionBar bar2 = bar1.actionBar;
        // navIcon always stores the arrow, but the toolbar receives it only while flag 4 is set
        // and gets null otherwise. apply() runs after the title is set.
        if ( bar2 != null) {
            bar2.toolbarState.navIcon = arrowDrawable;
            if ((bar2.toolbarState.flags & 4) != 0) {
                ToolbarState toolbarState = bar2.toolbarState;
                Toolbar toolbar = toolbarState.toolbar;
                if (arrowDrawable != null) {
                    toolbarState.toolbar.w(arrowDrawable );
                } else {
                    toolbar.w( toolbarState.defaultNavIcon);
                }
            } else {
                Toolbar toolbar = bar2.toolbarState.toolbar;
                toolbar.w(( Drawable) null);

            }
            ToolbarState toolbarState = bar2.toolbarState;
            toolbarState.title = toolbarState.toolbar.getContext().getString(openCloseTitle);
            bar2.toolbarState.apply();
        }
    }

    public boolean warned;
}
