/*
 * Holds a return_ string and a komunikat string, both final and set only by the constructor.
 */
package pl.quarotra.imm.ws_helpers;

public class InwentaryzacjeZwrocWSResult {
    public final String return_;
    public final String komunikat;

    public InwentaryzacjeZwrocWSResult(String return_, String komunikat) {
        this.return_ = return_;
        this.komunikat = komunikat;
    }
}
