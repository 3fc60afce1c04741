/*
 * Static helpers that copy object and int arrays, checking each array for null with getClass()
 * before copying; copyOfRangeChecked also rejects an end index past the source length.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayOpsKt extends AbstractBase {
   public static Object[] copyOfRangeChecked(Object[] source, int fromIndex, int toIndex) {
      source.getClass();
      int length = source.length;
      // Arrays.copyOfRange would pad with nulls here, so a 3-element source with toIndex 5 throws
      // instead of returning a 5-element copy.
      if(toIndex > length) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + length + ").");
      }
      Object[] copy = Arrays.copyOfRange(source, fromIndex, toIndex);
      copy.getClass();
      return copy;
   }

   public static void copyObjects(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
      source.getClass();
      destination.getClass();
      // Copies endIndex - startIndex elements, e.g. start 2 and end 5 copy three elements into
      // destination from destinationOffset.
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   public static void copyObjectsDefault(Object[] source, Object[] destination, int startIndex, int endIndex, int defaultMask) {
      // bit 4 of the mask means the start index was not given
      copyObjects(source, destination, 0, (defaultMask & 4) != 0 ? 0 : startIndex, endIndex);
   }

   public static void copyInts(int destinationOffset, int[] source, int startIndex, int[] destination, int endIndex) {
      source.getClass();
      destination.getClass();
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }
}
