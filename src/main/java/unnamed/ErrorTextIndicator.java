/*
 * Manages the caption row under a TextInputLayout, where an error view and a helper view are shown
 * one at a time, switched either with animation or at once. addIndicatorView and
 * removeIndicatorView build the row and its FrameLayout on first use and keep them, hiding the row
 * when no added views remain. currentState and pendingState hold 0 for nothing shown, 1 for
 * errorView and 2 for helperView, matching getTextView. clearErrorText picks the next state and
 * calls changeState, which either builds fade and slide animators through addAnimators or sets
 * visibility directly.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class ErrorTextIndicator {
	public final int animDurationIn;
	public final int animDurationOut;
	public LinearLayout indicatorArea;
	public FrameLayout indicatorContainer;
	public final Context context;
	public CharSequence errorText;
	public boolean helperEnabled;
	public CharSequence helperText;
	public boolean helperTextEnabled;
	public final TimeInterpolator linearInterpolator;
	public final TimeInterpolator linearOutFastInInterpolator;

	public PrefixTextView errorView;
	public int captionAppearanceId;
	public int errorTextAppearanceId;

	public CharSequence pendingErrorText;
	public byte pendingState;
	/**
	 * Only the immediate path of changeState assigns this field; the animated path does not assign
	 * it there.
	 */
	public byte currentState;
	public AnimatorSet currentAnimator;

	public final float translationYDistance;
	public final int fastAnimDuration;
	public final TextInputLayout textInputLayout;
	/**
	 * Views added minus views removed; removeIndicatorView hides the row when this reaches 0.
	 */
	public int visibleChildCount;

	public final TimeInterpolator fastOutSlowInInterpolator;
	public ColorStateList errorTextColor;
	public ColorStateList helperTextColor;
	public int helperTextAppearanceId;
	public PrefixTextView helperView;

	public ErrorTextIndicator(TextInputLayout inputLayout) {
		this.context = inputLayout.getContext();
		this.textInputLayout = inputLayout;
		Resources resources = this.context.getResources();
		this.translationYDistance = resources.getDimensionPixelSize(2131165335);
		this.animDurationIn = BaseFontRequest.resolveInt(this.context, 2130969545, 217);
		this.fastAnimDuration = BaseFontRequest.resolveInt(this.context, 2130969541, 167);
		this.animDurationOut = BaseFontRequest.resolveInt(this.context, 2130969545, 167);
		this.fastOutSlowInInterpolator = DateFormatter.resolveInterpolator(this.context, 2130969550, InterpolatorUtils.easeDefault);
		LinearInterpolator linearInterpolator = InterpolatorUtils.linearInterpolator;
		this.linearOutFastInInterpolator = DateFormatter.resolveInterpolator(this.context, 2130969550, linearInterpolator);
		this.linearInterpolator = DateFormatter.resolveInterpolator(this.context, 2130969553, linearInterpolator);
	}

	public final void addIndicatorView(PrefixTextView prefixTextView, int index) {
		// Both containers are created together on first use only; the FrameLayout has width 0 and
		// weight 1, so it fills the row width the other children leave free.
		if (this.indicatorArea == null && this.indicatorContainer == null) {
			Context context = this.context;
			this.indicatorArea = new LinearLayout(context);
			this.indicatorArea.setOrientation(0);
			var textInputLayout = this.textInputLayout;
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			textInputLayout.addView(this.indicatorArea, -1, -2);
			this.indicatorContainer = new FrameLayout(context);
			var layoutparams = new LinearLayout.LayoutParams(0, -2, 1.0F);

			indicatorArea.addView(indicatorContainer, layoutparams);
			// The padding is read from textInputLayout.h, so it is applied here only when that is
			// non-null.
			if (textInputLayout.h != null) {
				this.updateIndicatorPadding();
			}
		}

		// Indices 0 and 1 share the FrameLayout and stack in one slot; any other index is appended
		// to the row at wrap-content size.
		if (index == 0 || index == 1) {
			this.indicatorContainer.setVisibility(0);
			this.indicatorContainer.addView(prefixTextView);
		} else {
			var layoutparams = new LinearLayout.LayoutParams(-2, -2);

			indicatorArea.addView(prefixTextView, layoutparams);
		}

		this.indicatorArea.setVisibility(0);
		++visibleChildCount;
	}

	public final void updateIndicatorPadding() {
		if (this.indicatorArea != null) {
			var textInputLayout = this.textInputLayout;
			var editText = textInputLayout.h;
			if (editText != null) {
				Context context = this.context;
				boolean flag = BaseFontRequest.isRtl(context);
				View containerView = this.indicatorArea;
				int i = editText.getPaddingStart();
				// When BaseFontRequest.isRtl(context) is true, start and end padding both come
				// from one dimension resource and top padding from another; otherwise start and
				// end copy the padding of textInputLayout.h and top uses a third dimension. Bottom
				// padding is always 0.
				int a = flag ? context.getResources().getDimensionPixelSize(2131166099) : i;
				int b = context.getResources().getDimensionPixelSize(2131166098);
				int c = flag ? context.getResources().getDimensionPixelSize(2131166100) : b;
				int d = editText.getPaddingEnd();

				containerView.setPaddingRelative(a, c, flag ? context.getResources().getDimensionPixelSize(2131166099) : d, 0);
			}

		}
	}

	public final void cancelAnimator() {
		if (this.currentAnimator != null) {
			currentAnimator.cancel();
		}

	}

	/**
	 * Adds animators only when the view exists and isError is true, and only for the incoming
	 * index (pendingStateIndex) or the outgoing one (currentStateIndex). The incoming view fades
	 * to alpha 1 over fastAnimDuration and the outgoing view fades to 0 over animDurationOut. When
	 * something was shown before (current not 0), the incoming fade and a slide from
	 * -translationYDistance to 0 wait animDurationOut, so the old text goes first. For example, 1
	 * to 2 fades out the error, then fades and slides in the helper; 0 to 1 fades in the error at
	 * once without a slide.
	 */
	public final void addAnimators(ArrayList arrayList, boolean isError, PrefixTextView inputLayout, int index, int currentStateIndex, int pendingStateIndex) {
		if (inputLayout != null && isError) {
			boolean isCurrentIndex;
			if (index == pendingStateIndex) {
				isCurrentIndex = true;
			} else {
				if (index != currentStateIndex) {
					return;
				}

				isCurrentIndex = false;
			}

			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(inputLayout, View.ALPHA, isCurrentIndex ? 1.0F : 0.0F);
			int animDuration = this.animDurationOut;
			alphaAnimator.setDuration(isCurrentIndex ? (long) this.fastAnimDuration : animDuration);
			alphaAnimator.setInterpolator(isCurrentIndex ? this.linearOutFastInInterpolator : this.linearInterpolator);
			if (index == pendingStateIndex && currentStateIndex != 0) {
				alphaAnimator.setStartDelay(animDuration);
			}
			arrayList.add(alphaAnimator);
			if (pendingStateIndex == index && currentStateIndex != 0) {
				ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(inputLayout, View.TRANSLATION_Y, -this.translationYDistance, 0.0F);
				translationYAnimator.setDuration(this.animDurationIn);
				translationYAnimator.setInterpolator(this.fastOutSlowInInterpolator);
				translationYAnimator.setStartDelay(animDuration);
				arrayList.add(translationYAnimator);
			}
		}
	}

	/**
	 * Maps 1 to errorView and 2 to helperView; any other index, 0 included, gives null.
	 */
	public final TextView getTextView(int index) {
		if (index != 1) {
			if (index != 2) {
				return null;
			}

			return this.helperView;
		} else {
			return this.errorView;
		}
	}

	public final void clearErrorText() {
		this.pendingErrorText = null;
		this.cancelAnimator();
		// Only an error being shown changes the target: the helper takes over if helperTextEnabled
		// is set and helperText is non-empty, otherwise nothing is shown. In any other state
		// pendingState keeps its value.
		if (this.currentState == 1) {
			if (this.helperTextEnabled && !TextUtils.isEmpty(helperText)) {
				this.pendingState = 2;
			} else {
				this.pendingState = 0;
			}
		}

		this.changeState(currentState, pendingState, this.shouldAnimate(errorView, ""));
	}

	public final void removeIndicatorView(PrefixTextView prefixTextView, int index) {
		var containerView = this.indicatorArea;
		if (containerView != null) {
			// If the FrameLayout is missing, views at indices 0 and 1 are removed from the row
			// instead.
			if ((index == 0 || index == 1) && this.indicatorContainer != null) {
				this.indicatorContainer.removeView(prefixTextView);
			} else {
				indicatorArea.removeView(prefixTextView);
			}

			// The count drops on every call, so each call must pair with an earlier
			// addIndicatorView.
			int i = --visibleChildCount;
			if (i == 0) {
				containerView.setVisibility(8);
			}
		}
	}

	public final boolean shouldAnimate(PrefixTextView inputLayout, CharSequence charSequence) {
		var layout = this.textInputLayout;
		// Animates only when the layout is laid out and enabled, and then only if the state
		// changes, the view is null, or the view's text differs from charSequence.
		return layout.isLaidOut() && layout.isEnabled() && (pendingState != currentState || inputLayout == null || !TextUtils.equals(inputLayout.getText(), charSequence));
	}

	public final void changeState(int currentStateIndex, int pendingStateIndex, boolean animate) {
		// Equal states do nothing, and the calls on textInputLayout at the end are skipped as
		// well.
		if (currentStateIndex != pendingStateIndex) {
			if (animate) {
				AnimatorSet animatorSet = new AnimatorSet();
				this.currentAnimator = animatorSet;
				ArrayList animators = new ArrayList();
				// helperTextEnabled gates the animators of the helper view and helperEnabled gates
				// those of the error view.
				this.addAnimators(animators, helperTextEnabled, helperView, 2, currentStateIndex, pendingStateIndex);
				this.addAnimators(animators, helperEnabled, errorView, 1, currentStateIndex, pendingStateIndex);
				AbstractBase.playTogether(animatorSet, animators);
				TextView currentView = this.getTextView(currentStateIndex);
				TextView pendingView = this.getTextView(pendingStateIndex);
				// The listener receives both indices and both views; currentState is not assigned
				// on this path.
				animatorSet.addListener(new FadeAnimationListener(this, pendingStateIndex, currentView, currentStateIndex, pendingView));
				animatorSet.start();
			} else {
				if (currentStateIndex != pendingStateIndex) {
					if (pendingStateIndex != 0) {
						TextView shownView = this.getTextView(pendingStateIndex);
						if (shownView != null) {
							shownView.setVisibility(0);
							shownView.setAlpha(1.0F);
						}
					}

					if (currentStateIndex != 0) {
						var hiddenView = this.getTextView(currentStateIndex);
						if (hiddenView != null) {
							// 4 is INVISIBLE, so the hidden view keeps its space; an outgoing
							// error view also has its text cleared.
							hiddenView.setVisibility(4);
							if (currentStateIndex == 1) {
								hiddenView.setText((CharSequence) null);
							}
						}
					}

					this.currentState = (byte) pendingStateIndex;
				}
			}

			// These three calls on textInputLayout run after either path whenever the two states
			// differed.
			var layout = textInputLayout;
			layout.x();
			layout.A(animate, false);
			layout.D();
		}
	}
}
