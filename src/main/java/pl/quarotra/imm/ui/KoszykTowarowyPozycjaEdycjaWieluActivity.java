/*
 * Lists the basket positions for one product, using the product id and barcode held by the base
 * class, and lets the user change the quantity of a tapped position. Tapping a row opens a dialog
 * prefilled with the current quantity. Confirming parses the text and writes the new quantity for
 * that position's id to the working database. Parse or database errors go to ExceptionHandler.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.KoszykiPoz2CursorAdapter;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.ui.BaseClasses.PozycjaWieleEDActivity;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;

public class KoszykTowarowyPozycjaEdycjaWieluActivity extends PozycjaWieleEDActivity {
    KoszykiPoz2CursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The query filters positions by the inherited IdTowaru and KodKreskowy; a failure
            // leaves the list without an adapter and is reported instead.
            adapter = new KoszykiPoz2CursorAdapter(KoszykTowarowyPozycjaEdycjaWieluActivity.this, R.layout.listview_koszyk_towarowy_pozycje_edycja_wielu_item_row,
                    mDBRobocza2.KoszykiPoz2ListaSzukaj(null,null, IdTowaru,KodKreskowy, true, null, false,null,false,null), null);
            lvListaPozycjiED.setAdapter(adapter);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }; //onCreate

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is cast to KoszykPoz, so the adapter must return position objects
        // from getItem.
        final KoszykPoz wybrany = (KoszykPoz)parent.getAdapter().getItem(position);
        if (wybrany != null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_zmiana_ilosci_towaru, null);
            final TextView tvInfo = (TextView)dialogView.findViewById(R.id.tvTowarInfoZI);
            final EditText etTowIlosc = (EditText)dialogView.findViewById(R.id.etTowIlosc);

            tvInfo.setText(wybrany.NAZWA_TOWARU);

            // Formatted with the app-wide quantity formatter, so the edit field shows the same
            // format the app uses for quantities and Nowy3MPP must accept it back.
            etTowIlosc.setText(AplikacjaIMag.getInstance().getFormaterIlosc().format(wybrany.ILOSC) );


            new AlertDialog.Builder(this)
                    .setTitle(R.string.str_Edycja_pozycji)
                    .setView(dialogView)
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // The typed text is parsed to BigDecimal by Nowy3MPP before
                                // anything is written; if parsing throws, the position keeps its
                                // old quantity.
                                BigDecimal new_ilosc = BigDecUtils.Nowy3MPP(etTowIlosc.getText().toString(),true);
                                mDBRobocza2.KoszykPozZmienIlosc(wybrany.KOSZ_POZ_ID, new_ilosc, true );

                            } catch (Exception ex) {
                                ExceptionHandler.HandleException(KoszykTowarowyPozycjaEdycjaWieluActivity.this, ex);
                            } ;
                        }
                    })
                    .setNegativeButton(R.string.str_Nie, null)
                    .show();

        };
    };

}
