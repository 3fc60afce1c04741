package unnamed;

/**
 * Adds nothing to BaseReceiver; the constructor only passes the context up.
 */
public final class CursorWrapper2 extends BaseReceiver {
    public CursorWrapper2(Context2 context2) {
        super(context2);
    }
}
