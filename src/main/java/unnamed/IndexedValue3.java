/*
 * Passes its int straight to IndexedBase and adds no state or behavior.
 */
package unnamed;

public final class IndexedValue3 extends IndexedBase {

    public IndexedValue3(int nArkusza) {
        super(nArkusza);

    }
}
