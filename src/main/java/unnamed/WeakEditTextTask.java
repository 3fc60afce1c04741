/*
 * Runnable task that acts on a view held only by a weak reference, so the task never keeps the
 * view alive. In mode 0, run passes the EditText to EmojiTextWatcher.processEditable. In mode 1,
 * run and runSwitchLayout both make the same calls on the SwitchCompat and then request a layout,
 * unless the switch has already been collected.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakEditTextTask extends WeakTask
{
    // 0: refers to an EditText, 1: refers to a SwitchCompat
    public final byte mode;
    /**
     * Holds either the EditText or the SwitchCompat, matching mode. Each branch casts the
     * reference to the type its mode expects.
     */
    public final WeakReference viewRef;
    
    public WeakEditTextTask(final EditText editText) {
        this.mode = 0;
        this.viewRef = new WeakReference<>(editText);
    }
    
    public WeakEditTextTask(final SwitchCompat switchCompat) {
        this.mode = 1;
        this.viewRef = new WeakReference<>(switchCompat);
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            // Any mode other than 0 takes this branch and treats the referenced view as a
            // SwitchCompat.
            default: {
                final SwitchCompat switchCompat = (SwitchCompat)this.viewRef.get();
                // get() returns null once the switch has been garbage-collected, and in that case
                // the task does nothing.
                if (switchCompat != null) {
                    switchCompat.f(switchCompat.r);
                    switchCompat.e(switchCompat.t);
                    switchCompat.requestLayout();
                }
                return;
            }
            case 0: {
                // The referenced EditText is handed over together with the argument 1.
                EmojiTextWatcher.processEditable((EditText)this.viewRef.get(), 1);
            }
        }
    }
    
    @Override
    public final void runSwitchLayout() {
        // For a mode-0 task this method does nothing. Only the SwitchCompat variant responds.
        switch (this.mode) {
            default: {
                return;
            }
            case 1: {
                final SwitchCompat switchCompat = (SwitchCompat)this.viewRef.get();
                if (switchCompat != null) {
                    switchCompat.f(switchCompat.r);
                    switchCompat.e(switchCompat.t);
                    switchCompat.requestLayout();
                }
            }
        }
    }
}
