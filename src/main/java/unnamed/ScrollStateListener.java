/*
 * Calls the provider's refresh once each time scrolling comes to rest after real movement.
 * onScrolled sets the flag on any nonzero delta, and the idle transition clears the flag before
 * refreshing, so the next refresh needs new movement.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerScrollListener {
  public final ItemProviderBase callback;
  
  public boolean scrolled;
  
  public ScrollStateListener(ItemProviderBase paramItemProviderBase) {
    this.callback = paramItemProviderBase;
    this.scrolled = false;
  }
  
  // Refreshes once scrolling has come to rest after an actual movement.
  @Override
  public final void onScrollStateChanged(RecyclerView paramRecyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE && this.scrolled) {
      this.scrolled = false;
      this.callback.refresh();
    } 
  }
  
  @Override
  public final void onScrolled(RecyclerView paramRecyclerView, int dx, int dy) {
    if (dx == 0 && dy == 0)
      return; 
    this.scrolled = true;
  }
}
