package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.TowarSymbolDostawcy;

/**
 * RecyclerView adapter showing supplier name and symbol per TowarSymbolDostawcy. It holds the
 * given list by reference, so changes to that list need a RecyclerView notify call to appear.
 */
public class TowarSymbolDostawcyAdapter extends RecyclerView.Adapter<TowarSymbolDostawcyAdapter.ViewHolder> {
    private final Activity context;
    private final List<TowarSymbolDostawcy> list;

    public TowarSymbolDostawcyAdapter(Activity context, List<TowarSymbolDostawcy> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public TowarSymbolDostawcy getItem(int position) {
        return list.get(position);
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDostawca;
        public TextView tvSymbol;

        public ViewHolder(View v) {
            super(v);
            tvDostawca = v.findViewById(R.id.tvDostawca);
            tvSymbol = v.findViewById(R.id.tvSymbol);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TowarSymbolDostawcyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.listview_symbole_u_dostawcow_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TowarSymbolDostawcy element = list.get(position);
        // For a null element a recycled holder keeps the texts of the item it showed before.
        if (element != null) {
            holder.tvDostawca.setText(element.NAZWA_DOSTAWCY);
            holder.tvSymbol.setText(element.SYMBOL);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

}
