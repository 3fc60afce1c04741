/*
 * One operation of a production order. It stores its own ids and the extra data and dates as final
 * fields, and it sets the inherited fields of ProductionOperationData from the constructor. Gson
 * maps the JSON keys ILOSC and DATA_SPISU to quantity and issueDate, the two non-final fields.
 * toContentValues writes every field to the given ContentValues under database column names.
 * toString builds the label "(Sekwencja: seq) name. Ilość: qty".
 */
package unnamed;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionOrderOperation extends ProductionOperationData implements Serializable {
    public final String extraData;
    public final Date date;
    @SerializedName("ILOSC")
    public BigDecimal quantity;
    @SerializedName("DATA_SPISU")
    public Date issueDate;
    public final int operationId;
    public final int orderId;

    @Override
    public final String toString() {
        // For example, sequence 3, name "Cut" and quantity 2.5 give "(Sekwencja: 3) Cut. Ilość:
        // 2.5"; a null quantity prints as "null".
        Integer seq = this.sequence;
        String name = this.name;
        String qty = String.valueOf(this.quantity);
        return "(Sekwencja: " + seq + ") " + name + ". Ilość: " + qty;
    }

    public ProductionOrderOperation(int operationId, int orderId, Integer orderRef, Integer operationRef, String name, String workstation, int sequence, boolean completion, String extraData, BigDecimal quantity, Date issueDate, Date date, String remark, String note) {
        Integer seq = sequence;
        this.orderRef = orderRef;
        this.operationRef = operationRef;
        this.name = name;
        this.workstation = workstation;
        // The boolean is kept as 1 or 0 and is written to CZY_KOMPLETACJA in that form.
        this.completion = completion ? 1 : 0;
        this.sequence = seq;
        this.operationId = operationId;
        this.orderId = orderId;
        this.extraData = extraData;
        this.quantity = quantity;
        this.issueDate = issueDate;
        this.date = date;
    }

    public final void toContentValues(ContentValues values) {
        // Clearing first means a ContentValues reused across operations keeps no keys from the
        // previous one.
        values.clear();
        values.put("ZLEC_OPER_ID", operationId);
        values.put("ZLEC_ID", orderId);
        values.put("ID_ZLECENIA", this.orderRef);
        values.put("ID_OPERACJI", this.operationRef);
        values.put("NAZWA", this.name);
        values.put("STANOWISKO_ROBOCZE", this.workstation);
        values.put("SEKWENCJA", this.sequence);
        values.put("CZY_KOMPLETACJA", this.completion);
        values.put("ZLEC_OPER_DANE_EX", extraData != null ? extraData : null);
        // Quantity is stored as the BigDecimal's text, so its scale is kept, for example "2.50"; a
        // null quantity or date is written as SQL NULL.
        values.put("SPIS_ILOSC", quantity != null ? quantity.toString() : null);
        // Both dates use the same "yyyy-MM-dd HH:mm:ss" pattern, with no time zone in the text.
        values.put("SPIS_DTU", issueDate != null ? DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", issueDate) : null);
        values.put("SPIS_DT_WYSLANIA", date != null ? DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", date) : null);
    }
}
