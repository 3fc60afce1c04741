package unnamed;

import java.util.ArrayList;

/** The header of a downloaded customer order (NAGLOWEK/row of zoo/pobierz) with its positions and MWS locations. */
public final class OrderHeader {
    public String altKey, orderNumber, submitDate, issueDate, plannedDate, orderer, partyId, realWarehouseId, paymentId,
            description, isTemporary, isCompleted, status, countReceiverDebt, value, completedValue, grossValue, paid,
            statusCode, statusDescription, issuedBy, receiverId, receiverSymbol, receiverFullName, receiverDeliveryAddress,
            needsClarification;
    public ArrayList positions;
    public ArrayList storageLocations;
}
