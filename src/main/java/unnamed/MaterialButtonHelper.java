/*
 * Keeps a MaterialButton's styling state and pushes its shape settings into the button's
 * ripple-based background. The background is found by digging into rippleDrawable: its first layer
 * is an InsetDrawable that wraps a LayerDrawable holding two MaterialShapeDrawable layers.
 * updateDrawables applies shapeAppearanceModel, and shapeAppearance when set, to both layers and
 * to the ripple's mask layer. It does nothing until rippleDrawable has been assigned, so that
 * field must be set before shape changes can show.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public MaterialShapeDrawable materialShapeDrawable;
    public int cornerRadius;
    public int strokeWidth;
    public ColorStateList rippleColor;
    public StyleBuilder shapeAppearanceModel;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public RippleDrawable rippleDrawable;
    public boolean checkable;
    public ShapeAppearance shapeAppearance;
    public DispatchAdapter rippleHelper;
    public boolean backgroundOverwritten = false;
    public boolean supportBackgroundTint = false;
    public boolean drawSurfaceStroke = true;

    public MaterialButtonHelper(MaterialButton button, StyleBuilder shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Layer 0 of the inner LayerDrawable is taken when forRippleMask is true, and layer 1
     * otherwise. The result is null while rippleDrawable is unset or has no layers. Any other
     * layer structure makes the casts throw ClassCastException.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean forRippleMask) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable)
                    ((LayerDrawable)
                            ((InsetDrawable) rippleDrawable

                                            .getDrawable(0))

                                    .getDrawable())

                            .getDrawable(forRippleMask ? 0 : 1);
        } else {
            return null;
        }
    }

    public final void setShapeAppearanceModel(StyleBuilder shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;

        // Runs after the assignment so that every drawable picks up the new model.
        this.updateDrawables();
    }

    public final void updateDrawables() {
        MaterialShapeDrawable genericBackground = this.getMaterialShapeDrawable(false);
        if (genericBackground != null) {
            genericBackground.setShapeAppearanceModel(this.shapeAppearanceModel);
            // shapeAppearance is optional and is applied on top of the model only when it has been
            // set.
            if (this.shapeAppearance != null) {
                genericBackground
                        .setShapeAppearance(this.shapeAppearance);
            }
        }

        MaterialShapeDrawable selectedBackground = this.getMaterialShapeDrawable(true);
        if (selectedBackground != null) {
            selectedBackground.setShapeAppearanceModel(this.shapeAppearanceModel);
            if (this.shapeAppearance != null) {
                selectedBackground
                        .setShapeAppearance(this.shapeAppearance);
            }
        }

        Drawable drawable;
        ShapeDrawableBase rippleMask;
        // Only a mask layer that is a ShapeDrawableBase can take the shape. A missing mask, or a
        // mask of any other type, is left untouched.
        if (this.rippleDrawable != null
                && (drawable = this.rippleDrawable.findDrawableByLayerId(android.R.id.mask))
                        instanceof ShapeDrawableBase) {
            rippleMask = (ShapeDrawableBase) drawable;
        } else {
            rippleMask = null;
        }
        if (rippleMask == null) return;
        // A MaterialShapeDrawable mask gets the full model, as the background layers do. Other
        // ShapeDrawableBase masks receive only the model's default shape.
        if (rippleMask instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) rippleMask).setShapeAppearanceModel(this.shapeAppearanceModel);
            if (this.shapeAppearance != null) {
                ((MaterialShapeDrawable) rippleMask)
                        .setShapeAppearance(this.shapeAppearance);
            }
        } else rippleMask.setShape(this.shapeAppearanceModel.getDefaultShape());
    }
}
