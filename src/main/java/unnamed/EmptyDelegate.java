/*
 * Final subclass of ms0 that declares no members of its own.
 */
package unnamed;

public final class EmptyDelegate extends ms0 {
}
