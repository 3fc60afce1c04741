/*
 * Marker interface extending Linkable2 without adding members.
 */
package unnamed;

public interface Listener extends Linkable2 {
}
