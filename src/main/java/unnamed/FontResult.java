package unnamed;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;

/** A back-press callback of the program (AndroidX OnBackPressedCallback); subclasses act in onBackPressed. */
public abstract class FontResult extends OnBackPressedCallback {
    public final ArrayList registrations = new ArrayList();

    public FontResult(boolean enabled) {
        super(enabled);
    }

    public abstract void onBackPressed();

    @Override
    public final void handleOnBackPressed() {
        onBackPressed();
    }
}
