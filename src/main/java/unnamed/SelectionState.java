/*
 * Mutable holder for a selected index and checked, enabled and visible flags.
 */
package unnamed;

public final class SelectionState {
    public int selectedIndex;
    public boolean isChecked;
    public boolean isEnabled;
    public boolean isVisible;
}
