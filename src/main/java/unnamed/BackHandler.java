package unnamed;

/** A screen's back handling that finishes it or passes back on through its navigator (MainBackCallback mode 1). */
public abstract class BackHandler {
    public final State state = new State();
    public Navigator navigator;

    public abstract void setBackEnabled(boolean enabled);

    public abstract void finishActivity();

    public static final class State {
        public boolean finishOnBack;
    }

    public interface Navigator {
        Dispatcher getDispatcher();
    }

    public interface Dispatcher {
        void dispatchBack();
    }
}
