/*
 * Holds one row in one of two forms, chosen by the constructor. The document form copies the
 * search fields into both its own names and the inherited DocumentItem names, so either set can be
 * read. The storage location form wraps a PrzesuniecieMWSPozycja. It builds one ReceiptLine for
 * each batch and one LocationQuantity for each other location, in the source lists' order.
 * findBatch depends on that order.
 */
package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.model.PrzesuniecieMWSInneMS;
import pl.quarotra.imm.model.PrzesuniecieMWSPartia;
import pl.quarotra.imm.model.PrzesuniecieMWSPozycja;

/**
 * A receipt document found by the server search, as a row of the grouped chooser; or a goods row of
 * a storage location (przesunieciamws/pobierz) with its batches and other locations.
 */
public class ItemRow extends DocumentItem {
    public String symbol, documentDate, warehouseCode, contractorName, contractorNip, contractorPesel, externalNumber, description;
    public String key, goodsId, barcode, unit, unitSymbol, locationCode, quantity, quantityText, primaryText, secondaryText, detailText;
    public final ArrayList<ReceiptLine> batches = new ArrayList<>();
    public final ArrayList<LocationQuantity> locations = new ArrayList<>();
    public PrzesuniecieMWSPozycja mws;

    public ItemRow(String id, String symbol, String documentDate, String warehouseCode, String contractorName, String contractorNip,
                   String contractorPesel, String documentNumber, String externalNumber, String description, int positions,
                   boolean checked) {
        // Only the id, the document number, the position count and the checked flag go to the base
        // class. The chained assignments below fill the rest.
        super(id, documentNumber, null, null, null, null, null, null, null, null, positions, checked);
        this.symbol = symbol;
        this.documentDate = this.receiptDate = documentDate;
        this.warehouseCode = warehouseCode;
        // A null contractor name becomes empty text, so ItemComparator can sort on it.
        this.contractorName = this.contractor = DateFormatter.nullToEmpty(contractorName);
        this.contractorNip = contractorNip;
        this.contractorPesel = contractorPesel;
        this.externalNumber = this.altText = externalNumber;
        this.description = this.comment = description;
        this.name = documentNumber;
    }

    /**
     * The goods id also serves as the base id. The position count is 0 and the row is unchecked.
     */
    public ItemRow(PrzesuniecieMWSPozycja p) {
        super(p.ID_TOWARU, null, null, null, null, null, null, null, null, null, 0, false);
        mws = p;
        key = goodsId = p.ID_TOWARU;
        name = primaryText = p.NAZWA_TOWARU;
        barcode = secondaryText = p.KOD_KRESKOWY;
        symbol = detailText = p.SYMBOL;
        unit = unitSymbol = p.SYMBOL_JED;
        locationCode = p.MS_ADRES;
        quantity = quantityText = p.ILOSC_TOWARU_W_MS;
        // Batches are added in Partie order, so index i here matches index i in mws.Partie.
        for (PrzesuniecieMWSPartia b : p.Partie) batches.add(new ReceiptLine(b));
        for (PrzesuniecieMWSInneMS o : p.InneMS) {
            LocationQuantity other = new LocationQuantity();
            other.location = other.key = o.MS_ADRES;
            other.quantity = other.value = o.ILOSC;
            locations.add(other);
        }
    }

    /** The batch whose info of type guid has this value (PrzesuniecieMWSPozycja.getPartia), or null. */
    public ReceiptLine findBatch(String code, String guid) {
        // Rows built by the document constructor have no mws, so they always get null here.
        PrzesuniecieMWSPartia b = mws == null ? null : mws.getPartia(code, guid);
        // Maps the matched batch to its ReceiptLine through its index in Partie.
        return b == null ? null : batches.get(mws.Partie.indexOf(b));
    }
}
