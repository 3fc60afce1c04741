/*
 * Checked exception that wraps an IOException and keeps it in the cause field.
 */
package unnamed;

import java.io.IOException;

public final class IoFailure extends Exception {
    public IOException cause;

    public IoFailure() {
    }

    public IoFailure(IOException exception) {
        super(exception);
        this.cause = exception;
    }
}
