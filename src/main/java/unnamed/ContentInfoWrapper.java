/*
 * Adapts an Android ContentInfo to ContentInfoSource, forwarding clip, flags and source reads
 * straight to the wrapped object, which getContentInfo also returns as is.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoWrapper implements ContentInfoSource
{
    public final ContentInfo contentInfo;
    
    public ContentInfoWrapper(final ContentInfo contentInfo) {
        // Calling getClass() on a null argument throws NullPointerException, so a wrapper never
        // holds a null ContentInfo.
        contentInfo.getClass();
        this.contentInfo = (ContentInfo)contentInfo;
    }
    
    @Override
    public final ClipData getClipData() {
        return this.contentInfo.getClip();
    }
    
    @Override
    public final int getFlags() {
        return this.contentInfo.getFlags();
    }
    
    @Override
    public final ContentInfo getContentInfo() {
        return this.contentInfo;
    }
    
    @Override
    public final int getSource() {
        return this.contentInfo.getSource();
    }
    
    @Override
    public final String toString() {
        // The text is built from the wrapped ContentInfo's own toString.
        return "ContentInfoCompat{" + this.contentInfo + "}";
    }
}
