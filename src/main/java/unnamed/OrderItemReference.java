/*
 * Serializable reference to an order item, mapped from JSON keys by its SerializedName
 * annotations, with number and index joined in toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItemReference implements Serializable {

    @SerializedName("INDEX_ARTYKULU_ZLECENIA")
    public String itemIndex;

    @SerializedName("NUMER")
    public String number;

    @SerializedName("ID_ZLECENIA")
    public int orderId;

    @Override
    public String toString() {
        return Strings.joinAll("Nr: ",this.number,". Indeks: ", this.itemIndex);
    }
}
