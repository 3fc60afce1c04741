package unnamed;

/** The outcome of downloading customer orders (zoo/pobierz, zoo/rozpocznij). */
public final class ZooResult extends SimpleResult {
    public ZooResult(boolean success, String message) {
        super(success, message);
    }
}
