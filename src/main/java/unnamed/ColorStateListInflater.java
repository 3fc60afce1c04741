/*
 * Parses a color state list from XML into a ColorStateList, resolving item attributes through a
 * theme when one is given. createFromXml skips to the first start tag and hands off to
 * createFromXmlInner. That method walks the item children of a selector root, computes each item's
 * color and state spec, and collects them into growing parallel arrays. When an item carries a
 * target value in 0..100, findContentColor looks for a color of the same hue whose CIE L* matches
 * it. The item's alpha multiplier is applied afterwards.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread is reused for resource lookups, so parsing many items allocates
     * only once per thread.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    public static ColorStateList createFromXml(Resources res, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrSet = Xml.asAttributeSet(parser);

        int type;
        // skip ahead to the first start tag
        while ((type = parser.next()) != 2 && type != 1) {
            ;
        }

        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        } else {
            return createFromXmlInner(res, parser, attrSet, theme);
        }
    }

    public static ColorStateList createFromXmlInner(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        } else {
            // Items count only at exactly one level below the selector, so tags nested deeper
            // inside an item are ignored.
            int depth = parser.getDepth() + 1;

            int type;
            int topColor;
            int[][] stateSpecList = new int[20][];
            int[] colorList = new int[stateSpecList.length];
            int listSize = 0;

            // Runs until END_DOCUMENT (1) or an END_TAG (3) above item depth, which is the
            // selector's own close tag. topColor holds the current depth here, and is later reused
            // as a loop index and as the next list size.
            while ((type = parser.next()) != 1 && ((topColor = parser.getDepth()) >= depth || type != 3)) {
                if (type == 2 && topColor <= depth && parser.getName().equals("item")) {
                    boolean defaultColorSet;
                    TypedArray a;
                    int baseColor;
                    float alphaMod;
                    if (theme != null) {
                        a = theme.obtainStyledAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM, 0, 0);
                    } else {
                        a = r.obtainAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM);
                    }

                    // Index 0 is the color attribute; -1 means it is not a resource reference.
                    int resourceId = a.getResourceId(0, -1);
                    if (resourceId != -1) {
                        TypedValue value = (TypedValue) typedValueCache.get();
                        if (value == null) {
                            value = new TypedValue();
                            typedValueCache.set(value);
                        }

                        r.getValue(resourceId, value, true);
                        // TypedValue types 28..31 are the color-int range, so a plain color
                        // resource is read directly. Anything else is treated as a nested color
                        // state list, and its default color is used. Any failure while parsing it
                        // falls back to reading the attribute as a color.
                        if (value.type >= 28 && value.type <= 31) {
                            baseColor = a.getColor(0, -65281);
                        } else {
                            try {
                                baseColor = createFromXml(r, r.getXml(resourceId), theme).getDefaultColor();
                            } catch (Exception e) {
                                baseColor = a.getColor(0, -65281);
                            }
                        }
                    } else {
                        baseColor = a.getColor(0, -65281);
                    }

                    // The alpha multiplier comes from index 1 if present, else index 3, else 1.0,
                    // which leaves alpha untouched.
                    if (a.hasValue(1)) {
                        alphaMod = a.getFloat(1, 1.0F);
                    } else if (a.hasValue(3)) {
                        alphaMod = a.getFloat(3, 1.0F);
                    } else {
                        alphaMod = 1.0F;
                    }

                    float chromaMod;
                    // Index 2 is consulted only on API 31 and later, and only when present;
                    // otherwise index 4 is read. The default -1 marks the value as absent, because
                    // only 0..100 takes effect below.
                    if (android.os.Build.VERSION.SDK_INT >= 31 && a.hasValue(2)) {
                        chromaMod = a.getFloat(2, -1.0F);
                    } else {
                        chromaMod = a.getFloat(4, -1.0F);
                    }

                    // The TypedArray must be recycled before the loop reuses type and topColor for
                    // the attribute scan.
                    a.recycle();
                    type = attrs.getAttributeCount();
                    int j = 0;
                    int[] stateSpec = new int[type];

                    for (topColor = 0; topColor < type; ++topColor) {
                        int attrResId = attrs.getAttributeNameResource(topColor);
                        // Every attribute except color, alpha and the two listed app attribute ids
                        // becomes a state entry. A true value stores the id; anything else stores
                        // its negation, which StateSet reads as a state that must be off.
                        if (attrResId != android.R.attr.color && attrResId != android.R.attr.alpha && attrResId != 2130968629 && attrResId != 2130969310) {
                            int j1 = j + 1;
                            if (!attrs.getAttributeBooleanValue(topColor, false)) {
                                attrResId = -attrResId;
                            }

                            stateSpec[j] = attrResId;
                            j = j1;
                        }
                    }

                    // trimStateSet cuts the array to the j entries actually filled, dropping the
                    // slots left for the skipped color and alpha attributes.
                    stateSpec = StateSet.trimStateSet(stateSpec, j);
                    if (chromaMod >= 0.0F && chromaMod <= 100.0F) {
                        defaultColorSet = true;
                    } else {
                        defaultColorSet = false;
                    }

                    int toneColor;
                    if (alphaMod != 1.0F || defaultColorSet) {
                        // The new alpha is the old alpha times the multiplier, rounded by +0.5 and
                        // clamped to 0..255. For example, alpha 255 with multiplier 0.5 gives
                        // 127.5 + 0.5 = 128.
                        int modifiedAlpha = DateFormatter.clamp((int)((float)android.graphics.Color.alpha(baseColor) * alphaMod + 0.5F), 0, 255);
                        toneColor = baseColor;
                        if (defaultColorSet) {
                            toneColor = findContentColor(baseColor, chromaMod);
                        }

                        // Keeps the low 24 RGB bits of the possibly re-toned color and puts the
                        // computed alpha in the top byte.
                        baseColor = toneColor & 16777215 | modifiedAlpha << 24;
                    }

                    // Both arrays start at 20 slots and grow together. The new size is 8 when
                    // listSize is 4 or less, else double listSize; for example, the 21st item
                    // grows them to 40.
                    topColor = listSize + 1;
                    if (topColor > colorList.length) {
                        Object array = Array.newInstance(colorList.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
                        System.arraycopy(colorList, 0, array, 0, listSize);
                        colorList = (int[])array;
                    }

                    colorList[listSize] = baseColor;
                    if (topColor > stateSpecList.length) {
                        Object array = Array.newInstance(stateSpecList.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
                        System.arraycopy(stateSpecList, 0, array, 0, listSize);
                        stateSpecList = (int[][])array;
                    }

                    stateSpecList[listSize] = stateSpec;
                    listSize = topColor;
                }
            }

            // Copies into arrays of exactly listSize, since ColorStateList takes the arrays'
            // lengths as the item count. An empty selector gives empty arrays.
            int[] finalColors = new int[listSize];
            int[][] finalStateSpecs = new int[listSize][];
            System.arraycopy(colorList, 0, finalColors, 0, listSize);
            System.arraycopy(stateSpecList, 0, finalStateSpecs, 0, listSize);
            return new ColorStateList(finalStateSpecs, finalColors);
        }
    }

    private static int findContentColor(final int color, float customLStar) {
        ColorAppearance input = ColorAppearance.fromArgb(color);
        float originalHue = input.hue;
        float originalChroma = input.chroma;

        ColorViewingEnvironment VIEWING_CONDITIONS_DEFAULT = ColorViewingEnvironment.DEFAULT;

        // A near-gray input (chroma below 1) or a target that rounds to 0 or 100 skips the search
        // and returns ColorMath.argbFromLstar for the target.
        if (originalChroma < 1.0 || Math.round(customLStar) <= 0.0 || Math.round(customLStar) >= 100.0) {
            return ColorMath.argbFromLstar(customLStar);
        }

        // A negative hue is raised to 0 and anything above 360 is capped at 360 before being
        // passed to fromJch.
        float hue = originalHue < 0.0 ? 0.0F : Math.min(360.0F, originalHue);
        float low = 0.0F;

        float high = originalChroma;
        float mid = originalChroma;
        ColorAppearance answer = null;
        boolean wasLastSearchContent = true;

        // binary search on chroma, with an inner binary search on tone
        while (Math.abs(low - high) >= 0.4F) {
            ColorAppearance candidate = null;
            float closestToneDiff = 1000.0F;
            float closestDeltaE = 1000.0F;

            float hSearchLow = 0.0F;
            float hSearchHigh = 100.0F;

            // The inner loop bisects the first fromJch argument over 0..100 until the window is at
            // most 0.01, steering by the measured L*.
            while (Math.abs(hSearchLow - hSearchHigh) > 0.01F) {
                float hStar = hSearchLow + (hSearchHigh - hSearchLow) / 2.0F;
                int argb = ColorAppearance.fromJch(hStar, mid, hue).viewed(VIEWING_CONDITIONS_DEFAULT);

                int red = android.graphics.Color.red(argb);
                int green = android.graphics.Color.green(argb);
                int blue = android.graphics.Color.blue(argb);
                float rLinear = ColorMath.linearized(red);
                float gLinear = ColorMath.linearized(green);
                float bLinear = ColorMath.linearized(blue);
                // Y applies the luminance row of srgbToXyz to the linearized channels and scales
                // 0..100 down to 0..1. It is then turned into CIE L*, using the linear branch at
                // or below 0.008856. For example, Y = 0.18 gives 116 * 0.5646 - 16 ≈ 49.5.
                float y = (rLinear * ColorMath.srgbToXyz[1][0] + gLinear * ColorMath.srgbToXyz[1][1] + bLinear * ColorMath.srgbToXyz[1][2]) / 100.0F;
                float lstar;
                if (y <= 0.008856452F) {
                    lstar = 903.2963F * y;
                } else {
                    lstar = 116.0F * (float)Math.cbrt((double)y) - 16.0F;
                }

                float tDiff = Math.abs(customLStar - lstar);
                // A probe counts only if its L* is within 0.2 of the target, and rebuilding it at
                // the requested hue shifts it by at most 1.0 on the 1.41 * distance^0.63 scale.
                // That means the rendered color kept its hue. The latest such probe is kept.
                if (tDiff < 0.2F) {
                    ColorAppearance inputColor = ColorAppearance.fromArgb(argb);
                    ColorAppearance candidateColor = ColorAppearance.fromJch(inputColor.j, inputColor.chroma, hue);
                    float dj = inputColor.jStar - candidateColor.jStar;
                    float da = inputColor.aStar - candidateColor.aStar;
                    float db = inputColor.bStar - candidateColor.bStar;
                    float deltaE = (float)(1.41 * Math.pow(Math.sqrt(dj * dj + da * da + db * db), 0.63));
                    if (deltaE <= 1.0F) {
                        candidate = inputColor;
                        closestToneDiff = tDiff;
                        closestDeltaE = deltaE;
                    }
                }

                // Stops early only on an exact match in both tone and deltaE.
                if (closestToneDiff == 0.0F && closestDeltaE == 0.0F) {
                    break;
                }

                // L* below the target raises the lower bound; otherwise the upper bound drops.
                if (lstar < customLStar) {
                    hSearchLow = hStar;
                } else {
                    hSearchHigh = hStar;
                }
            }

            // A hit on the first, full-chroma pass is returned at once. A miss starts the chroma
            // bisection at the midpoint of 0 and the input chroma.
            if (wasLastSearchContent) {
                if (candidate != null) {
                    return candidate.viewed(VIEWING_CONDITIONS_DEFAULT);
                }

                mid = low + (high - low) / 2.0F;
                wasLastSearchContent = false;
            } else {
                // Later passes move toward the highest chroma that still gives a hit, remembering
                // the last hit in answer.
                if (candidate == null) {
                    high = mid;
                } else {
                    answer = candidate;
                    low = mid;
                }
                mid = low + (high - low) / 2.0F;
            }
        }

        // If no pass ever found a hit, the result falls back to argbFromLstar for the target.
        return (answer == null) ? ColorMath.argbFromLstar(customLStar) : answer.viewed(VIEWING_CONDITIONS_DEFAULT);
    }
}
