/*
 * Applies item update operations to a RecyclerView's child views and cached holders, and starts
 * item animations. dispatchUpdate routes an operation by its type code. The offset methods walk
 * both the unfiltered children of rv.i and the cached holders in rv.f, change their positions or
 * flags, then mark state on rv. The animate methods queue holders on the ListItemAnimator in rv.P
 * and call rv.V when something is queued. All state lives in the wrapped RecyclerView; this class
 * holds none of its own.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerUpdateHandler {
    public final RecyclerView recyclerView;

    public RecyclerUpdateHandler(RecyclerView rv) {
        this.recyclerView = rv;
    }

    public final void dispatchUpdate(TextEdit up) {
        byte b = up.type;
        RecyclerView rv = this.recyclerView;
        // Types 1, 2, 4 and 8 each forward from and to to a different method of rv.q. Any other
        // type is ignored.
        switch (b) {
            case 1:
                rv.q.Y(up.from, up.to);
                return;
            case 2:
                rv.q.b0(up.from, up.to);
                return;
            case 4:
                rv.q.c0(up.from, up.to);
                return;
            case 8:
                rv.q.a0(up.from, up.to);
                return;
            default:
                return;
        }
    }

    /**
     * Returns a holder at targetPos only when its view is not hidden; otherwise returns null.
     */
    public final RecyclerView.ViewHolder findHiddenViewHolder(int targetPos) {
        RecyclerView rv = this.recyclerView;
        int childCount = rv.i.getUnfilteredChildCount();
        RecyclerView.ViewHolder viewHolder = null;
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.K(rv.i.getUnfilteredChildAt(i));
            // Removed holders are skipped. Among matches the loop keeps the latest one, but stops
            // at the first whose view is not in hiddenViews.
            if (holder != null && !holder.isRemoved() && holder.position == targetPos) {
                DayStyle childHelper = rv.i;
                View childView = holder.itemView;
                viewHolder = holder;
                // a holder whose view is not hidden wins immediately
                if (!((ArrayList) childHelper.hiddenViews).contains(childView)) {
                    break;
                }
            }
        }
        if (viewHolder == null) {
            return null;
        }
        DayStyle childHelper = rv.i;
        View childView2 = viewHolder.itemView;
        // If every match was hidden, the kept holder is hidden too, so null is returned. Example:
        // a hidden holder at 4 and no other holder at 4 gives null.
        if (((ArrayList) childHelper.hiddenViews).contains(childView2)) {
            int[] attrs = RecyclerView.B0;
            return null;
        }
        return viewHolder;
    }

    /**
     * Marks holders whose position lies from positionStart up to, but not including, positionStart
     * + itemCount; positions themselves are not shifted. Example: start 3 with count 2 touches
     * positions 3 and 4 only.
     */
    public final void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView rv = this.recyclerView;
        int childCount = rv.i.getUnfilteredChildCount();
        int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            View child = rv.i.getUnfilteredChildAt(i);
            RecyclerView.ViewHolder holder = RecyclerView.K(child);
            // Holders that report shouldIgnore keep their flags.
            if (holder != null && !holder.shouldIgnore()) {
                int p2 = holder.position;
                if (p2 >= positionStart && p2 < positionEnd) {
                    holder.addFlags(2);
                    holder.addFlags(1024);
                    ((RecyclerLayoutParams) child.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        FormattingWriter recycler = rv.f;
        ArrayList arrayList = (ArrayList) recycler.cachedViews;
        // The cache is walked from the end, so if recycling entry i2 takes it out of the list,
        // entries not yet visited keep their indices.
        for (int i2 = arrayList.size() - 1; i2 >= 0; i2--) {
            RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) arrayList.get(i2);
            if (holder2 != null) {
                int p3 = holder2.position;
                if (p3 >= positionStart && p3 < positionEnd) {
                    holder2.addFlags(2);
                    recycler.recycleCachedViewAt(i2);
                }
            }
        }
        rv.n0 = true;
    }

    /**
     * Offsets every child holder and cached holder at or after positionStart by itemCount, which
     * is passed straight to offsetPosition. Example: start 5 affects holders at 5, 6 and beyond,
     * never the one at 4.
     */
    public final void offsetPositionsForRemove(int positionStart, int itemCount) {
        RecyclerView rv = this.recyclerView;
        int childCount = rv.i.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.K(rv.i.getUnfilteredChildAt(i));
            // Child holders with shouldIgnore are left alone, while the cache loop below has no
            // such check.
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false);
                rv.k0.f = true;
            }
        }
        ArrayList arrayList = (ArrayList) rv.f.cachedViews;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) arrayList.get(i2);
            if (holder2 != null && holder2.position >= positionStart) {
                holder2.offsetPosition(itemCount, false);
            }
        }
        // Layout is requested only after both passes, so the next layout sees every offset
        // position.
        rv.requestLayout();
        rv.m0 = true;
    }

    /**
     * Moves the holder at from by to - from, and shifts every other holder between the two
     * positions one step toward from's old place. Example: from 2 to 5 sends 2 to 5 and sends 3,
     * 4, 5 to 2, 3, 4. From 5 to 2 sends 5 to 2 and sends 2, 3, 4 to 3, 4, 5.
     */
    public final void offsetPositionsForMove(int from, int to) {
        RecyclerView rv = this.recyclerView;
        int childCount = rv.i.getUnfilteredChildCount();
        // This is the step for the in-between holders: -1 when moving forward, set to 1 below when
        // moving backward.
        int startPos = -1;
        int posStart;
        int posEnd;
        if (from < to) {
            posStart = from;
            posEnd = to;
        } else {
            posStart = to;
            posEnd = from;
            startPos = 1;
        }
        // Unlike the remove pass, child holders here are shifted without a shouldIgnore check.
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.K(rv.i.getUnfilteredChildAt(i));
            if (holder != null) {
                int p2 = holder.position;
                if (p2 >= posStart && p2 <= posEnd) {
                    if (p2 == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(startPos, false);
                    }
                    rv.k0.f = true;
                }
            }
        }
        FormattingWriter recycler = rv.f;
        ArrayList arrayList = (ArrayList) recycler.cachedViews;
        // The same bounds and step are worked out again for the cache pass, giving the values used
        // above.
        if (from < to) {
            posStart = from;
            posEnd = to;
        } else {
            posEnd = from;
            posStart = to;
            startPos = 1;
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) arrayList.get(i2);
            if (holder2 != null) {
                int p3 = holder2.position;
                if (p3 >= posStart && p3 <= posEnd) {
                    if (p3 == from) {
                        holder2.offsetPosition(to - from, false);
                    } else {
                        holder2.offsetPosition(startPos, false);
                    }
                }
            }
        }
        rv.requestLayout();
        rv.m0 = true;
    }

    /**
     * A null preLayoutInfo, or one equal to the post-layout position, makes the item fade in: its
     * alpha goes to 0 and the holder joins pendingAdditions. A changed position asks the animator
     * to move it instead, and postLayoutInfo must then be non-null.
     */
    public final void animateAppearance(RecyclerView.ViewHolder itemHolder, PointState preLayoutInfo, PointState postLayoutInfo) {
        // The holder is kept from being recycled while it may be animating.
        itemHolder.setIsRecyclable(false);
        RecyclerView rv = this.recyclerView;
        ListItemAnimator animator = rv.P;
        boolean doAnimate = true;
        if (preLayoutInfo != null && (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
            doAnimate = animator.animateMove(itemHolder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
        } else {
            animator.resetAnimation(itemHolder);
            itemHolder.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(itemHolder);
        }
        // rv.V runs when an addition was queued or when animateMove returned true.
        if (doAnimate) {
            rv.V();
        }
    }

    /**
     * The target position comes from postInfo, or from the view's current left and top when
     * postInfo is null. A removed holder, or one whose position did not change, is reset and
     * queued in pendingRemovals. Otherwise the view is laid out at the target with its current
     * size and moved there from preInfo.
     */
    public final void animatePersistence(RecyclerView.ViewHolder itemHolder, PointState preInfo, PointState postInfo) {
        RecyclerView rv = this.recyclerView;
        rv.f.unscrapView(itemHolder);
        rv.h(itemHolder);
        itemHolder.setIsRecyclable(false);
        ListItemAnimator animator = rv.P;
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        View itemView = itemHolder.itemView;
        boolean doAnimate = false;
        int toX = postInfo == null ? itemView.getLeft() : postInfo.left;
        int toY = postInfo == null ? itemView.getTop() : postInfo.top;
        if (itemHolder.isRemoved() || (fromX == toX && fromY == toY)) {
            animator.resetAnimation(itemHolder);
            doAnimate = true;
            animator.pendingRemovals.add(itemHolder);
        } else {
            // Laying the view out first puts it at its final bounds before the move animation
            // starts from preInfo.
            itemView.layout(toX, toY, toX + itemView.getWidth(), toY + itemView.getHeight());
            doAnimate = animator.animateMove(itemHolder, fromX, fromY, toX, toY);
        }
        if (doAnimate) {
            rv.V();
        }
    }

    /**
     * rv.r and clearAnimation run only when a child exists at index, but removeViewAt runs in
     * every case.
     */
    public final void detachViewAt(int index) {
        RecyclerView rv = this.recyclerView;
        View view = rv.getChildAt(index);
        if (view != null) {
            rv.r(view);
            view.clearAnimation();
        }
        rv.removeViewAt(index);
    }
}
