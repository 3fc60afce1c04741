/*
 * Mutable pair of an int ret and a komunikat string, with toString printing both and putting the
 * message in single quotes.
 */
package pl.quarotra.imm.ws_helpers;

public class KHSerwerWynik  {
    public int ret;
    public String komunikat;

    public KHSerwerWynik(int ret, String komunikat) {
        this.ret = ret;
        this.komunikat = komunikat;
    }

    @Override
    public String toString() {
        return "KHSerwerWynik{" +
                "ret=" + ret +
                ", komunikat='" + komunikat + '\'' +
                '}';
    }
}
