package unnamed;

import android.content.Context;

import java.util.List;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.StanMagazynowy;

/** The working database as the sheet and basket tasks see it (WarehouseRepository extends it). */
public abstract class DocumentRepository extends DBRoboczaSQLOpenHelper2 {
    public DocumentRepository(int version, Context context, String name) {
        super(version, context, name);
    }

    /** The local contractors, optionally by KTH_ID, ID_KONTRAHENTA or a part of the full name. */
    public ContractorCursor findContractors(Long kthId, String idKontrahenta, String nazwa) {
        return new ContractorCursor(KontrahentLista(kthId, idKontrahenta, nazwa));
    }

    /** Replaces the stock snapshot of a sheet (ARKUSZE_SPISOWE_STANY). */
    public void saveSheetStocks(List<StanMagazynowy> stocks, int sheetId) {
        ArkuszSpisowyStanListZapisz(stocks, sheetId, true);
    }

    /** Replaces the stock snapshot of a goods basket (KOSZYKI_STANY). */
    public void saveBasketStocks(List<StanMagazynowy> stocks, int basketId) {
        KoszykStanListZapisz(stocks, basketId, true);
    }

    /** The sheet with that id, or null. */
    public DatedRecord getArkuszSpisowyById(int id) {
        InventorySheetCursor cursor = new InventorySheetCursor(ArkuszSpisowyLista((long) id, null, null));
        try {
            return cursor.moveToFirst() ? cursor.readRecord() : null;
        } finally {
            cursor.close();
        }
    }
}
