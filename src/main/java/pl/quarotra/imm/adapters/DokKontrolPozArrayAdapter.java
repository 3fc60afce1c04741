/*
 * Lists the positions of a control document for receipt ("P") or issue ("W"), showing product,
 * storage address, expected quantity and counted quantity for each. The operation and the
 * quantity-check setting are fixed in the constructor. Refresh swaps in a new position list, which
 * both the displayed rows and updateStats then read. The search methods scan rows in display order
 * and return indices, loading barcode and batch data lazily through the database helper they are
 * given. getView marks counted quantities that differ from the expected one in red when
 * verification is on.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class DokKontrolPozArrayAdapter extends ArrayAdapter<DokKontrolPoz> {

    private final Context context;
    /**
     * Layout resource id given to the constructor, inflated for each new row.
     */
    private final int layout;
    boolean czyObslugaMWSiHurt;
    private final boolean czyPrzyjecie;
    private final boolean czyWydanie;
    /**
     * Same list the rows come from; updateStats iterates it, so Refresh replaces it together with
     * the rows.
     */
    private DokKontrolPozLista lista;
    /**
     * Decides whether the quantity block is shown and coloured. For receipts it comes from
     * preferences; for any other operation it is forced to true.
     */
    private boolean weryfikacjaIlosci;

    public DokKontrolPozArrayAdapter(Context context_, int textViewResourceId, DokKontrolFull dokNaglowek_, DokKontrolPozLista objects_, boolean czyObslugaMWSiHurt_) {
        super(context_, textViewResourceId, objects_);
        // Kept as the application context and used for colours and exception handling; inflation
        // uses getContext() instead.
        this.context = context_.getApplicationContext();

        // Compares case-sensitively, so any other operation value leaves both flags false and rows
        // show "?" as the quantity label.
        this.czyPrzyjecie=dokNaglowek_.OPERACJA.equals("P");
        this.czyWydanie=dokNaglowek_.OPERACJA.equals("W");

        this.czyObslugaMWSiHurt=czyObslugaMWSiHurt_;
        this.layout = textViewResourceId;
        this.lista = objects_;
        if (this.czyPrzyjecie) {
            this.weryfikacjaIlosci = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(context_.getResources().getString(R.string.konf_wp_Weryfikacja_ilosci_key),
                    context_.getResources().getBoolean(R.bool.konf_wp_Weryfikacja_ilosci_def));
        } else {
            this.weryfikacjaIlosci = true;
        }
    }

    /**
     * Replaces the list read by updateStats, reloads the rows from newList_ and then notifies the
     * view; any exception goes to ExceptionHandler instead of propagating.
     */
    public void Refresh(DokKontrolPozLista newList_) {
        try {
            this.lista = newList_;
            this.clear();
            this.addAll(newList_);
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this.context, ex);
        }
    }

    @Override
    public long getItemId(int position) {

        // Row id is the position id DKPOZ_ID, or -1 when there is no item at that position.
        DokKontrolPoz item = this.getItem(position);
        if (item != null) {
            return item.DKPOZ_ID;
        }
        return -1;
    }

    /**
     * Linear scan returning the first row index whose DKPOZ_ID equals pozId, or -1; a null row
     * makes requireNonNull throw NullPointerException.
     */
    public int getItemPosition(int pozId) {
        DokKontrolPoz dokKontrolPoz;
        for (int i = 0; i < this.getCount(); i++) {
            dokKontrolPoz = Objects.requireNonNull(this.getItem(i));
            if (dokKontrolPoz.DKPOZ_ID == pozId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first row whose lazily loaded barcodes report a match (a non-null result), or
     * -1. A null or empty code skips the scan and returns -1.
     */
    public int getKodKreskowyPosition(DBRoboczaSQLOpenHelper2 oh_, String kodKreskowy_) {
        DokKontrolPoz dokKontrolPoz;

        if (!TextUtils.isEmpty(kodKreskowy_)) {
            for (int i = 0; i < this.getCount(); i++) {
                dokKontrolPoz = Objects.requireNonNull(this.getItem(i));
                if (dokKontrolPoz.getKodyKreskoweLazy(oh_).CzyZawieraKodKreskowy(kodKreskowy_) != null) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same test as getKodKreskowyPosition, but collects every matching index in display order; no
     * match or an empty code gives an empty list.
     */
    public List<Integer> getKodKreskowyPositions(DBRoboczaSQLOpenHelper2 oh_, String kodKreskowy_) {
        DokKontrolPoz dokKontrolPoz;

        List<Integer> ret = new ArrayList<>();

        if (!TextUtils.isEmpty(kodKreskowy_)) {
            for (int i = 0; i < this.getCount(); i++) {
                dokKontrolPoz = Objects.requireNonNull(this.getItem(i));
                if (dokKontrolPoz.getKodyKreskoweLazy(oh_).CzyZawieraKodKreskowy(kodKreskowy_) != null) {
                    ret.add(i);
                }
            }
        }
        return ret;
    }


    /**
     * Only the batch code is checked for emptiness; the product barcode is passed through as
     * given. Returns the first row whose lazily loaded info entries contain that barcode and batch
     * pair, else -1.
     */
    public int getKodKreskowyPartiiPosition(DBRoboczaSQLOpenHelper2 oh_, String kodKreskowy_, String kodKreskowyPartii_) {
        DokKontrolPoz dokKontrolPoz;

        if (!TextUtils.isEmpty(kodKreskowyPartii_)) {
            for (int i = 0; i < this.getCount(); i++) {
                dokKontrolPoz = Objects.requireNonNull(this.getItem(i));
                if (dokKontrolPoz.getDokKontrolPozInfosLazy(oh_).CzyZawieraKodKreskowyPartii(kodKreskowy_, kodKreskowyPartii_) != null) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Both counters are reset first, so repeated calls don't accumulate. A position counts as
     * mismatched when it was never checked or when ILOSC differs from ILOSC_ZLICZONA. Example:
     * three positions, one unchecked, one checked with 5 of 5 and one checked with 4 of 5, give
     * IloscZgodne 1 and IloscNiezgodne 2.
     */
    public void updateStats(StanKontroli stanKontroli) {

        stanKontroli.IloscZgodne = 0;
        stanKontroli.IloscNiezgodne = 0;

        for (DokKontrolPoz item : this.lista) {
            if (item.DATA_KONTROLI == null || !item.ILOSC.equals(item.ILOSC_ZLICZONA)) {
                stanKontroli.IloscNiezgodne++;
            } else {
                stanKontroli.IloscZgodne++;
            }
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DokKontrolPozViewHolder holder;
        DokKontrolPoz item = this.getItem(position);

        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(this.layout, null);

            if (item != null) {
                view.setTag(R.id.ID_TOWARU, item.ID_TOWARU);
                view.setTag(R.id.DKPOZ_ID, item.DKPOZ_ID);
                view.setTag(R.id.DK_ID, item.DK_ID);
            }

            holder = new DokKontrolPozViewHolder();
            holder.lp = (TextView) view.findViewById(R.id.tv_lp);
            holder.towar_symbol = (TextView) view.findViewById(R.id.tv_towar_symbol);
            holder.towar_nazwa = (TextView) view.findViewById(R.id.tv_towar_nazwa);
            holder.ms_adres = (TextView) view.findViewById(R.id.tv_ms_adres);
            holder.ilosc_txt = (TextView) view.findViewById(R.id.tv_ilosc_txt);
            holder.ilosc = (TextView) view.findViewById(R.id.tv_ilosc);
            holder.ilosc_zliczona = (TextView) view.findViewById(R.id.tv_ilosc_zliczona);

            view.setTag(holder);

        } else {
            holder = (DokKontrolPozViewHolder) view.getTag();
        }

        if (item != null) {
            // Numbering is 1-based: position 0 shows as 1.
            Uzytki.SetText(holder.lp, position+1);
            Uzytki.SetText(holder.towar_symbol, item.SYMBOL);
            Uzytki.SetText(holder.towar_nazwa, item.NAZWA_TOWARU);

                // Address text is filled only when MWS and wholesale handling is on. Receipts show
                // the control address or, when it is empty, a prompt naming the default address,
                // with "brak" given to Uzytki.ifThen as the alternative. Issues show MS_ADRES.
                if (czyObslugaMWSiHurt) {
                    if (czyPrzyjecie) {
                        if (!TextUtils.isEmpty(item.MS_ADRES_KONTROL)) {
                            Uzytki.SetText(holder.ms_adres, item.MS_ADRES_KONTROL);
                        } else {
                            Uzytki.SetText(holder.ms_adres, "USTAL [domyślne MS: " +
                                    Uzytki.ifThen(item.TOWAR_DOM_MS_ADRES, "brak") + "]");
                        }
                    }
                    if (czyWydanie) {
                        Uzytki.SetText(holder.ms_adres, item.MS_ADRES);
                    }
                }
                Uzytki.KontrolkaWlaczonaWidoczna(holder.ms_adres, czyObslugaMWSiHurt, true);
                Uzytki.SetTag(holder.ms_adres, position);


            if (czyPrzyjecie) {
                holder.ilosc_txt.setText(R.string.str_Ilosc_do_przyjecia_2k);
            } else if (czyWydanie) {
                holder.ilosc_txt.setText(R.string.str_Ilosc_do_wydania_2k);
            } else {
                holder.ilosc_txt.setText("?");
            }
            // Expected quantity followed by the unit symbol, formatted with the device locale.
            Uzytki.SetText(holder.ilosc, String.format(Locale.getDefault(), "%s %s", BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC, item.CZY_ILOSC_ULAM, "b/d"), item.SYMBOL_JED));

            LinearLayout llIlosc=(LinearLayout) view.findViewById(R.id.llIlosc);
            // With verification off, the whole quantity block is removed from the layout and takes
            // no space, rather than just being made invisible.
            if (this.weryfikacjaIlosci) {
                llIlosc.setVisibility(View.VISIBLE);
            } else {
                llIlosc.setVisibility(View.GONE);
            }

            // A position with no control date shows "-,-" with the unit, whatever ILOSC_ZLICZONA
            // holds.
            if (item.DATA_KONTROLI == null) {
                Uzytki.SetText(holder.ilosc_zliczona, String.format(Locale.getDefault(),
                        "%s %s", "-,-", item.SYMBOL_JED));
            } else {
                Uzytki.SetText(holder.ilosc_zliczona,
                        String.format(Locale.getDefault(), "%s %s",
                                BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC_ZLICZONA, item.CZY_ILOSC_ULAM, "-,-"),
                                item.SYMBOL_JED));
            }

            if (this.weryfikacjaIlosci) {

                // Red only when a counted quantity exists and differs from the expected one.
                // equals returns false for a null argument, so the null check that follows keeps
                // an uncounted row in the normal colour.
                if (item.ILOSC.equals(item.ILOSC_ZLICZONA) || item.ILOSC_ZLICZONA == null) {
                    holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(this.context, R.color.imm_foreground));
                } else {
                    holder.ilosc_zliczona.setTextColor(ContextCompat.getColor(this.context, R.color.imm_red));
                }
            }
        }
        return view;
    }

    private static class DokKontrolPozViewHolder {

        TextView lp;
        TextView towar_symbol;
        TextView towar_nazwa;
        TextView ms_adres;
        TextView ilosc_txt;
        TextView ilosc;
        TextView ilosc_zliczona;

    }
}
