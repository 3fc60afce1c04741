package unnamed;

import java.util.ArrayList;
import java.util.Date;

/** A goods basket (KOSZYKI) with its lines, as it is sent and printed. */
public final class BasketParams {
    public int id, basketId;
    public String guid, name, typeId, typeName, barcode, contractorId, sendFlag;
    public Integer userId;
    public Date createdDate;
    public ArrayList<DocumentPosition> positions = new ArrayList<>();
}
