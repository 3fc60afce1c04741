/*
 * Holds a sheet id, a document number and a warehouse id in public, mutable fields. The
 * constructor sets all three at once, and callers may change them afterwards.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

/**
 * Parametry arkuszka spisowego
 */
public class ArkuszSpisowyNowyParametry {
    public Integer ARK_SPIS_ID;
    public String NR_DOKUMENTU;
    public String ID_MAGAZYNU;

    public ArkuszSpisowyNowyParametry(Integer ARK_SPIS_ID, String NR_DOKUMENTU, String ID_MAGAZYNU) {
        super();
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
    }

}
