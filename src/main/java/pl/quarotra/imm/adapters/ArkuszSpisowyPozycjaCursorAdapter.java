/*
 * Shows the items of one inventory sheet from a
 * DBRoboczaSQLOpenHelper2.ArkuszSpisowyPozycjaCursorWrapper cursor. The central system type is
 * read once in the constructor and decides how each row is bound. On an IProd system the code
 * field shows the item symbol, and on any other system it shows the barcode with any series
 * number. Only an ISklep system fills the damaged-quantity field. newView caches the row widgets
 * in a holder on the tag, and bindView reads each row's object through getObject and fills those
 * widgets.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

public class ArkuszSpisowyPozycjaCursorAdapter extends BaseCursorAdapter {


    private final int layout;
    /**
     * Captured at construction, so a change of system type is only seen by adapters created
     * afterwards.
     */
    private final AplikacjaIMag.TypSystemuCentalnego typSystemuCentalnego;

    public ArkuszSpisowyPozycjaCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.layout = layout;
        this.typSystemuCentalnego = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
    }

    @Override
    public Object getItem(int position) {
        // The base getItem positions the cursor and returns it; the cast requires the wrapper
        // cursor type.
        DBRoboczaSQLOpenHelper2.ArkuszSpisowyPozycjaCursorWrapper crs = (DBRoboczaSQLOpenHelper2.ArkuszSpisowyPozycjaCursorWrapper) super.getItem(position);
        return crs.getObject();
    }

    /**
     * Position lookup through Uzytki on the ARK_SPIS_POZ_ID column of the current cursor.
     */
    public int getPositionForID(int wartosc) {
        Cursor kursor = this.getCursor();
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(wartosc, kursor, "ARK_SPIS_POZ_ID");
    }

    /**
     * Same lookup by string value on the ID_TOWARU column.
     */
    public int getPositionForID_TOWARU(String wartosc) {
        Cursor kursor = this.getCursor();
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(wartosc, kursor, "ID_TOWARU");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(this.layout, parent, false);

        // Ustawianie view holder
        ArkuszSpisowyPozycjaViewHolder holder = new ArkuszSpisowyPozycjaViewHolder();
        holder.LP = view.findViewById(R.id.tvLp);
        holder.KOD_KRESKOWY = view.findViewById(R.id.tvKodKreskowy);
        holder.NAZWA_TOWARU = view.findViewById(R.id.tvNazwaTowaru);
        holder.ILOSC = view.findViewById(R.id.tvIlosc);
        holder.ILOSC_USZKODZONA = view.findViewById(R.id.tvIloscUszkodzona);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ArkuszSpisowyPozycjaViewHolder holder = (ArkuszSpisowyPozycjaViewHolder) view.getTag();

        if (holder != null) {
            DBRoboczaSQLOpenHelper2.ArkuszSpisowyPozycjaCursorWrapper crs = ((DBRoboczaSQLOpenHelper2.ArkuszSpisowyPozycjaCursorWrapper)cursor);
            ArkuszSpisowyPozycja maPozycja = crs.getObject();
            if (maPozycja != null) {
                // The ordinal is the zero-based cursor position plus one, so the first row shows
                // 1.
                SetText(holder.LP, cursor.getPosition()+1);
                SetText(holder.NAZWA_TOWARU, maPozycja.NAZWA_TOWARU);
                if (typSystemuCentalnego.CzyIProd()) {
                    SetText(holder.KOD_KRESKOWY, maPozycja.SYMBOL);
                } else {
                    // The series is appended directly in parentheses, e.g. barcode "590123" with
                    // series "A7" shows "590123(A7)"; an empty or null series adds nothing.
                    SetText(holder.KOD_KRESKOWY, maPozycja.KOD_KRESKOWY + (!TextUtils.isEmpty(maPozycja.NUMER_SERII) ? "(" + maPozycja.NUMER_SERII + ")" : ""));
                }
                // The quantity is formatted according to CZY_ILOSC_ULAMKOWA and followed by a
                // space and the unit symbol, e.g. "2 szt".
                SetText(holder.ILOSC, BigDecUtils.BigDecToPlainStringSafeFix(maPozycja.ILOSC, maPozycja.CZY_ILOSC_ULAMKOWA) + " " + maPozycja.SYMBOL_JED);
                if (typSystemuCentalnego.CzyISklep()) {
                    // A null damaged quantity shows "-,--". For other system types this view is
                    // not written here at all.
                    SetText(holder.ILOSC_USZKODZONA, maPozycja.ILOSC_USZKODZONA!=null?(BigDecUtils.BigDecToPlainStringSafeFix(maPozycja.ILOSC_USZKODZONA, maPozycja.CZY_ILOSC_ULAMKOWA) + " " + maPozycja.SYMBOL_JED):"-,--");
                }
            }
        }
    }


    private static class ArkuszSpisowyPozycjaViewHolder {
        TextView LP;
        TextView KOD_KRESKOWY;
        TextView NAZWA_TOWARU;
        TextView ILOSC;
        TextView ILOSC_USZKODZONA;
    }


}
