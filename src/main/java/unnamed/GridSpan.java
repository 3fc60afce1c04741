/*
 * Tracks one span of a StaggeredGridLayoutManager: the ordered list of its child views and lazily
 * cached start and end lines. Both lines use Integer.MIN_VALUE to mean "not yet computed".
 * getStartLine and getEndLine fill that cache from the first or last view, and clear resets it
 * together with the view list. The visibility and focus searches walk the view list in an order
 * set by the manager's w flag, and they read view bounds through the manager's r member.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class GridSpan {

  /**
   * Cached edges of the span; while they hold Integer.MIN_VALUE, the getters recompute them from
   * the views.
   */
  public int startLine;
  public int endLine;
  public final ArrayList views;
  public final StaggeredGridLayoutManager layoutManager;
  public int deletedSize;
  public final int spanIndex;

  public GridSpan(StaggeredGridLayoutManager layoutManager, int spanIndex) {
    this.layoutManager = layoutManager;
    this.views = new ArrayList();
    this.startLine = Integer.MIN_VALUE;
    this.endLine = Integer.MIN_VALUE;
    this.deletedSize = 0;
    this.spanIndex = spanIndex;
  }

  /**
   * Reads the last view, so it needs a non-empty list; getEndLine checks this before calling it.
   */
  public final void calculateEnd() {
    ArrayList arrayList = this.views;
    View view = (View) arrayList.get(arrayList.size() - 1);
    SpanLayoutParams layoutParams = (SpanLayoutParams) view.getLayoutParams();
    this.endLine = this.layoutManager.r.b(view);
    layoutParams.getClass();
  }

  public final void clear() {
    this.views.clear();
    this.startLine = Integer.MIN_VALUE;
    this.endLine = Integer.MIN_VALUE;
    this.deletedSize = 0;
  }

  /**
   * With w unset this scans forward from index 0 to size (exclusive); with w set it scans backward
   * from size - 1 down to -1 (exclusive). findLastVisiblePosition uses the opposite orders, and an
   * empty list gives -1 either way.
   */
  public final int findFirstVisiblePosition() {
    boolean isLayoutRTL = this.layoutManager.w;
    ArrayList arrayList = this.views;
    return isLayoutRTL ? findOneVisiblePosition(arrayList.size() - 1, -1) : findOneVisiblePosition(0, arrayList.size());
  }

  public final int findLastVisiblePosition() {
    boolean isLayoutRTL = this.layoutManager.w;
    ArrayList arrayList = this.views;
    return isLayoutRTL ? findOneVisiblePosition(0, arrayList.size()) : findOneVisiblePosition(arrayList.size() - 1, -1);
  }

  // Returns the position of the first view in the range that is visible but crosses the padding bounds.
  public final int findOneVisiblePosition(int fromIndex, int toIndex) {
    StaggeredGridLayoutManager layoutManager = this.layoutManager;
    int startAfterPadding = layoutManager.r.j();
    int endAfterPadding = layoutManager.r.g();
    // The end index is exclusive and the step sign depends only on which side of the start it
    // lies: (0, 3) visits 0, 1, 2 and (2, -1) visits 2, 1, 0.
    int step = toIndex > fromIndex ? 1 : -1;
    while (true) {
      for (;;) {
        int fromIndex2 = fromIndex;
        if (fromIndex2 == toIndex) {
          return -1;
        }
        View view = (View) this.views.get(fromIndex2);
        int decoratedStart = layoutManager.r.e(view);
        int decoratedEnd = layoutManager.r.b(view);
        // Example with bounds 0 and 1000: a view spanning 900 to 1100 overlaps and passes the end,
        // so its position is returned. A view spanning 100 to 300 lies wholly inside and is
        // skipped, as is one spanning 1200 to 1400.
        boolean areValuesWithin = decoratedStart <= endAfterPadding;
        boolean endWithin = decoratedEnd >= startAfterPadding;
        if (areValuesWithin && endWithin) {
          if (decoratedStart < startAfterPadding || decoratedEnd > endAfterPadding) {
            return ItemHolder.getPosition(view);
          }
        }
        fromIndex = fromIndex2 + step;
      }
    }
  }

  /**
   * An empty span returns the caller's fallback without caching it, so the line is still computed
   * once views are added; for example, getEndLine(50) on an empty, unset span returns 50.
   */
  public final int getEndLine(int i) {
    int cached = this.endLine;
    if (cached != Integer.MIN_VALUE) {
      return cached;
    }
    if (this.views.size() == 0) {
      return i;
    }
    calculateEnd();
    return this.endLine;
  }

  /**
   * Walks from the list start when direction is -1 and from the end otherwise, replacing result
   * with each accepted view and stopping at the first view that fails. The answer is the last
   * accepted view, or null if the first view checked fails. With w unset and direction -1,
   * focusable views below the given position are accepted: for positions 3, 5, 7 and position 6 it
   * returns the view at 5. With w set, focusable views above the position are accepted for -1, and
   * views below it for the other direction.
   */
  public final View findFirstVisibleView(int position, int direction) {
    View result = null;
    boolean isLayoutRTL = this.layoutManager.w;
    int size = this.views.size();
    if (direction == -1) {
      int i = 0;
      while (i < size) {
        View currentView = (View) this.views.get(i);
        if (!isLayoutRTL || ItemHolder.getPosition(currentView) > position) {
          if ((isLayoutRTL || ItemHolder.getPosition(currentView) < position) && currentView.hasFocusable()) {
            result = currentView;
            i++;
          } else {
            break;
          }
        } else {
          break;
        }
      }
    } else {
      for (int i = size - 1; i >= 0; i--) {
        View currentView = (View) this.views.get(i);
        if (!isLayoutRTL || ItemHolder.getPosition(currentView) < position) {
          if ((isLayoutRTL || ItemHolder.getPosition(currentView) > position) && currentView.hasFocusable()) {
            result = currentView;
          } else {
            break;
          }
        } else {
          break;
        }
      }
    }
    return result;
  }

    /**
     * Same caching rule as getEndLine, but startLine is filled from the first view inline rather
     * than through a helper.
     */
    public final int getStartLine(int i) {
        int cached = this.startLine;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        if (this.views.size() == 0) {
            return i;
        }
        View view = (View) this.views.get(0);
        SpanLayoutParams layoutParams = (SpanLayoutParams) view.getLayoutParams();
        this.startLine = this.layoutManager.r.e(view);
        layoutParams.getClass();
        return this.startLine;
    }

}
