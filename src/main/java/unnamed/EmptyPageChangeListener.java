/*
 * Overrides b and a with empty bodies, so calls to them do nothing.
 */
package unnamed;

public final class EmptyPageChangeListener extends pv0 {
    @Override
    public final void b(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void a(int value) {
    }
}
