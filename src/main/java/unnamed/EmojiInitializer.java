/*
 * Loads emoji metadata off the main thread. Each load call creates its own single-worker executor
 * and hands it, with the EmojiCompat callback, to an EmojiInitTask that runs on it.
 */
package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer
        implements EmojiCompat.MetadataRepoLoader {

    public static final EmojiInitializer instance =
            new EmojiInitializer();
    public Context context;

    @Override
    public void load(final EmojiCompat.MetadataRepoLoaderCallback emojiCompat) {
        final String name = "EmojiCompatInitializer";
        final NamedThreadFactory namedThreadFactory =
                new NamedThreadFactory(name);
        final LinkedBlockingDeque<Runnable> blockingQueue =
                new LinkedBlockingDeque<>();
        final TimeUnit seconds = TimeUnit.SECONDS;
        // With zero core threads and at most one worker, the first task still starts a thread.
        // That thread ends after 15 idle seconds, so the pool does not keep a thread alive.
        final ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(0, 1, 15L, seconds, blockingQueue, namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        final ThreadPoolExecutor threadPoolExecutor2 = threadPoolExecutor;
        // The task receives the executor as well as the callback.
        threadPoolExecutor2.execute(
                (Runnable) new EmojiInitTask(this, emojiCompat, threadPoolExecutor2, (byte) 1));
    }
}
