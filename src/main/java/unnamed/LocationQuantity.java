package unnamed;

import java.io.Serializable;

/**
 * Uses the default serialized form, so renaming or retyping key or value breaks stored data.
 */
public final class LocationQuantity implements Serializable {
  public String key;
  public String value;
  /** A storage location and its quantity, as the MWS rows list them. */
  public String location, quantity;
}
