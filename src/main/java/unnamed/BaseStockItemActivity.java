package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The stock-item screen base under the names two screens read: the scan and quantity fields, the
 * info and message views, the repositories, and the scan prefix and terminator.
 */
public abstract class BaseStockItemActivity extends StockItemActivity {
    public EditText scanInput, etSearchText, quantityInput, etIlosc;
    public TextView infoView, gridInfo;
    public Button btnAction;
    public WarehouseRepository repository;
    public GoodsDatabase goodsDatabase;
    public String scanPrefix = "", scanSuffix = "\n";
    /** Focus the scan field after saving; physical keyboard, so no on-screen one. */
    public boolean autoFocus, hardwareScanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanInput = etSearchText = inputField;
        quantityInput = etIlosc = quantityField;
        infoView = messageView;
        gridInfo = priceView;
        btnAction = actionButton;
        repository = currentConfig;
        goodsDatabase = productDatabase;
        scanPrefix = scanTitle;
        scanSuffix = newline;
        autoFocus = soundEnabled;
        hardwareScanner = vibrateEnabled;
    }

    @Override
    public int getLayoutId() {
        return GetLayout();
    }

    public int GetLayout() {
        return super.getLayoutId();
    }

    public final void scheduleReset(int delay) {
        postReset(delay);
    }

    public final void refreshDelayed(int delay) {
        postReset(delay);
    }

    public final void clearErrorMessage() {
        clearMessage();
    }

    public final void updateStockControlView(String level) {
        setStockLevel(level);
    }

    /** The stock lines under the goods; reset() clears and hides them. */
    public final PendingStockLevel getPendingStockLevel() {
        return new PendingStockLevel();
    }

    public final class PendingStockLevel {
        public void reset() {
            TextViewUtils.setText(stockDetailView, "");
            TextViewUtils.setVisible(stockDetailView, false);
            setStockLevel("");
        }
    }

    public final void showGroup(ProductRecord product) {
        showGroupedItems(product);
    }

    /** The picker reads goods rows by column name, so any goods cursor is wrapped for it. */
    public final void showItemList(String query, RowCursor cursor) {
        showItemPicker(query, new GoodsCursor(cursor));
    }

    public final void onScanButtonClick(View view) {
        launchScanner(null);
    }

    /** Shows the on-screen keyboard for the focused field. */
    public final void showKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
