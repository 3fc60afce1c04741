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
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;

import androidx.lifecycle.LifecycleRegistry;

import com.bixolon.labelprinter.BixolonLabelPrinter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.journeyapps.barcodescanner.BarcodeView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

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
 * One Runnable that branches on kind. Each kind casts target to its own type, so a kind paired
 * with the wrong target fails with ClassCastException when it runs. Values above 28 all take the
 * default branch.
 */
public final class TaggedRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    /**
     * The kind and target are fixed here and cannot change, so each instance always runs the same
     * branch.
     */
    public TaggedRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ActivityArkuszeSpisoweInwentaryzacjiDokumenty dokumenty = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) target;
                    int initMarker = ActivityArkuszeSpisoweInwentaryzacjiDokumenty.initMarker;
                    // With showAll the status filter is null, meaning no filter. Otherwise only
                    // sheets matching FALSE are listed.
                    InventorySheetCursor sheets = dokumenty.repository.getInventorySheets(null, dokumenty.showAll ? null : Boolean.FALSE);
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(dokumenty, sheets);
                    dokumenty.adapter = rowAdapter;
                    dokumenty.listFragment.setAdapter(rowAdapter);
                    dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 0));
                    dokumenty.registerForContextMenu(dokumenty.listFragment.listView);
                    CursorAdapter adapter = dokumenty.adapter;
                    int position = TextViewUtils.findPosition(dokumenty.selectedSheetId, adapter.getCursor(), "ARK_SPIS_ID");
                    ListWithFilterFragment fragment = dokumenty.listFragment;
                    fragment.listView.requestFocus();
                    fragment.listView.setSelection(position);
                    return;
                }
            case 1:
                {
                    ActivityArkuszeSpisoweInwentaryzacjiPozycje pozycje = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) target;
                    int initMarker = ActivityArkuszeSpisoweInwentaryzacjiPozycje.initMarker;
                    String filter = pozycje.listFragment.filterInput.getText().toString();
                    StockIssueCursor items = pozycje.repository.buildInventoryItemQuery(pozycje.sheetId, null, null, null, true, true, null, filter);
                    InventoryItemAdapter itemAdapter = new InventoryItemAdapter(pozycje, items);
                    pozycje.adapter = itemAdapter;
                    pozycje.listFragment.setAdapter(itemAdapter);
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    int selectedItemId = pozycje.selectedItemId;
                    // The selection is restored only for a positive id. It is then reset to 0 so
                    // the restore happens once, not on every reload.
                    if (selectedItemId > 0) {
                        int position = TextViewUtils.findPosition(selectedItemId, pozycje.adapter.getCursor(), "ARK_SPIS_POZ_ID");
                        ListWithFilterFragment fragment = pozycje.listFragment;
                        fragment.listView.requestFocus();
                        fragment.listView.setSelection(position);
                        pozycje.selectedItemId = 0;
                    }
                    return;
                }
            case 2:
                {
                    Activity screen = (Activity) target;
                    InputMethodManager inputManager = (InputMethodManager) screen.getSystemService("input_method");
                    // The keyboard is hidden only when a view has focus, because its window token
                    // is needed. With no focus nothing happens.
                    if (screen.getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(screen.getCurrentFocus().getWindowToken(), 0);
                    }
                    return;
                }
            case 3:
                {
                    Activity activity = (Activity) target;
                    // A finishing activity is never recreated.
                    if (!activity.isFinishing()) {
                        Handler mainHandler = ActivityRecreator.mainHandler;
                        Method relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod;
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28, Activity.recreate is used directly. The reflective path
                        // below applies only to older releases.
                        if (sdk >= 28) {
                            activity.recreate();
                        } else {
                            recreated:
                            {
                                // The reflective path needs requestRelaunchActivity on API 26 and
                                // 27, plus one of the performStop methods on any release. If any
                                // of these is missing, the code falls through to a plain recreate.
                                if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                                        && (ActivityRecreator.performStopActivity2ParamsMethod != null
                                                || ActivityRecreator.performStopActivity3ParamsMethod != null)) {
                                    try {
                                        Object token = ActivityRecreator.tokenField.get(activity);
                                        // Without a token or an ActivityThread the activity cannot
                                        // be addressed, so the plain recreate below runs instead.
                                        if (token == null) {
                                            break recreated;
                                        }
                                        Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                        if (activityThread == null) {
                                            break recreated;
                                        }
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before recreating, so they
                                        // see the lifecycle events of the new instance.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new MultiTaskRunnable(callbacks, token, (byte) 1));
                                        try {
                                            if (sdk == 26 || sdk == 27) {
                                                // On API 26 and 27 the relaunch is requested through
                                                // ActivityThread with the token, zero config changes
                                                // and false flags. Nine arguments are passed, and
                                                // their order must match the reflected method.
                                                Integer configChanges = 0;
                                                Boolean no = Boolean.FALSE;
                                                relaunchMethod.invoke(activityThread, token, null, null, configChanges, no, null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // This is posted in finally, so the follow-up task is
                                            // queued whether or not the relaunch throws. Being
                                            // posted, it runs only after this call returns.
                                            mainHandler.post(new MultiTaskRunnable(application, callbacks, (byte) 2));
                                        }
                                        return;
                                    } catch (Throwable e) {
                                        // fall back to a plain recreate
                                    }
                                }
                            }
                            // Reached when the reflective preconditions fail, when the token or
                            // thread is null, or when any reflective call throws.
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 4:
                {
                    ActivityDokKontrolPrzyjecieDokumenty dokumenty = (ActivityDokKontrolPrzyjecieDokumenty) target;
                    int initMarker = ActivityDokKontrolPrzyjecieDokumenty.initMarker;
                    WarehouseRepository repository = dokumenty.repository;
                    String filterText = dokumenty.filterText;
                    String operation = dokumenty.operation;
                    DocumentCursor cursor = repository.getDokKontrolList(null, filterText, operation);
                    boolean showAll = dokumenty.showAll;
                    ControlDocumentAdapter documentAdapter = new ControlDocumentAdapter(dokumenty, cursor, showAll, operation);
                    dokumenty.adapter = documentAdapter;
                    dokumenty.listFragment.setAdapter(documentAdapter);
                    dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 1));
                    ListWithFilterFragment fragment = dokumenty.listFragment;
                    DocumentItemLongClickListener longClickListener = new DocumentItemLongClickListener(dokumenty, (byte) 0);
                    fragment.listView.setOnItemLongClickListener(longClickListener);
                    return;
                }
            case 5:
                {
                    ActivityDokKontrolWydanieDokumenty dokumenty = (ActivityDokKontrolWydanieDokumenty) target;
                    int initMarker = ActivityDokKontrolWydanieDokumenty.initMarker;
                    DatabaseHelper database = dokumenty.database;
                    String filterText = dokumenty.filterText;
                    String operation = dokumenty.operation;
                    database.getClass();
                    ArrayList list = new ArrayList();
                    // The first pass reads top-level documents, those without ALT_DOK_MAG_PARENT.
                    // Child documents are attached to them in a second pass.
                    StringBuilder query = new StringBuilder("SELECT dk.* FROM DOK_KONTROL dk WHERE dk.OPERACJA = \"");
                    query.append(operation);
                    query.append("\" AND dk.ALT_DOK_MAG_PARENT IS NULL");
                    String sql = query.toString();
                    // A null or empty filter leaves only the base condition. Otherwise the filter
                    // text must appear in the number, the external number, the barcode or the full
                    // contractor name.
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
                        Cursor cursor = database.rawQuery(sql);
                        DocumentCursor documents = new DocumentCursor(cursor);
                        if (documents.moveToFirst()) {
                            while (!documents.isAfterLast()) {
                                list.add(DocumentItem.fromCursor(documents));
                                documents.moveToNext();
                            }
                        }
                        documents.close();
                        // Children are ordered by NR_DOK, so the lines under each parent come out
                        // in document-number order.
                        Cursor childCursor = database.rawQuery(" SELECT dk.* FROM DOK_KONTROL dk WHERE dk.OPERACJA = \"" + operation
                                + "\" AND dk.ALT_DOK_MAG_PARENT IS NOT NULL ORDER BY dk.NR_DOK");
                        CursorWrapper children = new DocumentCursor(childCursor);
                        if (children.moveToFirst()) {
                            while (!children.isAfterLast()) {
                                String altDokMag = children.getString(children.getColumnIndex("ALT_DOK_MAG"));
                                String numer = children.getString(children.getColumnIndex("NUMER"));
                                String parentCode = children.getString(children.getColumnIndex("ALT_DOK_MAG_PARENT"));
                                int size = list.size();
                                DocumentItem parent = null;

                                // The parent is matched by code without regard to case, and the
                                // first match wins. This is a linear scan for every child row.
                                for (int index = 0; index < size; index++) {
                                    DocumentItem item = (DocumentItem) list.get(index);
                                    if (item.code.equalsIgnoreCase(parentCode)) {
                                        parent = item;
                                        break;
                                    }
                                }

                                // A child whose parent code matches no top-level document is
                                // dropped.
                                if (parent != null) {
                                    parent.lines.add(new DocumentLine(altDokMag, numer));
                                }

                                children.moveToNext();
                            }
                        }
                        children.close();
                    } catch (Exception e) {
                        Log.e("DokKontrolList: ", e.getMessage());
                    }

                    DocumentItemAdapter itemAdapter = new DocumentItemAdapter(dokumenty, list, operation);
                    dokumenty.adapter = itemAdapter;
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
                    int initMarker = ActivityDokMagDokumenty.initMarker;

                    try {
                        String direction = null;
                        // Only "P" and "W" narrow the query by direction. Any other kind,
                        // including null, passes null and lists documents of every direction.
                        if (DateFormatter.nullToEmpty(dokumenty.documentKind).equals("P") || DateFormatter.nullToEmpty(dokumenty.documentKind).equals("W")) {
                            direction = DateFormatter.nullToEmpty(dokumenty.documentKind);
                        }

                        DocumentCursor2 cursor = dokumenty.repository.queryDocuments(null, dokumenty.warehouseId, direction, dokumenty.filterText);
                        CursorRowAdapter rowAdapter = new CursorRowAdapter(dokumenty, cursor);
                        dokumenty.listFragment.setAdapter(rowAdapter);
                        dokumenty.listFragment.setItemClickListener(new ItemClickRouter(dokumenty, (byte) 6));
                    } catch (Exception e) {
                        DateFormatter.showError(dokumenty, e);
                    }
                    return;
                }
            case 7:
                {
                    ActivityKompletacjeDekompletacje dekompletacje = (ActivityKompletacjeDekompletacje) target;
                    int initMarker = ActivityKompletacjeDekompletacje.initMarker;

                    try {
                        // Mode "K", compared without regard to case, lists KOMPLETACJE. Any other
                        // mode, including null, lists DEKOMPLETACJE.
                        if (DateFormatter.nullToEmpty(dekompletacje.mode).equalsIgnoreCase("K")) {
                            DatabaseHelper database = dekompletacje.database;
                            database.getClass();
                            // The id column is aliased as _id because CursorAdapter requires a
                            // column with that name.
                            Cursor cursor = database.rawQuery("SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII  FROM KOMPLETACJE kpt  WHERE 1 = 1");
                            KompletCursor komplety = new KompletCursor(cursor);
                            CursorRowAdapter rowAdapter = new CursorRowAdapter(dekompletacje, komplety);
                            dekompletacje.listFragment.setAdapter(rowAdapter);
                        } else {
                            DatabaseHelper database = dekompletacje.database;
                            database.getClass();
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
                    int initMarker = ActivityKonfigWymianaDanych.initMarker;
                    new RestApiClient(activity);
                    ListParseTask task;
                    // In local mode the list is fetched from the server and the task is finished
                    // only if it reports done. Errors are logged and rethrown.
                    if (AplikacjaIMag.instance.getMode().isLocalMode()) {
                        task = new ListParseTask((byte) 0);

                        try {
                            RestApiClient.post("zasobyparametry/lista", null, false, task);
                            if (task.done) {
                                task.finish();
                            }
                        } catch (Exception e) {
                            Strings.logError(e, new StringBuilder("ZasobyParametryZwroc b\u0142\u0105d:"), "xd0");
                            throw e;
                        }
                    } else {
                        // Outside local mode no request is made, and the task is pre-filled with a
                        // single entry with id 1.
                        ArrayList list = new ArrayList();
                        Integer id = 1;
                        ItemEntry entry = new ItemEntry();
                        entry.id = id;
                        entry.name = "IProd(tmp)";
                        list.add(entry);
                        task = new ListParseTask((byte) 0);
                        task.done = true;
                        task.results = list;
                    }

                    // The result is handed to the UI thread because this runnable may run
                    // elsewhere.
                    activity.runOnUiThread(new UiActionTask(activity, task, (byte) 10));
                    return;
                }
            case 9:
                {
                    ActivityKoszykiTowarowePozycje pozycje = (ActivityKoszykiTowarowePozycje) target;
                    int initMarker = ActivityKoszykiTowarowePozycje.initMarker;
                    String filter = pozycje.listFragment.filterInput.getText().toString();
                    BasketItemCursor items = pozycje.repository.queryBasketItems(pozycje.basketId, null, null, null, true, true, filter);
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(pozycje, items);
                    pozycje.adapter = rowAdapter;
                    pozycje.listFragment.setAdapter(rowAdapter);
                    pozycje.listFragment.setItemClickListener(new ItemClickRouter(pozycje, (byte) 9));
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    int selectedItemId = pozycje.selectedItemId;
                    // The selection is restored only for a positive id and then reset to 0, so a
                    // later reload does not jump back to it.
                    if (selectedItemId > 0) {
                        int position = TextViewUtils.findPosition(selectedItemId, pozycje.adapter.getCursor(), "KOSZ_POZ_ID");
                        ListWithFilterFragment fragment = pozycje.listFragment;
                        fragment.listView.requestFocus();
                        fragment.listView.setSelection(position);
                        pozycje.selectedItemId = 0;
                    }
                    return;
                }
            case 10:
                {
                    ActivityWyborInwentaryzacji inwentaryzacji = (ActivityWyborInwentaryzacji) target;
                    int initMarker = ActivityWyborInwentaryzacji.initMarker;
                    List list = inwentaryzacji.selectedList;
                    ColoredListAdapter listAdapter = new ColoredListAdapter(inwentaryzacji, list);
                    inwentaryzacji.listFragment.setAdapter(listAdapter);
                    return;
                }
            case 11:
                {
                    ActivityWyborKontrahenta kontrahenta = (ActivityWyborKontrahenta) target;
                    int initMarker = ActivityWyborKontrahenta.initMarker;
                    ContractorAdapter listAdapter = kontrahenta.listAdapter;
                    String selection = kontrahenta.lastSelection;
                    listAdapter.getClass();
                    try {
                        // The new cursor replaces the old one through changeCursor. Query failures
                        // are shown to the user instead of being thrown.
                        listAdapter.changeCursor(listAdapter.repository.queryContractors(null, null, selection));
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        DateFormatter.showError(listAdapter.context, e);
                    }
                    return;
                }
            case 12:
                {
                    ActivityWyborTowaru towaru = (ActivityWyborTowaru) target;
                    int initMarker = ActivityWyborTowaru.initMarker;
                    ProductAdapter towarAdapter = towaru.towarAdapter;
                    // With no adapter yet, the refresh is skipped.
                    if (towarAdapter != null) {
                        String selectedText = towaru.selectedText;
                        Integer kompletFlag = towaru.kompletFlag;
                        try {
                            towarAdapter.changeCursor(towarAdapter.repository.queryProducts(null, kompletFlag, selectedText));
                            towarAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            DateFormatter.showError(towarAdapter.context, e);
                        }
                    }
                    return;
                }
            case 13:
                {
                    ActivityZamowienieOdOdbiorcyDokumenty dokumenty = (ActivityZamowienieOdOdbiorcyDokumenty) target;
                    int initMarker = ActivityZamowienieOdOdbiorcyDokumenty.initMarker;
                    dokumenty.sourceAdapter.filterBy(DateFormatter.nullToEmpty(dokumenty.documentKind), dokumenty.listFragment.filterInput.getText().toString());
                    return;
                }
            case 14:
                {
                    ActivityZlecenieProdPozycje pozycje = (ActivityZlecenieProdPozycje) target;
                    int initMarker = ActivityZlecenieProdPozycje.initMarker;
                    long zlecenieId = pozycje.zlecenieId;
                    int flags = CursorRowAdapter.NO_FLAGS;
                    WarehouseRepository database = AplikacjaIMag.instance.database;
                    ItemDetailCursor operations = (database == null ? null : database).queryProductionOperations(zlecenieId, null, null, null);
                    CursorRowAdapter rowAdapter = new CursorRowAdapter(pozycje, operations);
                    pozycje.cursorProvider = rowAdapter;
                    pozycje.listFragment.setAdapter(rowAdapter);
                    pozycje.registerForContextMenu(pozycje.listFragment.listView);
                    pozycje.listFragment.listView.setOnItemClickListener(new ItemClickRouter(pozycje, (byte) 14));
                    return;
                }
            case 15:
                {
                    // advances every running spring animation by one frame
                    FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) target).callbackDispatcher.owner;
                    // frameTime is the time used for the spring step and now is the time used for
                    // the delayed-start check. Both come from uptimeMillis, so device sleep does
                    // not advance animations.
                    long frameTime = SystemClock.uptimeMillis();
                    ArrayList callbacks = scheduler.callbacks;
                    long now = SystemClock.uptimeMillis();

                    for (int index = 0; index < callbacks.size(); index++) {
                        SpringAnimation animation = (SpringAnimation) callbacks.get(index);
                        if (animation != null) {
                            ArrayMapCompat delayedStartTimes = scheduler.delayedStartTimes;
                            Long startTime = (Long) delayedStartTimes.get(animation);
                            if (startTime != null) {
                                // An animation with a delayed start is skipped until its start
                                // time has passed. After that its entry is removed so later frames
                                // do not check it again.
                                if (startTime >= now) {
                                    continue;
                                }

                                delayedStartTimes.remove(animation);
                            }

                            long lastFrameTime = animation.lastFrameTime;
                            // A zero lastFrameTime means this is the first frame. Only the
                            // timestamp is recorded and the current value applied, because there
                            // is no previous frame to measure a delta from.
                            if (lastFrameTime == 0L) {
                                animation.lastFrameTime = frameTime;
                                animation.setPropertyValue(animation.value);
                            } else {
                                animation.lastFrameTime = frameTime;
                                float durationScale = SpringAnimation.getAnimationHandler().durationScale;
                                // When the system duration scale is 0, animations are off, so the
                                // elapsed time is treated as huge and the spring reaches its end
                                // this frame. Otherwise real time is divided by the scale: 16 ms
                                // at scale 0.5 counts as 32 ms.
                                long deltaTime = durationScale == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                                boolean endRequested = animation.endRequested;
                                float pendingPosition = animation.pendingPosition;
                                boolean finished;
                                if (endRequested) {
                                    // Float.MAX_VALUE marks "no pending final position". It is
                                    // written back after the value is consumed so the same target
                                    // is not applied twice.
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        animation.spring.finalPosition = pendingPosition;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                    }

                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0F;
                                    animation.endRequested = false;
                                    finished = true;
                                } else {
                                    SpringForce spring = animation.spring;
                                    float value = animation.value;
                                    float velocity = animation.velocity;
                                    float newValue;
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        // A new final position arrived mid-animation. The step is
                                        // split in two: the first half runs toward the old target
                                        // and the second toward the new one. Integer division
                                        // drops odd remainders, so a delta of 17 simulates 8 + 8
                                        // ms.
                                        long halfDelta = deltaTime / 2L;
                                        SpringOutput firstHalf = spring.updateValues(value, velocity, halfDelta);
                                        SpringForce updatedSpring = animation.spring;
                                        updatedSpring.finalPosition = animation.pendingPosition;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                        SpringOutput secondHalf = updatedSpring.updateValues(firstHalf.value, firstHalf.velocity, halfDelta);
                                        newValue = secondHalf.value;
                                        animation.value = newValue;
                                        animation.velocity = secondHalf.velocity;
                                    } else {
                                        SpringOutput output = spring.updateValues(value, velocity, deltaTime);
                                        newValue = output.value;
                                        animation.value = newValue;
                                        animation.velocity = output.velocity;
                                    }

                                    // Keeps the value within the finite float range.
                                    // -3.4028235E38F is -Float.MAX_VALUE, so an overflowing spring
                                    // cannot produce an infinity.
                                    float clamped = animation.value = Math.min(animation.value = Math.max(newValue, -3.4028235E38F), Float.MAX_VALUE);
                                    float currentVelocity = animation.velocity;
                                    SpringForce currentSpring = animation.spring;
                                    // Settling needs both the speed and the distance to the target
                                    // under their thresholds. When it settles, the value snaps
                                    // exactly to the final position and the velocity becomes zero.
                                    if (!(Math.abs(currentVelocity) < currentSpring.velocityThreshold)
                                            || !(Math.abs(clamped - (float) currentSpring.finalPosition) < currentSpring.valueThreshold)) {
                                        finished = false;
                                    } else {
                                        animation.value = (float) animation.spring.finalPosition;
                                        animation.velocity = 0.0F;
                                        finished = true;
                                    }
                                }

                                animation.setPropertyValue(animation.value = Math.max(animation.value = Math.min(animation.value, Float.MAX_VALUE), -3.4028235E38F));
                                if (finished) {
                                    ArrayList endListeners = animation.endListeners;
                                    animation.running = false;
                                    FrameScheduler handler = SpringAnimation.getAnimationHandler();
                                    handler.delayedStartTimes.remove(animation);
                                    ArrayList handlerCallbacks = handler.callbacks;
                                    int callbackIndex = handlerCallbacks.indexOf(animation);
                                    if (callbackIndex >= 0) {
                                        // The finished animation is nulled rather than removed so
                                        // indices in the frame loop above stay valid. listDirty
                                        // asks for compaction after the loop.
                                        handlerCallbacks.set(callbackIndex, null);
                                        handler.listDirty = true;
                                    }

                                    animation.lastFrameTime = 0L;
                                    for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                        if (endListeners.get(listenerIndex) != null) {
                                            endListeners.get(listenerIndex).getClass();
                                            DispatchHelper.dispatch();
                                            return;
                                        }
                                    }

                                    // Null end listeners are compacted from the back, so a removal
                                    // never shifts an index that has not been visited yet.
                                    for (int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; listenerIndex--) {
                                        if (endListeners.get(listenerIndex) == null) {
                                            endListeners.remove(listenerIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (scheduler.listDirty) {
                        // Backward removal of the nulled slots left by finished animations.
                        // Walking backward keeps the unvisited indices stable.
                        for (int index = callbacks.size() - 1; index >= 0; index--) {
                            if (callbacks.get(index) == null) {
                                callbacks.remove(index);
                            }
                        }

                        // Once no animations remain on API 33+, the duration-scale listener is
                        // unregistered and its holder cleared. A later start must therefore
                        // register it again.
                        if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            ValueHolder durationScaleHolder = scheduler.durationScaleHolder;
                            ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) durationScaleHolder.value);
                            durationScaleHolder.value = null;
                        }

                        scheduler.listDirty = false;
                    }

                    // The next frame is requested only while animations remain, so an empty list
                    // ends the frame loop.
                    if (callbacks.size() > 0) {
                        ValueHolder frameCallbackScheduler = scheduler.frameCallbackScheduler;
                        TaggedRunnable frameRunnable = scheduler.frameRunnable;
                        ((Choreographer) frameCallbackScheduler.value).postFrameCallback(new ChoreographerCallback(frameRunnable));
                    }
                    return;
                }
            case 16:
                {
                    CameraController2 owner = ((AutoFocusListener) target).owner;
                    // The focusing flag is cleared before the next focus request is made.
                    owner.focusing = false;
                    owner.focusNow();
                    return;
                }
            case 17:
                {
                    Slider slider = (Slider) target;
                    slider.v0 = -1;
                    slider.invalidate();
                    return;
                }
            case 18:
                ((BixolonLabelPrinter) target).disconnect();
                return;
            case 19:
                {
                    BarcodeView barcodeView = (BarcodeView) ((AccessibilityProviderBase) target).view;
                    if (barcodeView.a != null && barcodeView.d.getDefaultDisplay().getRotation() != barcodeView.l) {
                        barcodeView.c();
                        barcodeView.d();
                    }
                    return;
                }
            case 20:
                ((CarouselLayoutManager) target).p0();
                return;
            case 21:
                ((IconToggleDelegate) target).applyState(true);
                return;
            case 22:
                {
                    PendingRunnableHolder holder = (PendingRunnableHolder) target;
                    Runnable pending = holder.pendingRunnable;
                    // The pending runnable is cleared only after it runs, so if it throws, it
                    // stays set.
                    if (pending != null) {
                        pending.run();
                        holder.pendingRunnable = null;
                    }
                    return;
                }
            case 23:
                StateHelper.refresh((StateHelper) target);
                return;
            case 24:
                {
                    AnimationController controller = (AnimationController) target;
                    boolean popupShowing = controller.autoCompleteTextView.isPopupShowing();
                    controller.setExpanded(popupShowing);
                    // The popup state is stored after the expand call, so the next check compares
                    // against the state just applied.
                    controller.lastShowing = popupShowing;
                    return;
                }
            case 25:
                {
                    FontProviderState fontState = (FontProviderState) target;
                    // If no delegate is waiting, the font is not loaded at all. The check holds
                    // the lock because the delegate can be cleared from another thread.
                    synchronized (fontState.lock) {
                        if (fontState.pendingDelegate == null) {
                            return;
                        }
                    }

                    Throwable error;
                    failed:
                    {
                        FontInfo fontInfo;
                        int resultCode;
                        try {
                            fontInfo = fontState.fetchFontInfo();
                            resultCode = fontInfo.resultCode;
                            if (resultCode == 2) {
                                synchronized (fontState.lock) {
                                }
                            }
                        } catch (Throwable e) {
                            error = e;
                            break failed;
                        }

                        // Only result code 0 builds a typeface. Any other code becomes an error
                        // whose message carries the code, for example "fetchFonts result is not
                        // OK. (1)".
                        if (resultCode == 0) {
                            try {
                                ItemProviderBase provider;
                                try {
                                    int traceMarker = TraceHelper.initMarker;
                                    // Trace sections nest per thread. Each beginSection here must
                                    // be matched by exactly one endSection on both the success and
                                    // the error path, or later sections end up unbalanced.
                                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                    Context context = fontState.context;
                                    FontInfo[] fonts = {fontInfo};
                                    BaseFontRequest impl = TypefaceHelper.impl;
                                    DateFormatter.beginTraceSection("TypefaceCompat.createFromFontInfo");
                                    Typeface typeface;
                                    try {
                                        typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                                    } finally {
                                        Trace.endSection();
                                    }

                                    MappedByteBuffer buffer = DateFormatter.mmap(fontState.context, fontInfo.uri);
                                    // A missing buffer or typeface is turned into an exception, so
                                    // the delegate receives onError instead of an empty provider.
                                    if (buffer == null || typeface == null) {
                                        throw new RuntimeException("Unable to open file.");
                                    }

                                    try {
                                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                        MetadataList metadata = BaseFontRequest.createMetadata(buffer);
                                        provider = new ItemProviderBase(typeface, metadata);
                                    } catch (Throwable e) {
                                        int innerMarker = TraceHelper.initMarker;
                                        Trace.endSection();
                                        throw e;
                                    }
                                    Trace.endSection();
                                } catch (Throwable e) {
                                    int outerMarker = TraceHelper.initMarker;
                                    Trace.endSection();
                                    throw e;
                                }
                                Trace.endSection();

                                // The delegate is read again under the lock because it may have
                                // been cleared while the font was loading. A cleared delegate gets
                                // no callback.
                                synchronized (fontState.lock) {
                                    AbstractBase delegate = fontState.pendingDelegate;
                                    if (delegate != null) {
                                        delegate.onSuccess(provider);
                                    }
                                }

                                // cleanUp runs after both success and failure, and only after the
                                // delegate has been notified.
                                fontState.cleanUp();
                                return;
                            } catch (Throwable e) {
                                error = e;
                            }
                        } else {
                            try {
                                String message = "fetchFonts result is not OK. (" + resultCode + ")";
                                throw new RuntimeException(message);
                            } catch (Throwable e) {
                                error = e;
                            }
                        }
                    }

                    // Every failure path, whether from fetching, building or a bad result code,
                    // ends here with the captured error.
                    synchronized (fontState.lock) {
                        AbstractBase delegate = fontState.pendingDelegate;
                        if (delegate != null) {
                            delegate.onError(error);
                        }
                    }

                    fontState.cleanUp();
                    return;
                }
            case 26:
                {
                    MaterialButton button = (MaterialButton) target;
                    int[] states = MaterialButton.R;
                    int inset = 0;
                    if (button.H && button.J) {
                        ButtonShapeDrawable shape = button.h.getMaterialShapeDrawable(false);
                        if (shape != null) {
                            // The inset is 11% of the shape size, truncated. For example, size 48
                            // gives 5. It stays 0 unless both flags are set or when there is no
                            // shape.
                            inset = (int) (shape.getSize() * 0.11F);
                        }
                    }

                    button.I = inset;
                    button.C();
                    button.invalidate();
                    return;
                }
            case 27:
                {
                    AppLifecycleDispatcher dispatcher = (AppLifecycleDispatcher) target;
                    LifecycleRegistry registry = dispatcher.registry;
                    // ON_PAUSE is sent only when no activity is resumed. ON_STOP additionally
                    // needs no started activity and a pause already sent, so STOP never precedes
                    // PAUSE.
                    if (dispatcher.resumedCount == 0) {
                        dispatcher.pauseSent = true;
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }

                    if (dispatcher.startedCount == 0 && dispatcher.pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        dispatcher.stopSent = true;
                    }
                    return;
                }
            case 28:
                ((CleanupTask) target).cleanup();
                return;
            default:
                {
                    SettleTracker tracker = (SettleTracker) target;
                    // The posted flag is cleared first, so settleTo can post the next step again.
                    tracker.settlingPosted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                    DragHelper dragHelper = behavior.i;
                    // Settling continues while the drag helper is still moving. Otherwise, in
                    // state 2 the target state is applied directly.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    } else if (behavior.h == 2) {
                        behavior.r(tracker.targetState);
                    }
                    return;
                }
        }
    }
}
