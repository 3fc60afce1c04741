/*
 * Downloads reference dictionaries from the server through SyncClient and writes them into the
 * application-wide DataRepository, one action per intent. The static start helpers send an intent
 * carrying one action string. onHandleIntent accepts only the eight known actions, then fetches
 * and imports the matching data, logs any exception and always ends the branch with a status
 * message. The config import chains a second intent that imports contractors for the default
 * supplier it finds. The two fetch helpers turn failures into null, so a failed download skips the
 * import without reaching a branch's catch.
 */
package pl.quarotra.imm.services;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.AppLog;
import unnamed.DataRepository;
import unnamed.JsonValue;
import unnamed.SyncClient;
import unnamed.DataRepository.Supplier;

public class PobieranieSlownikowIntentService extends BaseIntentService {
    /**
     * Used only by the fetch helpers' warnings; every other log call in this class uses the
     * class's simple name.
     */
    private static final String    TAG     = "PobieranieSlownikowIntentService";

    /**
     * Intents are matched against these strings with equals in onHandleIntent, so changing a value
     * changes which intents are handled.
     */
    public static final String ACTION_IMPORT_KONFIG                              = "pl.quarotra.imm.serwisy.action.KONFIG";
    public static final String ACTION_IMPORT_UPRAWNIENIA                         = "pl.quarotra.imm.serwisy.action.UPRAWNIENIA";
    public static final String ACTION_IMPORT_KONTRAHENCI                         = "pl.quarotra.imm.serwisy.action.KONTRAHENCI";
    public static final String ACTION_IMPORT_MAGAZYNY                            = "pl.quarotra.imm.serwisy.action.MAGAZYNY_ODSWIEZ";
    public static final String ACTION_IMPORT_TYPY_DOK                            = "pl.quarotra.imm.serwisy.action.TYPY_DOKUMENTOW";
    public static final String ACTION_IMPORT_TYPOW_I_INFO_DODATK                 = "pl.quarotra.imm.serwisy.action.TYPY_INFO_DODATK_DLA_PRZYJ";
    public static final String ACTION_IMPORT_TYPY_KOSZYKOW                       = "pl.quarotra.imm.serwisy.action.TYPY_KOSZYKOW";
    public static final String ACTION_IMPORT_SL_POWODY_BRAKOW_WYDAN              = "pl.quarotra.imm.serwisy.action.SL_POWODY_BRAKOW_WYDAN";

    /**
     * The returned intent has no action; without one, onHandleIntent's action checks all fail and
     * the intent is dropped.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PobieranieSlownikowIntentService.class);

    }

    /**
     * Every public helper goes through here; there is no helper here for
     * ACTION_IMPORT_KONTRAHENCI, which in this file is sent only from the config branch.
     */
    private static void start(Context context, String action) {
        context.startService(createIntent(context).setAction(action));
    }

    public static void startActionOdswiezSlownikTypowDokumentow(Context context) { start(context, ACTION_IMPORT_TYPY_DOK); }
    public static void startActionOdswiezSlownikInformacjiDodatk(Context context) { start(context, ACTION_IMPORT_TYPOW_I_INFO_DODATK); }
    public static void startActionOdswiezSlownikMagazynow(Context context) { start(context, ACTION_IMPORT_MAGAZYNY); }
    public static void startActionOdswiezKonfig(Context context) { start(context, ACTION_IMPORT_KONFIG); }
    public static void startActionOdswiezUprawnienia(Context context) { start(context, ACTION_IMPORT_UPRAWNIENIA); }
    public static void startActionOdswiezSlownikTypowKoszykow(Context context) { start(context, ACTION_IMPORT_TYPY_KOSZYKOW); }
    public static void startActionOdswiezSlownikPowodowBrakowWydan(Context context) { start(context, ACTION_IMPORT_SL_POWODY_BRAKOW_WYDAN); }

    public PobieranieSlownikowIntentService() {
        super(PobieranieSlownikowIntentService.class.getSimpleName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Returns quietly on a null intent instead of failing on getAction.
        if (intent == null) return;
        final String action = intent.getAction();
        // Besides filtering unknown actions, this check keeps a null action away from the string
        // switch below, which would throw a NullPointerException on null.
        if (    ACTION_IMPORT_TYPY_DOK.equals(action) ||
                ACTION_IMPORT_TYPOW_I_INFO_DODATK.equals(action) ||
                ACTION_IMPORT_KONFIG.equals(action) ||
                ACTION_IMPORT_KONTRAHENCI.equals(action) ||
                ACTION_IMPORT_MAGAZYNY.equals(action) ||
                ACTION_IMPORT_UPRAWNIENIA.equals(action) ||
                ACTION_IMPORT_TYPY_KOSZYKOW.equals(action) ||
                ACTION_IMPORT_SL_POWODY_BRAKOW_WYDAN.equals(action)
        ) {

            AppLog.log(PobieranieSlownikowIntentService.class.getSimpleName(),"Akcja: " + action);

            // All imports write into this single repository held by the application instance.
            final DataRepository dm = AplikacjaIMag.instance.dataRepository;
            JsonValue data;

            // permissions are accepted as an action but nothing is imported for them
            switch(action){
                case ACTION_IMPORT_MAGAZYNY: {
                    try {
                        // Passing null params makes this a plain dictionary request with no extra
                        // parameters.
                        data = fetchDictionaryWithParams(this, "slmagazynow", null);
                        // A null result means the helper swallowed a failure or the server
                        // returned nothing; the import is skipped but the status below is still
                        // sent.
                        if (data != null) dm.importWarehouses(data);
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        // Sent in finally, so it goes out after success, after a skipped import
                        // and after an exception alike; the message alone does not tell them
                        // apart.
                        sendStatus(this, "Zakończono import magazynów");
                    }
                    break;
                }
                case ACTION_IMPORT_TYPY_DOK: {
                    try {
                        data = fetchDictionaryWithParams(this, "sltypdokmag", null);
                        if (data != null) dm.importDocumentTypes(data);
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        sendStatus(this, "Zakończono import typów dokumentów");
                    }
                    break;
                }
                case ACTION_IMPORT_TYPOW_I_INFO_DODATK: {
                    try {
                        // Four dictionaries are imported in order inside one try: a null fetch
                        // skips only that dictionary, but an exception from one import skips all
                        // later ones.
                        data = fetchDictionary(this, "sl_typow_osob");
                        if (data != null) dm.importPersonTypes(data);

                        data = fetchDictionary(this, "sl_informacji_pow");
                        if (data != null) dm.importAdditionalInfo(data);

                        data = fetchDictionary(this, "sl_inf_dodatk_do_poz_przyj_typy");
                        if (data != null) dm.importAdditionalInfoTypes(data);

                        data = fetchDictionary(this, "sl_inf_dodatk_do_poz_przyj_wartosci");
                        if (data != null) dm.importAdditionalInfoValues(data);

                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        sendStatus(this, "Zakończono import słowników informacji dodatkowych");
                    }
                    break;
                }

                case ACTION_IMPORT_TYPY_KOSZYKOW: {
                    try {
                        final SyncClient client = new SyncClient(this);
                        // This uses a dedicated SyncClient call rather than a fetch helper, so a
                        // failure here, including a failed cast to JsonValue, reaches the catch
                        // below instead of becoming null.
                        data = (JsonValue) client.getBasketTypes().data;
                        if (data != null) dm.importBasketTypes(data);
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        sendStatus(this, "Zakończono import słowników typów koszyków");
                    }
                    break;
                }

                case ACTION_IMPORT_SL_POWODY_BRAKOW_WYDAN: {
                    try {
                        data = fetchDictionary(this, "sl_powody_brakow_wydan");
                        if (data != null) dm.importShortageReasons(data);
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        sendStatus(this, "Zakończono import słownika powodów braku wydań");
                    }
                    break;
                }

                case ACTION_IMPORT_KONFIG: {
                    try {
                        data = fetchDictionaryWithParams(this, "konfig", null);
                        if (data != null) {
                            dm.importConfig(data);
                            // The lookup follows importConfig; when it returns null no contractor
                            // import is queued and only the config status is sent.
                            Supplier dostawcaDomyslny = dm.findSupplier("DOSTAWCA_DOMYSLNY");
                            if (dostawcaDomyslny != null) {
                                Context context = getBaseContext();
                                // The contractor import is sent as a separate intent carrying the
                                // supplier id under "id_kontrahenta", so it gets its own status
                                // message apart from the config one.
                                context.startService(PobieranieSlownikowIntentService.createIntent(context)
                                        .setAction(ACTION_IMPORT_KONTRAHENCI)
                                        .putExtra("id_kontrahenta", dostawcaDomyslny.id));
                            }
                        }
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        sendStatus(this, "Zakończono import konfiguracji");
                    }
                    break;
                }

                case ACTION_IMPORT_KONTRAHENCI: {

                    try {
                        final HashMap<String, String> params = new HashMap<String, String>();
                        // The key must match the extra name put by the config branch;
                        // getStringExtra yields null when the extra is absent, and that null goes
                        // into the params.
                        params.put("id_kontrahenta", intent.getStringExtra("id_kontrahenta"));

                        data = fetchDictionaryWithParams(this, "kthlista", params);
                        if (data != null) dm.importContractors(data);
                    } catch (Exception ignored) {
                        AppLog.error(PobieranieSlownikowIntentService.class.getSimpleName());
                    } finally {
                        // The message says the default contractor because the config branch is the
                        // one place in this file that sends this action.
                        sendStatus(this, "Zakończono import kontrahenta domyślnego");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Creates a new SyncClient per call and turns any exception into a warning plus a null result,
     * so callers see the same null for a failure as for an empty response.
     */
    public static JsonValue fetchDictionary(PobieranieSlownikowIntentService _this, String path) {
        JsonValue result = null;
        try {
            SyncClient syncClient = new SyncClient(_this);
            result = syncClient.getDictionary(path);
        } catch (Exception e) {
            e.getMessage();
            AppLog.warn(TAG);
        }

        return result;
    }
    /**
     * Same contract as fetchDictionary; params may be null, as in three of the calls above.
     */
    public static JsonValue fetchDictionaryWithParams(PobieranieSlownikowIntentService _this, String path, HashMap<String, String> params) {
        JsonValue result = null;
        try {
            SyncClient syncClient = new SyncClient(_this);
            result = syncClient.getDictionaryWithParams(path, params);
        } catch (Exception e) {
            e.getMessage();
            AppLog.warn(TAG);
        }

        return result;
    }

}
