/*
 * Resolution node whose type is 2 for a HorizontalRun and 3 otherwise; resolving it stores the
 * value and notifies each dependent.
 */
package unnamed;

public class DeferredCallbackHolder extends ResolutionNode {
   public int state;

   public DeferredCallbackHolder(GraphNode graphNode) {
      super(graphNode);
      if (graphNode instanceof HorizontalRun) {
         this.type = 2;
      } else {
         this.type = 3;
      }

   }

   @Override
   public final void resolve(int resolvedValue) {
      // Only the first call takes effect, so dependents hear only the first value.
      if (!this.resolved) {
         this.resolved = true;
         this.resolvedValue = resolvedValue;

         for (Object elem : this.dependents) {
            // Each dependent must be a DeferredCallback, or the cast throws ClassCastException.
            DeferredCallback callback = (DeferredCallback) elem;
            callback.onDependencyResolved(callback);
         }

      }
   }
}
