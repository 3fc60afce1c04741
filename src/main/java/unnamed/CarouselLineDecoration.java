/*
 * Draws debug lines over a carousel RecyclerView, one for each entry in the decoration item list.
 * The orientation and padding come from the layout manager's orientation helper. A horizontal
 * carousel gets a vertical line at x = 0, and a vertical carousel gets a horizontal line at y = 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselLineDecoration extends DrawDecoration {
  public final Paint linePaint = new Paint();
  public final List decorationItems = Collections.unmodifiableList(new ArrayList());

  public CarouselLineDecoration() {
    linePaint.setStrokeWidth(5.0f);
    linePaint.setColor(Color.MAGENTA);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent) {
    // Read on every draw, so the resource dimension replaces the 5.0 stroke width set in the
    // constructor.
    float lineWidth = parent.getResources().getDimension(R.dimen.debug_line_width);
    linePaint.setStrokeWidth(lineWidth);
    for (DecorationItem decorationItem : (List<DecorationItem>) decorationItems) {
      // Magenta blended toward blue by a fraction of 0.
      float inverseFraction = 1.0f - 0.0f;
      float red = 255.0f * inverseFraction;
      float blueShare = 0.0f * 0.0f;
      // With a fraction of 0, inverseFraction is 1, red is 255 and blueShare is 0, so the alpha
      // and blue value is 255. The paint becomes argb(255, 255, 0, 255), which is opaque magenta.
      int alphaAndBlue = (int) (255.0f * 0.0f + red);
      linePaint.setColor(
          Color.argb(
              alphaAndBlue,
              (int) (red + blueShare),
              (int) (0.0f * inverseFraction + blueShare),
              alphaAndBlue));
      // The cast requires the RecyclerView's layout manager to be a CarouselLayoutManager; any
      // other layout manager throws ClassCastException here.
      CarouselLayoutManager layoutManager = (CarouselLayoutManager) parent.mLayout;
      OrientationDelegate helper = layoutManager.orientationHelper;
      LayoutHost host = helper.layoutManager;
      if (layoutManager.isHorizontal()) {
        // When helper kind is 0, the line spans the full height. For other kinds, it stops inside
        // the top and bottom padding.
        int top = helper.kind == 0 ? 0 : host.getPaddingTop();
        int bottom = helper.kind == 0 ? host.height : host.height - host.getPaddingBottom();
        canvas.drawLine(0,
            top,
            0,
            bottom,
            linePaint);
      } else {
        // The padding rule is reversed for vertical carousels: kind 0 stays inside the left and
        // right padding, and other kinds span the full width.
        int left = helper.kind == 0 ? host.getPaddingLeft() : 0;
        int right = helper.kind == 0 ? host.width - host.getPaddingRight() : host.width;
        canvas.drawLine(
            left,
            0,
            right,
            0,
            linePaint);
      }
    }
  }
}
