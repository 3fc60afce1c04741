/*
 * Holds the current pending request and the TintState that owns it.
 */
package unnamed;

public final class RequestHolder {
    public PendingRequest current;
    public final TintState owner;

    public RequestHolder(TintState tintState) {
        this.owner = tintState;
    }
}
