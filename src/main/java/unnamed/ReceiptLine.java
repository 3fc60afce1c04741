package unnamed;

import java.io.Serializable;

import pl.quarotra.imm.model.PrzesuniecieMWSPartia;

/** A batch (P) of goods in a storage location, from przesunieciamws/pobierz: number, date and quantity as text. */
public final class ReceiptLine implements Serializable {
    public final String batchId, locationCode, title, message, buttonText, quantity;

    public ReceiptLine(PrzesuniecieMWSPartia p) {
        batchId = p.ALT_DOK_POZ;
        title = locationCode = p.NUMER;
        message = p.DATA;
        buttonText = quantity = p.MS_PARTIA_ILOSC_SUMA;
    }
}
