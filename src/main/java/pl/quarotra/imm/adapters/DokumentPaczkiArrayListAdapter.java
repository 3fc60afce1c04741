package pl.quarotra.imm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokumentPaczka;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * lista paczek dokumentu
 */
public class DokumentPaczkiArrayListAdapter
        extends ArrayAdapter<DokumentPaczka>
        implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
    @SuppressWarnings("FieldCanBeLocal")
    private Context _context = null;
    private int mLayoutListy;
    /**
     * This is the same list given to super, so clear() and addAll() in Refresh change it, and
     * getItemId and getView read the current items from it.
     */
    private List<DokumentPaczka> _paczki = null;
    private View.OnClickListener mimgbtnPozMenuClickListener;

    /**
     * Konstruktor
     *
     * @param context                     Activity context
     * @param layoutListy                 Id layoutu wiersza listview kontrolki
     * @param listaPozycji                lista paczek dokumentu
     * @param onClickImgbtnPozMenuClicker funkcja onCliecka na przycisku popup menu pozycji
     */
    public DokumentPaczkiArrayListAdapter(Context context, int layoutListy, List<DokumentPaczka> listaPozycji, View.OnClickListener onClickImgbtnPozMenuClicker) {
        super(context, layoutListy, listaPozycji);
        this._context = context.getApplicationContext();
        this.mLayoutListy = layoutListy;
        this._paczki = listaPozycji;
        this.mimgbtnPozMenuClickListener = onClickImgbtnPozMenuClicker;
    }

    /**
     * odświeżenie adaptera po zmianie pozycji listy
     *
     * @param listaPozycji lista paczek dokumentu
     */
    public void Refresh(List<DokumentPaczka> listaPozycji) {
        try {
            // The items are replaced in place: clear, addAll, then one notify.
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
        // Reads from the shared backing list. A position outside it throws instead of returning
        // -1.
        DokumentPaczka item = _paczki.get(position);
        if (item != null) {
            return item.DOKUMENTY_PACZKI_ID;
        } else {
            return -1;
        }
    }

    public int getDokumentPozycjaDlaId(int dokpozId) {
        // Returns 0 for any id.
        return 0;
    }

    /**
     * Definiuje metode zwracającą layout pozycji listy
     *
     * @param position    int
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DokumentPaczka item = _paczki.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mLayoutListy, null);

            if (item != null) {
                // The document id is tagged only when the row is inflated.
                convertView.setTag(R.id.DOKUMENTY_ID, item.DOKUMENTY_ID);
            }

            viewHolder = new ViewHolder();
            // DokumentPaczka holds no item count, so liczba_pozycji is not looked up and stays null.
            viewHolder.paczka_nazwa = convertView.findViewById(R.id.tv_nazwa);
            viewHolder.imgbtn_menu = convertView.findViewById(R.id.listview_dokument_pozycja_imbtn_popup_menu);

            // cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            Uzytki.SetText(viewHolder.paczka_nazwa, item.PACZKA_NAZWA);
            // Null check because the row layout passed in may not contain this button.
            if (viewHolder.imgbtn_menu != null && mimgbtnPozMenuClickListener != null) {
                viewHolder.imgbtn_menu.setOnClickListener(mimgbtnPozMenuClickListener);
            }
        }
        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu selection is consumed, whatever item was chosen.
        item.getItemId();
        return true;
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View view) {
        // Any view routed here must carry an Integer ID_TOWARU tag.
        final int id_towaru = (int) view.getTag(R.id.ID_TOWARU);
        final int viewId = view.getId();
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onLongClick(View view) {
        final int id_towaru = (int) view.getTag(R.id.ID_TOWARU);
        final int viewId = view.getId();
        // Returning true consumes the long press.
        view.showContextMenu();
        return true;
    }


    /**
     * hold the view elements, avoiding to call findViewById( ) lookup for each element during the ListView scrolling
     */
    private static class ViewHolder {
        TextView paczka_nazwa;      //nazwa paczki
        TextView liczba_pozycji;            //liczba pozycji
        ImageButton imgbtn_menu;            //przycisk otwierający menu kontestowe pozycji
    }
}
