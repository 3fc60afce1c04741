/*
 * Draws a soft shadow for one arc-shaped corner by filling an arc with a radial gradient, under a
 * given matrix. The shadow colors and the gradient stops are written into static arrays shared
 * through ShadowPaints, so every call sets them afresh before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialCornerShadowOp extends MatrixRenderer {
    public final ArcParams arcParams;

    public RadialCornerShadowOp(final ArcParams params) {
        arcParams = params;
    }

    @Override
    public final void draw(final Matrix matrix, final ShadowPaints shadowPaints, final int shadowElevation, final Canvas canvas) {
        RectF sharedRect = ArcParams.sharedRect;

        final float startRadian = arcParams.startAngle;
        final float edgeRadians = arcParams.sweepAngle;
        RectF bounds = new RectF(arcParams.left, arcParams.top, arcParams.right, arcParams.bottom);

        Paint shadowPaint = shadowPaints.fillPaint;
        // A negative sweep selects the branch that keeps the bounds as given; any other sweep
        // builds a wedge path and outsets the bounds by the elevation.
        final boolean isEdgeConvex = edgeRadians < 0;
        Path corner = shadowPaints.path;
        int pad = shadowElevation;

        final int[] shadowColors = ShadowPaints.spotColors;
        if (isEdgeConvex) {
            shadowColors[0] = 0;
            shadowColors[1] = shadowPaints.transparentColor;
            shadowColors[2] = shadowPaints.keyShadowColor;
            shadowColors[3] = shadowPaints.ambientShadowColor;
        } else {
            // Draw corner
            corner.rewind();
            corner.moveTo(bounds.centerX(), bounds.centerY());
            corner.arcTo(bounds, startRadian, edgeRadians);
            corner.close();
            // Outsetting by the elevation lets the gradient extend past the corner's own arc by
            // that many pixels.
            bounds.inset(-pad, -pad);

            // Colors run from the center outward, so this branch fades from ambient through key to
            // transparent at the outer edge. The negative-sweep branch uses the reverse order.
            shadowColors[0] = 0;
            shadowColors[1] = shadowPaints.ambientShadowColor;
            shadowColors[2] = shadowPaints.keyShadowColor;
            shadowColors[3] = shadowPaints.transparentColor;
        }

        final float radius = bounds.width() / 2.0f;
        // Zero-width or inverted bounds would give an invalid gradient radius, so nothing is
        // drawn.
        if (radius <= 0.0f) {
            return;
        }

        // The second stop sits where the padding band begins, and the third sits halfway through
        // it. For example, radius 20 and elevation 4 give stops 0.8 and 0.9.
        final float cornerScale = 1.0f - ((float) pad / radius);
        final float[] radialGradientLocations = ShadowPaints.spotPositions;
        radialGradientLocations[1] = cornerScale;
        radialGradientLocations[2] = cornerScale + ((1.0f - cornerScale) / 2.0f);

        shadowPaint.setShader(new RadialGradient(
                bounds.centerX(), bounds.centerY(), radius,
                shadowColors,
                radialGradientLocations,
                Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);

        // The gradient is circular, so scaling y by height/width stretches it to the bounds'
        // aspect ratio.
        canvas.scale(1.0f, bounds.height() / bounds.width());

        if (!isEdgeConvex) {
            // DIFFERENCE clips the wedge out, keeping the shadow off the area of the corner
            // itself.
            canvas.clipPath(corner, Region.Op.DIFFERENCE);
            canvas.drawPath(corner, shadowPaints.spotPaint);
        }

        canvas.drawArc(bounds, startRadian, edgeRadians, true, shadowPaint);

        // Restores the canvas, undoing the matrix, the scale and the clip for later drawing.
        canvas.restore();
    }
}
