/*
 * Single type combining Serializable and Comparable, declaring nothing more.
 */
package unnamed;

import java.io.Serializable;

public interface SerializableComparable extends Serializable, Comparable {
}
