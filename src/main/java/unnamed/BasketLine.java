package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a goods basket (BasketRecord.lines).
 */
public class BasketLine implements Serializable {
    public int id;
    public int lineId;
    public int positionId;
    public String code;
    public String name;
    public String unit;
    public String location;
    public String barcode;
    public BigDecimal quantity;
    public int counted;
    public int controlled;
    /**
     * The names other screens read: rowNumber is the basket (ID_TOW_KOSZ), count the line
     * (ID_TOW_KOSZ_POZ) as lineId and positionId; symbol is SYMBOL, unit SYMBOL_JED, barcode
     * KOD_KRESKOWY, code ID_TOWARU; quantityMode is CZY_ILOSC_ULAMKOWA, as controlled.
     */
    public int rowNumber, count, orderPositionId, quantityMode;
    public String symbol;
    public Object group;

    public BasketLine() {}

    public BasketLine(int i) {}
}
