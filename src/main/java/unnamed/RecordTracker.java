/*
 * Calls next with latest lowered to the earlier of its value and the event's target, then leaves
 * latest set to the target.
 */
package unnamed;

public final class RecordTracker {
    public TimeStamp latest;
    public SelectionListener next;

    public final void visit(r60 owner, LifecycleEvent event) {
        TimeStamp target = event.getTarget();
        TimeStamp timestamp = this.latest;
        this.latest = target.compareTo(timestamp) < 0 ? target : timestamp;
        this.next.onSelect(owner, event);
        this.latest = target;
    }
}
