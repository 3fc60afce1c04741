/*
 * Binds a list of storage-location entries to a RecyclerView, one row per entry with its address
 * and quantity. The list is kept by reference and not copied, so changes made through getList show
 * only after the caller notifies the adapter. Row clicks reach the ILokalizacja callback with the
 * adapter position. getItem(String) lets a caller look an entry up by its address.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ILokalizacja;
import pl.quarotra.imm.model.baza_robocza.DokMagPozMws;

public class DokMagPozMwsAdapter extends RecyclerView.Adapter<DokMagPozMwsAdapter.ViewHolder>
{
    private final List<DokMagPozMws> list;
    private final Activity context;
    private final ILokalizacja lokalizacja;

    public DokMagPozMwsAdapter(Activity context, List<DokMagPozMws> list, ILokalizacja lokalizacja)
    {
        this.context = context;
        this.list = list;
        this.lokalizacja = lokalizacja;
    }

    @NonNull
    public DokMagPozMws getItem(int position) {
        return list.get(position);
    }

    @Nullable
    public DokMagPozMws getItem(String adres) {
        for (DokMagPozMws it: list) {
            if ( it.MWS_ADRES.equalsIgnoreCase(adres))
                return it;
        }

        return null;
    }

    @NonNull
    public List<DokMagPozMws> getList() {
        return list;
    }

    @NonNull
    @Override
    public DokMagPozMwsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        //inflate the layout file
        View view = LayoutInflater.from(context).inflate(R.layout.listview_dok_poz_mws_row, parent, false);

        return new DokMagPozMwsAdapter.ViewHolder(view, lokalizacja);
    }

    @Override
    public void onBindViewHolder(@NonNull DokMagPozMwsAdapter.ViewHolder holder, int position)
    {
        final DokMagPozMws row = list.get(position);

        if (row != null) {
            holder.tvAdres.setText(row.MWS_ADRES);
            // A missing quantity shows as an empty field rather than a formatted zero; the text is
            // set in both branches because the holder may be recycled from another row.
            if (row.MWS_ILOSC == null) {
                holder.tvIlosc.setText("");
            } else {
                holder.tvIlosc.setText(Tools.valueToString(row.MWS_ILOSC));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvAdres;
        public TextView tvIlosc;

        public ViewHolder(@NonNull View itemView, ILokalizacja lokalizacja)
        {
            super(itemView);

            tvAdres = itemView.findViewById(R.id.tvAdres);
            tvIlosc = itemView.findViewById(R.id.tvIlosc);

            // The listener is set once per holder and reads the position at click time, since a
            // recycled holder can show a different row; NO_POSITION, seen while the adapter is
            // updating, is ignored, as is any click when no callback was given.
            itemView.setOnClickListener(v -> {
                if (lokalizacja != null) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        lokalizacja.onItemClick(position);
                    }
                }
            });
        }
    }
}
