/*
 * Handles the confirm button of many input dialogs with one click listener class: the action byte
 * chosen at construction picks which branch of onClick runs. Each constructor stores a screen or
 * fragment, the dialog, an input view or value, and a data object. onClick casts these fields back
 * to the types its branch expects, so a listener built with mismatched arguments fails with
 * ClassCastException only when clicked. Most branches dismiss the dialog first and then read the
 * typed text. They then save it through the screen's repository or database, start a print or API
 * task, or open another screen, and show the failures they catch through DateFormatter.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;
import pl.quarotra.imm.ui.ActivityKonfiguracja;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;
import pl.quarotra.imm.ui.FragmentTowarInfo;

public final class DialogActionClickListener
        implements View.OnClickListener {
    /**
     * Selects the branch of onClick: values 0 to 15 each have their own case, and any other value
     * falls through to the label-print branch for FragmentTowarInfo.
     */
    public final byte action;
    /**
     * The screen or fragment the branch casts to and acts on; its runtime type must match the one
     * the chosen action expects.
     */
    public final Object target;
    /**
     * Usually the dialog to dismiss, but action 15 reads a ProductionOrderOperation from this slot
     * and finds its dialog in payload.
     */
    public final Object dialog;
    /**
     * Usually the EditText holding the typed value; action 1 reads a BigDecimal here, action 5 a
     * DocumentItem and action 14 a ListView.
     */
    public final Object extra;
    /**
     * The object the typed value applies to, or the label bitmap for the print actions; its type
     * depends on action.
     */
    public final Object payload;

    /**
     * Takes extra before payload, and both are untyped, so values that are not views can be passed
     * for either.
     */
    public DialogActionClickListener(BaseScannerActivity target,
                                     Dialog dialog,
                                     Object extra,
                                     Object payload,
                                     byte action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Same fields as the first constructor, but extra must be an EditText and dialog is untyped,
     * which lets a non-dialog object sit in that slot.
     */
    public DialogActionClickListener(BaseScannerActivity target,
                                     Object dialog,
                                     Object payload,
                                     EditText extra,
                                     byte action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
        this.payload = payload;
        this.extra = extra;}

    /**
     * Fits the print actions: target is untyped, so it may be a fragment rather than an activity,
     * and payload is the label bitmap.
     */
    public DialogActionClickListener(Object target,
                                     EditText extra,
                                     AlertDialog dialog,
                                     Bitmap payload,
                                     byte action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty activity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                EditText inputView = (EditText) extra;
                InventorySheet sheet = (InventorySheet) payload;

                // Dismissed before the empty check, so blank input closes the dialog without
                // saving anything.
                confirmDialog.dismiss();

                if (TextUtils.isEmpty(inputView.getText()))
                    return;

                try {
                    // The typed text becomes the sheet's document number. The list is reloaded
                    // only if the update succeeds, because refreshList sits inside the try.
                    String documentNumber = inputView.getText().toString();
                    activity.repository.updateSheetDocNumber(sheet.id, documentNumber);
                    activity.refreshList();
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }
                return;
            }
            case 1: {
                ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit activity = (ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) target;
                AlertDialog dialogView = (AlertDialog) dialog;
                BigDecimal price = (BigDecimal) extra;
                BigDecimal quantity = (BigDecimal) payload;

                dialogView.dismiss();

                try {
                    // Values above NumericLimits.maxValue are refused. The quantity field is set
                    // to a fixed formatted value, and the thrown message quoting the limit is
                    // shown by the catch below, so nothing is saved.
                    if (price.compareTo(NumericLimits.maxValue) > 0) {
                        activity.quantityInput.setText(AplikacjaIMag.instance.numberFormat.format(9.9999999999999E09));
                        throw new Exception(String.format("Za duża ilość (maksimum: %s).", NumericLimits.maxValue));
                    }

                    // extra is saved as the quantity and payload as the damaged quantity, both
                    // keyed by the current item's count. The current item is cleared only when
                    // both updates succeed.
                    activity.repository.updateQuantity(price, activity.currentItem.count);
                    activity.repository.updateDamagedQuantity(quantity, activity.currentItem.count);
                    activity.setCurrentItem(null);
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }
                return;
            }
            case 2: {
                ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                ControlDocumentRow document = (ControlDocumentRow) payload;
                EditText commentInput = (EditText) extra;

                confirmDialog.dismiss();

                // The comment text goes in as a bind argument, while the integer id is
                // concatenated into the SQL string.
                int docId = document.id;
                String comment = commentInput.getText().toString();

                try {
                    DatabaseHelper db = activity.database;
                    db.database.execSQL(
                            "UPDATE DOK_KONTROL SET KOMENTARZ = ? WHERE DK_ID = " + docId,
                            new String[]{comment}
                    );
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }

                // Placed after the try, so the list is refreshed and the keyboard hidden even when
                // the update failed.
                activity.refreshList();
                activity.hideKeyboard(300);
                return;
            }
            case 3: {
                ActivityDokKontrolPrzyjeciePozycjaEdit activity = (ActivityDokKontrolPrzyjeciePozycjaEdit) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                MwsEntry mwsEntry = (MwsEntry) payload;
                EditText commentInput = (EditText) extra;

                confirmDialog.dismiss();
                // The keyboard is hidden with no delay here, unlike the 300 used in the comment
                // branches.
                activity.hideKeyboard(0);

                // The typed text is parsed as a date and stored on the entry before the activity
                // merges it.
                mwsEntry.date = DateFormatter.parseDate(commentInput.getText().toString());
                activity.mergeStockEntry(mwsEntry);
                return;
            }
            case 4: {
                ActivityDokKontrolWydanieDokumenty activity = (ActivityDokKontrolWydanieDokumenty) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                DocumentItem document = (DocumentItem) payload;
                EditText commentInput = (EditText) extra;

                confirmDialog.dismiss();

                // The document's code, not its numeric id, keys the comment update in this branch.
                String docId = document.code;
                String comment = commentInput.getText().toString();

                try {
                    activity.dataManager.updateDocumentComment(docId, comment);
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }

                // Refresh and keyboard hiding run whether or not the update threw.
                activity.refreshList();
                activity.hideKeyboard(300);
                return;
            }

            case 5: {
                ActivityDokKontrolWydanieDokumenty activity = (ActivityDokKontrolWydanieDokumenty) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                DocumentItem document = (DocumentItem) extra;
                Integer docId = document.id;
                RadioGroup radioGroup = (RadioGroup) payload;

                confirmDialog.dismiss();

                // Radio id 101 records ZDW and 102 records ZPN; each is saved and then passed to
                // processResult with false. Any other id, including -1 when nothing is checked,
                // only closes the dialog.
                int checkedId = radioGroup.getCheckedRadioButtonId();

                if (checkedId == 101) {
                    activity.dataManager.setControlResult(docId, "ZDW");
                    activity.processResult(document, "ZDW", false);
                }

                if (checkedId == 102) {
                    activity.dataManager.setControlResult(docId, "ZPN");
                    activity.processResult(document, "ZPN", false);
                }
                return;
            }

            case 6: {
                ActivityDokKontrolWydaniePozycje activity = (ActivityDokKontrolWydaniePozycje) target;
                EditText countInput = (EditText) extra;
                AlertDialog dialogRef = (AlertDialog) dialog;
                Bitmap labelImage = (Bitmap) payload;
                // count stays 0 when the text is not a whole number, because the parse error is
                // swallowed. The print request is then built with count 0.
                int count = 0;

                String inputCount = countInput.getText().toString();
                try {
                    count = Integer.parseInt(inputCount);
                } catch (Exception ignored) {
                }

                dialogRef.dismiss();

                try {
                    // A missing printer driver is turned into an ApiException, so the same catch
                    // shows its message instead of starting the print task.
                    IPrinterDriver driver = PrinterHelper.getPrinterDriver(activity);
                    if (driver == null)
                        throw ApiException.create(100158, "Sterownik drukarki = null");

                    new PrintTask(activity).execute(new PrintRequest[]{
                            new PrintRequest(driver, labelImage, count)
                    });
                } catch (Exception error) {
                    DateFormatter.showMessage(activity, error.getMessage());
                }
                return;
            }
            case 7: {
                // Same flow as action 6, for ActivityDokKontrolWydaniePozycjeMws.
                ActivityDokKontrolWydaniePozycjeMws activity = (ActivityDokKontrolWydaniePozycjeMws) target;
                EditText countInput = (EditText) extra;
                AlertDialog dialogRef = (AlertDialog) dialog;
                Bitmap labelImage = (Bitmap) payload;
                int count = 0;

                String inputCount = countInput.getText().toString();
                try {
                    count = Integer.parseInt(inputCount);
                } catch (Exception ignored) {
                }

                dialogRef.dismiss();

                try {
                    IPrinterDriver driver = PrinterHelper.getPrinterDriver(activity);
                    if (driver == null)
                        throw ApiException.create(100158, "Sterownik drukarki = null");

                    new PrintTask(activity).execute(new PrintRequest[]{
                            new PrintRequest(driver, labelImage, count)
                    });
                } catch (Exception error) {
                    DateFormatter.showMessage(activity, error.getMessage());
                }
                return;
            }
            case 8: {
                ActivityDokMagPozycjaEdit activity = (ActivityDokMagPozycjaEdit) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                BatchStock batch = (BatchStock) payload;
                EditText expiryDateInput = (EditText) extra;

                confirmDialog.dismiss();
                // postReset is called before the batch changes. The typed text is converted to a
                // decimal by Strings.toDecimal from the view itself.
                activity.postReset(300);

                // The quantity typed in the dialog is set on the batch before it is added or updated.
                batch.quantity = Strings.toDecimal(expiryDateInput);

                activity.addOrUpdateBatch(batch);
                return;
            }
            case 9: {
                ActivityDokMagPozycjaEdit activity = (ActivityDokMagPozycjaEdit) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                OrderLine orderLine = (OrderLine) payload;
                EditText expiryDateInput = (EditText) extra;

                confirmDialog.dismiss();
                activity.postReset(300);

                // The same flow as the batch branch, for a location line.
                orderLine.quantity = Strings.toDecimal(expiryDateInput);

                activity.addOrUpdateLocation(orderLine);
                return;
            }

            // Stores the typed text as the transfer document's number, showing any update error.
            case 10: {
                ActivityKoszykiTowaroweDokumenty activity = (ActivityKoszykiTowaroweDokumenty) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                TransferDocument transferDocument = (TransferDocument) payload;
                EditText documentNumberInput = (EditText) extra;

                confirmDialog.dismiss();
                try {
                    activity.database.updateBasketDocumentNumber(transferDocument.id, documentNumberInput.getText().toString());
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }
                // Runs after the try, so the list is refreshed even if the update failed.
                activity.refreshList();
                return;
            }
            case 11: {
                ActivityKoszykiTowarowePozycje activity = (ActivityKoszykiTowarowePozycje) target;
                AlertDialog dialogView = (AlertDialog) dialog;
                DocumentPosition position = (DocumentPosition) payload;
                EditText quantityInput = (EditText) extra;

                dialogView.dismiss();

                // The position's warehouseId keys the basket item update. Parsing happens outside
                // the try, so only exceptions from the update reach the error dialog.
                int itemId = position.warehouseId;
                BigDecimal quantity = DecimalUtils.parseQuantity(quantityInput.getText().toString());

                try {
                    activity.db.updateBasketItemQuantity(quantity, itemId);
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }

                activity.refreshList();
                activity.hideKeyboard(300);
                return;
            }

            case 12: {
                ActivityKoszykiTowaroweWeryfikacjaPozycje activity = (ActivityKoszykiTowaroweWeryfikacjaPozycje) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                BasketLine basketLine = (BasketLine) payload;
                EditText quantityInput = (EditText) extra;

                confirmDialog.dismiss();
                activity.hideKeyboard(300);

                // The keyboard was already hidden above; the typed text is parsed before the API
                // request is built.
                BigDecimal adjustedQuantity = DecimalUtils.parseQuantity(quantityInput.getText().toString());

                String actionTitle = "Zmiana ilości w pozycji koszyka";

                try {
                    String tag = actionTitle;
                    String errorMessage = null;
                    // The ApiTask is built with the action title as its tag and byte 5. It starts
                    // with a null error and keeps only a weak reference to the activity.
                    ApiTask task = new ApiTask(activity, tag, (byte) 5);
                    task.error = errorMessage;
                    task.activityRef = new WeakReference<>(activity);

                    // Field mapping: cartId gets the line's rowNumber, positionId and lineId both
                    // get its count, quantity gets the typed value, and oldQuantity gets the
                    // line's current quantity.
                    int rowNumber = basketLine.rowNumber;
                    int oldQuantity = basketLine.count;
                    BigDecimal newQuantity = basketLine.quantity;

                    CartItemUpdate request = new CartItemUpdate();
                    request.cartId = rowNumber;
                    // The request carries the basket, its line, the typed quantity and the
                    // line's current quantity, so both the old and new values are sent.
                    request.positionId = request.lineId = oldQuantity;
                    request.quantity = adjustedQuantity;
                    request.oldQuantity = newQuantity;

                    task.request = request;
                    task.execute(new Void[0]);
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }

                // The adapter is notified and the keyboard hidden again whether or not creating or
                // starting the task threw.
                activity.basketAdapter.notifyDataSetChanged();
                activity.hideKeyboard(300);
                return;
            }
            case 13: {
                ActivityMain activity = (ActivityMain) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                String expectedPin = (String) payload;
                EditText pinInput = (EditText) extra;

                confirmDialog.dismiss();

                // Settings open only when the typed text equals the expected PIN exactly; a wrong
                // PIN just closes the dialog.
                if (expectedPin.equals(pinInput.getText().toString())) {
                    Intent settingsIntent = new Intent(activity, ActivityKonfiguracja.class);
                    activity.startActivity(settingsIntent);
                }
                return;
            }

            case 14: {
                ActivityWyborKontrahenta activity = (ActivityWyborKontrahenta) target;
                AppAlertDialog confirmDialog = (AppAlertDialog) dialog;
                ListView vendorList = (ListView) extra;
                ArrayList vendors = (ArrayList) payload;

                confirmDialog.dismiss();

                // Two passes: first collect DateFormatter.toIdString of every list entry marked
                // selected, then keep the vendor maps whose IDK value equals one of those strings.
                ArrayList selectedIds = new ArrayList();
                ListEntryAdapter adapterRef = (ListEntryAdapter) vendorList.getAdapter();
                ArrayList entries = adapterRef.entries;
                Iterator<ListEntry> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    ListEntry entry = iterator.next();
                    if (entry.selected) {
                        selectedIds.add(DateFormatter.toIdString(entry.id));
                    }
                }

                ArrayList selectedVendors = new ArrayList();
                Iterator vendorIterator = vendors.iterator();
                while (vendorIterator.hasNext()) {
                    Map vendor = (Map) vendorIterator.next();
                    Object vendorId = vendor.get("IDK");

                    if (selectedIds.contains(vendorId)) {
                        selectedVendors.add(vendor);
                    }
                }

                WarehouseRepository repository = AplikacjaIMag.instance.database;
                if (repository == null) {
                    repository = null;
                }

                // Each kept vendor is inserted from its IDK, SYM, NAZ, SKR, NIP and CSK values,
                // skipping any for which getRecordByName(idk) already returns a record. DST and
                // ODB are true only when the stored value is exactly the string 1.
                Iterator recordIterator = selectedVendors.iterator();
                while (recordIterator.hasNext()) {
                    Map record = (Map) recordIterator.next();
                    String idk = (String) record.get("IDK");
                    String sym = (String) record.get("SYM");
                    String naz = (String) record.get("NAZ");
                    String skr = (String) record.get("SKR");
                    String nip = (String) record.get("NIP");
                    String csk = (String) record.get("CSK");
                    boolean dst = Objects.equals(record.get("DST"), "1");
                    boolean odb = Objects.equals(record.get("ODB"), "1");

                    if (repository.getRecordByName(idk) == null) {
                        repository.insertKontrahent(idk, sym, naz, skr, nip, csk, dst, odb);
                    }
                }

                // The follow-up screen work is posted to the UI thread as a TaggedRunnable with
                // byte 11.
                activity.runOnUiThread(new TaggedRunnable(activity, (byte) 11));
                return;
            }
            case 15: {
                ActivityZlecenieProdPozycje activity = (ActivityZlecenieProdPozycje) target;
                ProductionOrderOperation operation = (ProductionOrderOperation) dialog;
                AlertDialog dialogView = (AlertDialog) payload;
                EditText quantityInput = (EditText) extra;

                try {
                    // An operation that already has a date is rejected before the dialog is
                    // dismissed. The dialog stays open, the message is shown, and no count is
                    // recorded.
                    if (operation.date != null) {
                        DateFormatter.showMessage(
                                activity,
                                "Spis został już wysłany wcześniej. Aby ponownie edytować wpisy należy ponownie rozpocząć kontrolę całego zlecenia na liście zleceń."
                        );
                        return;
                    }

                    dialogView.dismiss();

                    String quantityText = quantityInput.getText().toString();
                    // The quantity is parsed with parseMoney, not parseQuantity as in the basket
                    // actions. It is then recorded against the operation id before a
                    // TaggedRunnable with byte 14 runs on the UI thread.
                    BigDecimal quantity = DecimalUtils.parseMoney(quantityText);

                    activity.repository.recordStockCount(operation.operationId, quantity);
                    activity.runOnUiThread(new TaggedRunnable(activity, (byte) 14));
                    activity.hideKeyboard(300);
                } catch (Exception error) {
                    DateFormatter.showError(activity, error);
                }
                return;
            }
            default: {
                // Any action outside 0 to 15 lands here. The count is parsed as in the print
                // actions, defaulting to 0, and the fragment prints the label itself with false as
                // the second argument.
                FragmentTowarInfo fragment = (FragmentTowarInfo) target;
                EditText countInput = (EditText) extra;
                AlertDialog dialogRef = (AlertDialog) dialog;
                Bitmap labelImage = (Bitmap) payload;

                String inputCount = countInput.getText().toString();
                int count = 0;
                try {
                    count = Integer.parseInt(inputCount);
                } catch (Exception ignored) {
                }

                dialogRef.dismiss();

                fragment.printLabel(labelImage, false, count);
            }
        }
    }
}
