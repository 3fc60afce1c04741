/*
 * Item provider tied to a ViewPager2 and built with mode byte 6.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPager2Helper extends ItemProviderBase {
    public final ViewPager2 pager;

    public ViewPager2Helper(ViewPager2 viewPager2) {
        super((byte) 6);
        this.pager = viewPager2;
    }

    @Override // unnamed.ItemProviderBase
    public final View getView(ItemHolder itemHolder) {
        Object value = this.pager.q.a;
        // The view for the holder comes from the superclass unchanged.
        return super.getView(itemHolder);
    }
}
