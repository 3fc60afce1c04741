package unnamed;

/** Copy of androidx WindowInsetsCompat: the insets implementation (a) and the system window bottom inset (a()). */
public class WindowInsetsCompat {
    public InsetsImpl a;

    public int a() {
        return a.getInsets(1).bottom;
    }
}
