package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/** Quantities of one product on a control document: on the document and counted. */
public class ItemGroup {
    public String productId;
    public BigDecimal quantity, countedQuantity, scanned;
    public Date date;
}
