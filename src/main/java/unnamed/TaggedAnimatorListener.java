/*
 * One animator listener shared by several owners; kind chooses how target is cast and which
 * callbacks react. Kind 0 acts on cancel and end, and kind 8 on start, end and cancel. Kind 1
 * retints drawables at start and end, 2 removes slider overlay items at end and 3 starts an
 * animator again at end. Kinds 4 and 7 act only at end, 5 tracks a slider animation's state, and 6
 * acts on cancel. Any callback a kind lacks falls through to the AnimatorListenerAdapter default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.slider.Slider;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

public final class TaggedAnimatorListener
    extends AnimatorListenerAdapter {

  /* selects which kind of target the callbacks act on */
  public final byte kind;

  /**
   * Cast per kind, so the kind given to the constructor must match the target's type or the
   * callback throws ClassCastException.
   */
  public final Object target;

  /* the view is not used */
  public TaggedAnimatorListener(ProgressHandler handler, View view) {

    // Fixes kind 8, the only kind that reacts at start, end and cancel, through the handler's
    // progress methods.
    this.kind = 8;
    this.target = handler;
  }

  public TaggedAnimatorListener(Object target, byte kind) {

    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    switch (kind) {
      case 0: {
        ActionBarOverlayLayout owner__ =
            (ActionBarOverlayLayout) this.target;
        owner__.B = null;
        owner__.l = false;
        break;
      }
      case 6: {
        FocusRingDrawable owner__ =
            (FocusRingDrawable) this.target;
        super.onAnimationCancel(animation);
        owner__.n = 1.0f;
        owner__.invalidateSelf();
        break;
      }
      case 8: {
        ProgressHandler owner__ =
            (ProgressHandler) this.target;
        owner__.cancelProgress();
        break;
      }
      default: {
        super.onAnimationCancel(animation);
      }
    }
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (kind) {
      case 0: {
        ActionBarOverlayLayout owner__ =
            (ActionBarOverlayLayout) this.target;
        owner__.B = null;
        owner__.l = false;
        break;
      }
      case 1: {
        TintableDrawableHolder owner__ =
            (TintableDrawableHolder) this.target;
        // Iterates a copy of tintTargets, so changes to that list during the loop do not affect
        // it; targets without a tint list are skipped.
        ArrayList entryList =
            new ArrayList(owner__.tintTargets);
        int entryCount = entryList.size();
        int entryIndex = 0;
        while (entryIndex < entryCount) {
          ColorStateList colors =
              ((TintTargetWrapper) entryList.get(entryIndex)).state.tintList;
          if (colors != null) {
            owner__.setTintList(colors);
          }
          ++entryIndex;
        }
        break;
      }
      case 2: {
        Slider owner__ =
            (Slider) this.target;
        super.onAnimationEnd(animation);
        // The overlay host may be missing, in which case nothing is removed.
        View overlayHost = DialogUtils.findOverlay(owner__);
        ViewOverlay overlay = null;
        if (overlayHost != null) {
          overlay = overlayHost.getOverlay();
        }
        if (overlay != null) {
          ArrayList overlayItems = owner__.o;
          int itemCount = overlayItems.size();
          int itemIndex = 0;
          while (itemIndex < itemCount) {
            overlay.remove((OverlayChild) overlayItems.get(itemIndex));
            ++itemIndex;
          }
        }
        break;
      }
      case 3: {
        AnimationController owner__ =
            (AnimationController) this.target;
        owner__.prepare();
        owner__.animator.start();
        break;
      }
      case 4: {
        ExpandableTransformationBehavior owner__ =
            (ExpandableTransformationBehavior) this.target;
        owner__.b = null;
        break;
      }
      case 5: {
        SliderAnimationState stateObject =
            (SliderAnimationState) this.target;
        stateObject.state = 0;
        stateObject.animator = null;
        break;
      }
      case 7: {
        Transition owner__ =
            (Transition) this.target;
        owner__.onAnimatorEnd();
        // Detaches itself once the end is handled, so a reused animator does not call this
        // listener again.
        animation.removeListener(this);
        break;
      }
      case 8: {
        ProgressHandler owner__ =
            (ProgressHandler) this.target;
        owner__.finishProgress();
        break;
      }
      default: {
        super.onAnimationEnd(animation);
      }
    }
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    switch (kind) {
      case 1: {
        TintableDrawableHolder owner__ =
            (TintableDrawableHolder) this.target;
        ArrayList entryList =
            new ArrayList(owner__.tintTargets);
        int entryCount = entryList.size();
        int entryIndex = 0;
        while (entryIndex < entryCount) {
          // At start each target gets a single colour for its stateValue, or the list's default
          // when no state matches; at end the full tint list is applied.
          TintState state =
              ((TintTargetWrapper) entryList.get(entryIndex)).state;
          ColorStateList colors = state.tintList;
          if (colors != null) {
            owner__.setTint(colors.getColorForState(
                state.stateValue, colors.getDefaultColor()));
          }
          ++entryIndex;
        }
        break;
      }
      case 5: {
        SliderAnimationState stateObject =
            (SliderAnimationState) this.target;
        // State 2 and the running animator are recorded at start, and end resets them to 0 and
        // null, so a non-null animator marks a run in progress.
        stateObject.stateHelper.update(0, false);
        stateObject.state = 2;
        stateObject.animator = animation;
        break;
      }
      case 8: {
        ProgressHandler owner__ =
            (ProgressHandler) this.target;
        owner__.startProgress();
        break;
      }
      default: {
        super.onAnimationStart(animation);
      }
    }
  }
}
