/*
 * Handles the dismissing button of several screens' dialogs, choosing the action by kind. For
 * every kind but 9, the dialog closes before the action runs. The default warehouses come through
 * the private warehouse helper, which maps a KONFIG key to a working-database row and wraps it in
 * the screen's Magazyn type. Any exception from a case is caught once at the end and shown against
 * the target when the target is an Activity, otherwise with a null activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.ui.ActivityDekompletacja;
import pl.quarotra.imm.ui.ActivityKompletacja;
import pl.quarotra.imm.ui.ActivityPrzesunieciePartiiMiedzyMagazynami;
import pl.quarotra.imm.ui.ActivityPrzyjeciePartiiNaMagazyn;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;

/**
 * The second button of the screens' small dialogs. Most kinds only close the dialog. Kinds 2, 8,
 * 12 and 13 close it and fill the screen with the defaults from the KONFIG table (warehouses,
 * goods, supplier), as the older screens did on "Tak"; 9 clears the contractor filter field, 25
 * copies the about report to the clipboard and 26 deletes and recreates the local working database;
 * 17 takes the customer orders ticked in the list (zoo/pobierz and zoo/rozpocznij).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Object target;
    public final Object dialog;
    public final Spinner spinner;
    public final byte kind;

    public CancelClickListener(Object target, Object dialog, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.spinner = null;
        this.kind = kind;
    }

    /**
     * Kind -1 matches no case in onClick, so a listener built here only dismisses its dialog.
     */
    public CancelClickListener(ActivityPrzyjecieZProdukcjiDokumenty activity, AppAlertDialog dialog, Spinner spinner) {
        this.target = activity;
        this.dialog = dialog;
        this.spinner = spinner;
        this.kind = -1;
    }

    @Override
    public final void onClick(View view) {
        // Kind 9 uses the dialog field as the EditText to clear, and it returns before the Dialog
        // cast below.
        if (kind == 9) {
            ((EditText) dialog).setText("");
            return;
        }
        ((Dialog) dialog).dismiss();
        try {
            switch (kind) {
                case 2: {
                    ActivityDekompletacja activity = (ActivityDekompletacja) target;
                    // A missing key or warehouse leaves the current kit selection as it is.
                    Magazyn komplety = warehouse(activity.kompletRepository, "MAGAZYN_KOMPLETOW");
                    if (komplety != null) {
                        activity.showKomplet(komplety);
                    }
                    return;
                }
                case 8: {
                    ActivityKompletacja activity = (ActivityKompletacja) target;
                    // The two lookups are independent. If the production warehouse is absent, the
                    // kits warehouse is still set.
                    Magazyn skladniki = warehouse(activity.database, "MAGAZYN_PRODUKCYJNY");
                    if (skladniki != null) {
                        activity.setWybranyMagazyn(skladniki);
                    }
                    Magazyn komplety = warehouse(activity.database, "MAGAZYN_KOMPLETOW");
                    if (komplety != null) {
                        activity.setWybranyMagazynKomp(komplety);
                    }
                    return;
                }
                case 12: {
                    ActivityPrzesunieciePartiiMiedzyMagazynami activity = (ActivityPrzesunieciePartiiMiedzyMagazynami) target;
                    // The source defaults to the materials warehouse and the destination to the
                    // production warehouse.
                    Magazyn source = warehouse(activity.database, "MAGAZYN_MATERIALOW");
                    if (source != null) {
                        activity.setSourceWarehouse(source);
                    }
                    Magazyn destination = warehouse(activity.database, "MAGAZYN_PRODUKCYJNY");
                    if (destination != null) {
                        activity.setTargetWarehouse(destination);
                    }
                    return;
                }
                case 13: {
                    ActivityPrzyjeciePartiiNaMagazyn activity = (ActivityPrzyjeciePartiiNaMagazyn) target;
                    Magazyn destination = warehouse(activity.database, "MAGAZYN_MATERIALOW");
                    if (destination != null) {
                        activity.setTargetWarehouse(destination);
                    }
                    // A TOWAR_DOMYSLNY entry that exists but has an empty value throws. That skips
                    // the supplier step and lands in the catch, and the destination already set
                    // stays.
                    ConfigEntry goods = activity.database.getKonfig("TOWAR_DOMYSLNY");
                    if (goods != null) {
                        if (TextUtils.isEmpty(goods.value)) {
                            throw new Exception("Identyfikator towaru domyślnego dla przyjęcia jest pusty");
                        }
                        activity.setSelectedItem(activity.appData.getGoodsByProductId(goods.value));
                    }
                    ConfigEntry supplier = activity.database.getKonfig("DOSTAWCA_DOMYSLNY");
                    // A missing DOSTAWCA_DOMYSLNY entry, or a contractor id with no row, skips the
                    // supplier.
                    Kontrahent k = supplier != null ? activity.database.KontrahentItem(supplier.value) : null;
                    if (k != null) {
                        // Starts from zero, empty texts and false flags, then copies the
                        // contractor's id, full name, symbol, NIP, CSK and supplier/recipient
                        // flags.
                        CompanyInfo info = new CompanyInfo(0, "", "", "", "", "", "", false, false);
                        info.id = k.ID_KONTRAHENTA;
                        info.name = k.NAZWA_PELNA;
                        info.symbol = k.SYMBOL;
                        info.nip = k.NIP;
                        info.csk = k.ID_CSK;
                        info.supplier = k.CZY_DOSTAWCA;
                        info.recipient = k.CZY_ODBIORCA;
                        activity.setSupplier(info);
                    }
                    return;
                }
                case 17: {
                    ActivityZamowienieOdOdbiorcyDokumenty activity = (ActivityZamowienieOdOdbiorcyDokumenty) target;
                    ZooDownloadRequest request = new ZooDownloadRequest();
                    // docNumber carries the warehouse code derived from the screen's warehouse
                    // type.
                    request.docNumber = DateFormatter.toWarehouseCode(activity.warehouseType);
                    // Only the ids of ticked entries go into altKeys.
                    for (Object entry : activity.orderAdapter.entries)
                        if (((ListEntry) entry).selected)
                            request.altKeys.add(((ListEntry) entry).id);
                    // With nothing ticked, no download task starts.
                    if (request.altKeys.isEmpty())
                        return;
                    ApiTask task = new ApiTask(activity, "Pobieranie zamówień", (byte) 9);
                    task.error = activity.database;
                    // The activity is held weakly as the listener, so the running task does not
                    // keep the screen reachable.
                    task.listenerRef = new java.lang.ref.WeakReference<>(activity);
                    task.execute(new ZooDownloadRequest[]{request});
                    return;
                }
                case 25: {
                    // Here target is the about report: its activity supplies the clipboard
                    // service, and its text is copied under the label iMM.
                    ReportLine report = (ReportLine) target;
                    Activity activity = (Activity) report.activity;
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("iMM", (String) report.text));
                    TextViewUtils.showToast("Skopiowano do schowka");
                    return;
                }
                case 26: {
                    AplikacjaIMag app = AplikacjaIMag.instance;
                    // The open database is closed and dropped before its file is deleted, and
                    // initDatabase then creates a fresh one.
                    if (app.database != null) {
                        app.database.close();
                    }
                    app.database = null;
                    app.deleteDatabase("WspomaganieMagazynoweDB");
                    app.initDatabase();
                    TextViewUtils.showInfo("Dane lokalne zostały usunięte");
                    return;
                }
                // Kinds with no case, such as -1, end after the dismiss.
                default:
            }
        } catch (Exception e) {
            DateFormatter.showError(target instanceof Activity ? (Activity) target : null, e);
        }
    }

    /** The warehouse that a KONFIG entry names, or null when the entry or the warehouse is absent. */
    private static Magazyn warehouse(WarehouseRepository database, String key) {
        ConfigEntry konfig = database.getKonfig(key);
        // A null entry short-circuits to null without a warehouse lookup.
        pl.quarotra.imm.model.baza_robocza.Magazyn m = konfig != null ? database.MagazynItem(konfig.value) : null;
        // Copies the id, name, description and MWS id into the screen's Magazyn.
        return m != null ? new Magazyn(m.ID_MAGAZYNU, m.NAZWA_MAGAZYNU, m.OPIS_MAGAZYNU, m.ID_MAG_MWS) : null;
    }
}
