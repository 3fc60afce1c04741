/*
 * Lets the user pick a product from a filterable list and returns it to the caller. The list
 * fragment from the layout gets a cursor adapter, optionally limited by the CZY_KOMPLET extra.
 * Choosing returns the selected TowarEx together with a barcode looked up in the dictionary
 * database, while cancelling returns RESULT_CANCELED. A long press on a row shows kit components
 * or grouped products for that product.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.TowaryExCursorAdapter;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.ExceptionHandler;

public class WyborTowaruActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
    TowaryExCursorAdapter adapter;
    DBSlownikiSQLOpenHelper dbSlowniki;
    ListWithFilterFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wybor_towaru);
        this.setTitle(R.string.str_Wybierz_towar);

        dbSlowniki = AplikacjaIMag.getInstance().getDBTowarySlowniki();

        fragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_wybor_towaru);

        // Stays null when the extra is absent; if the extra exists but is not an int, getIntExtra
        // yields -1.
        Integer maxKomplet = null;
        if(getIntent().hasExtra("CZY_KOMPLET"))
            maxKomplet = getIntent().getIntExtra("CZY_KOMPLET", -1);

        // If building the adapter fails, the handler reports it and the list gets no adapter or
        // long-click listener.
        try {
            adapter = TowaryExCursorAdapter.getInstance(this, R.layout.listview_wybor_towaru_item_row, maxKomplet, null);
            fragment.setAdapter(adapter);

            ListView lv = fragment.lvListaPozycji;
            registerForContextMenu(lv);
            lv.setOnItemLongClickListener(this);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    public void btnAnulujWTowOnClick(View v)
    {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    public void btnWybierzWTowOnClick(View v)
    {
        //wybierz gdy jest zaznaczony
        TowarEx wybranyTowar = (TowarEx)fragment.getSelectedItem();
        // With nothing selected the tap is ignored and the activity stays open.
        if(wybranyTowar == null)
            return;

        Intent returnIntent = new Intent();
        returnIntent.putExtra(getString(R.string.WYBRANY_TOWAR), wybranyTowar);

        // Every path, including an exception, puts KOD_KRESKOWY into the result, using an empty
        // string when no code is found.
        try {
            //Ladowanie kodow kreskowych z bazy slownikow
            DBSlownikiSQLOpenHelper.TowarKodKreskowyExCursorWrapper TowarKodyKreskoweExCW = dbSlowniki.TowaryKodyKreskoweExLista(
                    null,
                    wybranyTowar.TOW_ID, null, null);

            if (DBSQLHelpers.cursorNotEmpty(TowarKodyKreskoweExCW)) {
                // The code to return is the one ZnajdzKodPodstawowy picks for this product ID from
                // all its barcodes.
                TowarKodKreskowyEx towarKodKreskowyEx = TowarKodyKreskoweExCW.getCursorAsList().ZnajdzKodPodstawowy(wybranyTowar.TOW_ID);
                if(towarKodKreskowyEx != null)
                    returnIntent.putExtra(getString(R.string.KOD_KRESKOWY), towarKodKreskowyEx.KOD_KRESKOWY);
                else
                    returnIntent.putExtra(getString(R.string.KOD_KRESKOWY), "");
            } else {
                returnIntent.putExtra(getString(R.string.KOD_KRESKOWY), "");
            }
        }
        catch (Exception e)
        {
            returnIntent.putExtra(getString(R.string.KOD_KRESKOWY), "");
            ExceptionHandler.HandleException(this, e);
        }

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Both flags are checked independently, so a product that is both a kit and grouped opens both
     * views. Returning true in every case marks the long press as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        Object listItem = parent.getItemAtPosition(position);
        if(listItem == null)
            return true;

        TowarEx wiersz = (TowarEx)listItem;
        if(wiersz == null)
            return true;

        if (wiersz.CZY_KOMPLET)
            WyswietlSkladnikiKompletu(wiersz);
        if(wiersz.CZY_TOW_ZGRUPOWANY)
            WyswietlTowaryZgrupowaneDlaTowaru(wiersz);

        return true;
    }
}
