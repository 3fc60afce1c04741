/*
 * Debounces text edits for a scanner activity: each edit cancels the pending Timer and schedules a
 * DelayedMessageTask, which gets this watcher and the latest text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

public final class DebounceTextWatcher
    implements TextWatcher {

  /**
   * Created lazily in beforeTextChanged, which Android calls before afterTextChanged. It is
   * replaced on each edit because a cancelled Timer cannot schedule again.
   */
  public Timer timer;

  public final byte type;

  public final BaseScannerActivity target;

  public DebounceTextWatcher(BaseScannerActivity activity,
      byte kind) {

    this.type = kind;
    this.target = activity;
  }

  /* restarts the delay on every change, so only the last text is handled after 500 ms */
  @Override
  public final void afterTextChanged(Editable editable) {
    this.timer.cancel();
    this.timer = new Timer();
    String query = editable.toString();
    this.timer.schedule(new DelayedMessageTask(
        this, query), 500L);
  }

  @Override
  public final void beforeTextChanged(CharSequence text,
      int start, int count, int after) {
    if (this.timer == null) {
      this.timer = new Timer();
    }
  }

  @Override
  public final void onTextChanged(CharSequence text,
      int start, int count, int after) {
  }
}
