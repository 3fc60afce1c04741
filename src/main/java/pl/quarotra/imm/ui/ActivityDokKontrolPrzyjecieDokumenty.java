/*
 * Lists receipt inspection documents of type "P" and moves each one through search, download,
 * inspection and sending. The search dialog opened by onMenuReset collects a number, PESEL, NIP,
 * date range, warehouse and person filters, and runSearch hands them to a background task.
 * showSearchResults turns a loaded list into a picker grouped by contractor, or downloads a single
 * exact number match straight away. Scanner input either fills the open search dialog or opens a
 * matching local document. sendDocument checks the stored statistics before exporting, and
 * onSendResult removes the local control once the upload succeeds. The dialog, searchDialogOpen,
 * searchFilter and lastScanned are shared between these paths.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.BaseListActivity;
import unnamed.ButtonClickListener;
import unnamed.CancelDocumentListener;
import unnamed.ControlDocumentXmlExporter;
import unnamed.CursorSource;
import unnamed.DataLoadTask;
import unnamed.DateFormatter;
import unnamed.DecimalUtils;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.DictionaryEntry;
import unnamed.DocumentFetchTask;
import unnamed.ControlDocumentRow;
import unnamed.DocumentRequest;
import unnamed.ControlDocumentLine;
import unnamed.ExpandableItemAdapter;
import unnamed.GroupClickListener;
import unnamed.ItemComparator;
import unnamed.ItemCounts;
import unnamed.ItemRow;
import unnamed.ItemSelectedRouter;
import unnamed.ParametersXmlItem;
import unnamed.ParseResult;
import unnamed.DocumentFilter;
import unnamed.SendAfterInspectionTask;
import unnamed.ControlSendResult;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.TextViewUtils;
import unnamed.TypedListReader;
import unnamed.UiActionTask;
import unnamed.WarehouseDocument;
import unnamed.WarehouseRepository;
import unnamed.RowList;

public class ActivityDokKontrolPrzyjecieDokumenty extends BaseListActivity {

    public static final int DEFAULT_MODE = 0, DEFAULT_FLAGS = 0, initMarker = 0;

    /**
     * Both fields are set to the same application database in onCreate and are used for every
     * local query and update.
     */
    public WarehouseRepository database, repository;
    public final String operation = "P";
    public boolean showAll = true, checkStorageLocations;

    /**
     * The code passed to person type, search, download and local lookup queries; sendDocument and
     * openDocument also accept only rows of this type.
     */
    public final String documentType = "P";//"P"=przyjęcie
    /**
     * When true, quantity mismatches can be confirmed through a dialog instead of being rejected
     * outright; see the decision in sendDocument.
     */
    public boolean checkMismatches;
    /**
     * Set to true first, then overwritten by the preference in onCreate; together with
     * checkMismatches it decides whether mismatches block sending.
     */
    public boolean blockOnMismatch;
    /**
     * Null when the warehouse preference is off, which shows as "wszystkie" in the dialog and
     * sends no warehouse to the search.
     */
    public String warehouseCode;
    /**
     * Its cursor is searched by the ALT_DOK_MAG column in openDocumentByCode.
     */
    public CursorSource adapter;
    public ExpandableItemAdapter groupAdapter;
    /**
     * True from the moment onMenuReset shows the dialog until runSearch dismisses it; while true,
     * scanned codes go into the number field instead of the local lookup.
     */
    public boolean searchDialogOpen = false;
    /**
     * Passed as the person filter list to every search; it is created empty in onCreate.
     */
    public ArrayList searchFilter;
    /**
     * When more than one result is found, only the first sorted row starts checked.
     */
    public boolean preselectFirst;
    /**
     * Set to null on an empty scan, to "" while a wrapped scan is processed, and to the code when
     * no local document matched it.
     */
    public String lastScanned;
    /**
     * The search range dialog; it is still read after being dismissed, because showSearchResults
     * takes the typed number from it.
     */
    public AppAlertDialog dialog;

    /**
     * Reads a string preference under the print key, with its resource default, and passes it to
     * getNazwaDokumentu when the send confirmation builds the document name.
     */
    public static String getWarehouseSettingKey() {
        AplikacjaIMag app = AplikacjaIMag.instance;
        Resources res = app.getResources();
        return app.getStringByKey(res.getString(R.string.preferences_warehouse_print_key), res.getString(R.string.preferences_warehouse_document_print_default));
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        blockOnMismatch = true;
        preselectFirst = false;

        WarehouseRepository repository = AplikacjaIMag.instance.database;

        // Without a database the activity finishes before any preference is read or any view is
        // wired, so no other field is set.
        if (repository == null) {
            finish();
            return;
        }

        setTitle(R.string.doc_type_kontrola_przyjecia);

        // The selected warehouse is used only when the warehouse preference is enabled; otherwise
        // the search covers all warehouses.
        warehouseCode = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preferences_warehouse_key),
                getResources().getBoolean(R.bool.preferences_warehouse_default))
                ? AplikacjaIMag.instance.getStringPref(R.string.preferences_selected_warehouse_key, null)
                : null;

        checkMismatches = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preferences_kontrola_zgodne_key), getResources().getBoolean(R.bool.preferences_kontrola_zgodne_default));

        blockOnMismatch = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preferences_kontrola_search_key),
                getResources().getBoolean(R.bool.preferences_kontrola_search_default));

        preselectFirst = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.preferences_document_preselect_first_key),
                getResources().getBoolean(R.bool.preferences_document_preselect_first_default));

        View fn = findViewById(R.id.ds_action_close);
        if (fn != null) {
            fn.setOnClickListener(new ButtonClickListener(this, (byte) 3));
        }

        // A failure to open the data helper is only shown; the activity stays open, and
        // searchFilter is still created below.
        try {

            AplikacjaIMag app = AplikacjaIMag.instance;
            database = this.repository = app.database;
            app.getDataHelper().open();

        } catch (Exception ex) {

            DateFormatter.showException(this, ex);
        }

        searchFilter = new ArrayList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onMenuReset() {
        AppDialogBuilder builder = new AppDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_kontrola_zakres, null);
        ((DialogParams) builder.params).view = view;
        dialog = builder.create();

        TextView txtWH = (TextView) view.findViewById(R.id.list_item_entry_ks);
        txtWH.setText("Magazyn: " + (TextUtils.isEmpty(warehouseCode) ? "wszystkie" : warehouseCode));

        View fn;

        fn = view.findViewById(R.id.ds_action_close);
        if (fn != null) {
            fn.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        }

        // Loads the person types for "S" and the document type; each type adds a label and a
        // spinner of its dictionary entries to the filter section.
        ArrayList list = database.getPersonTypesList("S", documentType);
        LinearLayout layPerson = (LinearLayout) view.findViewById(R.id.lo_document_filters);
        // With no person types, the whole filter section is hidden.
        if (list.isEmpty()) {
            layPerson.setVisibility(View.GONE);
        } else {

            layPerson.setVisibility(View.VISIBLE);

            LinearLayout layContainer = (LinearLayout) view.findViewById(R.id.lo_document_filters_content);

            TextView fnViewMore = (TextView) view.findViewById(R.id.txt_action_viewmore);
            fnViewMore.setOnClickListener(new ActionClickListener(this, fnViewMore, layContainer, (byte) 2));

            for (Object obj : list) {

                DocumentFilter item = (DocumentFilter) obj;

                String name = item.name;
                TextUtils.isEmpty(item.description);

                ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.doc_filter);
                TextView tv = new TextView(themedContext);
                tv.setText(name);
                layContainer.addView(tv);

                Spinner spPerson = new Spinner(this);

                ArrayList entries = database.getInformationList(item.id);

                // A blank entry is placed first, so each spinner starts on an empty choice.
                entries.add(0, new DictionaryEntry("", ""));

                ArrayAdapter lAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, entries);
                lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spPerson.setAdapter(lAdapter);

                // The router receives the adapter and the filter item, so a selection can be
                // related to the type it belongs to.
                spPerson.setOnItemSelectedListener(new ItemSelectedRouter(this, lAdapter, item, (byte) 0));
                layContainer.addView(spPerson);
            }
        }

        fn = (TextView) view.findViewById(R.id.search_dialog_button);
        fn.setOnClickListener(new ButtonClickListener(this, (byte) 1));

        fn = (TextView) view.findViewById(R.id.txt_action_close);
        fn.setOnClickListener(new ButtonClickListener(this, (byte) 2));

        // Set before the dialog is shown, so a scan that arrives while it is visible is routed
        // into the number field.
        searchDialogOpen = true;

        DateFormatter.showDialog(this, dialog);
    }

    @Override
    public void refreshList() {

        runOnUiThread(new TaggedRunnable(this, (byte) 4));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the activity returns, for example after the positions screen or after
        // a sent control is deleted.
        refreshList();
    }

    @Override
    public void onScanned(int eventSource, String text) {

        if (TextUtils.isEmpty(text)) {

            lastScanned = null;
            refreshList();
            return;
        }

        //complete the scan prefix and suffix depending on the event flags
        if (Strings.hasFlag(eventSource, 4) && text.endsWith(newline) && !text.startsWith(scanTitle)) {
            text = Strings.prefixWith(new StringBuilder(), scanTitle, text);
        }

        // For sources 4 and 1, a prefix is added only when the text already ends with newline;
        // text without the suffix stays unwrapped and is not handled.
        if (Strings.hasFlag(eventSource, 1) && text.endsWith(newline) && !text.startsWith(scanTitle)) {
            text = Strings.prefixWith(new StringBuilder(), scanTitle, text);
        }

        // Sources 2 and 3 always get both prefix and suffix; for example "123" becomes scanTitle +
        // "123" + newline and is stripped back to "123" below.
        if (Strings.hasFlag(eventSource, 2)) {

            if (!text.startsWith(scanTitle)) {
                text = Strings.prefixWith(new StringBuilder(), scanTitle, text);
            }

            if (!text.endsWith(newline)) {
                text = Strings.appendSuffix(text, newline);
            }
        }

        if (Strings.hasFlag(eventSource, 3)) {

            if (!text.startsWith(scanTitle)) {
                text = Strings.prefixWith(new StringBuilder(), scanTitle, text);
            }

            if (!text.endsWith(newline)) {
                text = Strings.appendSuffix(text, newline);
            }
        }

        if (text.startsWith(scanTitle) && text.endsWith(newline)) {

            // The indicator is cleared before the lookup; if nothing matches, it is set again with
            // the code further down.
            runOnUiThread(new UiActionTask(this, "", (byte) 1));
            lastScanned = "";

            text = DateFormatter.stripPrefixSuffix(text, scanTitle, newline);

            // A scan made only of prefix and suffix ends here without a refresh.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            text = DateFormatter.normalizeText(text);

            //search mode
            if (dialog != null && searchDialogOpen) {

                TextView edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_nr_dok);
                if (edtNrDok != null) {

                    edtNrDok.setText(text);
                    runSearch();
                    return;
                }
            }

            // Outside search mode, the code is looked up among local controls of this document
            // type and opened when found.
            ControlDocumentRow document = database.getDokKontrolByOperation(documentType, text);
            if (document != null) {
                openDocument(document);
                return;
            }

            runOnUiThread(new UiActionTask(this, text, (byte) 1));

            lastScanned = text;
        }

        refreshList();
    }

    /**
     * The flag guard ignores a second click or a late scan once the dialog has been dismissed; the
     * flag is only set after onMenuReset has created the dialog.
     */
    public void runSearch() {

        if (!searchDialogOpen) {
            return;
        }

        String ddoc_nrDok = null;
        String ddoc_pesel = null;
        String ddoc_nip = null;
        String ddoc_date1 = null;
        String ddoc_date2 = null;

        // A field missing from the layout leaves its value null, while a field left blank gives an
        // empty string; both are passed on as they are.
        TextView edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_nr_dok);
        if (edtNrDok != null) {
            ddoc_nrDok = edtNrDok.getText().toString();
        }

        edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_pesel);
        if (edtNrDok != null) {
            ddoc_pesel = edtNrDok.getText().toString();
        }

        edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_nip);
        if (edtNrDok != null) {
            ddoc_nip = edtNrDok.getText().toString();
        }

        edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_date_od);
        if (edtNrDok != null) {
            ddoc_date1 = edtNrDok.getText().toString();
        }

        edtNrDok = (EditText) dialog.findViewById(R.id.dialog_kontrola_zakres_date_do);
        if (edtNrDok != null) {
            ddoc_date2 = edtNrDok.getText().toString();
        }

        String sWarehouseCode = this.warehouseCode;

        // The dialog is dismissed and the flag cleared before the task starts, so scans during the
        // search go to the local lookup.
        dialog.dismiss();
        searchDialogOpen = false;

        try {

            DataLoadTask lTask = new DataLoadTask(this, "Wyszukiwanie dokumentów do kontroli", (byte) 2);
            // The task holds the activity only through a weak reference, so a running search does
            // not keep a closed activity alive.
            lTask.activityRef = new WeakReference<>(this);

            ParametersXmlItem input = new ParametersXmlItem(documentType, ddoc_nrDok, ddoc_pesel, ddoc_nip, ddoc_date1, ddoc_date2, sWarehouseCode, searchFilter);

            lTask.execute(input);


        } catch (Exception ex) {

            DateFormatter.showException(this, ex);
        }
    }

    //Display inspections
    public void showSearchResults(TypedListReader result) {

        // The number is read from the search dialog; without a dialog or field, no exact match is
        // tried.
        String qry = null;

        AppAlertDialog lDialog = dialog;
        if (lDialog != null) {
            TextView edt = (EditText) lDialog.findViewById(R.id.dialog_kontrola_zakres_nr_dok);
            if (edt != null) {
                qry = edt.getText().toString();
            }
        }

        ArrayList exactDocMatch = new ArrayList();

        if (!TextUtils.isEmpty(qry)) {

            for (Object obj : result.items) {

                WarehouseDocument document = (WarehouseDocument) obj;

                // The comparison ignores case, so a query "pz/1" matches document number "PZ/1".
                if (qry.equalsIgnoreCase(document.documentNumber)) {
                    exactDocMatch.add(new ItemRow(
                            document.id,
                            document.symbol,
                            document.documentDate,
                            document.warehouseCode,
                            document.contractorName,
                            document.contractorNip,
                            document.contractorPesel,
                            document.documentNumber,
                            document.externalNumber,
                            document.description,
                            document.positions.size(),
                            true));
                }
            }
        }

        //if any exact doc ids were scanned, limit data set
        if (exactDocMatch.size() == 1) {

            downloadDocuments(exactDocMatch);
            return;
        }

        ArrayList<ItemRow> queryResult = new ArrayList<>();

        if (result.items != null) {
            for (Object obj : result.items) {

                WarehouseDocument document = (WarehouseDocument) obj;

                // Every row starts unchecked here, unlike the exact match rows, which are created
                // checked.
                queryResult.add(new ItemRow(
                        document.id,
                        document.symbol,
                        document.documentDate,
                        document.warehouseCode,
                        document.contractorName,
                        document.contractorNip,
                        document.contractorPesel,
                        document.documentNumber,
                        document.externalNumber,
                        document.description,
                        document.positions.size(),
                        false));
            }
        }

        //sort items in query!
        queryResult.sort(new ItemComparator((byte) 0));

        // With only one result the row stays unchecked; with two or more, all are cleared and the
        // first sorted row is checked.
        if (preselectFirst && queryResult.size() > 1) {

            for (ItemRow document : queryResult) {
                document.checked = false;
            }

            queryResult.get(0).checked = true;
        }

        //collect distinct group headers
        ArrayList<String> dataHeader = new ArrayList<>();

        for (Object obj : queryResult) {

            ItemRow row = (ItemRow) obj;

            if (!dataHeader.contains(row.contractorName)) {
                dataHeader.add(row.contractorName);
            }
        }

        HashMap<String, ArrayList<ItemRow>> dataChild = new HashMap<>();

        //for each header add the documents that belong to it
        for (Object obj : dataHeader) {

            String contractor = (String) obj;
            ArrayList<ItemRow> docs = new ArrayList<>();
            // Children are matched to a header ignoring case, so every header holds all rows whose
            // contractor name differs from it only in case.
            for (Object obj2 : queryResult) {

                ItemRow row = (ItemRow) obj2;
                if (row.contractorName.equalsIgnoreCase(contractor)) {
                    docs.add(row);
                }
            }

            dataChild.put(contractor, docs);
        }

        groupAdapter = new ExpandableItemAdapter(this, dataHeader, dataChild, documentType);

        AppDialogBuilder builder = new AppDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_kontrola_result, null);
        ((DialogParams) builder.params).view = view;
        final AppAlertDialog showDialog = builder.create();

        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.dialog_kontrola_result_list);
        list.setAdapter(groupAdapter);
        list.setOnGroupClickListener(new GroupClickListener((byte) 0));
        // Every group is expanded so all documents are visible without tapping; the group click
        // listener gets no reference to the activity.
        final int groupCount = groupAdapter.groups.size();

        for (int i = 0; i < groupCount; i++) {

            list.expandGroup(i);
        }

        TextView button = (TextView) view.findViewById(R.id.selected_button);
        // The select button gets this activity, the picker dialog and the exact match list, which
        // is empty or has at least two rows here.
        button.setOnClickListener(new ActionClickListener((Object) this, showDialog, exactDocMatch, (byte) 3));

        button = (TextView) view.findViewById(R.id.txt_action_close);
        button.setOnClickListener(new DialogCloseListener(showDialog, (byte) 8));

        DateFormatter.showDialog(this, showDialog);
    }

    /**
     * An empty list does nothing; otherwise the selected rows go to a background download request
     * for this document type with its flag set to false.
     */
    public void downloadDocuments(final ArrayList downloadList) {

        if (downloadList.isEmpty()) {
            return;
        }

        try {

            DocumentFetchTask lTask = new DocumentFetchTask(this, "Pobieranie dokumentu do kontroli", (byte) 0);
            // The error is cleared before the task runs, and the activity is held only through a
            // weak reference.
            lTask.error = null;
            lTask.activityRef = new WeakReference<>(this);

            lTask.execute(new DocumentRequest(documentType, downloadList, false));

        } catch (final Exception ex) {

            DateFormatter.showException(this, ex);
        }
    }

    /**
     * Runs its checks in a fixed order (type, already sent, statistics, unchecked positions,
     * storage places, mismatches), then either asks for confirmation or starts the export task.
     */
    public void sendDocument(ControlDocumentRow document, boolean checkForOtherMismatches, boolean confirm) {

        if (!document.documentType.equals("P")) {
            DateFormatter.showError(this, "Dokument nie jest typu przyjęcie!");
            return;
        }

        // The row is reloaded by id, so fields of the caller's copy are replaced by the stored
        // state.
        document = database.getDokKontrolById(document.id);

        final Date uploaded = document.sentDate;
        final String oper = document.operation;
        final Integer kompletacjaId = document.id;

        // The MWS handling of the document's warehouse is applied before any early return, including for an already sent
        // document.
        applyScanSetting(document.mwsOperationCode);

        // A control that already has a sent date is never sent again; the user sees when it was
        // sent.
        if (uploaded != null) {
            DateFormatter.showInfo(this, "Kontrola została wysłana: " + DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", uploaded));
            return;
        }

        //load the document statistics
        checkStorageLocations = AplikacjaIMag.instance.getBooleanPref(2131952148, false);
        // The statistics come from one row of the statistics view for this document id; no row
        // means the send stops with an error.
        ContentValues values = database.querySingleRow("SELECT * FROM V_DOK_KONTROL_STATYSTYKI_2 WHERE DK_ID = " + kompletacjaId.intValue());
        ItemCounts statistics;
        if (values == null) {
            statistics = null;
        } else {
            values.getAsInteger("DK_ID");
            values.getAsString("OPERACJA");
            int positionCount = values.getAsInteger("DOK_POZ_COUNT");
            values.getAsInteger("DOK_LICZBA_PACZEK");
            int checkedCount = values.getAsInteger("POZYCJE_SKONTROLOWANE_POZ_COUNT");
            int uncheckedCount = values.getAsInteger("POZYCJE_NIESKONTROLOWANE_POZ_COUNT");
            int matchingCount = values.getAsInteger("DOK_ILOSCI_ZGODNE_POZ_COUNT");
            int mismatchedCount = values.getAsInteger("DOK_ILOSCI_NIEZGODNE_POZ_COUNT");
            values.getAsInteger("DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT");
            values.getAsInteger("DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT");
            int emptyLocationCount = values.getAsInteger("DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT");
            DecimalUtils.parseDecimal(values.getAsString("ILOSC_ELEMENTOW"));
            DecimalUtils.parseDecimal(values.getAsString("ILOSC_ELEMENTOW_ZLICZONA"));
            DecimalUtils.parseDecimal(values.getAsString("ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK"));
            DecimalUtils.parseDecimal(values.getAsString("ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK"));
            // Only six counts are kept in ItemCounts; the other values are read here but not
            // stored.
            statistics = new ItemCounts(positionCount, checkedCount, uncheckedCount, matchingCount, mismatchedCount, emptyLocationCount);
        }

        if (statistics == null) {
            DateFormatter.showError(this, "Nie można pobrać statystyk dokumentu!");
            return;
        }

        final int pendingSum = statistics.toVerifyCount;

        // Status "Z" skips every completeness and mismatch check and the result reset below, and
        // goes straight to confirmation or export.
        if (!"Z".equalsIgnoreCase(document.status)) {

            // Any position left to verify blocks the send; for example with 3 left the message
            // ends "(pozostało: 3)!".
            if (pendingSum > 0) {
                DateFormatter.showError(this, String.format(Locale.getDefault(), "Nie skontrolowano wszystkich pozycji (pozostało: %d)!", pendingSum));
                return;
            }

            //if any items are not distributed, show error
            if (checkStorageLocations && statistics.withoutMsCount > 0) {

                RowList dokMagPozycje = database.loadKompletacja(kompletacjaId).positions;
                boolean notAssigned = false;

                for (Object obj : dokMagPozycje) {

                    ControlDocumentLine item = (ControlDocumentLine) obj;

                    if (item.quantity.compareTo(BigDecimal.ZERO) != 0 && TextUtils.isEmpty(item.msAddressControl)) {
                        notAssigned = true;
                    }
                }

                if (notAssigned) {
                    DateFormatter.showError(this, "Nie uzupełniono wszystkich miejsc składowania/rozłożenia towarów!");
                    return;
                }
            }

            final int differenceSum = statistics.notFullyCheckedCount;

            // With mismatches: if checkMismatches is off, blockOnMismatch rejects the send; if it
            // is on, blockOnMismatch and checkForOtherMismatches open a confirmation whose yes
            // button gets the document; in every other case sending goes on.
            if (differenceSum > 0) {

                if (!checkMismatches) {

                    if (blockOnMismatch) {
                        DateFormatter.showError(this, "Wykryto niezgodne ilości po kontroli z ilościami w dokumencie!");
                        return;
                    }
                } else if (blockOnMismatch && checkForOtherMismatches) {

                    AppDialogBuilder cancelBuilder = new AppDialogBuilder(this);
                    View view = getLayoutInflater().inflate(R.layout.cancel_document_dialog, null);
                    ((DialogParams) cancelBuilder.params).view = view;
                    AppAlertDialog showDialog = cancelBuilder.create();

                    TextView txtCancel = (TextView) view.findViewById(R.id.dialog_details_barcode);
                    txtCancel.setText("Wykryto niezgodne ilości po kontroli z ilościami w dokumencie. Czy na pewno chcesz wysłać dokument pomimo niezgodności?");

                    txtCancel = (TextView) view.findViewById(R.id.msg_close_button);
                    txtCancel.setOnClickListener(new CancelDocumentListener(this, showDialog, document, (byte) 1));

                    txtCancel = (TextView) view.findViewById(R.id.dialog_cancel_no_button);
                    txtCancel.setOnClickListener(new DialogCloseListener(showDialog, (byte) 9));

                    DateFormatter.showDialog(this, showDialog);
                    return;
                }
            }

            // The stored control result is cleared before the document is confirmed or exported.
            database.setControlResult(kompletacjaId, null);
        }

        // When confirm is set, the export waits for the user; the yes button gets the reloaded
        // document, and the no button only closes the dialog.
        if (confirm) {

            AppDialogBuilder cancelBuilder = new AppDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.cancel_document_dialog, null);
            ((DialogParams) cancelBuilder.params).view = view;
            AppAlertDialog showDialog = cancelBuilder.create();

            TextView txtCancel = (TextView) view.findViewById(R.id.dialog_details_barcode);
            String name = document.getNazwaDokumentu(getWarehouseSettingKey());
            txtCancel.setText(String.format(Locale.getDefault(), "Czy wysłać dokument %s?", name));

            txtCancel = (TextView) view.findViewById(R.id.msg_close_button);
            txtCancel.setOnClickListener(new CancelDocumentListener(this, showDialog, document, (byte) 2));

            txtCancel = (TextView) view.findViewById(R.id.dialog_cancel_no_button);
            txtCancel.setOnClickListener(new DialogCloseListener(showDialog, (byte) 10));

            DateFormatter.showDialog(this, showDialog);
            return;
        }

        try {

            // The export is built from the fully loaded document with its positions and sent in
            // the background, with this activity passed to the task twice.
            SendAfterInspectionTask task = new SendAfterInspectionTask(this, this);
            task.execute(new ControlDocumentXmlExporter(database.loadKompletacja(kompletacjaId)));

        } catch (Exception ex) {

            DateFormatter.showException(this, ex);
        }
    }

    /**
     * On success the local control is deleted and the list refreshed; result "AK" shows the cancel
     * message, and a null result counts as empty.
     */
    public void onSendResult(ControlSendResult ev) {

        ControlDocumentXmlExporter ds = ev.owner;

        if (ev.success) {

            database.deleteControl(ds.document.id);
            refreshList();

            String msg = "Pomyślnie przekazano wynik kontroli";

            if (DateFormatter.nullToEmpty(ds.document.result)
                    .equalsIgnoreCase("AK")) {
                msg = "Anulowano kontrolę";
            }

            DateFormatter.showInfo(this, msg);

            return;
        }

        // On failure the local control is kept, so the document can be sent again.
        DateFormatter.showError(this, ParseResult.describe(ev));
    }

    /**
     * A null row does nothing; the scan setting for the row's MWS code is applied before the type
     * check, so it also changes for an unknown type.
     */
    public void openDocument(ControlDocumentRow item) {

        if (item == null) {
            return;
        }

        applyScanSetting(item.mwsOperationCode);

        if (item.documentType.equals("P")) {
            // Only type "P" opens the positions screen, with the document id passed under the
            // document_id key.
            startActivity(new Intent(this, ActivityDokKontrolPrzyjeciePozycje.class).putExtra(getString(R.string.document_id), item.id));
        } else {
            DateFormatter.showError(this, "Nieznany typ dokumentu magazynowego!");
        }
    }

    /**
     * Curly braces are removed before the lookup, so "{123}" is searched as "123".
     */
    public void openDocumentByCode(String nrDok) {

        if (TextUtils.isEmpty(nrDok)) {
            return;
        }

        nrDok = nrDok.replace("{", "").replace("}", "");
        // The code is looked up in the ALT_DOK_MAG column of the adapter cursor; a negative
        // position means no match, and nothing is opened.
        int pos = TextViewUtils.findPosition(nrDok, this.adapter.getCursor(), "ALT_DOK_MAG");
        if (pos >= 0) {
            ControlDocumentRow item = (ControlDocumentRow) listFragment.listView.getItemAtPosition(pos);
            openDocument(item);
        }
    }
}
