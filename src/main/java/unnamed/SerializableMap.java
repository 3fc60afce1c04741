/*
 * Raw HashMap subclass that declares Serializable and adds no fields or methods.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class SerializableMap extends HashMap implements Serializable {
}
