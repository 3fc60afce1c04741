/*
 * A ViewModelBase subclass adding no state or behaviour of its own.
 */
package unnamed;

public final class EmptyViewModel extends ViewModelBase {
}
