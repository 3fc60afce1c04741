/*
 * Shows control documents as cards with the document number and recipient, and tags each card with
 * its document id. The list is supplied through setDokumenty. It must be set before the
 * RecyclerView asks for the item count, because getItemCount reads its size.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;

public class DokKontrolRecycViewAdapter
        extends RecyclerView.Adapter<DokKontrolRecycViewAdapter.DokKontrolVHolder>
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    long biezace_id;
    private Context mContext;
    private Cursor mCursor;
    List<DokKontrol> mDokumenty;

    public DokKontrolRecycViewAdapter(Context context, Cursor cursor) {
        this.mContext = context;
        this.mCursor = cursor;
    }

    @Override
    public int getItemCount() {
        // mDokumenty is null until setDokumenty is called.
        return mDokumenty.size();
    }

    public void setDokumenty(List<DokKontrol> dokumenty) {
        // Stores the reference without notifying the RecyclerView, so the caller must trigger the
        // redraw.
        mDokumenty = dokumenty;
    }

    @Override
    public DokKontrolVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_dokument, parent, false);

        return new DokKontrolVHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DokKontrolVHolder holder, int position) {
        DokKontrol dokument = mDokumenty.get(position);
        holder.numer.setText(dokument.NUMER);
        holder.odbiorca.setText(dokument.ODBIORCA_DOKUMENTU);
        // ustaw wartości tagów, aby mieć dostęp do tych informacji w akcjach wywoływanych przez użytkownika
        holder.itemView.setTag(R.id.IDENTYFIKATOR, dokument.DK_ID );
    }

    public static class DokKontrolVHolder extends RecyclerView.ViewHolder {
        public TextView numer;
        public TextView odbiorca;
        public ImageButton imgbtn_popup;
        public ImageButton imgbtn_ikona;

        /**
         * Looks up the number and recipient views once per holder.
         */
        public DokKontrolVHolder(View view) {
            super(view);
            numer = view.findViewById(R.id.tv_numer_systemowy);
            odbiorca = view.findViewById(R.id.tv_kontrahent);
        }

        /**
         * Binds like onBindViewHolder and also wires the popup button's listener. The button's
         * tags carry the document id, number and recipient for that listener to read.
         */
        public void bindDokKontrol(DokKontrol dok_kontrol, View.OnClickListener onClickImgbtn_popup) {
            numer.setText(dok_kontrol.NUMER);
            odbiorca.setText(dok_kontrol.ODBIORCA_DOKUMENTU);
            // ustaw wartości tagów, aby mieć dostęp do tych informacji w akcjach wywoływanych przez użytkownika
            itemView.setTag(R.id.IDENTYFIKATOR, dok_kontrol.DK_ID );

            // ustaw listatener Clicka
            imgbtn_popup.setOnClickListener(onClickImgbtn_popup);
            imgbtn_popup.setTag(R.id.IDENTYFIKATOR, dok_kontrol.DK_ID );
            imgbtn_popup.setTag(R.id.NAZWA_TOWARU, dok_kontrol.NUMER );
            imgbtn_popup.setTag(R.id.OPIS, dok_kontrol.ODBIORCA_DOKUMENTU );
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the menu item as not handled.
        return false;
    }
}
