/*
 * Checkbox that, once attached to a window, gives itself a four-state button tint when
 * useMaterialColors is set and no tint was already applied. The tint is built on first use from
 * three theme colours and cached in tintList for later attachments.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public final class MaterialCheckBox extends u9 {
    /**
     * ColorStateList uses the first matching row, so the order enabled-checked, enabled-unchecked,
     * disabled-checked, disabled-unchecked fixes which colour each state gets.
     */
    public static final int[][] STATES = {{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialColors && this.getButtonTintList() == null) {
            useMaterialColors = true;
            ColorStateList tint;
            if ((tint = tintList) == null) {
                int[] colors = new int[4];
                int activatedColor = DateFormatter.resolveColor(this.getContext(), ResourceUtil.resolveAttr(this, 2130968845));
                int onSurfaceColor = DateFormatter.resolveColor(this.getContext(), ResourceUtil.resolveAttr(this, 2130968865));
                int surfaceColor;
                // Each colour comes from blendAlpha over the surface colour: the activated colour
                // at 1.0 for checked-enabled, the on-surface colour at 0.54 for unchecked-enabled
                // and at 0.38 for both disabled states.
                colors[0] = DateFormatter.blendAlpha(surfaceColor = DateFormatter.resolveColor(this.getContext(), ResourceUtil.resolveAttr(this, 2130968887)), 1.0F, activatedColor);
                colors[1] = DateFormatter.blendAlpha(surfaceColor, 0.54F, onSurfaceColor);
                colors[2] = DateFormatter.blendAlpha(surfaceColor, 0.38F, onSurfaceColor);
                colors[3] = DateFormatter.blendAlpha(surfaceColor, 0.38F, onSurfaceColor);
                tint = tintList = new ColorStateList(STATES, colors);
            }

            this.setButtonTintList(tint);
        }

    }
}
