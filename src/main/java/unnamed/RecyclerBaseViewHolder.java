package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The androidx RecyclerView.ViewHolder under the program's name. */
public abstract class RecyclerBaseViewHolder extends RecyclerView.ViewHolder {
    public RecyclerBaseViewHolder(View itemView) {
        super(itemView);
    }
}
