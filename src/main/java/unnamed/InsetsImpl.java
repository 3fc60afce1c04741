package unnamed;

/** Copy of androidx WindowInsetsCompat.Impl: the insets of the given type mask. */
public abstract class InsetsImpl {
    public abstract EdgeInsets getInsets(int typeMask);
}
