/*
 * Adds parentCode and its own copies of most DOK_KONTROL columns on top of ControlDocumentRecord.
 * All arguments except parentCode go to the superclass, and then its own fields are set.
 * ControlDocument takes its id, numbers, operation, comment and result from an instance of this
 * class.
 */
package unnamed;

import java.util.Date;

/** A control document (DOK_KONTROL) with its parent document and position count, as listed on the control screens. */
public class ControlDocumentRow extends ControlDocumentRecord {
    public String externalNumber, code, symbol, operation, documentType, recipient, warehouseCode, contractorName,
            controlResult, comment, parentCode;
    public int number, quantity;
    public Date issueDate, documentDate;

    public ControlDocumentRow(Integer id, String altNumber, String documentNumber, String externalNumber, Integer number, String code,
                         String symbol, String operation, String transfer, String recipient, Date issueDate, Date documentDate,
                         String warehouseCode, String targetWarehouseCode, String contractorName, Date importDate, String status,
                         String controlResult, Date sentDate, String comment, String order, String deliveryAddress,
                         String parentCode, int quantity) {
        super(id, altNumber, documentNumber, externalNumber, number, code, symbol, operation, transfer, recipient, issueDate,
                documentDate, warehouseCode, targetWarehouseCode, contractorName, importDate, status, controlResult, sentDate,
                comment, order, deliveryAddress, quantity);
        this.externalNumber = externalNumber;
        // A null number becomes 0 because the field is a primitive int.
        this.number = number == null ? 0 : number;
        this.code = code;
        this.symbol = symbol;
        // operation and documentType always start with the same value; transfer,
        // targetWarehouseCode, importDate, order and deliveryAddress are only passed to the
        // superclass.
        this.operation = this.documentType = operation;
        this.recipient = recipient;
        this.issueDate = issueDate;
        this.documentDate = documentDate;
        this.warehouseCode = warehouseCode;
        this.contractorName = contractorName;
        this.controlResult = controlResult;
        this.comment = comment;
        this.parentCode = parentCode;
        this.quantity = quantity;
    }

    /** The name of the document's recipient (contractor or warehouse), as on the old control screens. */
    public String getDisplayName() {
        // Delegates to the inherited getOdbiorcaDokumentu; ControlDocument.formatInfo formats the
        // result after the document name.
        return getOdbiorcaDokumentu();
    }
}
