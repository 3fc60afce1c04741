/*
 * Supplies side-dependent geometry to a SideSheetBehavior. Variant 0 uses left edges and the left
 * margin, and any other variant mirrors them on the right. Each method reads the behavior's fields
 * again on every call, so results follow that object's current state. The derived methods build on
 * each other: the right-side getSettlingOffset, shouldHide and getHideFraction all use
 * getMaxOffset and getMinOffset, so changing one offset formula changes them too.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends BaseFontRequest {
   public final byte variant;
   public final SideSheetBehavior sheet;

   public SideSheetCallback(SideSheetBehavior sheet, byte variant) {
      super(0);
      this.variant = variant;
      this.sheet = sheet;
   }

   @Override
   public final void applyMargins(ViewGroup.MarginLayoutParams params, int position, int margin) {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            // Variant 0 sets the left margin to the given margin, while the other side sets the
            // right margin to sheet.m minus position. Both leave the params untouched when
            // position exceeds sheet.m.
            if (position <= sheet.m) {
               params.leftMargin = margin;
            }
            break;
         default:
            int edge = sheet.m;
            if (position <= edge) {
               params.rightMargin = edge - position;
            }
      }

   }

   @Override
   public final int getMaxOffset() {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            // Clamped at 0, so neither side reports a negative maximum.
            return Math.max(0, sheet.n_2 + sheet.o);
         default:
            return Math.max(0, sheet.m - sheet.l - sheet.o);
      }
   }

   @Override
   public final int getMinOffset() {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            // Variant 0's minimum is -(sheet.l + sheet.o); for example, l=300 and o=0 give -300.
            return -sheet.l - sheet.o;
         default:
            return sheet.m;
      }
   }

   @Override
   public final int getExpandedOffset() {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            return sheet.o;
         default:
            return sheet.m;
      }
   }

   @Override
   public final int getSettlingOffset() {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            return -sheet.l;
         default:
            return this.getMaxOffset();
      }
   }

   @Override
   public final int getViewOffset(View view) {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            return view.getRight() + sheet.o;
         default:
            return view.getLeft() - sheet.o;
      }
   }

   @Override
   public final int getParentEdge(CoordinatorLayout parent) {
      switch (this.variant) {
         case 0:
            return parent.getLeft();
         default:
            return parent.getRight();
      }
   }

   @Override
   public final int getDirection() {
      switch (this.variant) {
         case 0:
            return 1;
         default:
            return 0;
      }
   }

   @Override
   public final boolean isFlingToHide(float velocity) {
      switch (this.variant) {
         case 0:
            // Variant 0 returns true only for positive velocity and the other side only for
            // negative; zero gives false for both.
            return velocity > 0.0F;
         default:
            return velocity < 0.0F;
      }
   }

   @Override
   public final boolean shouldHide(View view) {
      switch (this.variant) {
         case 0:
            // Variant 0 compares the right edge with half of the offset range. The other side
            // compares the left edge with the midpoint of sheet.m and getMaxOffset.
            return view.getRight() < (this.getMaxOffset() - this.getMinOffset()) / 2;
         default:
            return view.getLeft() > (this.sheet.m + this.getMaxOffset()) / 2;
      }
   }

   @Override
   public final boolean isFlinging(float velocityX, float velocityY) {
      switch (this.variant) {
         case 0:
            // Both variants use the same test: horizontal speed must exceed both vertical speed
            // and 500.
            return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500.0F;
         default:
            return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500.0F;
      }
   }

   @Override
   public final int getMargin(ViewGroup.MarginLayoutParams params) {
      switch (this.variant) {
         case 0:
            return params.leftMargin;
         default:
            return params.rightMargin;
      }
   }

   @Override
   public final float getHideFraction(int position) {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         // Variant 0 with l=300, o=0 and n_2=0 gives the range -300 to 0, so position -150 maps to
         // 0.5. The other side with m=1000 and a maximum of 700 maps position 850 to
         // (1000-850)/300 = 0.5.
         case 0:
            float minOffset = (float)this.getMinOffset();
            return ((float)position - minOffset) / ((float)this.getMaxOffset() - minOffset);
         default:
            float distance = (float)sheet.m - (float)position;
            return distance / ((float)sheet.m - (float)this.getMaxOffset());
      }
   }

   @Override
   public final boolean shouldSettle(View view, float velocity) {
      byte variant = this.variant;
      SideSheetBehavior sheet = this.sheet;
      switch (variant) {
         case 0:
            // The view edge plus velocity times sheet.k is compared in absolute value with 0.5.
            return Math.abs((float)view.getLeft() + sheet.k * velocity) > 0.5F;
         default:
            return Math.abs(velocity * sheet.k + (float)view.getRight()) > 0.5F;
      }
   }
}
