package unnamed;

import java.io.Serializable;

public class OrderItemReference implements Serializable {

    @ColumnName("INDEX_ARTYKULU_ZLECENIA")
    public String itemIndex;

    @ColumnName("NUMER")
    public String number;

    @ColumnName("ID_ZLECENIA")
    public int orderId;

    /**
     * Shows number and index only; orderId is left out of the text.
     */
    @Override
    public String toString() {
        return Strings.joinAll("Nr: ",this.number,". Indeks: ", this.itemIndex);
    }
}
