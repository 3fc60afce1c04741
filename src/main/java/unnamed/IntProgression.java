/*
 * Models an arithmetic progression of ints from first to last by a non-zero step, iterated through
 * IntRangeIterator. The constructor rejects a zero step and Integer.MIN_VALUE. It then pulls the
 * given end inward onto the last value actually reached from start, so in a non-empty progression
 * last is itself a member. Emptiness and equality use the adjusted bounds and step, while the hash
 * uses only first and last.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable, IteratorMarker {
   public final int first;
   public final int last;
   public final int step;

   static {
      new IntProgression(1, 0, 1);
   }

   /**
    * Start is kept as given; only the end may be moved, and only when it lies beyond start in the
    * step's direction.
    */
   public IntProgression(int start, int endInclusive, int step) {
      if (step == 0) {
         Preconditions.fail("Step must be non-zero.");
         throw null;
      }
      if (step == Integer.MIN_VALUE) {
         Preconditions.fail("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
         throw null;
      }
      this.first = start;
      // moves the end onto the last value reachable from start
      if (step > 0) {
         if (start < endInclusive) {
            // With start 1, end 10 and step 3, both remainders are 1, so diff is 0 and last stays
            // 10 (1, 4, 7, 10). With end 9, diff is (0 - 1) % 3 = -1, corrected to 2, so last
            // becomes 7.
            int endMod = endInclusive % step;
            // Java's % keeps the sign of the dividend, so negative remainders are shifted into the
            // range 0 to step - 1.
            int endRem = endMod < 0 ? endMod + step : endMod;
            int startMod = start % step;
            int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
            endInclusive -= diff < 0 ? diff + step : diff;
         }
      } else {
         if (step >= 0) {
            Preconditions.fail("Step is zero.");
            throw null;
         }
         // With start 10, end 1 and step -4: absStep is 4, 10 % 4 is 2, 1 % 4 is 1, so diff is 1
         // and last becomes 2 (10, 6, 2).
         if (start > endInclusive) {
            int absStep = -step;
            int startMod = start % absStep;
            int startRem = startMod < 0 ? startMod + absStep : startMod;
            int endMod = endInclusive % absStep;
            int diff = (startRem - (endMod < 0 ? endMod + absStep : endMod)) % absStep;
            endInclusive += diff < 0 ? diff + absStep : diff;
         }
      }

      this.last = endInclusive;
      this.step = step;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof IntProgression) {
         // Any two empty progressions are equal. Otherwise first, last and step are compared.
         if (!this.isEmpty() || !((IntProgression) other).isEmpty()) {
            IntProgression progression = (IntProgression) other;
            if (this.first != progression.first || this.last != progression.last || this.step != progression.step) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // All empty progressions share the hash -1, which agrees with equals treating them as equal.
      if (this.isEmpty()) {
         return -1;
      }
      return this.first * 31 + this.last;
   }

   public final boolean isEmpty() {
      // A positive step is empty when first is past last, a negative one when first is below last;
      // 5..1 with step 1 is empty.
      return this.step > 0 ? this.first > this.last : this.first < this.last;
   }

   @Override
   public final Iterator iterator() {
      return new IntRangeIterator(this.first, this.last, this.step);
   }

   @Override
   public final String toString() {
      // Only the bounds are printed; the step is left out, so 1..7 with step 3 prints as "1..7".
      return this.first + ".." + this.last;
   }
}
