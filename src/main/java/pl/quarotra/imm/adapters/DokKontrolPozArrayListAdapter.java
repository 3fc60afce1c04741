/*
 * Supplies the ListView rows for the positions of a control document. Each row shows the ordinal,
 * product name, symbols, quantities and barcodes, plus a storage address when the MS/WS/Hurt flag
 * is on; which address is shown depends on whether the document operation is "P" or "W". The
 * caller's list is the adapter's live data, while a separate ArrayList snapshot feeds the nested
 * filter. The filter matches product names case-insensitively, rewrites the adapter contents and
 * posts the match count on the default EventBus. The adapter's own onClick stores the selected
 * product and position ids, which onMenuItemClick then shows.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * lista pozycji dokumentu kontroli
 */
public class DokKontrolPozArrayListAdapter
        extends ArrayAdapter<DokKontrolPoz>
        implements Filterable, View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = UzytkiLog.makeLogTag(DokKontrolPozArrayListAdapter.class);
    private Context _context;
    private int mLayoutListy;
    private DokKontrolPozLista lista_pozycji;
    private View.OnClickListener mimgbtnPozMenuClickListener;
    private ArrayList<DokKontrolPoz> kopia_lista_pozycji;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    DokKontrolPozArrayFilter filter;
    boolean CZY_TESTY;
    /**
     * Set only by the popup-button branch of onClick and read by onMenuItemClick, so both stay
     * null until that branch has run once.
     */
    private Integer mZaznaczonyTowaryId;
    private Integer mZaznaczonyDokumentPozId;
    private boolean CZY_PRZYJECIE;
    private boolean CZY_WYDANIE;
    /**
     * Held weakly so the adapter does not keep the document alive; getView checks for null before
     * using it.
     */
    private WeakReference<DokKontrolFull> dokKontrolFull; // aktualny dokument
    boolean CzyObslugaMWSiHurt;      // czy włączona obsługa MS, WS i Hurt

    /**
     * Konstruktor
     *
     * @param context                     Activity context
     * @param layoutListy                 Id layoutu wiersza listview kontrolki
     * @param dokFull                     aktualny dokument
     * @param listaPozycji                lista pozycji dokumentu
     * @param onClickImgbtnPozMenuClicker funkcja onCliecka na przycisku popup menu pozycji
     */
    public DokKontrolPozArrayListAdapter(Context context, int layoutListy, DokKontrolFull dokFull, DokKontrolPozLista listaPozycji, View.OnClickListener onClickImgbtnPozMenuClicker, boolean czyObslugaMWSiHurt) {
        // ArrayAdapter keeps this same list object as its data, so clear(), add() and addAll() on
        // the adapter change the caller's DokKontrolPozLista.
        super(context, layoutListy, listaPozycji);
        this._context = context.getApplicationContext();
        // Any OPERACJA other than "P" or "W" leaves both flags false, and getView then writes no
        // address text.
        CZY_PRZYJECIE = dokFull.OPERACJA.equals("P");
        CZY_WYDANIE = dokFull.OPERACJA.equals("W");
        CzyObslugaMWSiHurt = czyObslugaMWSiHurt;
        this.mLayoutListy = layoutListy;
        this.lista_pozycji = listaPozycji;
        // Separate snapshot used as the filter source. Because it is a copy, clear() in
        // publishResults cannot empty it. Refresh replaces it with a copy of the new list.
        this.kopia_lista_pozycji = new ArrayList<>(lista_pozycji);
        this.mimgbtnPozMenuClickListener = onClickImgbtnPozMenuClicker;
        // Read once here, so a later change of test mode does not reach an existing adapter.
        CZY_TESTY = AplikacjaIMag.CZY_TESTY();
        dokKontrolFull = new WeakReference<>(dokFull);
    }

    /**
     * odświeżenie adaptera po zmianie pozycji listy
     *
     * @param listaPozycji lista pozycji dokumentu
     */
    public void Refresh(DokKontrolPozLista listaPozycji) {
        try {
            this.lista_pozycji = listaPozycji;
            // The snapshot is copied before clear() runs, so the filter source holds the new
            // items. Exceptions from this method go to ExceptionHandler instead of propagating to
            // the caller.
            this.kopia_lista_pozycji = new ArrayList<>(listaPozycji);
            this.clear();
            this.addAll(listaPozycji);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(_context, e);
        }
    }

    /**
     * definiuje metode zwracającą identyfikator pozycji (podstawa dzialania kontrolki ListView)
     */
    @Override
    public long getItemId(int position) {
        // The position's DKPOZ_ID serves as the ListView item id; a null item yields -1.
        DokKontrolPoz item = this.getItem(position);
        if (item != null) {
            return item.DKPOZ_ID;
        }
        else {
            return -1;
        }
    }

    @SuppressWarnings("unused")
    public int getNrPozycjiAdapteraDlaId(int dkPozId) {
        UzytkiLog.LOGD(TAG, ",getDokumentPozycjaDlaId:DKPOZ_ID:"+ dkPozId);
        // Linear scan over the adapter's current contents, which may be filtered, so the returned
        // index is a position in the visible list. It returns the first match, or -1 when there is
        // none.
        for (int idx = 0; idx < this.getCount(); idx++) {
            if (getItem(idx) != null && getItem(idx).DKPOZ_ID == dkPozId) {
                return idx;
            }
        }
        return -1;
    }

    @SuppressWarnings("unused")
    public int getNrPozycjiAdapteraDlaKoduKresk(String kod_kreskowy) {
        UzytkiLog.LOGD(TAG, ",getIdPozycjiDlaKoduKresk:kod_kreskowy:"+kod_kreskowy);
        for (int idx = 0; idx < this.getCount(); idx++) {
            // A row matches when CzyListaZawieraKodKreskowy returns a non-null value for the
            // scanned code.
            if (getItem(idx) != null && getItem(idx).getKODY_KRESKOWE_LazyReader().CzyListaZawieraKodKreskowy(kod_kreskowy) != null) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Definiuje metode zwracającą layout pozycji listy
     *
     * @param position   int
     * @param convertView View
     * @param parent     ViewGroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DokKontrolPoz item = this.getItem(position);
        DokKontrolPozViewHolder viewHolder; // view lookup cache stored in tag
        // Views and the holder are created only when ListView has no recycled row to pass in.
        if (convertView == null) {
            LayoutInflater _inflater = LayoutInflater.from(getContext());
            convertView = _inflater.inflate(this.mLayoutListy, null);
            if (item != null) {
                convertView.setTag(R.id.ID_TOWARU, item.ID_TOWARU);
                convertView.setTag(R.id.DKPOZ_ID, item.DKPOZ_ID);
                convertView.setTag(R.id.DK_ID, item.DK_ID);
            }

            viewHolder = new DokKontrolPozViewHolder();

            viewHolder.Lp = convertView.findViewById(R.id.tv_poz_lp);
            viewHolder.towar_nazwa = convertView.findViewById(R.id.listview_dokument_pozycja_row_tv_towar_nazwa);
            viewHolder.symbol = convertView.findViewById(R.id.listview_dokument_pozycja_row_tv_towar_symbol);
            viewHolder.symbol_jed = convertView.findViewById(R.id.listview_dokument_pozycja_row_tv_towar_symbol_jed);
            viewHolder.ms_adres = convertView.findViewById(R.id.tv_dok_kontrol_poz_ms_adres);
            viewHolder.ilosc = convertView.findViewById(R.id.listview_dokument_pozycja_row_tv_ilosc);
            viewHolder.ilosc_zliczona = convertView.findViewById(R.id.listview_dokument_pozycja_row_tv_ilosc_zlicz);
            viewHolder.imgbtn_menu = convertView.findViewById(R.id.dok_kontrol_poz_imbtn_popup_menu);
            viewHolder.kody_kreskowe_lista = convertView.findViewById(R.id.listview_dokument_pozycja_kody_kreskowe_lista);

            if (CZY_TESTY) {
                viewHolder.tv_dok_kontrol_testy_info = convertView.findViewById(R.id.tv_dok_kontrol_testy_info);
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.tv_dok_kontrol_testy_info, true, true);
            }

            // The plain tag holds the holder, while the keyed tags above hold ids, so the two
            // kinds do not overwrite each other.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DokKontrolPozViewHolder) convertView.getTag();
        }
        if (item != null) {
            // The ordinal is position + 1, for example 1 for position 0. After filtering it
            // follows the filtered order.
            Uzytki.SetText(viewHolder.Lp, position + 1);
            Uzytki.SetText(viewHolder.towar_nazwa, item.NAZWA_TOWARU);
            Uzytki.SetText(viewHolder.symbol, item.SYMBOL);
            Uzytki.SetText(viewHolder.symbol_jed, item.SYMBOL_JED);
            if (CzyObslugaMWSiHurt) {
                // ustaw wartości teksowe adresów, albo >USTAL< jeśli puste
                if (CZY_PRZYJECIE) {
                    // For a receipt, an empty control address shows "USTAL" with the product's
                    // default address, or with "brak" passed to Uzytki.ifThen as the alternative.
                    if (!TextUtils.isEmpty(item.MS_ADRES_KONTROL)) {
                        Uzytki.SetText(viewHolder.ms_adres, item.MS_ADRES_KONTROL);
                    } else {
                        Uzytki.SetText(viewHolder.ms_adres, "USTAL [domyślne MS: " + Uzytki.ifThen(item.TOWAR_DOM_MS_ADRES, "brak") + "]");
                    }
                }
                if (CZY_WYDANIE) {
                    Uzytki.SetText(viewHolder.ms_adres, item.MS_ADRES);
                }
            }
            // ustaw widoczność kontrolki
            Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.ms_adres, CzyObslugaMWSiHurt, true);

            Uzytki.SetText(viewHolder.kody_kreskowe_lista, item.KODY_KRESKOWE_LISTA);

            // The position stored here is what onClick reads back from the address view.
            Uzytki.SetTag(viewHolder.ms_adres, position);

            // The two quantity lines differ only in the placeholder passed for the number, "b/d"
            // versus "-,-". Both get the unit symbol appended after a space.
            Uzytki.SetText(viewHolder.ilosc, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC, item.CZY_ILOSC_ULAM, "b/d"), item.SYMBOL_JED));
            Uzytki.SetText(viewHolder.ilosc_zliczona, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC_ZLICZONA, item.CZY_ILOSC_ULAM, "-,-"), item.SYMBOL_JED));

            // The ids are re-tagged on every bind so that a recycled button identifies its current
            // item to the caller's click listener.
            Uzytki.SetTag(viewHolder.imgbtn_menu, R.id.DKPOZ_ID, item.DKPOZ_ID);
            Uzytki.SetTag(viewHolder.imgbtn_menu, R.id.DK_ID, item.DK_ID);
            Uzytki.SetTag(viewHolder.imgbtn_menu, R.id.TOWAR_NAZWA, item.NAZWA_TOWARU);
            Uzytki.SetTag(viewHolder.imgbtn_menu, R.id.ID_TOWARU, item.ID_TOWARU);
            // ustaw listatener Clicka
            if (mimgbtnPozMenuClickListener != null) {
                Uzytki.SetViewOnClickListener(viewHolder.imgbtn_menu, mimgbtnPozMenuClickListener);
            }
            ImageButton imgbtn_menu = viewHolder.imgbtn_menu;
            if (CZY_TESTY) {
                // DEBUG: wyświetl listę braków po powodach
                DokKontrolFull dokKF = dokKontrolFull.get();
                if (dokKF != null) {
                    StringBuilder PozycjeDebug = new StringBuilder();
                    // PozycjeBrakowMapa is keyed by DKPOZ_ID. Each shortage becomes one line with
                    // the reason id and the shortage amount as a plain string.
                    if (dokKF.PozycjeBrakowMapa.get(item.DKPOZ_ID) != null) {
                        for (DokKontrolPozPowodBraku pozycjaBraku : dokKF.PozycjeBrakowMapa.get(item.DKPOZ_ID)) {
                            PozycjeDebug.append("id powodu: ").append(pozycjaBraku.ID_POWODU).append(" ilość: ").append(pozycjaBraku.ILOSC_BRAKU.toPlainString()).append("\n");
                        }
                        Uzytki.SetText(viewHolder.tv_dok_kontrol_testy_info, String.format("Pozycje brakow:\n%s", PozycjeDebug));
                    }
                }
            }
        }
        // Return the completed view to render on screen
        return convertView;
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View view) {
        // The ID_TOWARU tag is read before the view id is checked, so every clicked view must
        // carry it.
        final int id_towaru = (int) view.getTag(R.id.ID_TOWARU);
        final int viewId = view.getId();
        if (viewId == R.id.tv_dok_kontrol_poz_ms_adres) {
            // The position comes from the tag that getView set on the address view.
            final int position = (int) view.getTag();
            DokKontrolPoz item = getItem(position);

        } else if (viewId == R.id.dokument_pozycja_listview_item_container) {
        } else if (viewId == R.id.listview_dokument_pozycja_imbtn_popup_menu) {

            int id_pozycji = (int) view.getTag(R.id.DKPOZ_ID);
            int id_dokumentu = (int) view.getTag(R.id.DK_ID);
            String nazwa_towaru = (String) view.getTag(R.id.TOWAR_NAZWA);

            // The ids are stored before the popup is shown because the menu callback receives only
            // the MenuItem.
            mZaznaczonyTowaryId = id_towaru;
            mZaznaczonyDokumentPozId = id_pozycji;


            Uzytki.ToastDlugi(_context, String.format("Dok poz onClick: %s %s %s", id_dokumentu, id_pozycji, nazwa_towaru ));
            PopupMenu popup = new PopupMenu(_context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_dok_kontrol_pozycja_popup, popup.getMenu());
            // registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(this);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuID = item.getItemId();
        if (menuID == R.id.mi_dok_kontrol_poz_ilosc_zliczona_zmien) {
            Uzytki.ToastKrotki(String.format("mi_dok_kontrol_poz_ilosc_zliczona_zmien, %s, %s", mZaznaczonyTowaryId, mZaznaczonyDokumentPozId ));
        } else if (menuID == R.id.mi_dok_kontrol_poz_edytuj) {
            Uzytki.ToastKrotki(String.format("mi_dok_kontrol_poz_edytuj: %s, %s", mZaznaczonyTowaryId, mZaznaczonyDokumentPozId ));
        } else if (menuID == R.id.mi_dok_kontrol_poz_informacje_o_pozycji) {
            Uzytki.ToastKrotki(String.format("mi_dok_kontrol_poz_informacje_o_pozycji: %s, %s", mZaznaczonyTowaryId, mZaznaczonyDokumentPozId ));
        }
        // Returns true for every menu id, including ids none of the branches match, so each click
        // counts as handled.
        return true;
    }


    @SuppressWarnings("unused")
    @Override
    public boolean onLongClick(View view) {
        final int id_towaru = (int) view.getTag(R.id.ID_TOWARU);
        final int viewId = view.getId();
        // The long press opens the view's context menu and is consumed by returning true.
        view.showContextMenu();
        return true;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new DokKontrolPozArrayFilter();
        return filter;
    }

    private class DokKontrolPozArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            // Filter runs this on a worker thread and reads only the snapshot. For example,
            // constraint "mle" keeps a position named "Mleko".
            String FilterString = constraint.toString().toLowerCase();
            if (!Uzytki.isEmpty(constraint) && kopia_lista_pozycji != null) {
                List<DokKontrolPoz> results = new ArrayList<>();
                int sizePozycji = kopia_lista_pozycji.size();
                for (int i = 0; i < sizePozycji; i++) {
                    DokKontrolPoz item = kopia_lista_pozycji.get(i);
                    if (item.NAZWA_TOWARU.toLowerCase().contains(FilterString)) {
                        results.add(item);
                    }
                }
                oReturn.values = results;
                oReturn.count = results.size();
            } else {
                // An empty constraint returns the whole snapshot object unchanged.
                oReturn.values = kopia_lista_pozycji;
                oReturn.count = kopia_lista_pozycji != null ? kopia_lista_pozycji.size() : 0;
            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. It empties the adapter's backing list and refills it one
            // item at a time; the snapshot is a separate list, so clear() does not empty the
            // source.
            List<DokKontrolPoz> listaTowary = (List<DokKontrolPoz>) results.values;
            notifyDataSetChanged();
            clear();
            int sizeTowaryListy = listaTowary.size();
            for (int i = 0; i < sizeTowaryListy; i++) {
                DokKontrolPozArrayListAdapter.this.add(listaTowary.get(i));
            }
            notifyDataSetInvalidated();
            // Subscribers receive the number of matching positions.
            EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count)); //wyslij wynik filtrowania w EventBus
        }
    }


    /**
     * hold the view elements, avoiding to call findViewById( ) lookup for each element during the ListView scrolling
     */
    private static class DokKontrolPozViewHolder {
        TextView Lp;                        //liczba porządkowa pozycji
        TextView towar_nazwa;               //nazwa towaru
        TextView symbol;                    //symbol towaru
        TextView symbol_jed;                //symbol jednostki miary
        TextView ms_adres;                 //adres MS
        TextView ilosc;                     //ilość na dokumencie
        TextView ilosc_zliczona;            //ile zliczone
        TextView kody_kreskowe_lista;       //kody kreskowe
        ImageButton imgbtn_menu;            //przycisk otwierający menu kontestowe pozycji dokumentu

        /**
         * Looked up only when CZY_TESTY is set, otherwise it stays null.
         */
        TextView tv_dok_kontrol_testy_info; //kolumna z debug info (tylko jeśli CZY_TESTY)
    }

}
