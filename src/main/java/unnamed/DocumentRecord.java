package unnamed;

import java.util.ArrayList;

/** A warehouse document with what its sending needs (DokMagFull under the program's names). */
public class DocumentRecord extends Document {
    public String docType, symbol, documentId, warehouse, targetWarehouse;
    public boolean warehouseTransfer;
    public ArrayList<WarehouseDocumentPosition> positions = new ArrayList<>();
    public CompanyInfo company;

    public DocumentRecord(Document d) {
        super(d, null);
        docType = OPERACJA;
        symbol = SYMBOL_KWITU;
        documentId = ALT_DOK_MAG;
        warehouse = ID_MAGAZYNU;
        targetWarehouse = ID_MAGAZYNU_DEST;
        warehouseTransfer = CZY_PRZESUNIECIE;
    }
}
