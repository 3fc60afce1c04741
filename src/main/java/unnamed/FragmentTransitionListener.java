/*
 * Animator listener that finishes a fragment view transition. When the animation ends, it ends the
 * container's view transition, applies the operation's final state to the view (only when the
 * transition is a pop), and then reports completion. The completion therefore runs only after the
 * view state has been applied.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionListener extends AnimatorListenerAdapter
{
    public final ViewGroup container;
    public final View view;
    public final boolean isPop;
    public final DocumentSender operation;
    public final TransitionCompletion completion;
    
    public FragmentTransitionListener(final ViewGroup container, final View view, final boolean isPop, final DocumentSender operation, final TransitionCompletion completion) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.completion = completion;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // This has to run before any state change, because it lets the container finish the view
        // transition it started for this view.
        this.container.endViewTransition(this.view);
        if (this.isPop) {
            // On a pop, the view takes the operation's finalState. Otherwise the view is left as
            // the animation leaves it.
            ViewStateApplier.apply(this.view, this.operation.finalState);
        }
        this.completion.complete();
        // A verbose log entry is written only when FragmentLogging allows level 2.
        if (FragmentLogging.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
