/*
 * Holds the Path, Paint objects and colors used to draw shadows. The static arrays are gradient
 * stops: 3 for the ambient gradient and 4 for the spot gradient.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import androidx.core.graphics.ColorUtils;
import android.graphics.Path;

public final class ShadowPaints
{
    public static final float[] ambientPositions;
    public static final int[] ambientColors;
    public static final float[] spotPositions;
    public static final int[] spotColors;
    public final Path path;
    public final Paint spotPaint;
    public final Paint ambientPaint;
    public final Paint fillPaint;
    public final Paint fillPaintCopy;
    public final int ambientShadowColor;
    public final int keyShadowColor;
    public final int transparentColor;
    
    public ShadowPaints() {
        this.path = new Path();
        this.spotPaint = new Paint();
        this.ambientPaint = new Paint();
        // All three colors start from opaque black with different alpha arguments.
        this.ambientShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.keyShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.transparentColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        this.ambientPaint.setColor(this.ambientShadowColor);
        // Color 0 is fully transparent, so the spot paint draws nothing visible until a color or
        // shader is set.
        this.spotPaint.setColor(0);
        // The fill paint dithers and fills shapes without stroking them.
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The copy is a separate Paint with the same flags and style, so changing one does not
        // affect the other.
        this.fillPaintCopy = new Paint(this.fillPaint);
    }
    
    static {
        // The color arrays start zero-filled, which means transparent. Their lengths of 3 and 4
        // match these position arrays one to one.
        ambientPositions = new float[] { 0.0f, 0.5f, 1.0f };
        ambientColors = new int[3];
        // The repeated 0.0 stop makes a hard edge at the start of the spot gradient.
        spotPositions = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
        spotColors = new int[4];
    }
}
