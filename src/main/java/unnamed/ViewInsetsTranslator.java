/*
 * Translates a view in step with a running insets animation whose type mask has bit 8 set.
 * onPrepare clears the translation and onStart records the view's screen Y. onEnd measures how far
 * the view moved, stores that as translationOffset and pins the view back by that amount.
 * onProgress sets the translation from translationOffset, the interpolated fraction and 0.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class ViewInsetsTranslator extends BaseLinkedMap {
   public final View view;
   public final int[] location = new int[2];
   public int startY;
   public int translationOffset;

   public ViewInsetsTranslator(View view) {
      super(0);
      this.view = view;
   }

   @Override
   public final void onPrepare(InsetsController animationController) {
      this.view.setTranslationY(0.0F);
   }

   @Override
   public final void onStart(InsetsController animationController) {
      this.view.getLocationOnScreen(this.location);
      this.startY = this.location[1];
   }

   @Override
   public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
      Iterator iterator = runningAnimations.iterator();
      InsetsController animationController;
      // Searches for the first running animation with bit 8 in its mask. If there is none, the
      // insets pass through and the translation is left as it is.
      do {
         if (!iterator.hasNext()) {
            return insets;
         }

         animationController = (InsetsController)iterator.next();
      } while((animationController.impl.getTypeMask() & 8) == 0);

      float v = InterpolatorUtils.lerpInt(
         this.translationOffset, animationController.impl.getInterpolatedFraction(), 0
      );
      this.view.setTranslationY(v);
      return insets;
   }

   @Override
   public final RestApiClient onEnd(
      InsetsController animationController, RestApiClient bounds
   ) {
      this.view.getLocationOnScreen(this.location);
      // For example, startY 1200 and a current Y of 900 give 300, so the view is shifted down 300
      // pixels and appears where it started.
      int diff = this.startY - this.location[1];
      this.translationOffset = diff;
      this.view.setTranslationY(diff);
      return bounds;
   }
}
