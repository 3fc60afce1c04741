/*
 * Runs the screen for checking the issued quantities of one control document's positions. onCreate
 * reads the preferences and loads the document whose id comes in the intent, and onResume and
 * every direct quantity write call refresh. handleScan normalises a scanned code and maps it
 * through unit conversions. It then tries batch codes, location codes, an open choice dialog and
 * plain barcodes, in that order, to pick a position. selectPosition and addQuantity then write the
 * new issued quantity in place or launch the edit activity through editLauncher. choiceAdapter,
 * choiceMode, choiceDialog, scannedCode and scannedLocation carry state from a scan that opens the
 * choice dialog to the next scan that resolves it.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CancelClickListener;
import unnamed.ItemListAdapter;
import unnamed.DateFormatter;
import unnamed.UnitConversion;
import unnamed.FullPosition;
import unnamed.IndexedPosition;
import unnamed.LabelTemplate;
import unnamed.LabelTemplatesResult;
import unnamed.PositionAdapter;
import unnamed.Strings;
import unnamed.BasePositionsActivity;
import unnamed.ItemClickListener;
import unnamed.RequestPermissionsContract;
import unnamed.QuantityStepClickListener;
import unnamed.PrintTask;
import unnamed.PositionsClickListener;
import unnamed.IssueControlByLocationAction;
import unnamed.ApiException;
import unnamed.MessageAction;
import unnamed.PositionSelector;
import unnamed.NamedItemList;
import unnamed.ImageLoadCallback;
import unnamed.MwsItemClickListener;
import unnamed.ProductRecord;
import unnamed.LabelDownloadTask;
import unnamed.RowList;
import unnamed.ActionClickListener;
import unnamed.MwsLabelDownloadParams;
import unnamed.ConfigEntry;
import unnamed.WarehouseRepository;
import unnamed.DialogActionClickListener;
import unnamed.DispatchAdapter;
import unnamed.EditTextTouchListener;
import unnamed.TwoColumnCursorAdapter;
import unnamed.GoodsDatabase;
import unnamed.ControlDocument;
import unnamed.AlertDialogDismissListener;
import unnamed.DebounceTextWatcher;

public class ActivityDokKontrolWydaniePozycjeMws
        extends BasePositionsActivity
        implements ImageLoadCallback {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    /**
     * Created as a field initialiser, so it exists before onCreate runs. openEditor is its only
     * caller here, and results are handed to the DispatchAdapter given here.
     */
    public final ActivityResultLauncher<Intent> editLauncher
            = registerForResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 4));
    /**
     * When true, onCreateContextMenu removes the quick add-one item, so the list menu cannot raise
     * quantities.
     */
    public boolean scanLocked;
    /**
     * When false, handleScan first tries to match the code as a batch code before any location or
     * barcode lookup.
     */
    public boolean autoSelect;
    /**
     * Persisted preference toggled from the options menu; true hides layt_list and checks the menu
     * item.
     */
    public boolean hideMatched;
    /**
     * True makes addQuantity write the new issued quantity directly; false sends every increment
     * through openEditor.
     */
    public boolean editMode;
    /**
     * Value of parameter POCZATEK_KRESKOWY_PARTII, or empty when missing or blank; empty turns the
     * batch-code branch of handleScan off.
     */
    public String barcodePrefix;
    /**
     * Value of parameter KOD_KRESKOWY_PARTII_GUID, or empty, passed to findBatch together with the
     * scanned code.
     */
    public String batchGuidCode;
    /**
     * Non-null only while the choice dialog is showing; showChoiceDialog returns early while it is
     * set, and handleScan nulls it whenever it dismisses the dialog.
     */
    public PositionAdapter choiceAdapter;
    public PositionAdapter itemAdapter;
    /**
     * Holds "L" when the open dialog came from a location scan and is resolved by a barcode, or
     * "B" when it came from a barcode scan and is resolved by a location.
     */
    public String choiceMode;
    /**
     * One of "W", "Z" or "D"; setFilterStatus marks the matching counter view as selected.
     */
    public String filterStatus;
    public ControlDocument documentState;
    public EditText searchField;
    public ListView itemListView;
    public TextView allCountView;
    public TextView verifiedCountView;
    public TextView pendingCountView;
    public TextView matchedCountView;
    public TextView mismatchedCountView;
    /**
     * Index of the chosen row, -1 when none; onPause fills it with the first visible row only when
     * still -1.
     */
    public int selectedPosition = -1;
    public LabelTemplate labelTemplate;
    public GoodsDatabase documentService;
    public WarehouseRepository repository;
    public MenuItem hideMatchedItem;
    /**
     * Barcode and location from the latest resolving scan, passed to the edit activity as
     * SKAN_KODKRESKOWY and SKAN_LOKALIZACJA.
     */
    public String scannedCode;
    public String scannedLocation;
    public AlertDialog choiceDialog;

    public final void refresh() {
        runOnUiThread(new IssueControlByLocationAction(this, (byte) 1));
    }

    public final void updateCounters() {
        // Counts come from the document reloaded through the repository, not from the adapter, so
        // hidden or filtered rows are still counted.
        RowList barcodeList = this.repository.getControlDocument(this.documentState.id).positions;
        int total = 0;
        int pending = 0;
        int verified = 0;
        int matched = 0;
        int mismatched = 0;

        for (Object o : barcodeList) {
            FullPosition vm = (FullPosition) o;
            total++;
            // Pending and verified split on verifiedAt alone, so pending plus verified always
            // equals total.
            if (vm.verifiedAt == null)
                pending++;
            else {
                verified++;
            }
            // A row is matched only when it is verified and the expected quantity equals the
            // issued one; every other row, including unverified ones, is mismatched. For example,
            // a verified row with 5 expected and 3 issued counts as verified and mismatched.
            if (vm.verifiedAt != null && vm.quantityExpected.equals(vm.quantityIssued)) {
                matched++;
            } else {
                mismatched++;
            }
        }

        // Each counter view is optional in the layout, so a missing one is simply skipped.
        if (this.allCountView != null) {
            this.allCountView.setText(String.format(Locale.getDefault(), "Wszystkie: %d", total));
        }

        if (this.verifiedCountView != null) {
            this.verifiedCountView.setText(String.format(Locale.getDefault(), "Zweryfikowano: %d", verified));
        }

        if (this.pendingCountView != null) {
            this.pendingCountView.setText(String.format(Locale.getDefault(), "Do kontroli: %d", pending));
        }

        if (this.matchedCountView != null) {
            this.matchedCountView.setText(String.format(Locale.getDefault(), "Zgodne: %d", matched));
        }

        if (this.mismatchedCountView != null) {
            this.mismatchedCountView.setText(String.format(Locale.getDefault(), "Niezgodne: %d", mismatched));
        }
    }

    public final void printLabel(LabelTemplate printerInfo, String productId) {
        try {
            // A null template starts a template download for the product instead of printing; with
            // a template and a null product id nothing happens.
            if (printerInfo == null) {
                PrintTask templateTask = new PrintTask(this, "Pobieranie szablonów etykiet", (byte) 1);

                // The weak reference lets the task reach the activity without keeping it alive if
                // the screen closes first.
                templateTask.activityRef = new WeakReference<>(this);
                templateTask.execute(productId);

            } else if (productId != null) {
                ProductRecord product = AplikacjaIMag.instance.getDataHelper().getGoodsByProductId(productId);

                // An unknown product id ends in an exception, which the catch below shows as an
                // error dialog.
                if (product == null) {
                    // raise() zawsze rzuca wyjątek
                    ApiException.raise("Nieprawidłowy parametr id_towaru: " + productId);
                    throw null;
                }
                AplikacjaIMag.instance.getBooleanPref(R.string.key_techniczny_etykieta_glowny,
                        getResources().getBoolean(R.bool.techniczny_etykieta_glowny));

                // Pairs the product id with the chosen template as the single argument of the
                // label download.
                MwsLabelDownloadParams keyValueHolder2 = new MwsLabelDownloadParams();
                keyValueHolder2.key = productId;
                keyValueHolder2.value = printerInfo;

                LabelDownloadTask labelDownloadTask = new LabelDownloadTask(this, "Pobieranie etykiety", (byte) 0);
                labelDownloadTask.activityRef = new WeakReference<>(this);
                labelDownloadTask.execute(keyValueHolder2);
            }
        } catch (Exception e) {

            DateFormatter.showError(this, e);
        }
    }

    public final void chooseTemplate(LabelTemplatesResult response, String pId) {
        // No template array only shows a message; an empty array is not caught here and falls
        // through to the dialog with no rows.
        if (response.templates == null) {
            DateFormatter.showMessage(this, "Brak szablonów etykiet!");
        } else if (response.templates.length == 1) {
            // A single template is cached in labelTemplate and used at once without asking the
            // user.
            this.labelTemplate = response.templates[0];
            printLabel(this.labelTemplate, pId);
        } else {
            // Several templates are shown as a two-column list; the item listener receives the
            // product id so the chosen row can continue the print.
            TwoColumnCursorAdapter adapter
                    = new TwoColumnCursorAdapter(
                    this,
                    R.layout.dialog_simple_item_code,
                    WarehouseRepository.toTemplateCursor(response.templates),
                    new String[] { "opis", "opis2" },
                    new int[] { R.id.nazwa, R.id.kod });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dialog_offset_list, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();

            ListView listView = view.findViewById(R.id.list_view);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this, adapter, dialog, pId, (byte) 1));

            TextView cancelButton = view.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new CancelClickListener(this, dialog, (byte) 7));

            DateFormatter.showDialog(this, dialog);
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_photo_show, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        ImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageBitmap(bitmap);

        EditText quantityEdit = view.findViewById(R.id.zmienna1);
        quantityEdit.setText("1");

        TextView quantityUpButton = view.findViewById(R.id.z1_gora);
        quantityUpButton.setOnClickListener(new QuantityStepClickListener(quantityEdit, (byte) 2));

        TextView quantityDownButton = view.findViewById(R.id.z1_dol);
        quantityDownButton.setOnClickListener(new QuantityStepClickListener(quantityEdit, (byte) 3));

        TextView saveButton = view.findViewById(R.id.ac_set);
        saveButton.setOnClickListener(
                new DialogActionClickListener(this, quantityEdit, dialog, bitmap, (byte) 7));

        TextView cancelButton = view.findViewById(R.id.ac_cancel);
        cancelButton.setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 7));

        DateFormatter.showDialog(this, dialog);
    }

    @Override
    public final void onLoadError(String errorMessage) {
        DateFormatter.showMessage(this, errorMessage);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Without adapter context info the item is consumed and nothing is done.
        if (menuInfo == null) {
            return true;
        } else {
            switch (item.getItemId()) {
                case R.id.add_one:
                    // Quick add of exactly one unit to the long-pressed row; this item is absent
                    // when scanLocked is set.
                    this.addQuantity(BigDecimal.ONE, menuInfo.position);
                    return true;
                case R.id.detail:
                    FullPosition detailItem = (FullPosition) itemListView.getItemAtPosition(menuInfo.position);
                    // A null row still consumes the selection, with no dialog.
                    if (detailItem != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view = layoutInflater.inflate(R.layout.activity_dok_kontrola_wydania_pozycja_info, null);
                        builder.setView(view);
                        AlertDialog dialog = builder.create();

                        ((LinearLayout) view.findViewById(R.id.layt_return)).setVisibility(View.GONE);

                        ((TextView) view.findViewById(R.id.ac_header)).setText(detailItem.name);
                        ((TextView) view.findViewById(R.id.qty_from_header)).setText("Ilość do wydania");
                        ((TextView) view.findViewById(R.id.qty_from)).setText(
                                detailItem.quantityToIssue == null ? "-" : DateFormatter.formatDecimal("%.3f", detailItem.quantityToIssue));
                        ((TextView) view.findViewById(R.id.qty_to_header)).setText("Ilość wydana");
                        ((TextView) view.findViewById(R.id.qty_to)).setText(
                                detailItem.quantityIssued == null ? "-" : DateFormatter.formatDecimal("%.3f", detailItem.quantityIssued));

                        ((TextView) view.findViewById(R.id.jm)).setText(detailItem.location);
                        ((TextView) view.findViewById(R.id.qty_orders)).setText(
                                detailItem.modifiedAt == null
                                        ? "-" : DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", detailItem.modifiedAt));

                        ((TextView) view.findViewById(R.id.close_button)).setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 6));

                        GoodsDatabase dh = AplikacjaIMag.instance.getDataHelper();

                        ProductRecord t = dh.getGoodsByProductId(detailItem.productId);

                        if (t != null) {
                            ArrayList syms = dh.getSupplierSymbols(t.id);
                            if (!syms.isEmpty()) {
                                ((LinearLayout) view.findViewById(R.id.layt_symbol)).setVisibility(View.VISIBLE);
                                RecyclerView cRecyclerView = view.findViewById(R.id.recycler_view_symbols);

                                cRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                                cRecyclerView.setAdapter(new ItemListAdapter(this, syms, (byte) 1));
                            }
                        }

                        NamedItemList quantityAssignments = detailItem.quantityAssignments;

                        WarehouseRepository repo = this.repository;
                        // Quantity assignments are loaded once and cached on the position object,
                        // so the batch lookup in handleScan and later detail dialogs reuse them.
                        if (detailItem.quantityAssignments == null) {
                            quantityAssignments = (detailItem.quantityAssignments = new NamedItemList((byte) 1));
                            repo.loadQuantityAssignments(detailItem.positionId, quantityAssignments);
                        }
                        if (!quantityAssignments.isEmpty()) {
                            ((LinearLayout) view.findViewById(R.id.layt_quantity_assignment)).setVisibility(View.VISIBLE);
                            RecyclerView cRecyclerView = view.findViewById(R.id.recycler_view_quantity_assignment);
                            cRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            cRecyclerView.setAdapter(new ItemListAdapter(this, quantityAssignments, (byte) 0));
                        }

                        DateFormatter.showDialog(this, dialog);
                        return true;
                    }
                    return true;
                case R.id.print:
                    // Always passes a null template, so every print from the menu starts with a
                    // fresh template download whatever labelTemplate holds.
                    printLabel(null, ((FullPosition) itemListView.getItemAtPosition(menuInfo.position)).productId);
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_dok_kontrol_wydanie_pozycje_mws);

        // The three preferences are read before the views are wired, because hideMatched decides
        // list visibility just below.
        this.hideMatched = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.key_hide_matched_positions),
                getResources().getBoolean(R.bool.hide_matched_positions));
        this.editMode = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.key_tryb_edycji),
                getResources().getBoolean(R.bool.tryb_edycji));

        this.autoSelect = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.key_auto_wybor),
                getResources().getBoolean(R.bool.auto_wybor));

        this.searchField = findViewById(R.id.search);
        if (this.searchField != null) {
            this.searchField.addTextChangedListener(new DebounceTextWatcher(this, (byte) 2));
            this.searchField.setOnTouchListener(new EditTextTouchListener(this.searchField));
        }

        ImageButton clearButton = findViewById(R.id.reset_search);
        if (clearButton != null) {
            clearButton.setOnClickListener(new PositionsClickListener(this, (byte) 3));
        }

        this.allCountView = findViewById(R.id.btn_filter_all);
        if (this.allCountView != null) {
            this.allCountView.setOnClickListener(new PositionsClickListener(this, (byte) 4));
        }

        this.verifiedCountView = findViewById(R.id.btn_filter_ok);
        if (this.verifiedCountView != null) {
            this.verifiedCountView.setOnClickListener(new PositionsClickListener(this, (byte) 0));
        }

        this.pendingCountView = findViewById(R.id.btn_filter_no_verify);
        if (this.pendingCountView != null) {
            this.pendingCountView.setOnClickListener(new PositionsClickListener(this, (byte) 1));
        }

        this.itemListView = findViewById(R.id.list_items);
        this.matchedCountView = findViewById(R.id.cnt_matching);
        this.mismatchedCountView = findViewById(R.id.cnt_not_matching);

        // The options menu may not exist yet, so the check state is applied only when the item is
        // already present; onCreateOptionsMenu applies it otherwise.
        if (this.hideMatchedItem != null) {
            this.hideMatchedItem.setChecked(this.hideMatched);
        }

        View listLayout = findViewById(R.id.layt_list);
        if (listLayout != null) {
            listLayout.setVisibility(this.hideMatched ? View.GONE : View.VISIBLE);
        }

        // The document id arrives as an intent extra; ids below 1 close the screen.
        int docId = getIntent().getIntExtra(getString(R.string.id_dokumentu), -1);
        if (docId < 1) {
            this.finish();
        }

        try {
            this.scanLocked = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.key_blokada_skanera), getResources().getBoolean(R.bool.blokada_skanera));
            AplikacjaIMag app = AplikacjaIMag.instance;
            WarehouseRepository db = app.database;
            this.repository = db == null ? null : db;
            this.documentService = app.getDataHelper();
            AplikacjaIMag.instance.getDataHelper().loadConfig();
            // documentState keeps the id that updateCounters later uses to reload the positions.
            this.documentState = this.repository.getControlDocument(docId);
            this.setDocumentKind(this.documentState.documentKind);
            String key = AplikacjaIMag.instance.getStringByKey(this.getResources().getString(R.string.key_info_dok),
                    getResources().getString(R.string.info_dok));
            // The title is rebuilt from the document using the info template from preferences,
            // replacing the fixed title set above.
            String info = this.documentState.formatInfo(key);
            this.setTitle(info);
            // The default filter "W" selects the all-positions counter; setFilterStatus needs the
            // three counter views found above to be present.
            this.setFilterStatus("W");
            this.barcodePrefix = "";
            ConfigEntry parametr = this.repository.getParameter("POCZATEK_KRESKOWY_PARTII");
            if (parametr != null) {
                // A blank parameter value keeps the empty default, which disables batch matching.
                this.barcodePrefix = parametr.value.isEmpty() ? this.barcodePrefix : parametr.value;
            }
            this.batchGuidCode = "";
            parametr = this.repository.getParameter("KOD_KRESKOWY_PARTII_GUID");
            if (parametr != null) {
                this.batchGuidCode = parametr.value.isEmpty() ? this.batchGuidCode : parametr.value;
            }
        } catch (Exception e) {

            DateFormatter.showError(this, e);
        }
    }

    @Override
    public final void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_context_dk_mws, menu);
        // With the scanner lock on, the add-one item is removed after inflation, so it never shows
        // in the context menu.
        if (scanLocked) {
            MenuItem addOne = menu.findItem(R.id.add_one);
            if (addOne != null) {
                menu.removeItem(addOne.getItemId());
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The hide-matched toggle is added in code at order 199 and kept checkable so its check
        // mark mirrors hideMatched.
        this.hideMatchedItem = menu.add(0, R.id.hide_matching, 199, "Ukryj zgodne pozycje");
        this.hideMatchedItem.setCheckable(true);

        if (this.hideMatchedItem != null) {
            this.hideMatchedItem.setChecked(this.hideMatched);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.hide_matching) {
            // The new value is flipped, persisted, reflected in the menu and in list visibility,
            // and then the screen is refreshed.
            this.hideMatched = !this.hideMatched;
            AplikacjaIMag.instance.putBooleanByKey(getResources().getString(R.string.key_hide_matched_positions), this.hideMatched);

            if (this.hideMatchedItem != null) {
                this.hideMatchedItem.setChecked(this.hideMatched);
            }
            View listLayout = findViewById(R.id.layt_list);
            if (listLayout != null) {
                listLayout.setVisibility(this.hideMatched ? View.GONE : View.VISIBLE);
            }
            this.refresh();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        // A selection made by a scan is kept; otherwise the scroll position is remembered for the
        // return.
        if (this.selectedPosition == -1) {
            this.selectedPosition = itemListView.getFirstVisiblePosition();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshes on every resume, which includes coming back from the edit activity.
        refresh();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_dok_kontrola_wydania_pozycje_mws;
    }

    @Override
    public final void initControls() {
    }

    @Override
    public final void handleScan(int type, String raw) {
        // An empty scan only refreshes the screen.
        if (TextUtils.isEmpty(raw)) {
            this.refresh();
            return;
        }

        // Modes 4 and 1 add the prefix only to codes that already end with the suffix, while modes
        // 2 and 3 force both affixes. With prefix "P" and suffix "S", mode 2 turns "123" into
        // "P123S", and mode 4 turns "123S" into "P123S" but leaves "123" unchanged.
        String prc_raw
                = Strings.isMode(type, 4) && raw.endsWith(this.suffix) && !raw.startsWith(this.prefix)
                ? this.prefix + raw
                : raw;
        prc_raw
                = Strings.isMode(type, 1) && prc_raw.endsWith(this.suffix) && !prc_raw.startsWith(this.prefix)
                ? this.prefix + prc_raw
                : prc_raw;
        prc_raw
                = Strings.isMode(type, 2)
                ? prc_raw.startsWith(this.prefix) ? prc_raw : this.prefix + prc_raw
                : prc_raw;
        prc_raw
                = Strings.isMode(type, 2)
                ? prc_raw.endsWith(this.suffix) ? prc_raw : prc_raw + this.suffix
                : prc_raw;
        prc_raw
                = Strings.isMode(type, 3)
                ? prc_raw.startsWith(this.prefix) ? prc_raw : this.prefix + prc_raw
                : prc_raw;
        prc_raw
                = Strings.isMode(type, 3)
                ? prc_raw.endsWith(this.suffix) ? prc_raw : prc_raw + this.suffix
                : prc_raw;

        // A code still missing either affix is not handled as a scan here and only refreshes the
        // screen.
        if (!prc_raw.startsWith(this.prefix) || !prc_raw.endsWith(this.suffix)) {
            this.refresh();
        } else {
            this.runOnUiThread(new IssueControlByLocationAction(this, (byte) 2));

            String prc_sym = DateFormatter.stripAffixes(prc_raw, this.prefix, this.suffix);
            // Nothing but the affixes was scanned; the UI action posted above has already been
            // queued.
            if (TextUtils.isEmpty(prc_sym)) {
                return;
            }

            String code = DateFormatter.normalizeCode(prc_sym);

            // A plain barcode counts as one unit. A unit-conversion barcode is replaced by its
            // product's main barcode, with its multiplier as the quantity, so a pack barcode with
            // multiplier 12 adds 12.
            BigDecimal qty = BigDecimal.ONE;

            UnitConversion conv = this.documentService.getConversionByBarcode(code);
            if (conv != null) {
                ProductRecord cg = this.documentService.getGoodsById(conv.productId);

                if (cg != null) {
                    code = cg.barcode;
                    qty = conv.multiplier;
                }
            }

            // Batch matching runs only with auto-select off, a configured batch prefix, and a code
            // that starts with it.
            if (!this.autoSelect && !TextUtils.isEmpty(this.barcodePrefix) && code.startsWith(this.barcodePrefix)) {
                PositionAdapter adapter = this.itemAdapter;
                WarehouseRepository repo = this.repository;
                String guid = this.batchGuidCode;
                int ndx = -1;

                if (!TextUtils.isEmpty(code)) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        FullPosition vm = (FullPosition) adapter.getItem(i);

                        Objects.requireNonNull(vm);
                        NamedItemList quantityInformation = vm.quantityAssignments;
                        if (vm.quantityAssignments == null) {
                            quantityInformation = (vm.quantityAssignments = new NamedItemList((byte) 1));
                            repo.loadQuantityAssignments(vm.positionId, quantityInformation);
                        }

                        // The first row whose quantity assignments contain the batch wins, and the
                        // quantity is added to it directly, skipping the choice dialog.
                        Object qb = quantityInformation.findBatch(guid, code);

                        if (qb != null) {
                            ndx = i;
                            break;
                        }
                    }
                }

                if (ndx > -1) {
                    this.selectedPosition = ndx;
                    addQuantity(qty, ndx);
                    return;
                }
            }

            // Codes marked with the weight prefix are treated as locations; after stripping, the
            // rest is remembered as scannedLocation.
            if (DateFormatter.hasPrefix(code, this.weightPrefix)) {
                code = DateFormatter.stripAffixes(code, this.weightPrefix, "");

                if (!TextUtils.isEmpty(code)) {
                    PositionAdapter adapter;
                    scannedLocation = code;
                    // An open "B" dialog, opened by a barcode scan, is resolved by location. A hit
                    // selects that row; a miss clears scannedCode, closes the dialog and goes on
                    // with a fresh location search.
                    if (this.choiceAdapter != null && this.choiceMode.equalsIgnoreCase("B")) {
                        adapter = this.choiceAdapter;

                        int ndx = -1;
                        for (int i = 0; i < adapter.getCount(); i++) {
                            IndexedPosition vm = (IndexedPosition) adapter.getItem(i);
                            Objects.requireNonNull(vm);
                            if (vm.location.equalsIgnoreCase(code)) {
                                ndx = vm.index;
                                break;
                            }
                        }

                        if (ndx >= 0) {
                            this.choiceDialog.dismiss();
                            this.choiceAdapter = null;

                            selectPosition(qty, ndx);
                            return;
                        } else {
                            this.scannedCode = "";
                            this.choiceDialog.dismiss();
                            this.choiceAdapter = null;
                        }
                    }

                    // niezgodne pozycje w zeskanowanej lokalizacji
                    adapter = this.itemAdapter;
                    // Only rows at the scanned location that are not yet fully issued qualify;
                    // comparison with the location is case-sensitive here, unlike the dialog
                    // lookup above.
                    NamedItemList matching = new NamedItemList((byte) 2);
                    Object item;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        item = adapter.getItem(i);
                        if (item
                                == null) {
                            continue;
                        }
                        FullPosition vm = (FullPosition) item;

                        if (vm.location.equals(code) && !vm.quantityExpected.equals(vm.quantityIssued)) {
                            matching.add(new IndexedPosition(vm, i));
                        }
                    }

                    if (!matching.isEmpty()) {
                        // The pick came from a location, so any earlier barcode is dropped; one
                        // hit is selected, several open an "L" dialog.
                        this.scannedCode = "";
                        if (matching.size() == 1) {
                            selectPosition(qty, ((IndexedPosition) matching.get(0)).index);
                            return;
                        } else {
                            this.showChoiceDialog(matching, qty, "L");
                            return;
                        }
                    }
                }
            }

            // An open "L" dialog, opened by a location scan, is resolved by barcode. A miss clears
            // scannedLocation and closes the dialog before the plain barcode search.
            if (this.choiceAdapter != null && this.choiceMode.equalsIgnoreCase("L")) {
                PositionAdapter adapter;
                this.scannedCode = code;
                adapter = this.choiceAdapter;

                int ndx = -1;
                for (int i = 0; i < adapter.getCount(); i++) {
                    IndexedPosition vm = (IndexedPosition) adapter.getItem(i);

                    Objects.requireNonNull(vm);
                    if (vm.barcodes.contains(code)) {
                        ndx = vm.index;
                        break;
                    }
                }

                if (ndx >= 0) {
                    this.choiceDialog.dismiss();
                    this.choiceAdapter = null;

                    selectPosition(qty, ndx);
                    return;
                } else {
                    this.scannedLocation = "";
                    this.choiceDialog.dismiss();
                    this.choiceAdapter = null;
                }
            }

            // Plain barcode search over rows that are not yet fully issued. A location code with
            // no open rows also ends up here with its stripped text as the code.
            PositionAdapter adapter = this.itemAdapter;
            NamedItemList matching = new NamedItemList((byte) 2);
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item == null) {
                    continue;
                }

                FullPosition vm = (FullPosition) item;
                if (vm.barcodes.contains(code) && !vm.quantityExpected.equals(vm.quantityIssued)) {
                    matching.add(new IndexedPosition(vm, i));
                }
            }

            if (!matching.isEmpty()) {
                this.scannedCode = code;
                this.scannedLocation = "";
                if (matching.size() == 1) {

                    selectPosition(qty, ((IndexedPosition) matching.get(0)).index);
                    return;
                } else {
                    // contains is a substring test on the row's barcode text, so one code can hit
                    // several rows; a row whose barcode text equals the code, ignoring case, is
                    // preferred before asking the user.
                    for (int i = 0, n = matching.size(); i < n; i++) {
                        IndexedPosition vm = (IndexedPosition) matching.get(i);
                        if (vm.barcodes.equalsIgnoreCase(code)) {
                            selectPosition(qty, vm.index);
                            return;
                        }
                    }
                    this.showChoiceDialog(matching, qty, "B");
                    return;
                }
            } else {
                // No open row matched, so all rows are searched again without the quantity
                // condition to tell a fully issued product apart from an unknown code.
                int i = 0;
                PositionAdapter pa = this.itemAdapter;
                matching = new NamedItemList((byte) 2);

                while (i < pa.getCount()) {
                    FullPosition vm = (FullPosition) pa.getItem(i);
                    if (vm != null) {
                        if (vm.barcodes.contains(code)) {
                            matching.add(new IndexedPosition(vm, i));
                        }
                    }
                    i++;
                }
                if (!matching.isEmpty()) {
                    this.runOnUiThread(new IssueControlByLocationAction(this, (byte) 3));
                } else {
                    String msg = "Brak pozycji o kodzie ".concat(code);

                    this.runOnUiThread(new MessageAction(this, msg, (byte) 1));
                }
            }
        }
    }

    public final void showChoiceDialog(
            NamedItemList rodzajeKodu, BigDecimal qty, String mode) {
        // Only one choice dialog at a time; a second request while it is open is ignored, and that
        // scan is lost.
        if (this.choiceAdapter != null)
            return;
        // A single candidate needs no dialog and is selected at once.
        if (rodzajeKodu.size() == 1) {
            selectPosition(qty, ((IndexedPosition) rodzajeKodu.get(0)).index);
            return;
        } else {
            this.choiceMode = mode;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.dialog_wybor_pozycji, null);

        builder.setView(view);
        choiceDialog = builder.create();
        // The adapter lists IndexedPosition entries, each keeping its row index in the main list
        // so a pick maps back to itemListView.
        this.choiceAdapter = new PositionAdapter(this, rodzajeKodu);

        ListView list = view.findViewById(R.id.list_view);
        list.setAdapter(this.choiceAdapter);
        list.setOnItemClickListener(new MwsItemClickListener(this, qty));

        TextView cancelBtn = view.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new PositionsClickListener(this, (byte) 2));

        DateFormatter.showDialog(this, choiceDialog);
    }

    public final void selectPosition(BigDecimal qty, int ndx) {
        // addQuantity runs right away on the calling thread, without waiting for the selection
        // posted to the UI thread.
        this.selectedPosition = ndx;
        this.runOnUiThread(new PositionSelector(this, ndx, (byte) 0));
        this.addQuantity(qty, ndx);
    }

    public final void addQuantity(BigDecimal przyrost, int ndx) {
        // The row is read from the list view by index; a missing row makes the call a no-op.
        FullPosition poz = (FullPosition) this.itemListView.getItemAtPosition(ndx);
        if (poz == null) return;
        this.selectedPosition = ndx;

        if (!this.editMode) {
            this.openEditor(poz, przyrost);
            return;
        }

        BigDecimal qtyTo = poz.quantityExpected;

        // An increment larger than the whole expected quantity cannot be applied quickly, so a
        // dialog asks for manual entry. For example, 0.5 expected and an increment of 1 shows it.
        if (qtyTo.compareTo(przyrost) < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_wybor_pozycji_przyrost, null);
            builder.setView(layout);
            AlertDialog dialog = builder.create();

            ((TextView) layout.findViewById(R.id.tvInfo)).setText(
                    "Ilość towaru na dokumencie nie pozwala na szybkie zwiększenie o 1. Wprowadź ilość ręcznie");

            TextView positionValuesButton = layout.findViewById(R.id.ok_button);
            positionValuesButton.setOnClickListener(new ActionClickListener(this, (Object) dialog, poz, (byte) 9));

            DateFormatter.showDialog(this, dialog);
            return;
        }

        BigDecimal currentQty = poz.quantityIssued;
        BigDecimal newQty = currentQty.add(przyrost);

        // Increments that would exceed the expected quantity are refused without writing. With 5
        // expected and 4 issued, adding 1 is saved as 5; with 5 already issued, the 6 is rejected.
        if (newQty.compareTo(qtyTo) > 0) {
            runOnUiThread(new IssueControlByLocationAction(this, (byte) 0));
            return;
        }

        try {
            // The write goes straight to the repository and refresh redraws from it; a failure's
            // message is shown on the UI thread.
            this.repository.updateIssuedQuantity(poz.positionId, poz.controlId, newQty);
            this.refresh();
        } catch (Exception e) {
            String message = e.getMessage();
            runOnUiThread(new MessageAction(this, message, (byte) 0));
        }
    }

    public final void openEditor(FullPosition poz, BigDecimal przyrost) {
        // The same over-expected check as in addQuantity guards the editor.
        if (poz.quantityIssued.add(przyrost).compareTo(poz.quantityExpected) > 0) {
            runOnUiThread(new IssueControlByLocationAction(this, (byte) 4));
            return;
        } else if (poz.quantityToIssue.compareTo(BigDecimal.ZERO) == 0
                && poz.modifiedAt != null)
            return;

        Intent intent
                = new Intent(this, ActivityDokKontrolWydaniePozycjaMwsEdit.class);

        intent.putExtra("DKPM_ID", poz.controlId);
        intent.putExtra("DKPOZ_ID", poz.positionId);

        // The increment travels as three-decimal text, so 12 becomes "12.000" in the default
        // locale format used by formatDecimal.
        intent.putExtra("INC_VALUE", DateFormatter.formatDecimal("%.3f", przyrost));
        intent.putExtra("SKAN_KODKRESKOWY", this.scannedCode);
        intent.putExtra("SKAN_LOKALIZACJA", this.scannedLocation);
        editLauncher.launch(intent);

    }

    public final void setFilterStatus(String status) {
        // status and filterStatus hold the same value here. A null status counts as empty, so no
        // counter is selected.
        this.filterStatus = status;
        allCountView.setSelected(
                DateFormatter.nullToEmpty(status).equalsIgnoreCase("W"));
        verifiedCountView.setSelected(
                DateFormatter.nullToEmpty(this.filterStatus).equalsIgnoreCase("Z"));
        pendingCountView.setSelected(
                DateFormatter.nullToEmpty(this.filterStatus).equalsIgnoreCase("D"));
    }
}
