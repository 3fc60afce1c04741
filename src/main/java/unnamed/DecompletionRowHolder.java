package unnamed;

import android.widget.TextView;

/** The views of a dekompletacja row (row_pozycja), kept as the row's tag. */
public final class DecompletionRowHolder {
    public TextView dateView, codeView, nameView, unitView, amountView, countView, noteView;
}
