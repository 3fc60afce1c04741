/*
 * Draws an action bar container's background by delegating to the container's own drawables, read
 * fresh on every call. In split mode only the split background is drawn. Otherwise the main
 * background is drawn, and the stacked background is drawn on top of it while the bar is stacked.
 * getOutline follows the same split or main choice, but it never uses the stacked background.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer container = this.container;
        // In split mode nothing else is drawn, even when the split background is null.
        if (container.mIsSplit) {
            Drawable splitBg = container.mSplitBackground;
            if (splitBg != null) {
                splitBg.draw(canvas);
                return;
            }
            return;
        }
        Drawable mainBg = container.mBackground;
        if (mainBg != null) {
            mainBg.draw(canvas);
        }
        // This is drawn after the main background so it paints over it; a non-null stacked
        // drawable is still skipped unless mIsStacked is set.
        Drawable stackedBg = this.container.mStackedBackground;
        if (stackedBg != null && this.container.mIsStacked) {
            stackedBg.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so no opacity is claimed for the layered drawables.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer container = this.container;
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.getOutline(outline);
            }
        } else if (container.mBackground != null) {
            container.mBackground.getOutline(outline);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
