/*
 * Runnable with two jobs chosen by kind. Kind 0 fills paperGroup on ActivityKonfigDrukarkaMobilna
 * with radio buttons from parallel label and tag arrays. It checks each button whose tag matches
 * the stored setting, then attaches a change listener. Any other kind builds the default
 * font-request emoji config, hands it the executor and starts loading metadata. Any failure goes
 * to the callback and shuts the executor down.
 */
package unnamed;

import android.widget.RadioButton;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKonfigDrukarkaMobilna;

public final class EmojiInitTask implements Runnable {
    public final byte kind;
    /**
     * For kind 0, a String[] of button texts; otherwise the metadata loader callback.
     */
    public final Object labels;
    /**
     * For kind 0, a String[] of tags paired by index with labels and at least as long; otherwise
     * the ThreadPoolExecutor.
     */
    public final Object tags;
    public final Object target;

    public EmojiInitTask(Object obj, Object obj2, Object obj3, byte b) {
        kind = b;
        target = obj;
        labels = obj2;
        tags = obj3;
    }

    @Override
    public final void run() {
        int i = 0;
        switch (kind) {
            case 0:
                ActivityKonfigDrukarkaMobilna activity = (ActivityKonfigDrukarkaMobilna) target;
                String[] labels = (String[]) this.labels;
                String[] tags = (String[]) this.tags;
                // Stored setting, empty by default, read under the key held in the string
                // resource. It is compared to each tag ignoring case.
                String stringByKey = AplikacjaIMag.instance.getStringByKey(activity.getResources().getString(R.string.param_rozmiarPapieruKodPosTdp), "");
                int length = labels.length;
                int i3 = 0;
                int i4 = 1;
                while (i3 < length) {
                    String str = labels[i3];
                    // i advances in step with i3, so tags[i] pairs with labels[i3]. A shorter tags
                    // array throws ArrayIndexOutOfBoundsException.
                    String str2 = tags[i];
                    RadioButton radioButton = new RadioButton(activity);
                    // Ids run upward from 201: the first button gets 201 and the third 203.
                    radioButton.setId(i4 + 200);
                    radioButton.setText(str);
                    radioButton.setTag(str2);
                    if (stringByKey.equalsIgnoreCase(str2)) {
                        radioButton.setChecked(true);
                    }
                    activity.paperGroup.addView(radioButton);
                    i3++;
                    i++;
                    i4++;
                }
                // The listener is attached after the loop, so the initial setChecked calls cannot
                // reach it.
                activity.paperGroup.setOnCheckedChangeListener(new RadioCheckListener(activity, (byte) 1));
                return;
            default:
                EmojiInitializer emojiInitializer = (EmojiInitializer) this.target;
                EmojiCompat.MetadataRepoLoaderCallback animatorUtil = (EmojiCompat.MetadataRepoLoaderCallback) this.labels;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.tags;
                try {
                    // A null config is turned into a thrown exception, so a missing font provider
                    // goes through the same catch as other errors.
                    FontRequestEmojiCompatConfig result = DefaultEmojiCompatConfig.create(emojiInitializer.context);
                    if (result != null) {
                        // The executor is handed to the provider (under its lock) before loading
                        // starts.
                        result.setLoadingExecutor(threadPoolExecutor);
                        // The config's loader is protected in the library.
                        Method loader = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
                        loader.setAccessible(true);
                        ((EmojiCompat.MetadataRepoLoader) loader.invoke(result)).load(new LoaderShutdownCallback(animatorUtil, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    animatorUtil.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
