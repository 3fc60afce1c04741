/*
 * Moves a tab indicator drawable between two tab titles as progress t runs from 0 to 1. Mode 0
 * stretches the bounds so that the leading edge eases ahead of the trailing one. Any other mode
 * jumps from one tab to the other and drives the drawable's alpha from a factor computed
 * separately for each half of the progress.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorInterpolator extends DecorViewWrapper {

   public final byte mode;

   public TabIndicatorInterpolator(byte mode) {
      super();
      this.mode = mode;
   }


   @Override
   public final void interpolate(TabLayout tabLayout, View firstTitleView, View lastTitleView, float t, Drawable drawable) {
      switch (mode) {
         case 0: {
            RectF firstFrame = getTabRect(tabLayout, firstTitleView);
            RectF lastFrame = getTabRect(tabLayout, lastTitleView);
            float d;
            float d2;
            if (firstFrame.left < lastFrame.left) {
               // Moving right, the left edge follows 1 - cos and the right edge follows sin, so
               // the right edge leads; moving left, the curves swap. Example: t 0.5 gives about
               // 0.29 and 0.71.
               double angle = t * Math.PI / 2.0;
               d = (float) (1.0 - Math.cos(angle));
               d2 = (float) Math.sin(angle);
            } else {
               double angle = t * Math.PI / 2.0;
               d = (float) Math.sin(angle);
               d2 = (float) (1.0 - Math.cos(angle));
            }

            int left = InterpolatorUtils.lerpInt((int) firstFrame.left, d, (int) lastFrame.left);
            int right = InterpolatorUtils.lerpInt((int) firstFrame.right, d2, (int) lastFrame.right);
            // Only left and right change; the drawable keeps its top and bottom.
            drawable.setBounds(left, drawable.getBounds().top, right, drawable.getBounds().bottom);
         }
         break;
         default:
            // Below t 0.5 the first tab's bounds are used and from 0.5 the last tab's; alpha is
            // the factor d scaled to 0..255.
            RectF frame = getTabRect(tabLayout, t < 0.5f ? firstTitleView : lastTitleView);
            float d;
            if (t < 0.5f) {
               d = InterpolatorUtils.lerpClamped(1, 0, 0, .5f, t);
            } else {
               d = InterpolatorUtils.lerpClamped(0, 1, .5f, 1, t);
            }
            drawable.setBounds((int) frame.left, drawable.getBounds().top, (int) frame.right, drawable.getBounds().bottom);
            drawable.setAlpha((int) (d * 255));
      }
   }
}
