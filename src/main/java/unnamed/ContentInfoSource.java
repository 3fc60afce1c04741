/*
 * Read-only access to clip data, flags, source and the platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
   ClipData getClipData();

   int getFlags();

   ContentInfo getContentInfo();

   int getSource();
}
