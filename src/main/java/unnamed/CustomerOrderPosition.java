/*
 * Holds one customer order position twice over: the superclass fields, filled by its constructor,
 * and the program's own named copies, several set from the same argument. toContentValues writes
 * the order id, counted quantity and state back into the superclass fields before asking it for
 * the row values, so edits to those named copies reach the database only through that call.
 */
package unnamed;

import android.content.ContentValues;

import java.math.BigDecimal;

import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;

/** A position of a customer order (ZOO_POZ): ZamowienieOdOdbiorcyPozycja under the program's names. */
public class CustomerOrderPosition extends ZamowienieOdOdbiorcyPozycja {
    public long id, orderId;
    public String altPositionKey, productId, symbol, barcode, price, discount, unitSymbol, realQuantity, plannedDate,
            productSymbol, productName, name, vatRate, receiptDate, priceGroupId, priceAfterDiscount, code, unit;
    /** Ordered (ILOSC_ZAM) and counted (ILOSC_ZLICZONA) quantities. */
    public BigDecimal quantityOnOrder, orderedQuantity, quantity, controlledQuantity;
    public int state;
    /** The list row shows the ordered quantity (reserveQuantity) when reserveFlag is 1. */
    public int reserveFlag;
    public BigDecimal reserveQuantity;

    public CustomerOrderPosition() {
    }

    public CustomerOrderPosition(long id, long orderId, String altPositionKey, String productId, String symbol, String barcode, String orderQuantity,
                    String price, String discount, String unitSymbol, String realQuantity, String plannedDate, String productSymbol,
                    String productName, String vatRate, String receiptDate, String priceGroupId, String priceAfterDiscount,
                    BigDecimal orderedQuantity, BigDecimal countedQuantity, int state) {
        super(id, orderId, altPositionKey, productId, symbol, barcode, orderQuantity, price, discount, unitSymbol, realQuantity,
                plannedDate, productSymbol, productName, vatRate, receiptDate, priceGroupId, priceAfterDiscount, orderedQuantity,
                countedQuantity, state);
        this.id = id;
        this.orderId = orderId;
        this.altPositionKey = altPositionKey;
        this.productId = productId;
        this.symbol = symbol;
        // code, unit and name get the same values as barcode, unitSymbol and productName;
        // assigning one later leaves its twin unchanged.
        this.barcode = this.code = barcode;
        this.price = price;
        this.discount = discount;
        this.unitSymbol = this.unit = unitSymbol;
        this.realQuantity = realQuantity;
        this.plannedDate = plannedDate;
        this.productSymbol = productSymbol;
        this.productName = this.name = productName;
        this.vatRate = vatRate;
        this.receiptDate = receiptDate;
        this.priceGroupId = priceGroupId;
        this.priceAfterDiscount = priceAfterDiscount;
        // The ordered quantity fills three fields; with reserveFlag set to 1 the list row shows
        // reserveQuantity, which is the ordered amount.
        this.quantityOnOrder = this.orderedQuantity = this.reserveQuantity = orderedQuantity;
        this.reserveFlag = 1;
        // Both start as the counted quantity; toContentValues saves quantity only.
        this.quantity = this.controlledQuantity = countedQuantity;
        this.state = state;
    }

    /**
     * Only orderId, quantity and state are copied into the superclass; other fields changed on
     * this object are not written by this call.
     */
    public ContentValues toContentValues() {
        ZOO_ID = orderId;
        ILOSC_ZLICZONA = quantity;
        ZWER = state;
        return getContentValues();
    }
}
