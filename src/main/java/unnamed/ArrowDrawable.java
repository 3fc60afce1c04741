/*
 * Draws a stroked three-segment glyph whose shape blends between three parallel bars and a pointed
 * arrow as the public progress field moves from 0 to 1. The constructor reads these values from
 * the theme's DrawerArrowToggle attributes: colour, stroke thickness, spin, gap, intrinsic size,
 * bar thickness, head length and the value stored as arrowHeadAngle. It also derives arrowSize
 * from the thickness. Each draw call rebuilds the shared path around the origin, then translates
 * and rotates the canvas according to spin, flipped and the layout direction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import pl.quarotra.imm.R;

public final class ArrowDrawable extends Drawable {
    public ArrowDrawable(Context context) {

        this.direction = DEFAULT_DIRECTION;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        // Values come from the theme, with R.attr.spinningBarStyle as the default style attribute
        // and the given style resource as fallback. The TypedArray must be recycled after the last
        // read, as it is at the end of the constructor.
        TypedArray ta = context
                .getTheme()
                .obtainStyledAttributes(
                        null, androidx.appcompat.R.styleable.DrawerArrowToggle, R.attr.spinningBarStyle,
                        2132017375);

        // These indices refer to positions in R.styleable.DrawerArrowToggle and must follow that array's
        // order.
        int color = ta.getColor(3, 0);
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }

        float thickness = ta.getDimension(7, 0);
        if (paint.getStrokeWidth() != thickness) {
            paint.setStrokeWidth(thickness);
            // arrowSize is half the stroke width scaled by about 0.7071, so a thickness of 4 px
            // gives roughly 1.414.
            arrowSize = (float) (thickness / 2 * 0.7071067657322372);
            invalidateSelf();
        }

        boolean doSpin = ta.getBoolean(6, true);
        if (spin != doSpin) {
            spin = doSpin;
            invalidateSelf();
        }

        // The gap is rounded to a whole pixel count before it is compared and stored, so 5.6
        // becomes 6.
        float gap = Math.round(ta.getDimension(5, 0));
        if (gap != this.gap) {
            this.gap = gap;
            invalidateSelf();
        }

        size = ta.getDimensionPixelSize(4, 0);

        barThickness = Math.round(ta.getDimension(2, 0));
        arrowHeadLength = Math.round(ta.getDimension(0, 0));
        arrowHeadAngle = ta.getDimension(1, 0);

        ta.recycle();
    }

    private static final byte DEFAULT_DIRECTION = 2;

    public final int size;

    public final Paint paint = new Paint();

    public final float arrowHeadAngle;

    public final float barThickness;

    public final float arrowHeadLength;

    public final Path path = new Path();

    public float progress;

    public float arrowSize;

    public float gap;

    public final byte direction;

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public final void draw(Canvas c) {
        final Rect bounds = getBounds();
        // direction is always DEFAULT_DIRECTION (2), which matches none of the three constants, so
        // flip is true exactly when the layout direction is RTL.
        boolean flip = (direction != DIR_LEFT)
                && ((direction == DIR_RIGHT)
                || ((direction == DIR_END)
                ? (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                : (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)));

        // This is the diagonal of a square with side arrowHeadLength; a length of 6 gives
        // sqrt(72), about 8.49.
        float sqrt = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
        // At progress 0 these values give the bar shape: length barThickness, no rotation and
        // angle 0. At progress 1 they give the arrow shape: the diagonal length, the
        // arrowHeadAngle cut and ARROW_ANGLE. Values in between blend linearly.
        float middleBarSize = lerp(barThickness, sqrt, progress);
        float middleBarCut = lerp(barThickness, arrowHeadAngle, progress);
        float rotation = Math.round(lerp(0, arrowSize, progress));
        float canvasRotate = lerp(0, ARROW_ANGLE, progress);
        float flipRotation = lerp(flip ? 0 : -180, flip ? 180 : 0, progress);

        // These are the horizontal and vertical extents of the top and bottom segments; at angle 0
        // the height is 0, so both segments run parallel to the middle bar.
        float arrowWidth = Math.round(middleBarSize * Math.cos(canvasRotate));
        float arrowHeight = Math.round(middleBarSize * Math.sin(canvasRotate));

        // Draw the arrow in the path
        Path path = this.path;
        path.rewind();

        // Vertical offset of the outer segments: stroke width plus gap at progress 0, shrinking to
        // minus arrowSize at progress 1.
        float verticalShift = lerp(paint.getStrokeWidth() + gap, -arrowSize, progress);
        float edge = -middleBarCut / 2;

        // Draw the middle bar
        path.moveTo(edge + rotation, 0);
        // The middle bar is shortened by rotation at both ends, which keeps it centred on the
        // origin.
        path.rLineTo(middleBarCut - rotation * 2, 0);

        // Draw the top bar
        path.moveTo(edge, verticalShift);
        path.rLineTo(arrowWidth, arrowHeight);

        // Draw the bottom bar
        path.moveTo(edge, -verticalShift);
        path.rLineTo(arrowWidth, -arrowHeight);
        path.close();

        // save pairs with the restore below, so the translate and rotate do not carry over into
        // later drawing on this canvas.
        c.save();

        // Rotate the whole canvas if spinning, if not spinning only rotate it when flipped
        float d = paint.getStrokeWidth();
        float lineWidth = d * 1.5f;
        float r = gap;
        // The int cast applies before the division by 4, so the remainder is dropped. Example:
        // height 48, stroke 2 (lineWidth 3) and gap 6 give 48-6-12=30, then 30/4=7, so h=14 and
        // afterH=3+6+14=23, the y the path origin is moved to.
        float h = (float) ((int) (bounds.height() - 2 * lineWidth - 2 * r) / 4) * 2;
        float afterH = lineWidth + r + h;
        c.translate(bounds.centerX(), afterH);

        // With spin, the canvas rotates through flipRotation, and the sign inverts when exactly
        // one of flipped and flip is true; without spin, only a flipped layout turns it by 180
        // degrees.
        if (spin) {
            c.rotate(((flipped ^ flip) ? -1 : 1) * flipRotation);
        } else if (flip) {
            c.rotate(180);
        }

        // Draw the arrow
        c.drawPath(path, paint);
        c.restore();
    }

    private static final float ARROW_ANGLE = (float) (Math.PI / 4d);

    // 0: never flipped, 1: always flipped, 2: flipped in RTL, 3: flipped in LTR
    private static final byte DIR_LEFT = 0;
    private static final byte DIR_RIGHT = 1;
    private static final byte DIR_END = 3;

    public boolean flipped = false;

    public boolean spin;

    @Override
    public final void setAlpha(int alpha) {
        // A redraw is requested only when the alpha actually changes.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Always reported as translucent, whatever the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        // Width and height both come from the same size attribute, so the intrinsic shape is
        // square.
        return size;
    }

    @Override
    public final int getIntrinsicHeight() {
        return size;
    }
}
