/*
 * Holds an untyped list of entries plus start and end times, both zero initially.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleBuffer {
    public final ArrayList entries = new ArrayList();
    public long startTime = 0;
    public long endTime = 0;
}
