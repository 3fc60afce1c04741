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

    public BasketLine() {}

    public BasketLine(int i) {}
}
