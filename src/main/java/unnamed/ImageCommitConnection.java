/*
 * Wraps an input connection so that rich content committed by a keyboard is offered to a callback
 * first, falling back to the wrapped connection when the callback declines it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ImageCommitConnection extends InputConnectionWrapper {
    public final DispatchAdapter callback;

    public ImageCommitConnection(InputConnection inputConnection, DispatchAdapter callback) {
        // Passing false makes the wrapper immutable, so its target connection cannot be replaced
        // later.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        AccessibilityProviderBase delegate = null;
        // InputContentInfo exists only from API 25, so on older devices, or when the info is null,
        // the callback receives null.
        if (!(inputContentInfo == null || Build.VERSION.SDK_INT < 25)) {
            delegate = new AccessibilityProviderBase(new InputContentWrapper(inputContentInfo));
        }
        if (this.callback.commitContent(delegate, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
