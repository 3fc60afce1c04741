package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

/**
 * Listens to the visibility animation of an {@link ActionBarContextView}.
 */
public final class ContextModeCallback implements ContextModeListener {

    /**
     * Passed to ActionBarContextView.b when dismiss runs.
     */
    public byte modeFlag;
    public final ActionBarContextView actionBarView;
    public boolean finished;

    public ContextModeCallback(ActionBarContextView actionBarView) {
        this.actionBarView = actionBarView;
        this.finished = false;
    }

    /**
     * Unless cancelled, clears the view's pending animation and applies {@link #modeFlag}.
     */
    @Override
    public final void dismiss() {
        // After markFinished, dismiss does nothing until resetState clears the flag.
        if (finished) return;
        ActionBarContextView actionBarView = this.actionBarView;
        // Field i is cleared before b runs.
        actionBarView.i = null;
        ActionBarContextView.b(actionBarView, this.modeFlag);
    }

    /**
     * Marks the animation as cancelled.
     */
    @Override
    public final void markFinished() {
        finished = true;
    }

    /**
     * Prepares the view and clears the cancelled state.
     */
    @Override
    public final void resetState() {
        // a runs before the cancelled flag is cleared.
        ActionBarContextView.a(actionBarView);
        finished = false;
    }
}
