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
    public boolean sent, sentToIhurt;
}
