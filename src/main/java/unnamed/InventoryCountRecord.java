package unnamed;

import java.io.Serializable;

/**
 * Unlike the int fields, quantity is an Integer and so can hold null.
 */
public class InventoryCountRecord implements Serializable {

    @JsonKey("ID_OPERACJI")
    public int operationId;
    @JsonKey("CZY_KOMPLETACJA")
    public int completionFlag;
    @JsonKey("DATA_SPISU")
    public String inventoryDate;
    @JsonKey("ILOSC")
    public Integer quantity;
}
