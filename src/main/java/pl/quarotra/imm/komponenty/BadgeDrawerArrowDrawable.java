/*
 * Draws the standard drawer arrow and then, while enabled, a filled circle badge near its
 * top-right corner with optional centred text. The constructor prepares two paints: a red fill and
 * bold white centred text. Each setter changes the state and calls invalidateSelf only when the
 * new value differs from the old one, so repeated calls with the same value cause no redraw.
 */
package pl.quarotra.imm.komponenty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import java.util.Objects;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    /**
     * Drives every size in the badge: text size is 0.4 of the intrinsic height, the radius is 0.4
     * of the bounds width, and the horizontal centre is 2 × 0.4 = 0.8 of the width.
     */
    private final static float SIZE_FACTOR = .4f;
    /**
     * Half of SIZE_FACTOR, 0.2, places the badge centre at 20% of the bounds height.
     */
    private final static float HALF_SIZE_FACTOR = SIZE_FACTOR / 2;

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint;

    private boolean enabled = true;
    private String text;

    public BadgeDrawerArrowDrawable(final Context context) {
        super(context);

        // badge background paint
        backgroundPaint.setColor(AplikacjaIMag.getColorFromResource(R.color.imm_red));
        backgroundPaint.setAntiAlias(true);

        // badge text paint
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is set once from the intrinsic height, so later changes to the bounds do not
        // rescale the text.
        textPaint.setTextSize(getIntrinsicHeight() * SIZE_FACTOR);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        if (enabled) {
            final Rect bounds = getBounds();
            // With 100×100 bounds this gives a centre of (80, 20) and a radius of 40.
            final float cx = bounds.width() * (2 * SIZE_FACTOR);
            final float cy = bounds.height() * HALF_SIZE_FACTOR;
            canvas.drawCircle(cx, cy, bounds.width() * SIZE_FACTOR, backgroundPaint);

            // Null or empty text draws the circle alone.
            if (text != null && text.length() != 0) {
                final Rect textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                // drawText takes a baseline, so adding half the glyph height centres the text
                // vertically on cy; for a text height of 10 the baseline is cy + 5. Align.CENTER
                // handles the horizontal centring.
                canvas.drawText(text, cx, cy + (textBounds.height() >> 1), textPaint);
            }
        }
    }

    public void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(final String text) {
        // Objects.equals lets null be set and compared without a NullPointerException.
        if (!Objects.equals(this.text, text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    public String getText() {
        return text;
    }

    public void setBackgroundColor(final int backgroundColor) {
        if (backgroundPaint.getColor() != backgroundColor) {
            backgroundPaint.setColor(backgroundColor);
            invalidateSelf();
        }
    }

    public int getBackgroundColor() {
        return backgroundPaint.getColor();
    }

    public void setTextColor(final int textColor) {
        if (textPaint.getColor() != textColor) {
            textPaint.setColor(textColor);
            invalidateSelf();
        }
    }

    public int getTextColor() {
        return textPaint.getColor();
    }
}
