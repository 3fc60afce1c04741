/*
 * Loading this class runs the consumed-insets initialize call once; DEFAULT_VALUE is zero.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        WindowInsetsCompat.CONSUMED_INSETS.initialize();
    }
}
