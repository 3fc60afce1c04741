package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder of the program's recycler lists. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
