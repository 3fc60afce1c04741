/*
 * Holds string constants that name the parameters passed to and read from web service procedures,
 * plus two markers for empty values. Each value is the exact text of a parameter name, so changing
 * a value changes what is sent or looked up.
 */
package pl.quarotra.imm.ws_helpers.IMMSerwer;

/** Stałe ze strony webserwisu i jego użycia */
public class WSConsts {

    // Puste
    public static final String EmptyInt = "-1";
    /**
     * EmptyInt above and this marker are both Strings, so even an integer parameter's empty value
     * is passed as text.
     */
    public static final String EmptyStr = "";

    // -- Parametry procedur
    public static final String WS_PARAM_haslo = "haslo";
    public static final String WS_PARAM_czy_kodowac_haslo = "czy_kodowac_haslo";

    public static final String WS_PARAM_dane_wy = "dane_wy";

    public static final String WS_PARAM_grupa_cen = "grupa_cen";
    public static final String WS_PARAM_lista_mag = "lista_mag";

    public static final String WS_PARAM_komunikat = "komunikat";

    public static final String WS_PARAM_parametry = "parametry";

    public static final String WS_PARAM_return = "return";

    public static final String WS_PARAM_baza = "baza";
    public static final String WS_PARAM_serwer = "serwer";
    public static final String WS_PARAM_uzytkownik = "uzytkownik";

    //dotyczy dokumentów
    public static final String WS_PARAM_alt_dok_mag = "alt_dok_mag";
    public static final String WS_PARAM_alt_dok_mag_lista = "alt_dok_mag_lista";

    /**
     * The constant name is lower case but its value is the upper-case ID_TOWARU, the same
     * attribute name the order parser reads from XML; go by the value, not the name, when
     * matching.
     */
    public static final String WS_PARAM_id_towaru="ID_TOWARU";

    //dla wz/zewn
    public static final String WS_PARAM_wynik_kontroli="wynik_kontroli";

    public static final String WS_PARAM_nowy_adres_ms = "nowy_adres_ms";
    public static final String WS_PARAM_czy_zmienic_domyslne_ms = "czy_zmienic_domyslne_ms";
    public static final String WS_PARAM_czy_przesunac = "czy_przesunac";
    public static final String WS_PARAM_zrodlowy_adres_ms = "zrodlowy_adres_ms";

    public static final String WS_PARAM_cena = "cena";

    public static final String WS_PARAM_numer_bledu = "numer_bledu";

    //info dodatkowe
    public static final String WS_PARAM_TypZasobu="TypZasobu";

    //dla GetProceduryResult
    public static final String WS_PARAM_dane = "dane";
    public static final String WS_PARAM_xml="xml";

    public static final String WS_PARAM_nazwa_grupy_cen="nazwa_grupy_cen";

    //inwentaryzacja
    public static final String WS_PARAM_id_inwent = "id_inwent";
    public static final String WS_PARAM_id_arkusza = "id_arkusza";
    public static final String WS_PARAM_nazwa_arkusza = "nazwa_arkusza";
    public static final String WS_PARAM_dopasowanych = "dopasowanych";
    public static final String WS_PARAM_niedopasowanych = "niedopasowanych";

    public static final String WS_PARAM_lista_tow = "lista_tow";

    /**
     * These are distinct from the lower-case alt_dok_mag style keys above; the strings differ in
     * case and underscores and are not interchangeable as keys.
     */
    public static final String WS_PARAM_AltDokMag="AltDokMag";
    public static final String WS_PARAM_CzyTestDokumentu="CzyTestDokumentu";

    public static final String WS_PARAM_dane_we = "dane_we";
}
