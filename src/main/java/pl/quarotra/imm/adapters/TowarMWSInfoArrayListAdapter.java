/*
 * Shows TowarMWSInfoPoz items in a list through ArrayAdapter and gives each row a popup menu
 * button. getView inflates the row layout, caches its views in VHolder and fills them from the
 * item. It also stores the position, product id, name and addresses as keyed tags on the menu
 * button. A click on that button reaches onClick, which reads those tags and opens a popup whose
 * item clicks reach onMenuItemClick; an outside listener from the constructor is also attached.
 * Refresh replaces the items, and lista_podpozycji supplies the other-locations text for every
 * row.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.TowarInfoMWSFragment;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class TowarMWSInfoArrayListAdapter extends ArrayAdapter<TowarInfoMWSFragment.TowarMWSInfoPoz> implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
    private static final String TAG = UzytkiLog.makeLogTag(TowarMWSInfoArrayListAdapter.class);
    private List<TowarInfoMWSFragment.TowarMWSInfoPoz> lista_pozycji;
    /**
     * Shared list passed to each item's ZwrocInneMSDlaTowaru to build its other-locations text;
     * Refresh does not change it.
     */
    private List<TowarInfoMWSFragment.TowarMWSInfoPozInneMS> lista_podpozycji;
    private Context _context;
    /**
     * Optional outside listener for the menu button. When it is null, only this adapter's onClick
     * is attached.
     */
    private View.OnClickListener mimgbtnPozMenuClickListener;
    private int mLayoutListy;
    LayoutInflater inflater;

    public TowarMWSInfoArrayListAdapter(Context context,
                                        int layoutListeTowarow,
                                        List<TowarInfoMWSFragment.TowarMWSInfoPoz> lista_poz,
                                        List<TowarInfoMWSFragment.TowarMWSInfoPozInneMS> inne_ms_lista_poz,
                                        View.OnClickListener imgbtnPozMenuClickListener)
    {
        super(context, layoutListeTowarow, lista_poz);
        this._context = context;
        mLayoutListy = layoutListeTowarow;
        lista_pozycji = lista_poz;
        lista_podpozycji = inne_ms_lista_poz;
        mimgbtnPozMenuClickListener = imgbtnPozMenuClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Odswierz liste
     * @param lista_poz nowa lista pozycji
     */
    public void Refresh(List<TowarInfoMWSFragment.TowarMWSInfoPoz> lista_poz) {
        try {
            this.lista_pozycji = lista_poz;
            // Items are replaced through ArrayAdapter's clear and addAll, not by swapping the list
            // reference; any exception is reported through ExceptionHandler.
            clear();
            addAll(lista_poz);
            notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(_context, e);

        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TowarInfoMWSFragment.TowarMWSInfoPoz t = getItem(position);
        VHolder holder;
        if (view == null) {
            // The row is inflated with no parent, so layout parameters of the row layout's root
            // element are not applied.
            view = inflater.inflate(mLayoutListy, null);
            // Keyed tags on the row itself are set only when the view is first created, so a
            // recycled row keeps the tags of the item it was made for. Keyed tags live apart from
            // the plain tag that holds the holder below.
            if (t != null) {
                view.setTag(R.id.ID_TOWARU, t.ID_TOWARU);
                Uzytki.SetTag(view, R.id.ID_TOWARU, t.ID_TOWARU);
                Uzytki.SetTag(view, R.id.TOWAR_NAZWA, t.NAZWA_TOWARU);
                Uzytki.SetTag(view, R.id.MS_ADRES, t.MS_ADRES);
            }

            holder = new VHolder();
            holder.nazwa_towaru = (TextView) view.findViewById(R.id.towmws_tv_nazwa_towaru);
            holder.symbol = (TextView) view.findViewById(R.id.towmws_tv_symbol);
            holder.kod_kreskowy = (TextView) view.findViewById(R.id.towmws_tv_kod_kresk);
            holder.symbol_jed = (TextView) view.findViewById(R.id.towmws_tv_jedn_miary);
            holder.ilosc = (TextView) view.findViewById(R.id.towmws_tv_ilosc);
            holder.inne_ms_lista = (TextView) view.findViewById(R.id.towmws_tv_inne_ms);
            holder.imgbtn_menu = (ImageButton) view.findViewById(R.id.towmws_imbtn_popup_menu);
            view.setTag(holder);
        } else {
            holder = (VHolder) view.getTag();
        }

        if (t != null) {
            Uzytki.SetText(holder.nazwa_towaru, t.NAZWA_TOWARU);
            Uzytki.SetText(holder.symbol, t.SYMBOL);
            Uzytki.SetText(holder.kod_kreskowy, t.KOD_KRESKOWY);
            Uzytki.SetText(holder.symbol_jed, t.SYMBOL_JED);
            // The other-locations text is built from this item and the shared sub-list; the view
            // is shown only when that text is non-empty.
            Spanned inne_ms_tekst =  t.ZwrocInneMSDlaTowaru(t, lista_podpozycji);
            Uzytki.SetText(holder.inne_ms_lista, inne_ms_tekst);
            Uzytki.KontrolkaWlaczonaWidoczna(holder.inne_ms_lista, inne_ms_tekst.length() > 0, true);
            Uzytki.SetTag(holder.ms_adres, position);

            // The quantity is formatted with the fractional flag set to true and b/d as the extra
            // text argument.
            Uzytki.SetText(holder.ilosc, BigDecUtils.BigDecToPlainStringSafeFix(t.ILOSC, true, "b/d"));
            // Tags on the menu button are rewritten on each bind of a non-null item. This lets
            // onClick and the outside listener read the position and product of the row now shown.
            Uzytki.SetTag(holder.imgbtn_menu, R.id.POSITION, position);
            Uzytki.SetTag(holder.imgbtn_menu, R.id.ID_TOWARU, t.ID_TOWARU);
            Uzytki.SetTag(holder.imgbtn_menu, R.id.TOWAR_NAZWA, t.NAZWA_TOWARU);
            Uzytki.SetTag(holder.imgbtn_menu, R.id.MS_ADRES, t.MS_ADRES);
            Uzytki.SetTag(holder.imgbtn_menu, R.id.MS_ADRESY_LISTA, t.AdresyMS());

            // This adapter is attached first; when an outside listener exists, it is then passed
            // to Uzytki.SetViewOnClickListener for the same button.
            holder.imgbtn_menu.setOnClickListener(this);
            if (mimgbtnPozMenuClickListener != null) {
                Uzytki.SetViewOnClickListener(holder.imgbtn_menu, mimgbtnPozMenuClickListener);
            }


        }
        return view;
    }
    @Override
    public void onClick(View view) {
        // Only the menu button is handled. A toast shows the product name and id read from its
        // tags, then the popup opens with its item clicks routed to onMenuItemClick.
        if (view.getId() == R.id.towmws_imbtn_popup_menu) {
            int pozycja = (int) view.getTag(R.id.POSITION);
            TowarInfoMWSFragment.TowarMWSInfoPoz t = getItem(pozycja);

            String towarId = (String) view.getTag(R.id.ID_TOWARU);
            String towarNazwa = (String) view.getTag(R.id.TOWAR_NAZWA);

            Uzytki.ToastDlugi(_context, String.format("onClick: %s; %s", towarNazwa, towarId));

            PopupMenu popup = new PopupMenu(_context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_dok_kontrol_pozycja_popup, popup.getMenu());
            popup.setOnMenuItemClickListener(this);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each of the three known items shows a short toast. True is returned for every item,
        // unknown ones included, so the click always counts as handled.
        int itemId = item.getItemId();
        if (itemId == R.id.mi_dok_kontrol_poz_ilosc_zliczona_zmien) {
            Uzytki.ToastKrotki(String.format("akcja_sprawdz_sprzedaz_towaru,"));
        } else if (itemId == R.id.mi_dok_kontrol_poz_edytuj) {
            Uzytki.ToastKrotki(String.format("akcja_ceny_zakupu_marze:"));
        } else if (itemId == R.id.mi_dok_kontrol_poz_informacje_o_pozycji) {
            Uzytki.ToastKrotki(String.format("akcja_towar_detale:"));
        }
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        String towarId = (String) view.getTag(R.id.ID_TOWARU);
        // Opens the view's context menu and consumes the long click.
        view.showContextMenu();
        return true;
    }

    /**
     * Child views of a row, cached in the plain tag of each inflated row.
     */
    private static class VHolder {
        TextView nazwa_towaru;
        TextView symbol;
        TextView kod_kreskowy;
        TextView liczba_ms;
        TextView ms_adres;
        TextView symbol_jed;
        TextView ilosc;
        TextView inne_ms_lista;

        ImageButton imgbtn_menu;
    }
}
