/*
 * Runs a server request off the UI thread and routes its result to a screen or fragment held
 * through a weak reference. doInBackground switches on taskType to pick the request. It returns a
 * parsed result object, or null in several branches when the request cannot be built or sent.
 * onPostExecute switches on the same taskType, casts that object and shows it or an error message
 * on the target if the target still exists. It then passes the object to super.onPostExecute.
 * Types 4 and 9 sign and post a URL request directly; the other types go through RestApiClient.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityStart;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import pl.quarotra.imm.ui.FragmentTowarInfo;

/**
 * taskType picks both the background request and the result handling. For each type,
 * doInBackground and onPostExecute must agree on the result class, and the caller must pass the
 * input types that the matching case casts to.
 */
public final class DataLoadTask extends NetworkAsyncTask {
    /**
     * Fixed at construction. Values 0 to 12 have their own branches in both methods, and any other
     * value takes the default product-info branch.
     */
    public final byte taskType;

    /**
     * Builds a type-5 task. activityRef is set to null because the type-5 branch of onPostExecute
     * reads only listenerRef, which holds the basket item editor.
     */
    public DataLoadTask(BaseScannerActivity activity, BaseScannerActivity listener) {
        super(activity, "Pobieranie informacji o towarze");
        this.taskType = 5;
        this.activityRef = null;
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * onPostExecute reads activityRef for types 0, 12 and the default branch, and listenerRef for
     * all other types, so the matching reference must hold the right screen class before the task
     * completes.
     */
    public DataLoadTask(Context ctx, String title, byte taskType) {
        super(ctx, title);
        this.taskType = taskType;
    }

    @Override
    public final Object doInBackground(final Object[] input) {
        Context ctx = this.context;
        ResultBase result = null;
        // Each case casts the elements of input. For example, types 4 and 9 expect {address, full
        // name}, and type 0 expects a LabelParamsBuilder.
        switch (this.taskType) {
            case 0:
                // The constructed client is not stored; the call that follows is static.
                new RestApiClient(ctx);
                return RestApiClient.getProductLabelBmp((LabelParamsBuilder) input[0]);
            case 1:
                new RestApiClient(ctx);
                return RestApiClient.getProductInfo((GoodsInfoRequest) input[0]);
            case 2:
                try {
                    new RestApiClient(ctx);
                    ParametersXmlItem info = (ParametersXmlItem) input[0];
                    TypedListReader reader = new TypedListReader();
                    reader.nodeInfo = info;

                    try {
                        // parse runs only when the post marked the reader successful. A post that
                        // returns without throwing but is unsuccessful still yields the reader,
                        // unparsed.
                        RestApiClient.post("dokprzkontrol/listadokszukaj", info.getParams(), false, reader);
                        if (reader.success) {
                            reader.parse();
                        }
                    } catch (Exception e2) {
                        // The error is logged and then rethrown, so the outer catch reports it and
                        // this branch returns null instead of a partly filled reader.
                        Strings.logError(e2, new StringBuilder("DokPrzKontrolLista błąd:"), "xd0");
                        throw e2;
                    }
                    result = reader;
                } catch (Exception e3) {
                    ApiException.reportError("Błąd w trakcie dokumentu do kontroli.", 100136, e3);
                }
                return result;
            case 3:
                try {
                    new RestApiClient(ctx);
                    // The variable's type is ApiException but it is assigned from a
                    // ParametersXmlItem cast, so ParametersXmlItem must be assignable to it; only
                    // getParams is used.
                    ApiException request = (ParametersXmlItem) input[0];
                    IssueControlList list = new IssueControlList();

                    try {
                        // Same flow as type 2, against the issue-control endpoint, with
                        // IssueControlList as the result.
                        RestApiClient.post("dokwydkontrol/listadokszukaj", request.getParams(), false, list);
                        if (list.success) {
                            list.parse();
                        }
                    } catch (Exception e4) {
                        Strings.logError(e4, new StringBuilder("DokWydKontrolLista błąd:"), "xd0");
                        throw e4;
                    }
                    result = list;
                } catch (Exception e5) {
                    ApiException.reportError("Błąd w trakcie dokumentu do kontroli.", 100136, e5);
                }
                return result;
            case 4:
                // Types 4 and 9 skip RestApiClient. They read the address and a full name from
                // input, build form parameters, add a signature and post them through
                // TextViewUtils.fetchUrl.
                String address = (String) input[0];
                String fullName = (String) input[1];
                AplikacjaIMag.instance.getDefaultSetting();

                try {
                    RequestSigner sig = AplikacjaIMag.instance.getCompanyInfo();
                    // A malformed address makes new URL throw into the empty catch below, so the
                    // branch returns null.
                    URL url = new URL(address);
                    HashMap params = new HashMap<>();
                    params.put("dane", "kthlista");
                    params.put("nazwa_pelna", fullName);
                    // The server is asked for at most 200 entries that match the full name.
                    params.put("limit", "200");
                    String key = AplikacjaIMag.instance.getVersionLabel("", true);
                    Context app = AplikacjaIMag.instance;
                    String androidId = Settings.Secure.getString(app.getContentResolver(), "android_id");
                    String sessionId = sig.sessionId;
                    String branch = sig.branch;
                    String userName = sig.userName;
                    String host = sig.host;
                    String serverId = sig.serverId;
                    // connex carries a signature built from the session fields, the current time,
                    // the version label and the device's ANDROID_ID. Any exception up to and
                    // including fetchUrl is swallowed, so the branch returns null.
                    params.put("connex", RequestSigner.buildSignature(sessionId, branch, userName, host, new Date(), "", serverId, key, androidId));
                    result = TextViewUtils.fetchUrl(url.toString(), params);
                } catch (Exception e7) {
                }
                return result;
            case 5:
                new RestApiClient(ctx);
                return RestApiClient.getProductInfo((GoodsInfoRequest) input[0]);
            case 6:
                new RestApiClient(ctx);
                return RestApiClient.getSystemInfo();
            case 7:
                new RestApiClient(ctx);

                try {
                    WarehouseList warehouseList = new WarehouseList();
                    // items is preset to an empty list, so a failed post returns a list object
                    // with no entries rather than a null list.
                    warehouseList.items = new ArrayList<>();

                    try {
                        RestApiClient.post("produkcja/magazynylista", null, false, warehouseList);
                        if (warehouseList.success) {
                            warehouseList.parse();
                        }
                    } catch (Exception e8) {
                        // Unlike types 2 and 3, the error is not rethrown, so the list object is
                        // returned even when the post fails.
                        Strings.logError(e8, new StringBuilder("ProdukcjaListaMagazynow błąd:"), "xd0");
                    }

                    result = warehouseList;
                } catch (Exception e9) {

                }
                return result;
            case 8:
                new RestApiClient(ctx);
                return RestApiClient.getSystemInfo();
            case 9:
                // Same request as type 4; only the screen that receives the result in
                // onPostExecute differs.
                String address2 = (String) input[0];
                String nazwa = (String) input[1];
                AplikacjaIMag.instance.getDefaultSetting();

                try {
                    RequestSigner signer2 = AplikacjaIMag.instance.getCompanyInfo();
                    URL url2 = new URL(address2);
                    HashMap params = new HashMap<>();
                    params.put("dane", "kthlista");
                    params.put("nazwa_pelna", nazwa);
                    params.put("limit", "200");
                    String signature = AplikacjaIMag.instance.getVersionLabel("", true);
                    Context app2 = AplikacjaIMag.instance;
                    String androidId = Settings.Secure.getString(app2.getContentResolver(),
                            "android_id");
                    String sid2 = signer2.sessionId;
                    String branch2 = signer2.branch;
                    String user2 = signer2.userName;
                    String host2 = signer2.host;
                    String server2 = signer2.serverId;
                    params.put("connex", RequestSigner.buildSignature(sid2, branch2, user2, host2, new Date(), "",
                            server2, signature, androidId));
                    //这个就是请求
                    result = TextViewUtils.fetchUrl(url2.toString(), params);
                } catch (Exception e11) {

                }
                return result;
            case 10:
                // The request is wrapped in a one-element array, and only element 0 is read.
                OrderRequest[] orderRequests = {(OrderRequest) input[0]};

                try {
                    new RestApiClient(ctx);
                    ApiException orderRequest = orderRequests[0];
                    ListParseResult list = new ListParseResult();

                    try {
                        // This branch passes true as the third argument, where the other post
                        // calls pass false.
                        RestApiClient.post("zoo/lista", orderRequest.getParams(), true, list);
                        if (list.success) {
                            list.parse();
                        }
                    } catch (Exception e9) {
                        Strings.logError(e9, new StringBuilder("ZooLista błąd:"), "xd0");
                        throw e9;
                    }

                    result = list;
                } catch (Exception e) {
                    // A failure here leaves result null, and type 10 in onPostExecute then shows
                    // the failure through ParseResult.describe.
                    ApiException.reportError("Pobieranie listy zamówień", 100, e);
                }
                return result;
            case 11:
                ProductionOrderRequest[] orderRequests2 = {(ProductionOrderRequest) input[0]};
                new RestApiClient(ctx);
                ApiException orderPres = orderRequests2[0];
                ProductionOrderSearchResult orderList = new ProductionOrderSearchResult();

                try {
                    // Errors are logged but not rethrown, and there is no outer catch, so the
                    // search result object is returned even when the post fails.
                    RestApiClient.post("produkcja/zlecenieszukaj", orderPres.getParams(), false, orderList);
                    if (orderList.success) {
                        orderList.parse();
                    }
                } catch (Exception e6) {
                    Strings.logError(e6, new StringBuilder("ZleceniaProdSzukaj błąd:"), "xd0");
                }

                return orderList;
            case 12:
                new RestApiClient(ctx);
                return RestApiClient.getLabelTemplates();
            default:
                new RestApiClient(ctx);
                // Any taskType outside 0 to 12 fetches product info, and onPostExecute casts the
                // result to ItemContext for the item info fragment.
                return RestApiClient.getProductInfo((GoodsInfoRequest) input[0]);
        }
    }

    /**
     * Runs on the UI thread with whatever doInBackground returned for the same taskType. A weak
     * reference may return null once its screen has been collected, and each branch checks for
     * that before touching the UI.
     */
    @Override
    public final void onPostExecute(Object param) {
        switch (this.taskType) {
            case 0:
                LabelResult result = (LabelResult) param;
                FragmentTowarInfo host = (FragmentTowarInfo) this.activityRef.get();
                try {
                    // Returning here still runs the finally block, so super.onPostExecute gets the
                    // result even when the fragment is gone.
                    if (host == null) {
                        return;
                    }
                    // A null result throws at this test. The catch then shows the exception on the
                    // host, which is known to be non-null at this point.
                    if (result.success && result.getParseError().isEmpty()) {
                        Log.d(DataLoadTask.class.getName().concat(" onPostExecute"), "Rozpoczęcie pobieranie etykiety");
                        // The label is always written to the same file name under the storage
                        // path, and FileOutputStream truncates it, so each download replaces the
                        // previous image.
                        String path = AplikacjaIMag.getStoragePath().concat("test2.jpg");
                        FileOutputStream outStream = new FileOutputStream(path);
                        try {
                            outStream.write(result.imageStream.toByteArray());
                        } finally {
                            // The stream is flushed and closed even when write throws; the
                            // exception then reaches the outer catch.
                            outStream.flush();
                            outStream.close();
                        }

                        AplikacjaIMag app2 = AplikacjaIMag.instance;
                        // "Drukuj automatycznie" (autoprint, falling back to a boolean resource when
                        // unset) prints one copy at once; without it a dialog asks for the copies.
                        boolean flag = app2.getBooleanByKey(app2.getResources()
                                .getString(2131951852), AplikacjaIMag.instance
                                .getResources().getBoolean(2131034130));
                        host.printLabel(result.bitmap, !flag, 1);
                    } else {
                        // The failure text holds the code and the server message, and adds the
                        // parse error on a new line only when one exists.
                        String body = "Kod:" + result.code + ". Komunikat:" + result.message;
                        if (!TextUtils.isEmpty(result.parseError)) {
                            body = body + "\n" + "Błąd parsowania wyniku:" + result.parseError;
                        }

                        new AlertDialog.Builder(host.getHostContext())
                                .setTitle("Problem podczas pobierania etykiety")//设置提示框标题
                                .setMessage(body)
                                .setPositiveButton(2131952398,
                                        new DialogButtonListener((byte) 2))
                                .show()
                                .setCanceledOnTouchOutside(true);
                    }
                } catch (Exception e4) {
                    DateFormatter.showError(host.getHostContext(), e4);
                } finally {
                    // Runs on every outcome of type 0, including the early return and the error
                    // path.
                    super.onPostExecute(result);
                }

                return;
            case 1:
                ItemContext stockInfo = (ItemContext) param;
                ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit editActivity = (ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) this.listenerRef.get();
                if (editActivity != null) {
                    // Types 1 and 5 pass the result on without checking it, so a null or failed
                    // result reaches the screen as is.
                    editActivity.showStockInfo(stockInfo);
                }
                super.onPostExecute(stockInfo);
                break;
            case 2:
                TypedListReader reader3 = (TypedListReader) param;
                ActivityDokKontrolPrzyjecieDokumenty activity7 =
                        (ActivityDokKontrolPrzyjecieDokumenty) this.listenerRef.get();
                if (activity7 != null) {
                    try {
                        // Success needs a non-null reader, the success flag and an empty parse
                        // error. A null or empty item list then shows the "no documents" message
                        // instead of the results.
                        if (reader3 != null && reader3.success && reader3.getParseError().isEmpty()) {
                            ArrayList items3 = reader3.items;
                            if (items3 != null && !items3.isEmpty()) {
                                activity7.showSearchResults(reader3);
                            } else {
                                DateFormatter.showMessage(activity7, "Brak dokumentów do kontroli");
                            }
                        } else {
                            DateFormatter.showMessage(activity7, ParseResult.describe(reader3));
                        }
                    } finally {
                        // In types 2, 3 and 10, super.onPostExecute runs only when the activity
                        // still exists, unlike the other branches.
                        super.onPostExecute(reader3);
                    }
                }
                break;
            case 3:
                IssueControlList reader2 = (IssueControlList) param;
                ActivityDokKontrolWydanieDokumenty activity6 =
                        (ActivityDokKontrolWydanieDokumenty) this.listenerRef.get();
                if (activity6 != null) {
                    try {
                        // Same checks as type 2, for the issue-control screen.
                        if (reader2 != null && reader2.success && reader2.getParseError().isEmpty()) {
                            ArrayList items2 = reader2.items;
                            if (items2 != null && !items2.isEmpty()) {
                                activity6.showSearchResults(reader2);
                            } else {
                                DateFormatter.showMessage(activity6, "Brak dokumentów do kontroli");
                            }
                        } else {
                            DateFormatter.showMessage(activity6, ParseResult.describe(reader2));
                        }
                    } finally {
                        super.onPostExecute(reader2);
                    }
                }
                break;
            case 4:
                ResultBase dataBase2 = (ResultBase) param;

                try {
                    if (this.listenerRef.get() != null) {
                        // A successful result is passed on whole; on failure only the server
                        // message is shown. No result at all (the request could not be built or
                        // sent) shows a connection error, as in type 9.
                        if (dataBase2 == null) {
                            DateFormatter.showMessage((Activity) this.listenerRef.get(), "Błąd połączenia z serwisem.");
                        } else if (dataBase2.success) {
                            ((ActivityKoszykiTowaroweDokumenty) this.listenerRef.get()).handleContractorsResult(dataBase2);
                        } else {
                            DateFormatter.showMessage((Activity) this.listenerRef.get(), dataBase2.message);
                        }
                    }
                } finally {
                    super.onPostExecute(dataBase2);
                }

                return;
            case 5:
                ItemInfoResult stockInfoOnline = (ItemInfoResult) param;
                ActivityKoszykiTowarowePozycjaEdit basketActivity = (ActivityKoszykiTowarowePozycjaEdit) this.listenerRef.get();
                if (basketActivity != null) {
                    basketActivity.showStockInfoOnline(stockInfoOnline);
                }
                super.onPostExecute(stockInfoOnline);
                break;
            case 6:
                VersionCheckResult versionInfo = (VersionCheckResult) param;
                ActivityMain activity4 = (ActivityMain) this.listenerRef.get();

                // A null result or a closed activity skips all UI, but super.onPostExecute still
                // runs.
                if (versionInfo != null && activity4 != null) {
                    if (versionInfo.success) {
                        // The server must report version 34 or higher. For example, version 33
                        // shows the message naming 34 as the minimum, while 34 calls proceed and
                        // continues.
                        if (34 > versionInfo.version) {
                            DateFormatter.showMessage(activity4,
                                    String.format(Locale.getDefault(),
                                            "Ta wersja aplikacji Mobilny Magazynier wymaga usługi iMMSerwer w wersji: %d. Skontaktuj się z działem wsparcia technicznego Examplesoft w celu wykonania aktualizacji webservice.",
                                            34));
                        } else {
                            activity4.proceed();
                        }
                    } else {
                        String errorMsg = versionInfo.message;
                        // A null or empty server message falls back to a generic unknown-error
                        // text.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "Wystąpił nieznany błąd!";
                        }
                        DateFormatter.showMessage(activity4, errorMsg);
                    }
                }
                super.onPostExecute(versionInfo);
                break;
            case 7:
                WarehouseList warehouseList = (WarehouseList) param;
                ActivityPrzyjecieZProdukcjiDokumenty warehouse =
                        (ActivityPrzyjecieZProdukcjiDokumenty) this.listenerRef.get();
                try {
                    // The picker opens only when both the screen and the list exist;
                    // super.onPostExecute runs either way.
                    if (warehouse != null && warehouseList != null) {
                        warehouse.showItemPicker(warehouseList);
                    }
                } finally {
                    super.onPostExecute(warehouseList);
                }
                break;
            case 8:
                VersionCheckResult versionInfo2 = (VersionCheckResult) param;
                ActivityStart activity3 = (ActivityStart) this.listenerRef.get();

                // Same version check as type 6, for the start screen; a passing check moves that
                // screen to the login step.
                if (versionInfo2 != null && activity3 != null) {
                    if (versionInfo2.success) {
                        if (34 > versionInfo2.version) {
                            DateFormatter.showMessage(activity3,
                                    String.format(Locale.getDefault(),
                                            "Ta wersja aplikacji Mobilny Magazynier wymaga usługi iMMSerwer w wersji: %d. Skontaktuj się z działem wsparcia technicznego Examplesoft w celu wykonania aktualizacji webservice.",
                                            34));
                        } else {
                            activity3.showStep("login");
                        }
                    } else {
                        String msg = versionInfo2.message;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "Wystąpił nieznany błąd!";
                        }
                        DateFormatter.showMessage(activity3, msg);
                    }
                }
                super.onPostExecute(versionInfo2);
                break;
            case 9:
                ResultBase dataBase = (ResultBase) param;

                try {
                    if (this.listenerRef.get() != null) {
                        // On success the whole result goes to the contractor dialog; on failure
                        // only its message is shown. No result at all (the request could not be
                        // built or sent) shows a connection error.
                        if (dataBase == null) {
                            DateFormatter.showMessage((Activity) this.listenerRef.get(), "Błąd połączenia z serwisem.");
                        } else if (dataBase.success) {
                            ActivityWyborKontrahenta activity2 = (ActivityWyborKontrahenta) this.listenerRef.get();
                            activity2.showKontrahentDialog(dataBase);
                        } else {
                            DateFormatter.showMessage((Activity) this.listenerRef.get(), dataBase.message);
                        }
                    }
                } finally {
                    super.onPostExecute(dataBase);
                }

                return;
            case 10:
                ListParseResult list = (ListParseResult) param;
                ActivityZamowienieOdOdbiorcyDokumenty host2 =
                        (ActivityZamowienieOdOdbiorcyDokumenty) this.listenerRef.get();
                if (host2 != null) {
                    try {
                        // Only the success flag is checked here, not the parse error as in types 2
                        // and 3, so items is passed on as parsed.
                        if (list != null && list.success) {
                            host2.showOrders(list.items);
                        } else {
                            DateFormatter.showMessage(host2, ParseResult.describe(list));
                        }
                    } finally {
                        super.onPostExecute(list);
                    }
                }
                break;
            case 11:
                ProductionOrderSearchResult list2 = (ProductionOrderSearchResult) param;
                ActivityZleceniaProdDokumenty lista = (ActivityZleceniaProdDokumenty) this.listenerRef.get();
                try {
                    if (lista != null) {
                        // A null result, a success and a failure each get their own message. On
                        // success, a null or empty order array shows "no orders" instead of
                        // opening the dialog.
                        if (list2 == null) {
                            DateFormatter.showMessage(lista, "Wynik jest pusty (null)");
                        } else if (list2.success) {
                            OrderItemReference[] orderItems = list2.items;
                            if (orderItems != null && orderItems.length != 0) {
                                lista.showItemsDialog(list2);
                            } else {
                                DateFormatter.showMessage(lista, "Brak zleceń do kontroli");
                            }
                        } else {
                            Locale.getDefault();
                            // The failure text joins the code, the server message and the parse
                            // error, even when the parse error is null.
                            String msg = "Kod:" + list2.code + ". Komunikat:" + list2.message
                                    + ".\nBłąd parsowania:" + list2.parseError;
                            DateFormatter.showMessage(lista, msg);
                        }
                    }
                } finally {
                    super.onPostExecute(list2);
                }
                break;
            case 12:
                LabelTemplatesResult response = (LabelTemplatesResult) param;
                FragmentTowarInfo fragment = (FragmentTowarInfo) this.activityRef.get();
                try {
                    if (fragment == null) {
                        return;
                    }
                    // Same success test and error dialog as type 0, but the result is a template
                    // list. The dialog's button listener gets 3 where type 0 passes 2.
                    if (response.success && response.getParseError().isEmpty()) {
                        fragment.showLabelTemplates(response);
                    } else {
                        String body = "Kod:" + response.code + ". Komunikat:" + response.message;
                        if (!TextUtils.isEmpty(response.parseError)) {
                            body = body + "\n" + "Błąd parsowania wyniku:" + response.parseError;
                        }
                        new AlertDialog.Builder(fragment.getHostContext()).setTitle("Problem podczas pobierania listy szablonów")
                                .setMessage(body)
                                .setPositiveButton(2131952398,
                                        new DialogButtonListener((byte) 3)
                                )
                                .show()
                                .setCanceledOnTouchOutside(true);
                    }
                } catch (Exception e) {
                    DateFormatter.showError(fragment.getHostContext(), e);
                } finally {
                    super.onPostExecute(response);
                }
                break;
            default:
                ItemContext ref = (ItemContext) param;
                FragmentTowarInfo fragment2 = (FragmentTowarInfo) this.activityRef.get();
                try {
                    if (fragment2 == null) {
                        return;
                    }
                    // TextUtils.isEmpty treats a null parse error as empty, so a null parseError
                    // still counts as success here. A null ref throws at this test and ends in the
                    // catch.
                    if (ref.success && TextUtils.isEmpty(ref.parseError)) {
                        fragment2.showItemInfo(ref);
                    } else {
                        DateFormatter.showMessage(fragment2.getHostContext(),
                                "Błąd podczas pobierania informacji o towarze!\n\n"
                                        + "kod: " + ref.code + "\n" + ref.message
                        );
                    }
                } catch (Exception e2) {
                    DateFormatter.showError(fragment2.getHostContext(), e2);
                } finally {
                    super.onPostExecute(ref);
                }
        }
    }
}
