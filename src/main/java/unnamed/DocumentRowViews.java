/*
 * Plain holder of six TextView references for one document row, filled by callers.
 */
package unnamed;

import android.widget.TextView;

public final class DocumentRowViews {
   public TextView idView;

   public TextView dateView;
   public TextView codeView;
   public TextView statusView;
   public TextView countView;
   public TextView summaryView;

}
