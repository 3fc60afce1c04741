/*
 * Holds one fetched order: header values as strings, plus its POZ lines and PAR rows in two lists.
 * findPOZ looks up a line by ID_TOWARU within POZYCJE. POZ and PAR are plain holders filled
 * through their constructors. All fields are public and mutable, so callers may change them after
 * construction.
 */
package pl.quarotra.imm.ws_helpers;

import java.math.BigDecimal;
import java.util.List;

public class ZamowienieOdOdbiorcyPobierzResultItem {
    public String ALT_KEY_ZAM_ODB;
    public String NUMER_ZAM;
    public String DATA_ZLOZENIA;
    public String DATA_WYSTAWIENIA;
    public String DATA_PLANOWANA;
    public String ZLECENIODAWCA;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_REAL;
    public String ID_PLATNOSCI;
    public String OPIS;
    public String CZY_TMP;
    public String CZY_ZREALIZOWANE;
    public String STATUS;
    public String CZY_LICZYC_ZADL_ODB;
    public String WARTOSC;
    public String WARTOSC_ZREAL;
    public String WARTOSC_BRUTTO;
    public String ZAPLACONO;
    public String STATUS_KOD;
    public String STATUS_OPIS;
    public String WYSTAWIL;
    public String ODBIORCA_ID;
    public String ODBIORCA_SYMBOL;
    public String ODBIORCA_NAZWA_PELNA;
    public String ODBIORCA_ADRES_DOSTAWY;
    public String CZY_DO_WYJASNIENIA;
    /**
     * findPOZ iterates this list, so it must be non-null before findPOZ is called.
     */
    public List<POZ> POZYCJE;
    /**
     * Kept as passed; nothing in this class reads it.
     */
    public List<PAR> PARTIE;

    /**
     * Stores every argument unchanged. Numbers and flags in the header stay unparsed strings. The
     * two lists are kept by reference, so later changes the caller makes to them show up here and
     * in findPOZ.
     */
    public ZamowienieOdOdbiorcyPobierzResultItem(String ALT_KEY_ZAM_ODB,
                                                 String NUMER_ZAM,
                                                 String DATA_ZLOZENIA,
                                                 String DATA_WYSTAWIENIA,
                                                 String DATA_PLANOWANA,
                                                 String ZLECENIODAWCA,
                                                 String ID_MAGAZYNU,
                                                 String ID_MAGAZYNU_REAL,
                                                 String ID_PLATNOSCI,
                                                 String OPIS,
                                                 String CZY_TMP,
                                                 String CZY_ZREALIZOWANE,
                                                 String STATUS,
                                                 String CZY_LICZYC_ZADL_ODB,
                                                 String WARTOSC,
                                                 String WARTOSC_ZREAL,
                                                 String WARTOSC_BRUTTO,
                                                 String ZAPLACONO,
                                                 String STATUS_KOD,
                                                 String STATUS_OPIS,
                                                 String WYSTAWIL,
                                                 String ODBIORCA_ID,
                                                 String ODBIORCA_SYMBOL,
                                                 String ODBIORCA_NAZWA_PELNA,
                                                 String ODBIORCA_ADRES_DOSTAWY,
                                                 String CZY_DO_WYJASNIENIA,
                                                 List<POZ> POZYCJE,
                                                 List<PAR> PARTIE) {
        this.ALT_KEY_ZAM_ODB = ALT_KEY_ZAM_ODB;
        this.NUMER_ZAM = NUMER_ZAM;
        this.DATA_ZLOZENIA = DATA_ZLOZENIA;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.DATA_PLANOWANA = DATA_PLANOWANA;
        this.ZLECENIODAWCA = ZLECENIODAWCA;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_REAL = ID_MAGAZYNU_REAL;
        this.ID_PLATNOSCI = ID_PLATNOSCI;
        this.OPIS = OPIS;
        this.CZY_TMP = CZY_TMP;
        this.CZY_ZREALIZOWANE = CZY_ZREALIZOWANE;
        this.STATUS = STATUS;
        this.CZY_LICZYC_ZADL_ODB = CZY_LICZYC_ZADL_ODB;
        this.WARTOSC = WARTOSC;
        this.WARTOSC_ZREAL = WARTOSC_ZREAL;
        this.WARTOSC_BRUTTO = WARTOSC_BRUTTO;
        this.ZAPLACONO = ZAPLACONO;
        this.STATUS_KOD = STATUS_KOD;
        this.STATUS_OPIS = STATUS_OPIS;
        this.WYSTAWIL = WYSTAWIL;
        this.ODBIORCA_ID = ODBIORCA_ID;
        this.ODBIORCA_SYMBOL = ODBIORCA_SYMBOL;
        this.ODBIORCA_NAZWA_PELNA = ODBIORCA_NAZWA_PELNA;
        this.ODBIORCA_ADRES_DOSTAWY = ODBIORCA_ADRES_DOSTAWY;
        this.CZY_DO_WYJASNIENIA = CZY_DO_WYJASNIENIA;
        this.POZYCJE = POZYCJE;
        this.PARTIE = PARTIE;
    }

    /**
     * Linear search that returns the first line whose ID_TOWARU matches ignoring case, or null
     * when none does. For example, with lines "a1" then "A1", findPOZ("A1") returns the "a1" line
     * because it comes first. A null argument never matches. A line with a null ID_TOWARU throws
     * NullPointerException when the loop reaches it.
     */
    public POZ findPOZ(String ID_TOWARU) {
        for (POZ p : POZYCJE) {
            if (p.ID_TOWARU.equalsIgnoreCase(ID_TOWARU)) return p;
        }
        return null;
    }

    /**
     * One order line. Most quantities and prices are kept as strings, while ILOSC_ZAM and
     * ILOSC_ZLICZONA are BigDecimal, so arithmetic on those two needs no parsing.
     */
    static public class POZ {
        public long ID;
        public String ALT_ZAM_ODB_POZ;
        public String ID_TOWARU;
        public String SYMBOL;
        public String KOD_KRESKOWY;
        public String ILOSC;
        public String CENA;
        public String UPUST;
        public String SYMBOL_JED;
        public String ILOSC_ZREAL;
        public String DATA_PLANOWANA;
        public String SYMBOL_TOWARU;
        public String NAZWA_TOWARU;
        public String STAWKA_VAT;
        public String TERMIN_ODBIORU;
        public String ID_GRUPY_CEN;
        public String CENA_PO_UPUSCIE;
        public BigDecimal ILOSC_ZAM;
        public BigDecimal ILOSC_ZLICZONA;

        /**
         * Assigns each argument to the field of the same name. Nothing is validated or converted,
         * so null BigDecimals stay null and string quantities stay unparsed.
         */
        public POZ(long ID, String ALT_ZAM_ODB_POZ, String ID_TOWARU, String SYMBOL, String KOD_KRESKOWY, String ILOSC, String CENA, String UPUST, String SYMBOL_JED, String ILOSC_ZREAL, String DATA_PLANOWANA, String SYMBOL_TOWARU, String NAZWA_TOWARU, String STAWKA_VAT, String TERMIN_ODBIORU, String ID_GRUPY_CEN, String CENA_PO_UPUSCIE, BigDecimal ILOSC_ZAM, BigDecimal ILOSC_ZLICZONA) {
            this.ID = ID;
            this.ALT_ZAM_ODB_POZ = ALT_ZAM_ODB_POZ;
            this.ID_TOWARU = ID_TOWARU;
            this.SYMBOL = SYMBOL;
            this.KOD_KRESKOWY = KOD_KRESKOWY;
            this.ILOSC = ILOSC;
            this.CENA = CENA;
            this.UPUST = UPUST;
            this.SYMBOL_JED = SYMBOL_JED;
            this.ILOSC_ZREAL = ILOSC_ZREAL;
            this.DATA_PLANOWANA = DATA_PLANOWANA;
            this.SYMBOL_TOWARU = SYMBOL_TOWARU;
            this.NAZWA_TOWARU = NAZWA_TOWARU;
            this.STAWKA_VAT = STAWKA_VAT;
            this.TERMIN_ODBIORU = TERMIN_ODBIORU;
            this.ID_GRUPY_CEN = ID_GRUPY_CEN;
            this.CENA_PO_UPUSCIE = CENA_PO_UPUSCIE;
            this.ILOSC_ZAM = ILOSC_ZAM;
            this.ILOSC_ZLICZONA = ILOSC_ZLICZONA;
        }
    }

    /**
     * One row of the PARTIE list. It keeps string values next to the numeric ID and LP and, like
     * POZ, carries an ID_TOWARU.
     */
    static public class PAR {
        public long ID;
        public int LP;
        public String ID_TOWARU;
        public String ALT_DOK_POZ;
        public String NUMER_SERII;
        public String ID_MSC_SKLAD;
        public String ADRES_MWS;
        public String MWS_ILOSC;
        public String ILOSC_DO_WYDANIA;

        /**
         * Like the POZ constructor, stores every argument unchanged and performs no checks.
         */
        public PAR(long ID, int LP, String ID_TOWARU, String ALT_DOK_POZ, String NUMER_SERII, String ID_MSC_SKLAD, String ADRES_MWS, String MWS_ILOSC, String ILOSC_DO_WYDANIA) {
            this.ID = ID;
            this.LP = LP;
            this.ID_TOWARU = ID_TOWARU;
            this.ALT_DOK_POZ = ALT_DOK_POZ;
            this.NUMER_SERII = NUMER_SERII;
            this.ID_MSC_SKLAD = ID_MSC_SKLAD;
            this.ADRES_MWS = ADRES_MWS;
            this.MWS_ILOSC = MWS_ILOSC;
            this.ILOSC_DO_WYDANIA = ILOSC_DO_WYDANIA;
        }
    }
}
