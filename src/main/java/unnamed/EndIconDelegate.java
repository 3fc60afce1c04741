/*
 * Animates the end icon of a text input: it scales and fades in, or fades out, depending on
 * whether the field or the icon has focus and the field holds text. Durations and interpolators
 * are resolved from theme attributes at construction, each with a fallback. createAnimators builds
 * a show set and a fade-out animator, and it must run before animateToState, which uses both.
 * onEditTextAttached stores the field that isEndIconVisible inspects. One focus listener instance
 * serves both the field and the icon.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

public final class EndIconDelegate extends EndIconDelegateBase
{
	/**
	 * Null until onEditTextAttached runs; while it is null, isEndIconVisible reports false and
	 * postUpdate does nothing.
	 */
	public EditText editText;
	/**
	 * In this class these two animators are assigned only in createAnimators; animateToState
	 * dereferences them and so relies on that call having happened.
	 */
	public AnimatorSet showAnimatorSet;
	public ValueAnimator hideAnimator;
	public final ClickListenerImpl clickListener = new ClickListenerImpl(this, (byte) 8);
	public final FocusListenerImpl focusListener = new FocusListenerImpl(this, (byte) 0);
	public final int showDuration;
	public final int hideDuration;
	public final TimeInterpolator showInterpolator;
	public final TimeInterpolator hideInterpolator;

	public EndIconDelegate(TextInputHost host)
	{
		super(host);
		// Both durations read the same attribute id and differ only in their fallback values, 100
		// and 150.
		showDuration = ResourceUtil.resolveInteger(host.getContext(), 2130969544, 100);
		hideDuration = ResourceUtil.resolveInteger(host.getContext(), 2130969544, 150);
		showInterpolator = DataUtils.resolveInterpolator(host.getContext(), 2130969553, InterpolatorUtils.linearInterpolator);
		hideInterpolator = DataUtils.resolveInterpolator(host.getContext(), 2130969551, InterpolatorUtils.easeDefault);
	}

	@Override
	public void refreshVisibility()
	{
		if (host1.editText != null) return;
		animateToState(isEndIconVisible());
	}

	@Override
	public int getContentDescriptionResId()
	{
		return 2131951789;
	}

	@Override
	public int getIconDrawableResId()
	{
		return 2131231059;
	}

	@Override
	public View.OnFocusChangeListener getEditTextFocusListener()
	{
		return focusListener;
	}

	@Override
	public View.OnClickListener getIconClickListener()
	{
		return clickListener;
	}

	@Override
	public View.OnFocusChangeListener getIconFocusListener()
	{
		return focusListener;
	}

	@Override
	public void onEditTextAttached(EditText editText)
	{
		// The icon's starting visibility is set directly from the current focus and text, rather
		// than through animateToState.
		this.editText = editText;
		layout.endIcon.setVisible(isEndIconVisible());
	}

	@Override
	public void onVisibilityChanged(boolean isEndIconChecked)
	{
		if (host1.editText == null) return;
		animateToState(isEndIconChecked);
	}

	@Override
	public void createAnimators()
	{
		// The scale-up from 0.8 uses the hide interpolator and duration, while both fades use the
		// show ones; the scale and fade-in play together as one set.
		final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
		scaleAnimator.setInterpolator(hideInterpolator);
		scaleAnimator.setDuration(hideDuration);
		scaleAnimator.addUpdateListener(new AnimatorUpdateListenerImpl(this, (byte) 1));

		final var fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
		fadeInAnimator.setInterpolator(showInterpolator);
		fadeInAnimator.setDuration(showDuration);
		fadeInAnimator.addUpdateListener(new AnimatorUpdateListenerImpl(this, (byte) 0));

		showAnimatorSet = new AnimatorSet();
		showAnimatorSet.playTogether(scaleAnimator, fadeInAnimator);
		showAnimatorSet.addListener(new AnimatorListenerImpl(this, (byte) 0));

		final var fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
		fadeOutAnimator.setInterpolator(showInterpolator);
		fadeOutAnimator.setDuration(showDuration);
		fadeOutAnimator.addUpdateListener(new AnimatorUpdateListenerImpl(this, (byte) 0));
		hideAnimator = fadeOutAnimator;
		hideAnimator.addListener(new AnimatorListenerImpl(this, (byte) 1));
	}

	@Override
	public void postUpdate()
	{
		// Before a field is attached this is a no-op; afterwards the TaggedRunnable runs later on
		// the UI thread through the field's message queue.
		if (editText == null) return;
		editText.post(new TaggedRunnable(this, (byte) 21));
	}

	public void animateToState(boolean show)
	{
		// When host1 already reports the requested state, the chosen animation is started and
		// ended at once, so it jumps to its final values instead of playing.
		final boolean hasContentSet = host1.isEndIconChecked() == show;
		if (show)
		{
			// A running show set is left alone, so repeated show calls do not restart it; in both
			// branches the opposite animation is cancelled before the new one starts, so the two
			// do not run together.
			if (showAnimatorSet.isRunning()) return;
			hideAnimator.cancel();
			showAnimatorSet.start();
			if (hasContentSet) showAnimatorSet.end();
		} else
		{
			showAnimatorSet.cancel();
			hideAnimator.start();
			if (hasContentSet) hideAnimator.end();
		}
	}

	public boolean isEndIconVisible()
	{
		// With no attached field the icon counts as hidden.
		if (editText != null)
		{
			final boolean hasFocus =
					editText.hasFocus() || endIconView.hasFocus();
			final boolean hasText = editText.getText().length() > 0;
			// Shown only while the field or the icon has focus, and the field has text.
			return hasFocus && hasText;
		}
		return false;
	}
}
