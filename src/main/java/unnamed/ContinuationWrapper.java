/*
 * One-shot continuation that passes its block to a dispatcher, with a three-step state byte. The
 * first resumeWith moves state from 0 to 1 and returns whatever the dispatcher returns for the
 * wrapped block and this wrapper. The second moves it from 1 to 2 and hands the result straight
 * back. Any later call reaches Preconditions.fail. releaseHandle waits for a parent
 * AtomicFutureTask to leave its pending value and then marks the handle as released.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ContinuationWrapper extends ContinuationBase {
   public byte state;
   public final SuspendRunner dispatcher;
   public final ExecutionContext contextHolder;
   public final SuspendBlock context;
   public transient SuspendBlock parentHandle;

   public ContinuationWrapper(SuspendBlock completion, ExecutionContext contextHolder, SuspendRunner dispatcher, SuspendBlock context) {
      this.dispatcher = dispatcher;
      this.context = context;
      super(completion);
      this.contextHolder = contextHolder;
   }

   @Override
   public final ExecutionContext getContext() {
      ExecutionContext holder = this.contextHolder;
      // getClass() serves only to throw NullPointerException when the holder is null.
      holder.getClass();
      return holder;
   }

   @Override
   public final Object resumeWith(Object result) {
      // 0 means not started, 1 means dispatched, 2 means completed.
      byte state = this.state;
      if (state != 0) {
         if (state == 1) {
            this.state = 2;
            BaseFontRequest.checkResult(result);
            return result;
         }

         Preconditions.fail("This coroutine had already completed");
      } else {
         this.state = 1;
         BaseFontRequest.checkResult(result);
         SuspendRunner runner = this.dispatcher;
         runner.getClass();
         ApiException.ensureNotNull(runner);
         result = runner.run(this.context, this);
         return result;
      }

      return null;
   }

   @Override
   public final void releaseHandle() {
      SuspendBlock handle = this.parentHandle;
      // No wait is needed when no parent handle is set or when the handle points back at this
      // wrapper.
      if (handle != null && handle != this) {
         ExecutionContext holder = this.contextHolder;
         holder.getClass();
         // Throws if the context has no element for this key.
         holder.get(SqlScriptRunner.KIND_INSTALL).getClass();
         AtomicFutureTask task = (AtomicFutureTask)handle;

         Unsafe unsafe;
         // spin until the task's value is no longer pending
         do {
            unsafe = UnsafeHolder.UNSAFE;
         } while (unsafe.getObjectVolatile(task, AtomicFutureTask.valueOffset) == ApiException.PENDING);

         unsafe.getObjectVolatile(task, AtomicFutureTask.valueOffset);
      }

      // Set on every call, whether or not a wait took place.
      this.parentHandle = ContinuationMarkers.RELEASED;
   }
}
