/*
 * Forwards one kind of host event to a FragmentHostManager, chosen by kind: 0 configuration
 * change, 1 trim level, 2 multi-window change, anything else picture-in-picture change. Each
 * branch casts the input to its kind's type and dispatches only while target.isReady(), always
 * passing false.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public final class ConfigConsumer implements Consumer {
    /**
     * Fixed at construction; an input of the wrong type for this kind fails with
     * ClassCastException at the cast.
     */
    public final byte kind;
    public final FragmentHostManager target;

    public ConfigConsumer(FragmentHostManager target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        byte kind = this.kind;
        FragmentHostManager target = this.target;
        switch (kind) {
            case 0: {
                Configuration configuration = (Configuration) input;
                if (target.isReady()) {
                    target.dispatchConfigurationChanged(false);
                }
                break;
            }
            case 1: {
                Integer level = (Integer) input;
                // 80: ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                if (target.isReady() && level.intValue() == 80) {
                    target.dispatchLowMemory(false);
                }
                break;
            }
            case 2: {
                MultiWindowModeInfo paValue = (MultiWindowModeInfo) input;
                if (target.isReady()) {
                    boolean inMultiWindowMode = paValue.inMultiWindowMode;
                    target.dispatchMultiWindowModeChanged(false);
                }
                break;
            }
            default: {
                PictureInPictureModeInfo mdValue = (PictureInPictureModeInfo) input;
                if (target.isReady()) {
                    boolean inPictureInPictureMode = mdValue.inPictureInPictureMode;
                    target.dispatchPictureInPictureModeChanged(false);
                }
            }
        }
    }
}
