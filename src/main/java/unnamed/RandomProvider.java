/*
 * Hands out a Random per thread, taken from its RandomThreadLocal holder.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends ImplStrategy {

    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public final Random getImpl() {
        return (Random) this.randomHolder.get();
    }
}
