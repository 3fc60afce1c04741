/*
 * Runnable that performs one deferred action on a target chosen by kind, passing it the stored
 * index. Kind 0 forwards the index to a Slider, 1 dispatches it to a port that may be absent, 2
 * selects a page, and any other kind selects on an IndexSelector.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public final class DeferredCall implements Runnable {

    public final byte kind;
    public final Object target;
    /**
     * Not final, so run uses whatever value the field holds when it executes, not just the
     * constructor argument.
     */
    public int index;

    public DeferredCall(
            final Object target,
            final int n,
            final byte kind) {
        this.kind = kind;
        this.target = target;
        this.index = n;
    }

    public DeferredCall(Slider textInputLayout) {
        this.kind = 0;
        this.target = textInputLayout;
        // The Slider form always passes -1 as the index.
        this.index = -1;
    }

    public DeferredCall(int n, IndexSelector tabLayout) {
        // Kind 3 has no case of its own and is handled by the default branch.
        this.kind = 3;
        this.index = n;
        this.target = tabLayout;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default: {
                IndexSelector selector = (IndexSelector) this.target;
                selector.select(this.index);
            }
            break;
            case 0: {
                Slider slider = (Slider) this.target;
                slider.k.s(this.index, 4);
            }
            break;
            case 1: {
                ActivityHolder activityHolder = (ActivityHolder) this.target;
                final int n = this.index;
                IBioCapturePort bioCapturePort = (IBioCapturePort) activityHolder.port;
                // The port can be null, in which case the call does nothing.
                if (bioCapturePort != null) {
                    bioCapturePort.dispatch(n);
                }
                break;
            }
            case 2:
                ((PagerHost) this.target).pager.select(this.index);
                break;
        }
    }
}
