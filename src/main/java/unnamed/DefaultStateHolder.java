/*
 * Concrete InsetsBuilderApi35, built empty or from existing inset data.
 */
package unnamed;

public final class DefaultStateHolder extends InsetsBuilderApi35 {
    public DefaultStateHolder() {
    }

    public DefaultStateHolder(WindowInsetsData insets) {
        super(insets);
    }
}
