package unnamed;

import android.widget.TextView;

/** The views of a warehouse document row (row_dokument), kept as the row's tag. */
public final class DocumentHolder {
    public TextView dateView, codeView, nameView, sourceView, targetView, countView, noteView;
}
