/*
 * Keeps a TextView's input filters and transformation method in step with an enabled flag. When
 * enabled, it appends its own EmojiInputFilter once and wraps the transformation method in
 * EmojiTransformationMethod. When disabled, it removes every EmojiInputFilter and unwraps that
 * method. setEnabled applies both changes, while onFocusChanged only re-wraps the transformation
 * method when focus is gained.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends DataUtils {
    public final TextView textView;
    public boolean enabled;
    /**
     * Compared by identity in applyFilters to tell whether this helper's filter is already
     * installed.
     */
    public final EmojiInputFilter emojiFilter;

    public EmojiTextViewHelper(final TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] applyFilters(final InputFilter[] array) {
        if (!this.enabled) {
            // Records the index of every EmojiInputFilter, including instances from elsewhere, so
            // all of them are removed.
            final SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < ((Object[])array).length; ++i) {
                final InputFilter inputFilter = array[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i, (Object)inputFilter);
                }
            }
            // With nothing to remove, the same array is returned and no new one is allocated.
            if (sparseArray.size() == 0) {
                return array;
            }
            final int length = ((Object[])array).length;
            // For example, filters [A, E1, B, E2] give keys 1 and 3, an array of length 2, and the
            // result [A, B] with order kept.
            final InputFilter[] array2 = new InputFilter[((Object[])array).length - sparseArray.size()];
            int n = 0;
            for (int j = 0; j < length; ++j) {
                if (sparseArray.indexOfKey(j) < 0) {
                    array2[n] = array[j];
                    ++n;
                }
            }
            return array2;
        }
        for (int length2 = ((Object[])array).length, k = 0; k < length2; ++k) {
            // Only this helper's own filter counts as present, so another EmojiInputFilter
            // instance does not stop the append.
            if (array[k] == this.emojiFilter) {
                return array;
            }
        }
        final int length3 = ((Object[])array).length;
        // The filter is appended after the existing ones, e.g. [A, B] becomes [A, B, emojiFilter].
        final InputFilter[] array3 = new InputFilter[((Object[])array).length + 1];
        System.arraycopy(array, 0, array3, 0, length3);
        array3[length3] = this.emojiFilter;
        return array3;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final TransformationMethod wrapTransformation(final TransformationMethod to) {
        if (this.enabled) {
            if (to instanceof EmojiTransformationMethod) {
                return to;
            }
            // Password transformations are never wrapped.
            if (to instanceof PasswordTransformationMethod) {
                return to;
            }
            return (TransformationMethod)new EmojiTransformationMethod(to);
        }
        else {
            if (to instanceof EmojiTransformationMethod) {
                // Only one level of wrapping is removed.
                return (TransformationMethod)((EmojiTransformationMethod)to).transformationMethod;
            }
            return to;
        }
    }

    @Override
    public final void onFocusChanged(final boolean b) {
        // Losing focus changes nothing.
        if (b) {
            this.textView.setTransformationMethod(this.wrapTransformation(this.textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        final TextView textView = this.textView;
        textView.setTransformationMethod(this.wrapTransformation(textView.getTransformationMethod()));
        final TextView textView2 = this.textView;
        textView2.setFilters(this.applyFilters(textView2.getFilters()));
    }
}
