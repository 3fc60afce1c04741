/*
 * Wraps another luminance source and reports each value inverted as 255 minus the original, so 0
 * becomes 255 and 40 becomes 215.
 */
package unnamed;

public final class InvertedImageSource extends LuminanceSource {
  public final LuminanceSource source;

  public InvertedImageSource(LuminanceSource luminanceSource) {
    super(luminanceSource.width, luminanceSource.height);
    this.source = luminanceSource;
  }

  @Override
  public final byte[] getRow(int y, byte[] row) {
    // Inverts in place, in the array the wrapped source returned, and changes only its first width
    // bytes.
    row = source.getRow(y, row);
    for (int i = 0; i < width; i++) {
      row[i] = (byte) (255 - (row[i] & 0xFF));
    }
    return row;
  }

  @Override
  public final byte[] getMatrix() {
    // The inverted matrix is written to a new array, so the source's matrix is left untouched.
    byte[] matrix = source.getMatrix();
    int length = width * height;
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      invertedMatrix[i] = (byte) (255 - (matrix[i] & 0xFF));
    }
    return invertedMatrix;
  }

  @Override
  public final boolean c() {
    return source.c();
  }

  @Override
  public final LuminanceSource d() {
    // The derived source is wrapped again so it stays inverted.
    return new InvertedImageSource(source.d());
  }

}
