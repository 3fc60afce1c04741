/*
 * A DateFormatter decorator that restyles a TextPaint whenever a typeface arrives. applyTypeface
 * lets the FontLoader update the paint with the new typeface and then forwards the same call to
 * the wrapped delegate. applyFlags is forwarded unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontTypefaceWrapper extends DateFormatter {
  public final Context context;
  public final FontLoader loader;
  public final DateFormatter delegate;
  public final TextPaint paint;

  public FontTypefaceWrapper(FontLoader textPaintStyle, Context context, TextPaint paint, DateFormatter delegate) {
    this.loader = textPaintStyle;
    this.context = context;
    this.paint = paint;
    this.delegate = delegate;
  }

  @Override
  public final void applyFlags(int i) {
    this.delegate.applyFlags(i);
  }

  @Override
  public final void applyTypeface(Typeface typeface, boolean synchronous) {
    // The paint is updated before the delegate runs, so the delegate already sees the restyled
    // paint.
    loader.updatePaint(context, paint, typeface);
    delegate.applyTypeface(typeface, synchronous);
  }
}
