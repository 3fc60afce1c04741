/*
 * Maps coordinates from a descendant view into an ancestor ViewGroup's space.
 * transformMatrixToGlobal builds the matrix by recursing up the parent chain.
 * transformRectToGlobal applies that matrix to a Rect in place, reusing a Matrix and a RectF
 * cached per thread instead of allocating them on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewGeometry {

    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void transformMatrixToGlobal(ViewGroup parent, View view, Matrix matrix) {
        ViewParent parentView = view.getParent();
        if (parentView instanceof View) {
            View parentAsView = (View)parentView;
            // Recursion stops below the given parent. Ancestors are pre-multiplied first, each one
            // undoing its own scroll, so the target parent's own scroll and position are never
            // applied.
            if (parentView != parent) {
                transformMatrixToGlobal(parent, parentAsView, matrix);
                matrix.preTranslate(-parentAsView.getScrollX(), -parentAsView.getScrollY());
            }
        }

        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }

    }

    public static void transformRectToGlobal(ViewGroup parent, View view, Rect rect) {
        ThreadLocal matrixRef = matrixCache;
        Matrix matrix = (Matrix)matrixRef.get();
        if (matrix != null) {
            matrix.reset();
        } else {
            matrix = new Matrix();
            matrixRef.set(matrix);
        }

        transformMatrixToGlobal(parent, view, matrix);
        ThreadLocal rectRef = rectCache;
        RectF rectF = (RectF) rectRef.get();
        if (rectF == null) {
            rectF = new RectF();
            rectRef.set(rectF);
        }

        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds positive edges to the nearest pixel: 10.6 becomes
        // 11 and 10.4 stays 10. When the matrix rotates, mapRect yields the bounding box.
        float left = rectF.left + 0.5F;
        float top = rectF.top + 0.5F;
        float right = rectF.right + 0.5F;
        float bottom = rectF.bottom + 0.5F;
        rect.set((int)left, (int)top, (int)right, (int)bottom);
    }
}
