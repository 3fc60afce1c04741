/*
 * String helpers: trimming a dotted name to its last segment, and substring search that works on
 * any CharSequence, with containsString searching from index 0.
 */
package unnamed;

public abstract class StringUtils extends hn0 {
  /**
   * Keeps the text after the last dot: "a.b.Cart" gives "Cart", a name without a dot comes back
   * unchanged, and "a.b." gives an empty string.
   */
  public static String getSimpleClassName(String paramString) {
    int i = paramString.lastIndexOf('.', paramString.length() - 1);
    if (i == -1)
      return paramString; 
    return paramString.substring(i + 1, paramString.length());
  }
  
  public static boolean containsString(String paramString1, String paramString2) {
    return (indexOfString(paramString1, paramString2, 0) >= 0); 
  }
  
  // Strings use String.indexOf; other sequences are compared char by char.
  public static final int indexOfString(CharSequence paramCharSequence, String paramString, int paramInt) {
    // For non-String sequences the start is clamped to 0, and every candidate position up to the
    // range's last value is tried; a candidate where the pattern would run past the end fails the
    // bounds check. Example: searching "ab" from 1 in a builder holding "abcab" tries 1 and 2,
    // then returns 3. An empty pattern matches at once at the clamped start, and a start past the
    // end gives -1.
    if (!(paramCharSequence instanceof String)) {
      int length = paramCharSequence.length();
      int start = paramInt < 0 ? 0 : paramInt;
      int seqLength = paramCharSequence.length();
      NumberProgression intRange = new NumberProgression(start, (length > seqLength) ? seqLength : length, 1);
      boolean isString = paramCharSequence instanceof String;
      int last = intRange.last;
      if (isString && paramString instanceof String) {
        if (start <= last) {
          for (; !paramString.regionMatches(0, (String) paramCharSequence, start, paramString.length()); start++) {
            if (start == last)
              return -1;
          }
          return start;
        }
      } else if (start <= last) {
        while (true) {
          int len = paramString.length();
          matching: {
            if (start >= 0 && paramString.length() - len >= 0 && start <= paramCharSequence.length() - len) {
              for (int k = 0; k < len; k++) {
                if (paramString.charAt(k) != paramCharSequence.charAt(start + k))
                  break matching;
              }
              return start;
            }
          }
          if (start == last)
            break;
          start++;
        }
      }
      return -1;
    }
    return ((String) paramCharSequence).indexOf(paramString, paramInt);
  }
}
