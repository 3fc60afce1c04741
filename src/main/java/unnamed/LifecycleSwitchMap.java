/*
 * Lets switch statements over LifecycleEvent branch on fixed numbers 1 to 7, from ON_CREATE
 * through ON_ANY, by reading map[event.ordinal()].
 */
package unnamed;

// Maps lifecycle event ordinals to switch case indices.
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // The array is sized to the enum's run-time constant count; any slot left unassigned stays
        // 0 and matches no case.
        int[] map = new int[LifecycleEvent.values().length];
        try {
            // Each lookup is caught separately, so a constant missing at run time only leaves its
            // slot at 0 and class initialisation does not fail.
            map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
