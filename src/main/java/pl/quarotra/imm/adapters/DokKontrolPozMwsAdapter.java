/*
 * RecyclerView adapter listing storage locations for a document position, each with its address
 * and quantity. Row taps go through the ViewHolder to the ILokalizacja callback with the tapped
 * row's current adapter position. Callers can look rows up by index or by address in the same list
 * the adapter displays.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ILokalizacja;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;

public class DokKontrolPozMwsAdapter extends RecyclerView.Adapter<DokKontrolPozMwsAdapter.ViewHolder> {

    private final Activity context;
    private final List<DokKontrolPozMws> list;
    private final ILokalizacja lokalizacja;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAdres;
        public TextView tvIlosc;

        public ViewHolder(View view_, ILokalizacja lokalizacja_) {
            super(view_);

            // The listener is set once per holder. It asks for the position at click time, because
            // the holder may have been rebound to another row since, and it ignores clicks while
            // the position is NO_POSITION or when no callback was given.
            view_.setOnClickListener((v) -> {
                if (lokalizacja_ != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        lokalizacja_.onItemClick(position);
                    }
                }
            });

            this.tvAdres = view_.findViewById(R.id.tvAdres);
            this.tvIlosc = view_.findViewById(R.id.tvIlosc);
        }
    }

    public DokKontrolPozMwsAdapter(Activity context_, List<DokKontrolPozMws> list_, ILokalizacja lokalizacja_) {
        this.context = context_;
        this.list = list_;
        this.lokalizacja = lokalizacja_;
    }

    public DokKontrolPozMws getItem(int pos) {
        return this.list.get(pos);
    }

    /**
     * Case-insensitive address match returning the first such location, or null when none matches.
     */
    public DokKontrolPozMws getItem(String mwsAdres) {
        for (DokKontrolPozMws item : this.list) {
            if (item.MWS_ADRES.equalsIgnoreCase(mwsAdres)) {
                return item;
            }
        }
        return null;
    }

    public List<DokKontrolPozMws> getList() {
        return this.list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.listview_dok_poz_mws_row, parent, false);
        return new ViewHolder(view, this.lokalizacja);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DokKontrolPozMws item = this.list.get(position);
        if (item != null) {
            holder.tvAdres.setText(item.MWS_ADRES);
            // A missing quantity clears the text so that a rebound holder does not keep the
            // previous row's value.
            if (item.MWS_ILOSC == null) {
                holder.tvIlosc.setText("");
            } else {
                holder.tvIlosc.setText(Tools.valueToString(item.MWS_ILOSC));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }
}
