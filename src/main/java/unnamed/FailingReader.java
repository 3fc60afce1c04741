/*
 * Reader whose read and close both throw AssertionError, so any use of it fails.
 */
package unnamed;

import java.io.Reader;

public final class FailingReader extends Reader {
    @Override
    public final void close() {
        throw new AssertionError();
    }

    @Override
    public final int read(char[] buffer, int offset, int capacity) {
        throw new AssertionError();
    }
}
