/*
 * Serializable inventory-count row that Gson fills from JSON using the upper-case keys; quantity
 * is boxed, so a missing ILOSC stays null instead of becoming 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InventoryCountRecord implements Serializable {

    @SerializedName("ID_OPERACJI")
    public int operationId;
    @SerializedName("CZY_KOMPLETACJA")
    public int completionFlag;
    @SerializedName("DATA_SPISU")
    public String inventoryDate;
    @SerializedName("ILOSC")
    public Integer quantity;
}
