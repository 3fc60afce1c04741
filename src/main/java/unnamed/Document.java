/*
 * Wraps a DokMag row as a Document. The constructor passes every column of the given DokMag to the
 * parent, then copies them once into fields under the program's names, taking the receipt title
 * from an optional cursor. The three is... checks all ask DokMag.CzyZatwierdzony.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokMag;

/** A warehouse document (DOK_MAG row with its type's TYPY_DOKUMENTOW columns): DokMag under the program's names. */
public class Document extends DokMag {
    /**
     * These are snapshots set only in the constructor; later writes to the inherited DokMag
     * columns do not update them.
     */
    public Integer id;
    public String number, status, type, documentKind, warehouseName, targetWarehouseName, contractorName, scanSetting, title;
    public String code, name, source, primaryTarget, secondaryTarget, note;
    public Date date;
    public boolean sent, approved, isContractor, hasPrimaryTarget;
    public int count;

    public Document(DokMag d, Cursor c) {
        super(d.DM_ID, d.DM_DTU, d.DM_CZY_KONTROLA, d.DM_KONTROLA_DT_POB, d.DM_KONTROLA_STATUS, d.DM_STATUS, d.SYMBOL_KWITU, d.OPERACJA,
                d.CZY_PRZESUNIECIE, d.ODBIORCA_DOKUMENTU, d.NR_DOK, d.ROK, d.ALT_DOK_MAG, d.NUMER_DOK_MAG, d.DATA_WYSTAWIENIA, d.ID_MAGAZYNU,
                d.ID_MAGAZYNU_DEST, d.ID_KONTRAHENTA, d.SYMBOL, d.NAZWA_PELNA, d.SYMBOL_TRANSP, d.ID_STATUSU_LOG, d.BRUTTO_NETTO,
                d.CZY_WYSLANO_DO_IHURT, d.PROB_WYSLANIA, d.BLAD_WYSYLANIA);
        id = DM_ID;
        number = code = NUMER_DOK_MAG;
        status = DM_STATUS;
        type = documentKind = OPERACJA;
        warehouseName = source = ID_MAGAZYNU;
        targetWarehouseName = secondaryTarget = ID_MAGAZYNU_DEST;
        contractorName = primaryTarget = NAZWA_PELNA;
        isContractor = hasPrimaryTarget = !CZY_PRZESUNIECIE;
        date = DATA_WYSTAWIENIA;
        // The approved field mirrors the send flag, while isApproved asks CzyZatwierdzony.
        sent = approved = CZY_WYSLANO_DO_IHURT;
        count = PROB_WYSLANIA;
        note = BLAD_WYSYLANIA;
        int i = c != null ? c.getColumnIndex("OPIS_KWITU") : -1; // DocumentRecord copies a read document, with no cursor
        // A missing column or a null value falls back to SYMBOL_KWITU. With name "PZ" and number
        // "15", title becomes "PZ 15"; a null number gives "PZ null".
        name = i >= 0 && c.getString(i) != null ? c.getString(i) : SYMBOL_KWITU;
        title = name + " " + number;
        // The screens hand it to applyScanSetting, which takes a warehouse id: MWS follows the document's warehouse.
        scanSetting = ID_MAGAZYNU;
    }

    public boolean isApproved() {
        return CzyZatwierdzony();
    }

    public boolean isStatusSet() {
        return CzyZatwierdzony();
    }

    public boolean isClosed() {
        return CzyZatwierdzony();
    }
}
