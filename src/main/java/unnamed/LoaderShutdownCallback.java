/*
 * Forwards whichever outcome the emoji metadata load reports to the wrapped callback, then shuts
 * the loading executor down. The finally blocks make the shutdown happen even when the wrapped
 * callback throws, so the executor is never left running after a load ends.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the emoji font load result on and then shuts the loading executor down. */
public final class LoaderShutdownCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderShutdownCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onLoaded(MetadataRepo metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            // shutdown() stops new submissions but lets already queued tasks finish.
            executor.shutdown();
        }
    }

    @Override
    public final void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
