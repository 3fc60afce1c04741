/*
 * Shows the lines of one issue-control document and lets the user record issued quantities, either
 * by scanning barcodes or through a per-line context menu. onCreate reads the display preferences,
 * wires the search field and counter views, and builds a DocControl for the document id passed in
 * the intent. refreshList posts an IssueControlLinesAction to the UI thread, and most state
 * changes end in that call. Scans are matched against the adapter's entries, and the first
 * unfinished match is either updated through the controller or opened in the edit activity. A
 * second path fetches label templates and a label bitmap, then shows the bitmap in a quantity
 * dialog.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.Context;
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
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CancelClickListener;
import unnamed.ItemListAdapter;
import unnamed.DocControl;
import unnamed.DateFormatter;
import unnamed.UnitConversion;
import unnamed.LabelTemplate;
import unnamed.UiActionTask;
import unnamed.LabelTemplatesResult;
import unnamed.OrderEntryAdapter;
import unnamed.Strings;
import unnamed.BasePositionsActivity;
import unnamed.IssueControlLinesAction;
import unnamed.DokKontrolClickListener;
import unnamed.ItemClickListener;
import unnamed.RequestPermissionsContract;
import unnamed.QuantityStepClickListener;
import unnamed.LabelDownloadParams;
import unnamed.ItemCountSummary;
import unnamed.PrintTask;
import unnamed.ApiException;
import unnamed.NamedItemList;
import unnamed.ImageLoadCallback;
import unnamed.ProductRecord;
import unnamed.OrderEntry;
import unnamed.LabelDownloadTask;
import unnamed.ActionClickListener;
import unnamed.WarehouseRepository;
import unnamed.DialogActionClickListener;
import unnamed.DispatchAdapter;
import unnamed.ClearTextOnTouchListener;
import unnamed.TwoColumnCursorAdapter;
import unnamed.GoodsDatabase;
import unnamed.AlertDialogDismissListener;
import unnamed.DebounceTextWatcher;

/**
 * Doubles as the ImageLoadCallback for label downloads: onBitmapLoaded and onLoadError receive
 * their results.
 */
public class ActivityDokKontrolWydaniePozycje extends BasePositionsActivity implements ImageLoadCallback {

    public GoodsDatabase database;
    public DocControl controller;
    public ListView itemList;
    public TextView totalCountView;
    public TextView verifiedCountView;
    public TextView pendingCountView;
    public TextView matchingCountView;
    public TextView mismatchCountView;
    /**
     * When true, the dk_summary panel is hidden and the choice is saved under the hide-matching
     * preference key. It starts from that saved preference in onCreate.
     */
    public boolean hideMatching = false;
    /**
     * When true, a matching scan changes the allocated quantity straight through the controller
     * instead of opening the edit screen.
     */
    public boolean autoAdd;
    /**
     * Loaded from the enforce-picking preference; when true, the add-one entry is removed from
     * each line's context menu.
     */
    public boolean hideAddAction;
    /**
     * Holds the list position last acted on, or NO_POSITION (-1, the same as the initial value)
     * when none has been chosen; onPause falls back to the first visible row.
     */
    public int selectedPosition = -1;
    public static final int NO_POSITION = ListView.INVALID_POSITION;
    /**
     * The current status code; setStatusFilter keeps the counters' selected state in step with it.
     */
    public String statusFilter;
    public EditText searchEdit;
    public WarehouseRepository repository;
    public MenuItem hideMatchingItem;
    /**
     * Read by onScanned to walk every loaded entry; the field is not assigned anywhere in this
     * class.
     */
    public OrderEntryAdapter adapter;
    /**
     * The template last chosen; it is stored when only one template is offered.
     */
    public LabelTemplate template;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dk_wydanie;
    }

    // Setup is done in onCreate
    @Override
    public final void onReady() {}

    /**
     * Reads the preferences before finding views, because the summary panel's visibility and the
     * menu check depend on hideMatching.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(2131952343);
        hideMatching = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preference_dk_hide_matching), getResources().getBoolean(R.bool.preference_dk_hide_matching_default));
        autoAdd = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preference_dk_auto_add_on_scan), getResources().getBoolean(R.bool.preference_dk_auto_add_on_scan_default));

        searchEdit = findViewById(R.id.buttonSearchField);
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(new DebounceTextWatcher(this, (byte) 1));
            searchEdit.setOnTouchListener(new ClearTextOnTouchListener(searchEdit));
        }

        ImageButton btnSearch = findViewById(R.id.buttonSearch);
        if (btnSearch != null) {
            btnSearch.setOnClickListener(new DokKontrolClickListener(this, (byte) 3));
        }

        totalCountView = findViewById(R.id.TextViewCountAll);
        if (totalCountView != null) {
            totalCountView.setOnClickListener(new DokKontrolClickListener(this, (byte) 0));
        }

        verifiedCountView = findViewById(R.id.TextViewCountVerified);
        if (verifiedCountView != null) {
            verifiedCountView.setOnClickListener(new DokKontrolClickListener(this, (byte) 1));
        }

        pendingCountView = findViewById(R.id.TextViewCountPending);
        if (pendingCountView != null) {
            pendingCountView.setOnClickListener(new DokKontrolClickListener(this, (byte) 2));
        }

        itemList = findViewById(R.id.ListViewPozycje);
        matchingCountView = findViewById(R.id.TextViewCountMatching);
        mismatchCountView = findViewById(R.id.TextViewCountMismatch);

        // The options menu may not exist yet; onCreateOptionsMenu applies the same checked state
        // when it builds the item.
        if (hideMatchingItem != null) {
            hideMatchingItem.setChecked(hideMatching);
        }

        LinearLayout summaryContainer = findViewById(R.id.dk_summary);
        if (summaryContainer != null) {
            summaryContainer.setVisibility(hideMatching ? View.GONE : View.VISIBLE);
        }

        // Ids below 1 close the screen; this includes the -1 default when the extra is missing.
        int documentId = getIntent().getIntExtra(getString(R.string.APP_DK_ID), -1);
        if (documentId < 1) {
            finish();
        }

        try {
            // Repository lookups, the DocControl constructor and reading the header can fail, so
            // this block sits in a try; any exception is passed to DateFormatter.reportError.
            hideAddAction = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preference_dk_enforce_picking), getResources().getBoolean(R.bool.preference_dk_enforce_picking_default));

            repository = AplikacjaIMag.instance.database;
            database = AplikacjaIMag.instance.getDataHelper();
            controller = new DocControl(repository, documentId);

            String defaultTitle = AplikacjaIMag.instance.getStringByKey(getResources().getString(R.string.preference_dk_items_title), getResources().getString(R.string.dafault_dk_items_title));
            setTitle(controller.header.getNazwaDokumentu(defaultTitle));
            // Selects the total counter as the starting filter. setStatusFilter calls the three
            // counter views directly, so they must have been found above.
            setStatusFilter("W");
        } catch (Exception e) {
            DateFormatter.reportError(this, e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Remembers a scroll position only when no line was picked explicitly, so a line chosen by
     * scan or menu keeps priority.
     */
    @Override
    public final void onPause() {
        if (selectedPosition == NO_POSITION) {
            selectedPosition = itemList.getFirstVisiblePosition();
        }
        super.onPause();
    }

    /**
     * Every list rebuild goes through this method, so it always runs on the UI thread whichever
     * thread triggered it.
     */
    public final void refreshList() {
        runOnUiThread(new IssueControlLinesAction(this, (byte) 0));
    }

    /**
     * Copies the controller's statistics into the five counters; each view is null-checked because
     * a layout may leave one out. The matching counter shows pendingCount and the mismatch counter
     * shows rejectedCount.
     */
    public final void updateCounts() {
        ItemCountSummary counts = controller.getStats();
        if (totalCountView != null) {
            totalCountView.setText(String.format(Locale.getDefault(), "Wszystkie: %d", counts.itemCount));
        }

        if (verifiedCountView != null) {
            verifiedCountView.setText(String.format(Locale.getDefault(), "Zweryfikowano: %d", counts.verifiedCount));
        }
        if (pendingCountView != null) {
            pendingCountView.setText(String.format(Locale.getDefault(), "Do kontroli: %d", counts.toCheckCount));
        }
        if (matchingCountView != null) {
            matchingCountView.setText(String.format(Locale.getDefault(), "Zgodne: %d", counts.pendingCount));
        }
        if (mismatchCountView != null) {
            mismatchCountView.setText(String.format(Locale.getDefault(), "Niezgodne: %d", counts.rejectedCount));
        }
    }

    /**
     * Rejects a step that would push total past price and posts the warning action instead. For
     * example, price 5, total 4 and qty 2 gives 6 > 5, so it is rejected. Otherwise the edit
     * screen opens only when price is non-zero or the line has no date. A zero-price line that
     * already has a date does nothing.
     */
    public final void startEditItem(OrderEntry item, BigDecimal qty) {
        if (item.total.add(qty).compareTo(item.price) > 0) {
            runOnUiThread(new IssueControlLinesAction(this, (byte) 1));
            return;
        }

        if (item.price.compareTo(BigDecimal.ZERO) != 0 || item.date == null) {
            Intent intent = new Intent(this, ActivityDokKontrolWydaniePozycjaEdit.class);
            intent.putExtra("DK_ID", item.number);
            intent.putExtra("DKPOZ_ID", item.id);
            // The increment is passed as text with three decimals, for example 1 becomes "1.000".
            intent.putExtra("INC_VALUE", DateFormatter.formatNumber("%.3f", qty));
            this.editLauncher.launch(intent);
        }
    }

    /**
     * Registered in the field initializer, so the launcher exists as soon as the activity is
     * constructed, before any scan or menu action can call startEditItem. Results are handled by
     * the DispatchAdapter.
     */
    public final ActivityResultLauncher<Intent> editLauncher =
        this.registerForResult(new RequestPermissionsContract((byte) 1),
            new DispatchAdapter(this, (byte) 3));

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Order 199 places the item among the base class's entries. The item is kept so later
        // toggles can update its check mark.
        hideMatchingItem = menu.add(0, R.id.menu_dk_hide_matching, 199, "Ukryj zgodne pozycje");
        hideMatchingItem.setCheckable(true);
        if (hideMatchingItem != null) {
            hideMatchingItem.setChecked(hideMatching);
        }
        return true;
    }

    /**
     * Toggling flips the flag, saves it, mirrors it on the check mark and the summary panel, and
     * rebuilds the list so hidden lines take effect.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dk_hide_matching) {
            hideMatching = !hideMatching;
            AplikacjaIMag.instance.putBooleanByKey(getResources().getString(R.string.preference_dk_hide_matching), hideMatching);
            if (hideMatchingItem != null) {
                hideMatchingItem.setChecked(hideMatching);
            }
            LinearLayout summaryContainer = findViewById(R.id.dk_summary);
            if (summaryContainer != null) {
                summaryContainer.setVisibility(hideMatching ? View.GONE : View.VISIBLE);
            }
            refreshList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The add-one entry is removed after inflation, so it appears only when hideAddAction is
     * false.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextmenu_dk_wydanie_poz, menu);
        if (hideAddAction) {
            MenuItem addItem = menu.findItem(R.id.menu_dk_wydanie_poz_add_one);
            if (addItem != null) {
                menu.removeItem(addItem.getItemId());
            }
        }
    }

    /**
     * Each branch looks up the row by its context-menu position. When the menu carries no adapter
     * info, the click is still reported as handled.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_dk_wydanie_poz_add_one) {
                // Add-one always proposes a step of exactly one unit and remembers the row so the
                // list can come back to it.
                BigDecimal qty = BigDecimal.ONE;
                OrderEntry entry = (OrderEntry) itemList.getItemAtPosition(info.position);

                if (entry != null) {
                    selectedPosition = info.position;
                    startEditItem(entry, qty);
                    return true;
                }
            }
            else if (itemId == R.id.menu_dk_wydanie_poz_add_many) {
                // This branch opens a read-only details dialog for the line: the quantity to
                // issue, the quantity issued so far and the line's date.
                OrderEntry entry = (OrderEntry) itemList.getItemAtPosition(info.position);
                if (entry != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialog_dk_detail, null);
                    builder.setView(view);

                    AlertDialog dialog = builder.create();
                    // The contractor-quantity and price panels of the shared dialog layout do not
                    // apply here and are hidden.
                    LinearLayout panIloscDlaKontrahenta = view.findViewById(R.id.dlg_pan_ilosc_dla_kontrahenta);
                    panIloscDlaKontrahenta.setVisibility(View.GONE);

                    LinearLayout panCena = view.findViewById(R.id.dlg_pan_cena);
                    panCena.setVisibility(View.GONE);

                    TextView textNazwa = view.findViewById(R.id.dlg_dn_nazwa);
                    textNazwa.setText(entry.unit);

                    TextView textOGIlosc = view.findViewById(R.id.dlg_t_oglna_ilosc);
                    textOGIlosc.setText("Ilość do wydania");

                    TextView textIVWC = view.findViewById(R.id.dlg_t_ilosc_wydana_calkowiecie);
                    textIVWC.setText("Ilość wydana");

                    TextView textIWC = view.findViewById(R.id.dlg_dn_ilosc_ogolna);
                    // price is shown as the quantity to issue and total as the quantity already
                    // issued; a null in either shows "-".
                    BigDecimal ilosc = entry.price;
                    textIWC.setText((ilosc == null) ? "-" : DateFormatter.formatNumber("%.3f", ilosc));

                    TextView textOK = view.findViewById(R.id.dlg_dn_ilosc_wydana_calkowiecie);
                    BigDecimal ilosc_wydana = entry.total;
                    textOK.setText((ilosc_wydana == null) ? "-" : DateFormatter.formatNumber("%.3f", ilosc_wydana));

                    TextView textNumer = view.findViewById(R.id.dlg_dn_mnumer);
                    Date date = entry.date;
                    textNumer.setText((date != null) ? DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", date) : "-");

                    TextView closeBtn = view.findViewById(R.id.dlg_btnToKDlgCancel);
                    closeBtn.setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 4));

                    GoodsDatabase dataHelper = AplikacjaIMag.instance.getDataHelper();
                    // Supplier symbols are shown only when the product is found and has at least
                    // one symbol; otherwise the panel keeps its layout visibility.
                    ProductRecord pi = dataHelper.getGoodsByProductId(entry.code);
                    if (pi != null) {
                        ArrayList symbols = dataHelper.getSupplierSymbols(pi.id);

                        if (!symbols.isEmpty()) {
                            LinearLayout panelz = view.findViewById(R.id.lp_symbols);
                            panelz.setVisibility(View.VISIBLE);
                            RecyclerView rv = view.findViewById(R.id.dlg_rv_symbols);

                            rv.setLayoutManager(new LinearLayoutManager(this));
                            rv.setAdapter(new ItemListAdapter(this, symbols, (byte) 1));
                        }
                    }

                    // Order entries are loaded once and cached on the item
                    if (entry.secondCache == null) {
                        // The list is created and stored on the entry before it is filled, so
                        // later dialogs for the same entry reuse it without reloading.
                        NamedItemList loadedEntries = entry.secondCache = new NamedItemList((byte) 1);
                        repository.loadOrdersEntries(entry.id, loadedEntries);
                    }
                    NamedItemList ppiList = entry.secondCache;
                    // The panel for related order entries appears only when at least one was
                    // loaded.
                    if (!ppiList.isEmpty()) {
                        LinearLayout panel1 = view.findViewById(R.id.lp_wz);
                        panel1.setVisibility(View.VISIBLE);
                        RecyclerView rv1 = view.findViewById(R.id.dlg_rv_wz);
                        rv1.setLayoutManager(new LinearLayoutManager(this));
                        rv1.setAdapter(new ItemListAdapter(this, ppiList, (byte) 0));
                    }

                    DateFormatter.showDialog(this, dialog);
                    return true;
                }
            } else if (itemId == R.id.menu_dk_wydanie_poz_load_img) {
                // Starts the label flow with no template, which makes loadLabel fetch the template
                // list first.
                OrderEntry entry = (OrderEntry) itemList.getItemAtPosition(info.position);
                String code = entry.code;
                loadLabel(null, code);
                return true;
            } else {
                return super.onContextItemSelected(item);
            }
        }
        return true;
    }

    /**
     * Works in two phases. With no template, it starts a PrintTask to fetch templates for the
     * product. With a template and a product id, it checks the product exists locally and starts a
     * LabelDownloadTask. A template with a null product id does nothing. Both tasks hold only a
     * weak reference to the activity, so a running task does not keep a closed screen in memory.
     */
    public final void loadLabel(LabelTemplate template, String productId) {
        try {
            if (template == null) {
                PrintTask downloadTask = new PrintTask(this, "Pobieranie szablonów etykiet", (byte) 0);
                downloadTask.activityRef = new WeakReference<>(this);
                downloadTask.execute(productId);
            } else if (productId != null) {
                // An unknown product id ends in ApiException.fail. The exception is caught below
                // and reported like any other failure.
                ProductRecord product = AplikacjaIMag.instance.getDataHelper().getGoodsByProductId(productId);
                if (product == null) {
                    // fail() always throws
                    ApiException.fail("Nieprawidłowy parametr id_towaru: ".concat(productId));
                    throw null;
                }

                AplikacjaIMag.instance.getBooleanPref(R.string.preference_double_external_label_copy, getResources().getBoolean(R.bool.preference_double_external_label_copy_default));
                LabelDownloadTask downloadTask = new LabelDownloadTask(this, "Pobieranie etykiety", (byte) 1);
                downloadTask.activityRef = new WeakReference<>(this);
                // key carries the product id and value the chosen template to the download task.
                LabelDownloadParams param = new LabelDownloadParams();
                param.key = productId;
                param.value = template;
                downloadTask.execute(param);
            }
        } catch (Exception e) {
            DateFormatter.reportError(this, e);
        }
    }

    /**
     * Handles a template result. A null array gives a toast; exactly one template is used at once
     * without asking. Zero or several templates open a picker dialog, which is empty when the
     * array is empty. The chosen row goes to the ItemClickListener together with the product id
     * and the dialog.
     */
    public final void chooseLabelTemplate(LabelTemplatesResult response, String productId) {
        if (response.templates == null) {
            DateFormatter.showToast(this, "Brak szablonów etykiet!");
            return;
        }

        if (response.templates.length == 1) {
            this.template = response.templates[0];
            loadLabel(this.template, productId);
            return;
        }

        // Maps the cursor columns opis and opis2 onto the two title views of each picker row.
        String[] from = {"opis", "opis2"};
        int[] to = {R.id.cb_rb_title, R.id.cb_rb_title2};
        TwoColumnCursorAdapter triggerAdapter = new TwoColumnCursorAdapter(this,
                R.layout.layout_rb_cb_element, WarehouseRepository.toTemplateCursor(response.templates), from, to);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_checkbox_dialog, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        ListView listView = view.findViewById(R.id.rbCbListView);
        listView.setAdapter(triggerAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this, triggerAdapter, alertDialog, productId, (byte) 0));

        TextView txtAnuluj = view.findViewById(R.id.btnRbCbCancel);
        txtAnuluj.setOnClickListener(new CancelClickListener(this, alertDialog, (byte) 6));

        DateFormatter.showDialog(this, alertDialog);
    }

    /**
     * Shown when a single scanned unit is larger than the whole quantity on the line. The OK
     * button gets both the dialog and the entry so it can act on that line.
     */
    public final void showQuantityTooLargeDialog(OrderEntry entry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_ok_cancel, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        TextView messageText = view.findViewById(R.id.tvMessage);
        messageText.setText("Ilość towaru na dokumencie nie pozwala na szybkie zwiększenie. Wprowadź ilość ręcznie");
        TextView okBtn = view.findViewById(R.id.tvOk);
        okBtn.setOnClickListener(new ActionClickListener(this, (Object) dialog, entry, (byte) 8));

        DateFormatter.showDialog(this, dialog);
    }

    /**
     * Presents the downloaded label bitmap with a quantity field starting at 1. The minus and plus
     * views each get a step listener on that field, and the create button receives the field,
     * dialog and bitmap together.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_dk_product_image, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        ImageView imageView = view.findViewById(R.id.dlg_image);
        imageView.setImageBitmap(bitmap);

        EditText qtyEdit = view.findViewById(R.id.editable_qty);
        qtyEdit.setText("1");

        TextView dec = view.findViewById(R.id.tv_minus_buttom);
        dec.setOnClickListener(new QuantityStepClickListener(qtyEdit, (byte) 1));
        TextView inc = view.findViewById(R.id.tv_plus_buttom);
        inc.setOnClickListener(new QuantityStepClickListener(qtyEdit, (byte) 0));

        TextView objectBtn = view.findViewById(R.id.dk_create_object);
        objectBtn.setOnClickListener(new DialogActionClickListener(this, qtyEdit, dialog, bitmap, (byte) 6));

        TextView cancelBtn = view.findViewById(R.id.image_cancel_btn);
        cancelBtn.setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 5));

        DateFormatter.showDialog(this, dialog);
    }

    /**
     * Download failures are shown only as a toast; no state changes.
     */
    @Override
    public final void onLoadError(String error) {
        DateFormatter.showToast(this, error);
    }

    /**
     * Marks the counter that matches the filter as selected, comparing the normalized status
     * case-insensitively. "W" selects the total counter, "Z" the verified counter and "D" the
     * pending counter.
     */
    public final void setStatusFilter(String status) {
        statusFilter = status;
        totalCountView.setSelected(DateFormatter.normalizeStatus(statusFilter).equalsIgnoreCase("W"));
        verifiedCountView.setSelected(DateFormatter.normalizeStatus(statusFilter).equalsIgnoreCase("Z"));
        pendingCountView.setSelected(DateFormatter.normalizeStatus(statusFilter).equalsIgnoreCase("D"));
    }

    /**
     * An empty scan only refreshes the list. Otherwise the value is wrapped in scanPrefix and
     * scanSuffix according to the identifier's flags, and only a wrapped value is treated as a
     * barcode.
     */
    @Override
    public final void onScanned(int identifier, String value) {
        if (TextUtils.isEmpty(value)) {
            refreshList();
            return;
        }

        // For flags 4 and 1, a value that already ends with the suffix but lacks the prefix gets
        // the prefix added. A value without the suffix stays unwrapped and falls through to
        // refreshList below.
        if (Strings.hasFlag(identifier, 4)) {
            if (value.endsWith(scanSuffix) && !value.startsWith(scanPrefix)) {
                value = Strings.concat(new StringBuilder(), scanPrefix, value);
            }
        }

        if (Strings.hasFlag(identifier, 1)) {
            if (value.endsWith(scanSuffix) && !value.startsWith(scanPrefix)) {
                value = Strings.concat(new StringBuilder(), scanPrefix, value);
            }
        }

        // For flags 2 and 3, the prefix and suffix are each added when missing, so the value is
        // always wrapped.
        if (Strings.hasFlag(identifier, 2)) {
            if (!value.startsWith(scanPrefix)) {
                value = Strings.concat(new StringBuilder(), scanPrefix, value);
            }
            if (!value.endsWith(scanSuffix)) {
                value = Strings.append(value, scanSuffix);
            }
        }

        if (Strings.hasFlag(identifier, 3)) {
            if (!value.startsWith(scanPrefix)) {
                value = Strings.concat(new StringBuilder(), scanPrefix, value);
            }
            if (!value.endsWith(scanSuffix)) {
                value = Strings.append(value, scanSuffix);
            }
        }

        if (value.startsWith(scanPrefix) && value.endsWith(scanSuffix)) {
            runOnUiThread(new IssueControlLinesAction(this, (byte) 3));
            // The code between prefix and suffix is normalized. An empty code stops here after the
            // action already posted above.
            String barcode = DateFormatter.extractBetween(value, scanPrefix, scanSuffix);
            if (TextUtils.isEmpty(barcode)) return;
            barcode = DateFormatter.normalizeCode(barcode);
            BigDecimal scannedQty = BigDecimal.ONE;

            // A unit barcode is replaced by the product code and its unit quantity
            UnitConversion conversion = database.getConversionByBarcode(barcode);
            // A unit barcode is replaced only when its product is also found; a conversion without
            // a product leaves the scanned code and the quantity of one.
            if (conversion != null) {
                ProductRecord pi = database.getGoodsById(conversion.goodsId);
                if (pi != null) {
                    barcode = pi.barcode;
                    scannedQty = conversion.quantity;
                }
            }

            // Positions of the list items matching the scanned code
            ArrayList<Integer> indexes = new ArrayList<>();
            // Every adapter entry whose cached code list contains the barcode is collected, so one
            // code can match several lines.
            if (!TextUtils.isEmpty(barcode)) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    OrderEntry entry = (OrderEntry) adapter.getItem(i);
                    Objects.requireNonNull(entry);
                    if (entry.getOrCreateCache(repository).findByCode(barcode) != null) {
                        indexes.add(i);
                    }
                }
            }
            if (!indexes.isEmpty()) {
                for (int index : indexes) {
                    OrderEntry item = (OrderEntry) itemList.getItemAtPosition(index);
                    if (item != null) {
                        // A null total counts as zero for this check. Lines where current is
                        // already at or above price are skipped, so a scan goes to the first
                        // unfinished match.
                        BigDecimal current = (item.total != null) ? item.total : BigDecimal.ZERO;

                        if (current.compareTo(item.price) >= 0) {
                            continue;
                        }

                        selectedPosition = index;
                        if(autoAdd) {
                            try {
                                // Worked cases: price 10, total 3, scannedQty 6 clears the
                                // position and allocates 9. With total 7, 13 > 10 posts the
                                // over-quantity action instead. With price 4, a unit of 6 opens
                                // the too-large dialog.
                                if (item.price.compareTo(scannedQty) >= 0) {
                                    if (item.total.add(scannedQty).compareTo(item.price) > 0) {
                                        runOnUiThread(new IssueControlLinesAction(this, (byte) 2));
                                    } else {
                                        // The position is cleared before the new total is
                                        // allocated, so the allocation replaces the old amount
                                        // rather than adding to it.
                                        controller.clearPosition(item);
                                        controller.allocatePosition(item, item.total.add(scannedQty));
                                        refreshList();
                                    }
                                } else {
                                    showQuantityTooLargeDialog(item);
                                    refreshList();
                                }
                            } catch (Exception ex) {
                                DateFormatter.reportError(this, ex);
                            }
                        } else {
                            startEditItem(item, scannedQty);
                        }
                        // After the first unfinished match is handled, the follow-up action is
                        // posted and the rest of the matches are ignored.
                        runOnUiThread(new IssueControlLinesAction(this, (byte) 4));
                        return;
                    }
                }
                // Reached only when every matching line is already complete.
                runOnUiThread(new IssueControlLinesAction(this, (byte) 5));
            } else {
                // No line carries the scanned code; the message names the code after unit
                // conversion.
                String msg = Strings.append("Brak pozycji o kodzie ", barcode);
                runOnUiThread(new UiActionTask(this, msg, (byte) 6));
            }
        } else {
            refreshList();
        }
    }
}
