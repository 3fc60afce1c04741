/*
 * Runnable acting on an ActionBarHost in one of two modes: mode 0 applies and then clears the
 * host's pending display flags, and any other mode shows the host's popup and reveals its content,
 * fading it in when animateIn is set.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupShowTask implements Runnable {
    public final byte mode;
    public final ActionBarHost host;

    public PopupShowTask(ActionBarHost host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        ActionBarHost host = this.host;
        switch (mode) {
            case 0:
                // Bits 0x1 and 0x1000 each trigger their own display option; all flags are then
                // reset, so a later run with no new flags does nothing.
                if ((host.displayFlags & 1) != 0) {
                    host.setDisplayOption(0);
                }
                if ((host.displayFlags & 0x1000) != 0) {
                    host.setDisplayOption(108);
                }
                host.animating = false;
                host.displayFlags = 0;
                break;
            default:
                host.popup.showAtLocation(host.contentView, 55, 0, 0);
                ViewPropertyAnimatorCompat currentAnimator = host.currentAnimator;
                // A running animation is cancelled first, so two fades never drive the content at
                // once.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }
                if (host.animateIn) {
                    View contentView = host.anchorView;
                    // The fade runs only when anchorView has been laid out; otherwise the content
                    // is shown fully opaque at once.
                    if (contentView != null && contentView.isLaidOut()) {
                        host.contentView.setAlpha(0.0f);
                        ViewPropertyAnimatorCompat currentAnimator2 = ViewCompat.animate(host.contentView);
                        currentAnimator2.alpha(1.0f);
                        host.currentAnimator = currentAnimator2;
                        currentAnimator2.setListener(new PopupFadeListener(this, (byte) 0));
                        break;
                    }
                }
                host.contentView.setAlpha(1.0f);
                host.contentView.setVisibility(0);
                break;
        }
    }
}
