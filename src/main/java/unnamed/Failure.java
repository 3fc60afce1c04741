/*
 * Serializable holder for a Throwable whose equals and hashCode delegate to the wrapped exception.
 * If the exception is null, both methods throw NullPointerException.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(final Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(final Object that) {
        return that instanceof Failure && exception.equals(((Failure) that).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ")";
    }
}
