/*
 * Tells whether a character sequence is an Android PrecomputedText instance.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextMatcher extends DecorViewWrapper {

    @Override
    public final boolean isPrecomputed(final CharSequence t) {
      return t instanceof PrecomputedText;
    }
}
