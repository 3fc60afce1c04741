/*
 * Kinds 0 to 14 rebuild the list of one screen: each queries local tables through that screen's
 * database object, wraps the cursor or list in an adapter, stores the adapter on the screen and
 * hands it to its list fragment. Kind 15 steps a list of spring animations once per display frame
 * and posts itself again while any remain. The remaining kinds are one-off view, camera, printer
 * and lifecycle actions, with any kind outside 0 to 28 moving a side sheet to a state. The object
 * passed as target must be of the type the chosen kind casts it to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.util.Pair;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.LifecycleRegistry;

import com.bixolon.labelprinter.BixolonLabelPrinter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.AutoFocusManager;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import java.lang.ref.Cleaner;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;
import pl.quarotra.imm.ui.ActivityKonfigWymianaDanych;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityWyborInwentaryzacji;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ActivityWyborTowaru;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;
import pl.quarotra.imm.ui.ListWithFilterFragment;

/**
 * A Runnable that picks its work by a byte tag instead of by subclass, so a single class can be
 * posted to handlers, threads and Choreographer for many different targets. Both fields are final,
 * so each instance always repeats the same action on the same object when it runs again.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Selects the switch branch in run; every value from 0 to 28 has its own case, and every other
     * value, negative bytes included, falls to the default side-sheet branch.
     */
    public final byte kind;
    /**
     * The object the branch acts on. It is cast without a check, so a target that does not match
     * its kind fails with ClassCastException when run is called, not when the instance is built.
     */
    public final Object target;

    /**
     * Takes the target first and the tag second and validates neither, so a mismatch shows up only
     * when run is called.
     */
    public TaggedRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Read once into a local so every branch casts the same reference.
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ActivityArkuszeSpisoweInwentaryzacjiDokumenty dokumenty = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) target;
                    // Unless only unsent sheets are shown the status filter is null, meaning no
                    // filter. Otherwise only sheets matching FALSE are listed.
                    InventorySheetCursor sheets = dokumenty.repository.getInventorySheets(null, dokumenty.showOnlyUnsent ? Boolean.FALSE : null);
                    // The adapter is also stored in the screen's dialogs field, which the lookup
                    // below reads the cursor back from, so the store must happen before the
                    // selection is restored.
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(dokumenty, sheets);
                    dokumenty.dialogs = rowAdapter;
                    dokumenty.listFragment.setAdapter(rowAdapter);
                    dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 0));
                    dokumenty.registerForContextMenu(dokumenty.listFragment.listView);
                    CursorAdapter adapter = dokumenty.dialogs;
                    // Given the stored selectedPosition, the new cursor and the column
                    // ARK_SPIS_ID; the returned value becomes the list selection so the list
                    // reopens on the sheet chosen earlier.
                    int position = TextViewUtils.findPosition(dokumenty.selectedPosition, adapter.getCursor(), "ARK_SPIS_ID");
                    ListWithFilterFragment fragment = dokumenty.listFragment;
                    // Focus is requested before setSelection so the restored row is shown on a
                    // focused list.
                    fragment.listView.requestFocus();
                    fragment.listView.setSelection(position);
                    return;
                }
            case 1:
                {
                    ActivityArkuszeSpisoweInwentaryzacjiPozycje pozycje = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) target;
                    // The text currently typed in the fragment's filter box becomes the last query
                    // argument, so a rebuild keeps whatever the user filtered by.
                    String filter = pozycje.listFragment.filterInput.getText().toString();
                    InventoryLineCursor items = pozycje.repository.buildInventoryItemQuery(pozycje.documentId, null, null, null, true, true, null, filter);
                    ItemAdapter itemAdapter = new ItemAdapter(pozycje, items);
                    pozycje.itemAdapter = itemAdapter;
                    pozycje.listFragment.setAdapter(itemAdapter);
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    // A positive lastItemId marks a row to reselect; for example 57 makes the list
                    // select the row whose ARK_SPIS_POZ_ID lookup gives back for 57, after which
                    // the id is reset to 0.
                    int selectedItemId = pozycje.lastItemId;
                    if (selectedItemId > 0) {
                        int position = TextViewUtils.findPosition(selectedItemId, pozycje.itemAdapter.getCursor(), "ARK_SPIS_POZ_ID");
                        ListWithFilterFragment fragment = pozycje.listFragment;
                        fragment.listView.requestFocus();
                        fragment.listView.setSelection(position);
                        // Resetting to 0 makes a later rebuild leave the selection alone unless a
                        // new id is stored first.
                        pozycje.lastItemId = 0;
                    }
                    return;
                }
            case 2:
                {
                    Activity screen = (Activity) target;
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    InputMethodManager inputManager = (InputMethodManager) screen.getSystemService("input_method");
                    // Without a focused view there is no window token to pass, so the keyboard is
                    // left as it is.
                    if (screen.getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(screen.getCurrentFocus().getWindowToken(), 0);
                    }
                    return;
                }
            case 3:
                {
                    Activity activity = (Activity) target;
                    // An activity that is already finishing is not recreated at all.
                    if (!activity.isFinishing()) {
                        Handler mainHandler = ActivityRecreator.mainHandler;
                        Method relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod;
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28 the framework recreate is used directly and none of the
                        // reflective fields are touched.
                        if (sdk >= 28) {
                            activity.recreate();
                        } else {
                            // Breaking out of this labelled block skips the reflective path and
                            // lands on the plain recreate after it.
                            recreated:
                            {
                                // The reflective path needs one of the stop methods found through
                                // reflection and, on API 26 and 27 only, the relaunch method as
                                // well; otherwise the plain recreate runs.
                                if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                                        && (ActivityRecreator.performStopActivity2ParamsMethod != null
                                                || ActivityRecreator.performStopActivity3ParamsMethod != null)) {
                                    try {
                                        // The activity's token and its main-thread object are read
                                        // through fields held by ActivityRecreator; a null value
                                        // for either abandons the reflective path.
                                        Object token = ActivityRecreator.tokenField.get(activity);
                                        if (token == null) {
                                            break recreated;
                                        }
                                        Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                        if (activityThread == null) {
                                            break recreated;
                                        }
                                        Application application = activity.getApplication();
                                        // These lifecycle callbacks are registered on the
                                        // application before the relaunch so they see the events
                                        // of the recreated instance.
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        // Posted to the main handler, so it runs only after the
                                        // current message, and the recreate started below, have
                                        // finished.
                                        mainHandler.post(new MultiTaskRunnable(callbacks, token, (byte) 1));
                                        try {
                                            if (sdk == 26 || sdk == 27) {
                                                Integer configChanges = 0;
                                                Boolean no = Boolean.FALSE;
                                                // On API 26 and 27 the relaunch method is called on
                                                // the main-thread object with the activity token, 0
                                                // for the configuration changes and false for the
                                                // three Boolean arguments, in place of recreate.
                                                relaunchMethod.invoke(activityThread, token, null, null, configChanges, no, null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // The finally block posts the kind-2 task with the
                                            // application and the callbacks even when the invoke
                                            // throws, so the posting does not depend on the
                                            // relaunch succeeding.
                                            mainHandler.post(new MultiTaskRunnable(application, callbacks, (byte) 2));
                                        }
                                        // Returning here skips the plain recreate below, so the
                                        // activity is recreated only once.
                                        return;
                                    } catch (Throwable e) {
                                        // fall back to a plain recreate
                                    }
                                }
                            }
                            // Reached when a field read is null, a reflective lookup failed, or
                            // any Throwable was caught above.
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 4:
                {
                    ActivityDokKontrolPrzyjecieDokumenty dokumenty = (ActivityDokKontrolPrzyjecieDokumenty) target;
                    WarehouseRepository repository = dokumenty.repository;
                    String filterText = dokumenty.lastScanned;
                    String operation = dokumenty.operation;
                    // The document list is filtered by the last scanned text and by the screen's
                    // operation, both read from the activity.
                    DocumentCursor cursor = new DocumentCursor(repository.getDokKontrolList(null, filterText, operation));
                    boolean showAll = dokumenty.showAll;
                    ControlDocumentAdapter documentAdapter = new ControlDocumentAdapter(dokumenty, cursor, showAll, operation);
                    // The old adapter is captured before the field is replaced, so its cursor can
                    // still be reached and closed after the swap.
                    CursorSource previous = dokumenty.adapter;
                    dokumenty.adapter = documentAdapter;
                    dokumenty.listFragment.setAdapter(documentAdapter);
                    // The previous list's cursor is closed once the new adapter is set.
                    if (previous != null && previous.getCursor() != null) {
                        // Closing only after setAdapter means the list is never left bound to a
                        // closed cursor.
                        previous.getCursor().close();
                    }
                    // Item clicks and long clicks are attached again on each rebuild, both bound
                    // to this activity.
                    dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 1));
                    ListWithFilterFragment fragment = dokumenty.listFragment;
                    DocumentItemLongClickListener longClickListener = new DocumentItemLongClickListener(dokumenty, (byte) 0);
                    fragment.listView.setOnItemLongClickListener(longClickListener);
                    return;
                }
            case 5:
                {
                    ActivityDokKontrolWydanieDokumenty dokumenty = (ActivityDokKontrolWydanieDokumenty) target;
                    WarehouseRepository database = dokumenty.dataManager;
                    String filterText = dokumenty.lastScanCode;
                    String operation = dokumenty.documentType;
                    // getClass on the repository throws NullPointerException at once when
                    // dataManager is null, before any query text is built.
                    database.getClass();
                    // Filled with top-level documents first; child rows are then attached to those
                    // entries, giving a two-level list.
                    ArrayList list = new ArrayList();
                    // Only rows without a parent code are read here; they become the top-level
                    // entries.
                    StringBuilder query = new StringBuilder("SELECT dk.* FROM DOK_KONTROL dk WHERE dk.OPERACJA = \"");
                    query.append(operation);
                    query.append("\" AND dk.ALT_DOK_MAG_PARENT IS NULL");
                    String sql = query.toString();
                    // A null or empty filter leaves the base query as it is, so every top-level
                    // document of the operation is listed.
                    if (!TextUtils.isEmpty(filterText)) {
                        // quotes are doubled so the filter stays inside the string literal
                        String escapedFilter = filterText.replace("\"", "\"\"");
                        query = new StringBuilder(sql);
                        query.append(" AND (");
                        query.append(" dk.NUMER LIKE \"%");
                        query.append(escapedFilter);
                        query.append("%\" OR ");
                        query.append(" dk.NUMER_ZEWN LIKE \"%").append(escapedFilter).append("%\" OR ");
                        query.append(" dk.KOD_KRESKOWY LIKE \"%");
                        query.append(escapedFilter);
                        query.append("%\" OR ");
                        query.append(" dk.KTH_NAZWA_PELNA LIKE \"%");
                        query.append(escapedFilter);
                        query.append("%\")");
                        sql = query.toString();
                    }

                    try {
                        // Any exception from either query or from reading rows is logged and
                        // shown, and the adapter is still built below from whatever the list holds
                        // by then.
                        Cursor cursor = database.rawQuery(sql);
                        DocumentCursor documents = new DocumentCursor(cursor);
                        try {
                        // moveToFirst returns false on an empty result, so an empty cursor adds
                        // nothing and is still closed in the finally block.
                        if (documents.moveToFirst()) {
                            while (!documents.isAfterLast()) {
                                list.add(DocumentItem.fromCursor(documents));
                                documents.moveToNext();
                            }
                        }
                        } finally {
                            // Closed in the finally block so an exception in fromCursor does not
                            // leave the cursor open.
                            documents.close();
                        }
                        // Child rows are sorted by NR_DOK, so each parent's lines are added in
                        // that order.
                        Cursor childCursor = database.rawQuery(" SELECT dk.* FROM DOK_KONTROL dk WHERE dk.OPERACJA = \"" + operation
                                + "\" AND dk.ALT_DOK_MAG_PARENT IS NOT NULL ORDER BY dk.NR_DOK");
                        CursorWrapper children = new DocumentCursor(childCursor);
                        try {
                        if (children.moveToFirst()) {
                            while (!children.isAfterLast()) {
                                // Each child row supplies its own warehouse code and number for
                                // the line, and the code of the parent it belongs to.
                                String altDokMag = children.getString(children.getColumnIndex("ALT_DOK_MAG"));
                                String numer = children.getString(children.getColumnIndex("NUMER"));
                                String parentCode = children.getString(children.getColumnIndex("ALT_DOK_MAG_PARENT"));
                                int size = list.size();
                                DocumentItem parent = null;

                                // Linear search over the top-level entries; the first entry whose
                                // code matches wins.
                                for (int index = 0; index < size; index++) {
                                    DocumentItem item = (DocumentItem) list.get(index);
                                    // The comparison ignores case, so a parent code of ab1 matches
                                    // a top-level code of AB1.
                                    if (item.code.equalsIgnoreCase(parentCode)) {
                                        parent = item;
                                        break;
                                    }
                                }

                                // A child whose parent is not in the list, for example because the
                                // filter left that parent out, is skipped.
                                if (parent != null) {
                                    parent.lines.add(new DocumentLine(altDokMag, numer));
                                }

                                // The cursor advances for matched and unmatched rows alike, so the
                                // loop ends at the last child either way.
                                children.moveToNext();
                            }
                        }
                        } finally {
                            children.close();
                        }
                    } catch (Exception e) {
                        Log.e("DokKontrolList: ", String.valueOf(e.getMessage()), e);
                        DateFormatter.showError(dokumenty, e);
                    }

                    // The adapter is built outside the try block, so after an error the screen
                    // still gets a list, possibly empty or without child lines.
                    DocumentItemAdapter itemAdapter = new DocumentItemAdapter(dokumenty, list, operation);
                    dokumenty.itemAdapter = itemAdapter;
                    dokumenty.listFragment.setAdapter(itemAdapter);
                    dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 3));
                    ListWithFilterFragment fragment = dokumenty.listFragment;
                    DocumentItemLongClickListener longClickListener = new DocumentItemLongClickListener(dokumenty, (byte) 1);
                    fragment.listView.setOnItemLongClickListener(longClickListener);
                    return;
                }
            case 6:
                {
                    ActivityDokMagDokumenty dokumenty = (ActivityDokMagDokumenty) target;

                    try {
                        String direction = null;
                        // Only a documentType of exactly P or W is passed on as the direction; any
                        // other value leaves direction null.
                        if (DateFormatter.nullToEmpty(dokumenty.documentType).equals("P") || DateFormatter.nullToEmpty(dokumenty.documentType).equals("W")) {
                            direction = DateFormatter.nullToEmpty(dokumenty.documentType);
                        }

                        // The last argument is the negation of the screen's menu check state.
                        WarehouseDocumentCursor cursor = dokumenty.database.queryDocuments(null, dokumenty.searchFilter, direction, !dokumenty.menuChecked);
                        CursorRowAdapter rowAdapter = new CursorRowAdapter(dokumenty, cursor);
                        dokumenty.listFragment.setAdapter(rowAdapter);
                        // Any exception from the query or the adapter is shown on this screen and
                        // the old adapter stays in place.
                        dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 6));
                    } catch (Exception e) {
                        DateFormatter.showError(dokumenty, e);
                    }
                    return;
                }
            case 7:
                {
                    ActivityKompletacjeDekompletacje dekompletacje = (ActivityKompletacjeDekompletacje) target;

                    try {
                        // A mode of K in either case reads completions; any other value, null
                        // included, reads decompletions.
                        if (DateFormatter.nullToEmpty(dekompletacje.mode).equalsIgnoreCase("K")) {
                            DatabaseHelper database = dekompletacje.database;
                            database.getClass();
                            // The key column is aliased as _id because CursorAdapter requires a
                            // column of that name, and WHERE 1 = 1 lists every row.
                            Cursor cursor = database.rawQuery("SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII  FROM KOMPLETACJE kpt  WHERE 1 = 1");
                            KompletCursor komplety = new KompletCursor(cursor);
                            CursorRowAdapter rowAdapter = new CursorRowAdapter(dekompletacje, komplety);
                            dekompletacje.listFragment.setAdapter(rowAdapter);
                        } else {
                            DatabaseHelper database = dekompletacje.database;
                            database.getClass();
                            // Same shape as the completion query but over DEKOMPLETACJE, with a
                            // single warehouse id and no series number.
                            Cursor cursor = database.rawQuery("SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA  FROM DEKOMPLETACJE dkpt  WHERE 1 = 1");
                            DecompletionCursor dekomplety = new DecompletionCursor(cursor);
                            CursorRowAdapter rowAdapter = new CursorRowAdapter(dekompletacje, dekomplety);
                            dekompletacje.listFragment.setAdapter(rowAdapter);
                        }
                    } catch (Exception e) {
                        DateFormatter.showError(dekompletacje, e);
                    }
                    return;
                }
            case 8:
                {
                    ActivityKonfigWymianaDanych activity = (ActivityKonfigWymianaDanych) target;
                    new RestApiClient(activity);
                    ItemListResult task;
                    // In IHurt the list is fetched from the server and the task is finished
                    // only if it reports done. Errors are logged and rethrown.
                    if (AplikacjaIMag.instance.getMode().isWarehouseMode()) {
                        // The result object is filled by the post call, and its results are parsed
                        // only when success is set.
                        task = new ItemListResult((byte) 0);

                        try {
                            // Runs on the calling thread; the endpoint path is relative and the
                            // body is null.
                            RestApiClient.post("zasobyparametry/lista", null, false, task);
                            if (task.success) {
                                task.parse();
                            }
                        } catch (Exception e) {
                            // The error is logged with its message prefix and then rethrown, so
                            // the UI task below is not posted when the request fails.
                            Strings.logError(e, new StringBuilder("ZasobyParametryZwroc b\u0142\u0105d:"), "xd0");
                            throw e;
                        }
                    } else {
                        // Outside IHurt no request is made, and the task is pre-filled with a
                        // single entry with id 1.
                        ArrayList list = new ArrayList();
                        // In the other mode the result holds one entry with id 1, marked
                        // successful, and no request is made.
                        Integer id = 1;
                        ItemEntry entry = new ItemEntry();
                        entry.id = id;
                        entry.name = "IProd(tmp)";
                        list.add(entry);
                        task = new ItemListResult((byte) 0);
                        task.success = true;
                        task.results = list;
                    }

                    // Kind 10 of UiActionTask hands the filled result to the activity on its UI
                    // thread, where views may be touched.
                    activity.runOnUiThread(new UiActionTask(activity, task, (byte) 10));
                    return;
                }
            case 9:
                {
                    ActivityKoszykiTowarowePozycje pozycje = (ActivityKoszykiTowarowePozycje) target;
                    String filter = pozycje.listFragment.filterInput.getText().toString();
                    // Same pattern as the inventory lines: the filter text, the basket id and two
                    // true flags select the rows.
                    BasketItemCursor items = pozycje.db.queryBasketItems(pozycje.basketId, null, null, null, true, true, filter);
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(pozycje, items);
                    pozycje.adapter = rowAdapter;
                    pozycje.listFragment.setAdapter(rowAdapter);
                    pozycje.listFragment.setItemClickListener(new ItemClickRouter(pozycje, (byte) 9));
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    int selectedItemId = pozycje.lastItemId;
                    if (selectedItemId > 0) {
                        // Reselection and the reset to 0 work as for inventory lines, keyed by
                        // KOSZ_POZ_ID.
                        int position = TextViewUtils.findPosition(selectedItemId, pozycje.adapter.getCursor(), "KOSZ_POZ_ID");
                        ListWithFilterFragment fragment = pozycje.listFragment;
                        fragment.listView.requestFocus();
                        fragment.listView.setSelection(position);
                        pozycje.lastItemId = 0;
                    }
                    return;
                }
            case 10:
                {
                    ActivityWyborInwentaryzacji inwentaryzacji = (ActivityWyborInwentaryzacji) target;
                    // The adapter shows the activity's selectedList, so that list must be filled
                    // before this runs.
                    ColoredListAdapter listAdapter = new ColoredListAdapter(inwentaryzacji, inwentaryzacji.selectedList);
                    inwentaryzacji.listFragment.setAdapter(listAdapter);
                    return;
                }
            case 11:
                {
                    ActivityWyborKontrahenta kontrahenta = (ActivityWyborKontrahenta) target;
                    DropdownAdapter listAdapter = kontrahenta.listAdapter;
                    String selection = kontrahenta.lastSelection;
                    // getClass throws NullPointerException right away when the screen has no
                    // adapter.
                    listAdapter.getClass();
                    try {
                        // changeCursor swaps in the new contractor cursor and closes the old one,
                        // so no earlier cursor stays open.
                        listAdapter.changeCursor(listAdapter.repository.findContractors(null, null, selection));
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // Errors are shown with the adapter's stored context, not the activity.
                        DateFormatter.showError(listAdapter.appContext, e);
                    }
                    return;
                }
            case 12:
                {
                    ActivityWyborTowaru towaru = (ActivityWyborTowaru) target;
                    ProductCursorAdapter towarAdapter = towaru.towarAdapter;
                    // Nothing happens while the product adapter is not yet created.
                    if (towarAdapter != null) {
                        String selectedText = towaru.selectedText;
                        Integer kompletFlag = towaru.kompletFlag;
                        try {
                            // Filters products by the completion flag and the selected text; the
                            // old cursor is closed by changeCursor.
                            towarAdapter.changeCursor(towarAdapter.dataSource.getProducts(null, kompletFlag, selectedText));
                            towarAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            DateFormatter.showError(towarAdapter.appContext, e);
                        }
                    }
                    return;
                }
            case 13:
                {
                    ActivityZamowienieOdOdbiorcyDokumenty dokumenty = (ActivityZamowienieOdOdbiorcyDokumenty) target;
                    // The warehouse type is converted to a code and passed with the current filter
                    // text; the adapter reloads its own data.
                    dokumenty.sourceAdapter.reload(DateFormatter.toWarehouseCode(dokumenty.warehouseType), dokumenty.listFragment.filterInput.getText().toString());
                    return;
                }
            case 14:
                {
                    ActivityZlecenieProdPozycje pozycje = (ActivityZlecenieProdPozycje) target;
                    long zlecenieId = pozycje.zlecenieId;
                    // Unlike the other list kinds, this one queries the application-wide database,
                    // not a field of the screen.
                    WarehouseRepository database = AplikacjaIMag.instance.database;
                    ProductionOperationCursor operations = database.queryProductionOperations(zlecenieId, null, null, null);
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(pozycje, operations);
                    pozycje.cursorProvider = rowAdapter;
                    pozycje.listFragment.setAdapter(rowAdapter);
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    // The click listener is set on the ListView itself rather than through the
                    // fragment's setItemClickListener.
                    pozycje.listFragment.listView.setOnItemClickListener(new ItemClickRouter(pozycje, (byte) 14));
                    return;
                }
            case 15:
                {
                    // advances every running spring animation by one frame
                    ArrayList callbacks = (ArrayList) target;
                    // frameTime comes from uptimeMillis, so device sleep does not advance
                    // animations.
                    long frameTime = SystemClock.uptimeMillis();
                    // Set when at least one animation finished in this pass, so the list is
                    // compacted only when needed.
                    boolean listDirty = false;

                    // size is read on each pass, and entries already null are passed over without
                    // a frame step.
                    for (int index = 0; index < callbacks.size(); index++) {
                        SpringAnimation animation = (SpringAnimation) callbacks.get(index);
                        // doAnimationFrame steps the spring (the first frame only records the
                        // time) and returns true once it has settled, after telling its end
                        // listeners.
                        if (animation != null && animation.doAnimationFrame(frameTime)) {
                            // The finished animation is nulled rather than removed so indices in
                            // this loop stay valid. listDirty asks for compaction after the loop.
                            callbacks.set(index, null);
                            // For example, finishing entries 1 and 3 of four leaves [a, null, b,
                            // null] until compaction.
                            listDirty = true;
                        }
                    }

                    if (listDirty) {
                        // Removing from the end keeps the indices of entries not yet checked
                        // valid, so [a, null, b, null] loses index 3 and then index 1.
                        for (int index = callbacks.size() - 1; index >= 0; index--) {
                            if (callbacks.get(index) == null) {
                                callbacks.remove(index);
                            }
                        }
                    }

                    if (callbacks.size() > 0) {
                        // The posted callback calls run on this same instance, so the same kind
                        // and list are processed again on the next frame; once the list is empty
                        // nothing is posted and the loop stops.
                        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> run());
                    }
                    return;
                }
            case 16:
                {
                    AutoFocusManager owner = (AutoFocusManager) target;
                    // stop clears the focusing flag before start makes the next focus request.
                    owner.stop();
                    // Calling both in this order restarts the focus cycle on the same camera.
                    owner.start();
                    return;
                }
            case 17:
                {
                    Slider slider = (Slider) target;
                    // The active thumb has no public setter; losing focus resets it to -1.
                    slider.clearFocus();
                    // invalidate asks for a redraw so the slider no longer shows a thumb as
                    // active.
                    slider.invalidate();
                    return;
                }
            case 18:
                ((BixolonLabelPrinter) target).disconnect();
                return;
            case 19:
                {
                    BarcodeView barcodeView = (BarcodeView) target;
                    // No camera instance means the view is not open, and nothing is restarted.
                    CameraInstance camera = barcodeView.getCameraInstance();
                    // The camera restarts only when the display turned since it was opened.
                    if (camera != null && camera.getDisplayConfiguration() != null
                            && ((WindowManager) barcodeView.getContext().getSystemService("window")).getDefaultDisplay().getRotation() != camera.getDisplayConfiguration().getRotation()) {
                        barcodeView.pause();
                        barcodeView.resume();
                    }
                    return;
                }
            case 20:
                {
                    CarouselLayoutManager carousel = (CarouselLayoutManager) target;
                    // Setting the alignment again drops the keyline state and asks for a layout.
                    carousel.setCarouselAlignment(carousel.getCarouselAlignment());
                    return;
                }
            case 21:
                ((TextInputLayout) target).setEndIconVisible(true);
                return;
            case 22:
                {
                    // Holds at most one pending Runnable that runs the first time this branch
                    // finds it.
                    AtomicReference holder = (AtomicReference) target;
                    Runnable pending = (Runnable) holder.get();
                    if (pending != null) {
                        // The holder is cleared only after the Runnable returns, so a second run
                        // of this task does nothing, while an exception leaves it stored.
                        pending.run();
                        holder.set(null);
                    }
                    return;
                }
            case 23:
                // No back callback took the press: the activity's own back handling runs.
                ((Activity) target).onBackPressed();
                return;
            case 24:
                {
                    TextInputLayout controller = (TextInputLayout) target;
                    // The edit text is cast to AutoCompleteTextView, so this kind fits only a
                    // layout wrapping such a field.
                    boolean popupShowing = ((AutoCompleteTextView) controller.getEditText()).isPopupShowing();
                    // The dropdown arrow (the end icon) points up while the popup shows.
                    ((CheckableImageButton) controller.findViewById(com.google.android.material.R.id.text_input_end_icon)).setChecked(popupShowing);
                    return;
                }
            case 25:
                // EmojiCompat fetches the font, builds its metadata and tells its callbacks
                // onInitialized or onFailed.
                ((EmojiCompat) target).load();
                return;
            case 26:
                {
                    // Only a redraw of the button is asked for here.
                    MaterialButton button = (MaterialButton) target;
                    // Material 1.11 shifts no icon or text towards the optical centre, so only the
                    // redraw remains.
                    button.invalidate();
                    return;
                }
            case 27:
                {
                    androidx.lifecycle.ProcessLifecycleOwner dispatcher = (androidx.lifecycle.ProcessLifecycleOwner) target;
                    // ON_PAUSE is sent only when no activity is resumed. ON_STOP additionally
                    // needs no started activity and a pause already sent, so STOP never precedes
                    // PAUSE. The library keeps the counts; these are its own (Kotlin-internal) steps.
                    dispatcher.dispatchPauseIfNeeded$lifecycle_process_release();
                    // Called after the pause check, so a pause sent in this same run already
                    // counts for the stop check.
                    dispatcher.dispatchStopIfNeeded$lifecycle_process_release();
                    return;
                }
            // Cleaner.Cleanable.clean unregisters the cleanable and runs its action at most once,
            // so a later run of this task, or the cleaner itself, does not run it again.
            case 28:
                ((Cleaner.Cleanable) target).clean();
                return;
            default:
                {
                    // The target is a Pair whose first element is the SideSheetBehavior and whose
                    // second element is the state as an Integer.
                    Pair tracker = (Pair) target;
                    // Both casts are unchecked, so a Pair holding other types fails here with
                    // ClassCastException.
                    SideSheetBehavior behavior = (SideSheetBehavior) tracker.first;
                    // The sheet settles to the target state: setState moves it there with its
                    // drag helper, and the state is applied once settling ends.
                    behavior.setState((Integer) tracker.second);
                    return;
                }
        }
    }
}
