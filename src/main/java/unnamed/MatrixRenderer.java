/*
 * Abstract canvas renderer. scratchMatrix is one static Matrix shared across instances, while
 * matrix belongs to each instance.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixRenderer {
  public static final Matrix scratchMatrix = new Matrix();
  public final Matrix matrix = new Matrix();

  public abstract void draw(Matrix matrix, ShadowPaints paints, int i, Canvas canvas);
}
