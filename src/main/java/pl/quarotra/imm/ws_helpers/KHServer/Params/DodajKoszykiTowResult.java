/*
 * A plain holder for a nullable Integer identifier and four String fields, three of them named as
 * counts but kept as text. All are public and set by the constructor, so a missing id can be
 * passed as null.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

public class DodajKoszykiTowResult {
    public Integer ID_KOSZYKA;
    public String KOD_KRESKOWY_KOSZ;
    public String LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR;
    public String LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC;
    public String LICZBA_POZYCJI_BRAK_TOWARU;


    public DodajKoszykiTowResult(Integer ID_KOSZYKA, String KOD_KRESKOWY_KOSZ,
                          String LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR, String LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC,
                          String LICZBA_POZYCJI_BRAK_TOWARU) {
        this.ID_KOSZYKA = ID_KOSZYKA;
        this.KOD_KRESKOWY_KOSZ = KOD_KRESKOWY_KOSZ;
        this.LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR = LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR;
        this.LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC = LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC;
        this.LICZBA_POZYCJI_BRAK_TOWARU = LICZBA_POZYCJI_BRAK_TOWARU;
    }

}
