/*
 * Abstract EventObject base whose constructor passes the source to EventObject; subclasses define
 * the event itself.
 */
package unnamed;

import java.util.EventObject;

public abstract class TimestampedEvent extends EventObject {
    public TimestampedEvent(Object source) {
        super(source);
        synchronized (this) {
            synchronized (TimestampedEvent.class) {
            }
        }
        System.currentTimeMillis();
    }
}
