/*
 * Holds the table names, space-padded aliases, column names and ready-made SELECT column lists for
 * the local working database, as string constants grouped per table. Each per-table interface or
 * class pairs a name (TBL_NAZWA) with an alias (TBL_ALIAS), joins them for FROM and JOIN clauses
 * (TBL_NAZWA_ALIAS), and keeps an alias prefix ending in a dot (TBL_ALIAS_DOT). SQL_LISTA_KOLUMN
 * qualifies each column with that prefix, and SQL_LISTA_KOLUMN_EX puts the key first a second time
 * under the name _id. Nothing here runs a query or holds changing state, so a renamed column has
 * to be changed in its constant and in every list that spells it out.
 */
package pl.quarotra.imm.db_helpers;

/**
 * Adds only nested constant holders to BaseDBSchema and declares no fields or methods of its own,
 * so every value is reached through a nested type, for example
 * BazaRoboczaDBSchema.TblKoszyki.sql_lista.
 */
public class BazaRoboczaDBSchema extends BaseDBSchema {
    //Nazwy tabel.
    public interface Tabele {
        /**
         * Interface fields are implicitly public static final, so the repeated modifiers here and
         * below change nothing. Several per-table interfaces read their TBL_NAZWA from these
         * constants, while others repeat the same literal, so renaming a table means changing both
         * places.
         */
        public static final String DEKOMPLETACJE = "DEKOMPLETACJE";
        public static final String Uzytkownicy = "UZYTKOWNICY";
        public static final String DokKontrol = "DOK_KONTROL";
        public static final String DokKontrolPaczki = "DOK_KONTROL_PACZKI";
        public static final String DokKontrolPoz = "DOK_KONTROL_POZ";
        public static final String DokKontrolPozKodyKresk = "DOK_KONTROL_POZ_KODY_KRESK";
        public static final String DokKontrolPozPowodyBrakow = "DOK_KONTROL_POZ_POWODY_BRAKOW";
        /**
         * Same value as TblDokKontrolStatusyLog.TBL_NAZWA, which repeats the literal instead of
         * reading this constant.
         */
        public static final String DokKontrolStatusyLog = "DOK_KONTROL_STATUSY_LOG";
        public static final String Konfig = "KONFIG";
        /**
         * Same value as TblPrzyjeciaZProdukcji.TBL_NAZWA, which is also written as its own
         * literal.
         */
        public static final String PrzyjeciaZProdukcji = "PRZYJECIA_Z_PRODUKCJI";
        public static final String SL_POWODY_BRAKOW_WYDAN = "SL_POWODY_BRAKOW_WYDAN";
        /**
         * Same value as TblStatusyDokKontrol.TBL_NAZWA, which repeats the literal.
         */
        public static final String StatusyDokKontrol = "STATUSY_DOK_KONTROL";
        public static final String Koszyki = "KOSZYKI";
        /**
         * ArkuszeSpisowe, ArkuszeSpisowePoz and StanyMagazynowe hold the same values that
         * TblArkuszeSpisowe, TblArkuszeSpisowePoz and TblStanyMagazynowe write out again as
         * literals.
         */
        public static final String ArkuszeSpisowe = "ARKUSZE_SPISOWE";
        public static final String ArkuszeSpisowePoz = "ARKUSZE_SPISOWE_POZ";
        public static final String StanyMagazynowe = "STANY_MAGAZYNOWE";
        public static final String KONTRAHENCI = "KONTRAHENCI";
        public static final String MAGAZYNY = "MAGAZYNY";
        public static final String KoszykiPoz = "KOSZYKI_POZ";
        public static final String KoszykiPozInfoDodatk = "KOSZYKI_POZ_INFO_DODATK";
        public static final String TYPY_KOSZYKOW = "TYPY_KOSZYKOW";
        public static final String TYPY_KOSZYKOW_INFO_DODATK = "TYPY_KOSZYKOW_INFO_DODATK";
        public static final String SL_TYPOW_OSOB = "SL_TYPOW_OSOB";
        public static final String SL_INFORMACJI_POW = "SL_INFORMACJI_POW";
        public static final String SL_INF_DODATK_DO_POZ_PRZYJ_TYPY = "SL_INF_DODATK_DO_POZ_PRZYJ_TYPY";
        public static final String SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI = "SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI";
        public static final String TYPY_DOKUMENTOW = "TYPY_DOKUMENTOW";
        public static final String DOK_MAG = "DOK_MAG";
        public static final String DOK_MAG_POZ = "DOK_MAG_POZ";
        public static final String DOK_MAG_INF = "DOK_MAG_INF";
        public static final String DOK_MAG_POZ_INF = "DOK_MAG_POZ_INF";

        /**
         * Read by TblKompletacja.TBL_NAZWA, so changing it here also changes the table name used
         * by every query built from that interface.
         */
        public static final String KOMPLETACJE = "KOMPLETACJE";

        public static final String ZAMOWIENIA = "ZAMOWIENIA";
        public static final String ZAMOWIENIA_POZ = "ZAMOWIENIA_POZ";
        public static final String ZAM_DO_KONTROLI = "ZAM_DO_KONTROLI";
        public static final String ZAM_DO_KONTROLI_POZ = "ZAM_DO_KONTROLI_POZ";
        public static final String ZLECENIA_PROD = "ZLECENIA_PROD";
        public static final String ZLECENIA_PROD_OPERACJE = "ZLECENIA_PROD_OPERACJE";
        public static final String ZLECENIA_PROD_OPERACJE_SPIS_ARCH = "ZLECENIA_PROD_OPERACJE_SPIS_ARCH";
    }

    /**
     * Column set of the assembly table. Unlike most later tables, both column lists spell out
     * every column instead of building EX from SQL_LISTA_KOLUMN, so a column added to one list has
     * to be added to the other by hand.
     */
    public interface TblKompletacja extends BaseTabela
    {
        String TBL_NAZWA = Tabele.KOMPLETACJE;
        /**
         * The alias is padded with a space on each side so it stays a separate token wherever it
         * is concatenated. TBL_NAZWA_ALIAS therefore becomes "KOMPLETACJE  kpt ", with two spaces
         * before the alias and one after, which SQL ignores.
         */
        String TBL_ALIAS = " kpt ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        /**
         * Key column. SQL_LISTA_KOLUMN_EX selects it twice, once renamed to _id and once under
         * this name, so a reader may fetch it either way.
         */
        public static final String KOMPLETACJA_ID 			= "KOMPLETACJA_ID";
        public static final String KOMPLETACJA_DTU 			= "KOMPLETACJA_DTU";
        public static final String ALT_DOK_MAG			    = "ALT_DOK_MAG";
        public static final String NR_DOKUMENTU				= "NR_DOKUMENTU";
        public static final String ID_MAGAZYNU_KOMPLETU		= "ID_MAGAZYNU_KOMPLETU";
        public static final String ID_MAGAZYNU_SKLADNIKOW	= "ID_MAGAZYNU_SKLADNIKOW";
        public static final String ID_TOWARU				= "ID_TOWARU";
        public static final String NAZWA_TOWARU				= "NAZWA_TOWARU";
        public static final String SYMBOL					= "SYMBOL";
        public static final String KOD_KRESKOWY				= "KOD_KRESKOWY";
        public static final String SYMBOL_JED 				= "SYMBOL_JED";
        public static final String ILOSC					= "ILOSC";
        public static final String ID_UZYTKOWNIKA			= "ID_UZYTKOWNIKA";
        /**
         * PROB_WYSLANIA, CZY_WYSLANO_DO_IHURT and BLAD_WYSYLANIA recur with these exact names in
         * TblDekompletacja, TblKoszyki, TblArkuszeSpisowe and TblDokMag, so code that reads them
         * by name can use one set of strings for all five tables.
         */
        public static final String PROB_WYSLANIA			= "PROB_WYSLANIA";
        public static final String CZY_WYSLANO_DO_IHURT		= "CZY_WYSLANO_DO_IHURT";
        public static final String BLAD_WYSYLANIA			= "BLAD_WYSYLANIA";
        /**
         * Written as a literal rather than derived with TBL_ALIAS.trim(). It must stay equal to
         * the trimmed alias "kpt", or the qualified column names will not match the alias given in
         * FROM.
         */
        public static final String TBL_ALIAS_DOT = "kpt.";
        /**
         * Comma-separated list of all 16 declared columns in declaration order, each prefixed with
         * "kpt.", with no trailing comma or space; it starts
         * "kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,". Every part is a constant, so the whole string
         * is folded at compile time.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ KOMPLETACJA_ID+","+ TBL_ALIAS_DOT+ KOMPLETACJA_DTU+","+ TBL_ALIAS_DOT+ ALT_DOK_MAG+","+ TBL_ALIAS_DOT+ NR_DOKUMENTU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU_KOMPLETU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU_SKLADNIKOW+","
                + TBL_ALIAS_DOT+ ID_TOWARU+","+ TBL_ALIAS_DOT+ NAZWA_TOWARU+","+ TBL_ALIAS_DOT+ SYMBOL+","+ TBL_ALIAS_DOT+ KOD_KRESKOWY+","+ TBL_ALIAS_DOT+ SYMBOL_JED+","+ TBL_ALIAS_DOT+ ILOSC+","
                + TBL_ALIAS_DOT+ ID_UZYTKOWNIKA+","+ TBL_ALIAS_DOT+ PROB_WYSLANIA+","+TBL_ALIAS_DOT+ CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+ BLAD_WYSYLANIA;
        /**
         * The same 16 columns preceded by "kpt.KOMPLETACJA_ID as _id," and followed by one space,
         * which gives 17 select items and lets " FROM" or "FROM" follow directly.
         */
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ KOMPLETACJA_ID+" as _id,"+TBL_ALIAS_DOT+ KOMPLETACJA_ID+","+ TBL_ALIAS_DOT+ KOMPLETACJA_DTU+","+ TBL_ALIAS_DOT+ ALT_DOK_MAG+","+ TBL_ALIAS_DOT+ NR_DOKUMENTU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU_KOMPLETU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU_SKLADNIKOW+","
                + TBL_ALIAS_DOT+ ID_TOWARU+","+ TBL_ALIAS_DOT+NAZWA_TOWARU+","+TBL_ALIAS_DOT+ SYMBOL+","+ TBL_ALIAS_DOT+ KOD_KRESKOWY+","+ TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ ILOSC+","
                + TBL_ALIAS_DOT+ ID_UZYTKOWNIKA+","+ TBL_ALIAS_DOT+PROB_WYSLANIA+","+TBL_ALIAS_DOT+ CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+ BLAD_WYSYLANIA+" ";
    }

    /**
     * Mirrors TblKompletacja for the disassembly table, but has a single ID_MAGAZYNU column where
     * that table has two warehouse columns, so its lists hold 15 columns, or 16 with _id.
     */
    public interface TblDekompletacja extends BaseTabela
    {
        String TBL_NAZWA = Tabele.DEKOMPLETACJE;
        String TBL_ALIAS = " dkpt ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DEKOMPLETACJA_ID 			= "DEKOMPLETACJA_ID";
        public static final String DEKOMPLETACJA_DTU 			= "DEKOMPLETACJA_DTU";
        public static final String ALT_DOK_MAG			    = "ALT_DOK_MAG";
        public static final String NR_DOKUMENTU				= "NR_DOKUMENTU";
        public static final String ID_MAGAZYNU              = "ID_MAGAZYNU";
        public static final String ID_TOWARU				= "ID_TOWARU";
        public static final String NAZWA_TOWARU				= "NAZWA_TOWARU";
        public static final String SYMBOL					= "SYMBOL";
        public static final String KOD_KRESKOWY				= "KOD_KRESKOWY";
        public static final String SYMBOL_JED 				= "SYMBOL_JED";
        public static final String ILOSC					= "ILOSC";
        public static final String ID_UZYTKOWNIKA			= "ID_UZYTKOWNIKA";
        public static final String PROB_WYSLANIA			= "PROB_WYSLANIA";
        public static final String CZY_WYSLANO_DO_IHURT		= "CZY_WYSLANO_DO_IHURT";
        public static final String BLAD_WYSYLANIA			= "BLAD_WYSYLANIA";
        /**
         * Because this is a literal, the lists built from it stay compile-time constants, unlike
         * the lists in tables that call TBL_ALIAS.trim(). It has to stay equal to the trimmed
         * alias "dkpt".
         */
        public static final String TBL_ALIAS_DOT = "dkpt.";
        /**
         * All 15 declared columns, each prefixed with "dkpt.", in declaration order and without a
         * trailing separator.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ DEKOMPLETACJA_ID+","+ TBL_ALIAS_DOT+ DEKOMPLETACJA_DTU+","+ TBL_ALIAS_DOT+ ALT_DOK_MAG+","+ TBL_ALIAS_DOT+ NR_DOKUMENTU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU+","
                + TBL_ALIAS_DOT+ ID_TOWARU+","+ TBL_ALIAS_DOT+ NAZWA_TOWARU+","+ TBL_ALIAS_DOT+ SYMBOL+","+ TBL_ALIAS_DOT+ KOD_KRESKOWY+","+ TBL_ALIAS_DOT+ SYMBOL_JED+","+ TBL_ALIAS_DOT+ ILOSC+","
                + TBL_ALIAS_DOT+ ID_UZYTKOWNIKA+","+ TBL_ALIAS_DOT+ PROB_WYSLANIA+","+TBL_ALIAS_DOT+ CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+ BLAD_WYSYLANIA;
        /**
         * Written out in full again rather than reusing SQL_LISTA_KOLUMN: the key appears first as
         * _id, then the same 15 columns in the same order, then a trailing space.
         */
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ DEKOMPLETACJA_ID+" as _id,"+TBL_ALIAS_DOT+ DEKOMPLETACJA_ID+","+ TBL_ALIAS_DOT+ DEKOMPLETACJA_DTU+","+ TBL_ALIAS_DOT+ ALT_DOK_MAG+","+ TBL_ALIAS_DOT+ NR_DOKUMENTU+","+ TBL_ALIAS_DOT+ ID_MAGAZYNU+","
                + TBL_ALIAS_DOT+ ID_TOWARU+","+ TBL_ALIAS_DOT+NAZWA_TOWARU+","+TBL_ALIAS_DOT+ SYMBOL+","+ TBL_ALIAS_DOT+ KOD_KRESKOWY+","+ TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ ILOSC+","
                + TBL_ALIAS_DOT+ ID_UZYTKOWNIKA+","+ TBL_ALIAS_DOT+PROB_WYSLANIA+","+TBL_ALIAS_DOT+ CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+ BLAD_WYSYLANIA+" ";
    }


    /**
     * Basket headers together with a finished listing query. The query reaches into
     * TblUzytkownicy, TblTYPY_KOSZYKOW and TblKoszykiPoz, so a column or alias change in those
     * interfaces changes the text of sql_lista as well.
     */
    public interface TblKoszyki extends BaseTabela  {
        String TBL_NAZWA = Tabele.Koszyki;
        String TBL_ALIAS = " kosz ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String KOSZ_ID = "KOSZ_ID";
        public static final String ALT_DOK_MAG = "ALT_DOK_MAG";
        public static final String  KOSZ_TYP_ID = "KOSZ_TYP_ID";
        public static final String  KOSZ_DTU = "KOSZ_DTU";
        public static final String UZYTK_ID = "UZYTK_ID";
        public static final String  NR_DOKUMENTU = "NR_DOKUMENTU";
        public static final String  CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        public static final String  PROB_WYSLANIA = "PROB_WYSLANIA";
        public static final String  BLAD_WYSYLANIA = "BLAD_WYSYLANIA";
        public static final String KOSZ_UWAGI = "KOSZ_UWAGI";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";

        /**
         * trim() strips the padding, so " kosz " becomes "kosz.". Because this is a method call,
         * the field and every list built from it are not compile-time constants: they are set when
         * the interface is initialised and cannot be used as case labels or annotation values.
         */
        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim() + ".";
        /**
         * All 11 declared columns, each prefixed with "kosz.", in declaration order, from KOSZ_ID
         * to KOD_KRESKOWY.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + KOSZ_ID
                        + "," + TBL_ALIAS_DOT + ALT_DOK_MAG
                        + "," + TBL_ALIAS_DOT + KOSZ_TYP_ID
                        + "," + TBL_ALIAS_DOT + KOSZ_DTU
                        + "," + TBL_ALIAS_DOT + UZYTK_ID
                        + "," + TBL_ALIAS_DOT + NR_DOKUMENTU
                        + "," + TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT
                        + "," + TBL_ALIAS_DOT + PROB_WYSLANIA
                        + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA
                        + "," + TBL_ALIAS_DOT + KOSZ_UWAGI
                        + "," + TBL_ALIAS_DOT + KOD_KRESKOWY;

        /**
         * Built from SQL_LISTA_KOLUMN, so a column added to that list reaches this one too. The
         * result begins "kosz.KOSZ_ID as _id,kosz.KOSZ_ID," and ends with a space.
         */
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + KOSZ_ID + " as _id,"
                + SQL_LISTA_KOLUMN + " ";

        // Lista koszyków z nazwą użytkownika, typem koszyka i liczbą pozycji
        public static final String sql_lista = "SELECT " + SQL_LISTA_KOLUMN_EX + "," + TblUzytkownicy.UZYTK_NAZWA + ","
                + TblTYPY_KOSZYKOW.TBL_ALIAS_DOT + TblTYPY_KOSZYKOW.KOSZ_TYP_NAZWA + "," + TblTYPY_KOSZYKOW.TBL_ALIAS_DOT + TblTYPY_KOSZYKOW.KOSZ_TYP_OPIS
                + ",coalesce(poz_count.LICZBA_POZYCJI,0) as LICZBA_POZYCJI "
                + " FROM " + TBL_NAZWA_ALIAS
                + " LEFT OUTER JOIN " + TblUzytkownicy.TBL_NAZWA_ALIAS
                + " on " + TblKoszyki.TBL_ALIAS_DOT + TblKoszyki.UZYTK_ID + "=" + TblUzytkownicy.TBL_ALIAS_DOT + TblUzytkownicy.UZYTK_ID
                + " LEFT OUTER JOIN " + TblTYPY_KOSZYKOW.TBL_NAZWA_ALIAS
                + " on " + TblTYPY_KOSZYKOW.TBL_ALIAS_DOT + TblTYPY_KOSZYKOW.KOSZ_TYP_ID + "=" + TblKoszyki.TBL_ALIAS_DOT + TblKoszyki.KOSZ_TYP_ID
                + " LEFT OUTER JOIN (select " + TblKoszykiPoz.TBL_ALIAS_DOT+ TblKoszykiPoz.KOSZ_ID + "," + "count(*) AS LICZBA_POZYCJI from " + TblKoszykiPoz.TBL_NAZWA + " koszp group by " + TblKoszykiPoz.TBL_ALIAS_DOT+ TblKoszykiPoz.KOSZ_ID + ") as poz_count "
                + " on poz_count." + TblKoszykiPoz.KOSZ_ID + "=" + TblKoszyki.TBL_ALIAS_DOT +TblKoszyki.KOSZ_ID + " ";
    }

    /**
     * Basket lines. KOSZ_ID is the column that TblKoszyki.sql_lista groups and joins on to count a
     * basket's lines.
     */
    public interface TblKoszykiPoz extends BaseTabela
    {
        String TBL_NAZWA = Tabele.KoszykiPoz;
        String TBL_ALIAS = " koszp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String KOSZ_POZ_ID = "KOSZ_POZ_ID";
        public static final String KOSZ_ID = "KOSZ_ID";
        public static final String KOSZ_POZ_DTU = "KOSZ_POZ_DTU";
        public static final String KOSZ_POZ_DTM = "KOSZ_POZ_DTM";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String SYMBOL = "SYMBOL";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String SYMBOL_JED = "SYMBOL_JED";
        public static final String ILOSC = "ILOSC";
        public static final String KOSZ_POZ_UWAGI = "KOSZ_POZ_UWAGI";
        public static final String LICZBA_EX = "LICZBA_EX";
        public static final String KOSZ_POZ_DANE_EX =  "KOSZ_POZ_DANE_EX";
        public static final String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";
        public static final String ILOSC_PIERWOTNA = "ILOSC_PIERWOTNA";
        /**
         * The literal "koszp." is also typed out inside TblKoszyki.sql_lista as the alias of the
         * counting subquery, so changing one requires changing the other.
         */
        public static final String TBL_ALIAS_DOT = "koszp.";
        /**
         * All 15 declared columns, each prefixed with "koszp.", in declaration order and without a
         * trailing separator.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+KOSZ_POZ_ID+","+TBL_ALIAS_DOT+KOSZ_ID+","+TBL_ALIAS_DOT+KOSZ_POZ_DTU+","+TBL_ALIAS_DOT+KOSZ_POZ_DTM+","
                +TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+NAZWA_TOWARU+","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+KOD_KRESKOWY+","+TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ILOSC+","+TBL_ALIAS_DOT+KOSZ_POZ_UWAGI+","+TBL_ALIAS_DOT+LICZBA_EX+","+TBL_ALIAS_DOT+KOSZ_POZ_DANE_EX+","+TBL_ALIAS_DOT+CZY_ILOSC_ULAMKOWA+","+TBL_ALIAS_DOT+ILOSC_PIERWOTNA;
        /**
         * Reuses SQL_LISTA_KOLUMN after "koszp.KOSZ_POZ_ID as _id,", so the key is read twice and
         * the string ends with a space.
         */
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+KOSZ_POZ_ID+" as _id,"
                +SQL_LISTA_KOLUMN+" ";
    }

    /**
     * Extra information attached to a basket line. It shares the column names KOSZ_TYP_INFO_NAZWA,
     * _TYP, _OPIS and _WYMAGANY with TblTYPY_KOSZYKOW_INFO_DODATK and adds KOSZ_POZ_ID and
     * KOSZ_POZ_INFO_WARTOSC.
     */
    public interface TblKoszykiPozInfoDodatk extends BaseTabela
    {
        String TBL_NAZWA = Tabele.KoszykiPozInfoDodatk;
        String TBL_ALIAS = " kpid ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String KPINF_ID				= "KPINF_ID";
        public static final String KOSZ_POZ_ID				= "KOSZ_POZ_ID";
        public static final String KOSZ_TYP_INFO_NAZWA				= "KOSZ_TYP_INFO_NAZWA";
        public static final String KOSZ_TYP_INFO_TYP				= "KOSZ_TYP_INFO_TYP";
        public static final String KOSZ_TYP_INFO_OPIS				= "KOSZ_TYP_INFO_OPIS";
        public static final String KOSZ_TYP_INFO_WYMAGANY				= "KOSZ_TYP_INFO_WYMAGANY";
        public static final String KOSZ_POZ_INFO_WARTOSC				= "KOSZ_POZ_INFO_WARTOSC";

        public static final String TBL_ALIAS_DOT = "kpid.";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+KPINF_ID+","+TBL_ALIAS_DOT+KOSZ_POZ_ID+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_NAZWA+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_TYP+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_OPIS+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_WYMAGANY+","+TBL_ALIAS_DOT+KOSZ_POZ_INFO_WARTOSC;
        /**
         * Written out in full rather than built from SQL_LISTA_KOLUMN, so the two lists must be
         * edited together: 7 columns, plus the key again as _id, plus a trailing space.
         */
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+KPINF_ID+" as _id,"+TBL_ALIAS_DOT+KPINF_ID+","+TBL_ALIAS_DOT+KOSZ_POZ_ID+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_NAZWA+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_TYP+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_OPIS+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_WYMAGANY+","+TBL_ALIAS_DOT+KOSZ_POZ_INFO_WARTOSC+" ";
    }

    /**
     * Basket types. The row key TK_ID is what becomes _id, while TblKoszyki.sql_lista joins
     * baskets to this table on KOSZ_TYP_ID, so the two identifiers are separate columns.
     */
    public interface TblTYPY_KOSZYKOW extends BaseTabela {
        String TBL_ALIAS = " tk ";
        String TBL_NAZWA = Tabele.TYPY_KOSZYKOW;
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String TK_ID = "TK_ID";
        public static final String KOSZ_TYP_ID = "KOSZ_TYP_ID";
        public static final String KOSZ_TYP_NAZWA = "KOSZ_TYP_NAZWA";
        public static final String KOSZ_TYP_OPIS = "KOSZ_TYP_OPIS";
        public static final String KOSZ_TYP_FORMAT_NAZWY = "KOSZ_TYP_FORMAT_NAZWY";
        public static final String KOSZ_TYP_DANE_EX = "KOSZ_TYP_DANE_EX";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * Unlike most lists here, this one already ends with a space. SQL_LISTA_KOLUMN_EX then
         * adds another, giving two trailing spaces, which SQL ignores.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ TK_ID+ ","+TBL_ALIAS_DOT+ KOSZ_TYP_ID+ ","
                +TBL_ALIAS_DOT+KOSZ_TYP_NAZWA+","+TBL_ALIAS_DOT+KOSZ_TYP_OPIS+","+TBL_ALIAS_DOT+KOSZ_TYP_FORMAT_NAZWY+","+TBL_ALIAS_DOT+KOSZ_TYP_DANE_EX+" ";
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ TK_ID+ " as _id,"+SQL_LISTA_KOLUMN+ " ";
    }

    /**
     * Per-type definitions of extra information. Rows are tied to a basket type through
     * KOSZ_TYP_ID, the same column name that TblTYPY_KOSZYKOW and TblKoszyki use.
     */
    public interface TblTYPY_KOSZYKOW_INFO_DODATK extends BaseTabela {
        String TBL_ALIAS = " tkid ";
        String TBL_NAZWA = Tabele.TYPY_KOSZYKOW_INFO_DODATK;
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String TK_INFO_ID				= "TK_INFO_ID";
        public static final String KOSZ_TYP_ID				= "KOSZ_TYP_ID";
        public static final String KOSZ_TYP_INFO_NAZWA	    = "KOSZ_TYP_INFO_NAZWA";
        public static final String KOSZ_TYP_INFO_TYP	    = "KOSZ_TYP_INFO_TYP";
        public static final String KOSZ_TYP_INFO_OPIS	    = "KOSZ_TYP_INFO_OPIS";
        public static final String KOSZ_TYP_INFO_WYMAGANY	= "KOSZ_TYP_INFO_WYMAGANY";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+TK_INFO_ID+","+TBL_ALIAS_DOT+KOSZ_TYP_ID+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_NAZWA
                +","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_TYP+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_OPIS+","+TBL_ALIAS_DOT+KOSZ_TYP_INFO_WYMAGANY;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+TK_INFO_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }



    /**
     * Person-type dictionary. Three TRYB_OBSLUGI_DOK_PRZ_* columns sit alongside the descriptive
     * ones, and all nine declared columns appear in the lists.
     */
    public interface TblSlTypowOsob extends BaseTabela
    {
        String TBL_ALIAS = " sto ";
        String TBL_NAZWA = Tabele.SL_TYPOW_OSOB;
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String STO_ID = "STO_ID";
        public static final String ALT_TYPU_OSOBY = "ALT_TYPU_OSOBY";
        public static final String NAZWA_TYPU_OSOBY = "NAZWA_TYPU_OSOBY";
        public static final String OPIS = "OPIS";
        public static final String RODZAJ_INFORMACJI = "RODZAJ_INFORMACJI";
        public static final String WYROZNIK_MASKA = "WYROZNIK_MASKA";
        public static final String TRYB_OBSLUGI_DOK_PRZ_MAG = "TRYB_OBSLUGI_DOK_PRZ_MAG";

        public static final String TRYB_OBSLUGI_DOK_PRZ_NZ = "TRYB_OBSLUGI_DOK_PRZ_NZ";
        public static final String TRYB_OBSLUGI_DOK_PRZ_KTH = "TRYB_OBSLUGI_DOK_PRZ_KTH";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";

        /**
         * The list orders the last three columns KTH, MAG, NZ, which differs from their
         * declaration order, so code that reads columns by position must follow this list rather
         * than the order of the fields.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ STO_ID +","+TBL_ALIAS_DOT+ ALT_TYPU_OSOBY +","+TBL_ALIAS_DOT+ NAZWA_TYPU_OSOBY +","
                +TBL_ALIAS_DOT+ OPIS +","+TBL_ALIAS_DOT+ RODZAJ_INFORMACJI+","+TBL_ALIAS_DOT+ WYROZNIK_MASKA+","
                +TBL_ALIAS_DOT+ TRYB_OBSLUGI_DOK_PRZ_KTH+","
                +TBL_ALIAS_DOT+ TRYB_OBSLUGI_DOK_PRZ_MAG+","
                +TBL_ALIAS_DOT+ TRYB_OBSLUGI_DOK_PRZ_NZ ;

        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+STO_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    /**
     * Dictionary of information items keyed by SIP_ID. ID_INFORMACJI_POW and ALT_TYPU_OSOBY have
     * the same names as columns in TblDokMagInf, and ALT_TYPU_OSOBY also matches a column of
     * TblSlTypowOsob.
     */
    public interface TblSlInformacjiPow extends BaseTabela {
        String TBL_NAZWA = Tabele.SL_INFORMACJI_POW;
        String TBL_ALIAS = " sip ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String SIP_ID                = "SIP_ID";
        public static final String ID_INFORMACJI_POW = "ID_INFORMACJI_POW";
        public static final String ALT_TYPU_OSOBY   = "ALT_TYPU_OSOBY";

        public static final String SYMBOL   = "SYMBOL";
        public static final String NAZWA_PELNA   = "NAZWA_PELNA";
        public static final String OPIS   = "OPIS";
        public static final String CZY_AKTYWNY  = "CZY_AKTYWNY";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * All seven declared columns, prefixed with "sip.", in declaration order and without a
         * trailing separator.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+SIP_ID +","+TBL_ALIAS_DOT+ID_INFORMACJI_POW+","+TBL_ALIAS_DOT+ALT_TYPU_OSOBY +","
                            +TBL_ALIAS_DOT+SYMBOL +","+TBL_ALIAS_DOT+NAZWA_PELNA +","+TBL_ALIAS_DOT+OPIS +","+TBL_ALIAS_DOT+CZY_AKTYWNY;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+SIP_ID +" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    /**
     * Dictionary of extra-information types for receipt lines. The trimmed alias gives the prefix
     * "siddpt.", and ID_TYPU_INF_POZ_PRZ has the same name as a column in the values dictionary
     * and in TblDokMagPozInf.
     */
    public interface TblSlInfDodatkDoPozPrzyjTypy extends BaseTabela {
        String TBL_NAZWA = Tabele.SL_INF_DODATK_DO_POZ_PRZYJ_TYPY;
        String TBL_ALIAS = " siddpt ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String SIDDPPT_ID				= "SIDDPPT_ID";
        public static final String ID_TYPU_INF_POZ_PRZ		= "ID_TYPU_INF_POZ_PRZ";
        public static final String NAZWA_TYPU_INF  = "NAZWA_TYPU_INF";
        public static final String OPIS                     =  "OPIS";
        public static final String RODZAJ_INF			    = "RODZAJ_INF";
        public static final String CZY_WYMUSZAC_PRZYPISANIE	= "CZY_WYMUSZAC_PRZYPISANIE";
        public static final String CZY_PRZENOSIC_DO_PARTII_WTORNYCH	= "CZY_PRZENOSIC_DO_PARTII_WTORNYCH";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+SIDDPPT_ID +","+TBL_ALIAS_DOT+ID_TYPU_INF_POZ_PRZ+","+TBL_ALIAS_DOT+NAZWA_TYPU_INF +","+
                TBL_ALIAS_DOT+OPIS+","+TBL_ALIAS_DOT+RODZAJ_INF+","+
                TBL_ALIAS_DOT+CZY_WYMUSZAC_PRZYPISANIE +","+TBL_ALIAS_DOT+CZY_PRZENOSIC_DO_PARTII_WTORNYCH;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+SIDDPPT_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    /**
     * Dictionary of allowed values for those extra-information types. ID_WARTOSCI_INF_POZ_PRZ and
     * ID_TYPU_INF_POZ_PRZ carry the same names as the two columns of TblDokMagPozInf that hold a
     * chosen type and value.
     */
    public interface TblSlInfDodatkDoPozPrzyjWartosci extends BaseTabela {
        String TBL_NAZWA = Tabele.SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI;
        String TBL_ALIAS = " sto ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String SIDDPPW_ID				= "SIDDPPW_ID";
        public static final String ID_WARTOSCI_INF_POZ_PRZ	= "ID_WARTOSCI_INF_POZ_PRZ";
        public static final String ID_TYPU_INF_POZ_PRZ		= "ID_TYPU_INF_POZ_PRZ";
        public static final String SYMBOL                   = "SYMBOL";
        public static final String WARTOSC                  = "WARTOSC";
        public static final String OPIS                     = "OPIS";
        public static final String CZY_AKTYWNA              = "CZY_AKTYWNA";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+SIDDPPW_ID +","+TBL_ALIAS_DOT+ID_WARTOSCI_INF_POZ_PRZ+","+TBL_ALIAS_DOT+ID_TYPU_INF_POZ_PRZ +","+
                TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+WARTOSC+","+TBL_ALIAS_DOT+OPIS +","+TBL_ALIAS_DOT+CZY_AKTYWNA;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+SIDDPPW_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    /**
     * Header of a document under control. Besides the document identifiers it keeps the control
     * state (WYNIK_KONTROLI_WYD, STATUS_KONTROLI) and DKPACZ_ID_AKTYWNA, whose values are stored
     * in this row.
     */
    public interface TblDokKontrol extends BaseTabela {
        String TBL_NAZWA = Tabele.DokKontrol;
        String TBL_ALIAS = " dk ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String DK_ID = "DK_ID";
        public static final String ALT_DOK_MAG = "ALT_DOK_MAG";
        public static final String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public static final String NR_DOK = "NR_DOK";
        public static final String DATA = "DATA";
        public static final String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
        public static final String DATA_IMPORTU = "DATA_IMPORTU";
        public static final String DATA_WYSLANIA = "DATA_WYSLANIA";
        public static final String NUMER = "NUMER";
        public static final String NUMER_ZEWN = "NUMER_ZEWN";
        public static final String SYMBOL_KWITU = "SYMBOL_KWITU";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String OPERACJA = "OPERACJA";
        public static final String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";
        public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public static final String KTH_NAZWA_PELNA = "KTH_NAZWA_PELNA";
        public static final String ID_MAGAZYNU = "ID_MAGAZYNU";
        public static final String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
        public static final String WYNIK_KONTROLI_WYD = "WYNIK_KONTROLI_WYD";
        public static final String DKPACZ_ID_AKTYWNA = "DKPACZ_ID_AKTYWNA";
        public static final String STATUS_KONTROLI = "STATUS_KONTROLI";
        /**
         * Declared but absent from both column lists, so a query that needs LICZBA_POZYCJI has to
         * select it by name itself.
         */
        public static final String LICZBA_POZYCJI = "LICZBA_POZYCJI";

        public static final String TBL_ALIAS_DOT =  TBL_ALIAS.trim()+".";
        /**
         * Lists 21 of the 22 declared columns, in an order that differs from the declarations: the
         * first items are DK_ID, ALT_DOK_MAG, NR_DOK and KOD_KRESKOWY. Code that reads by position
         * has to follow this order.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+DK_ID+","+TBL_ALIAS_DOT+ALT_DOK_MAG+","+TBL_ALIAS_DOT+NR_DOK+","+TBL_ALIAS_DOT+KOD_KRESKOWY
                +","+TBL_ALIAS_DOT+SYMBOL_KWITU+","+TBL_ALIAS_DOT+NUMER+","+TBL_ALIAS_DOT+NUMER_ZEWN+","+TBL_ALIAS_DOT+DATA_WYSTAWIENIA+","+TBL_ALIAS_DOT+DATA+","
                +TBL_ALIAS_DOT+OPERACJA+","+TBL_ALIAS_DOT+CZY_PRZESUNIECIE+","+TBL_ALIAS_DOT+ODBIORCA_DOKUMENTU+","+TBL_ALIAS_DOT+ID_KONTRAHENTA+","+TBL_ALIAS_DOT+KTH_NAZWA_PELNA+","+TBL_ALIAS_DOT+ID_MAGAZYNU+","
                +TBL_ALIAS_DOT+ID_MAGAZYNU_DEST+","+TBL_ALIAS_DOT+DATA_IMPORTU+","+TBL_ALIAS_DOT+WYNIK_KONTROLI_WYD+","
                +TBL_ALIAS_DOT+STATUS_KONTROLI+","+TBL_ALIAS_DOT+DATA_WYSLANIA+","+TBL_ALIAS_DOT+DKPACZ_ID_AKTYWNA;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+DK_ID + " as _id,"+SQL_LISTA_KOLUMN+" ";
     }

    /**
     * Lines of a controlled document. DK_ID has the same name as the key of TblDokKontrol, and
     * DKPACZ_ID the same name as the key of TblDokKontrolPaczki.
     */
    public interface TblDokKontrolPoz extends BaseTabela {
        String TBL_NAZWA = Tabele.DokKontrolPoz;
        String TBL_ALIAS = " dkp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String DKPOZ_ID = "DKPOZ_ID";
        /**
         * DKPOZ_ID_NADRZ carries the same name as this table's key with a suffix. It is selected
         * like any other column, and nothing in this file joins on it.
         */
        public static final String DKPOZ_ID_NADRZ = "DKPOZ_ID_NADRZ";
        public static final String DK_ID = "DK_ID";
        public static final String ALT_DOK_POZ = "ALT_DOK_POZ";
        public static final String LP = "LP";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String SYMBOL = "SYMBOL";
        public static final String NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String SYMBOL_JED = "SYMBOL_JED";
        public static final String STAWKA_VAT = "STAWKA_VAT";
        public static final String CENA = "CENA";
        public static final String UPUST = "UPUST";
        public static final String CZY_ILOSC_ULAM = "CZY_ILOSC_ULAM";
        public static final String TOWAR_DOM_MS_ADRES = "TOWAR_DOM_MS_ADRES";
        public static final String ID_INF_DODATK = "ID_INF_DODATK";
        public static final String NAZWA_INF = "NAZWA_INF";

        public static final String MS_ADRES = "MS_ADRES";
        public static final String ILOSC_DYSP = "ILOSC_DYSP";
        public static final String ILOSC = "ILOSC";
        public static final String ILOSC_ZLICZONA = "ILOSC_ZLICZONA";
        public static final String MS_ADRES_KONTROL = "MS_ADRES_KONTROL";
        public static final String DKPACZ_ID = "DKPACZ_ID";
        public static final String DATA_KONTROLI = "DATA_KONTROLI";

        public static final String TBL_ALIAS_DOT = "dkp.";
        /**
         * All 23 declared columns, prefixed with "dkp.", in declaration order, covering
         * ILOSC_DYSP, ILOSC and ILOSC_ZLICZONA as three separate quantity columns.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+DKPOZ_ID+","+TBL_ALIAS_DOT+DKPOZ_ID_NADRZ+","+TBL_ALIAS_DOT+DK_ID+","+TBL_ALIAS_DOT+ALT_DOK_POZ+","+TBL_ALIAS_DOT+LP+","+TBL_ALIAS_DOT+ID_TOWARU +","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+NAZWA_TOWARU+","+
                TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+STAWKA_VAT+","+TBL_ALIAS_DOT+CENA+","+TBL_ALIAS_DOT+UPUST+","+TBL_ALIAS_DOT+CZY_ILOSC_ULAM+","+TBL_ALIAS_DOT+TOWAR_DOM_MS_ADRES+","+TBL_ALIAS_DOT+ID_INF_DODATK+","+TBL_ALIAS_DOT+NAZWA_INF+","+TBL_ALIAS_DOT+MS_ADRES+","+TBL_ALIAS_DOT+ILOSC_DYSP+
                ","+TBL_ALIAS_DOT+ILOSC+","+TBL_ALIAS_DOT+ILOSC_ZLICZONA+","+TBL_ALIAS_DOT+MS_ADRES_KONTROL+","+TBL_ALIAS_DOT+DKPACZ_ID+","+TBL_ALIAS_DOT+DATA_KONTROLI;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+DKPOZ_ID+ " as _id,"+SQL_LISTA_KOLUMN+" ";
     }
    //<editor-fold defaultstate="collapsed" desc="TblDokKontrolPozKodyKresk">
    public interface TblDokKontrolPozKodyKresk extends BaseTabela {
        /**
         * Barcodes of a controlled line. Any number of rows may point at one DKPOZ_ID, and each
         * row carries its own CZY_PODSTAWOWY and CZY_TOW_GRUPOWY flags.
         */
        String TBL_NAZWA = Tabele.DokKontrolPozKodyKresk;
        String TBL_ALIAS = " dkpkk ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DKPOZKK_ID = "DKPOZKK_ID";
        public static final String DKPOZ_ID = "DKPOZ_ID";
        public static final String CZY_PODSTAWOWY = "CZY_PODSTAWOWY";
        public static final String CZY_TOW_GRUPOWY = "CZY_TOW_GRUPOWY";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";

        public static final String TBL_ALIAS_DOT = "dkpkk.";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ DKPOZKK_ID +","+ TBL_ALIAS_DOT+ DKPOZ_ID +","+ TBL_ALIAS_DOT+CZY_PODSTAWOWY +","+ TBL_ALIAS_DOT+CZY_TOW_GRUPOWY +","+
                TBL_ALIAS_DOT+KOD_KRESKOWY;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ DKPOZKK_ID +" as _id,"+ SQL_LISTA_KOLUMN+" ";
     }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TblDokKontrolPozPowodyBrakow">
    public interface TblDokKontrolPozPowodyBrakow extends BaseTabela {
        /**
         * Shortage reasons recorded against a controlled line: each row links a DKPOZ_ID to an
         * ID_POWODU, with its own ILOSC_BRAKU and timestamp. ID_POWODU is named the same as the
         * key of TblSL_POWODY_BRAKOW_WYDAN.
         */
        String TBL_NAZWA = Tabele.DokKontrolPozPowodyBrakow;
        String TBL_ALIAS = " dkppb ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DKPOZPB_ID = "DKPOZPB_ID";
        public static final String DKPOZ_ID = "DKPOZ_ID";
        public static final String ID_POWODU = "ID_POWODU";
        public static final String ILOSC_BRAKU = "ILOSC_BRAKU";
        public static final String DKPOZPB_DTU = "DKPOZPB_DTU";

        public static final String TBL_ALIAS_DOT = "dkppb.";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ DKPOZPB_ID +","+ TBL_ALIAS_DOT+ DKPOZ_ID +","+ TBL_ALIAS_DOT+ID_POWODU +","+ TBL_ALIAS_DOT+ILOSC_BRAKU +","+
                TBL_ALIAS_DOT+DKPOZPB_DTU;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ DKPOZPB_ID +" as _id,"+ SQL_LISTA_KOLUMN+" ";
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TblSlPowodyBrakowWydan">
    public interface TblSL_POWODY_BRAKOW_WYDAN extends BaseTabela {
        String TBL_NAZWA = Tabele.SL_POWODY_BRAKOW_WYDAN;
        String TBL_ALIAS = " spbw ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        /**
         * The key is also the column that TblDokKontrolPozPowodyBrakow stores, so
         * SQL_LISTA_KOLUMN_EX exposes "spbw.ID_POWODU" as _id.
         */
        public static final String ID_POWODU = "ID_POWODU";
        public static final String SYMBOL_POWODU = "SYMBOL_POWODU";
        public static final String NAZWA_POWODU = "NAZWA_POWODU";
        public static final String CZY_AKTYWNY = "CZY_AKTYWNY";

        public static final String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ID_POWODU+","+TBL_ALIAS_DOT+SYMBOL_POWODU+","+TBL_ALIAS_DOT+NAZWA_POWODU+","+TBL_ALIAS_DOT+CZY_AKTYWNY;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+ID_POWODU+" as _id,"+SQL_LISTA_KOLUMN+" ";
     }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TblDokKontrolPaczki">
    public interface TblDokKontrolPaczki extends BaseTabela {
        /**
         * Packages of a controlled document, tied to it through DK_ID.
         * TblDokKontrol.DKPACZ_ID_AKTYWNA and TblDokKontrolPoz.DKPACZ_ID share their name pattern
         * with this table's key.
         */
        String TBL_NAZWA = Tabele.DokKontrolPaczki;
        String TBL_ALIAS = " dkpacz ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DKPACZ_ID = "DKPACZ_ID";
        public static final String DK_ID = "DK_ID";
        public static final String PACZKA_NAZWA = "PACZKA_NAZWA";
        public static final String PACZKA_KOD_KRESK = "PACZKA_KOD_KRESK";
        public static final String PACZKA_DANE_EX = "PACZKA_DANE_EX";

        public static final String TBL_ALIAS_DOT = "dkpacz.";
        /**
         * Holds four columns; PACZKA_DANE_EX is declared but not part of either list, so it has to
         * be selected separately.
         */
        public static final String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+DKPACZ_ID+","+TBL_ALIAS_DOT+DK_ID+","+TBL_ALIAS_DOT+PACZKA_NAZWA+","+TBL_ALIAS_DOT+PACZKA_KOD_KRESK;
        public static final String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT+DKPACZ_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TblDokDoKontroliWyborCacheV2">
    public interface TblDokDoKontroliWyborCacheV2 extends BaseTabela {
        /**
         * A literal table name that does not appear in Tabele. The interface declares only the
         * name, alias and four column names, with no column lists, so queries on it must name
         * their columns explicitly.
         */
        String TBL_NAZWA = "DOK_DO_KONTROLI_WYBOR_CACHE_V2";
        String TBL_ALIAS = " ddkwc ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String TBL_ALIAS_DOT = "ddkwc.";
        String DDKC_ID = "DDKC_ID";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String NUMER_DOK_MAG = "NUMER_DOK_MAG";
        String OPIS_DOKUMENTU = "OPIS_DOKUMENTU";
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ViewDokKontrolStanKontroliStat">
    public interface ViewDokKontrolStanKontroliStat {
        /**
         * Does not extend BaseTabela and has no column lists. Besides DK_ID and OPERACJA it holds
         * only per-document *_COUNT column names plus DOK_LICZBA_PACZEK, which a query must name
         * one by one.
         */
        String TBL_NAZWA = "V_DOK_KONTROL_STATYSTYKI_2";
        String TBL_ALIAS = " vdks ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String TBL_ALIAS_DOT = "vdks.";
        String DK_ID = "DK_ID";
        String OPERACJA = "OPERACJA";
        String DOK_POZ_COUNT = "DOK_POZ_COUNT";
        String DOK_LICZBA_PACZEK = "DOK_LICZBA_PACZEK";
        String DOK_ILOSCI_ZGODNE_POZ_COUNT = "DOK_ILOSCI_ZGODNE_POZ_COUNT";
        String DOK_ILOSCI_NIEZGODNE_POZ_COUNT = "DOK_ILOSCI_NIEZGODNE_POZ_COUNT";
        String DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT = "DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT";
        String DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT = "DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT";
        String DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT = "DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT";
        String POZYCJE_SKONTROLOWANE_POZ_COUNT = "POZYCJE_SKONTROLOWANE_POZ_COUNT";
        String POZYCJE_NIESKONTROLOWANE_POZ_COUNT = "POZYCJE_NIESKONTROLOWANE_POZ_COUNT";
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TblDokKontrolStatusyLog">
    public static class TblDokKontrolStatusyLog {
        /**
         * Uses a static class with a nested Kol class instead of the interface style, so column
         * names are reached as TblDokKontrolStatusyLog.Kol.DK_ID, and there is no TBL_NAZWA_ALIAS
         * or column list.
         */
        public static final String TBL_ALIAS = " dksl ";
        public static final String TBL_ALIAS_DOT = "dksl.";
        public static final String TBL_NAZWA = "DOK_KONTROL_STATUSY_LOG";
        /**
         * STDK_ID has the same name as the key in TblStatusyDokKontrol.Kol, and DK_ID the same
         * name as the key of TblDokKontrol.
         */
        public static class Kol {
			public static final String DKSTLOG_ID = "DKSTLOG_ID";
			public static final String STDK_ID = "STDK_ID";
            public static final String DK_ID = "DK_ID";
			public static final String DKSTLOG_TEKST = "DKSTLOG_TEKST";
			public static final String DKSTLOG_EXTRAS = "DKSTLOG_EXTRAS";
			public static final String DKSTLOG_DTU = "DKSTLOG_DTU";
	    }
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="TblStatusyDokKontrol">
	public static class TblStatusyDokKontrol {
        /**
         * Same class-with-Kol layout as TblDokKontrolStatusyLog, holding four column names for the
         * control-status table.
         */
        public static final String TBL_ALIAS = " ds ";
        public static final String TBL_ALIAS_DOT = "ds.";
        public static final String TBL_NAZWA = "STATUSY_DOK_KONTROL";
        public static class Kol {
			public static final String STDK_ID = "STDK_ID";
			public static final String STDK_CZY_MOZLIWA_EDYCJA = "STDK_CZY_MOZLIWA_EDYCJA";
			public static final String STDK_MOZLIWA_ZMIANA_NA = "STDK_MOZLIWA_ZMIANA_NA";
			public static final String STDK_NAZWA = "STDK_NAZWA";
	    }
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TableDokumentyMag">
    @Deprecated
    public static final class TableDokumentyMag {
        public static final String TBL_ALIAS = " d ";
        public static final String TBL_ALIAS_DOT = "d.";
        public static final String TBL_NAZWA = "DOKUMENTY";
        public static final class Kolumny {
            public static final String DOKUMENTY_ID = "DOKUMENTY_ID";
            public static final String DOK_STATUS_ID = "DOK_STATUS_ID";
            public static final String ALT_DOK_MAG = "ALT_DOK_MAG";
            public static final String NUMER_DOK_MAG = "NUMER_DOK_MAG";
            public static final String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
            public static final String ID_MAGAZYNU = "ID_MAGAZYNU";
            public static final String NAZWA_STATUSU = "NAZWA_STATUSU";
            public static final String NAZWA_TYPU = "NAZWA_TYPU";
            public static final String NAZWA_INF = "NAZWA_INF";
            public static final String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";
            public static final String DATA = "DATA";
            public static final String NR_DOK = "NR_DOK";
            public static final String SKROT = "SKROT";
            public static final String NAZWA_PELNA = "NAZWA_PELNA";
            public static final String SYMBOL = "SYMBOL";

            public static final String SYMBOL_TRANSP = "SYMBOL_TRANSP";
            public static final String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
            public static final String ID_STATUSU_LOG = "ID_STATUSU_LOG";
            public static final String ID_INF_DODATK = "ID_INF_DODATK";
            public static final String ID_CSK = "ID_CSK";
            public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";

            public static final String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
            public static final String DANE_XML = "DANE_XML";
            public static final String DOKUMENTY_DTU = "DOKUMENTY_DTU";

            public static final String AKTYWNA_PACZKA_NR = "AKTYWNA_PACZKA_NR";
            /**
             * Unlike the Tbl* lists, these 24 names carry no alias prefix, so they resolve against
             * every table in FROM and stay unambiguous only while no joined table shares a name.
             * DANE_XML is declared but not listed, and the string ends with a space.
             */
            public static final String LISTA_KOLUMN_4_QUERY = DOKUMENTY_ID+","+
                    ALT_DOK_MAG+","+NUMER_DOK_MAG+","+DATA_WYSTAWIENIA+","+ID_STATUSU_LOG+","
                    +NAZWA_STATUSU+","+NAZWA_TYPU+","+NAZWA_INF+","+CZY_PRZESUNIECIE+","+ODBIORCA_DOKUMENTU+","+
                    ID_KONTRAHENTA+","+ID_INF_DODATK+","+SKROT+","+SYMBOL+","+NAZWA_PELNA+","+ID_CSK+","+
                    NR_DOK+","+DATA+","+SYMBOL_TRANSP+","+ID_MAGAZYNU+","+ID_MAGAZYNU_DEST+","+AKTYWNA_PACZKA_NR+
                    ","+DOK_STATUS_ID+","+DOKUMENTY_DTU+" ";
            /**
             * Prefixes the unqualified key as _id, so the result starts "DOKUMENTY_ID as
             * _id,DOKUMENTY_ID," and ends with two spaces.
             */
            public static final String LISTA_KOLUMN_4_QUERY_EX = DOKUMENTY_ID+" as _id,"+LISTA_KOLUMN_4_QUERY+" ";
        }
     }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TableDokumentyMagWyborTmp">
    @Deprecated
    public static final class TableDokumentyMagWyborTmp {
        /**
         * Also deprecated, and it declares column names only; no list is built from them.
         */
        public static final String TBL_ALIAS = " dwt ";
        public static final String TBL_ALIAS_DOT = "dwt.";
        public static final String TBL_NAZWA = "DOKUMENTY_WYBOR_TMP";
        public static final class Kolumny {
            public static final String DOKUMENTY_WYBOR_TMP_ID = "DOKUMENTY_WYBOR_TMP_ID";
            public static final String ALT_DOK_MAG = "ALT_DOK_MAG";
            public static final String NUMER_DOK_MAG = "NUMER_DOK_MAG";
            public static final String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
            public static final String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
            public static final String NAZWA_STATUSU = "NAZWA_STATUSU";
            public static final String NAZWA_TYPU = "NAZWA_TYPU";
            public static final String NAZWA_INF = "NAZWA_INF";
            public static final String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";
            public static final String DATA = "DATA";
            public static final String NR_DOK = "NR_DOK";
            public static final String SKROT = "SKROT";
            public static final String NAZWA_PELNA = "NAZWA_PELNA";
            public static final String SYMBOL = "SYMBOL";
            public static final String SYMBOL_TRANSP = "SYMBOL_TRANSP";
            public static final String ID_CSK = "ID_CSK";
            public static final String ID_INF_DODATK = "ID_INF_DODATK";
            public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";
            public static final String ID_STATUSU_LOG = "ID_STATUSU_LOG";
            public static final String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        }
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TableDokumentyMagPozycjeKodyKresk">
    public static class TableDokumentyMagPozycjeKodyKresk {
        /**
         * This class and the two after it name their members ALIAS, ALIAS_DOT and NAZWA instead of
         * TBL_ALIAS, TBL_ALIAS_DOT and TBL_NAZWA, so code written against the TBL_* names will not
         * compile against them.
         */
        public static final String ALIAS = " dpkk ";
        public static final String ALIAS_DOT = "dpkk.";
        public static final String NAZWA = "DOKUMENTY_POZ_KODY_KRESK";
        public static class Kolumny {
            public static final String DOKUMENTY_POZ_KODY_KRESK_ID = "DOKUMENTY_POZ_KODY_KRESK_ID";
            public static final String DOKUMENTY_POZ_ID = "DOKUMENTY_POZ_ID";
        	/**
        	 * The barcode column is named KOD_KRESK here, while the Tbl* tables use KOD_KRESKOWY.
        	 */
        	public static final String KOD_KRESK = "KOD_KRESK";
            public static final String PODSTAWOWY = "PODSTAWOWY";
            public static final String TOW_GRUPOWY = "TOW_GRUPOWY";
        }
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TableDokumentyMagStatusy">
    public static class TableDokumentyMagStatusy {
        /**
         * Statuses of the documents in DOKUMENTY; DOK_STATUS_ID has the same name as a column
         * listed in TableDokumentyMag.Kolumny.
         */
        public static final String ALIAS = " ds ";
        public static final String ALIAS_DOT = "ds.";
        public static final String NAZWA = "DOKUMENTY_STATUSY";
        public static class Kolumny {
            public static final String DOK_STATUS_ID = "DOK_STATUS_ID";
            public static final String DOK_STATUS_NAZWA = "DOK_STATUS_NAZWA";
            public static final String DOK_STATUS_MOZLIWA_ZMIANA_NA = "DOK_STATUS_MOZLIWA_ZMIANA_NA";
            public static final String DOK_STATUS_CZY_MOZLIWA_EDYCJA = "DOK_STATUS_CZY_MOZLIWA_EDYCJA";
        }
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="TableDokStatusyLog">
    public static class TableDokStatusyLog {
        public static final String ALIAS = " dsl ";
        public static final String ALIAS_DOT = "dsl.";
        public static final String NAZWA = "DOK_STATUSY_LOG";
        public static class Kolumny {
            public static final String DOK_STATUSY_LOG_ID = "DOK_STATUSY_LOG_ID";
            /**
             * The constant is named DOKUMENTY_ID, but the column name it holds is DK_ID, which is
             * the string that reaches SQL.
             */
            public static final String DOKUMENTY_ID = "DK_ID";
            public static final String DOK_STATUS_ID = "DOK_STATUS_ID";
            public static final String DOK_STATUSY_LOG_TEKST = "DOK_STATUSY_LOG_TEKST";
            public static final String DOK_STATUSY_LOG_DTU = "DOK_STATUSY_LOG_DTU";
            public static final String DOK_STATUSY_LOG_EXTRAS = "DOK_STATUSY_LOG_EXTRAS";
        }
    }
    //</editor-fold>
    public interface TblArkuszeSpisowe    extends BaseTabela {
        /**
         * Header of a stock-take sheet. TBL_NAZWA repeats the literal from Tabele.ArkuszeSpisowe
         * instead of reading it.
         */
        String TBL_NAZWA = "ARKUSZE_SPISOWE";
        String TBL_ALIAS = " asin ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ARK_SPIS_ID = "ARK_SPIS_ID";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String ARK_SPIS_DTU  = "ARK_SPIS_DTU";
        String DATA_STANOW_MAGAZYNOWYCH = "DATA_STANOW_MAGAZYNOWYCH";
        String UZYTK_ID = "UZYTK_ID";
        String ID_MAGAZYNU = "ID_MAGAZYNU";
        String NR_DOKUMENTU  = "NR_DOKUMENTU";
        String CZY_WYSLANO_DO_IHURT   = "CZY_WYSLANO_DO_IHURT";
        String PROB_WYSLANIA   = "PROB_WYSLANIA";
        String BLAD_WYSYLANIA   = "BLAD_WYSYLANIA";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * _KOLUMNA_PK names the key column; TblZleceniaProdOperacje and
         * TblZleceniaProdOperacjeSpisArch declare the same field, while TblPrzyjeciaZProdukcji
         * names its key TBL_PK.
         */
        String _KOLUMNA_PK = ARK_SPIS_ID;
        /**
         * All ten declared columns, prefixed with "asin.", but DATA_STANOW_MAGAZYNOWYCH comes
         * before ARK_SPIS_DTU, and BLAD_WYSYLANIA before PROB_WYSLANIA, so positional reads must
         * follow this order.
         */
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+ARK_SPIS_ID+","+TBL_ALIAS_DOT+ALT_DOK_MAG+","+TBL_ALIAS_DOT+DATA_STANOW_MAGAZYNOWYCH
                +","+TBL_ALIAS_DOT+ARK_SPIS_DTU+","+TBL_ALIAS_DOT+UZYTK_ID+","+TBL_ALIAS_DOT+ID_MAGAZYNU+","+TBL_ALIAS_DOT+NR_DOKUMENTU
                +","+TBL_ALIAS_DOT+CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+BLAD_WYSYLANIA+","+TBL_ALIAS_DOT+PROB_WYSLANIA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ARK_SPIS_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblArkuszeSpisowePoz   extends BaseTabela {
        /**
         * Lines of a stock-take sheet, tied to the header through ARK_SPIS_ID. Its 15 columns are
         * listed in declaration order with the prefix "asinp.".
         */
        String TBL_NAZWA = "ARKUSZE_SPISOWE_POZ";
        String TBL_ALIAS = " asinp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ARK_SPIS_POZ_ID = "ARK_SPIS_POZ_ID";
        String ARK_SPIS_POZ_DTU = "ARK_SPIS_POZ_DTU";
        String ARK_SPIS_POZ_DTM = "ARK_SPIS_POZ_DTM";
        String ARK_SPIS_ID = "ARK_SPIS_ID";
        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED    = "SYMBOL_JED";
        String ILOSC   = "ILOSC";
        String ARK_SPIS_POZ_UWAGI   = "ARK_SPIS_POZ_UWAGI";
        String NUMER_SERII    = "NUMER_SERII";
        String ILOSC_USZKODZONA   = "ILOSC_USZKODZONA";
        String ARK_SPIS_POZ_DANE_EX = "ARK_SPIS_POZ_DANE_EX";
        String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";

        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ARK_SPIS_POZ_ID+","+TBL_ALIAS_DOT+ARK_SPIS_ID+","+TBL_ALIAS_DOT+ARK_SPIS_POZ_DTU
                +","+TBL_ALIAS_DOT+ARK_SPIS_POZ_DTM+","+TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+NAZWA_TOWARU
                +","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+KOD_KRESKOWY+","+TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ILOSC
                +","+TBL_ALIAS_DOT+ARK_SPIS_POZ_UWAGI+","+TBL_ALIAS_DOT+NUMER_SERII+","+TBL_ALIAS_DOT+ILOSC_USZKODZONA
                +","+TBL_ALIAS_DOT+ARK_SPIS_POZ_DANE_EX+","+TBL_ALIAS_DOT+CZY_ILOSC_ULAMKOWA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ARK_SPIS_POZ_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblPrzyjeciaZProdukcji    extends BaseTabela {
        /**
         * Receipts from production. Both lists use bare column names and never use TBL_ALIAS_DOT,
         * so names such as ID_TOWARU or SYMBOL stay unambiguous only in a query where no joined
         * table has the same column.
         */
        String TBL_NAZWA = "PRZYJECIA_Z_PRODUKCJI";
        String TBL_ALIAS = " pzp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String PZP_ID = "PZP_ID";
        String TOW_ID = "TOW_ID";
        String TPRZEL_ID = "TPRZEL_ID";
        String QR = "QR";
        String NR_ZLECENIA = "NR_ZLECENIA";
        String NR_PARTII = "NR_PARTII";
        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED    = "SYMBOL_JED";
        String ILOSC   = "ILOSC";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * Names the key column under TBL_PK, while other tables in this file use _KOLUMNA_PK for
         * the same purpose.
         */
        String TBL_PK = PZP_ID;
        /**
         * Twelve bare column names in declaration order; SQL_LISTA_KOLUMN_EX then yields "PZP_ID
         * as _id,PZP_ID,TOW_ID," and so on, ending with a space.
         */
        String SQL_LISTA_KOLUMN = PZP_ID+","+TOW_ID+","+TPRZEL_ID+","+QR
                     +","+NR_ZLECENIA+","+NR_PARTII+","+ID_TOWARU+","+NAZWA_TOWARU
                     +","+SYMBOL+","+KOD_KRESKOWY+","+SYMBOL_JED+","+ILOSC;
        String SQL_LISTA_KOLUMN_EX =  PZP_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblStanyMagazynowe   extends BaseTabela {
        /**
         * Stock levels: each row holds an ID_TOWARU and ILOSC together with the ARK_SPIS_ID of a
         * stock-take sheet. Its four columns are listed with the prefix "sm.".
         */
        String TBL_NAZWA = "STANY_MAGAZYNOWE";
        String TBL_ALIAS = " sm ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
       public static final String STANY_MAG_ID =  "STANY_MAG_ID";
       /**
        * Same column name as the key of TblArkuszeSpisowe.
        */
       public static final String  ARK_SPIS_ID =  "ARK_SPIS_ID";
       public static final String  ID_TOWARU =  "ID_TOWARU";
       public static final String  ILOSC =  "ILOSC";
        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+STANY_MAG_ID+","+TBL_ALIAS_DOT+ARK_SPIS_ID
                +","+TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+ILOSC;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+STANY_MAG_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblUzytkownicy extends BaseTabela
    {
        /**
         * Users. TblKoszyki.sql_lista joins baskets to this table on UZYTK_ID and reads
         * UZYTK_NAZWA from it.
         */
        String TBL_NAZWA = "UZYTKOWNICY";
        String TBL_ALIAS = " u ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String UZYTK_ID = "UZYTK_ID";
        public static final String ID_PS = "ID_PS";
        public static final String UZYTK_DTU = "UZYTK_DTU";
        public static final String UZYTK_NAZWA = "UZYTK_NAZWA";
        public static final String OPIS_PS = "OPIS_PS";
        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * Holds only UZYTK_ID, UZYTK_DTU and UZYTK_NAZWA; ID_PS and OPIS_PS must be selected by
         * name when needed.
         */
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+UZYTK_ID+","+TBL_ALIAS_DOT+UZYTK_DTU+","+TBL_ALIAS_DOT+UZYTK_NAZWA;
        /**
         * Written out in full rather than built from SQL_LISTA_KOLUMN, so a column added there has
         * to be added here as well. It yields "u.UZYTK_ID as
         * _id,u.UZYTK_ID,u.UZYTK_DTU,u.UZYTK_NAZWA ".
         */
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+UZYTK_ID+" as _id,"+TBL_ALIAS_DOT+UZYTK_ID+","+TBL_ALIAS_DOT+UZYTK_DTU+","+TBL_ALIAS_DOT+UZYTK_NAZWA+" ";
    }

    public interface TblKonfig extends BaseTabela
    {
        /**
         * Configuration rows with a name, a value, a type, a description and a timestamp; all six
         * columns are listed with the prefix "konf.".
         */
        String TBL_NAZWA = "KONFIG";
        String TBL_ALIAS = " konf ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String KONFIG_ID = "KONFIG_ID";
        public static final String KONFIG_NAZWA = "KONFIG_NAZWA";
        public static final String KONFIG_WARTOSC = "KONFIG_WARTOSC";
        public static final String KONFIG_TYP = "KONFIG_TYP";
        public static final String KONFIG_OPIS = "KONFIG_OPIS";
        public static final String KONFIG_DTM = "KONFIG_DTM";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+KONFIG_ID+","+TBL_ALIAS_DOT+KONFIG_NAZWA+","+TBL_ALIAS_DOT+KONFIG_WARTOSC+","+TBL_ALIAS_DOT+KONFIG_TYP
                                        +","+TBL_ALIAS_DOT+KONFIG_OPIS+","+TBL_ALIAS_DOT+KONFIG_DTM;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+KONFIG_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblMagazyn extends BaseTabela
    {
        /**
         * Warehouses. The row key MAG_ID is what becomes _id, while the column other tables here
         * store is ID_MAGAZYNU, which this table holds as a separate column.
         */
        String TBL_NAZWA = "MAGAZYNY";
        String TBL_ALIAS = " mag ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        /**
         * Row key, separate from ID_MAGAZYNU. Joining another table's ID_MAGAZYNU against this
         * column rather than against ID_MAGAZYNU would compare two different identifiers.
         */
        public static final String MAG_ID = "MAG_ID";
        public static final String ID_MAGAZYNU = "ID_MAGAZYNU";
        public static final String NAZWA_MAGAZYNU = "NAZWA_MAGAZYNU";
        public static final String OPIS_MAGAZYNU = "OPIS_MAGAZYNU";
        public static final String CZY_ZEWNETRZNY = "CZY_ZEWNETRZNY";
        public static final String CZY_ZABLOKOWANY = "CZY_ZABLOKOWANY";
        public static final String CZY_ZAMKNIETY = "CZY_ZAMKNIETY";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+MAG_ID+","+TBL_ALIAS_DOT+ID_MAGAZYNU+","+TBL_ALIAS_DOT+NAZWA_MAGAZYNU+","+TBL_ALIAS_DOT+OPIS_MAGAZYNU
                +","+TBL_ALIAS_DOT+CZY_ZEWNETRZNY+","+TBL_ALIAS_DOT+CZY_ZABLOKOWANY+","+TBL_ALIAS_DOT+CZY_ZAMKNIETY;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+MAG_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblKontrahent extends BaseTabela
    {
        /**
         * Contractors, built the same way as warehouses: KTH_ID is the row key and _id, while
         * ID_KONTRAHENTA is the column name that TblDokKontrol, TblDokMag and TblDokMagInf also
         * carry.
         */
        String TBL_NAZWA = "KONTRAHENCI";
        String TBL_ALIAS = " kth ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String KTH_ID = "KTH_ID";
        public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public static final String SYMBOL = "SYMBOL";
        public static final String NAZWA_PELNA = "NAZWA_PELNA";
        public static final String NIP = "NIP";
        public static final String ID_CSK = "ID_CSK";
        public static final String CZY_DOSTAWCA = "CZY_DOSTAWCA";
        public static final String CZY_ODBIORCA = "CZY_ODBIORCA";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+KTH_ID+","+TBL_ALIAS_DOT+ID_KONTRAHENTA+","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+NAZWA_PELNA
                                        +","+TBL_ALIAS_DOT+NIP+","+TBL_ALIAS_DOT+ID_CSK+","+TBL_ALIAS_DOT+CZY_DOSTAWCA+","+TBL_ALIAS_DOT+CZY_ODBIORCA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+KTH_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblTypDokumentu extends BaseTabela
    {
        /**
         * Document types. SYMBOL_KWITU, OPERACJA, CZY_PRZESUNIECIE and ODBIORCA_DOKUMENTU have the
         * same names as columns in TblDokMag and TblDokKontrol, and TD_ID is the row key.
         */
        String TBL_NAZWA = "TYPY_DOKUMENTOW";
        String TBL_ALIAS = " td ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        public static final String TD_ID = "TD_ID";
        public static final String SYMBOL_KWITU = "SYMBOL_KWITU";
        public static final String OPIS_KWITU = "OPIS_KWITU";
        public static final String OPERACJA = "OPERACJA";
        public static final String CZY_WYSTAWIAC_RECZNIE = "CZY_WYSTAWIAC_RECZNIE";
        public static final String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public static final String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+TD_ID+","+TBL_ALIAS_DOT+SYMBOL_KWITU+","+TBL_ALIAS_DOT+OPIS_KWITU+","+TBL_ALIAS_DOT+OPERACJA
                +","+TBL_ALIAS_DOT+CZY_WYSTAWIAC_RECZNIE+","+TBL_ALIAS_DOT+CZY_PRZESUNIECIE+","+TBL_ALIAS_DOT+ODBIORCA_DOKUMENTU;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+TD_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblDokMag extends BaseTabela
    {
        /**
         * Warehouse document header, including its own control fields (DM_CZY_KONTROLA,
         * DM_KONTROLA_DT_POB, DM_KONTROLA_STATUS) and the send-tracking trio.
         */
        String TBL_NAZWA = "DOK_MAG";
        String TBL_ALIAS = " dm ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DM_ID = "DM_ID";
        public static final String DM_DTU = "DM_DTU";
        public static final String DM_CZY_KONTROLA = "DM_CZY_KONTROLA";
        public static final String DM_KONTROLA_DT_POB = "DM_KONTROLA_DT_POB";
        public static final String DM_KONTROLA_STATUS = "DM_KONTROLA_STATUS";
        public static final String DM_STATUS = "DM_STATUS";
        public static final String SYMBOL_KWITU = "SYMBOL_KWITU";
        public static final String OPERACJA = "OPERACJA";
        public static final String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public static final String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";
        public static final String NR_DOK = "NR_DOK";
        public static final String ROK = "ROK";
        public static final String ALT_DOK_MAG = "ALT_DOK_MAG";
        public static final String NUMER_DOK_MAG = "NUMER_DOK_MAG";
        public static final String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
        public static final String ID_MAGAZYNU = "ID_MAGAZYNU";
        public static final String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
        public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public static final String SYMBOL = "SYMBOL";
        public static final String NAZWA_PELNA = "NAZWA_PELNA";
        public static final String SYMBOL_TRANSP = "SYMBOL_TRANSP";
        public static final String ID_STATUSU_LOG = "ID_STATUSU_LOG";
        public static final String BRUTTO_NETTO = "BRUTTO_NETTO";
        public static final String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        public static final String PROB_WYSLANIA = "PROB_WYSLANIA";
        public static final String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";


        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * All 26 declared columns, prefixed with "dm.", in declaration order; the list is split
         * over several lines, but the string has no line breaks.
         */
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+DM_ID+","+TBL_ALIAS_DOT+DM_DTU
                +","+TBL_ALIAS_DOT+DM_CZY_KONTROLA+","+TBL_ALIAS_DOT+DM_KONTROLA_DT_POB
                +","+TBL_ALIAS_DOT+DM_KONTROLA_STATUS+","+TBL_ALIAS_DOT+DM_STATUS
                +","+TBL_ALIAS_DOT+SYMBOL_KWITU
                +","+TBL_ALIAS_DOT+OPERACJA+","+TBL_ALIAS_DOT+CZY_PRZESUNIECIE
                +","+TBL_ALIAS_DOT+ODBIORCA_DOKUMENTU+","+TBL_ALIAS_DOT+NR_DOK+","+TBL_ALIAS_DOT+ROK
                +","+TBL_ALIAS_DOT+ALT_DOK_MAG+","+TBL_ALIAS_DOT+NUMER_DOK_MAG+","+TBL_ALIAS_DOT+DATA_WYSTAWIENIA
                +","+TBL_ALIAS_DOT+ID_MAGAZYNU+","+TBL_ALIAS_DOT+ID_MAGAZYNU_DEST
                +","+TBL_ALIAS_DOT+ID_KONTRAHENTA+","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+NAZWA_PELNA
                +","+TBL_ALIAS_DOT+SYMBOL_TRANSP+","+TBL_ALIAS_DOT+ID_STATUSU_LOG+","+TBL_ALIAS_DOT+BRUTTO_NETTO
                +","+TBL_ALIAS_DOT+CZY_WYSLANO_DO_IHURT+","+TBL_ALIAS_DOT+PROB_WYSLANIA+","+TBL_ALIAS_DOT+BLAD_WYSYLANIA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+DM_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblDokMagPoz extends BaseTabela
    {
        /**
         * Lines of a warehouse document, tied to the header through DM_ID; ID_PARTII is kept next
         * to ID_TOWARU, and all twelve columns are listed with the prefix "dmp.".
         */
        String TBL_NAZWA = "DOK_MAG_POZ";
        String TBL_ALIAS = " dmp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DMPOZ_ID = "DMPOZ_ID";
        public static final String DM_ID = "DM_ID";
        public static final String ID_PARTII = "ID_PARTII";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String SYMBOL = "SYMBOL";
        public static final String NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String SYMBOL_JED = "SYMBOL_JED";
        public static final String ILOSC = "ILOSC";
        public static final String STAWKA_VAT = "STAWKA_VAT";
        public static final String CENA = "CENA";
        public static final String UPUST = "UPUST";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+DMPOZ_ID+","+TBL_ALIAS_DOT+DM_ID+","+TBL_ALIAS_DOT+ID_PARTII
                +","+TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+SYMBOL
                +","+TBL_ALIAS_DOT+NAZWA_TOWARU+","+TBL_ALIAS_DOT+KOD_KRESKOWY
                +","+TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ILOSC
                +","+TBL_ALIAS_DOT+STAWKA_VAT+","+TBL_ALIAS_DOT+CENA+","+TBL_ALIAS_DOT+UPUST;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+DMPOZ_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }

    public interface TblDokMagInf extends BaseTabela
    {
        /**
         * Extra information attached to a warehouse document header, keyed by DMINF_ID and tied to
         * it through DM_ID. The value sits in DMINF_WARTOSC_TEKST, with ID_KONTRAHENTA and
         * ID_INFORMACJI_POW held as separate columns.
         */
        String TBL_NAZWA = "DOK_MAG_INF";
        String TBL_ALIAS = " dmi ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        public static final String DMINF_ID = "DMINF_ID";
        public static final String DM_ID = "DM_ID";
        public static final String DMINF_DTU = "DMINF_DTU";
        /**
         * Same column name as in TblSlTypowOsob and TblSlInformacjiPow.
         */
        public static final String ALT_TYPU_OSOBY = "ALT_TYPU_OSOBY";
        public static final String DMINF_NAZWA = "DMINF_NAZWA";
        public static final String DMINF_OPIS = "DMINF_OPIS";
        public static final String DMINF_TYP = "DMINF_TYP";
        public static final String DMINF_WYMAGANY = "DMINF_WYMAGANY";
        public static final String DMINF_WARTOSC_TEKST = "DMINF_WARTOSC_TEKST";
        public static final String DMINF_DANE_EX = "DMINF_DANE_EX";
        public static final String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public static final String ID_INFORMACJI_POW = "ID_INFORMACJI_POW";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+DMINF_ID+","+TBL_ALIAS_DOT+DM_ID+","+TBL_ALIAS_DOT+DMINF_DTU+","+TBL_ALIAS_DOT+ALT_TYPU_OSOBY
                +","+TBL_ALIAS_DOT+DMINF_NAZWA+","+TBL_ALIAS_DOT+DMINF_OPIS+","+TBL_ALIAS_DOT+DMINF_TYP
                +","+TBL_ALIAS_DOT+DMINF_WYMAGANY+","+TBL_ALIAS_DOT+DMINF_WARTOSC_TEKST+","+TBL_ALIAS_DOT+ID_KONTRAHENTA
                +","+TBL_ALIAS_DOT+ID_INFORMACJI_POW+","+TBL_ALIAS_DOT+DMINF_DANE_EX;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+DMINF_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
     }

    public interface TblDokMagPozInf extends BaseTabela
    {
        String TBL_NAZWA = "DOK_MAG_POZ_INF";
        String TBL_ALIAS = " dmpi ";
        /**
         * Unlike the other tables, this adds one more space after the alias, giving
         * "DOK_MAG_POZ_INF  dmpi  "; the extra space has no effect on the SQL.
         */
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS + " ";
        public static final String DMPOZINF_ID = "DMPOZINF_ID";
        public static final String DMPOZ_ID = "DMPOZ_ID";
        public static final String DMPOZINF_DTU = "DMPOZINF_DTU";
        /**
         * ID_TYPU_INF_POZ_PRZ and ID_WARTOSCI_INF_POZ_PRZ carry the same names as the keys in the
         * receipt-line dictionaries, and DMPOZINF_WARTOSC_TEKST holds the value as text next to
         * them.
         */
        public static final String ID_TYPU_INF_POZ_PRZ = "ID_TYPU_INF_POZ_PRZ";
        public static final String DMPOZINF_NAZWA = "DMPOZINF_NAZWA";
        public static final String DMPOZINF_OPIS = "DMPOZINF_OPIS";
        public static final String DMPOZINF_TYP = "DMPOZINF_TYP";
        public static final String DMPOZINF_WYMAGANY = "DMPOZINF_WYMAGANY";
        public static final String ID_WARTOSCI_INF_POZ_PRZ = "ID_WARTOSCI_INF_POZ_PRZ";
        public static final String DMPOZINF_WARTOSC_TEKST = "DMPOZINF_WARTOSC_TEKST";
        public static final String DMPOZINF_DANE_EX = "DMPOZINF_DANE_EX";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+DMPOZINF_ID+","+TBL_ALIAS_DOT+DMPOZ_ID+","+TBL_ALIAS_DOT+DMPOZINF_DTU
                +","+TBL_ALIAS_DOT+ID_TYPU_INF_POZ_PRZ+","+TBL_ALIAS_DOT+DMPOZINF_NAZWA+","+TBL_ALIAS_DOT+DMPOZINF_OPIS
                +","+TBL_ALIAS_DOT+DMPOZINF_TYP
                +","+TBL_ALIAS_DOT+DMPOZINF_WYMAGANY+","+TBL_ALIAS_DOT+DMPOZINF_WARTOSC_TEKST
                +","+TBL_ALIAS_DOT+ID_WARTOSCI_INF_POZ_PRZ+","+TBL_ALIAS_DOT+DMPOZINF_DANE_EX;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+DMPOZINF_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
     }

    //region ZamowieniaMinimalne
    public interface TblZamowienia    extends BaseTabela
    {
        /**
         * Orders. ZAM_ID is the local key and _id, while ZAM_ID_ZEWN holds the order's other
         * identifier.
         */
        String TBL_NAZWA = "ZAMOWIENIA";
        String TBL_ALIAS = " zam ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ZAM_ID  = "ZAM_ID";
        String ZAM_ID_ZEWN   = "ZAM_ID_ZEWN";
        String ZAM_NAZWA = "ZAM_NAZWA";
        String ZAM_KOMENTARZ  = "ZAM_KOMENTARZ";
        String ZAM_DTU = "ZAM_DTU";
        String ZAM_STATUS  = "ZAM_STATUS";
        String ZAM_CZY_KONTROLA = "ZAM_CZY_KONTROLA";
        String ZAM_DT_POBRANIA  = "ZAM_DT_POBRANIA";
        String IDPS = "IDPS";
        String DATA_WYSLANIA = "DATA_WYSLANIA";
        /**
         * The error column here is BLEDY_WYSYLANIA, and the send time is DATA_WYSLANIA. Code that
         * reads these by name cannot reuse the BLAD_WYSYLANIA or PROB_WYSLANIA strings of the
         * other tables.
         */
        String BLEDY_WYSYLANIA = "BLEDY_WYSYLANIA";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN =  TBL_ALIAS_DOT+ZAM_ID+","+TBL_ALIAS_DOT+ZAM_ID_ZEWN+","+TBL_ALIAS_DOT+ZAM_NAZWA
                +","+TBL_ALIAS_DOT+ZAM_KOMENTARZ+","+TBL_ALIAS_DOT+ZAM_DTU
                +","+TBL_ALIAS_DOT+ZAM_STATUS+","+TBL_ALIAS_DOT+ZAM_CZY_KONTROLA+","+TBL_ALIAS_DOT+ZAM_DT_POBRANIA
                +","+TBL_ALIAS_DOT+IDPS+","+TBL_ALIAS_DOT+DATA_WYSLANIA+","+TBL_ALIAS_DOT+BLEDY_WYSYLANIA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZAM_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }
    //endregion ZamowieniaMinimalne

    //region ZamowieniaPozMinimalny
    public interface TblZamowieniaPoz   extends BaseTabela
    {
        /**
         * Order lines, tied to the order through ZAM_ID. Several quantity columns sit side by
         * side: ILOSC_KOMP, ILOSC_KONTROL, ILOSC_DOP_ZWIEKSZ, ILOSC_DOP_ZMNIEJSZ and
         * ILOSC_MIN_ZAM.
         */
        String TBL_NAZWA = "ZAMOWIENIA_POZ";
        String TBL_ALIAS = " zamp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ZAM_POZ_ID = "ZAM_POZ_ID";
        String ZAM_POZ_ID_ZEWN = "ZAM_POZ_ID_ZEWN";
        String ZAM_ID = "ZAM_ID";
        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED = "SYMBOL_JED";
        String ILOSC_KOMP = "ILOSC_KOMP";
        String ILOSC_KONTROL = "ILOSC_KONTROL";
        String ILOSC_DOP_ZWIEKSZ = "ILOSC_DOP_ZWIEKSZ";
        String ILOSC_DOP_ZMNIEJSZ = "ILOSC_DOP_ZMNIEJSZ";
        String CZY_WYDRUK_ETYKIETY = "CZY_WYDRUK_ETYKIETY";
        String KOLEJNOSC = "KOLEJNOSC";
        String KONTROLA_DTU = "KONTROLA_DTU";
        String KONTROLA_KOMENTARZ = "KONTROLA_KOMENTARZ";
        String STAN_MAGAZYNU = "STAN_MAGAZYNU";
        String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";
        String ILOSC_MIN_ZAM = "ILOSC_MIN_ZAM";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * All 19 declared columns with the prefix "zamp.", but ZAM_ID comes before
         * ZAM_POZ_ID_ZEWN, and ILOSC_DOP_ZMNIEJSZ before ILOSC_DOP_ZWIEKSZ, which differs from the
         * declaration order.
         */
        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ZAM_POZ_ID+","+TBL_ALIAS_DOT+ZAM_ID+","+TBL_ALIAS_DOT+ZAM_POZ_ID_ZEWN
                +","+TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+SYMBOL+","+TBL_ALIAS_DOT+NAZWA_TOWARU
                +","+TBL_ALIAS_DOT+KOD_KRESKOWY+","+TBL_ALIAS_DOT+SYMBOL_JED+","+TBL_ALIAS_DOT+ILOSC_KOMP
                +","+TBL_ALIAS_DOT+ILOSC_KONTROL+","+TBL_ALIAS_DOT+ILOSC_DOP_ZMNIEJSZ
                +","+TBL_ALIAS_DOT+ILOSC_DOP_ZWIEKSZ+","+TBL_ALIAS_DOT+CZY_WYDRUK_ETYKIETY
                +","+TBL_ALIAS_DOT+KOLEJNOSC+","+TBL_ALIAS_DOT+KONTROLA_DTU+","+TBL_ALIAS_DOT+KONTROLA_KOMENTARZ
                +","+TBL_ALIAS_DOT+STAN_MAGAZYNU+","+TBL_ALIAS_DOT+CZY_ILOSC_ULAMKOWA+","+TBL_ALIAS_DOT+ILOSC_MIN_ZAM;

        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZAM_POZ_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
     }
    //endregion ZamowieniaPozMinimalny


    //region ZamDoKontroli
    public interface TblZAM_DO_KONTROLI   extends BaseTabela
    {
        /**
         * Orders queued for control, with their own status, send time, sent flag and send error
         * under ZK_-prefixed names.
         */
        String TBL_NAZWA = "ZAM_DO_KONTROLI";
        String TBL_ALIAS = " zdk ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        String ZK_ID    = "ZK_ID";
        /**
         * Same column name as TblZamowienia.ZAM_ID_ZEWN.
         */
        String ZAM_ID_ZEWN    = "ZAM_ID_ZEWN";
        String ZAM_NUMER    = "ZAM_NUMER";
        String ZAM_DTU    = "ZAM_DTU";
        String ZK_DT_POBRANIA    = "ZK_DT_POBRANIA";
        String ZAM_KOMENTARZ    = "ZAM_KOMENTARZ";
        String ZK_STATUS   = "ZK_STATUS";
        String ZK_DATA_WYSLANIA   = "ZK_DATA_WYSLANIA";
        String ZK_CZY_WYSLANO   = "ZK_CZY_WYSLANO";
        String ZK_BLAD_WYSYLANIA   = "ZK_BLAD_WYSYLANIA";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * Unlike most lists, this one ends with a space, so SQL_LISTA_KOLUMN_EX ends with two.
         */
        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ZK_ID+","+TBL_ALIAS_DOT+ZAM_ID_ZEWN+","+TBL_ALIAS_DOT+ZAM_NUMER
                +","+TBL_ALIAS_DOT+ZAM_DTU+","+TBL_ALIAS_DOT+ZK_DT_POBRANIA+","+TBL_ALIAS_DOT+ZAM_KOMENTARZ
                +","+TBL_ALIAS_DOT+ZK_STATUS+","+TBL_ALIAS_DOT+ZK_DATA_WYSLANIA+","+TBL_ALIAS_DOT+ZK_CZY_WYSLANO
                +","+TBL_ALIAS_DOT+ZK_DATA_WYSLANIA+","+TBL_ALIAS_DOT+ZK_BLAD_WYSYLANIA+" ";
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZK_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";

     }
    //endregion ZamDoKontroli

    //region ZamDoKontroliPoz

    public interface TblZAM_DO_KONTROLI_POZ   extends BaseTabela
    {
        /**
         * Lines of an order under control, tied to it through ZK_ID. All eleven columns are listed
         * in declaration order with the prefix "zdkp.".
         */
        String TBL_NAZWA = "ZAM_DO_KONTROLI_POZ";
        String TBL_ALIAS = " zdkp ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        String ZK_POZ_ID    = "ZK_POZ_ID";
        String ZAM_POZ_ID_ZEWN    = "ZAM_POZ_ID_ZEWN";
        String ZK_ID    = "ZK_ID";
        String ID_TOWARU    = "ID_TOWARU";
        String NAZWA_TOWARU    = "NAZWA_TOWARU";
        String KOD_KRESKOWY   = "KOD_KRESKOWY";
        String ZAM_POZ_UWAGI   = "ZAM_POZ_UWAGI";
        String ILOSC_ZAM   = "ILOSC_ZAM";
        String ILOSC_KONTROL   = "ILOSC_KONTROL";
        String KOMENTARZ_KONTROL   = "KOMENTARZ_KONTROL";
        String ZK_POZ_DT_KONTROLI   = "ZK_POZ_DT_KONTROLI";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ZK_POZ_ID+","+TBL_ALIAS_DOT+ZAM_POZ_ID_ZEWN+","+TBL_ALIAS_DOT+ZK_ID
                +","+TBL_ALIAS_DOT+ID_TOWARU+","+TBL_ALIAS_DOT+NAZWA_TOWARU+","+TBL_ALIAS_DOT+KOD_KRESKOWY
                +","+TBL_ALIAS_DOT+ZAM_POZ_UWAGI+","+TBL_ALIAS_DOT+ILOSC_ZAM+","+TBL_ALIAS_DOT+ILOSC_KONTROL
                +","+TBL_ALIAS_DOT+KOMENTARZ_KONTROL+","+TBL_ALIAS_DOT+ZK_POZ_DT_KONTROLI;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZK_POZ_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";

    }
    //endregion ZamDoKontroliPoz

    //region Zlecenia
    public interface TblZleceniaProd    extends BaseTabela
    {
        /**
         * Production orders; the lists cover only the first six declared columns.
         */
        String TBL_NAZWA = "ZLECENIA_PROD";
        String TBL_ALIAS = " zl ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ZLEC_ID = "ZLEC_ID";
        String ID_ZLECENIA = "ID_ZLECENIA";
        String NUMER = "NUMER";
        String INDEX_ARTYKULU_ZLECENIA = "INDEX_ARTYKULU_ZLECENIA";
        String ZLEC_PROD_DT_POBRANIA = "ZLEC_PROD_DT_POBRANIA";
        String ZLEC_DANE_EX = "ZLEC_DANE_EX";
        /**
         * LICZBA_OPERACJI and the two LICZBA_SPISOW_* names are declared but not in either list,
         * so a query has to select them by name.
         */
        String LICZBA_OPERACJI = "LICZBA_OPERACJI";
        String LICZBA_SPISOW_WYSLANYCH = "LICZBA_SPISOW_WYSLANYCH";
        String LICZBA_SPISOW_NIEWYSLANYCH = "LICZBA_SPISOW_NIEWYSLANYCH";

        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ZLEC_ID+","+TBL_ALIAS_DOT+ID_ZLECENIA+","+TBL_ALIAS_DOT+NUMER
                 +","+TBL_ALIAS_DOT+INDEX_ARTYKULU_ZLECENIA+","+TBL_ALIAS_DOT+ZLEC_PROD_DT_POBRANIA+","+TBL_ALIAS_DOT+ZLEC_DANE_EX;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZLEC_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
     }
    //endregion Zlecenia

    //region ZleceniaProdOperacje
    public interface TblZleceniaProdOperacje     extends BaseTabela
    {
        /**
         * Operations of a production order, tied to it through both ZLEC_ID and ID_ZLECENIA.
         * SPIS_ILOSC, SPIS_DTU and SPIS_DT_WYSLANIA are held in the same row as the operation
         * data.
         */
        String TBL_NAZWA = "ZLECENIA_PROD_OPERACJE";
        String TBL_ALIAS = " zlo ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String ZLEC_OPER_ID = "ZLEC_OPER_ID";
        String ZLEC_ID = "ZLEC_ID";
        String ID_ZLECENIA = "ID_ZLECENIA";
        String ID_OPERACJI = "ID_OPERACJI";
        String NAZWA = "NAZWA";
        String STANOWISKO_ROBOCZE = "STANOWISKO_ROBOCZE";
        String CZY_KOMPLETACJA = "CZY_KOMPLETACJA";
        String SEKWENCJA     = "SEKWENCJA";
        String ZLEC_OPER_DANE_EX = "ZLEC_OPER_DANE_EX";
        String SPIS_ILOSC = "SPIS_ILOSC";
        String SPIS_DTU   = "SPIS_DTU";
        String SPIS_DT_WYSLANIA   = "SPIS_DT_WYSLANIA";
        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * Key column under the same field name as in TblArkuszeSpisowe; SQL_LISTA_KOLUMN_EX builds
         * _id from ZLEC_OPER_ID directly rather than from this field.
         */
        String _KOLUMNA_PK = ZLEC_OPER_ID;
        String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT+ZLEC_OPER_ID+","+TBL_ALIAS_DOT+ZLEC_ID+","+TBL_ALIAS_DOT+ID_ZLECENIA
                +","+TBL_ALIAS_DOT+ID_OPERACJI+","+TBL_ALIAS_DOT+NAZWA+","+TBL_ALIAS_DOT+STANOWISKO_ROBOCZE
                +","+TBL_ALIAS_DOT+CZY_KOMPLETACJA+","+TBL_ALIAS_DOT+SEKWENCJA
                +","+TBL_ALIAS_DOT+ZLEC_OPER_DANE_EX
                +","+TBL_ALIAS_DOT+SPIS_ILOSC+","+TBL_ALIAS_DOT+SPIS_DTU+","+TBL_ALIAS_DOT+SPIS_DT_WYSLANIA;
        String SQL_LISTA_KOLUMN_EX =  TBL_ALIAS_DOT+ZLEC_OPER_ID+" as _id,"+SQL_LISTA_KOLUMN+" ";
    }
    //endregion ZleceniaProdOperacje


    //region ZleceniaProdOperacjeSpisArch
    public interface TblZleceniaProdOperacjeSpisArch     extends BaseTabela
    {
        /**
         * Declares no individual column constants: every column name other than the key exists
         * only inside SQL_LISTA_KOLUMN_EX, and there is no SQL_LISTA_KOLUMN.
         */
        String TBL_NAZWA = "ZLECENIA_PROD_OPERACJE_SPIS_ARCH";
        String TBL_ALIAS = " zlos ";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;
        String TBL_ALIAS_DOT = TBL_ALIAS.trim()+".";
        /**
         * The key name is a literal, and the list built from it yields "ZLEC_OPER_SPIS_ID as
         * _id,ZLEC_OPER_SPIS_ID,ID_ZLECENIA,NUMER,ZLEC_OPER_ID,..." and so on. Unlike the other EX
         * lists, it ends without a trailing space, so whatever is appended must start with one.
         */
        String _KOLUMNA_PK = "ZLEC_OPER_SPIS_ID";
        // Lista kolumn bez aliasu tabeli
        String SQL_LISTA_KOLUMN_EX =  _KOLUMNA_PK+" as _id,"+_KOLUMNA_PK+",ID_ZLECENIA,NUMER,ZLEC_OPER_ID"
                +",ID_OPERACJI,NAZWA,STANOWISKO_ROBOCZE,CZY_KOMPLETACJA"
                +",SEKWENCJA,ZLEC_OPER_DANE_EX"
                +",SPIS_ILOSC,SPIS_DTU,SPIS_DT_WYSLANIA";
    }
    //endregion ZleceniaProdOperacjeSpisArch
}
