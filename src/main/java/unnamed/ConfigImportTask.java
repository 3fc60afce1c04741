/*
 * Runs one of three imports from the REST API into the WarehouseRepository on a background thread,
 * chosen by kind: 0 loads four dictionaries, 1 loads configuration, and 2 loads the contractor
 * list for one id. doInBackground returns an empty string on success or the error text, and
 * onPostExecute shows a message or an error from that. After a successful configuration import,
 * the DOSTAWCA_DOMYSLNY entry, if present, starts a new kind 2 task with its value, so the default
 * contractor is imported in turn.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityMain;

public final class ConfigImportTask extends BackgroundTask {
    public final byte kind;
    public final ActivityMain main;
    public final Object data;

    /**
     * Both branches store the activity and the app-wide repository, or null when the app has none;
     * the String constructor is the one that sets up kind 2.
     */
    public ConfigImportTask(ActivityMain activityMain, byte b) {
        this.kind = b;
        WarehouseRepository warehouseRepository = null;
        switch (b) {
            case 1:
                this.main = activityMain;
                WarehouseRepository database = AplikacjaIMag.instance.database;
                this.data = database != null ? database : warehouseRepository;
                return;
            default:
                this.main = activityMain;
                WarehouseRepository appDatabase = AplikacjaIMag.instance.database;
                this.data = appDatabase != null ? appDatabase : warehouseRepository;
                return;
        }
    }

    @Override // unnamed.BackgroundTask
    public final String doInBackground(TaskArgument params) {
        WarehouseRepository warehouseRepository = null;
        Object obj = this.data;
        Context context = this.main;
        switch (this.kind) {
            case 0:
                WarehouseRepository repository = (WarehouseRepository) obj;
                new RestApiClient(context.getApplicationContext());
                try {
                    // Each dictionary is fetched and stored on its own, and a null result skips
                    // only that one. The first exception stops the remaining queries and is
                    // returned as text.
                    ArrayValue personTypes = RestApiClient.rawQuery("sl_typow_osob");
                    if (personTypes != null) {
                        repository.insertPersonTypes(personTypes);
                    }
                    ArrayValue infoTypes = RestApiClient.rawQuery("sl_informacji_pow");
                    if (infoTypes != null) {
                        repository.insertInfoPow(infoTypes);
                    }
                    ArrayValue receiptTypes = RestApiClient.rawQuery("sl_inf_dodatk_do_poz_przyj_typy");
                    if (receiptTypes != null) {
                        repository.insertReceiptTypeInfo(receiptTypes);
                    }
                    ArrayValue receiptValues = RestApiClient.rawQuery("sl_inf_dodatk_do_poz_przyj_wartosci");
                    if (receiptValues != null) {
                        repository.insertReceiptValueInfo(receiptValues);
                    }
                    // An empty string is what onPostExecute treats as success.
                    return "";
                } catch (Exception e) {
                    // Falling back to toString keeps the result non-empty when the exception has
                    // no message, so it is still reported as an error.
                    return e.getMessage() != null ? e.getMessage() : e.toString();
                }
            case 1:
                new RestApiClient(context.getApplicationContext());
                try {
                    ArrayValue konfig = RestApiClient.queryData("konfig", null);
                    if (konfig != null) {
                        ((WarehouseRepository) obj).importKonfig(konfig);
                        return "";
                    }
                    return "";
                } catch (Exception e) {
                    return e.getMessage() != null ? e.getMessage() : e.toString();
                }
            default:
                new RestApiClient(context.getApplicationContext());
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // data holds the contractor id in kind 2, which is sent as the id_kontrahenta
                    // query parameter.
                    hashMap.put("id_kontrahenta", (String) obj);
                    ArrayValue contractors = RestApiClient.queryData("kthlista", hashMap);
                    if (contractors != null) {
                        // The repository is read from the application here, because data holds the
                        // id rather than a repository in this mode.
                        WarehouseRepository database = AplikacjaIMag.instance.database;
                        if (database != null) {
                            warehouseRepository = database;
                        }
                        warehouseRepository.importKontrahenci(contractors);
                        return "";
                    }
                    return "";
                } catch (Exception e) {
                    return e.getMessage() != null ? e.getMessage() : e.toString();
                }
        }
    }

    @Override // unnamed.BackgroundTask
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                String error = (String) obj;
                if (TextUtils.isEmpty(error)) {
                    TextViewUtils.showMessage("Zakończono import słowników informacji dodatkowych");
                    return;
                } else {
                    TextViewUtils.showError(error, true);
                    return;
                }
            case 1:
                String konfigError = (String) obj;
                if (TextUtils.isEmpty(konfigError)) {
                    TextViewUtils.showMessage("Zakończono import konfiguracji");
                    // Chains the default-contractor import only after configuration saved
                    // successfully and only when that config entry exists.
                    ConfigEntry defaultSupplier = ((WarehouseRepository) this.data).getKonfig("DOSTAWCA_DOMYSLNY");
                    if (defaultSupplier != null) {
                        new ConfigImportTask(this.main, defaultSupplier.value).execute(null);
                        return;
                    }
                    return;
                }
                TextViewUtils.showError(konfigError, true);
                return;
            default:
                String contractorError = (String) obj;
                if (TextUtils.isEmpty(contractorError)) {
                    TextViewUtils.showMessage("Zakończono import kontrahenta domyślnego");
                } else {
                    TextViewUtils.showError(contractorError, true);
                }
                return;
        }
    }

    public ConfigImportTask(ActivityMain activityMain, String str) {
        this.kind = (byte) 2;
        this.data = str;
        this.main = activityMain;
    }
}
