/*
 * Abstract source of per-pixel luminance bytes for a fixed width and height, read one row or the
 * whole matrix at a time; cropping and rotation are off unless a subclass overrides them.
 */
package unnamed;

public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public boolean isCropSupported() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public final String toString() {
        int width = this.width;
        byte[] row = new byte[width];
        StringBuilder result = new StringBuilder((width + 1) * this.height);
        for (int y = 0; y < this.height; ++y) {
            row = this.getRow(y, row);
            for (int x = 0; x < width; ++x) {
                // Each byte is read unsigned and mapped by quarter: 0–63 '#', 64–127 '+', 128–191
                // '.', 192–255 a space; e.g. 100 becomes '+'.
                int luminance = row[x] & 0xFF;
                result.append(luminance < 0x40 ? '#' : luminance < 0x80 ? '+' : luminance < 0xC0 ? '.' : ' ');
            }
            result.append('\n');
        }
        return result.toString();
    }
}
