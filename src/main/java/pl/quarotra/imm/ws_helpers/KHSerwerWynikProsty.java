/*
 * Holds a simple server reply, an integer code and a message, and prints both in toString.
 */
package pl.quarotra.imm.ws_helpers;

public class KHSerwerWynikProsty {
    public int retur_n;
    public String komunikat;

    public KHSerwerWynikProsty(int retur_n, String komunikat) {
        this.retur_n = retur_n;
        this.komunikat = komunikat;
    }

    @Override
    public String toString() {
        // Example: code 0 with message "OK" gives KHSerwerWynikProsty{retur_n=0, komunikat='OK'}.
        return "KHSerwerWynikProsty{" +
                "retur_n=" + retur_n +
                ", komunikat='" + komunikat + '\'' +
                '}';
    }
}
