/*
 * A span that, when clicked, asks the host node's info to perform the stored action id, passing
 * this span's id in the arguments bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
  public final int spanId;
  public final NodeInfoCompat host;
  public final int actionId;

  public AccessibilityClickableSpan(int spanId, NodeInfoCompat host, int actionId) {
    this.spanId = spanId;
    this.host = host;
    this.actionId = actionId;
  }

  @Override public final void onClick(View view) {
    Bundle args = new Bundle();
    args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
    this.host.info.performAction(this.actionId, args);
  }
}
