/*
 * Creates Handlers whose messages are asynchronous, so looper sync barriers do not hold them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {

    public static Handler createHandler(final Looper looper) {
        return Handler.createAsync(looper);
    }
}
