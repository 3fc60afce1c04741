/*
 * Serializable value of four strings whose toString shows text when present, or otherwise title
 * plus an optional suffix built from code.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public final class DisplayLabel implements Serializable {
   public final String key;
   public final String code;
   public final String title;
   public final String text;

   public DisplayLabel(String key, String code, String title, String text) {
      this.key = key;
      this.code = code;
      this.title = title;
      this.text = text;
   }

   @Override
   public final String toString() {
      // TextUtils.isEmpty treats null as empty, so a null text also falls back to title; a null
      // title is appended as the word null.
      if (TextUtils.isEmpty(this.text)) {
         StringBuilder stringBuilder = new StringBuilder()
            .append(this.title);
         String suffix;
         // An empty or null code adds no suffix at all.
         if (TextUtils.isEmpty(this.code)) {
            suffix = "";
         } else {
            suffix = Strings.format(" [", this.code, "]");
         }

         return stringBuilder.append(suffix).toString();
      } else {
         return this.text;
      }
   }
}
