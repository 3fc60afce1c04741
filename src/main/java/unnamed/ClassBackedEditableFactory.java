/*
 * Editable factory that, once editableClass is set, wraps each new text in a ClassBackedEditable
 * built from that class and otherwise uses the platform default.
 */
package unnamed;

import android.text.Editable;

public final class ClassBackedEditableFactory extends Editable.Factory {
    public static volatile ClassBackedEditableFactory instance;
    public static final Object lock = new Object();

    public static Class editableClass;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The static is read once, so the null check and the constructor use the same class.
        Class editableClass2 = editableClass;
        return editableClass2 != null ? new ClassBackedEditable(editableClass2, charSequence) : super.newEditable(charSequence);
    }
}
