package unnamed;

import java.math.BigDecimal;

/** One batch of a warehouse-document position being edited: its scanned code and quantity. */
public final class BatchStock {
    public String code;
    public BigDecimal quantity;
}
