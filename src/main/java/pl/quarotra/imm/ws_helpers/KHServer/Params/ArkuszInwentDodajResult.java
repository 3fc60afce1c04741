/*
 * A plain holder for two int counts and a String identifier, all public and all set once by the
 * constructor.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

public class ArkuszInwentDodajResult {
    public int Dopasowanych;
    public int Niedopasowanych;
    public String IdArkuszaHurt;

    public ArkuszInwentDodajResult(int Dopasowanych, int Niedopasowanych, String IdArkuszaHurt) {
        this.Dopasowanych = Dopasowanych;
        this.Niedopasowanych = Niedopasowanych;
        this.IdArkuszaHurt = IdArkuszaHurt;
    }
}
