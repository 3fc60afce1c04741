/*
 * Runs one of four REST requests off the UI thread, chosen by taskType, and handles the response
 * back on it. doInBackground stores its argument in the result field. onPostExecute casts that
 * field back to read request data such as the host URL, the sheet being sent or the warehouse
 * name, so both calls need the same taskType and argument type. Each branch gets the activity from
 * activityRef as the type it expects and ends by passing the response to super.onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityWyborInwentaryzacji;

/**
 * taskType picks the request: 0 inventory list, 1 sheet add, 2 item stock, any other value
 * settings. The argument type must match it, or the cast fails.
 */
public final class InventoryAsyncTask extends NetworkAsyncTask {
    public final byte taskType;
    /**
     * Holds the request argument, not the response; it is set in doInBackground and cast back to
     * the same type in onPostExecute.
     */
    public Object result;

    public InventoryAsyncTask(Context context, String title, byte taskType) {
        super(context, title);
        this.taskType = taskType;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (taskType) {
            case 0:
                new RestApiClient(context);
                result = args[0];
                try {
                    InventoryListResult achat = new InventoryListResult();
                    try {
                        // post fills achat in place, and parse runs only on a reported success, so
                        // a failed call still hands the unparsed object to onPostExecute.
                        RestApiClient.post("inwentaryzacje/lista", ((ParameterXmlMessage) result).toRequestBody(), false, achat);
                        if (achat.success) {
                            achat.parse();
                        }
                    } catch (Exception achatC) {
                        Strings.logError(achatC, new StringBuilder("InwentaryzacjeZwroc błąd:"), "xd0");
                    }
                    return achat;
                } catch (Exception achatC) {
                    // Catches anything thrown outside the inner try, such as from the constructor
                    // or the logging call, and still passes a fresh empty result on.
                    return new InventoryListResult();
                }
            case 1:
                new RestApiClient(context);
                result = args[0];
                ArkuszDodajWynik wynik = new ArkuszDodajWynik();
                try {
                    // Same pattern as case 0: failures are logged and wynik is returned either
                    // way.
                    RestApiClient.post("inwentaryzacje/arkuszdodaj", ((SheetXmlExporter) result).toRequestBody(), false, wynik);
                    if (wynik.success) {
                        wynik.parse();
                    }
                } catch (Exception strin) {
                    Strings.logError(strin, new StringBuilder("ArkuszInwentaryzacjiDodaj błąd:"), "xd0");
                }
                return wynik;
            case 2:
                new RestApiClient(context);
                result = (GoodsInfoRequest) args[0];
                // The response is returned as is; onPostExecute checks it for null in this case.
                return RestApiClient.fetchItemStock((GoodsInfoRequest) result);
            default:
                this.result = (LoginCredentials) args[0];
                new RestApiClient(this.context);
                return RestApiClient.fetchSettings((LoginCredentials) this.result);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The result parameter is the response from doInBackground, while this.result is still the
        // request argument.
        switch (taskType) {
            case 0: {
                InventoryListResult achat = (InventoryListResult) result;
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty parentActivity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) activityRef.get();
                // If the activity is gone or there is no response, no UI is shown, but
                // super.onPostExecute below still runs.
                if (parentActivity != null && achat != null) {
                    try {
                        ArrayList arrayList = achat.items;
                        if (arrayList == null) {
                            TextViewUtils.showMessage("Brak rozpoczętych (FLAGA:T,M) inwentaryzacji w systemie centralnym.", true);
                        } else {
                            try {
                                if (arrayList.size() == 0) {
                                    TextViewUtils.showMessage("Brak rozpoczętych (FLAGA:T,M) inwentaryzacji w systemie centralnym.", true);
                                } else {
                                    Intent intent = new Intent(parentActivity, ActivityWyborInwentaryzacji.class);
                                    intent.putExtra(parentActivity.getString(R.string.intent_ListaInwentaryzacji), achat.items);
                                    // The host value comes from the original request, not from the
                                    // response.
                                    intent.putExtra(parentActivity.getString(R.string.intent_UrlInwentaryzacji), ((ParameterXmlMessage) this.result).host.value);
                                    parentActivity.launcher.launch(intent);
                                }
                            } catch (Exception ACHAT) {
                                DateFormatter.showException((Context) activityRef.get(), ACHAT);
                            }
                        }
                    } catch (Throwable th) {
                        super.onPostExecute(achat);
                        throw th;
                    }
                }
                super.onPostExecute(achat);
                return;
            }
            case 1: {
                ArkuszDodajWynik wynik = (ArkuszDodajWynik) result;
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty parentActivity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) activityRef.get();
                // Sheet id and name come from the request, so they are known even when the call
                // failed.
                InventorySheet arkuszInfo = ((SheetXmlExporter) this.result).sheet;
                int i = arkuszInfo.sheetId;
                String sheetName = arkuszInfo.sheetName;
                try {
                    // Counts as success only when the server reported success and parsing left no
                    // error text.
                    if (wynik.success && TextUtils.isEmpty(wynik.parseError)) {
                        ArkuszDodajOpis opis = wynik.info;
                        // Stores the returned document id against the sheet id before the user is
                        // told.
                        AplikacjaIMag.instance.database.set(true, false, i, (String) opis.documentId);
                        // With any unmatched positions the sheet went in as a basket; otherwise
                        // the counts are shown, e.g. matchedCount 12 and unmatchedCount 0 give
                        // dopasowano: 12, niedopasowano: 0.
                        DateFormatter.showInfo(parentActivity, opis.unmatchedCount > 0 ? "Nie można zaimportować arkusza spisowego bezpośrednio do inwentaryzacji, ponieważ zawiera on pozycje spoza bazy towarowej.\nArkusz został zaimportowany jako koszyk towarowy." : String.format(Locale.getDefault(), "Arkusz spisowy: %s\nzostał dodany (id: %s)\ndopasowano: %d, niedopasowano: %d", new Object[]{sheetName, (String) wynik.info.documentId, wynik.info.matchedCount, wynik.info.unmatchedCount}));
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Kod: " + wynik.code + ". Komunikat: " + wynik.message);
                        // The parse error line is added only when parseError is non-empty, e.g.
                        // code 500, message X and no parse error give just Kod: 500. Komunikat: X.
                        sb.append(TextUtils.isEmpty(wynik.parseError) ? "" : "\n" + ("Błąd parsowania wyniku: " + wynik.parseError));
                        DateFormatter.showError(parentActivity, sb.toString());
                    }
                } catch (Exception exception2) {
                    // Errors here are shown by message only; the list refresh and the log entry
                    // below run regardless.
                    DateFormatter.showError(parentActivity, exception2.getMessage());
                }
                if (parentActivity != null) {
                    parentActivity.refreshList();
                }
                AplikacjaIMag.instance.database.addLog("Wyslano arkusz", "A", "" + i, "I");
                super.onPostExecute(wynik);
                return;
            }
            case 2: {
                ItemInfoResult productInfoResult = (ItemInfoResult) result;

                ActivityKoszykiTowarowePozycje parentActivity = (ActivityKoszykiTowarowePozycje) activityRef.get();
                String magSrc = ((GoodsInfoRequest) this.result).info.warehouseName;

                // On a failed or missing response nothing is shown to the user.
                if (productInfoResult != null && productInfoResult.success) {
                    LocalizedAttributes productInfo = productInfoResult.getBundle();
                    if (productInfo != null) {
                        // Null values still get the separate bd/null text in the report below.
                        String stan_mag_zewn = productInfo.getStringOrDefault("STAN_MAG_ZEWN", "b/d");

                        String stan = productInfo.getStringOrDefault("AKT_STAN_MAG", "b/d");

                        // For example supplier stock 5, warehouse MAG1 and stock 3 give two
                        // CRLF-separated lines: U dostawcy: 5 and W magazynie MAG1 stan: 3.
                        String report = "U dostawcy: "+(stan_mag_zewn == null ? "bd/null" : stan_mag_zewn) + "\r\n"
                                +"W magazynie "+(magSrc == null ? "bd/null" : magSrc)+" stan: "+ (stan == null ? "bd/null" : stan);

                        DateFormatter.showInfo(parentActivity, report);
                    }
                }

                super.onPostExecute(productInfoResult);
                return;
            }
            default: {
                LoadSettings ustawienia = (LoadSettings) result;
                ActivityMain acitivty = (ActivityMain) activityRef.get();
                try {
                    // Settings are stored only after a clean success; otherwise nothing is saved
                    // and no message is shown here.
                    if (ustawienia.success && TextUtils.isEmpty(ustawienia.parseError)) {
                        this.progressDialog.setMessage("Czekaj\nZapisywanie konfiguracji.");
                        // Absent sections become empty strings, which are still written to the
                        // preferences.
                        String axx = (ustawienia.modulyAktywne != null) ? ustawienia.modulyAktywne.value : "";
                        AplikacjaIMag.instance.putStringPref(R.string.pref_program_activeModules, axx);
                        String takWms = (ustawienia.magazyn != null) ? ustawienia.magazyn.wms : "";
                        AplikacjaIMag aplikacjaimag = AplikacjaIMag.instance;
                        // The WMS flag is true whenever the wms text is non-empty.
                        aplikacjaimag.putBooleanByKey(aplikacjaimag.getString(R.string.pref_eskustomWMS), !TextUtils.isEmpty(takWms));
                        String mws = ustawienia.mws != null ? ustawienia.mws.value : "";
                        AplikacjaIMag.instance.putStringPref(R.string.pref_mws, mws);
                        // True only for the exact flag T; a missing price group gives an empty
                        // string and so false.
                        boolean externalInventory = (ustawienia.grupaCen != null ? ustawienia.grupaCen.flag : "").equals("T");
                        AplikacjaIMag aplikacjaimag2 = AplikacjaIMag.instance;
                        aplikacjaimag2.putBooleanByKey(aplikacjaimag2.getString(R.string.pref_external_supplier_inventory_enabled), externalInventory);
                        if (acitivty != null) {
                            acitivty.onSettingsLoaded();
                        }
                    }
                } catch (Exception ex) {
                    DateFormatter.showException(acitivty, ex);
                } finally {
                    // Runs super.onPostExecute on success, failure and exception alike.
                    super.onPostExecute(ustawienia);
                }
                return;
            }
        }
    }
}
