/*
 * Shows the location lines of one customer order position in a RecyclerView. Each row edits its
 * StockPositionRecord directly: the watcher writes the typed quantity into the line and then asks
 * the activity to recompute the total. Binding clears the holder's line before setting the text,
 * so the watcher does not treat programmatic text as user input. selectedIndex decides which row's
 * field takes focus.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycjaEdit;

/**
 * The location lines of one customer order position (the new form of ZamowienieOdOdbiorcyPartiaAdapter): address,
 * available quantity and the issued quantity typed in, written straight into the line. The selected line takes focus.
 */
public final class LineAdapter extends RecyclerView.Adapter<LineAdapter.Holder> {
    public final ActivityZamowienieOdOdbiorcyPozycjaEdit activity;
    public final ArrayList<StockPositionRecord> items;
    public final ActivityZamowienieOdOdbiorcyPozycjaEdit listener;
    public final Object observable = new AdapterNotifier(this);
    /**
     * -1 means no row is selected, so every bound row clears its focus.
     */
    public int selectedIndex = -1;

    public LineAdapter(ActivityZamowienieOdOdbiorcyPozycjaEdit activity, ArrayList<StockPositionRecord> items,
                       ActivityZamowienieOdOdbiorcyPozycjaEdit listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.listview_zamowienie_od_odbiorcy_partia_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StockPositionRecord line = items.get(position);
        // The holder's line is cleared first so the setText calls below do not write back into the
        // record or trigger updateTotal.
        holder.line = null;
        holder.address.setText(line.adresMws);
        holder.available.setText(DateFormatter.format("%.3f", line.mwsIlosc));
        // Trailing zeros are stripped, so 2.500 shows as "2.5". A null quantity shows an empty
        // field.
        holder.issued.setText(line.iloscPoKontroli == null ? "" : line.iloscPoKontroli.stripTrailingZeros().toPlainString());
        holder.line = line;
        // Focus follows selectedIndex on every bind, so recycled rows release focus they no longer
        // own.
        if (position == selectedIndex)
            holder.issued.requestFocus();
        else
            holder.issued.clearFocus();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class Holder extends RecyclerView.ViewHolder {
        public final TextView address, available;
        public final EditText issued;
        public StockPositionRecord line;

        public Holder(View view) {
            super(view);
            address = view.findViewById(R.id.tvLokalizacja);
            available = view.findViewById(R.id.tvDostepne);
            issued = view.findViewById(R.id.edWydano);
            // One watcher is attached for the holder's lifetime. It acts on whichever line is
            // bound at that moment.
            issued.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores text changes made while a row is being bound.
                    if (line == null)
                        return;
                    // Clearing the field stores null rather than zero, and any other text is
                    // parsed as a decimal. The total is refreshed after each change.
                    line.iloscPoKontroli = TextUtils.isEmpty(s) ? null : DateFormatter.parseBigDecimal(s.toString());
                    listener.updateTotal();
                }
            });
        }
    }
}
