/*
 * Abstract base implementing TypeMarker that adds no fields or methods.
 */
package unnamed;

public abstract class AbstractTypeMarkerHandler implements TypeMarker {}
