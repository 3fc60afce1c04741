package unnamed;

/**
 * All instances equal each other, and the hash is fixed.
 */
public final class UnitMarker extends JsonValue {
  public static final UnitMarker INSTANCE = new UnitMarker();

  @Override 
  public final boolean equals(Object other) {
    return other instanceof UnitMarker;
  }

  @Override 
  public final int hashCode() {
    return UnitMarker.class.hashCode();
  }
}
