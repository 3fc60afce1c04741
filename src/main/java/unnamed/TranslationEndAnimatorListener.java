/*
 * Listens to a ViewPropertyAnimator that translates a RecyclerView item and reports back to its
 * ItemAnimatorImpl owner. On cancel it puts each axis that was animated back to 0. On end it
 * detaches itself, tells the owner the holder finished, removes the holder from the owner's
 * running list, and asks the owner whether all work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class TranslationEndAnimatorListener extends AnimatorListenerAdapter
{
	final public ItemAnimatorImpl owner;
	final public RecyclerView.ViewHolder viewHolder;
	final public int translateX;
	final public View view;
	final public int translateY;
	final public ViewPropertyAnimator viewPropertyAnimator;

	public TranslationEndAnimatorListener(ItemAnimatorImpl owner, RecyclerView.ViewHolder viewHolder, int translateX, View view, int translateY, ViewPropertyAnimator animator)
	{
		super();
		this.owner = owner;
		this.viewHolder = viewHolder;
		this.translateX = translateX;
		this.view = view;
		this.translateY = translateY;
		this.viewPropertyAnimator = animator;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		this.owner.getClass();
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
		// An axis whose offset was 0 is left untouched; Android calls onAnimationEnd after a
		// cancel, so the bookkeeping below also runs for cancelled moves.
		if (this.translateX != 0)
			this.view.setTranslationX(0.0f);
		if (this.translateY != 0)
			this.view.setTranslationY(0.0f);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// A view reuses one ViewPropertyAnimator, so the listener is cleared first to keep later
		// animations on that view from calling back into this instance.
		this.viewPropertyAnimator.setListener(null);
		this.owner.dispatchFinished(this.viewHolder);
		// The holder is removed before finishIfDone runs, so that check no longer counts it as
		// running.
		this.owner.runningAnimations.remove(this.viewHolder);
		this.owner.finishIfDone();
	}
}
