package unnamed;

import java.math.BigDecimal;

/**
 * A receipt from production (PRZYJECIA_Z_PRODUKCJI) under the program's names: the goods (productId, TOW_ID),
 * the scanned code (QR), the order number, the batch (NR_PARTII, or the scanned serial), the quantity.
 */
public class PrzyjecieZProdukcji extends pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji {
    public long id, productId;
    public String scannedCode, serial, code, name, location, uom, orderNumber, batchCode;
    public BigDecimal quantity;

    public PrzyjecieZProdukcji() {
    }

    public static PrzyjecieZProdukcji of(pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji row) {
        if (row == null)
            return null;
        PrzyjecieZProdukcji p = new PrzyjecieZProdukcji();
        p.id = p.PZP_ID = row.PZP_ID;
        p.productId = p.TOW_ID = row.TOW_ID;
        p.TPRZEL_ID = row.TPRZEL_ID;
        p.scannedCode = p.QR = row.QR;
        p.orderNumber = p.NR_ZLECENIA = row.NR_ZLECENIA;
        p.batchCode = p.NR_PARTII = row.NR_PARTII;
        p.ID_TOWARU = row.ID_TOWARU;
        p.name = p.NAZWA_TOWARU = row.NAZWA_TOWARU;
        p.location = p.SYMBOL = row.SYMBOL;
        p.code = p.KOD_KRESKOWY = row.KOD_KRESKOWY;
        p.uom = p.SYMBOL_JED = row.SYMBOL_JED;
        p.quantity = p.ILOSC = row.ILOSC;
        return p;
    }

    /** Puts the program's fields and the goods' data into the row's columns. */
    public void toRow(ProductRecord product) {
        PZP_ID = id;
        TOW_ID = (int) productId;
        QR = scannedCode;
        NR_ZLECENIA = orderNumber;
        NR_PARTII = batchCode;
        ILOSC = quantity;
        if (product != null) {
            ID_TOWARU = product.itemId;
            NAZWA_TOWARU = product.name;
            SYMBOL = product.symbol;
            KOD_KRESKOWY = product.barcode;
            SYMBOL_JED = product.unitSymbol;
        }
    }
}
