/*
 * Adds a per-feed marking call to feed source and deletion contracts.
 */
package unnamed;

public interface FeedMarkerListener extends FeedSource, InstanceDeletable {
    void markFeed(int feed);
}
