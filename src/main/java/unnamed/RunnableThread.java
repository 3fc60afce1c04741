/*
 * A Thread that runs the given Kotlin Function0 once when started, discarding its return value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RunnableThread extends Thread {
    public final Function0 task;
    public RunnableThread(final Function0 task) {
        this.task = task;
    }
    @Override
    public final void run() { task.invoke(); }
}
