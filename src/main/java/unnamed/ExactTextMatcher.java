/*
 * Text matcher that compares a span of a character sequence with a fixed string. Resolving yields
 * the matcher itself, while fail throws AppRuntimeException with the text.
 */
package unnamed;

import android.text.TextUtils;

public final class ExactTextMatcher implements Resolvable, TextMatchable {
    public final byte kind;
    public final String text;

    public ExactTextMatcher(String text, byte kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object resolve() {
        return this;
    }

    @Override
    public final Object fail() {
        throw new AppRuntimeException(text);
    }

    @Override
    public final boolean matches(CharSequence sequence, int start, int end, MatchState state) {
        if (TextUtils.equals(sequence.subSequence(start, end), text)) {
            // Keeps the low two bits, clears the rest and sets bit 2. For example, flags 11
            // becomes 11 & 3 | 4 = 7. A match returns false, and a mismatch returns true without
            // touching state.
            state.flags = state.flags & 3 | 4;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Only kind 2 gets the bracketed form "<text>". Every other kind falls back to
            // Object's default string.
            case 2:
                return "<" + text + ">";
            default:
                return super.toString();
        }
    }
}
