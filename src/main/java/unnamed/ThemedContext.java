package unnamed;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** The program's name for appcompat's ContextThemeWrapper. */
public class ThemedContext extends ContextThemeWrapper {

    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
