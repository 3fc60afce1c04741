/*
 * Listener2 base with empty bodies for these four callbacks, so subclasses override only what they
 * need.
 */
package unnamed;

public abstract class NoOpListener implements Listener2 {
    @Override
    public void onChanged(Transition transition) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRemoved(Transition transition) {
    }

}
