package unnamed;

/** Receives one value (a result, a typeface, a configuration). */
public interface Callback {
    void accept(Object obj);
}
