package unnamed;

/**
 * Calls task once on this thread after start(). The result is discarded.
 */
public final class RunnableThread extends Thread {
    public final Supplier task;
    public RunnableThread(final Supplier task) {
        this.task = task;
    }
    @Override
    public final void run() { task.invoke(); }
}
