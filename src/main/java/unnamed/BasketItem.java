package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/** A stock quantity of a basket's product (KOSZYKI_STANY). */
public class BasketItem implements Serializable {
    public BigDecimal quantity;
    /** A contractor row of the picker (ContractorCursor): id, name, symbol, NIP, supplier, recipient. */
    public String id, name, date, time;
    public boolean wholesale, retail;
}
