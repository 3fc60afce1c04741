/*
 * Lets the user pick a stock-taking from a list fragment and returns it to the caller. onCreate
 * sets up swipe-to-refresh and the clear-filter and exit buttons. It also reads the sheet id and
 * an optional list of already chosen entries from the starting intent, posts a TaggedRunnable on
 * the UI thread, and routes list taps to onItemClick. onItemClick sends the tapped entry and the
 * sheet id back as an OK result.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.R;

import unnamed.InventoryButtonListener;
import unnamed.TaggedRunnable;
import unnamed.TransferProgressListener;
import unnamed.CameraScanActivity;

public class ActivityWyborInwentaryzacji extends CameraScanActivity implements AdapterView.OnItemClickListener {
    public static final int initMarker = 0;

    public ListWithFilterFragment listFragment;

    public int inventoryId;
    public List selectedList;

    @Override
    public final int GetLayout() {
        return R.layout.head_wybor_inwentaryzacja;
    }

    //region Activity

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Wybierz inwentaryzację");

        // Get list fragment
        listFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.inwentaryzacjaListFragment);

        // When list is about to refresh, refresh it
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        swipeRefreshLayout.setOnRefreshListener(new TransferProgressListener(this, swipeRefreshLayout, (byte) 0));

        // Handle generic filter actions
        Button btn = (Button) findViewById(R.id.btnWyczyscFiltr);
        if (btn != null) btn.setOnClickListener(new InventoryButtonListener(this, (byte) 0));

        btn = (Button) findViewById(R.id.btnExit);
        if (btn != null) btn.setOnClickListener(new InventoryButtonListener(this, (byte) 1));

        Intent intent = getIntent();
        // Without the extra the id is -1, and onItemClick sends that value back unchanged.
        inventoryId = intent.getIntExtra(getString(R.string.extra_InventorizationDecret), -1);
        // selectedList starts empty, so it is a list even when the intent carries no selection
        // extra.
        selectedList = new ArrayList();


        if (intent.hasExtra(getString(R.string.extra_SelectedInventorizationDecret))) {
            selectedList = (List) intent.getSerializableExtra(getString(R.string.extra_SelectedInventorizationDecret));
        }

        runOnUiThread(new TaggedRunnable(this, (byte) 10));
        listFragment.setItemClickListener(this);
    }

    /** A tapped stock-taking is the choice: it goes back with the sheet's id. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The tapped entry is cast to Serializable for the extra, so an entry that is not
        // Serializable makes the cast throw.
        data.putExtra(getString(R.string.strSelectedEntry), (Serializable) parent.getItemAtPosition(position));
        data.putExtra(getString(R.string.strSelectedEntryId), inventoryId);
        setResult(RESULT_OK, data);
        finish();
    }
    //endregion

}
