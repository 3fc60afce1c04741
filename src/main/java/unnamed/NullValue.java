/*
 * A JSON null value; every NullValue is equal to every other and all share one hash code taken
 * from the class.
 */
package unnamed;

public final class NullValue extends JsonValue {
  public static final NullValue INSTANCE = new NullValue();

  @Override 
  public final boolean equals(Object other) {
    return other instanceof NullValue;
  }

  @Override 
  public final int hashCode() {
    return NullValue.class.hashCode();
  }
}
