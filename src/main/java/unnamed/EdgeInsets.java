/*
 * Immutable left, top, right and bottom values that convert to and from the platform Insets. The
 * factories fromInsets, max and min all go through of, so an all-zero result from them is the
 * shared ZERO instance. max and min combine two instances side by side. Equality and hashing
 * compare the four values, so a shared instance and a fresh one with equal sides behave the same.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
   public static final EdgeInsets ZERO;
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   static {
      ZERO = new EdgeInsets(0, 0, 0, 0);
   }

   public EdgeInsets(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   /**
    * Each side is taken separately: max of (1,5,0,0) and (3,2,0,0) gives (3,5,0,0).
    */
   public static EdgeInsets max(EdgeInsets a, EdgeInsets b) {
      return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
   }

   /**
    * Keeps the smaller value of each side, so (1,0,0,0) and (0,1,0,0) give (0,0,0,0), which is
    * returned as ZERO.
    */
   public static EdgeInsets min(EdgeInsets a, EdgeInsets b) {
      return of(Math.min(a.left, b.left), Math.min(a.top, b.top), Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
   }

   // All-zero insets reuse the shared ZERO instance
   public static EdgeInsets of(int left, int top, int right, int bottom) {
      return left == 0 && top == 0 && right == 0 && bottom == 0 ? ZERO : new EdgeInsets(left, top, right, bottom);
   }

   public static EdgeInsets fromInsets(Insets insets) {
      return of(insets.left, insets.top, insets.right, insets.bottom);
   }

   public final Insets toInsets() {
      return Insets.of(this.left, this.top, this.right, this.bottom);
   }

   @Override
   public final boolean equals(Object o) {
      // Identity is checked first, then the exact class, so any other type, including platform
      // Insets, is unequal. Only after that are the four sides compared.
      if (this == o) {
         return true;
      } else if (o != null && EdgeInsets.class == o.getClass()) {
         EdgeInsets insets = (EdgeInsets)o;
         if (this.bottom != insets.bottom) {
            return false;
         } else if (this.left != insets.left) {
            return false;
         } else if (this.right != insets.right) {
            return false;
         } else {
            return this.top == insets.top;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Side order matters: (1,2,3,4) hashes to ((1*31+2)*31+3)*31+4 = 31810. Large sides simply
      // wrap on int overflow.
      return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
   }

   @Override
   public final String toString() {
      return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
   }
}
