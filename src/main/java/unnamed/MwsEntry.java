/*
 * Keeps a location quantity both in the inherited DokKontrolPozMws columns and in the program's
 * own fields. toContentValues copies the own fields back into those columns before building the
 * database values, so edits made through the own fields reach the stored row.
 */
package unnamed;

import android.content.ContentValues;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;

/** A storage-location quantity of a control position (DOK_KONTROL_POZ_MWS): DokKontrolPozMws under the program's names. */
public class MwsEntry extends DokKontrolPozMws {
    public int positionId;
    public String address, locationName;
    public BigDecimal quantity, countedQuantity;
    public Date date;

    public MwsEntry() {
        // Default entry: ids zero, empty address, zero quantities and no control date.
        this(0, 0, "", BigDecimal.ZERO, BigDecimal.ZERO, null);
    }

    public MwsEntry(int id, int positionId, String address, BigDecimal quantity, BigDecimal countedQuantity, Date date) {
        super(id, positionId, address, quantity, countedQuantity, date);
        this.positionId = positionId;
        // address and locationName start equal, but only locationName is written back as
        // MWS_ADRES.
        this.address = this.locationName = address;
        this.quantity = quantity;
        this.countedQuantity = countedQuantity;
        this.date = date;
    }

    public ContentValues toContentValues() {
        DKPOZ_ID = positionId;
        MWS_ADRES = locationName;
        MWS_ILOSC = quantity;
        MWS_ILOSC_ZLICZONA = countedQuantity;
        MWS_DATA_KONTROLI = date;
        return getContentValues();
    }
}
