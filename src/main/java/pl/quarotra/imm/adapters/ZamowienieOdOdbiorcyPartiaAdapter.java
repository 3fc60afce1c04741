/*
 * Shows the batch rows of a customer order in a RecyclerView, each with a storage location, the
 * available quantity and an editable issued quantity. onBindViewHolder fills a recycled row, then
 * attaches a fresh TextWatcher that writes every edit straight back into the list item, calls the
 * listener's refresh and recolours the field. The field shows an error box when the entered
 * quantity exceeds the available one. currentPosition, updated by touches or SetCurrentPosition,
 * decides which row gets focus on the next bind.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class ZamowienieOdOdbiorcyPartiaAdapter extends RecyclerView.Adapter<ZamowienieOdOdbiorcyPartiaAdapter.ViewHolder> {

    private final List<ZamowienieOdOdbiorcyPartia> list;
    private final Activity context;
    /**
     * -1 means no row should hold focus; any other value is compared with the bound position in
     * onBindViewHolder.
     */
    private int currentPosition;
    private final IAdapterInteractions listener;

    public ZamowienieOdOdbiorcyPartiaAdapter(Activity context, List<ZamowienieOdOdbiorcyPartia> list,
                                             IAdapterInteractions listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        currentPosition = -1;
    }

    public ZamowienieOdOdbiorcyPartia getItem(int position)
    {
        return list.get(position);
    }

    /**
     * Linear scan that returns the first item whose location matches ignoring case, or null when
     * none matches.
     */
    public ZamowienieOdOdbiorcyPartia getItem(String adres_mws)
    {
        for (ZamowienieOdOdbiorcyPartia p : list)
        {
            if (p.ADRES_MWS.equalsIgnoreCase(adres_mws))
                return p;
        }
        return null;
    }

    public List<ZamowienieOdOdbiorcyPartia> getList()
    {
        return list;
    }

    public void SetCurrentPosition(int position)
    {
        this.currentPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.listview_zamowienie_od_odbiorcy_partia_row, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZamowienieOdOdbiorcyPartia item = list.get(position);
        if (item != null)
        {
            holder.tvLokalizacja.setText(item.ADRES_MWS);
            holder.tvDostepne.setText(Tools.valueToString(item.MWS_ILOSC));

            // The watcher of the item this holder showed before is kept in the tag and must be
            // removed first; otherwise setTextKeepState below would fire it, writing this item's
            // text into the previous item and calling refresh.
            if (holder.edWydano.getTag() instanceof TextWatcher)
                holder.edWydano.removeTextChangedListener((TextWatcher) holder.edWydano.getTag());

            // A null quantity is shown as an empty field rather than zero.
            if (item.ILOSC_PO_KONTROLI == null)
                holder.edWydano.setTextKeepState("");
            else
                holder.edWydano.setTextKeepState(Tools.valueToString(item.ILOSC_PO_KONTROLI));

            Drawable bg = ContextCompat.getDrawable(context, R.drawable.selector_edit_blue_box);
            // Only a strictly greater entry is flagged: 5 against an available 3 gets the error
            // box, while 3 against 3 or a missing value keeps the blue box.
            if (item.ILOSC_PO_KONTROLI != null && item.MWS_ILOSC != null && item.ILOSC_PO_KONTROLI.compareTo(item.MWS_ILOSC) > 0)
                bg = ContextCompat.getDrawable(context, R.drawable.selector_edit_error_box);
            holder.edWydano.setBackground(bg);

            if (position == currentPosition)
                holder.edWydano.requestFocus();
            else
                holder.edWydano.clearFocus();

            // Remembers the touched row on ACTION_UP so that focus returns to it after a rebind;
            // returning false lets the EditText still handle the touch itself.
            holder.edWydano.setOnTouchListener((v, event) -> {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    currentPosition = holder.getAdapterPosition();
                }
                return false;
            });

            TextWatcher tw = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The entered text replaces the item's quantity in place, so getList returns
                    // the edited values; clearing the field stores null.
                    String value = s.toString();
                    if (!TextUtils.isEmpty(value))
                        item.ILOSC_PO_KONTROLI = BigDecUtils.SafeNewBigDecimal(value);
                    else
                        item.ILOSC_PO_KONTROLI = null;
                    // Called on every text change, before the background is recoloured.
                    listener.refresh();
                    Drawable after = ContextCompat.getDrawable(context, R.drawable.selector_edit_blue_box);;
                    if ( item.ILOSC_PO_KONTROLI != null && item.MWS_ILOSC != null && item.ILOSC_PO_KONTROLI.compareTo(item.MWS_ILOSC) > 0)
                    {
                        after = ContextCompat.getDrawable(context, R.drawable.selector_edit_error_box);
                    }
                    holder.edWydano.setBackground(after);
                }
            };
            holder.edWydano.addTextChangedListener(tw);
            // Stored so the next bind of this holder can detach it.
            holder.edWydano.setTag(tw);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface IAdapterInteractions {
        void refresh();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLokalizacja;
        public TextView tvDostepne;
        public EditText edWydano;

        public ViewHolder(View view) {
            super(view);

            tvLokalizacja = (TextView) view.findViewById(R.id.tvLokalizacja);
            tvDostepne = (TextView) view.findViewById(R.id.tvDostepne);
            edWydano = (EditText) view.findViewById(R.id.edWydano);
        }
    }
}
