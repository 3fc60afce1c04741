/*
 * Shows DokKontrolWydaniePozPosition items as list rows and lets callers find an item by barcode
 * or by MWS_ADRES. The constructor hands the list to ArrayAdapter. getView fills a new or reused
 * row for each item, and both find methods walk the same items through getItem. Each row shows
 * symbol, name, address, the quantity to release and the counted quantity, and the counted
 * quantity is coloured by whether it matches the expected one.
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
import pl.quarotra.imm.model.DokKontrolWydaniePozPosition;
import pl.quarotra.imm.model.DokKontrolWydaniePozPositionLista;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

public class DokKontrolWydaniePozWyborArrayAdapter extends ArrayAdapter<DokKontrolWydaniePozPosition> {
    /**
     * Application context taken from the caller; getView resolves the row colours through it.
     */
    private final Context context;
    /**
     * The same id passed to super, reused in getView to inflate each row.
     */
    private final int layout;

    public DokKontrolWydaniePozWyborArrayAdapter(Context context, int textViewResourceId, DokKontrolWydaniePozPositionLista objects) {
        super(context, textViewResourceId, objects);
        this.context = context.getApplicationContext();
        this.layout = textViewResourceId;
    }

    /**
     * Scans items in adapter order and returns the POSITION field of the first item whose
     * KODY_KRESKOWE_LISTA contains the barcode, not the loop index i. Returns -1 when nothing
     * matches or the adapter is empty. A null item makes requireNonNull throw
     * NullPointerException.
     */
    public int findBarcode(String barcode) {
        int result = -1;
        for (int i = 0; i < this.getCount(); ++i) {
            DokKontrolWydaniePozPosition item = this.getItem(i);
            if (Objects.requireNonNull(item).KODY_KRESKOWE_LISTA.contains(barcode)) {
                result = item.POSITION;
                break;
            }
        }
        return result;
    }

    /**
     * Same scan as findBarcode, but it matches MWS_ADRES ignoring case, so "a-01" finds "A-01". A
     * null locationCode matches nothing, because equalsIgnoreCase returns false for null.
     */
    public int findLocationcode(String locationCode) {
        int result = -1;
        for (int i = 0; i < this.getCount(); ++i) {
            DokKontrolWydaniePozPosition item = this.getItem(i);
            if (Objects.requireNonNull(item).MWS_ADRES.equalsIgnoreCase(locationCode)) {
                result = item.POSITION;
                break;
            }
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem returns a DokKontrolWydaniePozPosition, read here through its
        // DokKontrolWydaniePoz supertype.
        DokKontrolWydaniePoz currentPoz = this.getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflate = LayoutInflater.from(this.getContext());
            // Inflated without a parent, so the row root's XML layout params are not applied.
            convertView = inflate.inflate(this.layout, null);
            holder = new ViewHolder();
            holder.towar_symbol = convertView.findViewById(R.id.tv_towar_symbol);
            holder.towar_nazwa = convertView.findViewById(R.id.tv_towar_nazwa);
            holder.ms_adres = convertView.findViewById(R.id.tv_ms_adres);
            holder.ilosc_txt = convertView.findViewById(R.id.tv_ilosc_txt);
            holder.ilosc = convertView.findViewById(R.id.tv_ilosc);
            holder.ilosc_zliczona = convertView.findViewById(R.id.tv_ilosc_zliczona);
            // The holder goes in the plain tag. This does not touch the keyed id tags set below,
            // because setTag(Object) and setTag(int, Object) are stored separately.
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the plain tag, set when the row was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        if (currentPoz != null) {
            // The keyed id tags are rewritten on every bind, so a recycled row carries the ids of
            // the item it now shows and not those of the previous one.
            convertView.setTag(R.id.ID_TOWARU, currentPoz.ID_TOWARU);
            convertView.setTag(R.id.DKPOZ_ID, currentPoz.DKPOZ_ID);
            convertView.setTag(R.id.DK_ID, currentPoz.DK_ID);
            convertView.setTag(R.id.DKPM_ID, currentPoz.DKPM_ID);
            holder.towar_symbol.setText(currentPoz.SYMBOL);
            holder.towar_nazwa.setText(currentPoz.NAZWA_TOWARU);
            holder.ms_adres.setText(currentPoz.MWS_ADRES);
            holder.ilosc_txt.setText(R.string.str_Ilosc_do_wydania_2k);
            Uzytki.SetText(holder.ilosc, String.format(Locale.getDefault(), "%s %s",
                    BigDecUtils.BigDecToPlainStringSafeFix(currentPoz.MWS_ILOSC, currentPoz.CZY_ILOSC_ULAM, "b/d"),
                    currentPoz.SYMBOL_JED));
            // Until DATA_KONTROLI is set, the counted quantity shows "-,-" with the unit, whatever
            // MWS_ILOSC_ZLICZONA holds.
            if (currentPoz.DATA_KONTROLI == null) {
                Uzytki.SetText(holder.ilosc_zliczona, String.format(Locale.getDefault(), "%s %s",
                        "-,-", currentPoz.SYMBOL_JED));
            } else {
                Uzytki.SetText(holder.ilosc_zliczona, String.format(Locale.getDefault(), "%s %s",
                        BigDecUtils.BigDecToPlainStringSafeFix(currentPoz.MWS_ILOSC_ZLICZONA, currentPoz.CZY_ILOSC_ULAM, "-,-"),
                        currentPoz.SYMBOL_JED));
            }
            // The null check decides the case where nothing was
            // counted. Matching or missing counts use the normal colour, and any other count is
            // red.
            if (currentPoz.MWS_ILOSC_ZLICZONA == null || (currentPoz.MWS_ILOSC != null && currentPoz.MWS_ILOSC.compareTo(currentPoz.MWS_ILOSC_ZLICZONA) == 0)) {
                // Reached when nothing was counted or when compareTo finds the values equal.
                // compareTo ignores scale, so an expected 5 and a counted 5.000 match.
                holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(context, R.color.imm_foreground));
            } else {
                // Every other case, for example expected 5 and counted 4, or a counted value with
                // no MWS_ILOSC.
                holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(context, R.color.imm_red));
            }
        }
        return convertView;
    }

    /**
     * Caches the row's text views so that a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView ilosc;
        TextView ilosc_txt;
        TextView ilosc_zliczona;
        TextView ms_adres;
        TextView towar_nazwa;
        TextView towar_symbol;
    }
}
