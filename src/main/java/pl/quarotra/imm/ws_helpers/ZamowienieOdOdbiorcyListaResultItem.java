/*
 * Holds one row of the list built by ZamowienieOdOdbiorcyListaXmlParser, with both date strings
 * cut to their first ten characters.
 */
package pl.quarotra.imm.ws_helpers;

public class ZamowienieOdOdbiorcyListaResultItem {
    public ZamowienieOdOdbiorcyListaResultItem(String ALT_ZAM, String NUMER_ZAMOWIENIA, String DATA_WYSTAWIENIA, String DATA_PLANOWANA, String KTH_SKROT, String KTH_NAZWA_PELNA, String MAGAZYN) {
        this.ALT_ZAM = ALT_ZAM;
        this.NUMER_ZAMOWIENIA = NUMER_ZAMOWIENIA;
        // Both date strings must be non-null and at least ten characters long. Otherwise substring
        // throws and the row is not built.
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA.substring(0, 10);
        this.DATA_PLANOWANA = DATA_PLANOWANA.substring(0, 10);
        this.KTH_SKROT = KTH_SKROT;
        this.KTH_NAZWA_PELNA = KTH_NAZWA_PELNA;
        this.MAGAZYN = MAGAZYN;
    }

    public String ALT_ZAM;
    public String NUMER_ZAMOWIENIA;
    public String DATA_WYSTAWIENIA;
    public String DATA_PLANOWANA;
    public String KTH_SKROT;
    public String KTH_NAZWA_PELNA;
    public String MAGAZYN;
}
