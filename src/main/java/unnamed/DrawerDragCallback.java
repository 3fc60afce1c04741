/*
 * Drag callback that lets a DrawerLayout drawer be captured from one screen edge, clamps it
 * horizontally, turns its position into an open fraction, settles it open or closed on release and
 * reports open and close changes. The ViewDragHelper driving it is assigned to dragHelper after
 * construction and must be set before edge touches, releases or state changes arrive. Gravity 3 is
 * the left side and 5 the right. The edge given to the constructor decides which drawer
 * tryCaptureView accepts and which opposite drawer is closed on capture.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import androidx.customview.widget.ViewDragHelper;

public final class DrawerDragCallback extends StreamUtils {
   /**
    * Posted to the layout by schedulePeek with a 160 ms delay.
    */
   public final PeekRunnable peekRunnable;
   public ViewDragHelper dragHelper;
   public final DrawerLayout drawerLayout;
   /**
    * Narrowed to a byte; compared with 3 in onViewCaptured and passed to the gravity check in
    * tryCaptureView.
    */
   public final byte edgeGravity;

   public DrawerDragCallback(DrawerLayout drawerLayout, int edgeGravity) {
      this.drawerLayout = drawerLayout;
      this.peekRunnable = new PeekRunnable(this, (byte)4);
      this.edgeGravity = (byte)edgeGravity;
   }

   @Override
   public final int clampViewHorizontal(View nearestFrame, int yHits) {
      DrawerLayout drawerLayout = this.drawerLayout;
      if (drawerLayout.checkDrawerViewAbsoluteGravity(nearestFrame, 3)) {
         // Left drawer: its left edge stays between -width (hidden) and 0 (fully open). Example:
         // width 300, proposed -450 gives -300 and proposed 40 gives 0.
         return Math.max(-nearestFrame.getWidth(), Math.min(yHits, 0));
      } else {
         int width = drawerLayout.getWidth();
         // Right drawer: its left edge stays between parentWidth - width and parentWidth. Example:
         // parent 1080 and drawer 300 turn a proposed 700 into 780.
         return Math.max(width - nearestFrame.getWidth(), Math.min(yHits, width));
      }
   }

   @Override
   public final int getViewHorizontalDragRange(View frame) {
      // Drawers report their width as drag range and other children report 0.
      return DrawerLayout.isDrawerView(frame) ? frame.getWidth() : 0;
   }

   @Override
   public final void onEdgeTouched(int yHits, int pointerId) {
      DrawerLayout drawerLayout = this.drawerLayout;
      View drawer;
      // Edge flag bit 1 selects the left drawer; any other edge selects the right one.
      if ((yHits & 1) == 1) {
         drawer = drawerLayout.findDrawerWithGravity(3);
      } else {
         drawer = drawerLayout.findDrawerWithGravity(5);
      }

      // Lock mode 0 is unlocked, so locked drawers are never captured from an edge.
      if (drawer != null && drawerLayout.getDrawerLockMode(drawer) == 0) {
         this.dragHelper.captureChildView(drawer, pointerId);
      }
   }

   @Override
   public final void schedulePeek() {
      PeekRunnable peekRunnable = this.peekRunnable;
      this.drawerLayout.postDelayed(peekRunnable, 160L);
   }

   @Override
   public final void onViewCaptured(View capturedChild, int activePointerId) {
      DrawerLayoutParams params = (DrawerLayoutParams)capturedChild.getLayoutParams();
      // Capture ends any peek and closes the drawer on the opposite side, so only one drawer moves
      // at a time.
      params.isPeeking = false;
      int otherGravity;
      if (this.edgeGravity == 3) {
         otherGravity = 5;
      } else {
         otherGravity = 3;
      }

      DrawerLayout drawerLayout = this.drawerLayout;
      View otherDrawer = drawerLayout.findDrawerWithGravity(otherGravity);
      if (otherDrawer != null) {
         drawerLayout.closeDrawer(otherDrawer);
      }
   }

   @Override
   public final void onViewDragStateChanged(int state) {
      View capturedView = this.dragHelper.mCapturedView;
      DrawerLayout drawerLayout = this.drawerLayout;
      byte leftState = drawerLayout.mLeftDragger.mDragState;
      byte rightState = drawerLayout.mRightDragger.mDragState;
      int drawerState;
      // The combined state is 1 (dragging) if either helper drags, else 2 (settling) if either
      // settles, else 0 (idle). Example: left idle and right settling gives 2.
      if (leftState != 1 && rightState != 1) {
         if (leftState != 2 && rightState != 2) {
            drawerState = 0;
         } else {
            drawerState = 2;
         }
      } else {
         drawerState = 1;
      }

      // Open and closed transitions are handled only once the drag is idle and a view is captured.
      if (capturedView != null && state == 0) {
         float onScreen = ((DrawerLayoutParams)capturedView.getLayoutParams()).onScreen;
         // Fully hidden while the open bit is set: clear the bit, reset each toggle's arrow to 0
         // with the close string, and update accessibility.
         if (onScreen == 0.0F) {
            DrawerLayoutParams params = (DrawerLayoutParams)capturedView.getLayoutParams();
            if ((params.openState & 1) == 1) {
               params.openState = 0;
               ArrayList listeners = drawerLayout.mListeners;
               if (listeners != null) {
                  // Listeners are walked from last to first, and each one must be a
                  // DrawerNavToggle.
                  for(int i = listeners.size() - 1; i >= 0; --i) {
                     DrawerNavToggle toggle = (DrawerNavToggle)drawerLayout.mListeners.get(i);
                     toggle.setArrowProgress(0.0F);
                     toggle.actionBarBridge.setTitle(R.string.drawer_close);
                     toggle.activity.invalidateOptionsMenu();
                  }
               }

               drawerLayout.updateChildrenImportantForAccessibility(capturedView, false);
               drawerLayout.updateChildAccessibilityAction(capturedView);
               // Event 32 is TYPE_WINDOW_STATE_CHANGED; it is sent from the root view on close and
               // from the layout itself on open.
               if (drawerLayout.hasWindowFocus()) {
                  View rootView = drawerLayout.getRootView();
                  if (rootView != null) {
                     rootView.sendAccessibilityEvent(32);
                  }
               }
            }
         } else if (onScreen == 1.0F) {
            DrawerLayoutParams params = (DrawerLayoutParams)capturedView.getLayoutParams();
            if ((params.openState & 1) == 0) {
               params.openState = 1;
               ArrayList listeners = drawerLayout.mListeners;
               if (listeners != null) {
                  for(int i = listeners.size() - 1; i >= 0; --i) {
                     DrawerNavToggle toggle = (DrawerNavToggle)drawerLayout.mListeners.get(i);
                     toggle.setArrowProgress(1.0F);
                     toggle.actionBarBridge.setTitle(R.string.drawer_open);
                     toggle.activity.invalidateOptionsMenu();
                  }
               }

               drawerLayout.updateChildrenImportantForAccessibility(capturedView, true);
               drawerLayout.updateChildAccessibilityAction(capturedView);
               if (drawerLayout.hasWindowFocus()) {
                  drawerLayout.sendAccessibilityEvent(32);
               }
            }
         }
      }

      // The stored state changes only when the combined helper state differs from it.
      if (drawerState != drawerLayout.mDrawerState) {
         drawerLayout.mDrawerState = (byte)drawerState;
         ArrayList listeners = drawerLayout.mListeners;
         if (listeners != null) {
            for(int i = listeners.size() - 1; i >= 0; --i) {
               ((DrawerNavToggle)drawerLayout.mListeners.get(i)).getClass();
            }
         }

      }
   }

   @Override
   public final void onViewPositionChanged(View changedView, int left, int top) {
      int width = changedView.getWidth();
      DrawerLayout drawerLayout = this.drawerLayout;
      // The offset is the visible fraction of the drawer. Example: a left drawer of width 300 at
      // left -120 gives 180/300 = 0.6, and a right drawer in a 1080 parent at left 900 also gives
      // 0.6.
      float offset = (drawerLayout.checkDrawerViewAbsoluteGravity(changedView, 3) ? (float)(left + width) : drawerLayout.getWidth() - left) / width;
      drawerLayout.setDrawerViewOffset(changedView, offset);
      // 4 is INVISIBLE once the drawer is fully hidden, and 0 is VISIBLE otherwise.
      changedView.setVisibility(offset == 0.0F ? 4 : 0);
      drawerLayout.invalidate();
   }

   @Override
   public final void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
      float onScreen = ((DrawerLayoutParams)releasedChild.getLayoutParams()).onScreen;
      int width = releasedChild.getWidth();
      DrawerLayout drawerLayout = this.drawerLayout;
      int left;
      if (drawerLayout.checkDrawerViewAbsoluteGravity(releasedChild, 3)) {
         // A left drawer opens to 0 on a rightward fling, or with zero velocity when more than
         // half is shown; otherwise it closes to -width.
         left = !(xVelocity > 0.0F) && (xVelocity != 0.0F || !(onScreen > 0.5F)) ? -width : 0;
      } else {
         int layoutWidth = drawerLayout.getWidth();
         // A right drawer mirrors this: a leftward fling or more than half shown opens it to
         // parentWidth - width, and otherwise it closes to parentWidth.
         left = xVelocity < 0.0F || xVelocity == 0.0F && onScreen > 0.5F ? layoutWidth - width : layoutWidth;
      }

      // The current top is kept, so only the horizontal position animates.
      this.dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
      drawerLayout.invalidate();
   }

   @Override
   public final boolean tryCaptureView(View child, int pointerId) {
      if (DrawerLayout.isDrawerView(child)) {
         byte edgeGravity = this.edgeGravity;
         DrawerLayout drawerLayout = this.drawerLayout;
         // Capture needs a drawer on this callback's edge that is also unlocked.
         if (drawerLayout.checkDrawerViewAbsoluteGravity(child, edgeGravity) && drawerLayout.getDrawerLockMode(child) == 0) {
            return true;
         }
      }
      return false;
   }
}
