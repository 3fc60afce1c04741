/*
 * Gives the background services one entry point to the working database: each import hands the
 * received JSON to the matching WarehouseRepository insert, and the lookups and result setters
 * read or mark kits, breakdowns and issue controls by id. Every call first goes through db(),
 * which has the application initialize its database and then returns it, so no caller needs to
 * open the database beforehand.
 */
package unnamed;

import android.content.ContentValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.Tools;

/**
 * The working database as the background services use it: the dictionary imports and the send
 * results of kits, breakdowns and issue controls. It works on the application's WarehouseRepository.
 */
public final class DataRepository {
    /** A contractor named by a KONFIG entry (its value is the contractor id). */
    public static final class Supplier {
        public String id;
    }

    /**
     * initDatabase runs before each use so the database field is set; the repository is fetched
     * anew on every call rather than held in a field.
     */
    private static WarehouseRepository db() {
        AplikacjaIMag.instance.initDatabase();
        return AplikacjaIMag.instance.database;
    }

    /**
     * Reparses the value's text into a Gson array; data that is not a JSON array makes
     * getAsJsonArray throw.
     */
    static JsonArray array(JsonValue data) {
        return JsonParser.parseString(data.toString()).getAsJsonArray();
    }

    public void importWarehouses(JsonValue data) { db().insertsWarehouses(data); }

    public void importDocumentTypes(JsonValue data) { db().replaceDocumentTypes(data); }

    public void importPersonTypes(JsonValue data) { db().insertPersonTypes(data); }

    public void importAdditionalInfo(JsonValue data) { db().insertInfoPow(data); }

    public void importAdditionalInfoTypes(JsonValue data) { db().insertReceiptTypeInfo(data); }

    public void importAdditionalInfoValues(JsonValue data) { db().insertReceiptValueInfo(data); }

    public void importBasketTypes(JsonValue data) throws Exception { db().insertBasketTypes(data); }

    public void importShortageReasons(JsonValue data) { db().insertShortageReasonsItem(data); }

    /**
     * The KONFIG import alone takes a parsed array instead of the raw value.
     */
    public void importConfig(JsonValue data) { db().KonfigInsertJSON(array(data)); }

    public void importContractors(JsonValue data) { db().importKontrahenci(data); }

    /** The contractor of the KONFIG entry of that name; null when absent or empty. */
    public Supplier findSupplier(String name) {
        Konfig k = db().KonfigItem(name);
        if (k == null || k.KONFIG_WARTOSC == null || k.KONFIG_WARTOSC.isEmpty()) return null;
        Supplier s = new Supplier();
        s.id = k.KONFIG_WARTOSC;
        return s;
    }

    public AssemblyRow getAssembly(int id) {
        KompletCursor c = new KompletCursor(db().KompletacjaLista((long) id, null));
        // Reads only the first row, null when the list is empty, and closes the cursor even when
        // reading throws.
        try { return c.moveToFirst() ? c.readItem() : null; } finally { c.close(); }
    }

    public DecompletionRow getDismantling(int id) {
        DecompletionCursor c = new DecompletionCursor(db().DekompletacjaLista((long) id, null));
        // As getAssembly: the first row or null, with the cursor closed in every case.
        try { return c.moveToFirst() ? c.toDecompletion() : null; } finally { c.close(); }
    }

    public void setAssemblySendResult(int id, boolean sent, String message) { db().markKompletacjaSent(id, sent, message); }

    public void setDismantlingSendResult(int id, boolean sent, String message) { db().updateDecompositionSendStatus(id, sent, message); }

    public ControlDocument getWithdrawalControl(int id) { return db().loadKompletacja(id); }

    /** Stamps the issue control as sent (DATA_WYSLANIA). */
    public void markWithdrawalControlSent(int id) {
        ContentValues v = new ContentValues();
        // The send time is stored as text in the Tools date-time form, and the update matches the
        // row by DK_ID, so an unknown id changes nothing.
        v.put("DATA_WYSLANIA", Tools.dateTimeToString(new Date()));
        db().getWritableDatabase().update("DOK_KONTROL", v, "DK_ID = ?", new String[]{String.valueOf(id)});
    }

    public void addLogEntry(String text, String contextType, String contextId, String data, String logType) {
        db().LOGIDodaj(text, contextType, contextId, data, logType);
    }
}
