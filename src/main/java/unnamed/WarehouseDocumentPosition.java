/*
 * Holds a warehouse document position twice: in the English-named public fields and in the
 * inherited DokMagPoz columns, which the constructor passes to super. toContentValues copies the
 * fields back into the columns and then builds the ContentValues.
 */
package unnamed;

import android.content.ContentValues;

import java.math.BigDecimal;

import pl.quarotra.imm.model.baza_robocza.DokMagPoz;

/** A position of a warehouse document (DOK_MAG_POZ): DokMagPoz under the program's names. */
public class WarehouseDocumentPosition extends DokMagPoz {
    public int id, documentId;
    public String batchId, productId, symbol, productName, barcode, unit;
    public BigDecimal quantity, vatRate, price, discount;

    public WarehouseDocumentPosition(int id, int documentId, String batchId, String productId, String symbol, String productName,
                          String barcode, String unit, BigDecimal quantity, BigDecimal vatRate, BigDecimal price, BigDecimal discount) {
        super(id, documentId, batchId, productId, symbol, productName, barcode, unit, quantity, vatRate, price, discount);
        this.id = id;
        this.documentId = documentId;
        this.batchId = batchId;
        this.productId = productId;
        this.symbol = symbol;
        this.productName = productName;
        this.barcode = barcode;
        this.unit = unit;
        this.quantity = quantity;
        this.vatRate = vatRate;
        this.price = price;
        this.discount = discount;
    }

    /**
     * The fields are public and can change after construction, so they are copied into the
     * inherited columns on every call. The values handed to getContentValues are therefore the
     * current ones, not those given to the constructor.
     */
    public ContentValues toContentValues() {
        DMPOZ_ID = id;
        DM_ID = documentId;
        ID_PARTII = batchId;
        ID_TOWARU = productId;
        SYMBOL = symbol;
        NAZWA_TOWARU = productName;
        KOD_KRESKOWY = barcode;
        SYMBOL_JED = unit;
        ILOSC = quantity;
        STAWKA_VAT = vatRate;
        CENA = price;
        UPUST = discount;
        return getContentValues();
    }
}
