/*
 * Routes clicks for many warehouse screens through one listener: the byte kind picks a branch,
 * target is cast to that branch's screen, and firstArg and secondArg are cast to its dialog and
 * payload. Most branches dismiss a confirmation dialog first, then call back into the screen to
 * save, delete, open an editor, start a network task or refresh a list. A target that is the
 * inventory sheet line editor is caught before the switch and handled by onLineEditorClick,
 * because its kinds 0 to 6 reuse numbers the switch gives to other screens. All four fields are
 * final and set once by a constructor, so each instance is bound to one action, and the casts
 * throw ClassCastException if a caller pairs a kind with the wrong objects.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityDokMagInformacjeDodatkoweEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import com.google.gson.Gson;

/** Shared click handler; {@code kind} selects which screen action runs. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * firstArg and secondArg carry the per-kind payload: a dialog, a view or a model object. Which
     * slot holds the dialog differs by kind, for example secondArg in case 1 but firstArg in case
     * 8.
     */
    public final Object firstArg;
    /**
     * kind selects the switch branch in onClick, or the editor action when target is the sheet
     * line editor. Any value without its own case falls to the date picker branch.
     */
    public final byte kind;
    public final Object secondArg;
    /**
     * target is the object the action works on, usually a screen, and each branch casts it to its
     * own type.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This check has to come before the switch. Editor listeners use kinds 0 to 6, which the
        // switch would otherwise treat as other screens' actions, and the casts would fail.
        if (target instanceof ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) {
            onLineEditorClick((ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) target);
            return;
        }
        switch (this.kind) {
            // Creates a new inventory sheet from the name dialog: firstArg is the name field,
            // secondArg the dialog, and the warehouse symbol comes from the screen's lastQuery.
            case 0:
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty activityArkuszeSpisoweInwentaryzacjiDokumenty = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) this.target;
                EditText editText = (EditText) this.firstArg;
                AppAlertDialog alertDialog2 = (AppAlertDialog) this.secondArg;
                // An empty name and an empty lastQuery each add a message, passed \r\n as
                // separator. If any message exists it is shown and the method returns with the
                // dialog still open, so the user can correct the input.
                String messages = TextUtils.isEmpty(editText.getText()) ? DataUtils.joinMessages("", "Nazwa arkusza jest pusta.", "\r\n") : "";
                if (TextUtils.isEmpty(activityArkuszeSpisoweInwentaryzacjiDokumenty.lastQuery)) {
                    messages = messages.concat(DataUtils.joinMessages(messages, "Symbol magazynu jest pusty.", "\r\n"));
                }
                if (!TextUtils.isEmpty(messages)) {
                    DataUtils.showMessage(activityArkuszeSpisoweInwentaryzacjiDokumenty, messages);
                    return;
                }
                alertDialog2.dismiss();
                String obj4 = editText.getText().toString();
                String str = activityArkuszeSpisoweInwentaryzacjiDokumenty.lastQuery;
                // The logged-in user is read as JSON from a string preference and decoded with
                // Gson. When nothing decodes, uzytkownik is null and UZYTK_ID is stored as null.
                Uzytkownik uzytkownik = new Gson().fromJson(AplikacjaIMag.instance.getStringPref(2131952185, ""), Uzytkownik.class);
                DocumentRepository repository = activityArkuszeSpisoweInwentaryzacjiDokumenty.repository;
                Integer zero = 0;
                // Each new sheet gets a fresh random UUID, upper-cased, as ALT_DOK_MAG.
                String altDokMag = UUID.randomUUID().toString().toUpperCase();
                // DATA_STANOW_MAGAZYNOWYCH takes Date.toString text, while ARK_SPIS_DTU below uses
                // the yyyy-MM-dd HH:mm:ss pattern, so the two columns hold different date formats.
                String dataStanowMagazynowych = new Date().toString();
                Date now = new Date();
                Integer uzytkId = uzytkownik != null ? uzytkownik.UZYTK_ID : null;
                ContentValues insertContentValues = new ContentValues();
                insertContentValues.put("ARK_SPIS_ID", Integer.valueOf(-1));
                insertContentValues.put("ALT_DOK_MAG", altDokMag);
                insertContentValues.put("DATA_STANOW_MAGAZYNOWYCH", dataStanowMagazynowych);
                insertContentValues.put("ARK_SPIS_DTU", DataUtils.formatDate("yyyy-MM-dd HH:mm:ss", now));
                insertContentValues.put("UZYTK_ID", uzytkId);
                insertContentValues.put("ID_MAGAZYNU", str);
                insertContentValues.put("NR_DOKUMENTU", obj4);
                // A new sheet starts as not sent, with its attempt counter at 0 and no send error.
                insertContentValues.put("CZY_WYSLANO_DO_IHURT", zero);
                insertContentValues.put("BLAD_WYSYLANIA", (String) null);
                insertContentValues.put("PROB_WYSLANIA", zero);
                // ARK_SPIS_ID is dropped before the insert, so the row is written without that
                // column. The sheet is then found by the row id that insertOrThrow returns.
                insertContentValues.remove("ARK_SPIS_ID");
                Log.d("ActionClickListener".concat(",Dodaj: "), insertContentValues.toString());
                // insertOrThrow throws when the insert fails, and that exception is not caught in
                // onClick even though the dialog is already closed. The long row id is narrowed to
                // int.
                int insertOrThrow = (int) repository.db.insertOrThrow("ARKUSZE_SPISOWE", null, insertContentValues);
                // Only a positive row id is looked up. If the lookup returns null, nothing is
                // refreshed or opened.
                InventorySheet arkuszSpisowyById = insertOrThrow > 0 ? repository.getArkuszSpisowyById(insertOrThrow) : null;
                if (arkuszSpisowyById != null) {
                    int id = arkuszSpisowyById.id;
                    activityArkuszeSpisoweInwentaryzacjiDokumenty.selectedPosition = id;
                    activityArkuszeSpisoweInwentaryzacjiDokumenty.refreshList();
                    // With keepLastDocument set, the sheet's stocks load on this screen. Otherwise
                    // the positions screen opens, with the new id as an extra keyed by a string
                    // resource.
                    if (activityArkuszeSpisoweInwentaryzacjiDokumenty.keepLastDocument) {
                        activityArkuszeSpisoweInwentaryzacjiDokumenty.loadStocks(id, arkuszSpisowyById.code, false);
                        return;
                    } else {
                        activityArkuszeSpisoweInwentaryzacjiDokumenty.startActivity(new Intent(activityArkuszeSpisoweInwentaryzacjiDokumenty, (Class<?>) ActivityArkuszeSpisoweInwentaryzacjiPozycje.class).putExtra(activityArkuszeSpisoweInwentaryzacjiDokumenty.getString(2131951621), id));
                        return;
                    }
                }
                return;
            // Deletes one sheet line after confirmation: firstArg holds the line and secondArg the
            // dialog.
            case 1:
                ActivityArkuszeSpisoweInwentaryzacjiPozycje activityArkuszeSpisoweInwentaryzacjiPozycje = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) this.target;
                InventoryLine inventoryLine = (InventoryLine) this.firstArg;
                AppAlertDialog alertDialog22 = (AppAlertDialog) this.secondArg;
                alertDialog22.dismiss();
                try {
                    // lastItemId is reset only when the delete succeeds. A failure goes to
                    // handleError, and the list is refreshed in both cases.
                    activityArkuszeSpisoweInwentaryzacjiPozycje.repository.deleteSheetItem(inventoryLine.itemId);
                    activityArkuszeSpisoweInwentaryzacjiPozycje.lastItemId = 0;
                } catch (Exception e) {
                    DataUtils.handleError(activityArkuszeSpisoweInwentaryzacjiPozycje, e);
                }
                activityArkuszeSpisoweInwentaryzacjiPozycje.refreshList();
                return;
            case 2:
                // firstArg is the section header and secondArg the section it shows or hides.
                ActivityDokKontrolPrzyjecieDokumenty activityDokKontrolPrzyjecieDokumenty = (ActivityDokKontrolPrzyjecieDokumenty) this.target;
                TextView textView = (TextView) this.firstArg;
                LinearLayout linearLayout = (LinearLayout) this.secondArg;
                // The section toggles and the end icon on the header text switches with it.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activityDokKontrolPrzyjecieDokumenty.getDrawable(2131230865), null);
                    return;
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activityDokKontrolPrzyjecieDokumenty.getDrawable(2131230864), null);
                    return;
                }
            case 3:
                ActivityDokKontrolPrzyjecieDokumenty activityDokKontrolPrzyjecieDokumenty2 = (ActivityDokKontrolPrzyjecieDokumenty) this.target;
                ArrayList arrayList = (ArrayList) this.firstArg;
                AppAlertDialog alertDialog23 = (AppAlertDialog) this.secondArg;
                // The list passed in may hold the exact number matches; it is emptied first, so
                // only the ticked items are downloaded.
                alertDialog23.dismiss();
                arrayList.clear();
                // childrenByGroup maps each group key to its item list. Every group is scanned, in
                // the HashMap's key-set order, which is not fixed.
                HashMap hashMap = activityDokKontrolPrzyjecieDokumenty2.groupAdapter.childrenByGroup;
                Iterator it = hashMap.keySet().iterator();
                while (it.hasNext()) {
                    for (DocumentItem positionItem : (List<DocumentItem>) hashMap.get((String) it.next())) {
                        if (positionItem.checked) {
                            arrayList.add(positionItem);
                        }
                    }
                }
                activityDokKontrolPrzyjecieDokumenty2.downloadDocuments(arrayList);
                return;
            // Removes an MWS entry from the item being edited. A RemoveLocationFilter in mode 0,
            // built from the chosen entry, decides which stockEntries are removed, and then the
            // list is redrawn.
            case 4:
                ActivityDokKontrolPrzyjeciePozycjaEdit activityDokKontrolPrzyjeciePozycjaEdit = (ActivityDokKontrolPrzyjeciePozycjaEdit) this.target;
                MwsEntry mwsEntry = (MwsEntry) this.firstArg;
                AppAlertDialog alertDialog24 = (AppAlertDialog) this.secondArg;
                alertDialog24.dismiss();
                activityDokKontrolPrzyjeciePozycjaEdit.stockEntries.removeIf(new RemoveLocationFilter(mwsEntry, (byte) 0));
                activityDokKontrolPrzyjeciePozycjaEdit.refreshStockList();
                return;
            // Opens the line editor for the chosen control line, starting from a quantity of zero.
            case 5:
                ActivityDokKontrolPrzyjeciePozycje activityDokKontrolPrzyjeciePozycje = (ActivityDokKontrolPrzyjeciePozycje) this.target;
                ControlDocumentLine documentLine3 = (ControlDocumentLine) this.firstArg;
                AppAlertDialog alertDialog25 = (AppAlertDialog) this.secondArg;
                alertDialog25.dismiss();
                activityDokKontrolPrzyjeciePozycje.openEditActivity(documentLine3, BigDecimal.ZERO);
                return;
            // Same header toggle as case 2, for the issue documents screen.
            case 6:
                ActivityDokKontrolWydanieDokumenty activityDokKontrolWydanieDokumenty = (ActivityDokKontrolWydanieDokumenty) this.target;
                TextView textView2 = (TextView) this.firstArg;
                LinearLayout linearLayout2 = (LinearLayout) this.secondArg;
                if (linearLayout2.getVisibility() == View.VISIBLE) {
                    linearLayout2.setVisibility(View.GONE);
                    textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activityDokKontrolWydanieDokumenty.getDrawable(2131230865), null);
                    return;
                } else {
                    linearLayout2.setVisibility(View.VISIBLE);
                    textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activityDokKontrolWydanieDokumenty.getDrawable(2131230864), null);
                    return;
                }
            // Same collection as case 3, for issue documents, except that a group whose list is
            // null is skipped. The result goes to downloadDocument.
            case 7:
                ActivityDokKontrolWydanieDokumenty activityDokKontrolWydanieDokumenty2 = (ActivityDokKontrolWydanieDokumenty) this.target;
                ArrayList arrayList2 = (ArrayList) this.firstArg;
                AppAlertDialog alertDialog26 = (AppAlertDialog) this.secondArg;
                alertDialog26.dismiss();
                arrayList2.clear();
                HashMap hashMap2 = activityDokKontrolWydanieDokumenty2.groupAdapter.childrenByGroup;
                for (String str2 : (Set<String>) hashMap2.keySet()) {
                    List<DocumentItem> positionItems = (List<DocumentItem>) hashMap2.get(str2);
                    if (positionItems != null) {
                        for (DocumentItem positionItem2 : positionItems) {
                            if (positionItem2.checked) {
                                arrayList2.add(positionItem2);
                            }
                        }
                    }
                }
                activityDokKontrolWydanieDokumenty2.downloadDocument(arrayList2);
                return;
            // Here the dialog comes in firstArg and the order entry in secondArg, the reverse of
            // the AppAlertDialog branches. The editor opens with a zero quantity.
            case 8:
                ActivityDokKontrolWydaniePozycje activityDokKontrolWydaniePozycje = (ActivityDokKontrolWydaniePozycje) this.target;
                AlertDialog alertDialog3 = (AlertDialog) this.firstArg;
                OrderEntry orderEntry = (OrderEntry) this.secondArg;
                alertDialog3.dismiss();
                activityDokKontrolWydaniePozycje.startEditItem(orderEntry, BigDecimal.ZERO);
                return;
            // As in case 8, for the MWS issue screen: the dialog is in firstArg and the position
            // in secondArg.
            case 9:
                ActivityDokKontrolWydaniePozycjeMws activityDokKontrolWydaniePozycjeMws = (ActivityDokKontrolWydaniePozycjeMws) this.target;
                AlertDialog alertDialog4 = (AlertDialog) this.firstArg;
                FullPosition fullPosition = (FullPosition) this.secondArg;
                alertDialog4.dismiss();
                activityDokKontrolWydaniePozycjeMws.openEditor(fullPosition, BigDecimal.ZERO);
                return;
            // No dialog is involved here. The product code and the label are stored on the screen
            // first, then the contractor picker starts through resultLauncher, whose result
            // handling belongs to that screen.
            case 10:
                ActivityDokMagInformacjeDodatkoweEdit activityDokMagInformacjeDodatkoweEdit = (ActivityDokMagInformacjeDodatkoweEdit) this.target;
                ProductStrings productStrings = (ProductStrings) this.firstArg;
                TextView textView3 = (TextView) this.secondArg;
                activityDokMagInformacjeDodatkoweEdit.unusedText = productStrings.code;
                activityDokMagInformacjeDodatkoweEdit.unusedLabel = textView3;
                Intent intent = new Intent(activityDokMagInformacjeDodatkoweEdit, (Class<?>) ActivityWyborKontrahenta.class);
                activityDokMagInformacjeDodatkoweEdit.resultLauncher.launch(intent);
                return;
            // Removes a batch from the edited item's batches using RemoveLocationFilter mode 1,
            // then redraws them.
            case 11:
                ActivityDokMagPozycjaEdit activityDokMagPozycjaEdit = (ActivityDokMagPozycjaEdit) this.target;
                BatchStock batchStock = (BatchStock) this.firstArg;
                AppAlertDialog alertDialog27 = (AppAlertDialog) this.secondArg;
                alertDialog27.dismiss();
                activityDokMagPozycjaEdit.batches.removeIf(new RemoveLocationFilter(batchStock, (byte) 1));
                activityDokMagPozycjaEdit.refreshBatches();
                return;
            // Same pattern as case 11, applied to locations with mode 2.
            case 12:
                ActivityDokMagPozycjaEdit activityDokMagPozycjaEdit2 = (ActivityDokMagPozycjaEdit) this.target;
                OrderLine orderLine = (OrderLine) this.firstArg;
                AppAlertDialog alertDialog28 = (AppAlertDialog) this.secondArg;
                alertDialog28.dismiss();
                activityDokMagPozycjaEdit2.locations.removeIf(new RemoveLocationFilter(orderLine, (byte) 2));
                activityDokMagPozycjaEdit2.refreshLocations();
                return;
            // Deletes a warehouse document line by its id. On success the screen's search runs
            // again on the UI thread; on failure only the exception message is shown and the list
            // is left as it is.
            case 13:
                ActivityDokMagPozycje activityDokMagPozycje = (ActivityDokMagPozycje) this.target;
                WarehouseDocumentPosition documentHeader = (WarehouseDocumentPosition) this.firstArg;
                AppAlertDialog alertDialog29 = (AppAlertDialog) this.secondArg;
                alertDialog29.dismiss();
                int id2 = documentHeader.id;
                try {
                    activityDokMagPozycje.database.DokMagPozDelete(id2);
                    activityDokMagPozycje.runOnUiThread(new SearchRunnable(activityDokMagPozycje, (byte) 0));
                    return;
                } catch (Exception e2) {
                    DataUtils.showMessage(activityDokMagPozycje, e2.getMessage());
                    return;
                }
            // Deletes the basket item keyed by the position's warehouseId. As in case 1,
            // lastItemId is reset only on success, while the list always refreshes.
            case 14:
                ActivityKoszykiTowarowePozycje activityKoszykiTowarowePozycje = (ActivityKoszykiTowarowePozycje) this.target;
                AlertDialog alertDialog5 = (AlertDialog) this.firstArg;
                DocumentPosition documentPosition = (DocumentPosition) this.secondArg;
                alertDialog5.dismiss();
                try {
                    activityKoszykiTowarowePozycje.db.deleteBasketItem(documentPosition.warehouseId);
                    activityKoszykiTowarowePozycje.lastItemId = 0;
                } catch (Exception e3) {
                    DataUtils.handleError(activityKoszykiTowarowePozycje, e3);
                }
                activityKoszykiTowarowePozycje.refreshList();
                return;
            // Prints the basket on the configured printer. A missing driver is turned into an
            // ApiException with code 100158, so it reaches handleError through the same catch as
            // print errors.
            case 15:
                ActivityKoszykiTowaroweWeryfikacjaPozycje activityKoszykiTowaroweWeryfikacjaPozycje = (ActivityKoszykiTowaroweWeryfikacjaPozycje) this.target;
                BasketRecord basketRecord = (BasketRecord) this.firstArg;
                AppAlertDialog alertDialog210 = (AppAlertDialog) this.secondArg;
                alertDialog210.dismiss();
                try {
                    IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(activityKoszykiTowaroweWeryfikacjaPozycje);
                    if (printerDriver == null) {
                        throw ApiException.create(100158, "Sterownik drukarki = null");
                    }
                    printerDriver.PrintKoszyk(basketRecord, true);
                    return;
                } catch (Exception e4) {
                    DataUtils.handleError(activityKoszykiTowaroweWeryfikacjaPozycje, e4);
                    return;
                }
            // Deletes a production receipt by PZP_ID. The screen's database field is first pointed
            // at the application-wide repository.
            case 16:
                ActivityPrzyjecieZProdukcjiDokumenty activityPrzyjecieZProdukcjiDokumenty = (ActivityPrzyjecieZProdukcjiDokumenty) this.target;
                Long l = (Long) this.firstArg;
                AppAlertDialog alertDialog211 = (AppAlertDialog) this.secondArg;
                alertDialog211.dismiss();
                WarehouseRepository documentRepository = AplikacjaIMag.instance.database;
                activityPrzyjecieZProdukcjiDokumenty.database = documentRepository;
                // The id is written into the where clause as text. A null Long becomes the word
                // null, and because = null is never true in SQL, no row is deleted.
                documentRepository.db.delete("PRZYJECIA_Z_PRODUKCJI", "PZP_ID = ".concat(String.valueOf(l)), null);
                activityPrzyjecieZProdukcjiDokumenty.refreshList();
                return;
            // Searches contractors by the typed text. After trimming it must hold at least two
            // characters, so " a " trims to "a" and is ignored, leaving the dialog open.
            case 17:
                ActivityWyborKontrahenta activityWyborKontrahenta = (ActivityWyborKontrahenta) this.target;
                EditText editText2 = (EditText) this.firstArg;
                AppAlertDialog alertDialog212 = (AppAlertDialog) this.secondArg;
                String trim = editText2.getText().toString().trim();
                if (trim.length() > 1) {
                    alertDialog212.dismiss();
                    // The base address gets a trailing slash if it lacks one, so "base" and
                    // "base/" both give "base/getdata". The URL and the query then go to a
                    // DataLoadTask in mode 9.
                    String defaultSetting = AplikacjaIMag.instance.getDefaultSetting();
                    if (!defaultSetting.endsWith("/")) {
                        defaultSetting = defaultSetting.concat("/");
                    }
                    String[] params = {defaultSetting.concat("getdata"), trim};
                    try {
                        DataLoadTask dataLoadTask = new DataLoadTask(activityWyborKontrahenta, "Wyszukiwanie kontrahenta", (byte) 9);
                        // The screen is held through a weak reference, so the search task alone
                        // does not keep it from being collected.
                        dataLoadTask.listenerRef = new WeakReference<>(activityWyborKontrahenta);
                        dataLoadTask.execute(params);
                        return;
                    } catch (Exception e5) {
                        DataUtils.showMessage(activityWyborKontrahenta, e5.getMessage());
                        return;
                    }
                }
                return;
            // Sends the enabled options to the server. Each enabled adapter item is appended to
            // the list in secondArg, which is not cleared first, and nothing is sent if the list
            // ends up empty.
            case 18:
                ActivityZleceniaProdDokumenty activityZleceniaProdDokumenty = (ActivityZleceniaProdDokumenty) this.target;
                AlertDialog alertDialog6 = (AlertDialog) this.firstArg;
                ArrayList arrayList3 = (ArrayList) this.secondArg;
                alertDialog6.dismiss();
                ArrayList arrayList4 = activityZleceniaProdDokumenty.adapter.items;
                int size = arrayList4.size();
                for (int i21 = 0; i21 < size; i21++) {
                    OptionItem optionItem = (OptionItem) arrayList4.get(i21);
                    if (optionItem.enabled) {
                        arrayList3.add(optionItem);
                    }
                }
                if (arrayList3.isEmpty()) {
                    return;
                }
                try {
                    // An ApiTask in mode 11 receives one ControlOrdersRequest that carries the
                    // whole list. Errors while setting it up go to handleError.
                    ApiTask apiTask = new ApiTask(activityZleceniaProdDokumenty, "Pobieranie zleceń do kontroli", (byte) 11);
                    apiTask.error = null;
                    apiTask.listenerRef = new WeakReference<>(activityZleceniaProdDokumenty);
                    ControlOrdersRequest[] apiRequests = new ControlOrdersRequest[1];
                    ControlOrdersRequest apiRequest = new ControlOrdersRequest();
                    apiRequest.items = arrayList3;
                    apiRequests[0] = apiRequest;
                    apiTask.execute(apiRequests);
                    return;
                } catch (Exception e6) {
                    DataUtils.handleError(activityZleceniaProdDokumenty, e6);
                    return;
                }
            case 19:
                ActivityZleceniaProdDokumenty activityZleceniaProdDokumenty2 = (ActivityZleceniaProdDokumenty) this.target;
                EditText editText3 = (EditText) this.firstArg;
                AlertDialog alertDialog7 = (AlertDialog) this.secondArg;
                alertDialog7.dismiss();
                activityZleceniaProdDokumenty2.searchLists(editText3.getText().toString());
                // The typed text is searched at once and the keyboard is hidden after 300 ms.
                activityZleceniaProdDokumenty2.postReset(300);
                return;
            // Searches with a fixed string supplied in secondArg rather than typed text.
            case 20:
                ActivityZleceniaProdDokumenty activityZleceniaProdDokumenty3 = (ActivityZleceniaProdDokumenty) this.target;
                AlertDialog alertDialog8 = (AlertDialog) this.firstArg;
                String str3 = (String) this.secondArg;
                alertDialog8.dismiss();
                activityZleceniaProdDokumenty3.searchLists(str3);
                return;
            // Confirms replacing the scanned product: onProductReplaced gets null as its first
            // argument and the chosen record as its second.
            case 21:
                BaseScannerActivity baseScannerActivity = (BaseScannerActivity) this.target;
                ProductRecord productRecord = (ProductRecord) this.firstArg;
                AppAlertDialog alertDialog213 = (AppAlertDialog) this.secondArg;
                alertDialog213.dismiss();
                baseScannerActivity.onProductReplaced(null, productRecord);
                return;
            default:
                // Every kind without a case lands here, so target must then be a
                // DateFieldClickListener and firstArg a DatePicker, or the casts throw.
                DateFieldClickListener batchTextBinder = (DateFieldClickListener) this.target;
                DatePicker datePicker = (DatePicker) this.firstArg;
                AppAlertDialog alertDialog214 = (AppAlertDialog) this.secondArg;
                alertDialog214.dismiss();
                Calendar calendar = batchTextBinder.calendar;
                // DatePicker months are 0-based like Calendar's, so no offset is needed.
                calendar.set(Calendar.YEAR, datePicker.getYear());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                // The chosen day is formatted with the binder's dateFormat and written to its
                // dateView. The calendar's time fields keep their earlier values.
                batchTextBinder.dateView.setText(batchTextBinder.dateFormat.format(calendar.getTime()));
                return;
        }
    }

    /** The sheet line editor: 0/1 quantity +/-, 2/3 damaged quantity +/-, 4 replace the line's quantities, 5 add, 6 add and close. */
    public ActionClickListener(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit activity, byte b) {
        // Delegates with both payload slots null. With a plain Object second argument this
        // resolves to the BaseScannerActivity constructor, which stores the activity as target.
        this(activity, (Object) null, null, b);
    }

    private void onLineEditorClick(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit activity) {
        if (kind < 2) {
            activity.stepQuantity(kind == 0 ? "+" : "-");
        } else if (kind < 4) {
            activity.stepDamagedQuantity(kind == 2 ? "+" : "-");
        } else if (kind == 4) {
            try {
                // The replace runs only when a current item with a count is loaded; otherwise the
                // click does nothing. Both quantities are parsed with
                // SheetLineEditHelper.readDecimal, and the serial text is passed as typed.
                if (activity.currentItem != null && activity.currentItem.count != null) {
                    activity.repository.updateSheetItem(activity.currentItem.count, SheetLineEditHelper.readDecimal(activity.quantityInput),
                            SheetLineEditHelper.readDecimal(activity.damagedInput), activity.serialInput.getText().toString());
                    // The current item is cleared only after the update succeeds. On an exception,
                    // showError reports it and the item stays loaded.
                    activity.setCurrentItem(null);
                }
            } catch (Exception e) {
                DataUtils.showError(activity, e);
            }
        } else {
            // Every kind from 5 upward saves. Only kind 6 then closes the screen with RESULT_OK,
            // and only if saveItem left no current item.
            activity.saveItem();
            if (kind == 6 && activity.currentItem == null) {
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    /**
     * Stores the arguments in parameter order: obj in firstArg, obj2 in secondArg.
     */
    public ActionClickListener(BaseScannerActivity baseScannerActivity, Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = baseScannerActivity;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * The Dialog argument goes to secondArg and the third argument to firstArg. This matches the
     * branches that read the payload from firstArg and an AppAlertDialog from secondArg.
     */
    public ActionClickListener(Object obj, Dialog dialog, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.secondArg = dialog;
        this.firstArg = obj2;
    }
}
