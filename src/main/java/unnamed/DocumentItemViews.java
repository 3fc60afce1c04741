package unnamed;

import android.widget.TextView;

/** The views of a control document row (lm_documents_list_item), kept as the row's tag. */
public final class DocumentItemViews {
    public TextView idView, nameView, labelView, linesView, summaryView, dateView, commentView;
}
