/*
 * Shows product information as name and value rows. The previous-price row also offers a button
 * that opens a dialog listing the product's prices. getView builds each row from TowarInfoElement
 * data, and the TowarInfo passed at construction supplies the CenyTowaru list that WyswietlCeny
 * shows through CenyTowaruArrayAdapter. The context must be an Activity, because both the dialog
 * and the error message are shown against it.
 */
package pl.quarotra.imm.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocResult;
import pl.quarotra.imm.wspolne.Uzytki;

public class TowInfoGrupaDataAdapter extends ArrayAdapter<WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement> {

    private final Context context;
    /**
     * Holds the prices for WyswietlCeny; when it is null, the button does nothing.
     */
    private final TowarInfoZwrocResult.TowarInfo towarInfo;
    int layout;

    public TowInfoGrupaDataAdapter(Context context, int layout, List<WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement> data, TowarInfoZwrocResult.TowarInfo towarInfo) {
        super(context, layout, data);
        this.context = context;
        this.layout = layout;
        this.towarInfo = towarInfo;
    }

    public static TowInfoGrupaDataAdapter newInstance(Context context, int layout, List<WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement> data, TowarInfoZwrocResult.TowarInfo towarInfo) {
        return new TowInfoGrupaDataAdapter(context, layout, data, towarInfo);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no holder is needed,
        // at the cost of inflating each time.
        @SuppressLint("ViewHolder")
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layout, null);
        TextView tvTowarNazwa = rowView.findViewById(R.id.tvTowarNazwa);
        TextView tvTowarInfo = rowView.findViewById(R.id.tvTowarInfo);
        ImageButton btnTowarInfoCeny = rowView.findViewById(R.id.btnTowarInfoCeny);
        WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement item = getItem(position);
        if (item != null) {
            Uzytki.SetText(tvTowarNazwa, item.NazwaWyswietlana);
            Uzytki.SetText(tvTowarInfo, item.Wartosc);
            // Only the element named CENA__CENA_POPRZEDNIA gets a visible button; other rows keep
            // the layout's default visibility.
            if ( item.Nazwa.equals("CENA__CENA_POPRZEDNIA") ) {
                btnTowarInfoCeny.setVisibility(View.VISIBLE);

                btnTowarInfoCeny.setOnClickListener( (v) -> WyswietlCeny() );
            }
        }
        return rowView;
    }

    /**
     * Does nothing when towarInfo or its price list is null. An empty list shows an error;
     * otherwise a dialog shows the prices in a ListView, with an OK label that dismisses it.
     */
    public void WyswietlCeny() {
        if ( towarInfo != null && towarInfo.CenyTowaru != null) {
            final Context context = getContext();
            if (!towarInfo.CenyTowaru.isEmpty()) {
                CenyTowaruArrayAdapter adapter = new CenyTowaruArrayAdapter(context, R.layout.listview_ceny_towaru_item_row, towarInfo.CenyTowaru);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ok, null);
                dialogBuilder.setView(layout);
                final AlertDialog dialog = dialogBuilder.create();

                ListView lvCenyTowaru = layout.findViewById(R.id.lvData);
                lvCenyTowaru.setAdapter(adapter);
                TextView tvOk = layout.findViewById(R.id.tvOk);
                tvOk.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                Tools.showDialog((Activity) context, dialog);
            } else
                Tools.showError((Activity) context, "Brak informacji o cenach towaru!");
        }
    }

}
