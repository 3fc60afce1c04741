/*
 * Drawable constant state that pairs a shape model with a bounds rectangle. The copy constructor
 * shares the original's RectF object instead of allocating a new one.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class BoundedDrawableState extends DrawableStateBase {
  public final RectF bounds;

  public BoundedDrawableState(BoundedDrawableState orig) {
    super(orig);
    bounds = orig.bounds;
  }

  @Override
  public final Drawable newDrawable() {
    BoundedDrawable boundedDrawable = new BoundedDrawable(this);
    // Binds the new drawable back to this state before it is invalidated for redraw.
    boundedDrawable.drawableState = this;
    boundedDrawable.invalidateSelf();
    return boundedDrawable;
  }

  public BoundedDrawableState(ShapeModel shapeAppearanceModel, RectF bounds) {
    super(shapeAppearanceModel);
    this.bounds = bounds;
  }
}
