package unnamed;

import java.util.Date;

/**
 * Adds no state or behavior; every constructor argument is passed to ProductionOrderRecord in the same
 * order.
 */
public final class ProductRecord2 extends ProductionOrderRecord {
    public ProductRecord2(int id,
                          Integer quantity,
                          String sourceDocument,
                          String receiptDocument,
                          Date receiptDate,
                          String remainingQty,
                          Integer workStatus,
                          Integer paymentStatus,
                          Integer vendorStatus) {
        super(id, quantity, sourceDocument, receiptDocument, receiptDate, remainingQty, workStatus, paymentStatus, vendorStatus);
    }
}
