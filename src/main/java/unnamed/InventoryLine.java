/*
 * Wraps ArkuszSpisowyPozycja. The constructor passes every argument to the superclass, then copies
 * most of them into public fields with the program's own names, setting several of those fields in
 * pairs to the same value.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;

/** A position of a stock-taking sheet (ARKUSZE_SPISOWE_POZ): ArkuszSpisowyPozycja under the program's names. */
public class InventoryLine extends ArkuszSpisowyPozycja {
    public int itemId, lineId;
    public Date createdAt, dtuDate, modifiedAt, countDate;
    public String productId, name, barcode, remarks, serial, serialNumber;
    public BigDecimal quantity, damagedQuantity;
    public boolean fractional;

    public InventoryLine(int id, int sheetId, Date createdAt, Date modifiedAt, String productId, String name, String symbol,
                         String barcode, String unit, BigDecimal quantity, String remarks, BigDecimal damagedQuantity,
                         String serial, boolean fractional) {
        super(id, sheetId, createdAt, modifiedAt, productId, name, symbol, barcode, unit, quantity, remarks, damagedQuantity,
                serial, fractional);
        // itemId and lineId both hold the position id, and createdAt and dtuDate both hold the
        // creation date.
        this.itemId = this.lineId = id;
        this.createdAt = this.dtuDate = createdAt;
        // modifiedAt and countDate both take the modification date. sheetId, symbol and unit get
        // no field here and reach only the superclass constructor.
        this.modifiedAt = this.countDate = modifiedAt;
        this.productId = productId;
        this.name = name;
        this.barcode = barcode;
        this.quantity = quantity;
        this.remarks = remarks;
        this.damagedQuantity = damagedQuantity;
        // serial and serialNumber hold the same value, so ItemAdapter's use of serialNumber shows
        // the serial column.
        this.serial = this.serialNumber = serial;
        this.fractional = fractional;
    }
}
