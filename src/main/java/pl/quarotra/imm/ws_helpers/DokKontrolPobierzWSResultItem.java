/*
 * Plain data holders for a warehouse document as the list and detail parsers read it. The outer
 * item carries the header attributes as strings, together with lists of INF entries and POZ
 * positions. Each POZ in turn holds its own MWS, KOD_KRESKOWY and INFO lists. The parsers create
 * an item, add it to their result, and then append positions and position children through the
 * public list fields.
 */
package pl.quarotra.imm.ws_helpers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DokKontrolPobierzWSResultItem {

    public String ALT_DOK_MAG;
    public String NUMER;
    public String SYMBOL_KWITU;
    public String OPERACJA;
    public String CZY_PRZESUNIECIE;
    public String DATA_WYSTAWIENIA;
    public String DATA;
    public String NR_DOK;
    public String KOD_KRESKOWY;
    public String NUMER_ZEWN;
    public String ODBIORCA_DOKUMENTU;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_DEST;
    public String KTH_NAZWA_PELNA;
    public String KTH_SKROT;
    public String ID_KONTRAHENTA;
    public String KOMENTARZ;
    public String ZAMOWIENIE;
    public String ADRES_DOSTAWY;

    /**
     * Both lists are public and mutable, and the parsers fill them in place after construction.
     */
    public List<DokKontrolPobierzWSResultItem.INF> INF_LISTA;
    public List<DokKontrolPobierzWSResultItem.POZ> POZ_LISTA;

    /**
     * The parameter order differs from the field order: NUMER_ZEWN comes third, right after NUMER.
     * A caller passing arguments by position must follow this constructor and not the field list,
     * or values land in the wrong fields without any error.
     */
    public DokKontrolPobierzWSResultItem(String ALT_DOK_MAG,
                                         String NUMER,
                                         String NUMER_ZEWN,
                                         String SYMBOL_KWITU,
                                         String OPERACJA,
                                         String CZY_PRZESUNIECIE,
                                         String DATA_WYSTAWIENIA,
                                         String DATA,
                                         String NR_DOK,
                                         String KOD_KRESKOWY,
                                         String ODBIORCA_DOKUMENTU,
                                         String ID_MAGAZYNU,
                                         String ID_MAGAZYNU_DEST,
                                         String KTH_NAZWA_PELNA,
                                         String KTH_SKROT,
                                         String ID_KONTRAHENTA,
                                         String KOMENTARZ,
                                         String ZAMOWIENIE,
                                         String ADRES_DOSTAWY

    ) {
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NUMER = NUMER;
        this.NUMER_ZEWN = NUMER_ZEWN;
        this.SYMBOL_KWITU = SYMBOL_KWITU;
        this.OPERACJA = OPERACJA;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.DATA = DATA;
        this.NR_DOK = NR_DOK;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_DEST = ID_MAGAZYNU_DEST;
        this.KTH_NAZWA_PELNA = KTH_NAZWA_PELNA;
        this.KTH_SKROT = KTH_SKROT;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA;
        this.KOMENTARZ = KOMENTARZ;
        this.ZAMOWIENIE = ZAMOWIENIE;
        this.ADRES_DOSTAWY = ADRES_DOSTAWY;
        // Both lists start empty, so a parser can append to them at once without a null check.
        this.INF_LISTA = new ArrayList<DokKontrolPobierzWSResultItem.INF>();
        this.POZ_LISTA = new ArrayList<DokKontrolPobierzWSResultItem.POZ>();

    }
    /**
     * Only these six fields are set here, and every other header field stays null. Both lists are
     * stored as passed, so a null argument leaves a null list.
     */
    public DokKontrolPobierzWSResultItem(String ALT_DOK_MAG,
                                         String ID_KONTRAHENTA,
                                         String ODBIORCA_DOKUMENTU,
                                         String ID_MAGAZYNU,
                                         List<DokKontrolPobierzWSResultItem.INF> INF_LISTA,
                                         List<DokKontrolPobierzWSResultItem.POZ> POZ_LISTA
    ) {
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.INF_LISTA = INF_LISTA;
        this.POZ_LISTA = POZ_LISTA;
    }
    @Override
    public String toString(){
        // A missing number or date prints as "null", for example "nr: null, data: null".
        return String.format("nr: %s, data: %s",NUMER, DATA);
    }

    /**
     * An immutable barcode entry. DokPrzKontrolPobierzXMLParser turns a missing VAL into an empty
     * string before passing it in.
     */
    public static class KOD_KRESKOWY {
        public KOD_KRESKOWY(String PODSTAWOWY, String TOW_GRUPOWY, String VAL) {
            this.PODSTAWOWY = PODSTAWOWY;
            this.TOW_GRUPOWY = TOW_GRUPOWY;
            this.VAL = VAL;
        }

        public final String PODSTAWOWY;
        public final String TOW_GRUPOWY;
        public final String VAL;
    }
    /**
     * An immutable extra-information entry attached to one position.
     */
    public static class INFO
    {
        public final String NAZWA_TYPU_INF;
        public final String WARTOSC;
        public final String RODZAJ_INF;
        public final String ID_TYPU_INF_POZ_PRZ;
        public INFO(String NAZWA_TYPU_INF, String WARTOSC, String RODZAJ_INF, String ID_TYPU_INF_POZ_PRZ) {
            this.NAZWA_TYPU_INF = NAZWA_TYPU_INF;
            this.WARTOSC = WARTOSC;
            this.RODZAJ_INF = RODZAJ_INF;
            this.ID_TYPU_INF_POZ_PRZ = ID_TYPU_INF_POZ_PRZ;
        }
    }
    /**
     * A mutable pair of MS_ADRES and ILOSC, both kept as raw strings.
     */
    public static class MWS
    {
        public String MS_ADRES;
        public String ILOSC;
        public MWS(String MS_ADRES, String ILOSC) {
            this.MS_ADRES = MS_ADRES;
            this.ILOSC = ILOSC;
        }
    }
    /**
     * A mutable name and value pair kept in the document's INF_LISTA.
     */
    public static class INF
    {
        public String NAZWA;
        public String WARTOSC;
        public INF(String NAZWA, String WARTOSC) {
            this.NAZWA = NAZWA;
            this.WARTOSC = WARTOSC;
        }
    }

    /**
     * One document position. Every value is the raw attribute text, and only DATA_WAZNOSCI is
     * reshaped on construction.
     */
    public static class POZ {
        public String LP;
        public String ALT_DOK_POZ;
        public String ID_TOWARU;
        public String SYMBOL;
        public String NAZWA_TOWARU;
        public String SYMBOL_JED;
        public String STAWKA_VAT;
        public String CENA;
        public String UPUST;
        public String CZY_ILOSC_ULAM;
        public String ILOSC_DYSP;
        public String ILOSC;
        public String ILOSC_ZLICZONA;
        public String MS_ADRES;
        public String TOWAR_DOM_MS_ADRES;
        public String ID_INF_DODATK;
        public String NAZWA_INF;
        public String NUMER_SERII;
        public String DATA_WAZNOSCI;

        /**
         * The parameter order again differs from the field order: ILOSC_DYSP, ILOSC and
         * ILOSC_ZLICZONA come before STAWKA_VAT, CENA, UPUST and CZY_ILOSC_ULAM.
         */
        public POZ(String LP,
                   String ALT_DOK_POZ,
                   String ID_TOWARU,
                   String SYMBOL,
                   String NAZWA_TOWARU,
                   String SYMBOL_JED,
                   String ILOSC_DYSP,
                   String ILOSC,
                   String ILOSC_ZLICZONA,
                   String STAWKA_VAT,
                   String CENA,
                   String UPUST,
                   String CZY_ILOSC_ULAM,
                   String MS_ADRES,
                   String TOWAR_DOM_MS_ADRES,
                   String ID_INF_DODATK,
                   String NAZWA_INF,
                   String NUMER_SERII,
                   String DATA_WAZNOSCI,
                   List<DokKontrolPobierzWSResultItem.MWS> MWS_LISTA,
                   List<DokKontrolPobierzWSResultItem.KOD_KRESKOWY> KODY_KRESKOWE_LISTA,
                   List<DokKontrolPobierzWSResultItem.INFO> INFOS_LISTA // INFO dla pozycji
        ) {
            this.LP = LP;
            this.ALT_DOK_POZ = ALT_DOK_POZ;
            this.ID_TOWARU = ID_TOWARU;
            this.SYMBOL = SYMBOL;
            this.NAZWA_TOWARU = NAZWA_TOWARU;
            this.SYMBOL_JED = SYMBOL_JED;
            this.STAWKA_VAT = STAWKA_VAT;
            this.CENA = CENA;
            this.UPUST = UPUST;
            this.CZY_ILOSC_ULAM = CZY_ILOSC_ULAM;
            this.ILOSC_DYSP = ILOSC_DYSP;
            this.ILOSC = ILOSC;
            this.ILOSC_ZLICZONA = ILOSC_ZLICZONA;
            this.MS_ADRES = MS_ADRES;
            this.TOWAR_DOM_MS_ADRES = TOWAR_DOM_MS_ADRES;
            this.ID_INF_DODATK = ID_INF_DODATK;
            this.NAZWA_INF = NAZWA_INF;
            this.NUMER_SERII = NUMER_SERII;
            // keep only the date part, with '-' as separator
            this.DATA_WAZNOSCI = TextUtils.isEmpty(DATA_WAZNOSCI) == false ? DATA_WAZNOSCI.substring(0,10).replace('.', '-') : DATA_WAZNOSCI;
            this.MWS_LISTA = MWS_LISTA;
            this.KODY_KRESKOWE_LISTA = KODY_KRESKOWE_LISTA;
            this.INFOS_LISTA = INFOS_LISTA;
        }

        /**
         * These fields hold the caller's lists as they are. The detail parser passes a fresh
         * ArrayList for each one.
         */
        public List<DokKontrolPobierzWSResultItem.MWS> MWS_LISTA;
        public List<DokKontrolPobierzWSResultItem.KOD_KRESKOWY> KODY_KRESKOWE_LISTA;
        public List<DokKontrolPobierzWSResultItem.INFO> INFOS_LISTA;
    }

}
