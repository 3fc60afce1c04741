/*
 * Shows the list of goods baskets from a Koszyki2CursorWrapper cursor that the caller supplies;
 * the adapter runs no queries of its own. getItem returns the basket model for a position.
 * getPositionForID finds where a basket with a given KOSZ_ID sits in the current cursor. Row
 * widgets are looked up once in newView and cached in a holder tag that bindView reuses.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.wspolne.Uzytki;

public class KoszykTowarowyCursorAdapter extends BaseCursorAdapter {
    private final int layout;

    /**
     * The caller owns the query; this adapter only displays the cursor it is given or later
     * swapped in.
     */
    public KoszykTowarowyCursorAdapter(Context context, int layout, Cursor cursor) {
        super(context, cursor, 0);
        this.layout = layout;
    }

    @Override
    public Object getItem(int position) {
        // Casts the positioned cursor and builds the Koszyk for that row.
        DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper cursor = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper) super.getItem(position);
        return cursor.getObject();
    }

    public int getPositionForID(int id) {
        // Searches the current cursor's KOSZ_ID column through the Uzytki helper and returns
        // whatever position it reports.
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(id, getCursor(), "KOSZ_ID");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, parent, false);
        Koszyki2ViewHolder holder = new Koszyki2ViewHolder();
        holder.NR_DOKUMENTU = (TextView) view.findViewById(R.id.lblKoszykNrDokumentu);
        holder.LICZBA_POZYCJI = (TextView) view.findViewById(R.id.lblKoszykLiczbaPozycji);
        holder.TYP = (TextView) view.findViewById(R.id.lblKoszykTyp);
        holder.DATA_UTWORZENIA = (TextView) view.findViewById(R.id.lblKoszykDataUtworzenia);
        holder.CZY_WYSLANO_DO_IHURT = (CheckBox) view.findViewById(R.id.cbKoszykCzyWyslanoDoiHurt);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Koszyki2ViewHolder holder = (Koszyki2ViewHolder) view.getTag();
        // Views without a holder tag are not bound.
        if (holder == null) return;
        DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper koszykWrapper = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper) cursor;

        Koszyk rekord = koszykWrapper.getObject();
        // No record means the row is left as it was.
        if (rekord == null) return;

        // A barcode is appended only when present; for example, number "KT/5" with barcode "5901"
        // gives "KT/5 (KK: 5901)". A null or empty barcode leaves just the number, since
        // TextUtils.isEmpty accepts null.
        SetText(holder.NR_DOKUMENTU, rekord.NR_DOKUMENTU + (!TextUtils.isEmpty(rekord.KOD_KRESKOWY) ? " (KK: " + rekord.KOD_KRESKOWY + ")" : ""));
        SetText(holder.LICZBA_POZYCJI, String.valueOf(rekord.getSTATS_LICZBA_POZYCJI()));
        SetText(holder.TYP, rekord.KOSZ_TYP_NAZWA);
        SetText(holder.DATA_UTWORZENIA, Tools.dateTimeToString(rekord.KOSZ_DTU));
        // The sent flag is stored as an int: only 1 ticks the box, and any other value clears it.
        // Setting it on every bind resets recycled rows.
        holder.CZY_WYSLANO_DO_IHURT.setChecked(rekord.CZY_WYSLANO_DO_IHURT == 1);
    }

    /**
     * Holds the row widgets; the sent flag is a CheckBox, not a text field.
     */
    private static class Koszyki2ViewHolder {
        TextView NR_DOKUMENTU;
        TextView TYP;
        TextView LICZBA_POZYCJI;
        TextView DATA_UTWORZENIA;
        CheckBox CZY_WYSLANO_DO_IHURT;
    }
}
