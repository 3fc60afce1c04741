/*
 * Coroutine step machine. The first resume runs block through the runner with this object as
 * continuation, and the second returns the resumed value. Any later resume calls the failure path
 * reporting completion.
 */
package unnamed;

public final class SuspendResumer extends CoroutineBase {
    public final SuspendRunner dispatcher;
    public final SuspendBlock block;
    public byte state;

    public SuspendResumer(SuspendBlock suspendBlock, SuspendRunner suspendRunner, SuspendBlock block) {
        super(suspendBlock);
        dispatcher = suspendRunner;
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (state) {
            case 0:
                // state advances before the runner is invoked, so the next resume takes the
                // following case even if this call does not return normally.
                state = 1;
                ResourceUtil.throwOnFailure(o);
                SuspendRunner runner = dispatcher;
                GenericTypes.checkCallable(runner);
                // Passes this object so the runner can resume it, which enters the state-1 branch.
                return runner.invoke(block, this);
            case 1:
                state = 2;
                ResourceUtil.throwOnFailure(o);
                return o;
            default:
                JsonErrors.fail("This coroutine had already completed");
        }
        return null;
    }
}
