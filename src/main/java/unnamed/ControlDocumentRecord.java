/*
 * Extends DokKontrol with its own id, number, status and sent-date fields. Every constructor
 * argument is passed on unchanged to the superclass, and then these fields are assigned.
 */
package unnamed;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokKontrol;

/** A control document (DOK_KONTROL) as found by its operation and number: DokKontrol under the program's names. */
public class ControlDocumentRecord extends DokKontrol {
    public Integer id;
    public String altNumber, documentNumber, mwsOperationCode, status;
    public Date sentDate;

    /**
     * The arguments are passed to the DokKontrol constructor in the same order; quantity is a
     * primitive int, so it cannot be null.
     */
    public ControlDocumentRecord(Integer id, String altNumber, String documentNumber, String externalNumber, Integer number, String code,
                         String symbol, String operation, String transfer, String recipient, Date issueDate, Date documentDate,
                         String warehouseCode, String targetWarehouseCode, String contractorName, Date importDate, String status,
                         String controlResult, Date sentDate, String comment, String order, String deliveryAddress, int quantity) {
        super(id, altNumber, documentNumber, externalNumber, number, code, symbol, operation, transfer, recipient, issueDate,
                documentDate, warehouseCode, targetWarehouseCode, contractorName, importDate, status, controlResult, sentDate,
                comment, order, deliveryAddress, quantity);
        this.id = id;
        this.altNumber = altNumber;
        this.documentNumber = documentNumber;
        // mwsOperationCode is set from warehouseCode, so it holds the warehouse code rather than
        // an operation.
        this.mwsOperationCode = warehouseCode;
        this.status = status;
        this.sentDate = sentDate;
    }
}
