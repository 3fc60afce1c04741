/*
 * Deprecated KHSerwerWynik subclass that adds a Dane output value and a Parametry input value,
 * each of a generic type, next to the inherited ret code and komunikat.
 */
package pl.quarotra.imm.ws_helpers;

@Deprecated
public class KHSerwerWynikZlozony<DaneWyjsciowe, ParametryWejsciowe> extends KHSerwerWynik {
    public DaneWyjsciowe Dane;
    public ParametryWejsciowe Parametry;

    public KHSerwerWynikZlozony(KHSerwerWynik wynik, DaneWyjsciowe dane, ParametryWejsciowe parametry) {
        this(wynik.ret, wynik.komunikat, dane, parametry);
    }

    public KHSerwerWynikZlozony(int ret, String komunikat, DaneWyjsciowe Dane, ParametryWejsciowe Parametry) {
        super(ret, komunikat);
        this.Dane = Dane;
        this.Parametry = Parametry;

    }


    /**
     * Copies ret, komunikat and Dane into a new object whose Parametry is null and whose input
     * type is Void.
     */
    public KHSerwerWynikZlozony<DaneWyjsciowe, Void> ReturnWithoutCallParams() {
        return new KHSerwerWynikZlozony<>(this.ret, this.komunikat, this.Dane, null);
    }
}
