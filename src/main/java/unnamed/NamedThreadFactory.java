/*
 * Thread factory that gives every thread the same fixed name and priority 10, the Java maximum.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final String threadName;

   public NamedThreadFactory(String string) {
      this.threadName = string;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, this.threadName);
      thread.setPriority(10);
      return thread;
   }
}
