/*
 * Lets the user pick one inventory from a list received in the launching intent and returns the
 * choice to the caller. onCreate reads the list and an index from the intent and hands the list to
 * the list fragment through an adapter. The select button sends back the fragment's selected item
 * with the index, and the cancel button sends back a cancelled result.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import pl.quarotra.imm.R;
import unnamed.BaseActivity;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import unnamed.InwentaryzacjeAdapter;

public class InwentaryzacjeListaWyborActivity extends BaseActivity {
    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_select_inwent;
    }

    public ListWithFilterFragment listFragment;
    public List<Inwentaryzacja> items;
    public int position;

    public void btnWybierzWInwentOnClick(View view) {
        // With nothing selected the button does nothing and the activity stays open.
        Inwentaryzacja res = (Inwentaryzacja) listFragment.selectedItem;
        if (res != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(getString(R.string.selected_inwentaryzacja_key), res);
            // The index returned is the one read in onCreate, not the selection's position.
            returnIntent.putExtra(getString(R.string.selected_inwentaryzacja_index), position);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public void btnAnulujWInwentOnClick(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Wybierz inwentaryzację");
        Intent i = getIntent();
        position = i.getIntExtra(getString(R.string.selected_inwentaryzacja_index), -1); //-1 -> nie wybrano

        // the list is passed in under the same key that is used for the selected item in the result
        this.items = (List<Inwentaryzacja>) i.getSerializableExtra(getString(R.string.selected_inwentaryzacja_key));

        // findFragmentById returns null if no fragment with this id is attached, and setAdapter
        // would then throw.
        this.listFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.lookup_fragment);
        InwentaryzacjeAdapter adapter = new InwentaryzacjeAdapter(this, this.items);
        this.listFragment.setAdapter(adapter);
    }
}
