/*
 * Copies an issue-control position's inherited values into plainly named fields once the parent
 * constructor has set them. Several pairs of fields share one source value, and some fields are
 * never set here.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.KodKreskowyLista;

/**
 * A position of an issue control with its storage-location (MWS) row: DokKontrolWydaniePoz under
 * the program's names. Expected, issued and verification values are those of the MWS row.
 */
public class FullPosition extends DokKontrolWydaniePoz {
    public int id, positionId, documentId, number, controlId;
    public String productId, symbol, name, unit, location, barcodes, barcode;
    public BigDecimal quantityToIssue, documentQuantity, quantity, price, quantityExpected, locationQuantity,
            quantityIssued, countedQuantity;
    public Date verifiedAt, modifiedAt;
    /**
     * quantityAssignments, checkedMark, locationConfirmed and barcodeConfirmed are not set by the
     * constructor, so they start null.
     */
    public NamedItemList quantityAssignments;
    public String checkedMark, locationConfirmed, barcodeConfirmed;
    /** The MWS row (DKPM_ID): 0 for a position without one, whose location can't be typed. */
    public int locationMode;

    /**
     * Every argument passes straight to the parent in the same order, so the order must match the
     * parent constructor.
     */
    public FullPosition(int positionId, int documentId, String altPosition, int number, String productId, String symbol,
                        String name, String unit, BigDecimal orderedQuantity, BigDecimal quantity, BigDecimal countedQuantity,
                        BigDecimal vatRate, BigDecimal price, BigDecimal discount, boolean fractional, Date controlDate,
                        int controlId, String location, BigDecimal locationQuantity, BigDecimal locationCounted,
                        Date locationDate, String barcodes, KodKreskowyLista barcodeList) {
        super(positionId, documentId, altPosition, number, productId, symbol, name, unit, orderedQuantity, quantity,
                countedQuantity, vatRate, price, discount, fractional, controlDate, controlId, location, locationQuantity,
                locationCounted, locationDate, barcodes, barcodeList);
        // This copying must follow the super call, because it reads the inherited fields the
        // parent has just set. id and positionId are always equal.
        this.id = this.positionId = DKPOZ_ID;
        this.documentId = DK_ID;
        this.number = LP;
        this.productId = ID_TOWARU;
        this.symbol = SYMBOL;
        this.name = NAZWA_TOWARU;
        this.unit = SYMBOL_JED;
        // Both take the document quantity ILOSC, while quantity takes the counted ILOSC_ZLICZONA.
        this.quantityToIssue = this.documentQuantity = ILOSC;
        this.quantity = ILOSC_ZLICZONA;
        this.price = CENA;
        // After construction, controlId always equals locationMode.
        this.controlId = this.locationMode = DKPM_ID;
        this.location = MWS_ADRES;
        this.quantityExpected = this.locationQuantity = MWS_ILOSC;
        this.quantityIssued = this.countedQuantity = MWS_ILOSC_ZLICZONA;
        // One date fills both fields, so verifiedAt and modifiedAt start identical.
        this.verifiedAt = this.modifiedAt = MWS_DATA_KONTROLI;
        // Both fields get the same list text. The barcodeList argument goes only to the parent.
        this.barcodes = this.barcode = KODY_KRESKOWE_LISTA;
    }
}
