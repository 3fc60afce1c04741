/*
 * Routes each frame of a ValueAnimator to one of four kinds of target, chosen by kind. Kind 0
 * drives the interpolation of a bottom sheet's shape drawable, 1 fades two drawables together, 2
 * scrolls a TabLayout sideways, and every other kind goes to a TextInputLayout.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final byte kind;
  public final Object target;

  public AnimationUpdater(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The default branch is written first but only catches kinds other than 0, 1 and 2.
    switch (kind) {
      default:
        ((TextInputLayout)target).y0.m((Float)valueAnimator.getAnimatedValue());
        break;
      case 1:
        // Maps the animated fraction to an alpha from 0 to 255; for example 0.5 gives 127.5, which
        // the int cast truncates to 127.
        int n = (int)(((Float)valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        AlphaTarget textInputClearIconDelegate = (AlphaTarget)target;
        textInputClearIconDelegate.firstDrawable.setAlpha(n);
        textInputClearIconDelegate.secondDrawable.setAlpha(n);
        // Both drawables share the host view, so one invalidate redraws them after both alphas
        // change.
        textInputClearIconDelegate.hostView.invalidate();
        break;
        case 2: ((TabLayout)target).scrollTo((Integer)valueAnimator.getAnimatedValue(), 0);
        break;
        case 0: float f = (Float)valueAnimator.getAnimatedValue();
        BottomSheetBehavior behavior = (BottomSheetBehavior) target;
        MaterialShapeDrawable shapeDrawable = behavior.j;
        if (shapeDrawable != null) {
          DrawableStateBase materialShapeDrawable = shapeDrawable.d;
          // Equal values skip the flag updates and the redraw, so repeated frames cost nothing.
          if (materialShapeDrawable.interpolation != f) {
            materialShapeDrawable.interpolation = f;
            shapeDrawable.i = true;
            shapeDrawable.j = true;
            shapeDrawable.invalidateSelf();
          }
        }
        break;
        
    }
  }
}
