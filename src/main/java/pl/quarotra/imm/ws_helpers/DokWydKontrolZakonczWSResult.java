/*
 * Holds two final strings, return_ and komunikat, set once by the constructor and read directly.
 */
package pl.quarotra.imm.ws_helpers;

public class DokWydKontrolZakonczWSResult {
    public final String return_;
    public final String komunikat;

    public DokWydKontrolZakonczWSResult(String return_, String komunikat) {
        this.return_ = return_;
        this.komunikat = komunikat;
    }
}
