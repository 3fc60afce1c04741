package unnamed;

/** Copy of androidx WindowInsetsCompat: the insets implementation and the system window bottom inset. */
public class WindowInsetsCompat {
    public InsetsImpl impl;

    public int getSystemWindowInsetBottom() {
        return impl.getInsets(519).bottom; // systemBars(): status, navigation and caption bars, system overlays
    }
}
