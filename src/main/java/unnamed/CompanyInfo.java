/*
 * Carries one contractor's identifiers and supplier/recipient flags in public mutable fields,
 * filled either directly or from a Kontrahent through of.
 */
package unnamed;

import pl.quarotra.imm.model.baza_robocza.Kontrahent;

/** A contractor (KONTRAHENCI row, or a kthlista entry of the server) under the program's names. */
public class CompanyInfo {
    public int kthId;
    public String id, symbol, name, shortName, nip, csk;
    public boolean supplier, recipient;

    public CompanyInfo(int kthId, String id, String symbol, String name, String shortName, String nip, String csk,
                       boolean supplier, boolean recipient) {
        this.kthId = kthId;
        this.id = id;
        this.symbol = symbol;
        this.name = name;
        this.shortName = shortName;
        this.nip = nip;
        this.csk = csk;
        this.supplier = supplier;
        this.recipient = recipient;
    }

    public static CompanyInfo of(Kontrahent k) {
        // A null Kontrahent gives null and a null KTH_ID becomes 0; SYMBOL fills both symbol and
        // shortName, while NAZWA_PELNA becomes name.
        return k == null ? null : new CompanyInfo(k.KTH_ID == null ? 0 : k.KTH_ID, k.ID_KONTRAHENTA, k.SYMBOL, k.NAZWA_PELNA,
                k.SYMBOL, k.NIP, k.ID_CSK, k.CZY_DOSTAWCA, k.CZY_ODBIORCA);
    }
}
