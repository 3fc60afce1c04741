/*
 * Reacts to focus changes on behalf of an end-icon delegate, with kind picking the behavior. Kind
 * 0 re-animates the icon toward the visibility the delegate reports. Any other kind stores the new
 * focus state, refreshes, and on losing focus unchecks and clears the popup flag.
 */
package unnamed;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final byte kind;

    public final EndIconDelegateBase target;

    public FocusListener(
            final EndIconDelegateBase endIconDelegate,
            final byte kind) {
        this.kind = kind;
        this.target = endIconDelegate;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                final FocusIconDelegate delegate = (FocusIconDelegate) this.target;
                // hasFocus is not used here; the delegate's own shouldBeVisible decides the target
                // state.
                delegate.animateIcon(delegate.shouldBeVisible());
                break;
            }
            default: {
                final DropdownMenuEndIconDelegate endIconDelegateBase = (DropdownMenuEndIconDelegate) this.target;
                // Stored before refresh so the refresh sees the new focus state.
                endIconDelegateBase.focused = hasFocus;
                endIconDelegateBase.refresh();
                if (!hasFocus) {
                    endIconDelegateBase.setChecked(false);
                    endIconDelegateBase.popupDirty = false;
                }
                break;
            }
        }
    }
}
