/*
 * Describes the corners and edges of a shape: a treatment and a size for each corner plus four
 * edges, with defaults of rounded corners, zero sizes and plain edges. The with methods leave this
 * object unchanged; the size variants copy every field into a builder through toBuilder, replace
 * the sizes and call build. fromAttributes resolves two style ids into a theme and passes the
 * resulting attributes to builderFromTypedArray, which fills per-corner values from shared
 * defaults through readCornerSize. isRoundRect reports whether the shape reduces to a plain
 * rounded rectangle for given bounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel implements StyleBuilder {
    /**
     * Shared ColorFilterSpec of 0.5f, the same size type that readCornerSize creates from fraction
     * attributes.
     */
    public static final ColorFilterSpec HALF_CORNER_SIZE = new ColorFilterSpec(0.5f);
    public ApiException bottomLeftCorner;
    public ApiException bottomRightCorner;
    public CornerSize bottomLeftCornerSize;
    public CornerSize bottomRightCornerSize;
    public SqlScriptRunner bottomEdge;
    public SqlScriptRunner leftEdge;
    public SqlScriptRunner rightEdge;
    public SqlScriptRunner topEdge;
    public ApiException topLeftCorner;
    public ApiException topRightCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;

    @Override
    public final ShapeAppearanceModel withCornerSize(float cornerSize) {
        // Each corner gets its own AbsoluteCornerSize with the same value, while the treatments
        // and edges come from the toBuilder copy.
        ShapeAppearanceBuilder toBuilder = toBuilder();
        toBuilder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        toBuilder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        toBuilder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        toBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        return toBuilder.build();
    }

    @Override
    public final ShapeAppearanceModel withCornerSize(final ColorFilterSpec cornerSize) {
        // All four corners share the one passed instance, not copies of it.
        ShapeAppearanceBuilder toBuilder = toBuilder();
        toBuilder.topLeftCornerSize = cornerSize;
        toBuilder.topRightCornerSize = cornerSize;
        toBuilder.bottomRightCornerSize = cornerSize;
        toBuilder.bottomLeftCornerSize = cornerSize;
        return toBuilder.build();
    }

    @Override
    public final ShapeAppearanceModel withEdges() {
        // Returns this instance unchanged.
        return this;
    }

    @Override
    public final ShapeAppearanceModel withCornerOrder(final int[] cornerOrder) {
        // The order array is ignored and this same instance is returned.
        return this;
    }

    public ShapeAppearanceModel() {
        // Defaults are rounded treatments, zero absolute sizes, and edges of the exact
        // SqlScriptRunner class, which is what isRoundRect counts as default edges.
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new SqlScriptRunner((byte) 0);
        this.rightEdge = new SqlScriptRunner((byte) 0);
        this.bottomEdge = new SqlScriptRunner((byte) 0);
        this.leftEdge = new SqlScriptRunner((byte) 0);
    }

    public static ShapeAppearanceBuilder fromAttributes(final Context context, final AttributeSet attributeSet, final int defStyleAttr, final int defStyleRes) {
        final AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(0.0f);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.ShapeAppearance, defStyleAttr, defStyleRes);
        // Indices 0 and 1 hold two style resource ids, 0 when unset; only the ints are kept, so
        // the array can be recycled right after.
        final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        final int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The first id becomes the wrapper's theme, and the second, if set, is applied on top with
        // force true so its attributes override those of the first.
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
        if (resourceId2 != 0) {
            contextThemeWrapper.getTheme().applyStyle(resourceId2, true);
        }
        // The new TypedArray is recycled inside builderFromTypedArray, and the zero absolute size
        // is the last fallback for every corner.
        return builderFromTypedArray(contextThemeWrapper.obtainStyledAttributes(Styleable.ShapeAppearanceOverlay), cornerSize);
    }

    public static ShapeAppearanceBuilder builderFromTypedArray(final TypedArray typedArray, CornerSize cornerSize) {
        final ShapeAppearanceBuilder builder;
        try {
            // Fallback has two levels: index 0 gives the family for indices 1 to 4, and index 5
            // gives the size for indices 6 to 9, itself defaulting to the passed size. For
            // example, with only index 0 set to 1 and index 8 set to a dimension, all four
            // treatments come from family 1, the top-left size is that dimension, and the other
            // three use the passed size.
            final int cornerFamily = typedArray.getInt(0, 0);
            final int topLeftFamily = typedArray.getInt(3, cornerFamily);
            final int topRightFamily = typedArray.getInt(4, cornerFamily);
            final int bottomRightFamily = typedArray.getInt(2, cornerFamily);
            final int bottomLeftFamily = typedArray.getInt(1, cornerFamily);
            final CornerSize defaultSize = readCornerSize(typedArray, 5, cornerSize);
            final CornerSize topLeftSize = readCornerSize(typedArray, 8, defaultSize);
            final CornerSize topRightSize = readCornerSize(typedArray, 9, defaultSize);
            final CornerSize bottomRightSize = readCornerSize(typedArray, 7, defaultSize);
            final CornerSize bottomLeftSize = readCornerSize(typedArray, 6, defaultSize);
            builder = new ShapeAppearanceBuilder();
            builder.topLeftCorner = DataUtils.createCornerTreatment(topLeftFamily);
            builder.topLeftCornerSize = topLeftSize;
            builder.topRightCorner = DataUtils.createCornerTreatment(topRightFamily);
            builder.topRightCornerSize = topRightSize;
            builder.bottomRightCorner = DataUtils.createCornerTreatment(bottomRightFamily);
            builder.bottomRightCornerSize = bottomRightSize;
            builder.bottomLeftCorner = DataUtils.createCornerTreatment(bottomLeftFamily);
            builder.bottomLeftCornerSize = bottomLeftSize;
        }
        finally {
            // The array is recycled even when reading throws, so callers must not touch it
            // afterwards.
            typedArray.recycle();
        }
        return builder;
    }

    public static CornerSize readCornerSize(final TypedArray typedArray, final int index, final CornerSize cornerSize) {
        // Only dimension (type 5) and fraction (type 6) values are converted, and a missing
        // attribute or any other type returns the given fallback. Dimensions become whole pixels,
        // so 4dp at density 2.0 gives 8. Fractions are read with both bases set to 1, so 50% gives
        // 0.5.
        final TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue != null) {
            switch (peekValue.type) {
                case 5: {
                    return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
                }
                case 6: {
                    return new ColorFilterSpec(peekValue.getFraction(1.0f, 1.0f));
                }
            }
        }
        return cornerSize;
    }

    public final boolean isRoundRect(final RectF rectF) {
        // Edges count as default only when each is exactly SqlScriptRunner, so any subclass fails,
        // while corners are tested with instanceof, so subclasses of RoundedCornerTreatment pass.
        final boolean defaultEdges = this.leftEdge.getClass().equals(SqlScriptRunner.class)
                && this.rightEdge.getClass().equals(SqlScriptRunner.class)
                && this.topEdge.getClass().equals(SqlScriptRunner.class)
                && this.bottomEdge.getClass().equals(SqlScriptRunner.class);
        // Sizes are resolved against the given bounds and compared with exact float equality to
        // the top-left size.
        final float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        final boolean equalCornerSizes = this.topRightCornerSize.getCornerSize(rectF) == cornerSize
                && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize
                && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        return defaultEdges && equalCornerSizes && this.topRightCorner instanceof RoundedCornerTreatment && this.topLeftCorner instanceof RoundedCornerTreatment && this.bottomRightCorner instanceof RoundedCornerTreatment && this.bottomLeftCorner instanceof RoundedCornerTreatment;
    }

    @Override
    public final String toString() {
        // Lists only the four sizes, in top-left, top-right, bottom-right, bottom-left order;
        // treatments and edges are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(this.topLeftCornerSize);
        sb.append(", ");
        sb.append(this.topRightCornerSize);
        sb.append(", ");
        sb.append(this.bottomRightCornerSize);
        sb.append(", ");
        sb.append(this.bottomLeftCornerSize);
        sb.append("]");
        return sb.toString();
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // Copies references, not objects, so the builder and this model share the same treatment,
        // size and edge instances.
        final ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    @Override
    public final boolean isCustomized() {
        return false;
    }

    /**
     * Leaves every field null, unlike the no-argument constructor; fields must be assigned before
     * isRoundRect is called, since it dereferences each one.
     */
    public ShapeAppearanceModel(int unused) {}

}
