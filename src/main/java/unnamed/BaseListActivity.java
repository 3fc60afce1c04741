/*
 * Serves as the shared base for list screens with a filter fragment, an optional floating button,
 * swipe-to-refresh and a reset/filter options menu. onCreate reads the filter and scan flags from
 * the application mode and wires the views. Subclasses react through the empty hooks for filter
 * toggling, menu reset, search and barcodes. Filter toggles and cleared scans both end in
 * refreshList, which posts its work to the UI thread.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;
import pl.quarotra.imm.ui.ListWithFilterFragment;

public abstract class BaseListActivity extends BaseScannerActivity {
    /**
     * After onCreate all three fields point to the same fragment found under filter_view.
     */
    public ListWithFilterFragment filterFragment, listFragment, listController;
    public FloatingActionButton floatingButton;
    public MenuItem filterMenuItem;
    public boolean scanEnabled;
    public boolean filterEnabled = false;

    /**
     * Sets only the title and a negative cancel button; the caller configures the returned builder
     * further.
     */
    public static AppDialogBuilder createDocumentsDialog(KoszykiTPDListaActivityDokumenty activity, String message) {
        AppDialogBuilder builder = new AppDialogBuilder(activity);
        ((DialogParams) builder.target).title = message;
        builder.setNegativeToCancel();
        return builder;
    }

    public void refreshList() {
        // Posting through runOnUiThread lets callers on any thread ask for a refresh.
        runOnUiThread(new TaggedRunnable(this, (byte) 0));
    }

    public void onFilterToggled(MenuItem item) {
    }

    public void onMenuReset() {
    }

    public void showSearchDialog() {
    }

    /** A scan goes to onBarcodeScanned unless the screen overrides this. */
    @Override
    public void onScanned(int source, String code) {
        onBarcodeScanned(source, code);
    }

    public void onBarcodeScanned(int source, String code) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers the whole setup, so a failing step skips the ones after it and leaves
        // their fields unset; the error goes to DateFormatter.handleException.
        try {
            this.filterEnabled = AplikacjaIMag.instance.getMode().isFilterEnabled();
            this.scanEnabled = AplikacjaIMag.instance.getMode().isScanEnabled();
            this.filterFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.filter_view);
            this.listFragment = this.listController = this.filterFragment;
            this.floatingButton = (FloatingActionButton) findViewById(R.id.fab);
            FloatingActionButton view = this.floatingButton;
            // The floating button is optional in the layout; when present it is raised above
            // overlapping views before getting its listener.
            if (view != null) {
                view.bringToFront();
                this.floatingButton.setOnClickListener(new ClickListenerImpl(this, (byte) 5));
            }
            // swipe_container is required: if it is missing, the null reference throws and ends up
            // in the catch.
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
            refreshLayout.setOnRefreshListener(new TransferProgressListener(this, refreshLayout, (byte) 3));
        } catch (Exception e) {
            DateFormatter.handleException(this, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_with_filter, menu);
        this.filterMenuItem = menu.findItem(R.id.action_filter);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_reset) {
            onMenuReset();
            return true;
        } else if (itemId == R.id.action_filter) {
            // Android does not flip a checkable options item by itself, so the state is toggled
            // here before the hook and the refresh.
            item.setChecked(!item.isChecked());
            onFilterToggled(item);
            refreshList();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onScanCleared() {
        refreshList();
    }
}
