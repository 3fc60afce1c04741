/*
 * Holds a customer order with final fields. The constructor copies every header column of an
 * OrderRecord under English names and keeps the two passed lists as they are.
 */
package unnamed;

import java.util.ArrayList;

/** A customer order to confirm (zoo/zatwierdz): the ZOO row with its positions and their locations. */
public final class Order {
    /**
     * ZOO_ID is the id the local database uses to fetch the order. altKey is the key sent to the
     * server, for example when an order is cancelled.
     */
    public final Long id;
    /**
     * The header values stay the strings the record holds, so amounts and dates are not parsed or
     * checked here.
     */
    public final String altKey, number, submitDate, issueDate, plannedDate, orderer, warehouseId, warehouseRealId, paymentId,
            description, isTemp, isCompleted, status, countsPendingOrders, value, realValue, grossValue, paid, statusCode,
            statusDescription, issuedBy, recipientId, recipientSymbol, recipientFullName, recipientDeliveryAddress, needsClarification;
    public final ArrayList<CustomerOrderPosition> positions;
    public final ArrayList<StockPositionRecord> stockPositions;

    public Order(OrderRecord r, ArrayList<CustomerOrderPosition> positions, ArrayList<StockPositionRecord> stockPositions) {
        id = r.ZOO_ID;
        altKey = r.ALT_KEY_ZAM_ODB;
        number = r.NUMER_ZAM;
        submitDate = r.DATA_ZLOZENIA;
        issueDate = r.DATA_WYSTAWIENIA;
        plannedDate = r.DATA_PLANOWANA;
        orderer = r.ZLECENIODAWCA;
        warehouseId = r.ID_MAGAZYNU;
        warehouseRealId = r.ID_MAGAZYNU_REAL;
        paymentId = r.ID_PLATNOSCI;
        description = r.OPIS;
        isTemp = r.CZY_TMP;
        isCompleted = r.CZY_ZREALIZOWANE;
        status = r.STATUS;
        countsPendingOrders = r.CZY_LICZYC_ZADL_ODB;
        value = r.WARTOSC;
        realValue = r.WARTOSC_ZREAL;
        grossValue = r.WARTOSC_BRUTTO;
        paid = r.ZAPLACONO;
        statusCode = r.STATUS_KOD;
        statusDescription = r.STATUS_OPIS;
        issuedBy = r.WYSTAWIL;
        recipientId = r.ODBIORCA_ID;
        recipientSymbol = r.ODBIORCA_SYMBOL;
        recipientFullName = r.ODBIORCA_NAZWA_PELNA;
        recipientDeliveryAddress = r.ODBIORCA_ADRES_DOSTAWY;
        needsClarification = r.CZY_DO_WYJASNIENIA;
        // Only the list references are stored, so later changes to the caller's lists show through
        // this Order.
        this.positions = positions;
        this.stockPositions = stockPositions;
    }
}
