/*
 * Follows window-insets animations whose type mask overlaps 519 and keeps a count of running
 * animations on each of the host's listener entries. onPrepare raises every entry's count, and
 * onStart records which edges of the animation's bounds differ. onEnd removes that record and
 * lowers the counts, applying an entry when its count drops from positive to zero. onProgress
 * reads the recorded edge flags of the running animations and returns the insets it was given. The
 * platform calls prepare, start, progress and end in that order for each animation, and the
 * counting relies on that pairing.
 */
package unnamed;

import android.graphics.RectF;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BoundsChangeTracker extends WindowInsetsAnimationCompat.Callback {
    public final ViewOverlayHelper host;
    /**
     * Maps each animation to a bit set of edges whose upper and lower bounds differ: 1 left, 2
     * top, 4 right, 8 bottom.
     */
    public final HashMap changeFlags;

    public BoundsChangeTracker(final ViewOverlayHelper host) {
        super(0);
        this.host = host;
        this.changeFlags = new HashMap();
    }

    @Override
    public final void onEnd(final WindowInsetsAnimationCompat controller) {
        final ArrayList entries = this.host.listeners;
        final int typeMask = controller.getTypeMask();
        // This uses the same mask as onPrepare and onStart (519 is 0x207), so each decrement pairs
        // with an increment made for the same kind of animation.
        if ((typeMask & 519) != 0) {
            this.changeFlags.remove(controller);
            for (int i = entries.size() - 1; i >= 0; --i) {
                final InsetsTarget entry = (InsetsTarget)entries.get(i);
                // The count is sampled before the decrement, so an entry applies only on the step
                // from 1 to 0. For example, two overlapping animations take the count 2→1 with no
                // apply, then 1→0 with an apply.
                final boolean b = entry.count > 0;
                --entry.count;
                if (b && entry.count == 0) {
                    entry.apply();
                }
            }
        }
    }

    @Override
    public final void onPrepare(final WindowInsetsAnimationCompat controller) {
        final ArrayList entries = this.host.listeners;
        final int typeMask = controller.getTypeMask();
        if ((typeMask & 0x207) != 0x0) {
            for (int i = entries.size() - 1; i >= 0; --i) {
                final InsetsTarget entry = (InsetsTarget)entries.get(i);
                // Each matching animation raises every entry by one, so a count equals the number
                // of such animations still running.
                ++entry.count;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onProgress(final WindowInsetsCompat windowInsetsCompat, final List list) {
        final ArrayList entries = this.host.listeners;
        final RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        int n = 0;
        for (int i = list.size() - 1; i >= 0; --i) {
            final WindowInsetsAnimationCompat insetsController = (WindowInsetsAnimationCompat)list.get(i);
            final Integer value = (Integer)this.changeFlags.get(insetsController);
            // Animations that onStart did not record, because their type mask did not match, are
            // skipped.
            if (value == null) {
                continue;
            }
            // n collects the union of changed edges across all running animations, e.g. flags 2
            // and 8 give 10.
            n |= value;
            final float fraction = insetsController.getFraction();
            if ((value & 0x1) != 0x0) {
                rectF.left = fraction;
            }
            if ((value & 0x2) != 0x0) {
                rectF.top = fraction;
            }
            if ((value & 0x4) != 0x0) {
                rectF.right = fraction;
            }
            if ((value & 0x8) != 0x0) {
                rectF.bottom = fraction;
            }
        }
        final Insets combineInsets = Insets.min(windowInsetsCompat.getInsets(519), windowInsetsCompat.getInsets(64));
        for (int j = entries.size() - 1; j >= 0; --j) {
            final InsetsTarget entry = (InsetsTarget)entries.get(j);
            final Insets insets = entry.insets;
            final ArrayList callbacks = entry.callbacks;
            for (int k = callbacks.size() - 1; k >= 0; --k) {
                callbacks.get(k);
                if ((0x0 & n) != 0x0) {
                    throw null;
                }
            }
        }
        // The incoming insets are returned unchanged.
        return windowInsetsCompat;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(final WindowInsetsAnimationCompat controller, final WindowInsetsAnimationCompat.BoundsCompat restApiClient) {
        final int typeMask = controller.getTypeMask();
        if ((typeMask & 0x207) != 0x0) {
            final Insets combineInsets = restApiClient.getUpperBound();
            final Insets combineInsets2 = restApiClient.getLowerBound();
            // Each differing edge ORs in its bit. For example, upper (0,0,0,300) and lower
            // (0,0,0,0) differ only at the bottom, so n4 ends as 8.
            int n = 0;
            if (combineInsets.left != combineInsets2.left) {
                n = 1;
            }
            int n2 = n;
            if (combineInsets.top != combineInsets2.top) {
                n2 = (n | 0x2);
            }
            int n3 = n2;
            if (combineInsets.right != combineInsets2.right) {
                n3 = (n2 | 0x4);
            }
            int n4 = n3;
            if (combineInsets.bottom != combineInsets2.bottom) {
                n4 = (n3 | 0x8);
            }
            // The flags are stored even when they are 0, so onProgress still finds the animation
            // and onEnd removes it.
            this.changeFlags.put(controller, n4);
        }
        // The bounds are handed back as received, so the animation keeps its own upper and lower
        // limits.
        return restApiClient;
    }
}
