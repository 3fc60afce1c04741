/*
 * Holds an alt_dok_mag string and a komunikat string as mutable public fields, with a toString
 * that prints both in a braced key=value form.
 */
package pl.quarotra.imm.ws_helpers;

public class KHSerwerWynikDodawaniaDokMag {
    public String alt_dok_mag;
    public String komunikat;

    public KHSerwerWynikDodawaniaDokMag(String alt_dok_mag, String komunikat) {
        this.alt_dok_mag = alt_dok_mag;
        this.komunikat = komunikat;
    }

    @Override
    public String toString() {
        return "KHSerwerWynikProsty{" +
                "alt_dok_mag=" + alt_dok_mag +
                ", komunikat='" + komunikat + '\'' +
                '}';
    }
}
