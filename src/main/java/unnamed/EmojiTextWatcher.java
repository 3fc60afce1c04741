/*
 * Text watcher that keeps emoji spans current in an EditText as characters are added. When the
 * manager's mode is 1, onTextChanged replaces emojis in the changed range; in modes 0 and 3 it
 * hands a single, lazily created WeakEditTextTask to the manager instead. processEditable redoes
 * the whole text and then restores the selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {

   public WeakEditTextTask spanWatcher;
   public final EditText editText;
   /**
    * When false, onTextChanged does nothing; it starts as true.
    */
   public boolean enabled;

   public EmojiTextWatcher(EditText editText) {
      this.editText = editText;
      this.enabled = true;
   }

   public static void processEditable(EditText editText, int mode) {
      // Only mode 1 with a view attached to a window does anything; other modes leave the text
      // untouched.
      if (mode == 1 && editText != null && editText.isAttachedToWindow()) {
         Editable editable = editText.getEditableText();

         // The selection is read before replacement and restored afterward. Example: start 4 with
         // end -1 restores a cursor at 4.
         int selectionStart = Selection.getSelectionStart(editable);
         int selectionEnd = Selection.getSelectionEnd(editable);

         EmojiManager emojiManager = EmojiManager.getInstance();
         // A null editable passes length 0.
         int length = (editable == null) ? 0 : editable.length();
         emojiManager.replaceEmojis(editable, 0, length);
         if (selectionStart >= 0) {
            if (selectionEnd >= 0) {
               Selection.setSelection(editable, selectionStart, selectionEnd);
            } else {
               Selection.setSelection(editable, selectionStart);
            }
         } else if (selectionEnd >= 0) {
            Selection.setSelection(editable, selectionEnd);
         }
      }
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      EditText editText = this.editText;
      // Skipped in the layout editor, when disabled, before the manager exists, for pure deletions
      // (before greater than count) and for text that is not spannable.
      if (!editText.isInEditMode() && this.enabled && EmojiManager.instance != null && before <= count && sequence instanceof Spannable) {
         int mode = EmojiManager.getInstance().getMode();
         if (mode != 0) {
            if (mode == 1) {
               Spannable spannable = (Spannable)sequence;
               // Only the inserted range is scanned. Example: typing 2 characters at offset 10
               // scans 10 to 12.
               EmojiManager.getInstance().replaceEmojis(spannable, start, count + start);
               return;
            }

            if (mode != 3) {
               return;
            }
         }

         EmojiManager emojiManager = EmojiManager.getInstance();
         WeakEditTextTask watcher = this.spanWatcher;
         // Created once and reused, so repeated edits hand the same task to the manager.
         if (watcher == null) {
            watcher = new WeakEditTextTask(editText);
            this.spanWatcher = watcher;
         }

         emojiManager.addWatcher(watcher);
      }
   }
}
