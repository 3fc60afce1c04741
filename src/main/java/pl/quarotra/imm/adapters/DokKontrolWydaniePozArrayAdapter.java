/*
 * Lists the issue-control rows, one per product and storage location, with the quantity to issue
 * there and the quantity counted so far. Each row's id is DKPM_ID, and getView tags the row view
 * with its product, position, document and location ids. The lookup methods scan rows in display
 * order, by barcode alone or by address or barcode limited to rows whose counted quantity does not
 * yet equal the location quantity. The limited lookups return the matching rows paired with their
 * indices.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Objects;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;
import pl.quarotra.imm.model.DokKontrolWydaniePozPosition;
import pl.quarotra.imm.model.DokKontrolWydaniePozPositionLista;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

public class DokKontrolWydaniePozArrayAdapter extends ArrayAdapter<DokKontrolWydaniePoz> {

    private final Context context;
    private final int layout;
    private final DokKontrolWydaniePozLista lista;

    public DokKontrolWydaniePozArrayAdapter(Context context_, int textViewResourceId, DokKontrolWydaniePozLista objects_) {
        super(context_, textViewResourceId, objects_);
        this.context = context_.getApplicationContext();
        this.layout = textViewResourceId;
        this.lista = objects_;
    }

    @Override
    public long getItemId(int position) {
        // Id is the location row id DKPM_ID rather than the position id, or -1 for a missing item.
        DokKontrolWydaniePoz item = this.getItem(position);
        if(item != null) {
            return item.DKPM_ID;
        }
        return -1;
    }

    /**
     * First row whose barcode list contains the code, whether or not it is fully counted; -1 when
     * none does.
     */
    public int getItemPosition(String kodKreskowy_) {
        DokKontrolWydaniePoz dokKontrolWydaniePoz;
        for (int i = 0; i < this.getCount(); i++) {
            dokKontrolWydaniePoz = Objects.requireNonNull(this.getItem(i));
            if (dokKontrolWydaniePoz.KODY_KRESKOWE_LISTA.contains(kodKreskowy_)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects, in display order, rows at exactly this address (case-sensitive) whose MWS_ILOSC
     * does not equal MWS_ILOSC_ZLICZONA, each with its index. For example, a row to issue 5 with 5
     * counted is left out, and one with 3 of 5 counted is kept.
     */
    public DokKontrolWydaniePozPositionLista getLocalisationcodePositionList(String adres_){
        DokKontrolWydaniePoz item;
        DokKontrolWydaniePozPositionLista datas = new DokKontrolWydaniePozPositionLista();
        for (int i = 0; i < this.getCount(); i++) {
            item = this.getItem(i);
            if(item != null && item.MWS_ADRES.equals(adres_) && !item.MWS_ILOSC.equals(item.MWS_ILOSC_ZLICZONA)) {
                datas.add(new DokKontrolWydaniePozPosition(item, i));
            }
        }
        return datas;
    }

    /**
     * Same filter as getLocalisationcodePositionList, but it matches the barcode list instead of
     * the address.
     */
    public DokKontrolWydaniePozPositionLista getBarcodePositionList(String kodKreskowy_){
        DokKontrolWydaniePoz item;
        DokKontrolWydaniePozPositionLista datas = new DokKontrolWydaniePozPositionLista();
        for (int i = 0; i < this.getCount(); i++) {
            item = this.getItem(i);
            if(item != null && item.KODY_KRESKOWE_LISTA.contains(kodKreskowy_) && !item.MWS_ILOSC.equals(item.MWS_ILOSC_ZLICZONA)) {
                datas.add(new DokKontrolWydaniePozPosition(item, i));
            }
        }
        return datas;
    }

    /**
     * True when any row lists the barcode, counted or not, unlike getBarcodePositionList, which
     * skips rows already fully counted.
     */
    public boolean isBarcodeExists(String kodKreskowy_){
        DokKontrolWydaniePoz item;
        DokKontrolWydaniePozPositionLista datas = new DokKontrolWydaniePozPositionLista();
        for (int i = 0; i < this.getCount(); i++) {
            item = this.getItem(i);
            if(item != null && item.KODY_KRESKOWE_LISTA.contains(kodKreskowy_)) {
                datas.add(new DokKontrolWydaniePozPosition(item, i));
            }
        }
        return !datas.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        final DokKontrolWydaniePoz item = this.getItem(position);

        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(this.layout, null);

            holder = new ViewHolder();
            holder.lp = (TextView) view.findViewById(R.id.tv_lp);
            holder.towar_symbol = (TextView) view.findViewById(R.id.tv_towar_symbol);
            holder.towar_nazwa = (TextView) view.findViewById(R.id.tv_towar_nazwa);
            holder.ms_adres = (TextView) view.findViewById(R.id.tv_ms_adres);
            holder.ilosc_txt = (TextView) view.findViewById(R.id.tv_ilosc_txt);
            holder.ilosc = (TextView) view.findViewById(R.id.tv_ilosc);
            holder.ilosc_zliczona = (TextView) view.findViewById(R.id.tv_ilosc_zliczona);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Tags are written on every bind, so a recycled view always carries the ids of the row
            // now shown.
            view.setTag(R.id.ID_TOWARU, item.ID_TOWARU);
            view.setTag(R.id.DKPOZ_ID, item.DKPOZ_ID);
            view.setTag(R.id.DK_ID, item.DK_ID);
            view.setTag(R.id.DKPM_ID, item.DKPM_ID);

            Uzytki.SetText(holder.lp, position+1);
            holder.towar_symbol.setText(item.SYMBOL);
            holder.towar_nazwa.setText(item.NAZWA_TOWARU);
            holder.ms_adres.setText(item.MWS_ADRES);

            holder.ilosc_txt.setText(R.string.str_Ilosc_do_wydania_2k);
            // Quantity to issue at this location, followed by the unit symbol.
            Uzytki.SetText(holder.ilosc, String.format(Locale.getDefault(), "%s %s",
                    BigDecUtils.BigDecToPlainStringSafeFix(item.MWS_ILOSC, item.CZY_ILOSC_ULAM, "b/d"), item.SYMBOL_JED));

            // Without a control date, the counted quantity shows as "-,-" plus the unit.
            if (item.MWS_DATA_KONTROLI == null) {
                Uzytki.SetText(holder.ilosc_zliczona, String.format(Locale.getDefault(),
                        "%s %s", "-,-", item.SYMBOL_JED));
            } else {
                Uzytki.SetText(holder.ilosc_zliczona,
                        String.format(Locale.getDefault(), "%s %s",
                                BigDecUtils.BigDecToPlainStringSafeFix(item.MWS_ILOSC_ZLICZONA, item.CZY_ILOSC_ULAM, "-,-"),
                                item.SYMBOL_JED));
            }

            // Red whenever the counted quantity differs from the location quantity, which includes
            // a null counted value, since equals returns false for null.
            if (item.MWS_ILOSC.equals(item.MWS_ILOSC_ZLICZONA)) {
                holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(this.context, R.color.imm_foreground));
            } else {
                holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(this.context, R.color.imm_red));
            }
        }
        return view;
    }

    private static class ViewHolder {
        TextView lp;
        TextView towar_symbol;
        TextView towar_nazwa;
        TextView ms_adres;
        TextView ilosc_txt;
        TextView ilosc;
        TextView ilosc_zliczona;
    }
}
