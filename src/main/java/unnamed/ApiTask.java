/*
 * Runs one web-service call per task on a background thread and hands the outcome back to the
 * screen that started it. The byte taskType is fixed at construction and selects three things: the
 * doInBackground branch that builds and posts the request, the onPostExecute branch that reads the
 * result, and the progress handling, so these switches must stay in step. During doInBackground
 * the request sits in the request field; tasks 5 and 6 expect the caller to have set it
 * beforehand. Most branches store a caught exception in error and return the result object or
 * null. onPostExecute casts the weakly held listener to the screen type its task expects, updates
 * the local database or UI, and ends by calling the superclass handler.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;
import pl.quarotra.imm.ui.ActivityStart;
import pl.quarotra.imm.ui.ActivityTowaryNaWymiarSprzedaz;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;

/** Background task for the web service calls; the task type selects the request and its result handling. */
public final class ApiTask extends NetworkAsyncTask {

    /** Request object of the current call. */
    public Object request;
    /**
     * Picks the branch in every dispatch: 0 label image, 1 warehouse document, 2 decomposition, 3
     * kompletacja, 4 basket send, 5 cart line quantity, 6 basket by barcode, 7 login, 8 to 10 ZOO
     * cancel, download and confirm, 11 production orders, 12 production sheet. Any other value,
     * such as 13, falls through to the inventory basket save in both switches.
     */
    public final byte taskType;
    /** Exception from doInBackground; the ZOO tasks (8, 9, 10) get their repository here from the caller. */
    public Object error;

    /**
     * Builds a basket task whose loading text depends on the type: 13 gets the basket-sending
     * text, and every other type gets the text for searching a basket to verify. The listener can
     * be a different screen from the one hosting the progress dialog. It is held only through a
     * WeakReference, so get() returns null once that screen has been collected.
     */
    public ApiTask(BaseScannerActivity activity, BaseScannerActivity listener, byte type) {
        super(activity, type == 13
                ? "Wysyłanie koszyka"
                : "Wyszukiwanie koszyka do weryfikacji");
        this.taskType = type;
        // Starts with no stored exception, so onPostExecute takes its normal path unless
        // doInBackground records one.
        this.error = null;
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Generic constructor taking the type and loading text from the caller. It assigns neither
     * error nor listenerRef itself, so error keeps its default null unless a ZOO caller puts the
     * repository there before execute.
     */
    public ApiTask(Context context, String loadingMessage, byte type) {
        super(context, loadingMessage);
        this.taskType = type;
    }

    /**
     * Fixes the type to 12, the production sheet send. Its result handler builds a dialog on the
     * context and reports through the activity that is weakly held here.
     */
    public ApiTask(Context context, Activity activity, String loadingMessage) {
        super(context, loadingMessage);
        this.taskType = 12;
        this.error = null;
        listenerRef = new WeakReference<>(activity);
    }

    // ── onPostExecute helpers ────────────────────────────────────────────

    private final void onCartItemUpdated(Object result) {
        // Task 5 handler. Validation throws on the first problem in a fixed order: stored
        // exception, null result, failed server call, parse error. One catch then reports
        // whichever occurred. On success, the quantity sent in the request is copied into the
        // matching in-memory line and the adapter is redrawn, without reloading the basket from
        // the server.
        ResultBase updateResult = (ResultBase) result;
        ActivityKoszykiTowaroweWeryfikacjaPozycje activity = (ActivityKoszykiTowaroweWeryfikacjaPozycje) listenerRef.get();
        try {
            Exception failure = (Exception) this.error;
            if (failure != null) {
                throw failure;
            }
            if (updateResult == null) {
                throw ApiException.create(100045, "Wynik (info o towarze) zwrócony z webserwisu=null");
            }
            if (!updateResult.success) {
                throw ApiException.create(100046, "(" + updateResult.code + ") " + updateResult.message);
            }
            if (!TextUtils.isEmpty(updateResult.parseError)) {
                throw ApiException.create(100160, "Błąd parsowania wyniku: " + updateResult.parseError);
            }
            // The request identifies the line only by lineId, so the in-memory lines are searched
            // for it and the first match wins.
            BasketLine[] lines = activity.basket.lines;
            int lineId = ((CartItemUpdate) this.request).lineId;
            int foundIndex = -1;
            if (lines != null) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].lineId == lineId) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            // The request's quantity is the value the server has just accepted, so it is written
            // straight into the local copy.
            activity.basket.lines[foundIndex].quantity = ((CartItemUpdate) this.request).quantity;
            activity.basketAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ApiTaskHelper.showError(activity, e);
        } finally {
            // Placed in finally so the superclass handler still runs after an error has been
            // reported.
            super.onPostExecute(updateResult);
        }
    }

    private final void onZooConfirmed(Object result) {
        // Task 10 handler. doInBackground has already deleted the local ZOO row on success, so
        // success only refreshes the list. A null or failed result is turned into text by
        // ResultBase.describe and shown.
        ZooConfirmResult confirmResult = (ZooConfirmResult) result;
        ActivityZamowienieOdOdbiorcyDokumenty confirmFragment = (ActivityZamowienieOdOdbiorcyDokumenty) listenerRef.get();
        try {
            if (confirmResult != null && confirmResult.success) {
                confirmFragment.refreshList();
            } else {
                ApiTaskHelper.showMessage(confirmFragment, ResultBase.describe(confirmResult));
            }
        } catch (Exception e) {
            ApiTaskHelper.showError(confirmFragment, e);
        } finally {
            super.onPostExecute(confirmResult);
        }
    }

    private final void onProductionOrdersFetched(Object result) {
        // Task 11 handler. The orders were saved one by one in the background, so the list is
        // refreshed whether or not an error is stored. The message of a stored exception is shown
        // before the refresh.
        ProductionOperationsResult fetchResult = (ProductionOperationsResult) result;
        ActivityZleceniaProdDokumenty activity = (ActivityZleceniaProdDokumenty) listenerRef.get();
        try {
            if (fetchResult != null && fetchResult.success && !TextUtils.isEmpty(fetchResult.parseError)) {
                ApiTaskHelper.showMessage(activity, "Kod:" + fetchResult.code + ". Komunikat:" + fetchResult.message
                        + "\nBłąd parsowania:" + fetchResult.parseError);
            }
            Throwable failure = (DataException) this.error;
            if (failure != null) {
                ApiTaskHelper.showMessage(activity, failure.getMessage());
            }
            // Refreshing even after a failure makes visible every order that was saved before the
            // one that failed.
            activity.refreshList();
        } catch (Exception e) {
            ApiTaskHelper.showError(activity, e);
        } finally {
            super.onPostExecute(fetchResult);
        }
    }

    private final void onProductionSheetSent(Object result) {
        // Task 12 handler. A successful save marks the order's sheet as sent locally. A custom
        // dialog then shows either the stored exception's message or the described result, and a
        // DialogCloseListener holding the dialog and activity is attached to one of its views.
        ProductionSaveResult saveResult = (ProductionSaveResult) result;
        Context dialogContext = this.context;
        BaseScannerActivity activity = (BaseScannerActivity) listenerRef.get();
        try {
            boolean success = saveResult != null && saveResult.success;
            if (success) {
                // The flag passed here is always true, because the call sits inside the success
                // branch; a failed save leaves the local record as it was.
                AplikacjaIMag.instance.database.markProductionSheetSent(((ProductionSheetRequest) this.request).orderId, success);
            }
            Throwable failure = (DataException) this.error;
            // A stored exception takes precedence over the result text, because with an error
            // present the result may be null or incomplete.
            String message = failure != null ? failure.getMessage() : ResultBase.describe(saveResult);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            // The layout and both view ids are raw resource numbers. The first view found receives
            // the message text, and the second receives the click listener.
            View view = ((LayoutInflater) dialogContext.getSystemService("layout_inflater")).inflate(2131558536, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            ((TextView) view.findViewById(2131362959)).setText(message);
            ((TextView) view.findViewById(2131362001)).setOnClickListener(new DialogCloseListener(dialog, activity));
            ApiTaskHelper.showDialog(activity, dialog);
        } catch (Exception e) {
            ApiTaskHelper.showError(activity, e);
        } finally {
            super.onPostExecute(saveResult);
        }
    }

    // ── doInBackground dispatch ──────────────────────────────────────────

    @Override
    public final Object doInBackground(Object[] params) {
        // Runs on the worker thread, so most branches only post, parse and store state, leaving UI
        // work to onPostExecute. Task 11 is the exception: it publishes progress and can start an
        // activity from here.
        switch (taskType) {
            case 0: {
                // Label fetch. The connectivity check comes first, so an offline device stops with
                // a DataException carrying a localized message before any post is tried. The
                // result object is returned even on failure, so the handler checks error before
                // reading it.
                this.request = (PairList) params[0];
                ResultBase remotePrintLabelResult = new LabelResult();
                try {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        throw new DataException(AplikacjaIMag.instance.getString(R.string.current_communication_type_incompatible), null);
                    }
                    new RestApiClient(context);
                    RestApiClient.post("towary/zwrocetykiete", (PairList) this.request, false, remotePrintLabelResult);
                    // parse() is called whatever the outcome of the post, whereas the other
                    // branches parse only when success is set.
                    remotePrintLabelResult.parse();
                } catch (Exception e) {
                    Strings.logError(e, new StringBuilder("TowarEtykietaBMPZwroc błąd:"),
                            "ActivityTowaryNaWymiarSprzedaz");
                    // The exception is logged under the sale screen's tag and kept for the
                    // handler, which shows it instead of the label.
                    this.error = e;
                }
                return remotePrintLabelResult;
            }

            case 1: {
                this.request = (DocumentXmlExporter) params[0];
                try {
                    new RestApiClient(context);
                    // The document type chooses the endpoint: "P" posts to the receipt endpoint
                    // and "W" to the issue endpoint. Any other type posts nothing and returns null
                    // with error still null, and the handler then records the document as not sent
                    // with a null message.
                    boolean isReceipt = ((DocumentXmlExporter) this.request).document.docType.equals("P");
                    DocumentXmlExporter exporter = (DocumentXmlExporter) this.request;
                    DocumentSendResult gsonParser;
                    if (isReceipt) {
                        gsonParser = new DocumentSendResult();
                        try {
                            RestApiClient.post("dokmag/przyjeciedodaj", exporter.toParams(), false, gsonParser);
                            // Parsing runs only when the server reports success; a failed result
                            // keeps just its code and message, which the handler stores with the
                            // document.
                            if (gsonParser.success) {
                                gsonParser.parse();
                            }
                            return gsonParser;
                        } catch (Exception e) {
                            Strings.logError(e, new StringBuilder("DokPrzDodaj błąd: "), "xd0");
                            // Rethrown after logging so the outer catch wraps it with code 100033
                            // into error and the branch returns null.
                            throw e;
                        }
                    }
                    if (exporter.document.docType.equals("W")) {
                        DocumentXmlExporter issueExporter = (DocumentXmlExporter) this.request;
                        gsonParser = new DocumentSendResult();
                        try {
                            RestApiClient.post("dokmag/wydaniedodaj", issueExporter.toParams(), false, gsonParser);
                            if (gsonParser.success) {
                                gsonParser.parse();
                            }
                            return gsonParser;
                        } catch (Exception e) {
                            Strings.logError(e, new StringBuilder("DokWydDodaj błąd:"), "xd0");
                            throw e;
                        }
                    }
                } catch (Exception e) {
                    this.error = ApiException.wrap("Błąd w trakcie wysyłania dokumentu", 100033, e);
                }
                return null;
            }

            case 2: {
                // Decomposition send. Any exception nulls the result and stores the exception, so
                // the handler never gets a half-filled result together with an error.
                this.request = (DecompositionSender) params[0];
                AssemblySendResult decompositionSendResult;
                try {
                    new RestApiClient(context);
                    DecompositionSender decompositionSendRequest = (DecompositionSender) this.request;
                    decompositionSendResult = new AssemblySendResult();
                    try {
                        RestApiClient.post("dokmag/dekompletacjadodaj", decompositionSendRequest.toParams(), false,
                                decompositionSendResult);
                        if (decompositionSendResult.success) {
                            decompositionSendResult.parse();
                        }
                    } catch (Exception e) {
                        Strings.logError(e, new StringBuilder("DekompletacjaDodaj błąd:"), "xd0");
                        throw e;
                    }
                } catch (Exception e) {
                    this.error = e;
                    decompositionSendResult = null;
                }
                return decompositionSendResult;
            }

            case 3: {
                // Kompletacja send, following the same pattern as task 2 with its own endpoint and
                // log tag. The handler reads the result only when error is null.
                this.request = (KompletacjaSender) params[0];
                AssemblySendResult kompletacjaSendResult;
                try {
                    new RestApiClient(context);
                    KompletacjaSender kompletacjaSendRequest = (KompletacjaSender) this.request;
                    kompletacjaSendResult = new AssemblySendResult();
                    try {
                        RestApiClient.post("dokmag/kompletacjadodaj", kompletacjaSendRequest.toParams(), false,
                                kompletacjaSendResult);
                        if (kompletacjaSendResult.success) {
                            kompletacjaSendResult.parse();
                        }
                    } catch (Exception e) {
                        Strings.logError(e, new StringBuilder("KompletacjaDodaj błąd:"), "xd0");
                        throw e;
                    }
                } catch (Exception e) {
                    this.error = e;
                    kompletacjaSendResult = null;
                }
                return kompletacjaSendResult;
            }

            case 4: {
                // The varargs are copied into a typed array so their count can be checked. Only a
                // single request is sent; with more than one, the branch returns null with no
                // error, and the handler then shows its default unknown-error text.
                BasketXmlRequest[] basketRequests = Arrays.copyOf(params, params.length, BasketXmlRequest[].class);
                this.request = basketRequests[0];
                try {
                    new RestApiClient(context);
                    if (basketRequests.length == 1) {
                        return RestApiClient.addToCart((BasketXmlRequest) this.request);
                    }
                } catch (Exception e) {
                    this.error = ApiException.wrap("Błąd w procedurze wątku", 100098, e);
                }
                return null;
            }

            case 5: {
                // Reads request without assigning it from params, so the caller must set request
                // to a CartItemUpdate before execute. The handler later takes its lineId and
                // quantity from there.
                ResultBase cartRequest;
                try {
                    new RestApiClient(context);
                    // Any exception from the call becomes the stored error with a null result,
                    // which the handler rethrows to report.
                    cartRequest = RestApiClient.updateCartItemQuantity((CartItemUpdate) this.request);
                } catch (Exception e) {
                    this.error = e;
                    cartRequest = null;
                }
                return cartRequest;
            }

            case 6: {
                // The barcode is taken from request, which the caller sets, rather than from
                // params.
                new RestApiClient(context);
                DownloadedBasket productLabelDialog;
                try {
                    BasketFetchResult basketFetchResult = RestApiClient.fetchCartByBarcode((String) this.request);
                    // Three checks in order each become the stored error: server failure with its
                    // message, non-empty warning text under code 100167, and a missing basket
                    // under 100161. The handler then receives null and shows the stored exception.
                    if (!basketFetchResult.success) {
                        throw new DataException(basketFetchResult.message);
                    }
                    if (!basketFetchResult.getWarningText().isEmpty()) {
                        throw ApiException.create(100167, basketFetchResult.getWarningText());
                    }
                    productLabelDialog = basketFetchResult.basket;
                    if (productLabelDialog == null) {
                        throw ApiException.create(100161, "Koszyk jest pusty (null)");
                    }
                } catch (Exception e) {
                    this.error = e;
                    productLabelDialog = null;
                }
                return productLabelDialog;
            }

            case 7: {
                // If authentication throws, permissions are never requested and the task returns
                // null with the exception stored. On success, the permissions ride along on the
                // login result's helper field.
                LoginCredentials[] credentials = {(LoginCredentials) params[0]};
                ItemListLoader loginToken;
                try {
                    this.request = credentials[0];
                    new RestApiClient(context);
                    // Authenticate first, then fetch permissions
                    loginToken = RestApiClient.authenticateUser((LoginCredentials) this.request);
                    loginToken.helper = RestApiClient.getUserPermissions((LoginCredentials) this.request);
                } catch (Exception e) {
                    this.error = e;
                    loginToken = null;
                }
                return loginToken;
            }

            case 8: {
                // ZOO cancel. The local ZOO row for the alternate key is deleted only after the
                // server reports success, using the repository that the caller placed in error.
                // Any exception yields a null result, which the handler treats as a failure.
                ZooCancelRequest[] cancelRequests = {(ZooCancelRequest) params[0]};
                ZooCancelResponse productionOrderCancelResult;
                try {
                    new RestApiClient(context);
                    ZooCancelRequest productionOrderCancelRequest = cancelRequests[0];
                    this.request = productionOrderCancelRequest;
                    productionOrderCancelResult = new ZooCancelResponse();
                    try {
                        RestApiClient.post("zoo/anuluj", productionOrderCancelRequest.toParams(), false,
                                productionOrderCancelResult);
                        if (productionOrderCancelResult.success) {
                            productionOrderCancelResult.parse();
                        }
                    } catch (Exception e) {
                        Strings.logError(e, new StringBuilder("ZooAnuluj błąd:"), "xd0");
                        throw e;
                    }
                    if (productionOrderCancelResult.success) {
                        DatabaseHelper repository = (WarehouseRepository) this.error;
                        // The key is passed as a bound argument to the delete, so its text needs
                        // no escaping in the where clause.
                        String productionOrderCancelKey = ((ZooCancelRequest) this.request).altKey;
                        repository.database.delete("ZOO", "ALT_KEY_ZAM_ODB = ?",
                                new String[]{String.valueOf(productionOrderCancelKey)});
                    }
                } catch (Exception e) {
                    productionOrderCancelResult = null;
                }
                return productionOrderCancelResult;
            }

            case 9: {
                // ZOO download, run for each alternate key in the request. The orders are fetched,
                // each order is stored locally, then started on the server, and only after a
                // successful start is its row moved to state DOW. The first server failure returns
                // at once with its message, and orders already saved stay in the database.
                ZooDownloadRequest[] downloadRequests = {(ZooDownloadRequest) params[0]};
                ZooResult productionOrderDownloadResult;
                try {
                    new RestApiClient(context);
                    ZooDownloadRequest zooDownloadRequest = downloadRequests[0];
                    this.request = zooDownloadRequest;
                    for (Object keyItem : zooDownloadRequest.altKeys) {
                        String productionOrderDownloadKey = (String) keyItem;
                        // The byte passed to RequestWrapper differs per call: 0 for the fetch, 1
                        // for the start and 2 in the inventory basket save.
                        RequestWrapper fetchRequest = new RequestWrapper(productionOrderDownloadKey, (byte) 0);
                        ItemListResult productionOrderDownloadParser = new ItemListResult((byte) 1);
                        try {
                            RestApiClient.post("zoo/pobierz", fetchRequest.toParams(), false,
                                    productionOrderDownloadParser);
                            if (productionOrderDownloadParser.success) {
                                productionOrderDownloadParser.parse();
                            }
                        } catch (Exception e) {
                            Strings.logError(e, new StringBuilder("ZooPobierz błąd:"), "xd0");
                            throw e;
                        }
                        if (!productionOrderDownloadParser.success) {
                            // Returns a failed ZooResult carrying the fetch message, skipping the
                            // remaining keys; rows stored for earlier keys are kept.
                            return new ZooResult(false, productionOrderDownloadParser.message);
                        }
                        for (Object orderItem : productionOrderDownloadParser.results) {
                            OrderHeader productionOrderDownloadItem = (OrderHeader) orderItem;
                            String productionOrderDownloadAltKey = productionOrderDownloadItem.altKey;
                            // Saving happens before the start call, so a rejected start still
                            // leaves the order stored in state WPR.
                            saveOrderToDb(productionOrderDownloadItem);
                            RequestWrapper startRequest = new RequestWrapper(productionOrderDownloadAltKey, (byte) 1);
                            ZooStartResult productionOrderStartResult = new ZooStartResult();
                            try {
                                RestApiClient.post("zoo/rozpocznij", startRequest.toParams(), false,
                                        productionOrderStartResult);
                                if (productionOrderStartResult.success) {
                                    productionOrderStartResult.parse();
                                }
                            } catch (Exception e) {
                                Strings.logError(e, new StringBuilder("ZooRozpocznij błąd:"), "xd0");
                                throw e;
                            }
                            if (!productionOrderStartResult.success) {
                                return new ZooResult(false, productionOrderStartResult.message);
                            }
                            // The row is matched by the alternate key captured before saving,
                            // because the server start is addressed by that same key.
                            DatabaseHelper repository = (WarehouseRepository) this.error;
                            ContentValues cv = new ContentValues();
                            // DOW is written only after the server has accepted the start.
                            cv.put("STAN", "DOW");
                            repository.database.update("ZOO", cv, "ALT_KEY_ZAM_ODB = ?",
                                    new String[]{String.valueOf(productionOrderDownloadAltKey)});
                        }
                    }
                    // Reached only when every key and every order succeeded; the empty message
                    // goes with a successful result.
                    productionOrderDownloadResult = new ZooResult(true, "");
                } catch (Exception e) {
                    // Exceptions become a failed ZooResult carrying their message instead of null,
                    // so the handler always has text to show.
                    productionOrderDownloadResult = new ZooResult(false, e.getMessage());
                }
                return productionOrderDownloadResult;
            }

            case 10: {
                // ZOO confirm. After a server success, the local ZOO row is deleted by its numeric
                // id. The result is assigned only at the end, so any exception leaves it null and
                // the handler shows the failure text.
                OrderXmlWriter[] confirmRequests = {(OrderXmlWriter) params[0]};
                ResultBase productionOrderConfirmResult = null;
                try {
                    new RestApiClient(context);
                    OrderXmlWriter productionOrderConfirmRequest = confirmRequests[0];
                    this.request = productionOrderConfirmRequest;
                    ZooConfirmResult zooConfirmResult = new ZooConfirmResult();
                    try {
                        RestApiClient.post("zoo/zatwierdz", productionOrderConfirmRequest.toParams(), false,
                                zooConfirmResult);
                        if (zooConfirmResult.success) {
                            zooConfirmResult.parse();
                        }
                    } catch (Exception e) {
                        Strings.logError(e, new StringBuilder("ZooZatwierdz błąd:"), "xd0");
                        throw e;
                    }
                    if (zooConfirmResult.success) {
                        DatabaseHelper repository = (WarehouseRepository) this.error;
                        // The local id comes from the order inside the writer that was sent, not
                        // from the server reply.
                        Long productionOrderConfirmId = ((OrderXmlWriter) this.request).order.id;
                        repository.database.delete("ZOO", "ZOO_ID = " + productionOrderConfirmId, null);
                    }
                    productionOrderConfirmResult = zooConfirmResult;
                } catch (Exception e) {
                    // a failed call leaves the result null
                }
                return productionOrderConfirmResult;
            }

            case 11: {
                // Production orders, processed only when there is exactly one request argument.
                // For each selected item, the branch publishes a progress message, extends the
                // request's parameters with the order id and number, fetches the operations list
                // and saves the order. A server failure throws and stops the loop.
                ProductionOrdersRequest[] ordersRequests = Arrays.copyOf(params, params.length, ProductionOrdersRequest[].class);
                new RestApiClient(context);
                ProductionOrdersRequest ordersRequest = ordersRequests[0];
                this.request = ordersRequest;
                try {
                    if (ordersRequests.length == 1) {
                        // Keeps -1 until an order has been saved; after the loop it holds the id
                        // of the last saved order.
                        long orderId = -1L;
                        for (Object orderItem : ordersRequest.items) {
                            String[] progress = new String[2];
                            OptionItem order = (OptionItem) orderItem;
                            progress[0] = "Pobieranie dokumentu " + order.number + "...";
                            // The second progress value is always "0", so onProgressUpdate changes
                            // only the message and never moves the bar.
                            progress[1] = "0";
                            publishProgress(progress);
                            // toParams() is called again for each item, and that item's id and
                            // number are appended to the list it returns.
                            ArrayList orderParams = ((ProductionOrdersRequest) this.request).toParams();
                            Integer id = order.orderId;
                            orderParams.add(new RequestParam("ID_ZLECENIA", id));
                            String number = order.number;
                            orderParams.add(new RequestParam("NUMER", number));
                            ProductionOperationsResult operationsResult = new ProductionOperationsResult();
                            try {
                                RestApiClient.post("produkcja/operacjelista", orderParams, false, operationsResult);
                                if (operationsResult.success) {
                                    operationsResult.parse();
                                }
                            } catch (Exception e) {
                                // Post errors are only logged here. The success check below
                                // decides whether the loop stops with a DataException carrying the
                                // server message.
                                Log.e("ApiTask", "ZlecenieProdOperacjePobierz błąd:" + e.getMessage());
                            }
                            if (!operationsResult.success) {
                                String errorMessage = operationsResult.message;
                                throw new DataException(errorMessage);
                            }
                            orderId = AplikacjaIMag.instance.database.saveProductionOrder(order, operationsResult.operations);
                        }
                        // With a single item, the positions screen for that order opens directly,
                        // with the id narrowed to int. With several items the user stays on the
                        // list, which the handler refreshes.
                        if (((ProductionOrdersRequest) this.request).items.size() == 1) {
                            Context activity = (ActivityZleceniaProdDokumenty) this.listenerRef.get();
                            Intent intent = new Intent(activity, ActivityZlecenieProdPozycje.class);
                            intent.putExtra("ZLEC_ID", (int) orderId);
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    this.error = ApiException.wrap("Błąd w trakcie pobierania zlecenia do kontroli.", 100130, e);
                }
                // Always returns null; the handler works only from error and from what was saved.
                return null;
            }

            case 12: {
                // Production sheet. Exactly one request is required; otherwise the exception with
                // that message is wrapped under code 100131.
                ProductionSheetRequest[] sheetRequests = Arrays.copyOf(params, params.length, ProductionSheetRequest[].class);
                this.request = sheetRequests[0];
                ResultBase productionSheetResult = null;
                try {
                    if (sheetRequests.length != 1) {
                        throw new Exception("Tablica parametrów musi zawierać dokładnie jeden element");
                    }
                    new RestApiClient(context);
                    ProductionSheetRequest productionSheetRequest = (ProductionSheetRequest) this.request;
                    ProductionSaveResult productionSheetSaveResult = new ProductionSaveResult();
                    try {
                        RestApiClient.post("produkcja/dodajwpisy", productionSheetRequest.toParams(), false,
                                productionSheetSaveResult);
                        if (productionSheetSaveResult.success) {
                            productionSheetSaveResult.parse();
                        }
                    } catch (Exception e) {
                        // A post failure is only logged. The result object is still returned, and
                        // the handler judges it by its success flag.
                        Strings.logError(e, new StringBuilder("ZlecenieProdSpisWyslijPoKontroli błąd:"), "xd0");
                    }
                    productionSheetResult = productionSheetSaveResult;
                } catch (Exception e) {
                    this.error = ApiException.wrap("Błąd w procedurze wątku", 100131, e);
                }
                return productionSheetResult;
            }

            default: {
                // Inventory basket save. The dated range item is wrapped with flag 2 and posted,
                // and the result is parsed only on success.
                this.request = (DatedRangeItem) params[0];
                ResultBase inventoryBasketSaveResult = null;
                try {
                    new RestApiClient(context);
                    RequestWrapper requestWrapper = new RequestWrapper((DatedRangeItem) this.request, (byte) 2);
                    BasketSaveResult basketSaveResult = new BasketSaveResult();
                    RestApiClient.post("koszykitpd/koszykzapisz", requestWrapper.toParams(), false, basketSaveResult);
                    if (basketSaveResult.success) {
                        basketSaveResult.parse();
                    }
                    // Assigned after the post and parse, so an exception leaves the result null
                    // with the exception stored in error.
                    inventoryBasketSaveResult = basketSaveResult;
                } catch (Exception e) {
                    this.error = e;
                }
                return inventoryBasketSaveResult;
            }
        }
    }

    // ── Shared helpers ───────────────────────────────────────────────────

    public final void saveOrderToDb(OrderHeader order) {
        // Stores one downloaded ZOO order together with its positions and storage locations. It
        // relies on request being the ZooDownloadRequest and on error holding the repository, so
        // it works only within task 9. The header gets state WPR, the document number of the
        // current request and the current time in yyyy-MM-dd HH:mm:ss. An order whose alternate
        // key already has a ZOO row is skipped entirely.
        ArrayList positions = order.positions;
        String altKey = order.altKey;
        OrderRecord headerValues = new OrderRecord(
                0L, "WPR", ((ZooDownloadRequest) this.request).docNumber,
                ApiTaskHelper.formatDate("yyyy-MM-dd HH:mm:ss", new Date()),
                null, null, altKey, order.orderNumber, order.submitDate,
                order.issueDate, order.plannedDate, order.orderer, order.partyId,
                order.realWarehouseId, order.paymentId, order.description, order.isTemporary, order.isCompleted,
                order.status, order.countReceiverDebt, order.value, order.completedValue, order.grossValue,
                order.paid, order.statusCode, order.statusDescription, order.issuedBy, order.receiverId,
                order.receiverSymbol, order.receiverFullName, order.receiverDeliveryAddress,
                order.needsClarification);

        DatabaseHelper helper = (WarehouseRepository) this.error;
        String query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,"
                + "DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,"
                + "ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,"
                + "WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,"
                + "ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA  FROM ZOO WHERE ALT_KEY_ZAM_ODB = ?";
        // Looking up the alternate key first stops a repeated download from duplicating the order.
        // The cursor is closed right after its first row is read.
        OrderCursor existingCursor = new OrderCursor(
                helper.database.rawQuery(query, new String[]{String.valueOf(altKey)}));
        OrderRecord existing = existingCursor.readFirst();
        existingCursor.close();
        long recordId;
        if (existing != null) {
            // already downloaded: nothing is stored
            recordId = -1L;
        } else if (headerValues.orderId > 0L) {
            ContentValues values = headerValues.getContentValues();
            // update returns the number of rows changed, and that count becomes recordId on this
            // path.
            recordId = helper.database.update("ZOO", values, "ZOO_ID = " + headerValues.orderId, null);
        } else {
            ContentValues values = headerValues.getContentValues();
            // insert returns the new row id, or -1 if the insert fails.
            recordId = helper.database.insert("ZOO", null, values);
        }
        headerValues.orderId = recordId;
        // The duplicate case and a failed insert both leave recordId at -1 or below, so no
        // positions or locations are written for them.
        if (recordId > 0L) {
            for (Object positionItem : positions) {
                PositionItem position = (PositionItem) positionItem;
                // Each position is stored under the header id with zero and 0 as its final two
                // values.
                ContentValues values = new CustomerOrderPosition(0L, headerValues.orderId, position.altKey, position.productId,
                        position.symbol, position.barcode, position.quantity, position.price,
                        position.discount, position.unitSymbol, position.completedQuantity, position.plannedDate,
                        position.productSymbol, position.productName, position.vatRate, position.pickupDate,
                        position.priceGroupId, position.discountedPrice, position.remainingQuantity, BigDecimal.ZERO, 0).toContentValues();
                // The new row id is written back onto the downloaded position so the location loop
                // below can link to it.
                position.id = helper.database.insert("ZOO_POZ", null, values);
            }
            // Each storage location is attached to the first position with the same product id,
            // compared without case; a location with no matching position is dropped. Example: a
            // location for product "a1" links to a position whose productId is "A1".
            for (Object locationItem : order.storageLocations) {
                MwsLocation mwsLocation = (MwsLocation) locationItem;
                String locationKey = mwsLocation.productId;
                PositionItem matchedPosition = null;
                for (Object searchItem : positions) {
                    PositionItem searchPosition = (PositionItem) searchItem;
                    if (searchPosition.productId.equalsIgnoreCase(locationKey)) {
                        matchedPosition = searchPosition;
                        break;
                    }
                }
                if (matchedPosition != null) {
                    // The location row points at the matched position's database id; its
                    // quantities become BigDecimal and its last amount starts at zero.
                    ContentValues values = new StockPositionRecord(0L, matchedPosition.id,
                            mwsLocation.ordinal, mwsLocation.documentPositionAltKey, mwsLocation.serialNumber,
                            mwsLocation.storageSlotId, mwsLocation.address,
                            new BigDecimal(mwsLocation.quantity),
                            new BigDecimal(mwsLocation.quantityToIssue), BigDecimal.ZERO).toContentValues();
                    helper.database.insert("ZOO_PAR", null, values);
                }
            }
        }
    }

    // ── onPostExecute dispatch ───────────────────────────────────────────

    @Override
    public final void onPostExecute(Object result) {
        // Runs on the UI thread with whatever doInBackground returned. Each branch casts the
        // listener to the screen type its task expects, so the task must be given that screen as
        // its listener.
        switch (taskType) {
            case 0: {
                // Label result. With no error, a successful result without warnings is written to
                // etykieta.png in the external files directory and shown in a dialog whose
                // positive button prints that file. Otherwise the code, the message and any parse
                // error are shown.
                LabelResult labelResult = (LabelResult) result;
                ActivityTowaryNaWymiarSprzedaz activityRemotePrintLabel = (ActivityTowaryNaWymiarSprzedaz) listenerRef.get();
                try {
                    Throwable storedError = (Exception) this.error;
                    if (storedError != null) {
                        storedError.getMessage();
                    } else {
                        ResultBase.describe(labelResult);
                    }
                    Exception failure = (Exception) this.error;
                    if (failure != null) {
                        ApiTaskHelper.showError(activityRemotePrintLabel, failure);
                    } else if (labelResult.success && labelResult.getWarningText().isEmpty()) {
                        Log.d(ApiTask.class.getName().concat(" onPostExecute"), "Rozpoczęcie pobieranie etykiety");
                        String filePath = AplikacjaIMag.getExternalFilesDirPath().concat("etykieta.png");
                        // Closed in finally so a failed write does not leave the file open; a
                        // write exception still reaches the outer catch and is shown.
                        FileOutputStream fos = new FileOutputStream(filePath);
                        try {
                            fos.write(labelResult.image.toByteArray());
                        } finally {
                            fos.flush();
                            fos.close();
                        }
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activityRemotePrintLabel);
                        alertBuilder.setPositiveButton("Wydrukuj etykietę",
                                        new DialogClickListener(activityRemotePrintLabel, filePath, (byte) 0))
                                .setNegativeButton(R.string.yes, new DialogButtonListener((byte) 0));
                        AlertDialog imageDialog = alertBuilder.create();
                        imageDialog.setView(activityRemotePrintLabel.getLayoutInflater().inflate(R.layout.label_dialog, null));
                        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // DialogImageLoader receives both the dialog and the result, and runs when
                        // the dialog appears.
                        imageDialog.setOnShowListener(new DialogImageLoader(imageDialog, labelResult));
                        imageDialog.show();
                    } else {
                        // Example: code 3 and message "x" give "Kod:3. Komunikat:x"; the
                        // parse-error line is added only when parseError is non-empty.
                        String remoteDialog = ("Kod:" + labelResult.code + ". Komunikat:" + labelResult.message)
                                .concat(TextUtils.isEmpty(labelResult.parseError) ? ""
                                        : "\n".concat("Błąd parsowania wyniku:" + labelResult.parseError));
                        new AlertDialog.Builder(activityRemotePrintLabel).setTitle("Problem podczas pobierania")
                                .setMessage(remoteDialog)
                                .setPositiveButton(R.string.ok, new DialogButtonListener((byte) 1)).show()
                                .setCanceledOnTouchOutside(true);
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(activityRemotePrintLabel, e);
                } finally {
                    super.onPostExecute(labelResult);
                }
                return;
            }

            case 1: {
                // Document send result. A stored error is shown and nothing is marked. A result
                // with a status marks the document sent when the status code is 0 and stores the
                // status value. A null, failed or statusless result marks it not sent with the
                // server message, or with null when there is no result. The list is refreshed in
                // both of these cases.
                DocumentSendResult gsonResult = (DocumentSendResult) result;
                ActivityDokMagDokumenty gsonDocCallback = (ActivityDokMagDokumenty) listenerRef.get();
                try {
                    DataException failure = (DataException) this.error;
                    if (failure != null) {
                        ApiTaskHelper.showError(gsonDocCallback, failure);
                    } else {
                        if (gsonResult != null && gsonResult.success && gsonResult.result != null) {
                            WarehouseRepository repository = AplikacjaIMag.instance.database;
                            long documentId = ((DocumentXmlExporter) this.request).document.id.intValue();
                            StatusHolder status = gsonResult.result;
                            repository.markDokMagSent(documentId, status.code == 0, (String) status.value);
                        } else {
                            AplikacjaIMag.instance.database.markDokMagSent(
                                    ((DocumentXmlExporter) this.request).document.id.intValue(), false,
                                    gsonResult != null ? gsonResult.message : null);
                        }
                        gsonDocCallback.refreshList();
                    }
                } finally {
                    super.onPostExecute(gsonResult);
                }
                return;
            }

            case 2: {
                // Decomposition result. The error check comes first because a stored error always
                // comes with a null result in task 2.
                AssemblySendResult decompositionSendResult = (AssemblySendResult) result;
                ActivityKompletacjeDekompletacje decompositionSendCallback = (ActivityKompletacjeDekompletacje) listenerRef.get();
                try {
                    Exception failure = (Exception) this.error;
                    if (failure != null) {
                        ApiTaskHelper.showError(decompositionSendCallback, failure);
                    } else {
                        WarehouseRepository repository = AplikacjaIMag.instance.database;
                        long recordId = ((DecompositionSender) this.request).record.id;
                        StatusHolder status = decompositionSendResult.result;
                        // A status code of 0 counts as sent, and the status value is stored with
                        // it. Without a status it is marked not sent with the server message.
                        repository.updateDecompositionSendStatus(recordId, status != null && status.code == 0,
                                status != null ? (String) status.value : decompositionSendResult.message);
                        decompositionSendCallback.refreshList();
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(decompositionSendCallback, e);
                } finally {
                    super.onPostExecute(decompositionSendResult);
                }
                return;
            }

            case 3: {
                // Kompletacja result. Unlike task 2, a result whose success flag is false is
                // marked not sent even if it carries a status. The record is addressed by the
                // kompletacja line number.
                AssemblySendResult kompletacjaSendResult = (AssemblySendResult) result;
                ActivityKompletacjeDekompletacje kompletacjaSendCallback = (ActivityKompletacjeDekompletacje) listenerRef.get();
                try {
                    Exception failure = (Exception) this.error;
                    if (failure != null) {
                        ApiTaskHelper.showError(kompletacjaSendCallback, failure);
                    } else {
                        StatusHolder status;
                        if (kompletacjaSendResult.success && (status = kompletacjaSendResult.result) != null) {
                            AplikacjaIMag.instance.database.markKompletacjaSent(((KompletacjaSender) this.request).komplet.lineNumber,
                                    status.code == 0, (String) status.value);
                        } else {
                            AplikacjaIMag.instance.database.markKompletacjaSent(((KompletacjaSender) this.request).komplet.lineNumber,
                                    false, kompletacjaSendResult.message);
                        }
                        kompletacjaSendCallback.refreshList();
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(kompletacjaSendCallback, e);
                } finally {
                    super.onPostExecute(kompletacjaSendResult);
                }
                return;
            }

            case 4: {
                // Basket send result. A successful result marks the basket sent with the summary
                // barcode. The notice then lists the counts of wrong products, wrong quantities
                // and missing stock, each only when above zero. A null result shows the stored
                // error message, or the default unknown-error text when nothing was stored.
                BasketSendResult basketSendImportResult = (BasketSendResult) result;
                ActivityKoszykiTowaroweDokumenty basketSendImportCallback = (ActivityKoszykiTowaroweDokumenty) listenerRef.get();
                try {
                    String permissionNotice = "Wystąpił nieznany błąd!";
                    boolean sent = true;
                    WarehouseRepository importRepository = AplikacjaIMag.instance.database;
                    if (basketSendImportResult != null) {
                        if (basketSendImportResult.success) {
                            importRepository.markBasketSent(((BasketXmlRequest) this.request).params.basketId,
                                    basketSendImportResult.summary.barcode);
                        }
                        // A parse error after success counts as not sent for the display, although
                        // the basket was already marked sent just above.
                        if (basketSendImportResult.success && TextUtils.isEmpty(basketSendImportResult.parseError)) {
                            StringBuilder permissionBuilder = new StringBuilder("Wysłano koszyk.\r\n");
                            // Example: counts of 2, 0 and 1 produce the sent line, then the
                            // wrong-product line with 2 and the missing-stock line with 1.
                            int errorCount = ApiTaskHelper.parseCount(basketSendImportResult.summary.wrongItems);
                            if (errorCount > 0) {
                                permissionBuilder.append(String.format(Locale.getDefault(),
                                        "Pozycji z nieprawidłowym towarem: %d\r\n", Integer.valueOf(errorCount)));
                            }
                            int quantityErrors = ApiTaskHelper.parseCount(basketSendImportResult.summary.wrongQuantity);
                            if (quantityErrors > 0) {
                                permissionBuilder.append(String.format(Locale.getDefault(),
                                        "Nieprawidłowa ilość: %d\r\n", Integer.valueOf(quantityErrors)));
                            }
                            int stockIssues = ApiTaskHelper.parseCount(basketSendImportResult.summary.missingStock);
                            if (stockIssues > 0) {
                                permissionBuilder.append(String.format(Locale.getDefault(), "Brak towaru: %d\r\n",
                                        Integer.valueOf(stockIssues)));
                            }
                            permissionNotice = permissionBuilder.toString();
                        } else {
                            permissionNotice = "Kod:" + basketSendImportResult.code + ". Komunikat:"
                                    + basketSendImportResult.message + "\nBłąd parsowania:"
                                    + basketSendImportResult.parseError;
                            sent = false;
                        }
                    } else {
                        Throwable failure = (DataException) this.error;
                        if (failure != null) {
                            permissionNotice = failure.getMessage();
                        }
                        sent = false;
                    }
                    // Only a fully successful send refreshes the list, passes the request and
                    // result to the activity and shows an info notice; every failure goes through
                    // showMessage.
                    if (sent) {
                        basketSendImportCallback.refreshList();
                        basketSendImportCallback.onDocumentSent((BasketXmlRequest) this.request, basketSendImportResult);
                        ApiTaskHelper.showInfo(basketSendImportCallback, permissionNotice);
                    } else {
                        ApiTaskHelper.showMessage(basketSendImportCallback, permissionNotice);
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(basketSendImportCallback, e);
                } finally {
                    super.onPostExecute(basketSendImportResult);
                }
                return;
            }

            case 5:
                onCartItemUpdated(result);
                return;

            case 6: {
                // Basket lookup result. The basket goes to whichever of two screens is the
                // listener: verification shows it, and the documents screen opens a printer
                // dialog. Any other listener type is left untouched.
                DownloadedBasket basket = (DownloadedBasket) result;
                BaseScannerActivity activityBasket = (BaseScannerActivity) listenerRef.get();
                try {
                    Exception failure = (Exception) this.error;
                    // A stored exception is rethrown so that the single catch reports it; in task
                    // 6 it also means the basket is null.
                    if (failure != null) {
                        throw failure;
                    }
                    if (basket == null) {
                        throw ApiException.create(100163, "Nieokreślony problem.");
                    }
                    if (activityBasket instanceof ActivityKoszykiTowaroweWeryfikacjaPozycje) {
                        ActivityKoszykiTowaroweWeryfikacjaPozycje verification = (ActivityKoszykiTowaroweWeryfikacjaPozycje) activityBasket;
                        verification.showBasket(basket);
                    } else if (activityBasket instanceof ActivityKoszykiTowaroweDokumenty) {
                        ((ActivityKoszykiTowaroweDokumenty) activityBasket).showPrinterDialog(basket);
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(activityBasket, e);
                } finally {
                    super.onPostExecute(basket);
                }
                return;
            }

            case 7: {
                // Login result. A stored exception is rethrown so that its message is shown;
                // otherwise the start screen receives the login result with the permissions
                // attached.
                ItemListLoader loginResult = (ItemListLoader) result;
                ActivityStart loginActivity = (ActivityStart) listenerRef.get();
                try {
                    super.onPostExecute(loginResult);
                    Exception failure = (Exception) this.error;
                    if (failure != null) {
                        throw failure;
                    }
                    loginActivity.handleLoginResult(loginResult);
                } catch (Exception e) {
                    ApiTaskHelper.showMessage(loginActivity, e.getMessage());
                } finally {
                    super.onPostExecute(loginResult);
                }
                return;
            }

            case 8: {
                // ZOO cancel result. The local row was already deleted in the background, so
                // success only refreshes the list.
                ZooCancelResponse cancelResult = (ZooCancelResponse) result;
                ActivityZamowienieOdOdbiorcyDokumenty productionOrderDocumentsCancelFragment = (ActivityZamowienieOdOdbiorcyDokumenty) listenerRef.get();
                try {
                    if (cancelResult != null && cancelResult.success) {
                        productionOrderDocumentsCancelFragment.refreshList();
                    } else {
                        ApiTaskHelper.showMessage(productionOrderDocumentsCancelFragment, ResultBase.describe(cancelResult));
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(productionOrderDocumentsCancelFragment, e);
                } finally {
                    super.onPostExecute(cancelResult);
                }
                return;
            }

            case 9: {
                // ZOO download result. A failure shows the server text after the prefix "WS mówi:
                // ", and a null result goes straight to the superclass handler.
                SimpleResult downloadResult = (ZooResult) result;
                ActivityZamowienieOdOdbiorcyDokumenty downloadFragment = (ActivityZamowienieOdOdbiorcyDokumenty) listenerRef.get();
                if (downloadResult != null) {
                    try {
                        if (downloadResult.success) {
                            downloadFragment.refreshList();
                        } else {
                            ApiTaskHelper.showMessage(downloadFragment, "WS mówi: " + downloadResult.message);
                        }
                    } catch (Throwable e) {
                        super.onPostExecute(downloadResult);
                        throw e;
                    }
                }
                super.onPostExecute(downloadResult);
                return;
            }

            case 10:
                onZooConfirmed(result);
                return;

            case 11:
                onProductionOrdersFetched(result);
                return;

            case 12:
                onProductionSheetSent(result);
                return;

            default: {
                // Inventory basket save result. An error is shown; otherwise the item and result
                // are delivered only if the listener implements BasketSaveCallback.
                BasketSaveResult saveResult = (BasketSaveResult) result;
                BaseScannerActivity activityInventoryBasketSave = (BaseScannerActivity) listenerRef.get();
                try {
                    Throwable storedError = (Exception) this.error;
                    if (storedError != null) {
                        storedError.getMessage();
                    } else {
                        ResultBase.describe(saveResult);
                    }
                    Exception failure = (Exception) this.error;
                    if (failure != null) {
                        ApiTaskHelper.showError(activityInventoryBasketSave, failure);
                    } else if (activityInventoryBasketSave instanceof BasketSaveCallback) {
                        ((BasketSaveCallback) activityInventoryBasketSave).deliver((DatedRangeItem) this.request, saveResult);
                    }
                } catch (Exception e) {
                    ApiTaskHelper.showError(activityInventoryBasketSave, e);
                } finally {
                    super.onPostExecute(saveResult);
                }
                return;
            }
        }
    }

    // ── onProgressUpdate dispatch ────────────────────────────────────────

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Only task 11 publishes progress. Its two strings are the message and a percentage; a
        // null message shows "...", and a percentage of zero or less leaves the bar unchanged.
        // Example: {"Pobieranie dokumentu 7...", "0"} sets the text and skips setProgress.
        switch (taskType) {
            case 11: {
                String[] progress = (String[]) values;
                // The dialog comes from the superclass; when it is null the update is dropped.
                ProgressDialog dialog = this.progressDialog;
                if (dialog != null) {
                    int percent = 0;
                    String str1 = progress[0];
                    dialog.setMessage(str1 == null ? "..." : str1);
                    String str2 = progress[1];
                    if (str2 != null) {
                        percent = Integer.valueOf(str2);
                    }
                    if (percent > 0) {
                        dialog.setProgress(percent);
                    }
                }
                return;
            }
            default:
                // Other types leave progress handling to the superclass.
                super.onProgressUpdate(values);
                return;
        }
    }
}
