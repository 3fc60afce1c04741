/*
 * Lets the user pick a goods item from a list fragment and returns it to the caller as a
 * ProductRecord. onCreate sets up swipe-to-refresh and the clear-filter and exit buttons, and
 * reads the optional CZY_KOMPLET flag. Only when the database has a TOWARY table does it build the
 * product adapter with that flag, route taps to onItemClick and register the list for a context
 * menu. A scan is reduced to its normalized code in selectedText and handled by a TaggedRunnable
 * posted to the UI thread.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.DataUtils;
import unnamed.GoodsButtonListener;
import unnamed.GoodsDatabase;
import unnamed.ProductCursorAdapter;
import unnamed.ProductRecord;
import unnamed.TaggedRunnable;
import unnamed.TransferProgressListener;
import unnamed.CameraScanActivity;

public class ActivityWyborTowaru extends CameraScanActivity implements AdapterView.OnItemClickListener {

    public static int initMarker;

    public ListWithFilterFragment listFragment;
    public ProductCursorAdapter towarAdapter;

    public GoodsDatabase towarRepository;

    public String selectedText;
    public Integer kompletFlag;

    @Override
    public final int GetLayout() {
        return R.layout.head_wybor_towaru;
    }

    //region Activity

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hdr_etTowar);

        // Get list fragment
        listFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.towarListFragment);

        // When list is about to refresh, refresh it
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        swipeRefreshLayout.setOnRefreshListener(new TransferProgressListener(this, swipeRefreshLayout, (byte) 2));

        // Handle generic filter actions
        Button btn = (Button) findViewById(R.id.btnWyczyscFiltr);
        if (btn != null) btn.setOnClickListener(new GoodsButtonListener(this, (byte) 0));

        btn = (Button) findViewById(R.id.btnExit);
        if (btn != null) btn.setOnClickListener(new GoodsButtonListener(this, (byte) 1));

        towarRepository = AplikacjaIMag.instance.getDataHelper();

        // kompletFlag is null when the intent lacks CZY_KOMPLET. When the extra is present its
        // value is boxed as an Integer, and -1 is only the getIntExtra default.
        kompletFlag = this.getIntent().hasExtra("CZY_KOMPLET") ? Integer.valueOf(getIntent().getIntExtra("CZY_KOMPLET", -1)) : null;

        try {

            // Without the TOWARY table, no adapter, tap listener or context menu is set up here.
            if (towarRepository.hasTable("TOWARY")) {
                towarAdapter = ProductCursorAdapter.create(ActivityWyborTowaru.this, kompletFlag);
                listFragment.setAdapter(towarAdapter);
                listFragment.setItemClickListener(this);

                registerForContextMenu(listFragment.listView);
            }
        } catch (Exception ex) {
            DataUtils.reportError(ActivityWyborTowaru.this, ex);
        }
    }

    /** A tapped goods item is the choice: it goes back to the caller as its product record. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result goes under the prod_product_record key, and the cast requires the adapter's
        // items to be ProductRecord instances.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.prod_product_record), (ProductRecord) parent.getItemAtPosition(position)));
        finish();
    }

    @Override
    public final void onScanned(int source, String sc) {
        // The scan, without its scanTitle and terminator, is stored before the task is posted, so
        // it is in place when the tagged runnable runs.
        selectedText = DataUtils.normalizeCode(DataUtils.extractBetween(sc, scanTitle, newline));
        runOnUiThread(new TaggedRunnable(this, (byte) 12));
    }
    //endregion
}
