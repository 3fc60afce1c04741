package unnamed;

import android.widget.TextView;

/**
 * Keeps the item view typed as a TextView so binders need no cast.
 */
public final class TextViewHolder extends RecyclerBaseViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
