/*
 * Process-wide lifecycle owner, a single INSTANCE whose registry other code observes through h().
 * It counts resumed activities and reacts only to the first resume: it sends ON_RESUME once while
 * a resume dispatch is pending, and otherwise cancels the delayed resumeDelayRunnable.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.LifecycleRegistry;

public final class ProcessLifecycleOwner implements r60 {
    public static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    public int startedCount;

    public int resumedCount;

    public Handler handler;

    public boolean dispatchResumeNeeded = true;
    public boolean stopped = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final TaggedRunnable resumeDelayRunnable = new TaggedRunnable(this, (byte) 27);
    public final ActivityHolder callbacks = new ActivityHolder(this);

    public final void onActivityResumed() {
        ++this.resumedCount;
        if (this.resumedCount == 1) {
            if (this.dispatchResumeNeeded) {
                this.registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                this.dispatchResumeNeeded = false;
                return;
            }

            Handler handler = this.handler;
            // Throws NullPointerException if handler was never set before a later first resume.
            handler.getClass();
            handler.removeCallbacks(this.resumeDelayRunnable);
        }
    }

    @Override
    public final LifecycleRegistry h() {
        return this.registry;
    }
}
