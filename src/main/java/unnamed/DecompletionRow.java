package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/** A row of DEKOMPLETACJA: one decompletion document of the device. */
public class DecompletionRow {
    public int id;
    public Date date;
    public String altDokMag, docNumber, magazineId, itemId, itemName, symbol, barcode, sendError;
    public BigDecimal quantity;
    public int sendAttempts;
    public boolean sent, sentToIhurt, completed;
    /** As the list row shows it: document number, warehouse, goods name, symbol, send count and error. */
    public String code, name, unit, location, note;
    public int count;
}
