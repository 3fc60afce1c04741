/*
 * Lists goods baskets and handles creating, renaming, opening, deleting, sending and printing
 * them. The options menu calls onMenuReset, which builds a fresh draft (default type, generated
 * name) and clears the contractor state; showBasketDialog then shows the add dialog bound to that
 * draft. Its create action, or a framed barcode scan, calls saveBasket. saveBasket validates the
 * draft, inserts a KOSZYKI row, and then either starts a background stock fetch or opens the
 * positions screen for the new id. The draft, dialog and dialogOpen fields are shared by these
 * steps: onMenuReset must run before showBasketDialog reads the draft, and saveBasket and
 * onScanned act only while dialogOpen is true. List reloads always go through DocumentsRefreshTask
 * on the UI thread.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;

import unnamed.CancelClickListener;
import unnamed.CheckedChangeDispatcher;
import unnamed.PrinterClickListener;
import unnamed.DateFormatter;
import unnamed.EditedTextWatcher;
import unnamed.BasketDocumentsClickListener;
import unnamed.RecordCursor;
import unnamed.BasketType;
import unnamed.CartSendListener;
import unnamed.DocumentPosition;
import unnamed.SpinnerSelectionListener;
import unnamed.BaseListActivity;
import unnamed.Strings;
import unnamed.BasketRecord;
import unnamed.BasketLine;
import unnamed.TextViewUtils;
import unnamed.ResultBase;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.BasketXmlRequest;
import unnamed.WarehouseRepository;
import unnamed.DialogActionClickListener;
import unnamed.CompanyInfo;
import unnamed.AppDialogBuilder;
import unnamed.ApiTask;
import unnamed.AppAlertDialog;
import unnamed.DocumentListSpinnerListener;
import unnamed.JsonValue;
import unnamed.BasketDocumentAdapter;
import unnamed.TypedBackgroundTask;
import unnamed.TransferDocument;
import unnamed.BasketParams;
import unnamed.DocumentsRefreshTask;
import unnamed.ItemStore;
import unnamed.SendResult;

/**
 * Koszyki towarowe - dokumenty
 */
public class ActivityKoszykiTowaroweDokumenty extends BaseListActivity {
    public static final int NO_RESULT = 0;
    /**
     * Taken from the application instance in onCreate; every insert and query on this screen goes
     * through it.
     */
    public WarehouseRepository database;

    /**
     * Mirrors the checked state of the filter menu item and is persisted under
     * prefs_sShowFilteredYnDocument, defaulting to true.
     */
    public boolean showStock;
    /**
     * Decides what happens after a successful insert: a stock fetch task when true, or opening the
     * new basket's positions screen when false.
     */
    public boolean fetchStockOnAdd;

    /**
     * True from the moment the add dialog is shown until a save passes validation. It stops a scan
     * or a repeated create from inserting a second row after the first has gone through.
     */
    public boolean dialogOpen = false;
    /**
     * Holds only the add dialog; the rename, delete, send and print dialogs use locals of the same
     * name.
     */
    public AppAlertDialog dialog;
    /**
     * Values the add dialog edits; replaced wholesale by each onMenuReset.
     */
    public ItemStore draft;

    /**
     * Raw list of CompanyInfo, emptied by onMenuReset and filled by handleContractorsResult.
     * contractorsLoaded lets the dialog tell "not fetched yet" (no warning) apart from "fetched
     * and empty" (show the warning).
     */
    public ArrayList contractors;
    public boolean contractorsLoaded;

    public EditText barcodeField;
    public Spinner typeSpinner;
    public Spinner contractorSpinner;

    /**
     * Id of the most recently created basket, set after its row has been read back.
     */
    public int basketId;

    /**
     * Always replaces the list and marks it loaded, even when the result carries no JSON, so a
     * failed fetch still counts as loaded-but-empty. Each map under "kthlista" becomes one
     * CompanyInfo. DST and ODB become true only for the exact string "1"; a missing key or any
     * other value gives false.
     */
    public final void handleContractorsResult(ResultBase result) {
        contractors = new ArrayList();
        contractorsLoaded = true;

        JsonValue value = result.getJson();
        if (value != null) {
            ArrayList items = ResultBase.toMapList(value.asObject().getItem("kthlista"));

            for (Object o : items) {
                Map map = (Map) o;
                CompanyInfo customer = new CompanyInfo(0, "", "", "", "", "", "", false, false);
                customer.id = (String) map.get("IDK");
                customer.name = (String) map.get("NAZ");
                customer.shortName = (String) map.get("SKR");
                customer.csk = (String) map.get("CSK");
                customer.symbol = (String) map.get("SYM");
                customer.nip = (String) map.get("NIP");
                customer.supplier = Objects.equals(map.get("DST"), "1");
                customer.recipient = Objects.equals(map.get("ODB"), "1");
                contractors.add(customer);
            }
        }
        // Posts the refresh to the UI thread, whichever thread delivered the result.
        runOnUiThread(new DocumentsRefreshTask(this, (byte) 2));
    }

    /**
     * Does nothing unless the add dialog is open. Validation messages are collected into one
     * string and shown together, and the dialog stays open so the user can correct the draft. The
     * type is checked only when filterEnabled is on; the name is always checked.
     */
    public final void saveBasket() {
        if (dialogOpen) {
            String errorMessage = "";

            if (filterEnabled) {
                if (draft.basketType == null || draft.basketType.id < 1) {
                    errorMessage = DateFormatter.formatLine("", "Nie wybrano typu koszyka!", "\r\n");
                }
            }
            if (TextUtils.isEmpty(draft.name)) {
                errorMessage = errorMessage.concat(DateFormatter.formatLine(errorMessage, "Nie podano nazwy koszyka!", "\r\n"));
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                DateFormatter.showMessage(this, errorMessage);
            } else {
                // The dialog is closed and the flag cleared before the insert, so a scan arriving
                // meanwhile fails the dialogOpen check in onScanned and cannot save twice.
                dialog.dismiss();
                dialogOpen = false;

                TransferDocument entry = null;

                ItemStore item = draft;
                String name = item.name;
                BasketType type = item.basketType;
                String accountId = item.contractorId;
                boolean pAutoGenerateBarcode = item.generateBarcode;

                // The user is read from a JSON preference; with no stored user, userId stays null
                // and UZYTK_ID is written as null.
                Uzytkownik user = new Gson().fromJson(AplikacjaIMag.instance.getStringPref(R.string.prefs_kUzytkownikPln, ""), Uzytkownik.class);
                Integer userId = (user != null) ? user.UZYTK_ID : null;

                String typeId = (type != null) ? type.typeId : null;
                Date createdDate = new Date();
                String barcode = null;
                String errors = null;

                WarehouseRepository wrapper = database;

                SQLiteDatabase db = wrapper.db;
                Integer attempts = 0;
                Integer hasBeenSent = 0;
                String documentLink = null;
                String sAutoGenerateBarcode = pAutoGenerateBarcode ? "T" : "N";

                // An upper-cased random UUID goes into ALT_DOK_MAG as the basket's own document
                // key.
                String sDocumentId = java.util.UUID.randomUUID().toString();
                sDocumentId = sDocumentId.toUpperCase();

                String autoGeneratedKey = null;

                ContentValues params = new ContentValues();
                params.put("KOSZ_ID", Integer.valueOf(-1));
                params.put("ALT_DOK_MAG", sDocumentId);
                params.put("KOSZ_TYP_ID", typeId);
                // Creation time is stored as text in yyyy-MM-dd HH:mm:ss form, e.g. 2020-01-31
                // 14:05:00.
                params.put("KOSZ_DTU", DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", createdDate));
                params.put("UZYTK_ID", userId);
                params.put("NR_DOKUMENTU", name);
                // A new basket starts unsent with zero send attempts and no error, notes or
                // barcode. Only the generate-barcode choice is kept, as "T" or "N".
                params.put("CZY_WYSLANO_DO_IHURT", hasBeenSent);
                params.put("BLAD_WYSYLANIA", errors);
                params.put("PROB_WYSLANIA", attempts);
                params.put("KOSZ_UWAGI", documentLink);
                params.put("KOD_KRESKOWY", barcode);
                params.put("ID_KONTRAHENTA", accountId);
                params.put("GENERUJ_KOD_KRESKOWY", sAutoGenerateBarcode);
                // KOSZ_ID is removed again before the insert, so the row carries no explicit id
                // and SQLite assigns one.
                params.remove("KOSZ_ID");
                Log.d("ActivityKoszykiTowaroweDokumenty".concat(",Dodaj: "), params.toString());

                // insertOrThrow throws on a failed insert instead of returning -1. The returned
                // row id is narrowed to int and used to read the row back as a TransferDocument.
                int id = (int) db.insertOrThrow("KOSZYKI", autoGeneratedKey, params);
                if (id > 0) {
                    entry = wrapper.findSheetById(id);
                }

                if (entry != null) {
                    int optId = entry.id;

                    basketId = optId;
                    refreshList();

                    if (fetchStockOnAdd) {
                        String queryParameter = AplikacjaIMag.instance.getStringPref(R.string.prefs_kKonfSklep, null);

                        try {
                            // The task gets the activity through a weak reference, the new
                            // basket's id and the stored shop configuration string. A failure to
                            // start it is shown as an error, and the new row stays in the list.
                            TypedBackgroundTask task = new TypedBackgroundTask(this, "Pobieranie stanów magazynowych", (byte) 2);
                            task.activityRef = new WeakReference(this);
                            task.recordId = optId;
                            task.queryParam = queryParameter;
                            task.execute(new Void[0]);
                        } catch (Exception e) {
                            DateFormatter.showError(this, e);
                        }
                    } else {
                        // The positions screen receives the new basket's id in the KOSZ_ID extra.
                        startActivity(new Intent(this, ActivityKoszykiTowarowePozycje.class).putExtra("KOSZ_ID", optId));
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the add dialog from the current draft, so onMenuReset has to have set draft
     * first.
     */
    public final void showBasketDialog() {
        AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_basket_add, null);
        ((DialogParams) dialogBuilder.params).view = dialogView;
        dialog = dialogBuilder.create();

        barcodeField = dialogView.findViewById(R.id.barcodeEdt);
        barcodeField.addTextChangedListener(new EditedTextWatcher(this, (byte) 5));

        View generateBtn = dialogView.findViewById(R.id.genbarcBtn);
        if (generateBtn != null) {
            // The generate button is optional in the layout, so the handler is attached only when
            // the view exists.
            generateBtn.setOnClickListener(new BasketDocumentsClickListener(this, (byte) 0));
        }

        TextView noVendorWarning = dialogView.findViewById(R.id.vendorSelWarn);
        // The no-vendor warning starts hidden and is shown below only when contractors were loaded
        // and came back empty.
        noVendorWarning.setVisibility(View.GONE);
        EditText vendorFilter = dialogView.findViewById(R.id.vendorByEdt);
        vendorFilter.addTextChangedListener(new EditedTextWatcher(noVendorWarning, (byte) 6));

        dialogView.findViewById(R.id.clrEdtBtn).setOnClickListener(new CancelClickListener(this, vendorFilter, (byte) 9));
        ((CheckBox) dialogView.findViewById(R.id.vendorFltChk)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 5));

        LinearLayout basketTypePanel = (LinearLayout) dialogView.findViewById(R.id.basketTypePanel);
        // On an empty result, moveToFirst leaves the cursor after last and the loop is skipped.
        // The cursor stays open until findPosition has read it below.
        RecordCursor cursor = database.queryBasketTypes(null);
        ArrayList basketTypes = new ArrayList<>();
        cursor.moveToFirst();

        if (!cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            while (!cursor.isAfterLast()) {
                basketTypes.add(cursor.readBasketType());
                cursor.moveToNext();
            }
        }

        ArrayAdapter typeAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, basketTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner = dialogView.findViewById(R.id.basketTypeSpn);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new DocumentListSpinnerListener(this, basketTypePanel, (byte) 1));

        // With exactly one type there is nothing to choose, so it is selected. Otherwise the
        // draft's typeId is looked up in the cursor's KOSZ_TYP_ID column, and position 0 is used
        // when the draft has no type.
        if (typeSpinner.getAdapter().getCount() == 1) {
            typeSpinner.setSelection(0);
        } else {
            int defaultSelectedId = 0;

            if (draft.basketType != null) {
                defaultSelectedId = TextViewUtils.findPosition(draft.basketType.typeId, cursor, "KOSZ_TYP_ID");
            }
            typeSpinner.setSelection(defaultSelectedId);
        }
        // Closed only after findPosition, which still needs the cursor that the type list was
        // built from.
        cursor.close();

        contractorSpinner = (Spinner) dialogView.findViewById(R.id.vendorSelSpn);

        // An empty list hides the contractor spinner either way. The warning appears only after a
        // completed load, not while contractors have merely been reset by onMenuReset.
        if (contractors.isEmpty()) {
            if (contractorsLoaded) {
                noVendorWarning.setVisibility(View.VISIBLE);
            }
            contractorSpinner.setVisibility(View.GONE);
        } else {
            noVendorWarning.setVisibility(View.GONE);
            contractorSpinner.setVisibility(View.VISIBLE);

            BasketDocumentAdapter vendorAdapter = new BasketDocumentAdapter(this, contractors);
            contractorSpinner.setAdapter(vendorAdapter);
            contractorSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 0));
        }

        dialogView.findViewById(R.id.docCreateBtn).setOnClickListener(new BasketDocumentsClickListener(this, (byte) 1));
        dialogView.findViewById(R.id.docCancelBtn).setOnClickListener(new BasketDocumentsClickListener(this, (byte) 2));

        // Set just before showing, so scans and the create button are accepted only while this
        // dialog is up.
        dialogOpen = true;
        DateFormatter.showDialog(this, dialog);
    }

    /**
     * Returns without showing anything when no printer is stored or when the stored printer name
     * lacks a fixed substring. Both action buttons get the same record and dialog but different
     * mode values, and each optional view is wired only when present in the layout.
     */
    public final void showPrinterDialog(BasketRecord record) {
        String selectedPrinter = AplikacjaIMag.instance.getStringByKey(this.getResources().getString(R.string.prefs_kDrukarka), "");
        if (TextUtils.isEmpty(selectedPrinter) || !selectedPrinter.contains("Bixolon")) {
            return;
        }
        AppDialogBuilder builder = new AppDialogBuilder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_printer, null);
        ((DialogParams) builder.params).view = dialogView;
        AppAlertDialog dialog = builder.create();

        TextView sheetNameView = (TextView) dialogView.findViewById(R.id.sheetname);
        if (sheetNameView != null) {
            sheetNameView.setText(record.name);
        }

        TextView yesButton = (TextView) dialogView.findViewById(R.id.insvBtn);
        if (yesButton != null) {
            yesButton.setOnClickListener(new PrinterClickListener(this, dialog, record, (byte) 0));
        }

        TextView noButton = (TextView) dialogView.findViewById(R.id.abtBtn);
        if (noButton != null) {
            noButton.setOnClickListener(new PrinterClickListener(this, dialog, record, (byte) 1));
        }

        TextView closeButton = (TextView) dialogView.findViewById(R.id.clsDlgBtn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new DialogCloseListener(dialog, (byte) 26));
        }

        DateFormatter.showDialog(this, dialog);
    }

    /**
     * scanTitle and newline are the prefix and suffix a code must carry. Codes from sources 2 and
     * 3 get them added if missing; codes from other sources must already carry both or they are
     * ignored. For example, from source 2 "5901234" becomes scanTitle + "5901234" + newline, and
     * extractBetween then recovers "5901234" before normalizeCode runs.
     */
    @Override
    public final void onScanned(int source, String code) {
        if (!TextUtils.isEmpty(code)) {
            String pServerType = newline;

            // For these sources the code is wrapped in the expected prefix and suffix
            if (Strings.matches(source, 2)) {
                if (!code.startsWith(scanTitle)) {
                    code = Strings.join(new StringBuilder(), scanTitle, code);
                }
                if (!code.endsWith(pServerType)) {
                    code = Strings.append(code, pServerType);
                }
            }
            if (Strings.matches(source, 3)) {
                if (!code.startsWith(scanTitle)) {
                    code = Strings.join(new StringBuilder(), scanTitle, code);
                }
                if (!code.endsWith(pServerType)) {
                    code = Strings.append(code, pServerType);
                }
            }

            if (code.startsWith(scanTitle) && code.endsWith(pServerType)) {
                runOnUiThread(new DocumentsRefreshTask(this, (byte) 0));

                String rawValue = DateFormatter.extractBetween(code, scanTitle, pServerType);
                if (!TextUtils.isEmpty(rawValue)) {
                    String gtinValue = DateFormatter.normalizeCode(rawValue);

                    // A scan fills the barcode field and immediately submits the add dialog
                    // through saveBasket, so validation runs as if create had been pressed.
                    if (dialog != null && dialogOpen) {
                        barcodeField.setText(gtinValue);
                        saveBasket();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.baskets_labels, menu);
    }

    /**
     * Each branch reads the item at the long-pressed list position. Once the menu id is recognised
     * the event is consumed, even when no item is found there.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (menuInfo != null) {
            int position = menuInfo.position;

            int id = item.getItemId();
            // The rename dialog is prefilled from targetWarehouse, the same field the delete and
            // send prompts quote as the basket's name.
            if (id == R.id.ctxBasketCustomize) {
                TransferDocument selection = (TransferDocument) listFragment.listView.getItemAtPosition(position);
                if (selection != null) {
                    AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_basket_edit, null);
                    ((DialogParams) dialogBuilder.params).view = dialogView;
                    AppAlertDialog dialog = dialogBuilder.create();

                    EditText docNameEdt = dialogView.findViewById(R.id.barcodeEdt);
                    docNameEdt.setText(selection.targetWarehouse);

                    dialogView.findViewById(R.id.docCreateBtn)
                            .setOnClickListener(new DialogActionClickListener(this, (Object) dialog, selection, docNameEdt, (byte) 10));
                    dialogView.findViewById(R.id.docCancelBtn)
                            .setOnClickListener(new DialogCloseListener(dialog, (byte) 27));

                    DateFormatter.showDialog(this, dialog);
                }
                return true;
            }

            if (id == R.id.ctxBasketOpen) {
                TransferDocument selection = (TransferDocument) listFragment.listView.getItemAtPosition(position);
                if (selection != null) {
                    startActivity(
                            new Intent(this, ActivityKoszykiTowarowePozycje.class)
                                    .putExtra("KOSZ_ID", selection.id)
                    );
                }
                return true;
            }

            // Delete and send share the dialog_basket_close layout and differ only in the prompt
            // text and the CartSendListener mode value (1 here, 0 for send).
            if (id == R.id.deleteDocument) {
                TransferDocument selection = (TransferDocument) listFragment.listView.getItemAtPosition(position);
                if (selection != null) {
                    AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_basket_close, null);
                    ((DialogParams) dialogBuilder.params).view = dialogView;
                    AppAlertDialog dialog = dialogBuilder.create();

                    TextView message = (TextView) dialogView.findViewById(R.id.bcMsgTxt);
                    message.setText("Czy na pewno chcesz usunąć koszyk " + selection.targetWarehouse + "?");

                    ((TextView) dialogView.findViewById(R.id.confirmYesBtn))
                            .setOnClickListener(new CartSendListener(this, dialog, selection, (byte) 1));
                    ((TextView) dialogView.findViewById(R.id.confirmNoBtn))
                            .setOnClickListener(new DialogCloseListener(dialog, (byte) 29));

                    DateFormatter.showDialog(this, dialog);
                }
                return true;
            }

            if (id == R.id.sendDocument) {
                TransferDocument selection = (TransferDocument) listFragment.listView.getItemAtPosition(position);
                if (selection != null) {
                    AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_basket_close, null);
                    ((DialogParams) dialogBuilder.params).view = dialogView;
                    AppAlertDialog dialog = dialogBuilder.create();

                    TextView message = (TextView) dialogView.findViewById(R.id.bcMsgTxt);
                    message.setText("Czy na pewno chcesz wysłać koszyk " + selection.targetWarehouse + "?");

                    ((TextView) dialogView.findViewById(R.id.confirmYesBtn))
                            .setOnClickListener(new CartSendListener(this, dialog, selection, (byte) 0));
                    ((TextView) dialogView.findViewById(R.id.confirmNoBtn))
                            .setOnClickListener(new DialogCloseListener(dialog, (byte) 28));

                    DateFormatter.showDialog(this, dialog);
                }
                return true;
            }

            if (id == R.id.ctxBasketPrint) {
                TransferDocument selection = (TransferDocument) listFragment.listView.getItemAtPosition(position);
                if (selection == null) {
                    return true;
                }
                // (A basket line's unit, location and barcode hold SYMBOL, KOD_KRESKOWY and SYMBOL_JED.)
                // Every stored position becomes a print line with counted reset to 0 and the
                // controlled flag as 1 or 0. The creation date is cut to yyyy-MM-dd.
                BasketParams basketParams = database.getSheetWithItems(selection.id);
                ArrayList<DocumentPosition> positions = basketParams.positions;

                BasketRecord record = new BasketRecord(0);
                record.name = basketParams.name;
                record.userId = basketParams.userId;
                record.createdDate = DateFormatter.formatDate("yyyy-MM-dd", basketParams.createdDate);
                record.barcode = basketParams.barcode;
                // The array is sized to the position count, so the loop below fills every slot
                // exactly once.
                record.lines = new BasketLine[positions.size()];

                int index = 0;
                for (DocumentPosition position1 : positions) {
                    int i = index++;
                    record.lines[i] = new BasketLine(0);
                    record.lines[i].id = 0;
                    record.lines[i].code = position1.code;
                    record.lines[i].quantity = position1.quantity;
                    record.lines[i].counted = 0;
                    record.lines[i].name = position1.name;
                    record.lines[i].unit = position1.barcode;
                    record.lines[i].location = position1.location;
                    record.lines[i].barcode = position1.location;
                    record.lines[i].controlled = position1.controlled ? 1 : 0;
                }

                // May return without a dialog when no suitable printer is configured; the item is
                // still reported as handled.
                showPrinterDialog(record);
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (filterMenuItem != null) {
            filterMenuItem.setChecked(showStock);
        }

        // The extra item is added with a literal id that onOptionsItemSelected compares against,
        // so the two literals must stay equal.
        if (scanEnabled) {
            menu.add(0, 2131361822, 0x69, "Weryfikacja koszyka");
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.addBasketForSupply) {
            onMenuReset();
            return true;
        }

        if (id == 2131361822) {
            startActivity(new Intent(this, ActivityKoszykiTowaroweWeryfikacjaPozycje.class));
            return true;
        }

        // Android does not toggle a checkable menu item on its own, so the state is flipped here,
        // persisted by onFilterToggled and then applied by reloading the list.
        if (id == R.id.filterSwitch) {
            item.setChecked(!item.isChecked());
            onFilterToggled(item);
            refreshList();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Only the basket verification result triggers a reload; any other request code goes to
        // the base class.
        if (requestCode == getResources().getInteger(R.integer.REQUEST_BASKET_VERIFICATION)) {
            refreshList();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menuTitle_KoszykiTowarowe);

        // A failure while reading preferences or the database is shown as an error, and the fields
        // keep their defaults, with database left null.
        try {
            showStock = AplikacjaIMag.instance.getBooleanPref(R.string.prefs_sShowFilteredYnDocument, true);
            fetchStockOnAdd = AplikacjaIMag.instance.getBooleanPref(R.string.prefs_pnRefreshCartItemsOnAdd, getResources().getBoolean(R.bool.preference_refreshBasketPositionsOnCreate_default));
            database = (AplikacjaIMag.instance.database == null) ? null : AplikacjaIMag.instance.database;
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public final void onMenuReset() {
        // The draft's default type is the first row returned for the "OG" query, and the generated
        // name is built from that type.
        BasketType defaultType = (BasketType) database.queryBasketTypes("OG").getFirst();
        // Resetting here means each add dialog starts without contractors and without the
        // no-vendor warning until a new result arrives.
        contractors = new ArrayList();
        contractorsLoaded = false;

        String generatedName = TransferDocument.buildDocumentName(defaultType);
        ItemStore item = new ItemStore();
        item.basketType = defaultType;
        item.name = generatedName;
        item.contractorId = null;
        item.generateBarcode = false;
        draft = item;

        showBasketDialog();
    }

    @Override
    public final void refreshList() {
        runOnUiThread(new DocumentsRefreshTask(this, (byte) 1));
    }

    @Override
    public final void onFilterToggled(MenuItem item) {
        showStock = item.isChecked();
        AplikacjaIMag.instance.putBooleanByKey(this.getString(R.string.prefs_sShowFilteredYnDocument), showStock);
    }

    /** The stocks of a new basket could not be fetched: the basket stays in the list, unopened. */
    public final void onRequestFailed() {
        refreshList();
    }

    /**
     * A follow-up ApiTask with the sent document's id starts only when the send succeeded and the
     * request's sendFlag is "T" in any letter case. The list is reloaded whatever the outcome.
     */
    public final void onDocumentSent(BasketXmlRequest request, SendResult result) {
        if (result.success && "T".equalsIgnoreCase(request.params.sendFlag)) {
            try {
                ApiTask task = new ApiTask(this, this, (byte) 6);
                task.request = result.document.id;
                task.execute(new Void[0]);
            } catch (Exception e) {
                DateFormatter.showError(this, e);
            }
        }
        refreshList();
    }
}
