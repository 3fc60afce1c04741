/*
 * Returns a random boxed int from 65536 through 2147483647, since nextInt(2147418112) gives 0 to
 * 2147418111 before the offset is added.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RandomIntSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Integer.valueOf(ImplHolder.impl.random().nextInt(2147418112) + 65536);
    }
}
