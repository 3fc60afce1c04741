/*
 * Lists warehouse documents of one type, receipts ("P") or transfers ("W"), which the user picks
 * with two tabs. From a context menu the user can view, approve or restore, send or delete a
 * document. onCreate reads preferences and the barcode-key config, then setDocumentType selects
 * the first tab and calls refreshList, which posts the reload to the UI thread; onResume reloads
 * again. Scans arrive in onScanned, which adds the inherited prefix and suffix where needed and
 * uses the text between them as searchFilter. Approving, sending and deleting each run checks
 * first, then show a confirm dialog whose OK listener holds the document and an action code.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.BaseListActivity;
import unnamed.DateFormatter;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.Document;
import unnamed.DocumentFilterClickListener;
import unnamed.WarehouseDocumentPosition;
import unnamed.ConfigEntry;
import unnamed.OpenCustomerMenuListener;
import unnamed.DocumentPositionCursor;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.UiActionTask;
import unnamed.WarehouseDocumentActionListener;
import unnamed.WarehouseRepository;

public class ActivityDokMagDokumenty extends BaseListActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int initMarker = 0;

    /**
     * setDocumentType marks the tab that matches the current type as selected. For any type other
     * than "P" or "W", neither tab is selected.
     */
    public TextView receiptTab;
    public TextView transferTab;

    public WarehouseRepository database;

    /**
     * Starts as "P" in onCreate. Every check passes it through DateFormatter.normalizeCode and
     * compares with equalsIgnoreCase, so both the tabs and onMenuReset react the same way to "p"
     * and "P".
     */
    public String documentType;
    /**
     * Mirrors the filter menu item. It is loaded from the preference in onCreate, written back in
     * onFilterToggled, and pushed onto the item each time the options menu is built.
     */
    public boolean menuChecked;
    /**
     * When true, approval accepts a zero-quantity line if the line has batch info and the document
     * type is "W". Without this flag, every zero line blocks approval.
     */
    public boolean requireQuantity;
    /**
     * Upper-cased value of the KOD_KRESKOWY_PARTII_GUID config entry. It stays null when the entry
     * is missing or empty, and then approval never looks up batch info, so every zero-quantity
     * line blocks it.
     */
    public String barcodeKey;
    /**
     * Set from the middle part of the last accepted scan. An empty scan resets it to null.
     */
    public String searchFilter;
    public String barcodePrefix, barcodeSuffix;

    @Override
    public final void refreshList() {
        // Does not reload directly. It posts a TaggedRunnable with code 6, so the reload always
        // runs on the UI thread, even when called from a scanner callback.
        runOnUiThread(new TaggedRunnable(this, (byte) 6));
    }

    @Override
    public final void onFilterToggled(MenuItem item) {
        // Keeps the in-memory flag and the stored preference in step, so the next onCreate
        // restores the same checked state.
        menuChecked = item.isChecked();

        AplikacjaIMag.instance.putBooleanByKey(getString(R.string.preference_key_filter_new_documents), menuChecked);
    }

    /**
     * The argument is used as a list position. A position with no document does nothing, otherwise
     * the document id goes to the positions screen as the "DM_ID" extra.
     */
    public final void openPosition(int viewType) {
        Document document = (Document) this.listFragment.listView.getItemAtPosition(viewType);
        if (document != null) {
            Intent intent = new Intent(this, ActivityDokMagPozycje.class);
            intent.putExtra("DM_ID", document.id);
            startActivity(intent);
        }
    }

    @Override
    public final void onScanned(int barcodeFlags, String barcodeData) {
        String pb9  = "";
        // Taken again from the inherited scanTitle and newline on every scan. The checks below
        // therefore always use the current values.
        barcodePrefix = scanTitle;
        barcodeSuffix = newline;

        // An empty scan clears the filter and reloads, so the full list shows again.
        if (TextUtils.isEmpty(barcodeData)) {
            this.searchFilter = null;
            refreshList();
        } else {
            String code = barcodeData;
            // Flags 4 and 1 add the prefix only to a code that already ends with the suffix. Flags
            // 2 and 3 add whichever marker is missing: with flag 2, a bare "X" becomes prefix +
            // "X" + suffix.
            if (Strings.hasFlag(barcodeFlags, 4)) {
                if (code.endsWith(barcodeSuffix) && !code.startsWith(barcodePrefix)) {
                    code = Strings.concatWith(new StringBuilder(), barcodePrefix, code);
                }
            }
            if (Strings.hasFlag(barcodeFlags, 1)) {
                if (code.endsWith(barcodeSuffix) && !code.startsWith(barcodePrefix)) {
                    code = Strings.concatWith(new StringBuilder(), barcodePrefix, code);
                }
            }
            if (Strings.hasFlag(barcodeFlags, 2)) {
                if (!code.startsWith(barcodePrefix)) {
                    code = Strings.concatWith(new StringBuilder(), barcodePrefix, code);
                }
                if (!code.endsWith(barcodeSuffix)) {
                    code = Strings.ensureSuffix(code, barcodeSuffix);
                }
            }
            if (Strings.hasFlag(barcodeFlags, 3)) {
                if (!code.startsWith(barcodePrefix)) {
                    code = Strings.concatWith(new StringBuilder(), barcodePrefix, code);
                }
                if (!code.endsWith(barcodeSuffix)) {
                    code = Strings.ensureSuffix(code, barcodeSuffix);
                }
            }
            // A code still missing either marker is ignored, and filter and list stay as they
            // were. Otherwise the UI task (code 7) runs and the filter takes pb9's starting value.
            // Only a non-empty middle part from substringBetween then replaces both and triggers a
            // reload.
            if (code.startsWith(barcodePrefix) && code.endsWith(barcodeSuffix)) {
                runOnUiThread(new UiActionTask(this, pb9, (byte) 7));

                this.searchFilter = pb9;
                String between = DateFormatter.substringBetween(code, barcodePrefix, barcodeSuffix);
                if (!TextUtils.isEmpty(between)) {
                    pb9 = between;
                    runOnUiThread(new UiActionTask(this, pb9, (byte) 7));
                    this.searchFilter = between;
                    refreshList();
                }

            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds the customers item at order 100, after the items the base class adds in
        // super.onCreateOptionsMenu.
        menu.add(0, R.id.mi_customers, 100, "Kontrahenci").setOnMenuItemClickListener(new OpenCustomerMenuListener(this));

        // filterMenuItem comes from the base class and may be null. When it exists, its check mark
        // is restored from menuChecked.
        if (this.filterMenuItem != null) {
            this.filterMenuItem.setChecked(menuChecked);
        }

        return true;
    }

    @Override
    public final void onMenuReset() {
        try {
            Intent intent = null;

            // Opens the create screen that matches the current tab: receipt for "P", transfer
            // between warehouses for "W". Any other type does nothing, and any exception is shown
            // as a toast with its message.
            if (DateFormatter.normalizeCode(this.documentType).equalsIgnoreCase("P")){
                intent = new Intent(this, ActivityPrzyjeciePartiiNaMagazyn.class);
            } else if (DateFormatter.normalizeCode(this.documentType).equalsIgnoreCase("W")){
                intent = new Intent(this, ActivityPrzesunieciePartiiMiedzyMagazynami.class);
            }

            if(intent != null)
                startActivity(intent);
        } catch (Exception e) {
            DateFormatter.showToast(this, e.getMessage());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dok_mag_dokumenty;
    }

    public final void setDocumentType(String documentType) {
        this.documentType = documentType;

        // Both tabs are recomputed on each call, so switching type deselects the previous tab
        // before the list reloads.
        this.receiptTab.setSelected(DateFormatter.normalizeCode(documentType).equalsIgnoreCase("P"));
        this.transferTab.setSelected(DateFormatter.normalizeCode(this.documentType).equalsIgnoreCase("W"));
        refreshList();
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Every path returns true, so the event is always treated as handled. Missing menu info or
        // no document at the position does nothing.
        int itemId = item.getItemId();
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (contextMenuInfo != null) {
            Document doc;
            AppAlertDialog alertDialog2;
            if (itemId == R.id.mi_dm_info) {
                doc = (Document) this.listFragment.listView.getItemAtPosition(contextMenuInfo.position);
                if (doc != null) {
                    startActivity(new Intent(this, ActivityDokMagInformacjeDodatkoweEdit.class).putExtra("DM_ID", doc.id));
                } else {
                    return true;
                }
            } else if (itemId != R.id.mi_dm_view) {
                if (itemId == R.id.mi_dm_set_approved) {
                    doc = (Document) this.listFragment.listView.getItemAtPosition(contextMenuInfo.position);
                    if (doc != null) {
                        // A document that has been sent cannot be approved or restored; the user
                        // only gets a toast.
                        if (doc.sent) {
                            DateFormatter.showToast(this, "Dokument został już wysłany!");
                        } else {
                            long docId = (long) doc.id;

                            // Every position of the document is checked before the confirm dialog
                            // appears. The first zero-quantity line that is not allowed stops the
                            // action with a toast naming that product.
                            DocumentPositionCursor productCursor = database.loadDokMagPozList(docId, null, null);
                            try {

                                if (productCursor.moveToFirst()) {
                                    while (!productCursor.isAfterLast()) {
                                        WarehouseDocumentPosition line = productCursor.getProduct();
                                        // compareTo ignores scale, so 0.000 counts as zero here,
                                        // while BigDecimal.equals would treat 0.000 and 0 as
                                        // different.
                                        if (line.quantity.compareTo(BigDecimal.ZERO) == 0) {

                                            String batchNumber = "";
                                            if (!TextUtils.isEmpty(barcodeKey)) {
                                                batchNumber = this.database.loadDocItemInfo(line.id, barcodeKey).value;
                                            }

                                            boolean saveAndOpenBatchNumbers = false;
                                            // Exception to the zero-quantity rule. The line must
                                            // have batch info under barcodeKey, requireQuantity
                                            // must be on, and the document type must be exactly
                                            // "W".
                                            if (!TextUtils.isEmpty(batchNumber) && requireQuantity && doc.type.equals("W")) {
                                                saveAndOpenBatchNumbers = true;
                                            }

                                            if (!saveAndOpenBatchNumbers) {
                                                DateFormatter.showToast(this, "Dla pozycji: \"" + line.productName + "\" nie wprowadzono ilości!");
                                                return true;
                                            }
                                        }
                                        productCursor.moveToNext();
                                    }
                                }
                            } finally {
                                // Runs on the early return above too, so the cursor is closed on
                                // every path.
                                productCursor.close();
                            }
                            AppDialogBuilder builder = new AppDialogBuilder(this);
                            View layout = getLayoutInflater().inflate(R.layout.dialog_default, null);
                            ((DialogParams) builder.params).view = layout;
                            AppAlertDialog alertDialog = builder.create();

                            ((TextView) layout.findViewById(R.id.tvDialogDefaultMessage)).setText(Strings.concatParts("Czy na pewno chcesz ", doc.status.equalsIgnoreCase("Z") ? "przywrócić" : "zatwierdzić", " dokument nr: ").append(doc.number).append("?").toString());

                            ((TextView) layout.findViewById(R.id.tvActionOk)).setOnClickListener(new WarehouseDocumentActionListener(this, alertDialog, doc, (byte) 2));

                            ((TextView) layout.findViewById(R.id.tvActionCancel)).setOnClickListener(new DialogCloseListener(alertDialog, (byte) 20));

                            // Action code 2 on the OK listener means approve or restore, code 0
                            // means send and code 1 means delete. Each Cancel listener only gets
                            // its own dialog.
                            DateFormatter.showDialog(this, alertDialog);
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (itemId == R.id.mi_dm_send) {
                    doc = (Document) this.listFragment.listView.getItemAtPosition(contextMenuInfo.position);
                    if (doc != null) {
                        // Sending needs an approved document that has not been sent yet; each
                        // failed check shows its own toast.
                        if (doc.isApproved()) {
                            if (doc.sent) {
                                DateFormatter.showToast(this, "Dokument został już wysłany!");
                            } else {
                                AppDialogBuilder builder = new AppDialogBuilder(this);
                                View layout = getLayoutInflater().inflate(R.layout.dialog_default, null);
                                ((DialogParams) builder.params).view = layout;
                                AppAlertDialog alertDialog = builder.create();

                                ((TextView) layout.findViewById(R.id.tvDialogDefaultMessage)).setText("Czy na pewno chcesz wysłać dokument nr: " + doc.number + "?");

                                ((TextView) layout.findViewById(R.id.tvActionOk)).setOnClickListener(new WarehouseDocumentActionListener(this, alertDialog, doc, (byte) 0));

                                ((TextView) layout.findViewById(R.id.tvActionCancel)).setOnClickListener(new DialogCloseListener(alertDialog, (byte) 21));

                                DateFormatter.showDialog(this, alertDialog);
                                return true;
                            }
                        } else {
                            DateFormatter.showToast(this, "Dokument nie jest zatwierdzony!");
                        }
                    } else {
                        return true;
                    }
                } else if (itemId == R.id.mi_dm_delete) {
                    doc = (Document) this.listFragment.listView.getItemAtPosition(contextMenuInfo.position);
                    if (doc != null) {
                        // As with approval, a document that has been sent cannot be deleted.
                        if (doc.sent) {
                            DateFormatter.showToast(this, "Dokument został już wysłany!");
                        } else {
                            AppDialogBuilder builder = new AppDialogBuilder(this);
                            View layout = getLayoutInflater().inflate(R.layout.dialog_default, null);
                            ((DialogParams) builder.params).view = layout;
                            alertDialog2 = builder.create();

                            ((TextView) layout.findViewById(R.id.tvDialogDefaultMessage)).setText("Czy na pewno chcesz usunąć dokument nr: " + doc.number + "?");

                            ((TextView) layout.findViewById(R.id.tvActionOk)).setOnClickListener(new WarehouseDocumentActionListener(this, alertDialog2, doc, (byte) 1));

                            ((TextView) layout.findViewById(R.id.tvActionCancel)).setOnClickListener(new DialogCloseListener(alertDialog2, (byte) 22));

                            DateFormatter.showDialog(this, alertDialog2);
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                // The view item leads to the same screen as openPosition.
                openPosition(contextMenuInfo.position);
                return true;
            }
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.activity_dok_mag_dokumenty_title);

        // Defaults to true when the preference has never been stored.
        this.menuChecked = AplikacjaIMag.instance.getBooleanPref(R.string.preference_key_filter_new_documents, true);

        this.receiptTab = (TextView) findViewById(R.id.tvTab1);
        this.receiptTab.setOnClickListener(new DocumentFilterClickListener(this, (byte) 0));
        this.transferTab = (TextView) findViewById(R.id.tvTab2);
        this.transferTab.setOnClickListener(new DocumentFilterClickListener(this, (byte) 1));

        // Getting the database, registering the context menu and the first setDocumentType call
        // share one try. If any of them throws, the error is logged and the steps after it in the
        // block are skipped.
        try {
            this.database = AplikacjaIMag.instance.database;
            registerForContextMenu(this.listFragment.listView);
            setDocumentType("P");
        } catch (Exception e) {
            DateFormatter.logError(this, e);
        }
        // The default comes from a boolean resource, so a build can change it without code.
        this.requireQuantity = AplikacjaIMag.instance.getBooleanPref(R.string.preference_key_require_quantity, getResources().getBoolean(R.bool.set_default_for_the_optional_quantity_require));
        ConfigEntry guid = this.database.getKonfig("KOD_KRESKOWY_PARTII_GUID");
        if (guid != null) {
            String v = guid.value;
            if (!v.isEmpty()) {
                this.barcodeKey = v.toUpperCase();
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu only for a real row position. The approve item's title follows the
        // row's status: "N" gives Zatwierdź, any other status gives Przywróć.
        int i = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        if (i > -1) {
            Document document = (Document) ((ListView) v).getItemAtPosition(i);
            getMenuInflater().inflate(R.menu.mm_dm_context, menu);
            MenuItem menuItem = menu.findItem(R.id.mi_dm_set_approved);
            if (menuItem != null) {
                if (document.status.equals("N")) {
                    menuItem.setTitle("Zatwierdź");
                } else {
                    menuItem.setTitle("Przywróć");
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads whenever the screen comes back, so changes made on screens opened from here show
        // up.
        refreshList();
    }

    public static class DokMagDokumentyFragment extends ListWithFilterFragment {
        @Override
        public final int getLayoutId() {
            return 2131558576;
        }
    }
}
