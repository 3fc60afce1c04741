/*
 * Maps drawable resource ids to tint color lists and builds tinted or layered drawables for them.
 * getTintList checks an id against single ids and then against the id arrays held as fields, in a
 * fixed order, and returns the first match or null. createColorStateList and the attribute-based
 * branch of getTintList build state lists in which the first matching entry wins, so the empty
 * catch-all state always comes last. createProgressDrawable renders two drawables into bitmaps of
 * one square size and stacks them as background, secondary progress and progress layers.
 * applyTintColor puts a shared color filter on a mutated drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class ButtonDrawables {
    /**
     * Groups of drawable ids searched linearly by containsId; getTintList reads largeIconIds,
     * tintableIconIds and tintedIconIds.
     */
    public final int[] smallIconIds = {2131230837, 2131230835, 2131230761};
    public final int[] largeIconIds = {2131230785, 2131230820, 2131230792, 2131230787, 2131230788, 2131230791, 2131230790};
    public final int[] checkIconIds = {2131230834, 2131230836, 2131230778, 2131230830, 2131230831, 2131230832, 2131230833};
    public final int[] radioIconIds = {2131230810, 2131230776, 2131230809};
    public final int[] tintableIconIds = {2131230828, 2131230838};
    public final int[] tintedIconIds = {2131230764, 2131230770, 2131230765, 2131230771};

    /**
     * Linear scan that returns true on the first match and false for an empty array, so duplicate
     * entries in the array make no difference.
     */
    public static boolean containsId(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds four entries: disabled, pressed, focused, then the empty set as the default with
     * color i. Pressed and focused both get ColorBlender.blend of the theme attribute color and i.
     * The empty set matches any state, so it must stay last or it would hide the other entries.
     * With i = 0 the default entry is fully transparent.
     */
    public static ColorStateList createColorStateList(Context context, int i) {
        int[] iArr = new int[4];
        int colorFromAttr = ThemeUtils.getColorFromAttr(context, 2130968846);
        // The colors array and the specs array are filled in parallel, and index n of one pairs
        // with index n of the other, so the indexes must stay matched.
        iArr[0] = ThemeUtils.getDisabledColor(context, 2130968841);
        int[][] iArr2 = new int[4][];
        iArr2[0] = ThemeUtils.DISABLED_STATE_SET;
        iArr2[1] = ThemeUtils.PRESSED_STATE_SET;
        iArr[1] = ColorBlender.blend(colorFromAttr, i);
        iArr2[2] = ThemeUtils.FOCUSED_STATE_SET;
        iArr[2] = ColorBlender.blend(colorFromAttr, i);
        iArr2[3] = ThemeUtils.EMPTY_STATE_SET;
        iArr[3] = i;
        return new ColorStateList(iArr2, iArr);
    }

    /**
     * i is a dimension resource id, read as a pixel size and used as both the width and the height
     * of every layer.
     */
    public static LayerDrawable createProgressDrawable(DrawableProvider drawableProvider, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable drawable = drawableProvider.getDrawable(context, 2131230824);
        Drawable drawable2 = drawableProvider.getDrawable(context, 2131230825);
        // A drawable is reused only when it is already a BitmapDrawable of exactly that square
        // size. Otherwise it is drawn onto a new ARGB_8888 bitmap. With a size of 48 px, a 48x48
        // bitmap is reused, but a 48x40 one is redrawn.
        BitmapDrawable bitmapDrawable = (drawable instanceof BitmapDrawable) && drawable.getIntrinsicWidth() == dimensionPixelSize && drawable.getIntrinsicHeight() == dimensionPixelSize ? (BitmapDrawable) drawable : null;
        BitmapDrawable tiledDrawable;
        if (bitmapDrawable == null) {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(createBitmap);
            // The progress layer gets its own BitmapDrawable over the same bitmap, so the REPEAT
            // tiling set below does not change the background layer.
            tiledDrawable = new BitmapDrawable(createBitmap);
        } else {
            tiledDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
        }
        tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable2 = (drawable2 instanceof BitmapDrawable) && drawable2.getIntrinsicWidth() == dimensionPixelSize && drawable2.getIntrinsicHeight() == dimensionPixelSize ? (BitmapDrawable) drawable2 : null;
        if (bitmapDrawable2 == null) {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable2.draw(canvas2);
            bitmapDrawable2 = new BitmapDrawable(createBitmap2);
        }
        // The position in this array gives the layer index used by setId: 0 background, 1
        // secondary progress, 2 progress.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable2, tiledDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * mutate keeps the color filter off other drawables that share the same constant state; a null
     * mode falls back to DrawableManager.tintMode.
     */
    public static void applyTintColor(Drawable drawable, int i, PorterDuff.Mode mode) {
        drawable = drawable.mutate();
        if (mode == null) {
            mode = DrawableManager.tintMode;
        }
        drawable.setColorFilter(DrawableManager.getColorFilter(i, mode));
    }

    public final ColorStateList getTintList(Context context, int i) {
        if (i == 2131230781) {
            return GenericTypes.getColorStateList(context, 2131099669);
        }
        if (i == 2131230827) {
            return GenericTypes.getColorStateList(context, 2131099672);
        }
        if (i == 2131230826) {
            ColorStateList colorStateListFromAttr = ThemeUtils.getColorStateListFromAttr(context, 2130968897);
            int[][] iArr = new int[3][];
            // If the attribute has no list, or a list that is not stateful, the disabled and
            // default colors are read from the attribute directly. Otherwise they come from the
            // list's disabled-state color and its default color. Both paths return disabled,
            // checked, then the empty catch-all last.
            if (colorStateListFromAttr == null || !colorStateListFromAttr.isStateful()) {
                iArr[0] = ThemeUtils.DISABLED_STATE_SET;
                int[] iArr2 = new int[3];
                iArr2[0] = ThemeUtils.getDisabledColor(context, 2130968897);
                iArr[1] = ThemeUtils.CHECKED_STATE_SET;
                iArr2[1] = ThemeUtils.getColorFromAttr(context, 2130968845);
                iArr[2] = ThemeUtils.EMPTY_STATE_SET;
                iArr2[2] = ThemeUtils.getColorFromAttr(context, 2130968897);
                return new ColorStateList(iArr, iArr2);
            }
            iArr[0] = ThemeUtils.DISABLED_STATE_SET;
            int[] iArr3 = new int[3];
            iArr3[0] = colorStateListFromAttr.getColorForState(iArr[0], 0);
            iArr[1] = ThemeUtils.CHECKED_STATE_SET;
            iArr3[1] = ThemeUtils.getColorFromAttr(context, 2130968845);
            iArr[2] = ThemeUtils.EMPTY_STATE_SET;
            iArr3[2] = colorStateListFromAttr.getDefaultColor();
            return new ColorStateList(iArr, iArr3);
        } else if (i == 2131230769) {
            return createColorStateList(context, ThemeUtils.getColorFromAttr(context, 2130968841));
        } else {
            if (i == 2131230763) {
                return createColorStateList(context, 0);
            }
            if (i == 2131230768) {
                return createColorStateList(context, ThemeUtils.getColorFromAttr(context, 2130968839));
            }
            // These two ids skip the group checks and share the color list at the end of this
            // branch. Any other id is checked against the three groups and then one last single
            // id, and gets null if nothing matches.
            if (i != 2131230822 && i != 2131230823) {
                if (containsId(this.largeIconIds, i)) {
                    return ThemeUtils.getColorStateListFromAttr(context, 2130968847);
                }
                if (containsId(this.tintableIconIds, i)) {
                    return GenericTypes.getColorStateList(context, 2131099668);
                }
                if (containsId(this.tintedIconIds, i)) {
                    return GenericTypes.getColorStateList(context, 2131099667);
                }
                return i == 2131230819 ? GenericTypes.getColorStateList(context, 2131099670) : null;
            }
            return GenericTypes.getColorStateList(context, 2131099671);
        }
    }
}
