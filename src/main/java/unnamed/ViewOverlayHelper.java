/*
 * Adds a background-colored overlay view to a ViewGroup and wires it for window insets. The
 * constructor takes the group's color from a ColorDrawable background and creates the overlay
 * hidden and not drawing. It then attaches an insets listener and an insets-animation callback.
 * Finally it inserts the overlay, either at once or through an attach-state listener. listeners
 * starts empty.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ViewOverlayHelper {
    public int backgroundColor;
    public final ArrayList listeners = new ArrayList();
    public final BackgroundColorView overlay;
    public Insets lastInsets;
    public Insets lastInsetsIgnoringVisibility;

    public ViewOverlayHelper(ViewGroup viewGroup) {
        // Both inset fields start at Insets.NONE until real insets arrive.
        Insets edgeInsets = Insets.NONE;
        this.lastInsetsIgnoringVisibility = edgeInsets;
        this.lastInsets = edgeInsets;
        Drawable background = viewGroup.getBackground();
        // A background that is not a ColorDrawable, or no background at all, yields color 0.
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        BackgroundColorView backgroundColorView = new BackgroundColorView(this, viewGroup.getContext(), viewGroup);
        this.overlay = backgroundColorView;
        // The overlay starts gone and does not draw.
        backgroundColorView.setVisibility(View.GONE);
        backgroundColorView.setWillNotDraw(true);
        DispatchAdapter dispatchAdapter = new DispatchAdapter(this, (byte) 15);
        ViewCompat.setOnApplyWindowInsetsListener(backgroundColorView, dispatchAdapter);
        ViewCompat.setWindowInsetsAnimationCallback(backgroundColorView, new BoundsChangeTracker(this));
        // last child whose attach state differs from the parent's
        View pendingChild = null;
        int childCount = viewGroup.getChildCount() - 1;
        while (true) {
            if (childCount < 0) {
                break;
            }
            View childAt = viewGroup.getChildAt(childCount);
            if (childAt.isAttachedToWindow() != viewGroup.isAttachedToWindow()) {
                pendingChild = childAt;
                break;
            }
            childCount--;
        }
        // If a child's attach state differs from the parent's, insertion is handed to an
        // OverlayAttachListener on that child. Otherwise the overlay goes in at index 0, so it is
        // drawn before every other child.
        if (pendingChild != null) {
            pendingChild.addOnAttachStateChangeListener(new OverlayAttachListener(viewGroup, backgroundColorView));
        } else {
            viewGroup.addView(backgroundColorView, 0);
        }
    }
}
