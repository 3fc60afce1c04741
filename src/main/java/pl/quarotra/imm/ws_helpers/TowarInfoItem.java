/*
 * Carries the IdTowaru and KodKreskowy passed in, plus NazwaGrupyCen and IdMagazynu read from app
 * settings, with "" passed as the default, and an AnalizaSprzedIloscDni day count.
 */
package pl.quarotra.imm.ws_helpers;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.Uzytki;

public class TowarInfoItem {
    public String IdTowaru;
    public String KodKreskowy;
    public String NazwaGrupyCen;
    public String IdMagazynu;
    public Integer AnalizaSprzedIloscDni;


    public TowarInfoItem(String idTowaru, String kodKreskowy, AplikacjaIMag pref) {
        // The day count comes from a string setting parsed by Uzytki.ParsujInt, with an integer
        // setting as the fallback; that setting's own default is 30.
        this(idTowaru,kodKreskowy,pref, Uzytki.ParsujInt(pref.getSharedPrefsParamString(R.string.pref_key_funkcje_analiza_sprzedazy,""),
                pref.getSharedPrefsParamInt(R.integer.pref_key_funkcje_analiza_sprzedazy_def,30)));
    }

    public TowarInfoItem(String idTowaru, String kodKreskowy, AplikacjaIMag pref, int iloscDni) {
        IdTowaru = idTowaru;
        KodKreskowy = kodKreskowy;
        NazwaGrupyCen=pref.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen,"");
        IdMagazynu=pref.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu,"");
        AnalizaSprzedIloscDni=iloscDni;
    }
}
