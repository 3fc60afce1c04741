/*
 * Runs the issue-control document list: documents of type "W" are searched on request, downloaded,
 * opened for position checking, and their control results are sent back. onMenuReset builds a
 * search dialog that runSearch reads and dismisses before it starts a DataLoadTask.
 * showSearchResults takes the IssueControlList of found documents and either downloads one exact
 * match through downloadDocument or shows a grouped picker. Scans from onScanned feed the open
 * search dialog, or open the matching local control record directly. processResult checks the
 * local control state before sendResult exports it, and onSendResult deletes the sent records.
 * dataManager, dialog, searchEnabled and documentFilters are shared state, and onCreate must have
 * set dataManager before any of these run.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseDocumentActivity;
import unnamed.DocControl;
import unnamed.UiHelper;
import unnamed.IssueControlList;
import unnamed.UiActionTask;
import unnamed.DocumentItemAdapter;
import unnamed.DictionaryEntry;
import unnamed.DocumentItem;
import unnamed.Strings;
import unnamed.DataLoadTask;
import unnamed.DocumentFilter;
import unnamed.DocumentLine;
import unnamed.DatabaseHelper;
import unnamed.WarehouseDocument;
import unnamed.ItemComparator;
import unnamed.DialogCloseListener;
import unnamed.GroupClickListener;
import unnamed.DialogParams;
import unnamed.ItemSelectedRouter;
import unnamed.TaggedRunnable;
import unnamed.DocumentFetchTask;
import unnamed.ActionClickListener;
import unnamed.SendAfterInspectionTask;
import unnamed.WarehouseRepository;
import unnamed.ControlDocumentRecord;
import unnamed.ParseResult;
import unnamed.DialogActionClickListener;
import unnamed.AppDialogBuilder;
import unnamed.AppAlertDialog;
import unnamed.DocumentRequest;
import unnamed.ParametersXmlItem;
import unnamed.SearchItem;
import unnamed.ExpandableItemAdapter;
import unnamed.ControlDocumentXmlExporter;
import unnamed.ControlSendResult;
import unnamed.DocumentsClickListener;

/**
 * Activity for choosing and finishing issue controls; it inherits scanTitle, newline, mwsMode,
 * binding and removePreference from BaseDocumentActivity.
 */
public class ActivityDokKontrolWydanieDokumenty extends BaseDocumentActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int initMarker = 0, FLAG_NONE = 0;
    public DocumentItemAdapter itemAdapter;
    public WarehouseRepository dataManager;
    public String warehouseName;
    /**
     * Built anew by each showSearchResults call that shows the grouped picker; it holds the group
     * titles and their SearchItem lists.
     */
    public ExpandableItemAdapter groupAdapter;
    /**
     * Search dialog from onMenuReset; runSearch, showSearchResults and onScanned look up its
     * EditText fields by id, so they need it to be non-null.
     */
    public AppAlertDialog dialog;
    /**
     * When true, rejected positions lead to the result dialog in processResult instead of a
     * blocking message.
     */
    public boolean allowQuantityMismatch;
    /**
     * When true and a search returns more than one document, only the first sorted document starts
     * checked in the picker.
     */
    public boolean selectFirstResult;
    /**
     * Passed into each DocumentRequest built by downloadDocument.
     */
    public boolean onlyGoodIssue;
    /**
     * Code from the last scan that matched no local control: null after an empty scan, "" while a
     * scan is being handled.
     */
    public String lastScanCode;
    /**
     * Filters handed to runSearch's ParametersXmlItem; created empty in onCreate and never cleared
     * in this class.
     */
    public ArrayList documentFilters;
    // document kind used for issue control
    public final String documentType;
    /**
     * True only while the search dialog from onMenuReset is open; onScanned then writes scans into
     * it, and runSearch does nothing when it is false.
     */
    public boolean searchEnabled;

    public ActivityDokKontrolWydanieDokumenty() {
        documentType = "W";
        searchEnabled = false;
    }

    /**
     * Reads the settings before any dialog is built, because later methods use these fields
     * without reading the settings again.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlyGoodIssue = false;
        selectFirstResult = false;
        {
            WarehouseRepository database = AplikacjaIMag.instance.database;
            // Without the application database the activity closes at once, so no other method
            // runs with a null repository.
            if ((database == null ? null : database) == null) {
                finish();
                return;
            }
        }
        setTitle(2131952342);
        // The warehouse name is read only when the boolean setting is on; otherwise it stays null,
        // so the search sends no warehouse and the dialog label shows the "all" text.
        warehouseName = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951936), getResources().getBoolean(2131034144))
                ? AplikacjaIMag.instance.getStringPref(2131952153, null) : null;
        allowQuantityMismatch = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951940), getResources().getBoolean(2131034146));
        onlyGoodIssue = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951917), getResources().getBoolean(2131034139));
        selectFirstResult = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951914), getResources().getBoolean(2131034138));

        ImageButton scanButton = findViewById(2131362006);

        if (scanButton != null)
            scanButton.setOnClickListener(new DocumentsClickListener(this, (byte) 0));

        // A failure to open the data helper is only logged, and the activity stays open.
        try {
            AplikacjaIMag app = AplikacjaIMag.instance;
            WarehouseRepository database = app.database;
            this.dataManager = database != null ? database : null;
            app.getDataHelper().open();
        } catch (Exception e) {
            UiHelper.logError(this, e);
        }

        // Created last, so the filter list exists before the search dialog can be opened.
        documentFilters = new ArrayList();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Builds and shows a fresh search dialog each time, replacing the previous one in dialog.
     */
    @Override
    public final void onMenuReset() {
        AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(2131558515, null);
        ((DialogParams) dialogBuilder.params).view = dialogView;
        dialog = dialogBuilder.create();

        TextView warehouseTextView = dialogView.findViewById(2131363060);
        {
            String warehouseTextFormat = "Magazyn: ";
            String warehouseText;
            // An empty or null warehouseName shows the "all" text instead of a blank.
            warehouseText = TextUtils.isEmpty(warehouseName) ? "wszystkie" : this.warehouseName;
            warehouseTextView.setText(warehouseTextFormat + warehouseText);
        }
        ImageButton imageButton = dialogView.findViewById(2131362006);
        if (imageButton != null) {
            imageButton.setOnClickListener(new DocumentsClickListener(this, (byte) 1));
        }

        // Person types for "S" and this document type decide whether the extra filter section is
        // shown at all; an empty list hides the whole section.
        ArrayList infoList2 = dataManager.getPersonTypesList("S", documentType);
        LinearLayout layout1z = dialogView.findViewById(2131362434);
        if (infoList2.isEmpty()) {
            layout1z.setVisibility(View.GONE);
        } else {
            layout1z.setVisibility(View.VISIBLE);
            LinearLayout filterLayout = dialogView.findViewById(2131362430);
            TextView closeSearchFilterView = dialogView.findViewById(2131362917);
            closeSearchFilterView.setOnClickListener(new ActionClickListener(this, closeSearchFilterView, filterLayout, (byte) 6));
            // Each filter gets a themed label and a spinner filled with the entries from
            // getInformationList for that filter's id.
            for (Object items : infoList2) {
                DocumentFilter filter = (DocumentFilter) items;
                String infoType = filter.name;
                ContextThemeWrapper labelContext = new ContextThemeWrapper(
                        this,
                        2132018763);
                TextView label = new TextView(labelContext);
                label.setText(infoType);
                filterLayout.addView(label);

                Spinner spinner = new Spinner(this);
                ArrayList choices = dataManager.getInformationList(filter.id);
                // A blank entry at index 0 means each spinner starts with no value chosen.
                choices.add(0, new DictionaryEntry("", ""));
                ArrayAdapter adapter = new ArrayAdapter(
                        this,
                        2131558597,
                        choices);
                adapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // The router gets the adapter and the filter, so a selection can be tied back to
                // its filter definition.
                spinner.setOnItemSelectedListener(
                        new ItemSelectedRouter(
                                this,
                                adapter,
                                filter,
                                (byte) 2));
                filterLayout.addView(spinner);
            }
        }
        TextView applyTextView = (TextView) dialogView.findViewById(2131362996);
        applyTextView.setOnClickListener(new DocumentsClickListener(this, (byte) 2));
        TextView cancelTextView = (TextView) dialogView.findViewById(2131362880);
        cancelTextView.setOnClickListener(new DocumentsClickListener(this, (byte) 3));
        // Set only after every listener is attached, so scans reach the search field only once the
        // dialog is ready.
        searchEnabled = true;
        UiHelper.showDialog(this, dialog);
    }

    @Override
    public final void refreshList() {
        // The list is refreshed through a runnable posted to the UI thread, so callers on other
        // threads can use it.
        runOnUiThread(new TaggedRunnable(this, (byte) 5));
    }

    /**
     * An empty selection starts nothing; otherwise one DocumentFetchTask gets a DocumentRequest
     * carrying the document type, the chosen items and onlyGoodIssue.
     */
    public final void downloadDocument(ArrayList searchItems) {
        if (!searchItems.isEmpty()) {
            try {
                DocumentFetchTask fetchTask = new DocumentFetchTask(this, "Pobieranie dokumentu do kontroli", (byte) 1);
                fetchTask.error = null;
                // The task holds the activity only through a WeakReference, so the running task
                // does not keep the activity reachable.
                fetchTask.listenerRef = new WeakReference<>(this);
                DocumentRequest request = new DocumentRequest(documentType, searchItems, onlyGoodIssue);
                fetchTask.execute(request);
            } catch (Exception e) {
                UiHelper.logError(this, e);
            }
        }
    }

    /**
     * The text still in the search dialog's number field decides the result: documents whose
     * number equals it, ignoring case, are collected first. Exactly one such match is downloaded
     * straight away, and any other count shows the full result list as a picker.
     */
    public final void showSearchResults(IssueControlList response) {
        String docNumber = null;
        {
            if (dialog != null) {
                EditText searchTermEditText = (EditText) dialog.findViewById(2131362206);
                if (searchTermEditText != null) {
                    String searchTerm = searchTermEditText.getText().toString();
                    docNumber = searchTerm;
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        // An empty search number skips the exact-match pass, so the picker is always shown in that
        // case.
        if (!TextUtils.isEmpty(docNumber)) {
            ArrayList dokumentList = response.items;
            for (Object object : dokumentList) {
                WarehouseDocument responseItem = (WarehouseDocument) object;
                if (docNumber.equalsIgnoreCase(responseItem.documentNumber)) {
                    String dokNumber = responseItem.id;
                    String docType = responseItem.docType;
                    String divider = responseItem.divider;
                    String person = responseItem.person;
                    String personCode = responseItem.personCode;
                    String personName = responseItem.personName;
                    String subtitle = responseItem.subtitle;
                    String number = responseItem.documentNumber;
                    String mwsOperationCode1 = responseItem.mwsOperationCode;
                    String docParent = responseItem.docParent;
                    int positionsCount = responseItem.positions.size();
                    // Exact matches are built already checked (true), unlike the picker entries
                    // below.
                    arrayList.add(
                            new SearchItem(
                                    dokNumber,
                                    docType,
                                    divider,
                                    person,
                                    personCode,
                                    personName,
                                    subtitle,
                                    number,
                                    mwsOperationCode1,
                                    docParent,
                                    positionsCount,
                                    true));
                }
            }
        }
        // Example: searching "W/12" when the response holds "w/12" and "W/13" gives one match, so
        // only "w/12" is downloaded and no picker appears.
        if (arrayList.size() == 1) {
            downloadDocument(arrayList);
        } else {
            ArrayList al = new ArrayList();
            if (response.items != null) {
                for (Object object : response.items) {
                    WarehouseDocument doc = (WarehouseDocument) object;
                    String dokNumber = doc.id;
                    String docType = doc.docType;
                    String divider = doc.divider;
                    String person = doc.person;
                    String personCode = doc.personCode;
                    String personName = doc.personName;
                    String subtitle = doc.subtitle;
                    String number = doc.documentNumber;
                    String mwsOperationCode1 = doc.mwsOperationCode;
                    String docParent = doc.docParent;
                    int positionsCount = doc.positions.size();
                    al.add(
                            new SearchItem(
                                    dokNumber,
                                    docType,
                                    divider,
                                    person,
                                    personCode,
                                    personName,
                                    subtitle,
                                    number,
                                    mwsOperationCode1,
                                    docParent,
                                    positionsCount,
                                    false));
                }
            }
            // Sorting before grouping keeps each group's list in comparator order, since the
            // grouping loops below preserve list order.
            al.sort(new ItemComparator((byte) 1));
            if (selectFirstResult) {
                // With a single result nothing is changed, so that item keeps its false checked
                // state.
                if (al.size() > 1) {
                    for (Object object : al) {
                        SearchItem si = (SearchItem) object;
                        si.checked = false;
                    }
                    SearchItem item = (SearchItem) al.get(0);
                    item.checked = true;
                }
            }
            // Group titles keep their first-appearance order; for groupKeys A, B, A the titles are
            // [A, B] and A maps to two items.
            ArrayList distinctTitles = new ArrayList();
            for (Object object : al) {
                SearchItem doc = (SearchItem) object;
                if (!distinctTitles.contains(doc.groupKey))
                    distinctTitles.add(doc.groupKey);
            }
            HashMap distinctItems = new HashMap();
            for (Object object : distinctTitles) {
                String title = (String) object;
                ArrayList docs = new ArrayList();
                for (Object o2 : al) {
                    SearchItem doc = (SearchItem) o2;
                    // Membership uses equalsIgnoreCase while the title list uses contains, so keys
                    // that differ only in case form separate titles that each collect both
                    // spellings.
                    if (doc.groupKey.equalsIgnoreCase(title)) {
                        docs.add(doc);
                    }
                }
                distinctItems.put(title, docs);
            }
            groupAdapter = new ExpandableItemAdapter(this, distinctTitles, distinctItems, documentType);
            AppDialogBuilder builder = new AppDialogBuilder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(2131558521, null);
            ((DialogParams) builder.params).view = dialogView;
            AppAlertDialog listDialog = builder.create();

            ExpandableListView explv = dialogView.findViewById(2131362461);
            explv.setAdapter(groupAdapter);
            explv.setOnGroupClickListener(new GroupClickListener((byte) 1));
            int groupCount = groupAdapter.groups.size();
            int groupIndex = 0;
            // Every group is expanded, so all documents are visible without tapping a header.
            while (groupIndex < groupCount) {
                int group = groupIndex++;
                explv.expandGroup(group);
            }
            TextView selectBtn = dialogView.findViewById(2131363012);
            // The select listener receives the exact-match list, which here holds either no items
            // or more than one, along with the picker dialog.
            selectBtn.setOnClickListener(new ActionClickListener((Object) this, listDialog, arrayList, (byte) 7));

            TextView cancelBtn = dialogView.findViewById(2131362880);
            cancelBtn.setOnClickListener(new DialogCloseListener(listDialog, (byte) 14));

            UiHelper.showDialog(this, listDialog);
        }
    }

    /**
     * Refreshing on resume updates the list after a positions screen started from here returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Shows a dialog with two radio choices for the control result of the given document, headed
     * by the document's formatted header built from buildTitle.
     */
    public final void showResultDialog(DocumentItem batch) {
        AppDialogBuilder builder = new AppDialogBuilder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(2131558520, null);
        ((DialogParams) builder.params).view = dialogView;
        AppAlertDialog dialog = builder.create();

        RadioGroup group = dialogView.findViewById(2131362695);
        RadioButton radioButton101 = new RadioButton(dialogView.getContext());
        // Fixed ids 101 and 102 let the OK listener, which receives the RadioGroup, tell the two
        // choices apart.
        radioButton101.setId(101);
        radioButton101.setText(getResources().getText(2131952256));
        group.addView(radioButton101);
        RadioButton radioButton102 = new RadioButton(dialogView.getContext());
        radioButton102.setId(102);
        radioButton102.setText(getResources().getText(2131952511));
        group.addView(radioButton102);

        TextView batchDialogHeader = dialogView.findViewById(2131363091);
        String titleFormatterApp = batch.formatHeader(buildTitle());
        batchDialogHeader.setText(titleFormatterApp);
        TextView cancelBtn = dialogView.findViewById(2131362880);
        cancelBtn.setOnClickListener(new DialogCloseListener(dialog, (byte) 19));

        TextView okBtn = dialogView.findViewById(2131362978);
        okBtn.setOnClickListener(new DialogActionClickListener(this, dialog, batch, group, (byte) 5));

        UiHelper.showDialog(this, dialog);
    }

    /**
     * Scans are normalised to the scanTitle + code + newline form before the code is pulled out.
     * Example: with flag 2 set, "ABC" becomes scanTitle + "ABC" + newline, and extractBetween gets
     * back "ABC".
     */
    @Override
    public final void onScanned(int scanTypeFlags, String result) {
        // An empty scan clears the last code and only refreshes.
        if (TextUtils.isEmpty(result)) {
            lastScanCode = null;
            refreshList();
            return;
        }

        // For flags 4 and 1 only the prefix is added, and only when the scan already ends with
        // newline.
        if (Strings.hasFlag(scanTypeFlags, 4) && result.endsWith(newline) && !result.startsWith(scanTitle)) {
            result = scanTitle + result;
        }

        if (Strings.hasFlag(scanTypeFlags, 1) && result.endsWith(newline) && !result.startsWith(scanTitle)) {
            result = scanTitle + result;
        }

        // Flags 2 and 3 force both the prefix and the terminator, so any non-empty scan passes the
        // check below.
        if (Strings.hasFlag(scanTypeFlags, 2)) {
            if (!result.startsWith(scanTitle)) {
                result = scanTitle + result;
            }
            if (!result.endsWith(newline)) {
                result = result + newline;
            }
        }

        if (Strings.hasFlag(scanTypeFlags, 3)) {
            if (!result.startsWith(scanTitle)) {
                result = scanTitle + result;
            }
            if (!result.endsWith(newline)) {
                result = result + newline;
            }
        }

        // Scans that still lack the prefix or terminator skip all handling and just refresh the
        // list.
        if (result.startsWith(scanTitle) && result.endsWith(newline)) {
            runOnUiThread(new UiActionTask(this, "", (byte) 3));
            lastScanCode = "";
            String crlf = UiHelper.extractBetween(result, scanTitle, newline);
            // Nothing between the markers ends handling without a refresh.
            if (TextUtils.isEmpty(crlf))
                return;
            String documentNumber = UiHelper.decode(crlf);

            // While the search dialog is open, the decoded code is typed into its number field and
            // the search starts immediately, so no local lookup happens.
            if (dialog != null && searchEnabled) {
                EditText searchTermEditText = (EditText) dialog.findViewById(2131362206);
                if (searchTermEditText != null) {
                    searchTermEditText.setText(documentNumber);
                    runSearch();
                    return;
                }
            }

            // A local control record for this code opens its positions directly, with the MWS or
            // plain positions screen chosen by mwsMode.
            ControlDocumentRecord batch = dataManager.getDokKontrolByOperation(documentType, documentNumber);
            if (batch != null) {
                Integer id = batch.id;
                String documentNumber1 = batch.documentNumber;
                String altNumber = batch.altNumber;
                String mwsOperationCode = batch.mwsOperationCode;
                ArrayList selectedItems = new ArrayList();
                DocumentLine tuple = new DocumentLine(documentNumber1, altNumber);
                selectedItems.add(tuple);
                // The stored preference for the record's operation code is removed before the
                // positions screen is started.
                removePreference(mwsOperationCode);
                Intent intent;
                if (mwsMode) {
                    intent = new Intent(this, ActivityDokKontrolWydaniePozycjeMws.class);
                } else {
                    intent = new Intent(this, ActivityDokKontrolWydaniePozycje.class);
                }
                intent.putExtra(this.getString(2131951617), id);
                startActivity(intent);
                return;
            }
            // No local record: the code goes to a UiActionTask and is kept as lastScanCode before
            // the refresh below.
            runOnUiThread(new UiActionTask(this, documentNumber, (byte) 3));
            lastScanCode = documentNumber;
        }
        refreshList();
    }

    /**
     * Opens the positions screen for the first list entry whose document number equals the code,
     * ignoring case, after curly braces are removed. Example: "{W/5}" matches "w/5".
     */
    public final void openPositionByCode(String scanCode) {
        if (!TextUtils.isEmpty(scanCode)) {
            String codeformatted = scanCode;
            codeformatted = codeformatted.replace("{", "").replace("}", "");
            int index = -1;
            for (int i = 0; i < itemAdapter.items.size(); i++) {
                DocumentItem dc = itemAdapter.getItem(i);
                if (dc != null && dc.documentNumber.equalsIgnoreCase(codeformatted)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // The entry is read back from the list view at the adapter index, which relies on
                // the view showing the adapter's items in the same order.
                DocumentItem dt = (DocumentItem) binding.listView.getItemAtPosition(index);
                if (dt == null)
                    return;

                Integer docId = dt.id;
                String mwsOperationCode = dt.mwsOperationCode;

                removePreference(mwsOperationCode);
                Intent intent;
                if (mwsMode) {
                    intent = new Intent(this, ActivityDokKontrolWydaniePozycjeMws.class);
                } else {
                    intent = new Intent(this, ActivityDokKontrolWydaniePozycje.class);
                }
                intent.putExtra(this.getString(2131951617), docId);
                startActivity(intent);
            }
        }
    }

    /**
     * Validates a finished control and then either confirms or sends it. Already-sent controls,
     * unchecked positions and rejected positions (when mismatches are not allowed) each stop here
     * with a message. With shouldConfirm true, this method calls itself with a result code and
     * shouldConfirm false, and that call ends in sendResult.
     */
    public final void processResult(DocumentItem dokument, String result, boolean shouldConfirm) {
        DocControl document = new DocControl(dataManager, dokument.id);
        ControlDocumentRecord header = document.header;
        // A sent date means the control was already transmitted, so only a message showing that
        // date is given.
        if (header.sentDate != null) {
            Locale.getDefault();
            UiHelper.showMessage(this, "Kontrola zosta\u0142a wys\u0142ana: " + UiHelper.formatDate("yyyy-MM-dd", header.sentDate) + "!");
            return;
        } else if (!"Z".equalsIgnoreCase(header.status)) {
            if (document.getStats().toCheckCount > 0) {
                String messageFormat = "Nie skontrolowano wszystkich pozycji (pozosta\u0142o: %d)!";
                Locale locale = Locale.getDefault();
                // Example: 3 positions still to check gives the message with "3" and returns
                // without changing anything.
                int remaining = document.getStats().toCheckCount;
                String text = String.format(locale, messageFormat, remaining);
                UiHelper.showMessage(this, text);
                return;
            } else {
                if (document.getStats().rejectedCount > 0) {
                    if (!allowQuantityMismatch) {
                        String text = "Wykryto niezgodne ilo\u015bci po kontroli z ilo\u015bciami w dokumencie!";
                        UiHelper.showMessage(this, text);
                        return;
                    } else {
                        // With mismatches allowed, the user picks the result in the dialog
                        // instead, and nothing else happens here.
                        showResultDialog(dokument);
                        return;
                    }
                } else {
                    WarehouseRepository helper = dataManager;
                    String altDokMag = dokument.documentNumber;
                    // The update matches the document number as ALT_DOK_MAG or ALT_DOK_MAG_PARENT,
                    // so child records under the document are marked "Z" as well. An empty result
                    // is stored as NULL.
                    String sql = "UPDATE DOK_KONTROL SET STATUS_KONTROLI = \"Z\", WYNIK_KONTROLI_WYD = ? WHERE ALT_DOK_MAG = ? OR ALT_DOK_MAG_PARENT = ?";
                    helper.db.execSQL(sql, new Object[]{TextUtils.isEmpty(result) ? null : result, altDokMag, altDokMag});
                }
            }
        }
        if (shouldConfirm) {
            boolean isGoodIssue = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951933), getResources().getBoolean(2131034143));
            // The boolean setting forces "PK" in both branches. Otherwise no rejections give "IZ",
            // and rejections open the result dialog. Rejections can reach this point only when the
            // status was already "Z".
            if (document.getStats().rejectedCount == 0) {
                if (isGoodIssue) {
                    processResult(dokument, "PK", false);
                } else {
                    processResult(dokument, "IZ", false);
                }
            } else {
                if (isGoodIssue) {
                    processResult(dokument, "PK", false);
                } else {
                    showResultDialog(dokument);
                }
            }
        } else {
            sendResult(dokument, result);
        }
    }

    /**
     * Stores the result in both result fields of the document, then hands an exporter holding the
     * repository and the document to a SendAfterInspectionTask.
     */
    public final void sendResult(DocumentItem dokument, String result) {
        try {
            dokument.result = dokument.controlResult = result;
            SendAfterInspectionTask sendAfterInspectionTask = new SendAfterInspectionTask(this, "Wysy\u0142anie dokumentu po kontroli");
            sendAfterInspectionTask.error = null;
            sendAfterInspectionTask.listenerRef = new WeakReference<>(this);
            ControlDocumentXmlExporter exporter = new ControlDocumentXmlExporter();
            WarehouseRepository warehouseRepository = AplikacjaIMag.instance.database;
            exporter.repository = (warehouseRepository != null ? warehouseRepository : null);
            exporter.batch = dokument;
            sendAfterInspectionTask.execute(exporter);
        } catch (Exception e) {
            UiHelper.logError(this, e);
        }
    }


    /**
     * Returns the string setting whose key and default both come from string resources;
     * showResultDialog uses it to format its header.
     */
    public static String buildTitle() {
        AplikacjaIMag magazyn = AplikacjaIMag.instance;
        Resources r = magazyn.getResources();
        String title1 = r.getString(2131951921);
        String title2 = r.getString(2131951919);
        return magazyn.getStringByKey(title1, title2);
    }

    /**
     * Collects the five search fields, using null for any field missing from the layout, plus the
     * warehouse and filters, and starts one DataLoadTask. Does nothing unless the search dialog is
     * marked active.
     */
    public final void runSearch() {
        if (searchEnabled) {
            String magazynKey = warehouseName;

            String documentNumber = null;
            EditText searchDocNumberEditText = (EditText) dialog.findViewById(2131362206);
            if (searchDocNumberEditText != null) {
                String searchDocNumber = searchDocNumberEditText.getText().toString();
                documentNumber = searchDocNumber;
            }

            String mwsDocType = null;
            EditText searchMwsOperationEditText = (EditText) dialog.findViewById(2131362213);
            if (searchMwsOperationEditText != null) {
                String searchMwsOperation = searchMwsOperationEditText.getText().toString();
                mwsDocType = searchMwsOperation;
            }

            String docData = null;
            EditText searchDocIssueDateEditText = (EditText) dialog.findViewById(2131362211);
            if (searchDocIssueDateEditText != null) {
                String searchDocIssueDate = searchDocIssueDateEditText.getText().toString();
                docData = searchDocIssueDate;
            }

            String cudId01 = null;
            EditText cudId01EditText = (EditText) dialog.findViewById(2131362209);
            if (cudId01EditText != null) {
                String cudId01Value = cudId01EditText.getText().toString();
                cudId01 = cudId01Value;
            }

            String cudId02 = null;
            EditText cudId02EditText = (EditText) dialog.findViewById(2131362208);
            if (cudId02EditText != null) {
                String cudId02Value = cudId02EditText.getText().toString();
                cudId02 = cudId02Value;
            }
            ParametersXmlItem[] params = new ParametersXmlItem[1];
            // The dialog is dismissed and searchEnabled cleared before the task starts, so a later
            // scan cannot start a second search from the same dialog.
            dialog.dismiss();
            searchEnabled = false;
            try {
                DataLoadTask task = new DataLoadTask(this, "Wyszukiwanie dokument\u00f3w do kontroli", (byte) 3);
                task.listenerRef = new WeakReference<>(this);
                params[0] = new ParametersXmlItem(documentType, documentNumber, mwsDocType, docData, cudId01, cudId02, magazynKey, documentFilters);
                task.execute(params);
            } catch (Exception e) {
                UiHelper.logError(this, e);
            }
        }
    }

    /**
     * On success, each line of the sent document has its local control record, found by the line's
     * document number, deleted before the list refreshes. The message depends on whether
     * translateStatus of the sent result equals "AK". On failure, ParseResult.describe gives the
     * error text and nothing is deleted.
     */
    public final void onSendResult(ControlSendResult dokument) {
        if (dokument.success) {
            WarehouseRepository repository = dataManager;
            ArrayList positions = dokument.owner.batch.lines;
            for (Object object : positions) {
                DocumentLine pos = (DocumentLine) object;
                ControlDocumentRecord control = repository.getDokKontrolByAltDokMag(pos.documentNumber);
                repository.deleteControl(control.id.intValue());
            }
            refreshList();
            UiHelper.showSuccessMessage(this,
                    UiHelper.translateStatus(dokument.owner.batch.result).equalsIgnoreCase("AK") ? "Anulowano kontrol\u0119"
                    : "Pomy\u015blnie przekazano wynik kontroli");
        } else {
            UiHelper.showMessage(this, ParseResult.describe(dokument));
        }
    }
}
