/*
 * RecyclerView adapter that lists one kind of line of a position being edited. Each row shows a
 * name and a quantity taken from the shared list, and a tap is sent back to the host activity.
 * kind fixes both the element class cast in onBindViewHolder and the host method onClick calls, so
 * the list and the host must match it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

/**
 * Location or batch lines of a position being edited (the new form of DokMagPozMwsAdapter): kind 0 the locations
 * (OrderLine) and 1 the batches (BatchStock) of ActivityDokMagPozycjaEdit, 2 the locations (MwsEntry) of a receipt
 * control position. A tap opens the line's edit dialog.
 */
public final class StockAdapter extends RecyclerView.Adapter<StockAdapter.Holder> {
    public final Activity context;
    /**
     * Both names refer to the one list the caller passed, so a change made through either is seen
     * by the adapter.
     */
    public final ArrayList items, entries;
    public final Activity host;
    public final byte kind;

    public StockAdapter(Activity context, ArrayList items, Activity host, byte kind) {
        this.context = context;
        this.items = this.entries = items;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listview_stock_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element is cast to the class that kind names, so a list of another class throws
        // ClassCastException when a row is bound.
        Object o = items.get(position);
        if (kind == 0) {
            holder.bind(((OrderLine) o).address, ((OrderLine) o).quantity);
        } else if (kind == 1) {
            holder.bind(((BatchStock) o).code, ((BatchStock) o).quantity);
        } else {
            holder.bind(((MwsEntry) o).locationName, ((MwsEntry) o).quantity);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name, quantity;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tvAdres);
            quantity = view.findViewById(R.id.tvIlosc);
            view.setOnClickListener(this);
        }

        void bind(String text, Object value) {
            name.setText(text);
            // A null quantity leaves the cell blank; any other value is formatted with the
            // three-decimal pattern.
            quantity.setText(value == null ? "" : DateFormatter.format("%.3f", value));
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or before layout, so such
            // taps are ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            // Kind 2 passes the MwsEntry itself to the receipt control screen; kinds 0 and 1 pass
            // only the position to openItem.
            if (kind == 2) ((ActivityDokKontrolPrzyjeciePozycjaEdit) host).showEditStockDialog((MwsEntry) items.get(pos));
            else ((ActivityDokMagPozycjaEdit) host).openItem(pos);
        }
    }
}
