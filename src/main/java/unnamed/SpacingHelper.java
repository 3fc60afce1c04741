/*
 * Tracks left/right spacing alongside start/end values and maps start/end onto left/right
 * according to layout direction.
 */
package unnamed;

public final class SpacingHelper {
    public int left;
    public int right;
    public int start;
    public int end;
    public boolean isRtl;
    public int explicitLeft;
    public int explicitRight;
    public boolean relativeSet;

    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.relativeSet = true;
        // In RTL, end goes to left and start goes to right; in LTR they map directly.
        // Integer.MIN_VALUE means unset and leaves the existing side unchanged.
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }
}
