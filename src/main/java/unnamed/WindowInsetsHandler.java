/*
 * Keeps insets in ten slots keyed through jt0.j by type bit and replays them to subclass hooks.
 * setInsets stores one h20 under every bit set in a mask. applyInsets, a no-op until setInsets has
 * run, sends slots 0 and 1 combined through h20.a to setSystemInsets and the slots for bits 16, 32
 * and 64 to optional hooks. The constructor fills both rect tables from the e01 state.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class WindowInsetsHandler {

    public final e01 insetsState;
    public h20[] insetsByType;

    /**
     * One row per type bit from 1 to 512, at index jt0.j(bit).
     */
    public final Rect[][] systemGestureRects = new Rect[10][];

    public final Rect[][] mandatoryGestureRects = new Rect[10][];

    public WindowInsetsHandler() {
        this(new e01());
    }

    public WindowInsetsHandler(e01 insets) {
        this.insetsState = insets;
        cacheRects(insets);
    }

    public final void applyInsets() {
        if (this.insetsByType == null) {
            return;
        }

        h20 systemBars = this.insetsByType[0];
        h20 ime = this.insetsByType[1];
        e01 state = this.insetsState;

        if (systemBars == null) {
            // Empty slots 0 and 1 fall back to state.a.h(1) and state.a.h(2).
            systemBars = state.a.h(1);
        }

        if (ime == null) {
            ime = state.a.h(2);
        }

        setSystemInsets(h20.a(systemBars, ime));

        h20 tappable = this.insetsByType[jt0.j(16)];
        if (tappable != null) {
            applyTappableInsets(tappable);
        }

        h20 caption = this.insetsByType[jt0.j(32)];
        if (caption != null) {
            applyCaptionInsets(caption);
        }

        h20 imeEdge = this.insetsByType[jt0.j(64)];
        if (imeEdge != null) {
            applyImeInsets(imeEdge);
        }
    }

    public abstract void setSystemInsets(h20 insets);

    public abstract void setStableInsets(h20 insets);

    public void applyTappableInsets(h20 tappableInsets) {
    }

    public void applyCaptionInsets(h20 captionInsets) {
    }

    public void applyImeInsets(h20 imeInsets) {
    }

    public void cacheRects(e01 insets) {
        for (int type = 1; type <= 512; type <<= 1) {
            List<Rect> rects = insets.a.e(type);
            int index = jt0.j(type);
            this.systemGestureRects[index] = rects.toArray(new Rect[rects.size()]);

            // Bit 8 never gets a mandatory row, so this loop leaves that row unset.
            if (type != 8) {
                rects = insets.a.f(type);
                this.mandatoryGestureRects[index] = rects.toArray(new Rect[rects.size()]);
            }
        }
    }

    public void setInsets(int type, h20 insets) {
        if (this.insetsByType == null) {
            this.insetsByType = new h20[10];
        }

        // Example: type 3 puts the same insets in the slots for bits 1 and 2; bits above 512 are
        // skipped.
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((type & bit) != 0) {
                this.insetsByType[jt0.j(bit)] = insets;
            }
        }
    }

    public abstract e01 getInsetsState();
}
