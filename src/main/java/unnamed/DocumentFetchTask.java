/*
 * Background task that downloads warehouse documents chosen for control, imports them into the
 * local database, then refreshes the calling activity. Mode 0 posts each requested code to the
 * dokprzkontrol endpoint. Any other mode calls fetchControlDocuments on the dokwydkontrol
 * endpoint, which also fetches related documents one level deep and tags them with their parent's
 * code. Failures never leave doInBackground: they are wrapped into error, which onPostExecute
 * shows before refreshing the list. When exactly one code was requested, onPostExecute then opens
 * that document. The request field links the background phase to the UI phase.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;

public final class DocumentFetchTask extends NetworkAsyncTask {
    /**
     * Set in doInBackground and read again in onPostExecute to decide whether a single document is
     * opened.
     */
    public DocumentRequest request;
    /**
     * Written by a failed fetch, later failures overwriting earlier ones; null means no fetch
     * threw.
     */
    public DataException error;
    /**
     * 0 selects the dokprzkontrol flow and its activity type; any other value selects the
     * dokwydkontrol flow.
     */
    public final byte mode;

    public DocumentFetchTask(Context context, String tag, byte mode) {
        super(context, tag);
        this.mode = mode;
    }

    /**
     * Fetches each item's document in order and imports it. The first failure at a level stops
     * that level's remaining items and is stored in error, not thrown. A failure inside a nested
     * call therefore leaves the outer loop running.
     */
    public final void fetchControlDocuments(DocumentRequest request, String parentCode) {
        new RestApiClient(this.context);
        try {
            ArrayList itemList = request.items;
            // Grouping flag, sent as "1" or "0" with every item and carried into nested requests.
            boolean z = request.groupPositions;
            int size = itemList.size();
            int i = 0;
            while (i < size) {
                DocumentItem item = (DocumentItem) itemList.get(i);
                i++;
                // Base parameters are rebuilt for each item before this item's code and the
                // grouping flag are appended.
                ArrayList params = request.buildParams();
                params.add(new ApiParameter("alt_dok_mag", item.code));
                params.add(new ApiParameter("czy_grupowac_pozycje", z ? "1" : "0"));
                ApiResult result = new ApiResult(request);
                try {
                    RestApiClient.post("dokwydkontrol/dokkontrolpobierz", params, false, result);
                    // Only a reply marked successful is parsed into items.
                    if (result.success) {
                        result.processResult();
                    }
                } catch (Exception ex) {
                    // Logged here, then rethrown so the outer catch turns it into error.
                    Strings.logError(ex, new StringBuilder("DokWydKontrolPobierzDoKDoKontroli błąd:"), "xd0");
                    throw ex;
                }
                // An unsuccessful reply becomes an exception carrying the server message, which
                // ends the loop through the outer catch.
                if (!result.success) {
                    throw new Exception(result.message);
                }
                // Only the first returned item is used; a null one is skipped without error.
                WarehouseDocument document = (WarehouseDocument) result.items.get(0);
                if (document != null) {
                    WarehouseRepository warehouseRepository = AplikacjaIMag.instance.database;
                    // Blank header fields fall back to the request item's values, so server values
                    // win whenever present.
                    if (TextUtils.isEmpty(document.contractor)) {
                        document.contractor = DateFormatter.formatValue(item.contractor);
                    }
                    if (TextUtils.isEmpty(document.date)) {
                        document.date = DateFormatter.formatValue(item.date);
                    }
                    if (TextUtils.isEmpty(document.comment)) {
                        document.comment = DateFormatter.formatValue(item.comment);
                    }
                    // Null for top-level documents, the parent's code for related ones.
                    document.parentCode = parentCode;
                    warehouseRepository.importMagDocumentToControl(document);
                    // Related documents are followed only when parentCode is null, so recursion
                    // stops after one level: nested calls always pass a code.
                    if (!DateFormatter.isBlank(document.relatedDocuments) && parentCode == null) {
                        for (Object line : document.gkDocuments) {
                            DocumentLine documentLine = (DocumentLine) line;
                            // the nested request gets its own item list, holding just this line
                            ArrayList items;
                            // Each related line becomes a one-item request with the same type and
                            // grouping flag.
                            DocumentRequest contriblineRequest = new DocumentRequest(request.type, items = new ArrayList(), z);
                            items.add(new DocumentItem(documentLine.code, documentLine.value, null, null, null, null, null, null, null, null, 0, true));
                            fetchControlDocuments(contriblineRequest, document.code);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Wrapping instead of rethrowing lets onPostExecute report the failure on the UI
            // thread.
            this.error = ApiException.create("Błąd w trakcie pobierania dokumentu do kontroli.", 100076, ex);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Both branches use only params[0]; with more than one argument the request is stored but
        // nothing is fetched.
        switch (this.mode) {
            case 0:
                DocumentRequest firstRequest = ((DocumentRequest) params[0]);
                this.request = firstRequest;
                if (params.length == 1) {
                    new RestApiClient(context);
                    try {
                        // Same per-item steps as fetchControlDocuments, but without the grouping
                        // flag, parent code or related documents.
                        for (Object element : firstRequest.items) {
                            DocumentItem item = (DocumentItem) element;
                            ArrayList reqParams = firstRequest.buildParams();
                            reqParams.add(new ApiParameter("alt_dok_mag", item.code));
                            ApiResult result = new ApiResult(firstRequest);
                            try {
                                RestApiClient.post("dokprzkontrol/dokkontrolpobierz", reqParams, false, result);
                                if (result.success) {
                                    result.processResult();
                                }
                            } catch (Exception ex) {
                                Strings.logError(ex, new StringBuilder("DokPrzKontrolPobierzDokDoKontroli błąd:"), "xd0");
                                throw ex;
                            }
                            if (!result.success) {
                                throw new Exception(result.message);
                            }
                            WarehouseDocument document = (WarehouseDocument) result.items.get(0);
                            if (document != null) {
                                WarehouseRepository warehouseRepository = AplikacjaIMag.instance.database;
                                if (TextUtils.isEmpty(document.contractor)) {
                                    document.contractor = DateFormatter.formatValue(item.contractor);
                                }
                                if (TextUtils.isEmpty(document.date)) {
                                    document.date = DateFormatter.formatValue(item.date);
                                }
                                if (TextUtils.isEmpty(document.comment)) {
                                    document.comment = DateFormatter.formatValue(item.comment);
                                }
                                warehouseRepository.importMagDocumentToControl(document);
                            }
                        }
                    } catch (Exception ex) {
                        this.error = ApiException.create("Błąd w trakcie pobierania dokumentu do kontroli.", 100076, ex);
                    }
                }
                break;
            default:
                DocumentRequest request = ((DocumentRequest) params[0]);
                this.request = request;
                if (params.length == 1) {
                    this.fetchControlDocuments(request, null);
                }
                break;
        }
        // Always null; the outcome reaches the UI through the database and the error field.
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                ApiResult apiResult = (ApiResult) result;
                ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty) listenerRef.get();
                try {
                    // The parse-error note appears only for a successful ApiResult with a
                    // non-empty parseError.
                    if (apiResult != null && apiResult.success && !TextUtils.isEmpty(apiResult.parseError)) {
                        DateFormatter.showMessage(activity, "Kod:" + apiResult.code + ". Komunikat:" + apiResult.message + "\nBłąd parsowania:" + apiResult.parseError);
                    }
                    Throwable throwable = this.error;
                    if (throwable != null) {
                        DateFormatter.showMessage(activity, throwable.getMessage());
                    }
                    // Refreshed even after an error, so anything imported before the failure is
                    // shown.
                    activity.refreshList();
                    // With exactly one code requested that document is opened; with two or more
                    // the list is only refreshed.
                    if (request.items.size() == 1) {
                        activity.openDocumentByCode(((DocumentItem) request.items.get(0)).code);
                    }
                } catch (Exception e) {
                    DateFormatter.showError(activity, e);
                } finally {
                    // Runs whether or not the steps above threw, so the base class always
                    // completes its post-execute work.
                    super.onPostExecute(result);
                }
                break;
            default:
                ApiResult apiResult2 = (ApiResult) result;
                ActivityDokKontrolWydanieDokumenty activity2 = (ActivityDokKontrolWydanieDokumenty) listenerRef.get();
                try {
                    if (apiResult2 != null && apiResult2.success && !TextUtils.isEmpty(apiResult2.parseError)) {
                        String message = "Kod:" + apiResult2.code + ". Komunikat:" + apiResult2.message + "\nBłąd parsowania:" + apiResult2.parseError;
                        DateFormatter.showMessage(activity2, message);
                    }
                    Throwable th = error;
                    if (th != null) {
                        DateFormatter.showMessage(activity2, th.getMessage());
                    }
                    activity2.refreshList();
                    // As in mode 0: a single requested code opens that position directly.
                    if (request.items.size() == 1) {
                        activity2.openPositionByCode(((DocumentItem) request.items.get(0)).code);
                    }
                } catch (Exception ex) {
                    DateFormatter.showError(activity2, ex);
                } finally {
                    super.onPostExecute(result);
                }
                break;
        }
    }
}
