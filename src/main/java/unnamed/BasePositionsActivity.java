package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ListWithFilterFragment;

/**
 * Base of the document-positions screens: a filtered list (filter_view) under the scanner base.
 * The scan prefix and terminator are kept under the names the screens read.
 */
public abstract class BasePositionsActivity extends BaseScannerActivity {
    public ListWithFilterFragment listFragment, listController;
    public String scanPrefix = "", scanSuffix = "\n", prefix = "", suffix = "\n", terminator = "\n";
    public String barcodePrefix = "", barcodeSuffix = "\n", weightPrefix = "";
    public boolean weightEnabled, singleMatchMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readScanMarkers();
        listFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.filter_view);
        listController = listFragment;
        View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(v -> onAddClicked());
        }
        onReady();
        initControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        readScanMarkers();
    }

    /** Copies the base's prefix, terminator and MWS location marker; a document may change them. */
    public final void readScanMarkers() {
        scanPrefix = prefix = barcodePrefix = scanTitle;
        scanSuffix = suffix = terminator = barcodeSuffix = newline;
        weightPrefix = ((BaseScannerActivity) this).scanSuffix;
        weightEnabled = singleMatchMode = scanEnabled;
    }

    /** Applies a document's setting: the scan mode and the single-match mode that follows it. */
    public final void setDocumentKind(String setting) {
        applyScanSetting(setting);
        weightEnabled = singleMatchMode = scanEnabled;
    }

    /** The add button: each screen overrides the one of these hooks it uses. */
    public final void onAddClicked() {
        addNewItem();
        openNewPosition();
        openEditScreen();
        saveMove();
        showSearchDialog();
        onSyncComplete();
    }

    public void addNewItem() {
    }

    public void openNewPosition() {
    }

    public void openEditScreen() {
    }

    public void saveMove() {
    }

    public void showSearchDialog() {
    }

    public void onSyncComplete() {
    }

    /** Setup hooks run at the end of onCreate. */
    public void onReady() {
    }

    public void initControls() {
    }

    public void reloadData() {
    }

    @Override
    public void onScanCleared() {
        reloadData();
    }

    /** A scan goes to whichever of these names the screen overrides. */
    @Override
    public void onScanned(int source, String code) {
        onBarcodeScanned(source, code);
    }

    public void onBarcodeScanned(int source, String code) {
        handleScan(source, code);
    }

    public void handleScan(int source, String code) {
    }

    public final void resetAfter(int delay) {
        postReset(delay);
    }

    public final void scanFeedback(int delay) {
        postReset(delay);
    }

    public final void startBarcodeScan(HashMap extras) {
        launchScanner(extras);
    }
}
