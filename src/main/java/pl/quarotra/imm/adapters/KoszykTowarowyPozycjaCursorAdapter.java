/*
 * Shows the item positions of one goods basket from a KoszykiPoz2CursorWrapper cursor supplied by
 * the caller. Three lookup methods map a product id, a barcode or a position id to a list position
 * by searching the matching cursor column. bindView fills the ordinal number, name, barcode and
 * quantity with unit. It shows the extra-information line only when the position carries extra
 * data, and then renders that line through Html.fromHtml from the map returned by
 * getKOSZ_POZ_INFO_DODATK.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Adapter kursora dla pozycji produktów w koszyku towarowym
 */
public class KoszykTowarowyPozycjaCursorAdapter extends BaseCursorAdapter {
    private final int layout;

    public KoszykTowarowyPozycjaCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.layout = layout;
    }

    @Override
    public Object getItem(int position) {
        // Converts the cursor positioned by super.getItem into a KoszykPoz.
        DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper cursor = (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) super.getItem(position);
        return cursor.getObject();
    }

    public int getPositionForID_TOWARU(String id_towaru) {
        // Looks up the ID_TOWARU column of the current cursor.
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(id_towaru, getCursor(), "ID_TOWARU");
    }

    public int getPositionForKOD_KRESKOWY(String kodKreskowy) {
        // Looks up the KOD_KRESKOWY column, for finding the row of a scanned barcode.
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(kodKreskowy, getCursor(), "KOD_KRESKOWY");
    }

    public int getPositionForID(int id) {
        // Looks up the KOSZ_POZ_ID column by the numeric position id.
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(id, getCursor(), "KOSZ_POZ_ID");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, parent, false);
        KoszykiPoz2ViewHolder holder = new KoszykiPoz2ViewHolder();
        holder.LP = (TextView) view.findViewById(R.id.tvLp);
        holder.KOD_KRESKOWY = (TextView) view.findViewById(R.id.tvKodKreskowy);
        holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.tvNazwaTowaru);
        holder.ILOSC = (TextView) view.findViewById(R.id.tvIlosc);
        holder.INFO_DODATKOWE = (TextView) view.findViewById(R.id.tvInfoDodatkowe);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        KoszykiPoz2ViewHolder holder = (KoszykiPoz2ViewHolder) view.getTag();
        // Views without a holder are skipped.
        if (holder == null) return;
        DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper koszykPozCursorWrapper = (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) cursor;

        KoszykPoz rekord = koszykPozCursorWrapper.getObject();
        // Returns early without a record, so the row keeps its previous texts.
        if (rekord == null) return;

        // The ordinal number comes from the cursor position, so the first row shows 1 whatever the
        // record ids are.
        SetText(holder.LP, cursor.getPosition() + 1);
        Uzytki.SetText(holder.NAZWA_TOWARU, rekord.NAZWA_TOWARU);
        SetText(holder.KOD_KRESKOWY, rekord.KOD_KRESKOWY);
        // Quantity text from BigDecToPlainStringSafeFix, using the fractional-quantity flag, then
        // a space and the unit symbol from SYMBOL_JED.
        SetText(holder.ILOSC, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(rekord.ILOSC, rekord.CZY_ILOSC_ULAMKOWA), rekord.SYMBOL_JED));

        // Extra data counts as absent when it is null or exactly the text "[]".
        boolean czyDodatkowe = rekord.KOSZ_POZ_DANE_EX != null && !rekord.KOSZ_POZ_DANE_EX.equals("[]");
        Uzytki.KontrolkaWlaczonaWidoczna(holder.INFO_DODATKOWE, czyDodatkowe, true);
        if (czyDodatkowe) {
            HashMap<String, KoszykPoz.KoszykPozInformacjaDodatkowa> koszykInformacjaDodatkowa = rekord.getKOSZ_POZ_INFO_DODATK(false);
            Uzytki.SetText(holder.INFO_DODATKOWE, InfoDodatkHTML(koszykInformacjaDodatkowa));
        } else {
            // Clears the line so a recycled row does not show another position's information.
            Uzytki.SetText(holder.INFO_DODATKOWE, "");
        }
    }

    /**
     * Builds one text from all entries: each entry becomes "description: value; ", or
     * "description: brak " when the value is null. For example, Kolor=czerwony gives "Kolor:
     * czerwony; ". HashMap iteration order is unspecified, so the entry order can vary. Returns
     * null for a null map.
     */
    private Spanned InfoDodatkHTML(HashMap<String, KoszykPoz.KoszykPozInformacjaDodatkowa> informacje) {
        if (informacje == null) return null;
        String ret = "";
        for (Map.Entry<String, KoszykPoz.KoszykPozInformacjaDodatkowa> kid : informacje.entrySet()) {
            if (kid.getValue().Wartosc != null)

            {
                ret += String.format("%s", kid.getValue().KOSZ_TYP_INFO_OPIS) + ": " + String.format("%s", kid.getValue().Wartosc + "; ");
            } else {
                ret += String.format("%s", kid.getValue().KOSZ_TYP_INFO_OPIS) + ": " + String.format("%s", "brak") + " ";
            }
        }
        // The text is parsed as HTML, so markup inside descriptions or values is interpreted
        // rather than shown literally.
        return Html.fromHtml(ret);
    }

    /**
     * Caches the row's widgets for reuse by bindView.
     */
    private static class KoszykiPoz2ViewHolder {
        TextView LP;
        TextView KOD_KRESKOWY;
        TextView NAZWA_TOWARU;
        TextView ILOSC;
        TextView INFO_DODATKOWE;
    }
}
