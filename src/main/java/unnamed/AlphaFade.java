/*
 * Maps a time to an alpha value from a start time, a fade-in duration and a fade-out phase that
 * applies only when fadeOutStart is non-negative.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class AlphaFade {
    public short inDuration;

    public short outDuration;

    public float unusedScale;

    public long startTime;

    public long unusedTime;

    public long fadeOutStart;

    public float finalAlpha;

    public int fadeOutDuration;

    public final float alphaAt(long time) {
        long l1 = this.startTime;
        if (time < l1)
            return 0.0f;

        long l2 = this.fadeOutStart;
        if (l2 >= 0L && time >= l2) {
            float k = this.finalAlpha;
            float m = MathUtils.clamp((float) (time - l2) / this.fadeOutDuration, 0.0f, 1.0f);

            return 1.0f - k + k * m;

        } else {
            // Before any fade-out, alpha rises linearly to at most 0.5; e.g. inDuration 200 and
            // time 100 past start gives 0.5 × 0.5 = 0.25.
            return MathUtils.clamp((float) (time - l1) / this.inDuration, 0.0f, 1.0f) * 0.5f;
        }
    }
}
