/*
 * Collects everything written into the StringBuilder given by the caller. flush and close do
 * nothing, so writes after close still append.
 */
package unnamed;

import java.io.Writer;

/**
 * A Writer that appends to a StringBuilder.
 */
public final class BuilderWriter extends Writer {
    private final StringBuilder builder;

    public BuilderWriter(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void write(char[] buf, int off, int len) {
        builder.append(buf, off, len);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
