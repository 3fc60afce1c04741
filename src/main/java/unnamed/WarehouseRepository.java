package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;

/**
 * The working database under the names the program uses. It is DBRoboczaSQLOpenHelper2 (same
 * file, version and SQL); each member here maps a Polish method onto the program's types.
 */
public class WarehouseRepository extends DocumentRepository {
    public static final int ID_UNSET = -1;

    public WarehouseRepository(int version, Context context, String name) {
        super(version, context, name);
    }

    /** The stock-taking sheet with that id, or null. */
    public InventorySheet getControlItem(int sheetId) {
        return getArkuszSpisowyById(sheetId);
    }

    /** The sheet with its lines in entries, as it is sent. */
    public DatedRecord getRecord(int sheetId) {
        DatedRecord sheet = getArkuszSpisowyById(sheetId);
        InventoryLineCursor lines = queryInventoryItems(sheetId, null, null, null, null);
        sheet.entries = new NamedItemList((byte) 0);
        while (lines.moveToNext())
            sheet.entries.add(lines.toRecord());
        lines.close();
        return sheet;
    }

    /** Sheets, newest first; search narrows by name, sent by the sent flag (null: all). */
    public InventorySheetCursor getInventorySheets(String search, Boolean sent) {
        return new InventorySheetCursor(ArkuszSpisowyLista(null, search, sent));
    }

    public void updateSheetDocNumber(int sheetId, String name) throws Exception {
        ArkuszSpisowyZmienNazwe(sheetId, name);
    }

    /** Marks the sheet sent (with the server's document id) or, with cancel, clears the flag. */
    public void set(boolean sent, boolean cancel, int sheetId, String altDokMag) throws Exception {
        ArkuszSpisowyZmienFlageWyslany(sheetId, sent, altDokMag, cancel);
    }

    public WarehouseCursor queryWarehouses(Long magId, String warehouseId) {
        return new WarehouseCursor(MagazynLista(magId, warehouseId));
    }

    /** Lines of a sheet matching the given values exactly (null: any). */
    public InventoryLineCursor queryInventoryItems(int sheetId, Integer lineId, String productId, String barcode, String serial) {
        return new InventoryLineCursor(ArkuszSpisowyPozycjaSzukaj(sheetId, lineId, productId, barcode, serial));
    }

    /** Lines of a sheet; filter (when not null) is looked for in barcode, symbol and name. */
    public InventoryLineCursor buildInventoryItemQuery(int sheetId, Integer lineId, String productId, String barcode,
                                                    boolean barcodePart, boolean namePart, String serial, String filter) {
        return new InventoryLineCursor(ArkuszSpisowyPozycjaSzukaj(sheetId, lineId, productId, barcode, barcodePart, null, namePart,
                null, namePart, serial, filter));
    }

    public InventoryLine addSheetItem(int sheetId, String productId, BigDecimal quantity, String name, String symbol, String barcode,
                                      String unit, String remarks, BigDecimal damagedQuantity, String serial, boolean fractional) throws Exception {
        Integer lineId = ArkuszSpisowyPozycjaDodaj(sheetId, productId, quantity, name, symbol, barcode, unit, serial, damagedQuantity,
                remarks, fractional).ARK_SPIS_POZ_ID;
        InventoryLineCursor line = queryInventoryItems(sheetId, lineId, null, null, null);
        InventoryLine added = line.getFirst();
        line.close();
        return added;
    }

    public void updateSheetItem(Integer lineId, BigDecimal quantity, BigDecimal damagedQuantity, String serial) throws Exception {
        ArkuszSpisowyPoz2Zmien(lineId, quantity, damagedQuantity, serial, true);
    }

    public void updateDamagedQuantity(BigDecimal damagedQuantity, int lineId) throws Exception {
        ArkuszSpisowyPoz2ZmienIloscUszkodzona(lineId, damagedQuantity, true);
    }

    public void deleteSheetItem(int lineId) throws Exception {
        ArkuszSpisowyPoz2Usun(lineId);
    }

    public Cursor query(String sql) {
        return rawQuery(sql);
    }

    public ContentValues querySingleRow(String sql) {
        return queryFirstRow(sql);
    }

    /** The KONFIG row of that name as name and value; null when absent. */
    public ConfigEntry getKonfig(String name) {
        Konfig k = KonfigItem(name);
        if (k == null)
            return null;
        ConfigEntry r = new ConfigEntry();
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
            throw new RuntimeException(e.getMessage(), e);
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

    public Integer importKontrahenci(JsonValue contractors) {
        return KontrahentInsertJSON(DataRepository.array(contractors));
    }

    public Integer insertsWarehouses(JsonValue warehouses) {
        return MagazynInsertJSON(DataRepository.array(warehouses), true);
    }

    public Integer replaceDocumentTypes(JsonValue documentTypes) {
        return TypDokumentuInsertJSON(DataRepository.array(documentTypes), true);
    }

    public Integer insertBasketTypes(JsonValue basketTypes) throws Exception {
        return TypyKoszykowInsertJSON(DataRepository.array(basketTypes), true);
    }

    public void insertShortageReasonsItem(JsonValue reasons) {
        SlPowodowBrakowWydanInsertJSON(DataRepository.array(reasons));
    }

    public Integer insertPersonTypes(JsonValue personTypes) {
        return SlTypowOsobInsertJSON(DataRepository.array(personTypes), true);
    }

    public Integer insertInfoPow(JsonValue infoTypes) {
        return SlInformacjiPowInsertJSON(DataRepository.array(infoTypes), true);
    }

    public Integer insertReceiptTypeInfo(JsonValue receiptTypes) {
        return SlInfDodatkDoPozPrzyjTypyInsertJSON(DataRepository.array(receiptTypes), true);
    }

    public void insertReceiptValueInfo(JsonValue receiptValues) {
        SlInfDodatkDoPozPrzyjWartosciInsertJSON(DataRepository.array(receiptValues), true);
    }

    public void importKonfig(JsonValue konfig) {
        KonfigInsertJSON(DataRepository.array(konfig));
    }

    public ConfigEntry getParameter(String name) {
        return getKonfig(name);
    }

    /** The control document with that DK_ID as listed on the control screens; null when absent. */
    public ControlDocumentRow getDokKontrolById(Integer dkId) {
        DocumentCursor c = new DocumentCursor(getDokKontrolList(dkId.longValue(), null, null));
        try {
            return c.getFirst();
        } finally {
            c.close();
        }
    }

    /** The control document of that operation with that barcode or number; null when absent. */
    public ControlDocumentRow getDokKontrolByOperation(String operation, String code) {
        pl.quarotra.imm.model.baza_robocza.DokKontrol dk = getDokKontrol(operation, code);
        return dk == null ? null : getDokKontrolById(dk.DK_ID);
    }

    private <T> ArrayList<T> readAll(RowCursor c) {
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

    public void fillItems(int dkpozId, NamedItemList list) {
        loadKodyKreskowe(dkpozId, list);
    }

    /** Fills the list with the extra informations of the control position as title/value rows (batch codes among them). */
    public void loadBatchCodes(int dkpozId, NamedItemList list) {
        for (DocPositionInfo i : getDokKontrolPozInfList(dkpozId))
            list.add(new OrderItem(i.key, i.label, i.value));
    }

    public void loadQuantityAssignments(int dkpozId, NamedItemList list) {
        loadBatchCodes(dkpozId, list);
    }

    public void loadOrdersEntries(int dkpozId, NamedItemList list) {
        loadBatchCodes(dkpozId, list);
    }

    /** The issue-control positions, one per storage-location row (an id of 0 or less filters nothing). */
    public RowList loadControlIssues(int dkId, int dkpozId, int dkpmId) {
        RowList list = new RowList();
        list.addAll(readAll(new RecordCursor(DokKontrolWydaniePozLista(dkId, dkpozId, dkpmId), (byte) 9)));
        return list;
    }

    public void updateMwsCountedQuantity(int dkpozId, int dkpmId, BigDecimal quantity) {
        updateIssuedQuantity(dkpozId, dkpmId, quantity);
    }

    public void updateSerialNumber(int dkpozId, String serial) throws Exception {
        DokKontrolPozZmienNrSerii(dkpozId, serial);
    }

    public void updateExpiryDate(int dkpozId, String date) throws Exception {
        DokKontrolPozZmienDataWaznosci(dkpozId, date);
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

    /** Adds every line of a checked basket to the sheet, all or none (as KoszykDodajDoArkusza). */
    public void insertArkuszPozycje(Integer sheetId, BasketRecord basket) throws Exception {
        String error = ArkuszSpisowyCzyMozliwaEdycja(sheetId);
        if (error != null)
            throw new Exception("Nie można dodawać pozycji do arkusza: " + error);
        db.beginTransaction();
        try {
            for (BasketLine line : basket.lines)
                ArkuszSpisowyPozycjaDodaj(sheetId, line.code, line.quantity, line.name, line.symbol, line.barcode, line.unit,
                        null, null, null, line.quantityMode == 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A LOGI row: text, context type and id, log type (I, LIN, ...). */
    public void addLog(String text, String contextType, String contextId, String logType) {
        LOGIDodaj(text, contextType, contextId, null, logType);
    }

    /** The sales points of the login as rows _id, nazwa (the id), opis. */
    public static Cursor toMapList(ListItem[] points) {
        android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "nazwa", "opis"});
        for (int i = 0; points != null && i < points.length; i++) c.addRow(new Object[]{i, points[i].id, points[i].description});
        return c;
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

    public DocumentPositionCursor loadDokMagPozList(long dmId, Long dmPozId, String barcode) {
        return new DocumentPositionCursor(DokMagPozLista(dmId, dmPozId, barcode));
    }

    public DocumentPositionCursor searchDokMagPoz(long dmId, String text) {
        return new DocumentPositionCursor(DokMagPozLista(dmId, text));
    }

    public void deleteWarehouseDocument(int dmId) {
        try {
            DokMagDelete(dmId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taken customer orders (STAN DOW): the one with that ZOO_ID, or those of that kind (WEW/ZEW) whose number holds the text. */
    public OrderCursor queryOrders(Long zooId, String kind, String number) {
        return new OrderCursor(ZamowienieOdOdbiorcyLista(zooId, kind, number));
    }

    /** The customer order with its positions and their locations, as zoo/zatwierdz sends it; null when absent. */
    public Order getOrder(long zooId) {
        OrderCursor c = queryOrders(zooId, null, null);
        OrderRecord r = c.readFirst();
        c.close();
        return r == null ? null : new Order(r, readAll(getOrderItemsQuery(null, zooId, "")), readAll(queryOrderParams(null, null, zooId)));
    }

    /** Customer order positions: the one with that ZOO_POZ_ID and/or those of the order, of a tab (Z, D or all). */
    public ProductCursorReader getOrderItemsQuery(Long zooPozId, Long zooId, String kind) {
        return new ProductCursorReader(ZamowienieOdOdbiorcyPozycjaLista(zooPozId, zooId, kind, ""));
    }

    public RecordCursor queryOrderParams(Long zooParId, Long zooPozId, Long zooId) {
        return new RecordCursor(ZamowienieOdOdbiorcyPartiaLista(zooParId, zooPozId, zooId), (byte) 25);
    }

    /** The location lines (ZOO_PAR) of one customer order position. */
    public ArrayList<StockPositionRecord> getOrderLotList(long zooPozId) {
        return readAll(queryOrderParams(null, zooPozId, null));
    }

    /** Positions of the order: all, verified, to verify; null for an unknown order. */
    public ItemCountSummary getVerificationSummary(long zooId) {
        pl.quarotra.imm.model.baza_robocza.StanKontroli s = getZamowienieOdOdbiorcyStatystyki(zooId);
        return s == null ? null : new ItemCountSummary(s.LiczbaPozycji, s.Skontrolowano, s.DoKontroli, s.IloscZgodne, s.IloscNiezgodne);
    }

    // ---- receipt and issue control (DOK_KONTROL*)
    /** The document's information rows (DOK_KONTROL_INF), shown as "name : value". */
    public ArrayList getDokKontrolInfList(int dkId) {
        return new ArrayList(DokKontrolInfArrayList(dkId));
    }

    /** The control progress of one document (V_DOK_KONTROL_STATYSTYKI_2). */
    public ItemCountSummary getDokKontrolStats(int dkId, boolean mws) {
        pl.quarotra.imm.model.baza_robocza.StanKontroli s = getDokumentyStatystyki(dkId, mws);
        return new ItemCountSummary(s.LiczbaPozycji, s.Skontrolowano, s.DoKontroli, s.IloscZgodne, s.IloscNiezgodne);
    }


    /** The control document with its positions (in LP order) and shortage reasons; null when absent. */
    public ControlDocument loadKompletacja(Integer dkId) {
        ControlDocumentRow header = getDokKontrolById(dkId);
        if (header == null)
            return null;
        ControlDocument d = new ControlDocument(header);
        d.positions.addAll(readAll(new RecordCursor(getDokKontrolPozycje(dkId), (byte) 2)));
        for (pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku b
                : DokKontrolPozPowodyBrakowLista(null, null, dkId, null, false).getListaObiektow()) {
            if (!d.shortages.containsKey(b.DKPOZ_ID))
                d.shortages.put(b.DKPOZ_ID, new ArrayList<>());
            d.shortages.get(b.DKPOZ_ID).add(new ShortageReason(b.ID_POWODU, b.ILOSC_BRAKU));
        }
        return d;
    }

    /** The issue-control document with its positions by storage location (FullPosition rows). */
    public ControlDocument getControlDocument(int dkId) {
        ControlDocument d = new ControlDocument(getDokKontrolById(dkId));
        d.positions.addAll(loadControlIssues(dkId, 0, 0));
        return d;
    }

    public ControlDocumentRow getDokKontrolByAltDokMag(String altDokMag) {
        Integer dkId = getDokKontrolId(altDokMag);
        return dkId == null ? null : getDokKontrolById(dkId);
    }

    /** The storage locations of a control position (DOK_KONTROL_POZ_MS). */
    public ArrayList<PositionLocation> getDokKontrolPozMsList(int dkpozId) {
        ArrayList<PositionLocation> list = new ArrayList<>();
        Cursor c = getRawQuery("SELECT ID_MSC_SKLAD, MS_ADRES, CZY_DOMYSLNE FROM DOK_KONTROL_POZ_MS WHERE DKPOZ_ID = ? ORDER BY DKPMS_ID",
                new String[]{String.valueOf(dkpozId)});
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                PositionLocation l = new PositionLocation();
                l.id = c.getInt(0);
                l.address = c.getString(1);
                l.isDefault = c.getInt(2) == 1;
                list.add(l);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Stores a document fetched for control (replacing an earlier copy), with its positions' storage locations. */
    public void importMagDocumentToControl(WarehouseDocument d) throws Exception {
        d.KTH_NAZWA_PELNA = d.contractor;
        d.DATA = d.date;
        d.KOMENTARZ = d.comment;
        for (Object o : d.extraInfo)
            d.INF_LISTA.add(new pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem.INF(((ExtraInfo) o).name, ((ExtraInfo) o).value));
        for (Object o : d.lines) {
            FetchedControlLine l = (FetchedControlLine) o;
            for (Object m : l.pickLocations)
                l.MWS_LISTA.add(new pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem.MWS(((LocationStock) m).address, ((LocationStock) m).quantity));
            for (Object b : l.barcodes) {
                BarcodeEntry e = (BarcodeEntry) b;
                l.KODY_KRESKOWE_LISTA.add(new pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem.KOD_KRESKOWY(
                        "1".equals(e.primary) ? "1" : "0", "1".equals(e.groupProduct) ? "1" : "0", e.barcode));
            }
            for (Object i : l.infoAttributes)
                l.INFOS_LISTA.add(new pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem.INFO(null, ((InfoAttribute) i).value, null, ((InfoAttribute) i).typeId));
            d.POZ_LISTA.add(l);
        }
        DokKontrolImportujDoKontroli(d);
        Integer dkId = getDokKontrolId(d.ALT_DOK_MAG);
        db.execSQL("UPDATE DOK_KONTROL SET ALT_DOK_MAG_PARENT = ? WHERE DK_ID = ?", new Object[]{d.parentCode, dkId});
        for (Object o : d.lines) {
            FetchedControlLine l = (FetchedControlLine) o;
            for (Object m : l.locations) {
                WarehouseLocation w = (WarehouseLocation) m;
                db.execSQL("INSERT INTO DOK_KONTROL_POZ_MS (DKPOZ_ID, ID_MSC_SKLAD, MS_ADRES, CZY_DOMYSLNE) SELECT DKPOZ_ID, ?, ?, ? FROM DOK_KONTROL_POZ WHERE DK_ID = ? AND LP = ?",
                        new Object[]{w.id, w.address, "1".equals(w.isDefault) ? 1 : 0, dkId, l.LP});
            }
        }
    }

    /** The person types of that kind of information that filter the document search. */
    public ArrayList getPersonTypesList(String kind, String documentType) {
        ArrayList list = new ArrayList();
        for (pl.quarotra.imm.model.baza_robocza.SlTypowOsob t : SlTypowOsobArrayList())
            if (kind.equalsIgnoreCase(t.RODZAJ_INFORMACJI))
                list.add(new DocumentFilter(t.ALT_TYPU_OSOBY, t.NAZWA_TYPU_OSOBY, t.OPIS));
        return list;
    }

    /** The active related informations of a person type, to choose as a search filter. */
    public ArrayList getInformationList(String personType) {
        ArrayList list = new ArrayList();
        for (pl.quarotra.imm.model.baza_robocza.SlInformacjiPow i : SlInformacjiPowArrayList(personType))
            if (i.CZY_AKTYWNY)
                list.add(new DictionaryEntry(i.ID_INFORMACJI_POW, i.NAZWA_PELNA));
        return list;
    }

    /** The label templates as rows: _id, symbol, opis, szerokosc, wysokosc, opis2 (size and symbol). */
    public static Cursor toTemplateCursor(LabelTemplate[] templates) {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id", "symbol", "opis", "szerokosc", "wysokosc", "opis2"});
        int i = 0;
        for (LabelTemplate t : templates)
            cursor.newRow().add(i++).add(t.code).add(t.description).add(t.width).add(t.height)
                    .add(String.format("Rozmiar (s x w): %s x %s. Szablon: %s", t.width, t.height, t.code));
        return cursor;
    }

    /** The goods baskets, all or only sent / unsent ones, optionally by a part of the name. */
    public CartCursor queryBaskets(String name, Boolean sent) {
        return new CartCursor(Koszyki2Lista(null, name, sent));
    }

    public TransferDocument getBasket(int basketId) {
        return findSheetById(basketId);
    }

    public void deleteBasket(int basketId) throws Exception {
        Koszyk22Usun(basketId);
    }

    /** The basket header (with contractor and barcode flag) and its lines, for sending and printing. */
    public BasketParams getSheetWithItems(int basketId) {
        BasketParams p = new BasketParams();
        Cursor c = Koszyki2Lista(basketId, null, null);
        try {
            if (!c.moveToFirst()) return null;
            p.id = basketId;
            p.basketId = basketId;
            p.guid = c.getString(c.getColumnIndexOrThrow("ALT_DOK_MAG"));
            p.name = c.getString(c.getColumnIndexOrThrow("NR_DOKUMENTU"));
            p.typeId = c.getString(c.getColumnIndexOrThrow("KOSZ_TYP_ID"));
            p.typeName = c.getString(c.getColumnIndexOrThrow("KOSZ_TYP_NAZWA"));
            p.barcode = c.getString(c.getColumnIndexOrThrow("KOD_KRESKOWY"));
            p.contractorId = c.getString(c.getColumnIndexOrThrow("ID_KONTRAHENTA"));
            p.sendFlag = c.getString(c.getColumnIndexOrThrow("GENERUJ_KOD_KRESKOWY"));
            int u = c.getColumnIndexOrThrow("UZYTK_ID");
            p.userId = c.isNull(u) ? null : c.getInt(u);
            p.createdDate = DateFormatter.parseDate(c.getString(c.getColumnIndexOrThrow("KOSZ_DTU")), "yyyy-MM-dd HH:mm:ss");
        } finally {
            c.close();
        }
        BasketItemCursor items = new BasketItemCursor(KoszykiPoz2Lista(basketId, null));
        try {
            for (items.moveToFirst(); !items.isAfterLast(); items.moveToNext()) p.positions.add(items.currentItem());
        } finally {
            items.close();
        }
        return p;
    }

    /** Production orders (ZLECENIA_PROD with their operation counts): the one with that ZLEC_ID, or those whose number holds the text. */
    public ProductionOrderList getProductionOrdersList(Long zlecId, String number) {
        return new ProductionOrderList(ZleceniaProdLista(zlecId, number));
    }

    public ProductionOrderList findProductionOrders(Long zlecId, String number) {
        return getProductionOrdersList(zlecId, number);
    }

    /** The production order with that ZLEC_ID; null when absent. */
    public ProductionOrderRecord getWarehouseDocItem(long zlecId) {
        ProductionOrderList c = getProductionOrdersList(zlecId, null);
        try {
            return c.readFirst();
        } finally {
            c.close();
        }
    }

    /** Operations of a production order (or of all), filtered by counted and sent when given. */
    public ProductionOperationCursor queryProductionOperations(Long zlecId, Long operId, Boolean counted, Boolean sent) {
        return new ProductionOperationCursor(ZlecenieProdOperacjeLista(zlecId, operId, null, counted, sent));
    }

    /** Stores an order picked from the search with its operations; its ZLEC_ID, or -1 when that failed. */
    public long saveProductionOrder(OptionItem order, ArrayList<ProductionOrderOperation> operations) {
        pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON[] ops = new pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON[operations.size()];
        for (int i = 0; i < ops.length; i++) {
            ProductionOrderOperation o = operations.get(i);
            ops[i] = new pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON(o.orderRef, o.operationRef, o.name, o.workstation, o.completion, o.sequence);
        }
        Long id = ZlecenieProdImportuj(new pl.quarotra.imm.model.ZlecenieProdImportSelItem(order.orderId, order.number, order.itemIndex, true), ops);
        return id == null ? -1L : id;
    }

    public void recordStockCount(int operationId, BigDecimal quantity) throws Exception {
        ZlecenieProdOperacjaSpisIloscZapisz(operationId, quantity);
    }

    /** Marks the counted, unsent operations of the order sent when the server took them. */
    public void markProductionSheetSent(int zlecId, boolean sent) {
        ZleceniaProdOperacjeCursorWrapper c = ZlecenieProdOperacjeLista((long) zlecId, null, null, true, false);
        ZlecenieProdOperacjeUaktualnijPoKontroli(c.getListaObiektow(), sent);
        c.close();
    }

    /** The counted, unsent operations of the order, as produkcja/dodajwpisy sends them. */
    public ProductionSheetRequest getProductionSheet(ProductionOrderRecord order) {
        ZleceniaProdOperacjeCursorWrapper c = ZlecenieProdOperacjeLista((long) order.id, null, null, true, false);
        ProductionSheetRequest request = new ProductionSheetRequest(order.id, order, c.getListaObiektow());
        c.close();
        return request;
    }

    // Warehouse documents (DOK_MAG*), warehouses and kitting, under the program's names.

    public WarehouseDocumentCursor queryDocuments(Long dmId, String text, String operation, boolean withSent) {
        return new WarehouseDocumentCursor(DokMagLista(dmId, text, operation, withSent));
    }

    public Document getDokMag(int dmId) {
        WarehouseDocumentCursor c = queryDocuments((long) dmId, null, null, true);
        Document d = c.toDocument();
        c.close();
        return d;
    }

    /** The position with that DMPOZ_ID; null when absent. */
    public WarehouseDocumentPosition loadDocument(int dmPozId) {
        DocumentPositionCursor c = new DocumentPositionCursor(DokMagPozLista(null, (long) dmPozId, null));
        WarehouseDocumentPosition h = c.moveToFirst() ? c.getProduct() : null;
        c.close();
        return h;
    }

    /** The text of a position's information of that type; value null when there is none. */
    public ConfigEntry loadDocItemInfo(int dmPozId, String typeId) {
        ConfigEntry r = new ConfigEntry();
        r.key = typeId;
        pl.quarotra.imm.model.baza_robocza.DokMagPozInf inf = DokMagPozInfItem(dmPozId, typeId);
        r.value = inf != null ? inf.INF_WARTOSC_TEKST : null;
        return r;
    }

    public CompanyInfo getRecordByName(String contractorId) {
        return CompanyInfo.of(KontrahentItem(contractorId));
    }

    public Magazyn getMagazyn(String id) {
        pl.quarotra.imm.model.baza_robocza.Magazyn m = MagazynItem(id);
        return m != null ? new Magazyn(m.ID_MAGAZYNU, m.NAZWA_MAGAZYNU, m.OPIS_MAGAZYNU, m.ID_MAG_MWS) : null;
    }

    /** Warehouses: all or the one with that id; blocked false leaves out the blocked ones. */
    public MagazynList queryMagazyny(String id, Boolean blocked) {
        return new MagazynList(getRawQuery("SELECT MAG_ID AS _id, MAG_ID, ID_MAGAZYNU, NAZWA_MAGAZYNU, OPIS_MAGAZYNU, ID_MAG_MWS, CZY_ZEWNETRZNY,"
                + " CZY_ZABLOKOWANY, CZY_ZAMKNIETY FROM MAGAZYNY WHERE (?1 = '' OR ID_MAGAZYNU = ?1)"
                + " AND (?2 = '' OR COALESCE(CZY_ZABLOKOWANY, 0) = CAST(?2 AS INTEGER)) ORDER BY ID_MAGAZYNU",
                new String[]{id == null ? "" : id, blocked == null ? "" : blocked ? "1" : "0"}));
    }

    /** A kitting record (KOMPLETACJE) not sent yet; components' warehouse first, as the screen passes them. */
    public Integer insertKompletacja(String componentsWarehouse, String kitWarehouse, String itemId, String name, String symbol, String barcode,
                                     String unit, BigDecimal quantity, pl.quarotra.imm.model.baza_robocza.Uzytkownik user, String serial) {
        return KompletacjaInsert(kitWarehouse, componentsWarehouse, itemId, name, symbol, barcode, unit, quantity, toUzytkownik2(user), serial);
    }

    /** A de-kitting record (DEKOMPLETACJE) not sent yet. */
    public Integer createDekompletacja(String warehouse, String itemId, String name, String symbol, String barcode, String unit,
                                       BigDecimal quantity, pl.quarotra.imm.model.baza_robocza.Uzytkownik user) {
        return DekompletacjaInsert(warehouse, itemId, name, symbol, barcode, unit, quantity, toUzytkownik2(user));
    }

    private static pl.quarotra.imm.model.baza_robocza.Uzytkownik2 toUzytkownik2(pl.quarotra.imm.model.baza_robocza.Uzytkownik u) {
        return new pl.quarotra.imm.model.baza_robocza.Uzytkownik2(u.UZYTK_ID, u.UZYTK_NAZWA, u.UZYTK_DTU, u.ID_PS, u.OPIS_PS);
    }

    /** A new document of that type (status N) in a warehouse, with a target warehouse or a contractor. */
    public Integer insertDokMag(DocumentKind kind, String warehouse, String targetWarehouse, CompanyInfo c) {
        pl.quarotra.imm.model.baza_robocza.Kontrahent k = c == null ? null
                : new pl.quarotra.imm.model.baza_robocza.Kontrahent(c.kthId, c.id, c.symbol, c.name, c.nip, c.csk, c.supplier, c.recipient);
        return DokMagInsertInternal(TypDokumentuItem(kind.symbol), warehouse, targetWarehouse, k);
    }

    public int insertDokMagPoz(int dmId, ProductRecord goods, String batch, BigDecimal quantity) throws Exception {
        return DokMagPozInsert(-1, dmId, batch, goods.itemId, goods.symbol, goods.name, goods.barcode, goods.unitSymbol, quantity,
                new BigDecimal("23.00"), null, null);
    }

    /** Sets a position's information of that type (adds it or changes its text). */
    public Integer upsertDokMagPozInf(int dmPozId, DecompletionItem type, String text) {
        return DokMagPozInfInsertUpdate(dmPozId, type.name, text, null, null);
    }

    /** The receipt-position information types, in their dictionary order. */
    public ArrayList<DecompletionItem> getPositionInfoTypes() {
        ArrayList<DecompletionItem> r = new ArrayList<>();
        for (SlInfDodatkDoPozPrzyjTypy t : SlInfDodatkDoPozPrzyjTypyArrayList())
            r.add(findTypeBySymbol(t.ID_TYPU_INF_POZ_PRZ));
        return r;
    }

    /** The active values of a receipt-position information type, for its spinner. */
    public ArrayList<DecompletionItem> getReceiptTypeList() {
        return getPositionInfoTypes();
    }

    public ArrayList<DisplayLabel> getInfoValuesList(String typeId) {
        return getInfoValues(typeId);
    }

    public ArrayList<DisplayLabel> getInfoValues(String typeId) {
        ArrayList<DisplayLabel> r = new ArrayList<>();
        RecordCursor c = new RecordCursor(SlInfDodatkDoPozPrzyjWartosciLista(null, null, typeId, true), (byte) 16);
        for (boolean ok = c.moveToFirst(); ok; ok = c.moveToNext())
            r.add(c.readInfoValue());
        c.close();
        return r;
    }

    /** The document information types (SL_TYPOW_OSOB): all, or the one of that ALT_TYPU_OSOBY. */
    public RecordCursor queryPersonTypes(String personType, Integer id, String unused) {
        return new RecordCursor(SlTypowOsobLista(id, personType), (byte) 18);
    }

    /** The document information types, each with its input kind (T, L, K, S) and whether it is required (W). */
    public ArrayList<ProductStrings> getInfoTypes(String personType, String operation) {
        ArrayList<ProductStrings> r = new ArrayList<>();
        RecordCursor c = queryPersonTypes(personType, null, operation);
        for (boolean ok = c.moveToFirst(); ok; ok = c.moveToNext())
            r.add(c.readProductStrings());
        c.close();
        return r;
    }


    /** Adds a basket line (KoszykPozDodaj) and returns it as stored. */
    public DocumentPosition addBasketPosition(int basketId, String itemId, BigDecimal quantity, String name, String symbol, String barcode,
                                              String unitSymbol, boolean fraction, pl.quarotra.imm.model.baza_robocza.KoszykPoz.KoszykPozInformacjeDodatkMapa infos) throws Exception {
        return getBasketPosition(KoszykPozDodaj(basketId, itemId, quantity, name, symbol, barcode, unitSymbol, fraction, infos).KOSZ_POZ_ID);
    }

    public DocumentPosition findBasket(int positionId, int basketId) {
        return getBasketPosition(positionId);
    }

    /** A basket's lines (KoszykiPoz2ListaSzukaj); search, when given, matches barcode, symbol or name. */
    public BasketItemCursor queryBasketItems(Integer basketId, Integer positionId, String productId, String barcode, boolean barcodeLike, boolean nameLike, String search) {
        return new BasketItemCursor(KoszykiPoz2ListaSzukaj(basketId, positionId, productId, barcode, barcodeLike, null, false, null, nameLike, search));
    }

    public DocumentPosition getBasketPosition(int positionId) {
        BasketItemCursor c = new BasketItemCursor(KoszykiPoz2Lista(null, positionId));
        try {
            return c.moveToFirst() ? c.currentItem() : null;
        } finally {
            c.close();
        }
    }

    /** A new quantity for a basket line, with its extra information (JSON) when given. */
    public void updatePositionQuantity(int positionId, String extraInfo, BigDecimal quantity) throws Exception {
        if (extraInfo == null) KoszykPozZmienIlosc(positionId, quantity, true);
        else KoszykPozZmien(positionId, quantity, extraInfo, true);
    }

    public void deleteBasketItem(int positionId) throws Exception {
        KoszykPozUsun(positionId);
    }

    /** A new line of the edited product (barcode: the goods' own, else the scanned unit's) and its extra information as JSON. */
    public void addBasketItem(int basketId, ControlLine line, BigDecimal amount, java.util.Map<String, BasketItemInfo> infos) throws Exception {
        ProductRecord p = line.product;
        String barcode = android.text.TextUtils.isEmpty(p.barcode) && line.unit != null ? line.unit.code : p.barcode;
        int id = KoszykPozDodaj(basketId, p.itemId, amount, p.name, p.symbol, barcode, p.unitSymbol, p.allowsFraction, null).KOSZ_POZ_ID;
        if (infos != null && !infos.isEmpty())
            KoszykPozZmien(id, amount, new ArrayConverter(new com.google.gson.Gson()).convert(infos.values().toArray(), BasketItemInfo[].class), false);
    }

    public void updateBasketItem(int positionId, String extraInfo, BigDecimal quantity) throws Exception {
        updatePositionQuantity(positionId, extraInfo, quantity);
    }

    public DocumentPosition getBasketRow(int positionId, int basketId) {
        return findBasket(positionId, basketId);
    }

    /** The goods' stock saved with the basket (KOSZYKI_STANY), or null. */
    public BasketItem getStockLevel(int basketId, String itemId) {
        pl.quarotra.imm.model.baza_robocza.KoszykStan stan = KoszykStanItem(basketId, itemId);
        if (stan == null) return null;
        BasketItem item = new BasketItem();
        item.quantity = stan.ILOSC;
        return item;
    }

    /** Receipts from production: the one with that PZP_ID, or those whose order number holds the text. */
    public PrzyjecieList query(Long przyjecieId, String orderNumber) {
        return new PrzyjecieList(PrzyjecieZProdukcjiLista(przyjecieId, orderNumber));
    }

    public PrzyjecieZProdukcji getPrzyjecie(long przyjecieId) {
        return PrzyjecieZProdukcji.of(PrzyjecieZProdukcjiItem(przyjecieId));
    }

    /** Stores the receipt with its goods' data from the goods database. */
    public void savePrzyjecie(PrzyjecieZProdukcji przyjecie) {
        przyjecie.toRow(pl.quarotra.imm.AplikacjaIMag.instance.getDataHelper().getGoodsById((int) przyjecie.productId));
        PrzyjecieZProdukcjiZapisz(przyjecie);
    }
}
