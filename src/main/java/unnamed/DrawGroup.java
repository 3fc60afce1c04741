package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class DrawGroup extends MatrixRenderer {
    public final ArrayList operations;
    public final Matrix matrixOverride;

    /**
     * Keeps the caller's list itself, so later changes to that list change what gets drawn.
     */
    public DrawGroup(ArrayList ops, Matrix matrix) {
        this.operations = ops;
        this.matrixOverride = matrix;
    }

    // Every child is drawn with this group's own matrix, not the one passed in.
    @Override
    public final void draw(Matrix matrix, ShadowPaints paints, int color, Canvas canvas) {
        // Every element must be a MatrixRenderer, or the cast throws ClassCastException.
        for (Object op : operations) {
            ((MatrixRenderer) op).draw(matrixOverride, paints, color, canvas);
        }
    }
}
