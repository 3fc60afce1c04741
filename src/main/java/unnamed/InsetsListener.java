package unnamed;

import android.view.View;

/** Copy of androidx OnApplyWindowInsetsListener, on the program's WindowInsetsCompat copy. */
public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
