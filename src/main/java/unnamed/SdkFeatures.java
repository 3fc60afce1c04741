/*
 * Runs once when the class loads: on API level 30 or higher it enables four feature flags. version
 * is always 0.
 */
package unnamed;

import android.os.Build;

public abstract class SdkFeatures
{
    public static final int version;

    static {
        int vessel = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            FeatureFlags.enable(30);
            FeatureFlags.enable(31);
            FeatureFlags.enable(33);
            FeatureFlags.enable(1000000);
        }
        version = vessel;
    }
}
