/*
 * Holds one warehouse document read from an XML service reply, with its list of positions (POZ),
 * and each position's list of barcodes (KOD_KRESKOWY). The parsers in this package build one item
 * per document element with the long constructor. They then append POZ objects to POZ_LISTA and
 * KOD_KRESKOWY objects to each position's list as the matching child elements arrive.
 * getOdbiorcaDostawcaDokOpis turns the OPERACJA and ODBIORCA_DOKUMENTU codes into a one-line label
 * for the counterparty or warehouse.
 */
package pl.quarotra.imm.ws_helpers;

import java.util.ArrayList;
import java.util.List;

public class DokMagKontrolDoKDoKontroliWSResultItem {


    /**
     * Every field is the raw attribute text from the XML; when the parser finds no such attribute,
     * the field is null, and no value is converted or checked here.
     */
    public String ALT_DOK_MAG;
    public String NUMER;
    public String NUMER_ZEWN;
    public String SYMBOL_KWITU;
    public String OPERACJA;
    public String CZY_PRZESUNIECIE;
    public String DATA_WYSTAWIENIA;
    public String DATA;
    public String NR_DOK;
    public String KOD_KRESKOWY;
    public String ODBIORCA_DOKUMENTU;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_DEST;
    public String KTH_NAZWA_PELNA;
    public String KTH_SKROT;
    public String ID_KONTRAHENTA;
    public String DANE_XML;
    /**
     * Filled after construction by the parsers: the long constructor starts it empty, the short
     * one stores whatever list it is given.
     */
    public List<POZ> POZ_LISTA;

    /**
     * Picks the label by OPERACJA first, then ODBIORCA_DOKUMENTU; both must be non-null because
     * equals is called on them, and the short constructor leaves OPERACJA null. Example: OPERACJA
     * "W", ODBIORCA_DOKUMENTU "K", KTH_NAZWA_PELNA "Alfa", KTH_SKROT "ALF" gives "Odbiorca: Alfa
     * (ALF)"; with OPERACJA "P" the same input gives "Dostawca: Alfa" without the short name.
     */
    public String getOdbiorcaDostawcaDokOpis ()
    {
         if(OPERACJA.equals("P"))
         {
             if(ODBIORCA_DOKUMENTU.equals("K"))
                 return String.format("Dostawca: %s", KTH_NAZWA_PELNA);
             else if(ODBIORCA_DOKUMENTU.equals("M"))
                 return String.format("Z magazynu: %s", ID_MAGAZYNU_DEST);
                 else if(ODBIORCA_DOKUMENTU.equals("B"))
                 return "Brak";
                else
                    return "b/d";
         }
         else if(OPERACJA.equals("W"))
         {
             // Under "W", a code other than K, M or B falls out of this block and reaches the
             // final "b/d".
             if(ODBIORCA_DOKUMENTU.equals("K"))
                 return String.format("Odbiorca: %s (%s)", KTH_NAZWA_PELNA,KTH_SKROT);
             else if(ODBIORCA_DOKUMENTU.equals("M"))
                 return String.format("Do magazynu: %s", ID_MAGAZYNU_DEST);
             else if(ODBIORCA_DOKUMENTU.equals("B"))
                 return "Brak";
         }
         // Reached for any OPERACJA other than "P" or "W", and for an unmatched code under "W".
         return "b/d";
    }

    public DokMagKontrolDoKDoKontroliWSResultItem(String ALT_DOK_MAG ,
                                                  String NUMER ,
                                                  String NUMER_ZEWN ,
                                                  String SYMBOL_KWITU ,
                                                  String OPERACJA ,
                                                  String CZY_PRZESUNIECIE ,
                                                  String DATA_WYSTAWIENIA ,
                                                  String DATA ,
                                                  String NR_DOK ,
                                                  String KOD_KRESKOWY ,
                                                  String ODBIORCA_DOKUMENTU ,
                                                  String ID_MAGAZYNU ,
                                                  String ID_MAGAZYNU_DEST ,
                                                  String KTH_NAZWA_PELNA ,
                                                  String KTH_SKROT ,
                                                  String ID_KONTRAHENTA ,
                                                  String DANE_XML )
    {
        this.ALT_DOK_MAG = ALT_DOK_MAG ;
        this.NUMER = NUMER ;
        this.NUMER_ZEWN = NUMER_ZEWN ;
        this.SYMBOL_KWITU = SYMBOL_KWITU ;
        this.OPERACJA = OPERACJA ;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE ;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA ;
        this.DATA = DATA ;
        this.NR_DOK = NR_DOK ;
        this.KOD_KRESKOWY = KOD_KRESKOWY ;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU ;
        this.ID_MAGAZYNU = ID_MAGAZYNU ;
        this.ID_MAGAZYNU_DEST = ID_MAGAZYNU_DEST ;
        this.KTH_NAZWA_PELNA = KTH_NAZWA_PELNA ;
        this.KTH_SKROT = KTH_SKROT ;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA ;
        this.DANE_XML = DANE_XML ;
        // Starts with an empty mutable list so parsers can add positions straight away without a
        // null check.
        this.POZ_LISTA = new ArrayList<POZ>();
    }

    @Override
    public String toString() {
        // %S upper-cases the DATA value, so NUMER "12" with DATA "abc" prints "Numer: 12. Data:
        // ABC".
        return String.format("Numer: %s. Data: %S", NUMER, DATA);
    }


    /**
     * Leaves every field not listed null (NUMER, OPERACJA, DATA and the rest) and keeps the given
     * list reference rather than copying it.
     */
    public DokMagKontrolDoKDoKontroliWSResultItem(String ALT_DOK_MAG ,String ID_KONTRAHENTA , String ODBIORCA_DOKUMENTU , String ID_MAGAZYNU , List<POZ> POZ_LISTA, String DANE_XML)
    {
        this.ALT_DOK_MAG = ALT_DOK_MAG ;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA ;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU ;
        this.ID_MAGAZYNU = ID_MAGAZYNU ;
        this.POZ_LISTA = POZ_LISTA ;
        this.DANE_XML=DANE_XML;
    }

    /**
     * One document line; its constructor takes the quantity fields (ILOSC_DYSP, ILOSC,
     * ILOSC_ZLICZONA) before STAWKA_VAT, CENA and UPUST, an order that differs from the field
     * order, so callers must follow the parameter list.
     */
    public static class POZ {

        public String LP ;
        public String ALT_DOK_POZ ;
        public String ID_TOWARU ;
        public String SYMBOL ;
        public String NAZWA_TOWARU ;
        public String SYMBOL_JED  ;
        public String STAWKA_VAT ;
        public String CENA ;
        public String UPUST ;
        public String CZY_ILOSC_ULAM ;
        public String ILOSC_DYSP ;
        public String ILOSC ;
        public String ILOSC_ZLICZONA ;
        public String MS_ADRES ;
        public String TOWAR_DOM_MS_ADRES ;
        public String ID_INF_DODATK ;
        public String NAZWA_INF ;

        /**
         * The parsers pass a fresh ArrayList here and append one KOD_KRESKOWY per barcode child
         * element.
         */
        public List<KOD_KRESKOWY> KODY_KRESKOWE_LISTA;


        public POZ(String LP ,
                String ALT_DOK_POZ ,
                String ID_TOWARU ,
                String SYMBOL ,
                String NAZWA_TOWARU ,
                String SYMBOL_JED  ,
                String ILOSC_DYSP ,
                String ILOSC ,
                String ILOSC_ZLICZONA ,
                String STAWKA_VAT ,
                String CENA ,
                String UPUST ,
                String CZY_ILOSC_ULAM ,
                String MS_ADRES ,
                String TOWAR_DOM_MS_ADRES ,
                String ID_INF_DODATK ,
                String NAZWA_INF ,
                List<KOD_KRESKOWY> KODY_KRESKOWE_LISTA) {


            this.LP = LP ;
            this.ALT_DOK_POZ = ALT_DOK_POZ ;
            this.ID_TOWARU = ID_TOWARU ;
            this.SYMBOL = SYMBOL ;
            this.NAZWA_TOWARU = NAZWA_TOWARU ;
            this.SYMBOL_JED = SYMBOL_JED  ;
            this.STAWKA_VAT = STAWKA_VAT ;
            this.CENA = CENA ;
            this.UPUST = UPUST ;
            this.CZY_ILOSC_ULAM = CZY_ILOSC_ULAM ;
            this.ILOSC_DYSP = ILOSC_DYSP ;
            this.ILOSC = ILOSC ;
            this.ILOSC_ZLICZONA = ILOSC_ZLICZONA ;
            this.MS_ADRES = MS_ADRES ;
            this.TOWAR_DOM_MS_ADRES = TOWAR_DOM_MS_ADRES ;
            this.ID_INF_DODATK = ID_INF_DODATK ;
            this.NAZWA_INF = NAZWA_INF ;
            this.KODY_KRESKOWE_LISTA = KODY_KRESKOWE_LISTA;

        }
    }

    /**
     * Barcode entry whose fields are final, so it cannot change once built; parsers give KOD_KRESK
     * "" when the VAL attribute is absent.
     */
    public static class KOD_KRESKOWY
    {
        public final String PODSTAWOWY;
        public final String TOW_GRUPOWY;
        public final String KOD_KRESK;

        public KOD_KRESKOWY(String PODSTAWOWY, String TOW_GRUPOWY, String KOD_KRESK)
        {
            this.PODSTAWOWY=PODSTAWOWY;
            this.TOW_GRUPOWY=TOW_GRUPOWY;
            this.KOD_KRESK=KOD_KRESK;
        }
    }

}
