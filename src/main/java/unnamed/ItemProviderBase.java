package unnamed;

import android.graphics.Typeface;

import java.util.Collection;

/** A loaded font with its metadata, and the listener registration the main screen uses. */
public class ItemProviderBase {
    public final Typeface typeface;
    public final Object metadata;

    public ItemProviderBase(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    public static void register(Collection listeners, Object listener) {
        listeners.add(listener);
    }
}
