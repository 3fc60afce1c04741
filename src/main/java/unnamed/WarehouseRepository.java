package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;

/**
 * The working database under the names the program uses. It is DBRoboczaSQLOpenHelper2 (same
 * file, version and SQL); each member here maps a Polish method onto the program's types.
 */
public class WarehouseRepository extends DBRoboczaSQLOpenHelper2 {
    public static final int ID_UNSET = -1;

    public WarehouseRepository(int version, Context context, String name) {
        super(version, context, name);
    }

    public Cursor query(String sql) {
        return rawQuery(sql);
    }

    public ContentValues querySingleRow(String sql) {
        return queryFirstRow(sql);
    }

    /** The KONFIG row of that name as name and value; null when absent. */
    public KeyValuePair3 getKonfig(String name) {
        Konfig k = KonfigItem(name);
        if (k == null)
            return null;
        KeyValuePair3 r = new KeyValuePair3();
        r.key = k.KONFIG_NAZWA;
        r.value = k.KONFIG_WARTOSC;
        return r;
    }

    /** The receipt-position information type with that symbol; null when absent. */
    public DecompletionItem findTypeBySymbol(String symbol) {
        SlInfDodatkDoPozPrzyjTypy t = SlInfDodatkDoPozPrzyjTypyItem(symbol);
        if (t == null)
            return null;
        DecompletionItem r = new DecompletionItem();
        r.name = t.ID_TYPU_INF_POZ_PRZ;
        r.value = t.NAZWA_TYPU_INF;
        r.unit = t.OPIS;
        r.label = t.RODZAJ_INF;
        r.enabled = t.CZY_WYMUSZAC_PRZYPISANIE;
        return r;
    }

    public RecordCursor getDokKontrolPozCursor(Long dkId, Number positionId, String barcode, int compareMode) {
        return new RecordCursor(getDokKontrolPozycje(dkId, positionId == null ? null : positionId.longValue(),
                null, barcode, compareMode), (byte) 2);
    }

    public void deleteControl(int dkId) {
        DokKontrolDelete(dkId);
    }

    public void setControlResult(int dkId, String result) {
        DokKontrolZatwierdz(dkId, result);
    }

    public void updateCountedQuantity(BigDecimal quantity, int positionId) {
        try {
            DokKontrolPozZmienIlosc(positionId, quantity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void updatePositionAddress(int positionId, String address) {
        try {
            DokKontrolPozZmienAdresMS(positionId, address);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void updateQuantity(BigDecimal quantity, int sheetItemId) {
        try {
            ArkuszSpisowyPozycjaZmienIlosc(sheetItemId, quantity, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setDokMagStatus(int dmId, boolean approved) {
        try {
            if (approved)
                DokMagZatwierdz(DokMagItem(dmId));
            else
                DokMagOdtwierdz(DokMagItem(dmId));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void markDokMagSent(long dmId, boolean sent, String error) {
        DokMagUpdate(dmId, sent, error);
    }

    public void markKompletacjaSent(long id, boolean sent, String error) {
        KompletacjaUpdate(id, sent, error);
    }

    public void updateDecompositionSendStatus(long id, boolean sent, String error) {
        DekompletacjaUpdate(id, sent, error);
    }

    public void markBasketSent(int basketId, String barcode) {
        try {
            Koszyk2ZmienStatusWyslania(basketId, true, barcode);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Integer insertKontrahent(String id, String symbol, String name, String shortName, String nip, String csk,
                                    boolean supplier, boolean recipient) {
        return KontrahentInsert(id, symbol, name, nip, csk, supplier, recipient);
    }

    public Integer importKontrahenci(JsonArray contractors) {
        return KontrahentInsertJSON(contractors);
    }

    public Integer insertsWarehouses(JsonArray warehouses) {
        return MagazynInsertJSON(warehouses, true);
    }

    public Integer replaceDocumentTypes(JsonArray documentTypes) {
        return TypDokumentuInsertJSON(documentTypes, true);
    }

    public Integer insertBasketTypes(JsonArray basketTypes) throws Exception {
        return TypyKoszykowInsertJSON(basketTypes, true);
    }

    public void insertShortageReasonsItem(JsonArray reasons) {
        SlPowodowBrakowWydanInsertJSON(reasons);
    }

    public Integer insertPersonTypes(JsonArray personTypes) {
        return SlTypowOsobInsertJSON(personTypes, true);
    }

    public Integer insertInfoPow(JsonArray infoTypes) {
        return SlInformacjiPowInsertJSON(infoTypes, true);
    }

    public Integer insertReceiptTypeInfo(JsonArray receiptTypes) {
        return SlInfDodatkDoPozPrzyjTypyInsertJSON(receiptTypes, true);
    }

    public void insertReceiptValueInfo(JsonArray receiptValues) {
        SlInfDodatkDoPozPrzyjWartosciInsertJSON(receiptValues, true);
    }

    public KeyValuePair3 getParameter(String name) {
        return getKonfig(name);
    }

    /** The control document with that DK_ID as listed on the control screens; null when absent. */
    public DocumentItem2 getDokKontrolById(Integer dkId) {
        DocumentCursor c = new DocumentCursor(getDokKontrolList(dkId.longValue(), null, null));
        try {
            return c.getFirst();
        } finally {
            c.close();
        }
    }

    /** The control document of that operation with that barcode or number; null when absent. */
    public DocumentItem2 getDokKontrolByOperation(String operation, String code) {
        pl.quarotra.imm.model.baza_robocza.DokKontrol dk = getDokKontrol(operation, code);
        return dk == null ? null : getDokKontrolById(dk.DK_ID);
    }

    private <T> ArrayList<T> readAll(CursorWrapper2 c) {
        ArrayList<T> list = new ArrayList<>();
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
                list.add(c.<T>getCurrent());
        } finally {
            c.close();
        }
        return list;
    }

    public ArrayList<MwsEntry> loadMwsRows(int dkpozId) {
        return readAll(new RecordCursor(DokKontrolPozMwsLista(0, dkpozId), (byte) 6));
    }

    public ArrayList<DocPositionInfo> getDokKontrolPozInfList(int dkpozId) {
        return readAll(new RecordCursor(DokKontrolPozInfLista(dkpozId), (byte) 3));
    }

    /** Fills the list with the barcodes of the control position. */
    public void loadKodyKreskowe(int dkpozId, NamedItemList list) {
        list.addAll(readAll(new RecordCursor(DokKontrolPozKodyKresk((long) dkpozId, null), (byte) 4)));
    }

    public void loadBatchCodes(int dkpozId, NamedItemList list) {
        loadKodyKreskowe(dkpozId, list);
    }

    public void updateIssuedQuantity(int dkpozId, int dkpmId, BigDecimal quantity) {
        try {
            DokKontrolWydaniePozZmienIlosc(dkpozId, dkpmId, quantity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void updateDocumentComment(String dkId, String comment) {
        DokKontrolKomentarz(Integer.parseInt(dkId), comment);
    }

    public RecordCursor queryDocumentTypes(Long tdId, String symbol) {
        return new RecordCursor(TypDokumentuLista(tdId, symbol), (byte) 21);
    }

    /** Basket types (all, or the one of that KOSZ_TYP_ID); the schema keeps no unknown-goods flag, so it reads 0. */
    public RecordCursor queryBasketTypes(String typeId) {
        String sql = "SELECT TK_ID AS _id, TK_ID, KOSZ_TYP_ID, KOSZ_TYP_NAZWA, KOSZ_TYP_OPIS, KOSZ_TYP_FORMAT_NAZWY, KOSZ_TYP_DANE_EX,"
                + " 0 AS KOSZ_TYP_CZY_TOWARY_NIEZNANE FROM TYPY_KOSZYKOW";
        return new RecordCursor(typeId == null ? getRawQuery(sql + " ORDER BY TK_ID")
                : getRawQuery(sql + " WHERE KOSZ_TYP_ID = ? ORDER BY TK_ID", new String[]{typeId}), (byte) 23);
    }

    public RecordCursor queryUsers(Integer userId, String name) {
        return new RecordCursor(Uzytkownicy2Lista(userId, name), (byte) 24);
    }

    /** The basket with that KOSZ_ID; null when absent. */
    public TransferDocument findSheetById(int basketId) {
        CartCursor c = new CartCursor(Koszyki2Lista(basketId, null, null));
        try {
            return c.getFirst();
        } finally {
            c.close();
        }
    }

    public void updateBasketDocumentNumber(int basketId, String name) {
        try {
            Koszyk2ZmienNazwe(basketId, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void updateBasketItemQuantity(BigDecimal quantity, int basketItemId) {
        try {
            KoszykPozZmienIlosc(basketItemId, quantity, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ProductCursor loadDokMagPozList(long dmId, Long dmPozId, String barcode) {
        return new ProductCursor(DokMagPozLista(dmId, dmPozId, barcode));
    }

    public ProductCursor searchDokMagPoz(long dmId, String text) {
        return new ProductCursor(DokMagPozLista(dmId, text));
    }

    public void deleteWarehouseDocument(int dmId) {
        try {
            DokMagDelete(dmId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
