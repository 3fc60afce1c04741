/*
 * Holds, as string constants, the table, alias and column names of a relational database, so other
 * code can build SQL by plain string concatenation instead of retyping identifiers. Most nested
 * types cover one table each. TBL_NAZWA is the table name and TBL_ALIAS a short alias padded with
 * spaces. TBL_ALIAS_DOT is that alias with a dot, for qualifying columns, and TBL_NAZWA_ALIAS is
 * the name followed by the alias, for use after FROM or JOIN. SQL_LISTA_KOLUMN joins a table's
 * columns with commas, and SQL_LISTA_KOLUMN_EX puts the key first under the name _id and ends with
 * a space. Nothing here holds state or needs calls in any order, and Tabele collects the bare
 * table names.
 */
package pl.quarotra.imm.db_helpers;

/**
 * Groups the per-table holders as nested types and declares no members of its own. Interface
 * fields are implicitly public static final, and concatenations of constants are themselves
 * constants. The compiler therefore copies these values into each class that reads them, so a
 * changed name reaches a caller only once that caller is recompiled. A column list qualified with
 * TBL_ALIAS_DOT needs TBL_NAZWA_ALIAS after FROM, because SQL resolves "u.UZYTK_ID" only when the
 * alias u is declared. For example, "SELECT " + SQL_LISTA_KOLUMN_EX + "FROM " + TBL_NAZWA_ALIAS
 * yields "SELECT u.UZYTK_ID as _id,...,u.UZYTK_NAZWA FROM UZYTKOWNICY u ".
 */
public class DBRoboczaSchema extends BaseDBSchema
{
    /**
     * Constants for UZYTKOWNICY, written with the explicit public static final modifiers that
     * interface fields carry anyway. UZYTK_ID is the column name that ARKUSZE_SPISOWE and KOSZYKI
     * also declare, so a join between them can match on that name when each side is qualified by
     * its own alias.
     */
    public interface TblUzytkownicy extends BaseTabela
    {
        /**
         * The alias is padded on both sides so that TBL_NAZWA_ALIAS comes out as "UZYTKOWNICY u ".
         * That value can be dropped between "FROM " and a following JOIN or WHERE with no extra
         * separator on either side.
         */
        public static final String TBL_ALIAS = " u ";
        /**
         * Prefix for qualified names: TBL_ALIAS_DOT + UZYTK_NAZWA gives "u.UZYTK_NAZWA", which
         * resolves only when the FROM clause declares the alias u through TBL_NAZWA_ALIAS.
         */
        public static final String TBL_ALIAS_DOT = "u.";
        public static final String TBL_NAZWA = "UZYTKOWNICY";
        public static final String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * OPIS_PS and ID_PS are declared here but appear in neither column list, so a select built
         * only from SQL_LISTA_KOLUMN or SQL_LISTA_KOLUMN_EX does not return them.
         */
        public static final String OPIS_PS = "OPIS_PS";
        public static final String ID_PS = "ID_PS";

        public static final String UZYTK_ID = "UZYTK_ID";
        public static final String UZYTK_DTU = "UZYTK_DTU";
        public static final String UZYTK_NAZWA = "UZYTK_NAZWA";

        /**
         * Alias-qualified and with no trailing space: "u.UZYTK_ID,u.UZYTK_DTU,u.UZYTK_NAZWA".
         * Unlike the _EX form, a caller appending FROM to this list has to supply the separating
         * space itself.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + UZYTK_ID + "," + TBL_ALIAS_DOT + UZYTK_DTU + "," + TBL_ALIAS_DOT + UZYTK_NAZWA;
        /**
         * Every UZYTK_ID here has the "u." prefix. The result is "u.UZYTK_ID as
         * _id,u.UZYTK_ID,u.UZYTK_DTU,u.UZYTK_NAZWA ". The qualified name still resolves when
         * another table in the same FROM has a UZYTK_ID column. ARKUSZE_SPISOWE and KOSZYKI both
         * have one. The trailing space lets "FROM" follow with no separator.
         */
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + UZYTK_ID + " as _id," + TBL_ALIAS_DOT + UZYTK_ID + "," + TBL_ALIAS_DOT + UZYTK_DTU + "," + TBL_ALIAS_DOT + UZYTK_NAZWA + " ";

    }

    /**
     * Constants for PRZYJECIA_Z_PRODUKCJI, written without modifiers because interface fields are
     * public static final by default. TBL_PK and PZP_ID hold the same string, so either name gives
     * the key column.
     */
    public interface TblPrzyjeciaZProdukcji extends BaseTabela {
        String TBL_PK = "PZP_ID";
        String PZP_ID = "PZP_ID";
        String QR = "QR";
        String NR_ZLECENIA = "NR_ZLECENIA";
        String NR_PARTII = "NR_PARTII";
        String TPRZEL_ID = "TPRZEL_ID";
        String TOW_ID = "TOW_ID";

        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED = "SYMBOL_JED";
        String ILOSC = "ILOSC";

        String TBL_NAZWA = "PRZYJECIA_Z_PRODUKCJI";
        String TBL_ALIAS = " pzp ";
        String TBL_ALIAS_DOT = "pzp.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * The names here are bare, not prefixed with TBL_ALIAS_DOT, so the list resolves whether
         * the FROM clause uses TBL_NAZWA alone or TBL_NAZWA_ALIAS. It yields twelve names,
         * "PZP_ID,TOW_ID,TPRZEL_ID,QR,...,ILOSC", with no trailing space. TOW_ID is listed before
         * TPRZEL_ID, the reverse of declaration order, and any code reading result columns by
         * index follows this list order.
         */
        String SQL_LISTA_KOLUMN     =
                TBL_PK + "," +
                TOW_ID + "," +
                TPRZEL_ID + "," +
                QR + "," +
                NR_ZLECENIA + "," +
                NR_PARTII + "," +
                ID_TOWARU + "," +
                NAZWA_TOWARU + "," +
                SYMBOL + "," +
                KOD_KRESKOWY + "," +
                SYMBOL_JED + "," +
                ILOSC;

        /**
         * Produces "PZP_ID as _id,PZP_ID,TOW_ID,...,ILOSC ", so the key comes back twice, once as
         * _id and once as PZP_ID. The trailing space lets "FROM" be appended directly.
         */
        String SQL_LISTA_KOLUMN_EX     = TBL_PK + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for ZOO. TBL_PK and ZOO_ID hold the same string. ZOO_POZ declares a ZOO_ID column
     * of the same name, which a join between the two tables can match on.
     */
    public interface TblZOO extends BaseTabela {
        String TBL_PK = "ZOO_ID";
        String ZOO_ID = "ZOO_ID";
        String STAN = "STAN";
        String RODZAJ = "RODZAJ";
        String DATA_POBRANIA = "DATA_POBRANIA";
        String DATA_WYSLANIA = "DATA_WYSLANIA";
        String BLAD = "BLAD";
        String ALT_KEY_ZAM_ODB = "ALT_KEY_ZAM_ODB";
        String NUMER_ZAM = "NUMER_ZAM";
        String DATA_ZLOZENIA = "DATA_ZLOZENIA";
        String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
        String DATA_PLANOWANA = "DATA_PLANOWANA";
        String ZLECENIODAWCA = "ZLECENIODAWCA";
        String ID_MAGAZYNU = "ID_MAGAZYNU";
        String ID_MAGAZYNU_REAL = "ID_MAGAZYNU_REAL";
        String ID_PLATNOSCI = "ID_PLATNOSCI";
        String OPIS = "OPIS";
        String CZY_TMP = "CZY_TMP";
        String CZY_ZREALIZOWANE = "CZY_ZREALIZOWANE";
        String STATUS = "STATUS";
        String CZY_LICZYC_ZADL_ODB = "CZY_LICZYC_ZADL_ODB";
        String WARTOSC = "WARTOSC";
        String WARTOSC_ZREAL = "WARTOSC_ZREAL";
        String WARTOSC_BRUTTO = "WARTOSC_BRUTTO";
        String ZAPLACONO = "ZAPLACONO";
        String STATUS_KOD = "STATUS_KOD";
        String STATUS_OPIS = "STATUS_OPIS";
        String WYSTAWIL = "WYSTAWIL";
        String ODBIORCA_ID = "ODBIORCA_ID";
        String ODBIORCA_SYMBOL = "ODBIORCA_SYMBOL";
        String ODBIORCA_NAZWA_PELNA = "ODBIORCA_NAZWA_PELNA";
        String ODBIORCA_ADRES_DOSTAWY = "ODBIORCA_ADRES_DOSTAWY";
        String CZY_DO_WYJASNIENIA = "CZY_DO_WYJASNIENIA";

        String TBL_NAZWA = "ZOO";

        String TBL_ALIAS = " zoo ";
        String TBL_ALIAS_DOT = "zoo.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * All thirty-two declared column names, joined by commas in declaration order from ZOO_ID
         * to CZY_DO_WYJASNIENIA. Like the PRZYJECIA_Z_PRODUKCJI list, they carry no alias prefix,
         * so they resolve against ZOO whether or not the zoo alias appears in the FROM clause.
         */
        String SQL_LISTA_KOLUMN     = ZOO_ID + "," + STAN + "," + RODZAJ + "," + DATA_POBRANIA + "," + DATA_WYSLANIA + "," + BLAD + "," + ALT_KEY_ZAM_ODB + "," +
                NUMER_ZAM + "," +
                DATA_ZLOZENIA + "," + DATA_WYSTAWIENIA + "," + DATA_PLANOWANA + "," + ZLECENIODAWCA + "," + ID_MAGAZYNU + "," +
                ID_MAGAZYNU_REAL + "," + ID_PLATNOSCI + "," + OPIS + "," + CZY_TMP + "," + CZY_ZREALIZOWANE + "," + STATUS + "," +
                CZY_LICZYC_ZADL_ODB + "," + WARTOSC + "," + WARTOSC_ZREAL + "," + WARTOSC_BRUTTO + "," + ZAPLACONO + "," +
                STATUS_KOD + "," + STATUS_OPIS + "," +
                WYSTAWIL + "," + ODBIORCA_ID + "," + ODBIORCA_SYMBOL + "," + ODBIORCA_NAZWA_PELNA + "," + ODBIORCA_ADRES_DOSTAWY + "," +
                CZY_DO_WYJASNIENIA;
        /**
         * Yields "ZOO_ID as _id,ZOO_ID,STAN,...,CZY_DO_WYJASNIENIA ". Because the names are bare,
         * this list works after either "FROM ZOO" or "FROM ZOO zoo ".
         */
        String SQL_LISTA_KOLUMN_EX     = ZOO_ID + " as _id," + SQL_LISTA_KOLUMN+" ";

    }

    /**
     * Constants for ZOO_POZ. TBL_PK and ZOO_POZ_ID hold the same string, and ZOO_ID carries the
     * key name of ZOO. ZOO_PAR in turn declares ZOO_POZ_ID, so the three tables can be chained by
     * matching column names.
     */
    public interface TblZOOPozycja extends BaseTabela {
        String TBL_PK = "ZOO_POZ_ID";
        String ZOO_POZ_ID = "ZOO_POZ_ID";
        String ZOO_ID = "ZOO_ID";
        String ID_TOWARU = "ID_TOWARU";
        String SYMBOL = "SYMBOL";
        String SYMBOL_TOWARU = "SYMBOL_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String STAWKA_VAT = "STAWKA_VAT";
        String ALT_ZAM_ODB_POZ = "ALT_ZAM_ODB_POZ";
        String ZWER =  "ZWER";
        String ILOSC = "ILOSC";
        String CENA = "CENA";
        String UPUST = "UPUST";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED = "SYMBOL_JED";
        String ILOSC_ZREAL = "ILOSC_ZREAL";
        String DATA_PLANOWANA = "DATA_PLANOWANA";
        String TERMIN_ODBIORU = "TERMIN_ODBIORU";
        String ID_GRUPY_CEN = "ID_GRUPY_CEN";

        String CENA_PO_UPUSCIE = "CENA_PO_UPUSCIE";
        String ILOSC_ZAM = "ILOSC_ZAM";
        String ILOSC_ZLICZONA = "ILOSC_ZLICZONA";


        String TBL_NAZWA = "ZOO_POZ";

        String TBL_ALIAS = " zoopoz ";
        String TBL_ALIAS_DOT = "zoopoz.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Lists all twenty-one declared columns, each prefixed "zoopoz.", in an order of its own
         * rather than declaration order. It begins
         * zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ and ends with zoopoz.ZWER, which
         * is declared ninth. The prefix keeps ZOO_ID and DATA_PLANOWANA, which ZOO also declares,
         * tied to this table when the two are joined under their aliases.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZOO_POZ_ID + "," + TBL_ALIAS_DOT + ZOO_ID + "," + TBL_ALIAS_DOT + ALT_ZAM_ODB_POZ + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," + TBL_ALIAS_DOT + ILOSC + "," + TBL_ALIAS_DOT + CENA + "," + TBL_ALIAS_DOT + UPUST + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC_ZREAL + "," +
                TBL_ALIAS_DOT + DATA_PLANOWANA + "," + TBL_ALIAS_DOT + SYMBOL_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + STAWKA_VAT + "," + TBL_ALIAS_DOT + TERMIN_ODBIORU + "," +
                TBL_ALIAS_DOT + ID_GRUPY_CEN + "," + TBL_ALIAS_DOT + CENA_PO_UPUSCIE + "," +
                TBL_ALIAS_DOT + ILOSC_ZAM + "," + TBL_ALIAS_DOT + ILOSC_ZLICZONA + "," + TBL_ALIAS_DOT + ZWER;
        /**
         * Gives "zoopoz.ZOO_POZ_ID as _id," followed by the full qualified list and a trailing
         * space. The FROM clause therefore needs TBL_NAZWA_ALIAS, "ZOO_POZ zoopoz ", for every
         * name to resolve.
         */
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + ZOO_POZ_ID + " as _id," + SQL_LISTA_KOLUMN+" ";
        /**
         * Only three columns, zoopoz.SYMBOL, zoopoz.SYMBOL_TOWARU and zoopoz.NAZWA_TOWARU, with no
         * trailing space. Being qualified, the list needs the zoopoz alias in the FROM clause, the
         * same as the longer lists.
         */
        String SQL_LISTA_KOLUMN_FIND = TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + SYMBOL_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU;
    }

    /**
     * Constants for ZOO_PAR. Each row declares ZOO_POZ_ID, the key name of ZOO_POZ, through which
     * it can be joined to a ZOO_POZ row. TBL_PK and ZOO_PAR_ID hold the same string.
     */
    public interface TblZOOPartia extends BaseTabela {
        String TBL_PK = "ZOO_PAR_ID";
        String ZOO_PAR_ID = "ZOO_PAR_ID";
        String ZOO_POZ_ID = "ZOO_POZ_ID";
        String LP = "LP";
        String ALT_DOK_POZ = "ALT_DOK_POZ";
        String NUMER_SERII = "NUMER_SERII";
        String ID_MSC_SKLAD = "ID_MSC_SKLAD";
        String ADRES_MWS = "ADRES_MWS";
        String MWS_ILOSC = "MWS_ILOSC";
        String ILOSC_DO_WYDANIA = "ILOSC_DO_WYDANIA";
        String ILOSC_PO_KONTROLI = "ILOSC_PO_KONTROLI";

        String TBL_NAZWA = "ZOO_PAR";

        String TBL_ALIAS = " zoopar ";
        String TBL_ALIAS_DOT = "zoopar.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Starts from TBL_PK, which equals ZOO_PAR_ID, and covers all ten declared columns in
         * declaration order:
         * "zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,...,zoopar.ILOSC_PO_KONTROLI".
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + TBL_PK + "," + TBL_ALIAS_DOT + ZOO_POZ_ID + "," + TBL_ALIAS_DOT + LP + "," + TBL_ALIAS_DOT + ALT_DOK_POZ + "," + TBL_ALIAS_DOT + NUMER_SERII + "," +
                TBL_ALIAS_DOT + ID_MSC_SKLAD + "," + TBL_ALIAS_DOT + ADRES_MWS + "," + TBL_ALIAS_DOT + MWS_ILOSC + "," + TBL_ALIAS_DOT + ILOSC_DO_WYDANIA + "," +
                TBL_ALIAS_DOT + ILOSC_PO_KONTROLI;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + TBL_PK + " as _id," + SQL_LISTA_KOLUMN+" ";

    }

    /**
     * Constants for ARKUSZE_SPISOWE. UZYTK_ID matches the key name of UZYTKOWNICY. The three
     * sending columns CZY_WYSLANO_DO_IHURT, PROB_WYSLANIA and BLAD_WYSYLANIA recur with identical
     * spelling in KOSZYKI, DOK_MAG, DEKOMPLETACJE and KOMPLETACJE, so code reading them by name
     * can use one spelling across these tables.
     */
    public interface TblArkuszeSpisowe extends BaseTabela {
        String ARK_SPIS_ID = "ARK_SPIS_ID";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String DATA_STANOW_MAGAZYNOWYCH = "DATA_STANOW_MAGAZYNOWYCH";
        String ARK_SPIS_DTU = "ARK_SPIS_DTU";
        String UZYTK_ID = "UZYTK_ID";
        String ID_MAGAZYNU = "ID_MAGAZYNU";
        String NR_DOKUMENTU = "NR_DOKUMENTU";
        String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";
        String PROB_WYSLANIA = "PROB_WYSLANIA";

        String TBL_NAZWA = "ARKUSZE_SPISOWE";

        String TBL_ALIAS = " asin ";
        String TBL_ALIAS_DOT = "asin.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Ten columns under the asin alias, in declaration order:
         * "asin.ARK_SPIS_ID,asin.ALT_DOK_MAG,...,asin.BLAD_WYSYLANIA,asin.PROB_WYSLANIA". The
         * qualification keeps asin.UZYTK_ID apart from u.UZYTK_ID when UZYTKOWNICY shares the FROM
         * clause.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ARK_SPIS_ID + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," + TBL_ALIAS_DOT + DATA_STANOW_MAGAZYNOWYCH + "," +
                TBL_ALIAS_DOT + ARK_SPIS_DTU + "," + TBL_ALIAS_DOT + UZYTK_ID + "," + TBL_ALIAS_DOT + ID_MAGAZYNU + "," + TBL_ALIAS_DOT + NR_DOKUMENTU + "," +
                TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA + "," + TBL_ALIAS_DOT + PROB_WYSLANIA;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + ARK_SPIS_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for ARKUSZE_SPISOWE_POZ. ARK_SPIS_ID carries the key name of ARKUSZE_SPISOWE. The
     * alias here is asinp, while that table's is asin, so both can share one FROM clause and both
     * ARK_SPIS_ID columns stay distinct.
     */
    public interface TblArkuszeSpisowePoz extends BaseTabela {
        String ARK_SPIS_POZ_ID = "ARK_SPIS_POZ_ID";
        String ARK_SPIS_ID = "ARK_SPIS_ID";
        String ARK_SPIS_POZ_DTU = "ARK_SPIS_POZ_DTU";
        String ARK_SPIS_POZ_DTM = "ARK_SPIS_POZ_DTM";
        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED = "SYMBOL_JED";
        String ILOSC = "ILOSC";
        String ARK_SPIS_POZ_UWAGI = "ARK_SPIS_POZ_UWAGI";
        String NUMER_SERII = "NUMER_SERII";
        String ILOSC_USZKODZONA = "ILOSC_USZKODZONA";
        String ARK_SPIS_POZ_DANE_EX = "ARK_SPIS_POZ_DANE_EX";
        String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";

        String TBL_NAZWA = "ARKUSZE_SPISOWE_POZ";

        String TBL_ALIAS = " asinp ";
        String TBL_ALIAS_DOT = "asinp.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * All fifteen declared columns under asinp., in declaration order, from
         * asinp.ARK_SPIS_POZ_ID to asinp.CZY_ILOSC_ULAMKOWA.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ARK_SPIS_POZ_ID + "," + TBL_ALIAS_DOT + ARK_SPIS_ID + "," + TBL_ALIAS_DOT + ARK_SPIS_POZ_DTU + "," +
                TBL_ALIAS_DOT + ARK_SPIS_POZ_DTM + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC + "," + TBL_ALIAS_DOT + ARK_SPIS_POZ_UWAGI + "," +
                TBL_ALIAS_DOT + NUMER_SERII + "," + TBL_ALIAS_DOT + ILOSC_USZKODZONA + "," + TBL_ALIAS_DOT + ARK_SPIS_POZ_DANE_EX + "," +
                TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + ARK_SPIS_POZ_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for TYPY_KOSZYKOW. TK_ID is the column used as _id, while KOSZ_TYP_ID is a
     * separate column whose name KOSZYKI and TYPY_KOSZYKOW_INFO_DODATK also declare.
     */
    public interface TblTYPY_KOSZYKOW extends BaseTabela {
        String TK_ID = "TK_ID";
        String KOSZ_TYP_ID = "KOSZ_TYP_ID";
        String KOSZ_TYP_NAZWA = "KOSZ_TYP_NAZWA";
        String KOSZ_TYP_OPIS = "KOSZ_TYP_OPIS";
        String KOSZ_TYP_FORMAT_NAZWY = "KOSZ_TYP_FORMAT_NAZWY";
        String KOSZ_TYP_DANE_EX = "KOSZ_TYP_DANE_EX";

        String TBL_NAZWA = "TYPY_KOSZYKOW";

        String TBL_ALIAS = " tk ";
        String TBL_ALIAS_DOT = "tk.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * This list ends with a space, so SQL_LISTA_KOLUMN_EX, which adds another, ends with two:
         * "tk.TK_ID as _id,tk.TK_ID,...,tk.KOSZ_TYP_DANE_EX  ". SQL treats the extra space as
         * whitespace, and FROM can follow either form without a separator.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + TK_ID + "," + TBL_ALIAS_DOT + KOSZ_TYP_ID + "," + TBL_ALIAS_DOT + KOSZ_TYP_NAZWA + "," +
                TBL_ALIAS_DOT + KOSZ_TYP_OPIS + "," + TBL_ALIAS_DOT + KOSZ_TYP_FORMAT_NAZWY + "," + TBL_ALIAS_DOT + KOSZ_TYP_DANE_EX + " ";
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + TK_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for TYPY_KOSZYKOW_INFO_DODATK. The four names KOSZ_TYP_INFO_NAZWA,
     * KOSZ_TYP_INFO_TYP, KOSZ_TYP_INFO_OPIS and KOSZ_TYP_INFO_WYMAGANY recur in
     * KOSZYKI_POZ_INFO_DODATK, which adds KOSZ_POZ_INFO_WARTOSC.
     */
    public interface TblTYPY_KOSZYKOW_INFO_DODATK extends BaseTabela {
        String TK_INFO_ID = "TK_INFO_ID";
        String KOSZ_TYP_ID = "KOSZ_TYP_ID";
        String KOSZ_TYP_INFO_NAZWA = "KOSZ_TYP_INFO_NAZWA";
        String KOSZ_TYP_INFO_TYP = "KOSZ_TYP_INFO_TYP";
        String KOSZ_TYP_INFO_OPIS = "KOSZ_TYP_INFO_OPIS";
        String KOSZ_TYP_INFO_WYMAGANY = "KOSZ_TYP_INFO_WYMAGANY";

        String TBL_NAZWA = "TYPY_KOSZYKOW_INFO_DODATK";

        String TBL_ALIAS = " tkid ";
        String TBL_ALIAS_DOT = "tkid.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Six columns under tkid., in declaration order. TYPY_KOSZYKOW also declares KOSZ_TYP_ID,
         * and the two aliases let one query name tk.KOSZ_TYP_ID and tkid.KOSZ_TYP_ID without
         * ambiguity.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + TK_INFO_ID + "," + TBL_ALIAS_DOT + KOSZ_TYP_ID + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_NAZWA + "," +
                TBL_ALIAS_DOT + KOSZ_TYP_INFO_TYP + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_OPIS + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_WYMAGANY;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + TK_INFO_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KOSZYKI. KOSZ_TYP_ID matches the TYPY_KOSZYKOW column of that name, UZYTK_ID
     * the key name of UZYTKOWNICY, and KOSZ_ID the name that KOSZYKI_POZ and KOSZYKI_STANY
     * declare.
     */
    public interface TblKoszyki extends BaseTabela {
        String KOSZ_ID = "KOSZ_ID";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String KOSZ_TYP_ID = "KOSZ_TYP_ID";
        String KOSZ_DTU = "KOSZ_DTU";
        String UZYTK_ID = "UZYTK_ID";
        String NR_DOKUMENTU = "NR_DOKUMENTU";
        String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        String PROB_WYSLANIA = "PROB_WYSLANIA";
        String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";
        String KOSZ_UWAGI = "KOSZ_UWAGI";
        String KOD_KRESKOWY = "KOD_KRESKOWY";

        String TBL_NAZWA = "KOSZYKI";

        String TBL_ALIAS = " kosz ";
        String TBL_ALIAS_DOT = "kosz.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Eleven columns under kosz., in declaration order, ending with kosz.KOD_KRESKOWY. In a
         * join with UZYTKOWNICY the prefix keeps kosz.UZYTK_ID apart from u.UZYTK_ID.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + KOSZ_ID + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," + TBL_ALIAS_DOT + KOSZ_TYP_ID + "," +
                TBL_ALIAS_DOT + KOSZ_DTU + "," + TBL_ALIAS_DOT + UZYTK_ID + "," + TBL_ALIAS_DOT + NR_DOKUMENTU + "," + TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT + "," +
                TBL_ALIAS_DOT + PROB_WYSLANIA + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA + "," + TBL_ALIAS_DOT + KOSZ_UWAGI + "," + TBL_ALIAS_DOT + KOD_KRESKOWY;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + KOSZ_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KOSZYKI_POZ, whose KOSZ_ID matches the KOSZYKI key name. Its product columns
     * from ID_TOWARU to ILOSC use the same names as in ARKUSZE_SPISOWE_POZ, and both tables
     * declare CZY_ILOSC_ULAMKOWA. KOSZ_POZ_ID is in turn the name that KOSZYKI_POZ_INFO_DODATK
     * declares.
     */
    public interface TblKoszykiPoz extends BaseTabela {
        String KOSZ_POZ_ID = "KOSZ_POZ_ID";
        String KOSZ_ID = "KOSZ_ID";
        String KOSZ_POZ_DTU = "KOSZ_POZ_DTU";
        String KOSZ_POZ_DTM = "KOSZ_POZ_DTM";
        String ID_TOWARU = "ID_TOWARU";
        String NAZWA_TOWARU = "NAZWA_TOWARU";
        String SYMBOL = "SYMBOL";
        String KOD_KRESKOWY = "KOD_KRESKOWY";
        String SYMBOL_JED = "SYMBOL_JED";
        String ILOSC = "ILOSC";
        String KOSZ_POZ_UWAGI = "KOSZ_POZ_UWAGI";
        String LICZBA_EX = "LICZBA_EX";
        String KOSZ_POZ_DANE_EX = "KOSZ_POZ_DANE_EX";
        String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";
        String ILOSC_PIERWOTNA = "ILOSC_PIERWOTNA";

        String TBL_NAZWA = "KOSZYKI_POZ";

        String TBL_ALIAS = " koszp ";
        String TBL_ALIAS_DOT = "koszp.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * All fifteen declared columns under koszp., in declaration order, from koszp.KOSZ_POZ_ID
         * through koszp.ILOSC_PIERWOTNA.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + KOSZ_POZ_ID + "," + TBL_ALIAS_DOT + KOSZ_ID + "," + TBL_ALIAS_DOT + KOSZ_POZ_DTU + "," +
                TBL_ALIAS_DOT + KOSZ_POZ_DTM + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC + "," + TBL_ALIAS_DOT + KOSZ_POZ_UWAGI + "," +
                TBL_ALIAS_DOT + LICZBA_EX + "," + TBL_ALIAS_DOT + KOSZ_POZ_DANE_EX + "," + TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA + "," +
                TBL_ALIAS_DOT + ILOSC_PIERWOTNA;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + KOSZ_POZ_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KOSZYKI_POZ_INFO_DODATK, keyed by KPINF_ID and tied to a KOSZYKI_POZ row
     * through the KOSZ_POZ_ID column.
     */
    public interface TblKoszykiPozInfoDodatk extends BaseTabela {
        String KPINF_ID = "KPINF_ID";
        String KOSZ_POZ_ID = "KOSZ_POZ_ID";
        String KOSZ_TYP_INFO_NAZWA = "KOSZ_TYP_INFO_NAZWA";
        String KOSZ_TYP_INFO_TYP = "KOSZ_TYP_INFO_TYP";
        String KOSZ_TYP_INFO_OPIS = "KOSZ_TYP_INFO_OPIS";
        String KOSZ_TYP_INFO_WYMAGANY = "KOSZ_TYP_INFO_WYMAGANY";
        String KOSZ_POZ_INFO_WARTOSC = "KOSZ_POZ_INFO_WARTOSC";

        String TBL_NAZWA = "KOSZYKI_POZ_INFO_DODATK";

        String TBL_ALIAS = " kpid ";
        String TBL_ALIAS_DOT = "kpid.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        /**
         * Seven columns under kpid., in declaration order. The four KOSZ_TYP_INFO_ names match
         * those of TYPY_KOSZYKOW_INFO_DODATK, and the aliases kpid and tkid keep the two sets
         * apart in one select list.
         */
        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + KPINF_ID + "," + TBL_ALIAS_DOT + KOSZ_POZ_ID + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_NAZWA + "," +
                TBL_ALIAS_DOT + KOSZ_TYP_INFO_TYP + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_OPIS + "," + TBL_ALIAS_DOT + KOSZ_TYP_INFO_WYMAGANY + "," +
                TBL_ALIAS_DOT + KOSZ_POZ_INFO_WARTOSC;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + KPINF_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for ARKUSZE_SPISOWE_STANY, four columns that pair ARK_SPIS_ID and ID_TOWARU with
     * ILOSC. Its list reads "ass.ARK_SPIS_STANY_ID,ass.ARK_SPIS_ID,ass.ID_TOWARU,ass.ILOSC".
     */
    public interface TblArkuszeSpisoweStany extends BaseTabela {
        String ARK_SPIS_STANY_ID = "ARK_SPIS_STANY_ID";
        String ARK_SPIS_ID = "ARK_SPIS_ID";
        String ID_TOWARU = "ID_TOWARU";
        String ILOSC = "ILOSC";

        String TBL_NAZWA = "ARKUSZE_SPISOWE_STANY";

        String TBL_ALIAS = " ass ";
        String TBL_ALIAS_DOT = "ass.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ARK_SPIS_STANY_ID + "," + TBL_ALIAS_DOT + ARK_SPIS_ID + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + ILOSC;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + ARK_SPIS_STANY_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KOSZYKI_STANY, the same four-column layout as ARKUSZE_SPISOWE_STANY with
     * KOSZ_ID in place of ARK_SPIS_ID. Its list reads
     * "ks.KOSZYKI_STANY_ID,ks.KOSZ_ID,ks.ID_TOWARU,ks.ILOSC".
     */
    public interface TblKoszykiStany extends BaseTabela {
        String KOSZYKI_STANY_ID = "KOSZYKI_STANY_ID";
        String KOSZ_ID = "KOSZ_ID";
        String ID_TOWARU = "ID_TOWARU";
        String ILOSC = "ILOSC";

        String TBL_NAZWA = "KOSZYKI_STANY";

        String TBL_ALIAS = " ks ";
        String TBL_ALIAS_DOT = "ks.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + KOSZYKI_STANY_ID + "," + TBL_ALIAS_DOT + KOSZ_ID + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + ILOSC;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + KOSZYKI_STANY_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KONFIG. Its six columns are listed under konf. in declaration order, so
     * SQL_LISTA_KOLUMN_EX reads "konf.KONFIG_ID as
     * _id,konf.KONFIG_ID,konf.KONFIG_NAZWA,konf.KONFIG_WARTOSC,konf.KONFIG_TYP,konf.KONFIG_OPIS,konf.KONFIG_DTM
     * ".
     */
    public interface TblKonfig extends BaseTabela {
        String KONFIG_ID = "KONFIG_ID";
        String KONFIG_NAZWA = "KONFIG_NAZWA";
        String KONFIG_WARTOSC = "KONFIG_WARTOSC";
        String KONFIG_TYP = "KONFIG_TYP";
        String KONFIG_OPIS = "KONFIG_OPIS";
        String KONFIG_DTM = "KONFIG_DTM";

        String TBL_NAZWA = "KONFIG";

        String TBL_ALIAS = " konf ";
        String TBL_ALIAS_DOT = "konf.";
        String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + KONFIG_ID + "," + TBL_ALIAS_DOT + KONFIG_NAZWA + "," + TBL_ALIAS_DOT + KONFIG_WARTOSC + "," +
                TBL_ALIAS_DOT + KONFIG_TYP + "," + TBL_ALIAS_DOT + KONFIG_OPIS + "," + TBL_ALIAS_DOT + KONFIG_DTM;
        String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + KONFIG_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KONTRAHENCI. KTH_ID is the column used as _id, while ID_KONTRAHENTA is a
     * separate column whose name DOK_MAG, DOK_MAG_INF and DOK_KONTROL also declare.
     */
    public interface TblKontrahent extends BaseTabela
    {
        public final static String TBL_ALIAS = " kth ";
        public final static String TBL_ALIAS_DOT = "kth.";
        public final static String TBL_NAZWA = "KONTRAHENCI";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String KTH_ID = "KTH_ID";
        public final static String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public final static String SYMBOL = "SYMBOL";
        public final static String NAZWA_PELNA = "NAZWA_PELNA";
        public final static String NIP = "NIP";
        public final static String ID_CSK = "ID_CSK";
        public final static String CZY_DOSTAWCA = "CZY_DOSTAWCA";
        public final static String CZY_ODBIORCA = "CZY_ODBIORCA";

        /**
         * Eight columns under kth., in declaration order. DOK_MAG also declares SYMBOL and
         * NAZWA_PELNA, so in a join it is the kth. or dm. prefix that decides which table those
         * values come from.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + KTH_ID + "," + TBL_ALIAS_DOT + ID_KONTRAHENTA + "," + TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + NAZWA_PELNA + "," +
                TBL_ALIAS_DOT + NIP + "," + TBL_ALIAS_DOT + ID_CSK + "," + TBL_ALIAS_DOT + CZY_DOSTAWCA + "," + TBL_ALIAS_DOT + CZY_ODBIORCA;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + KTH_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for MAGAZYNY. MAG_ID is the column used as _id, while ID_MAGAZYNU is the name that
     * ZOO, ARKUSZE_SPISOWE, DOK_MAG, DEKOMPLETACJE and DOK_KONTROL also declare.
     */
    public interface TblMagazyn extends BaseTabela
    {
        public final static String TBL_ALIAS = " mag ";
        public final static String TBL_ALIAS_DOT = "mag.";
        public final static String TBL_NAZWA = "MAGAZYNY";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String MAG_ID = "MAG_ID";
        public final static String ID_MAGAZYNU = "ID_MAGAZYNU";
        public final static String NAZWA_MAGAZYNU = "NAZWA_MAGAZYNU";
        public final static String OPIS_MAGAZYNU = "OPIS_MAGAZYNU";
        public final static String ID_MAG_MWS = "ID_MAG_MWS";
        public final static String CZY_ZEWNETRZNY = "CZY_ZEWNETRZNY";
        public final static String CZY_ZABLOKOWANY = "CZY_ZABLOKOWANY";
        public final static String CZY_ZAMKNIETY = "CZY_ZAMKNIETY";

        /**
         * All eight declared columns under mag., in declaration order, so SQL_LISTA_KOLUMN_EX
         * begins "mag.MAG_ID as _id,mag.MAG_ID,mag.ID_MAGAZYNU" and ends "mag.CZY_ZAMKNIETY ".
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + MAG_ID + "," + TBL_ALIAS_DOT + ID_MAGAZYNU + "," + TBL_ALIAS_DOT + NAZWA_MAGAZYNU + "," + TBL_ALIAS_DOT + OPIS_MAGAZYNU + "," +
                                                TBL_ALIAS_DOT + ID_MAG_MWS + "," + TBL_ALIAS_DOT + CZY_ZEWNETRZNY + "," + TBL_ALIAS_DOT + CZY_ZABLOKOWANY + "," + TBL_ALIAS_DOT + CZY_ZAMKNIETY;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + MAG_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for TYPY_DOKUMENTOW. SYMBOL_KWITU, OPERACJA, CZY_PRZESUNIECIE and
     * ODBIORCA_DOKUMENTU are also declared, with the same spelling, by DOK_MAG and DOK_KONTROL.
     * The td., dm. and dk. prefixes tell these columns apart in a join.
     */
    public interface TblTypDokumentu extends BaseTabela
    {
        public final static String TBL_ALIAS = " td ";
        public final static String TBL_ALIAS_DOT = "td.";
        public final static String TBL_NAZWA = "TYPY_DOKUMENTOW";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String TD_ID = "TD_ID";
        public final static String SYMBOL_KWITU = "SYMBOL_KWITU";
        public final static String OPIS_KWITU = "OPIS_KWITU";
        public final static String OPERACJA = "OPERACJA";
        public final static String CZY_WYSTAWIAC_RECZNIE = "CZY_WYSTAWIAC_RECZNIE";
        public final static String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public final static String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";

        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + TD_ID + "," + TBL_ALIAS_DOT + SYMBOL_KWITU + "," + TBL_ALIAS_DOT + OPIS_KWITU + "," + TBL_ALIAS_DOT + OPERACJA + "," +
                TBL_ALIAS_DOT + CZY_WYSTAWIAC_RECZNIE + "," + TBL_ALIAS_DOT + CZY_PRZESUNIECIE + "," + TBL_ALIAS_DOT + ODBIORCA_DOKUMENTU;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + TD_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for DOK_MAG. DM_ID is the key name that DOK_MAG_INF and DOK_MAG_POZ declare. The
     * columns run from the DM_ prefixed ones, through the document fields, to the sending trio
     * CZY_WYSLANO_DO_IHURT, PROB_WYSLANIA and BLAD_WYSYLANIA shared with other tables.
     */
    public interface TblDokMag extends BaseTabela
    {
        public final static String TBL_ALIAS = " dm ";
        public final static String TBL_ALIAS_DOT = "dm.";
        public final static String TBL_NAZWA = "DOK_MAG";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DM_ID = "DM_ID";
        public final static String DM_DTU = "DM_DTU";
        public final static String DM_CZY_KONTROLA = "DM_CZY_KONTROLA";
        public final static String DM_KONTROLA_DT_POB = "DM_KONTROLA_DT_POB";
        public final static String DM_KONTROLA_STATUS = "DM_KONTROLA_STATUS";
        public final static String DM_STATUS = "DM_STATUS";
        public final static String SYMBOL_KWITU = "SYMBOL_KWITU";
        public final static String OPERACJA = "OPERACJA";
        public final static String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public final static String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";

        public final static String NR_DOK = "NR_DOK";
        public final static String ROK = "ROK";
        public final static String ALT_DOK_MAG = "ALT_DOK_MAG";
        public final static String NUMER_DOK_MAG = "NUMER_DOK_MAG";
        public final static String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
        public final static String ID_MAGAZYNU = "ID_MAGAZYNU";
        public final static String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
        public final static String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public final static String SYMBOL = "SYMBOL";
        public final static String NAZWA_PELNA = "NAZWA_PELNA";
        public final static String SYMBOL_TRANSP = "SYMBOL_TRANSP";
        public final static String ID_STATUSU_LOG = "ID_STATUSU_LOG";
        public final static String BRUTTO_NETTO = "BRUTTO_NETTO";
        public final static String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        public final static String PROB_WYSLANIA = "PROB_WYSLANIA";
        public final static String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";


        /**
         * All twenty-six declared columns under dm., in declaration order, ending with
         * dm.BLAD_WYSYLANIA. The last wrapped line opens with the comma that follows
         * dm.BRUTTO_NETTO. Dropping it while editing would fuse the two names into one token.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + DM_ID + "," + TBL_ALIAS_DOT + DM_DTU + "," + TBL_ALIAS_DOT + DM_CZY_KONTROLA + "," + TBL_ALIAS_DOT + DM_KONTROLA_DT_POB + "," +
                    TBL_ALIAS_DOT + DM_KONTROLA_STATUS + "," + TBL_ALIAS_DOT + DM_STATUS + "," +
                    TBL_ALIAS_DOT + SYMBOL_KWITU + "," + TBL_ALIAS_DOT + OPERACJA + "," + TBL_ALIAS_DOT + CZY_PRZESUNIECIE + "," + TBL_ALIAS_DOT + ODBIORCA_DOKUMENTU + "," +
                    TBL_ALIAS_DOT + NR_DOK + "," + TBL_ALIAS_DOT + ROK + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," + TBL_ALIAS_DOT + NUMER_DOK_MAG + "," +
                    TBL_ALIAS_DOT + DATA_WYSTAWIENIA + "," + TBL_ALIAS_DOT + ID_MAGAZYNU + "," + TBL_ALIAS_DOT + ID_MAGAZYNU_DEST + "," + TBL_ALIAS_DOT + ID_KONTRAHENTA + "," +
                    TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + NAZWA_PELNA + "," + TBL_ALIAS_DOT + SYMBOL_TRANSP + "," + TBL_ALIAS_DOT + ID_STATUSU_LOG + "," + TBL_ALIAS_DOT + BRUTTO_NETTO +
                    "," + TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT + "," + TBL_ALIAS_DOT + PROB_WYSLANIA + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + DM_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for DOK_MAG_INF, rows tied by DM_ID to DOK_MAG. ALT_TYPU_OSOBY and
     * ID_INFORMACJI_POW share names with columns of SL_TYPOW_OSOB and SL_INFORMACJI_POW, and
     * ID_KONTRAHENTA with KONTRAHENCI.
     */
    public interface TblDokMagInf extends BaseTabela
    {
        public final static String TBL_ALIAS = " dmi ";
        public final static String TBL_ALIAS_DOT = "dmi.";
        public final static String TBL_NAZWA = "DOK_MAG_INF";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;


        public final static String DMINF_ID = "DMINF_ID";
        public final static String DM_ID = "DM_ID";
        public final static String DMINF_DTU = "DMINF_DTU";
        public final static String ALT_TYPU_OSOBY = "ALT_TYPU_OSOBY";
        public final static String DMINF_NAZWA = "DMINF_NAZWA";
        public final static String DMINF_OPIS = "DMINF_OPIS";
        public final static String DMINF_TYP = "DMINF_TYP";
        public final static String DMINF_WYMAGANY = "DMINF_WYMAGANY";
        public final static String DMINF_WARTOSC_TEKST = "DMINF_WARTOSC_TEKST";
        public final static String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public final static String ID_INFORMACJI_POW = "ID_INFORMACJI_POW";
        public final static String DMINF_DANE_EX = "DMINF_DANE_EX";


        /**
         * All twelve declared columns under dmi., in declaration order. As in DOK_MAG, one wrapped
         * line starts with the separating comma, here the one after dmi.DMINF_TYP.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + DMINF_ID + "," + TBL_ALIAS_DOT + DM_ID + "," + TBL_ALIAS_DOT + DMINF_DTU + "," + TBL_ALIAS_DOT + ALT_TYPU_OSOBY + "," +
                TBL_ALIAS_DOT + DMINF_NAZWA + "," + TBL_ALIAS_DOT + DMINF_OPIS + "," + TBL_ALIAS_DOT + DMINF_TYP +
                "," + TBL_ALIAS_DOT + DMINF_WYMAGANY + "," + TBL_ALIAS_DOT + DMINF_WARTOSC_TEKST + "," + TBL_ALIAS_DOT + ID_KONTRAHENTA + "," +
                TBL_ALIAS_DOT + ID_INFORMACJI_POW + "," + TBL_ALIAS_DOT + DMINF_DANE_EX;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + DMINF_ID + " as _id," + SQL_LISTA_KOLUMN + " ";

    }

    /**
     * Constants for DOK_MAG_POZ_MWS, keyed by DMPM_ID and tied through DMPOZ_ID to DOK_MAG_POZ.
     * Its list reads "dmpm.DMPM_ID,dmpm.DMPOZ_ID,dmpm.MWS_ADRES,dmpm.MWS_ILOSC".
     */
    public interface TblDokMagPozMws extends BaseTabela
    {
        public final static String TBL_ALIAS = " dmpm ";
        public final static String TBL_ALIAS_DOT = "dmpm.";
        public final static String TBL_NAZWA = "DOK_MAG_POZ_MWS";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;


        public final static String DMPM_ID = "DMPM_ID";
        public final static String DMPOZ_ID = "DMPOZ_ID";
        public final static String MWS_ADRES = "MWS_ADRES";
        public final static String MWS_ILOSC = "MWS_ILOSC";

        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + DMPM_ID + "," + TBL_ALIAS_DOT + DMPOZ_ID + "," + TBL_ALIAS_DOT + MWS_ADRES + "," + TBL_ALIAS_DOT + MWS_ILOSC;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + DMPM_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for DOK_MAG_POZ. DM_ID links a row to DOK_MAG, and DMPOZ_ID is the key name that
     * DOK_MAG_POZ_MWS and DOK_MAG_POZ_INF declare.
     */
    public interface TblDokMagPoz extends BaseTabela
    {
        public final static String TBL_ALIAS = " dmp ";
        public final static String TBL_ALIAS_DOT = "dmp.";
        public final static String TBL_NAZWA = "DOK_MAG_POZ";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DMPOZ_ID = "DMPOZ_ID";
        public final static String DM_ID = "DM_ID";
        public final static String ID_PARTII = "ID_PARTII";
        public final static String ILOSC = "ILOSC";

        public final static String ID_TOWARU = "ID_TOWARU";
        public final static String NAZWA_TOWARU = "NAZWA_TOWARU";
        public final static String SYMBOL = "SYMBOL";
        public final static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public final static String SYMBOL_JED = "SYMBOL_JED";
        public final static String STAWKA_VAT = "STAWKA_VAT";
        public final static String CENA = "CENA";
        public final static String UPUST = "UPUST";


        /**
         * Twelve columns under dmp., not in declaration order. ILOSC, declared fourth, is listed
         * ninth after dmp.SYMBOL_JED, and SYMBOL comes before NAZWA_TOWARU. Code reading columns
         * by index follows this list.
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DMPOZ_ID + "," + TBL_ALIAS_DOT + DM_ID + "," + TBL_ALIAS_DOT + ID_PARTII + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC + "," +
                TBL_ALIAS_DOT + STAWKA_VAT + "," + TBL_ALIAS_DOT + CENA + "," + TBL_ALIAS_DOT + UPUST;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DMPOZ_ID + " as _id," + SQL_LISTA_KOLUMN+" ";

    }

    /**
     * Constants for DEKOMPLETACJE. The table declares ID_UZYTKOWNIKA, not the UZYTK_ID name used
     * by UZYTKOWNICY, ARKUSZE_SPISOWE and KOSZYKI, so a join to UZYTKOWNICY has to pair the two
     * different names explicitly.
     */
    public interface TblDekompletacja extends BaseTabela
    {
        public final static String TBL_ALIAS = " dkpt ";
        public final static String TBL_ALIAS_DOT = "dkpt.";
        public final static String TBL_NAZWA = "DEKOMPLETACJE";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DEKOMPLETACJA_ID = "DEKOMPLETACJA_ID";
        public final static String DEKOMPLETACJA_DTU = "DEKOMPLETACJA_DTU";
        public final static String ALT_DOK_MAG = "ALT_DOK_MAG";
        public final static String NR_DOKUMENTU = "NR_DOKUMENTU";
        public final static String ID_MAGAZYNU = "ID_MAGAZYNU";
        public final static String ID_TOWARU = "ID_TOWARU";
        public final static String NAZWA_TOWARU = "NAZWA_TOWARU";
        public final static String SYMBOL = "SYMBOL";
        public final static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public final static String SYMBOL_JED = "SYMBOL_JED";
        public final static String ILOSC = "ILOSC";
        public final static String ID_UZYTKOWNIKA = "ID_UZYTKOWNIKA";
        public final static String PROB_WYSLANIA = "PROB_WYSLANIA";
        public final static String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        public final static String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";


        /**
         * All fifteen declared columns under dkpt., in declaration order, which places
         * PROB_WYSLANIA before CZY_WYSLANO_DO_IHURT and ends with dkpt.BLAD_WYSYLANIA.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + DEKOMPLETACJA_ID + "," + TBL_ALIAS_DOT + DEKOMPLETACJA_DTU + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," +
                TBL_ALIAS_DOT + NR_DOKUMENTU + "," + TBL_ALIAS_DOT + ID_MAGAZYNU + "," + TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," +
                TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + KOD_KRESKOWY + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC + "," +
                TBL_ALIAS_DOT + ID_UZYTKOWNIKA + "," + TBL_ALIAS_DOT + PROB_WYSLANIA + "," + TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + DEKOMPLETACJA_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for KOMPLETACJE. It has the same columns as DEKOMPLETACJE except that ID_MAGAZYNU
     * gives way to two warehouse columns, ID_MAGAZYNU_KOMPLETU and ID_MAGAZYNU_SKLADNIKOW, and
     * NR_SERII is added.
     */
    public interface TblKompletacja extends BaseTabela
    {
        public final static String TBL_ALIAS = " kpt ";
        public final static String TBL_ALIAS_DOT = "kpt.";
        public final static String TBL_NAZWA = "KOMPLETACJE";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String KOMPLETACJA_ID = "KOMPLETACJA_ID";
        public final static String KOMPLETACJA_DTU = "KOMPLETACJA_DTU";
        public final static String ALT_DOK_MAG = "ALT_DOK_MAG";
        public final static String NR_DOKUMENTU = "NR_DOKUMENTU";
        public final static String ID_MAGAZYNU_KOMPLETU = "ID_MAGAZYNU_KOMPLETU";
        public final static String ID_MAGAZYNU_SKLADNIKOW = "ID_MAGAZYNU_SKLADNIKOW";
        public final static String ID_TOWARU = "ID_TOWARU";
        public final static String NAZWA_TOWARU = "NAZWA_TOWARU";
        public final static String SYMBOL = "SYMBOL";
        public final static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public final static String SYMBOL_JED = "SYMBOL_JED";
        public final static String ILOSC = "ILOSC";
        public final static String ID_UZYTKOWNIKA = "ID_UZYTKOWNIKA";
        public final static String PROB_WYSLANIA = "PROB_WYSLANIA";
        public final static String CZY_WYSLANO_DO_IHURT = "CZY_WYSLANO_DO_IHURT";
        public final static String BLAD_WYSYLANIA = "BLAD_WYSYLANIA";

        public final static String NR_SERII = "NR_SERII";


        /**
         * All seventeen declared columns under kpt., in declaration order, with kpt.NR_SERII last.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + KOMPLETACJA_ID + "," + TBL_ALIAS_DOT + KOMPLETACJA_DTU + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," +
                TBL_ALIAS_DOT + NR_DOKUMENTU + "," + TBL_ALIAS_DOT + ID_MAGAZYNU_KOMPLETU + "," + TBL_ALIAS_DOT + ID_MAGAZYNU_SKLADNIKOW + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," + TBL_ALIAS_DOT + ILOSC + "," + TBL_ALIAS_DOT + ID_UZYTKOWNIKA + "," +
                TBL_ALIAS_DOT + PROB_WYSLANIA + "," + TBL_ALIAS_DOT + CZY_WYSLANO_DO_IHURT + "," + TBL_ALIAS_DOT + BLAD_WYSYLANIA + "," + TBL_ALIAS_DOT + NR_SERII;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + KOMPLETACJA_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for SL_TYPOW_OSOB under the alias sto. ALT_TYPU_OSOBY is a name that DOK_MAG_INF
     * and SL_INFORMACJI_POW also declare. Nine columns are listed under sto. in declaration order.
     */
    public interface TblSlTypowOsob extends BaseTabela
    {
        public final static String TBL_ALIAS = " sto ";
        public final static String TBL_ALIAS_DOT = "sto.";
        public final static String TBL_NAZWA = "SL_TYPOW_OSOB";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String STO_ID = "STO_ID";
        public final static String ALT_TYPU_OSOBY = "ALT_TYPU_OSOBY";
        public final static String NAZWA_TYPU_OSOBY = "NAZWA_TYPU_OSOBY";
        public final static String OPIS = "OPIS";
        public final static String RODZAJ_INFORMACJI = "RODZAJ_INFORMACJI";
        public final static String WYROZNIK_MASKA = "WYROZNIK_MASKA";
        public final static String TRYB_OBSLUGI_DOK_PRZ_KTH = "TRYB_OBSLUGI_DOK_PRZ_KTH";
        public final static String TRYB_OBSLUGI_DOK_PRZ_MAG = "TRYB_OBSLUGI_DOK_PRZ_MAG";
        public final static String TRYB_OBSLUGI_DOK_PRZ_NZ = "TRYB_OBSLUGI_DOK_PRZ_NZ";

        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + STO_ID + "," + TBL_ALIAS_DOT + ALT_TYPU_OSOBY + "," + TBL_ALIAS_DOT + NAZWA_TYPU_OSOBY + "," + TBL_ALIAS_DOT + OPIS + "," +
                TBL_ALIAS_DOT + RODZAJ_INFORMACJI + "," + TBL_ALIAS_DOT + WYROZNIK_MASKA + "," + TBL_ALIAS_DOT + TRYB_OBSLUGI_DOK_PRZ_KTH + "," +
                TBL_ALIAS_DOT + TRYB_OBSLUGI_DOK_PRZ_MAG + "," + TBL_ALIAS_DOT + TRYB_OBSLUGI_DOK_PRZ_NZ;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + STO_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for SL_INFORMACJI_POW. Each row declares ALT_TYPU_OSOBY, matching the
     * SL_TYPOW_OSOB column, and ID_INFORMACJI_POW, the name DOK_MAG_INF also uses. Seven columns
     * are listed under sip. in declaration order, ending with sip.CZY_AKTYWNY.
     */
    public interface TblSlInformacjiPow extends BaseTabela
    {
        public final static String TBL_ALIAS = " sip ";
        public final static String TBL_ALIAS_DOT = "sip.";
        public final static String TBL_NAZWA = "SL_INFORMACJI_POW";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String SIP_ID = "SIP_ID";
        public final static String ID_INFORMACJI_POW = "ID_INFORMACJI_POW";
        public final static String ALT_TYPU_OSOBY = "ALT_TYPU_OSOBY";
        public final static String SYMBOL = "SYMBOL";
        public final static String NAZWA_PELNA = "NAZWA_PELNA";
        public final static String OPIS = "OPIS";
        public final static String CZY_AKTYWNY = "CZY_AKTYWNY";


        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + SIP_ID + "," + TBL_ALIAS_DOT + ID_INFORMACJI_POW + "," + TBL_ALIAS_DOT + ALT_TYPU_OSOBY + "," + TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + NAZWA_PELNA + "," + TBL_ALIAS_DOT + OPIS + "," + TBL_ALIAS_DOT + CZY_AKTYWNY;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + SIP_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for SL_INF_DODATK_DO_POZ_PRZYJ_TYPY. SIDDPPT_ID is the column used as _id.
     * ID_TYPU_INF_POZ_PRZ is the name that SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI, DOK_MAG_POZ_INF
     * and DOK_KONTROL_POZ_INF also declare. Seven columns are listed under siddpt. in declaration
     * order.
     */
    public interface TblSlInfDodatkDoPozPrzyjTypy extends BaseTabela
    {

        public final static String TBL_ALIAS = " siddpt ";
        public final static String TBL_ALIAS_DOT = "siddpt.";
        public final static String TBL_NAZWA = "SL_INF_DODATK_DO_POZ_PRZYJ_TYPY";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String SIDDPPT_ID = "SIDDPPT_ID";
        public final static String ID_TYPU_INF_POZ_PRZ = "ID_TYPU_INF_POZ_PRZ";
        public final static String NAZWA_TYPU_INF = "NAZWA_TYPU_INF";
        public final static String OPIS = "OPIS";
        public final static String RODZAJ_INF = "RODZAJ_INF";
        public final static String CZY_WYMUSZAC_PRZYPISANIE = "CZY_WYMUSZAC_PRZYPISANIE";
        public final static String CZY_PRZENOSIC_DO_PARTII_WTORNYCH = "CZY_PRZENOSIC_DO_PARTII_WTORNYCH";


        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + SIDDPPT_ID + "," + TBL_ALIAS_DOT + ID_TYPU_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + NAZWA_TYPU_INF + "," + TBL_ALIAS_DOT + OPIS + "," +
                TBL_ALIAS_DOT + RODZAJ_INF + "," + TBL_ALIAS_DOT + CZY_WYMUSZAC_PRZYPISANIE + "," + TBL_ALIAS_DOT + CZY_PRZENOSIC_DO_PARTII_WTORNYCH;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + SIDDPPT_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI. Each row declares ID_TYPU_INF_POZ_PRZ,
     * linking it by name to the _TYPY table. ID_WARTOSCI_INF_POZ_PRZ is a name that
     * DOK_MAG_POZ_INF and DOK_KONTROL_POZ_INF also declare.
     */
    public interface TblSlInfDodatkDoPozPrzyjWartosci extends BaseTabela
    {
        public final static String TBL_ALIAS = " sto ";
        public final static String TBL_ALIAS_DOT = "sto.";
        public final static String TBL_NAZWA = "SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String SIDDPPW_ID = "SIDDPPW_ID";
        public final static String ID_WARTOSCI_INF_POZ_PRZ = "ID_WARTOSCI_INF_POZ_PRZ";
        public final static String ID_TYPU_INF_POZ_PRZ = "ID_TYPU_INF_POZ_PRZ";
        public final static String SYMBOL = "SYMBOL";
        public final static String WARTOSC = "WARTOSC";
        public final static String OPIS = "OPIS";
        public final static String CZY_AKTYWNA = "CZY_AKTYWNA";


        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + SIDDPPW_ID + "," + TBL_ALIAS_DOT + ID_WARTOSCI_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + ID_TYPU_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + WARTOSC + "," + TBL_ALIAS_DOT + OPIS + "," + TBL_ALIAS_DOT + CZY_AKTYWNA;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + SIDDPPW_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for ZLECENIA_PROD_OPERACJE. ZLEC_ID and ID_ZLECENIA are also declared by
     * ZLECENIA_PROD, so in a join the zlo and zl aliases decide which table each of them is read
     * from.
     */
    public interface TblZleceniaProdOperacje extends BaseTabela {

        public final static String TBL_ALIAS = " zlo ";
        public final static String TBL_ALIAS_DOT = "zlo.";
        public final static String TBL_NAZWA = "ZLECENIA_PROD_OPERACJE";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;
        public static final String ZLEC_OPER_ID      = "ZLEC_OPER_ID";
        public static final String ZLEC_ID           = "ZLEC_ID";
        public static final String ID_ZLECENIA       = "ID_ZLECENIA";
        public static final String ID_OPERACJI       = "ID_OPERACJI";
        public static final String NAZWA             = "NAZWA";
        public static final String STANOWISKO_ROBOCZE= "STANOWISKO_ROBOCZE";
        public static final String CZY_KOMPLETACJA   = "CZY_KOMPLETACJA";
        public static final String SEKWENCJA         = "SEKWENCJA";
        public static final String ZLEC_OPER_DANE_EX = "ZLEC_OPER_DANE_EX";
        public static final String SPIS_ILOSC = "SPIS_ILOSC";
        public static final String SPIS_DTU = "SPIS_DTU";
        public static final String SPIS_DT_WYSLANIA = "SPIS_DT_WYSLANIA";

        /**
         * Twelve columns under zlo., in declaration order, from zlo.ZLEC_OPER_ID to
         * zlo.SPIS_DT_WYSLANIA, with no trailing space.
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZLEC_OPER_ID + "," +TBL_ALIAS_DOT +  ZLEC_ID + "," +TBL_ALIAS_DOT +  ID_ZLECENIA
                + "," + TBL_ALIAS_DOT + ID_OPERACJI + "," +TBL_ALIAS_DOT +  NAZWA + "," +TBL_ALIAS_DOT +  STANOWISKO_ROBOCZE
                + "," + TBL_ALIAS_DOT + CZY_KOMPLETACJA + "," + TBL_ALIAS_DOT + SEKWENCJA + "," + TBL_ALIAS_DOT + ZLEC_OPER_DANE_EX
                + "," + TBL_ALIAS_DOT + SPIS_ILOSC + "," + TBL_ALIAS_DOT + SPIS_DTU + "," + TBL_ALIAS_DOT + SPIS_DT_WYSLANIA;
        /**
         * Spelled out name by name instead of being built from SQL_LISTA_KOLUMN. It gives
         * "zlo.ZLEC_OPER_ID as _id," followed by the same twelve names in the same order and a
         * trailing space. A column added to one list therefore has to be added to the other by
         * hand.
         */
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT +ZLEC_OPER_ID +" as _id," +TBL_ALIAS_DOT +  ZLEC_OPER_ID
                + "," + TBL_ALIAS_DOT + ZLEC_ID + "," + TBL_ALIAS_DOT + ID_ZLECENIA + "," + TBL_ALIAS_DOT + ID_OPERACJI
                + "," + TBL_ALIAS_DOT + NAZWA +"," +TBL_ALIAS_DOT +  STANOWISKO_ROBOCZE +"," + TBL_ALIAS_DOT + CZY_KOMPLETACJA
                +"," + TBL_ALIAS_DOT + SEKWENCJA +"," + TBL_ALIAS_DOT + ZLEC_OPER_DANE_EX
                + "," + TBL_ALIAS_DOT + SPIS_ILOSC + "," + TBL_ALIAS_DOT + SPIS_DTU + "," + TBL_ALIAS_DOT + SPIS_DT_WYSLANIA
                +" ";

    }

    /**
     * Constants for ZLECENIA_PROD. LICZBA_OPERACJI, LICZBA_SPISOW_NIEWYSLANYCH and
     * LICZBA_SPISOW_WYSLANYCH are declared here but appear in neither column list, so a select
     * built from those lists does not return them.
     */
    public interface TblZleceniaProd extends BaseTabela {

        public final static String TBL_ALIAS = " zl ";
        public final static String TBL_ALIAS_DOT = "zl.";
        public final static String TBL_NAZWA = "ZLECENIA_PROD";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public static final String ZLEC_ID                 = "ZLEC_ID";
        public static final String ID_ZLECENIA             = "ID_ZLECENIA";
        public static final String NUMER                   = "NUMER";
        public static final String INDEX_ARTYKULU_ZLECENIA = "INDEX_ARTYKULU_ZLECENIA";
        public static final String ZLEC_PROD_DT_POBRANIA   = "ZLEC_PROD_DT_POBRANIA";
        public static final String ZLEC_DANE_EX            = "ZLEC_DANE_EX";
        public static final String LICZBA_OPERACJI = "LICZBA_OPERACJI";
        public static final String LICZBA_SPISOW_NIEWYSLANYCH = "LICZBA_SPISOW_NIEWYSLANYCH";
        public static final String LICZBA_SPISOW_WYSLANYCH = "LICZBA_SPISOW_WYSLANYCH";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZLEC_ID      + "," + TBL_ALIAS_DOT + ID_ZLECENIA
                + "," + TBL_ALIAS_DOT + NUMER     + "," + TBL_ALIAS_DOT +INDEX_ARTYKULU_ZLECENIA      + "," + TBL_ALIAS_DOT + ZLEC_PROD_DT_POBRANIA
                + "," + TBL_ALIAS_DOT + ZLEC_DANE_EX;
        /**
         * Written out in full, like the ZLECENIA_PROD_OPERACJE version. It reads "zl.ZLEC_ID as
         * _id,zl.ZLEC_ID,zl.ID_ZLECENIA,zl.NUMER,zl.INDEX_ARTYKULU_ZLECENIA,zl.ZLEC_PROD_DT_POBRANIA,zl.ZLEC_DANE_EX
         * ", which is SQL_LISTA_KOLUMN plus the _id column. Adding a column means editing both
         * strings.
         */
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + ZLEC_ID  +" as _id," + TBL_ALIAS_DOT + ZLEC_ID
                + "," + TBL_ALIAS_DOT +  ID_ZLECENIA + "," + TBL_ALIAS_DOT + NUMER
                + "," + TBL_ALIAS_DOT + INDEX_ARTYKULU_ZLECENIA +"," + TBL_ALIAS_DOT +  ZLEC_PROD_DT_POBRANIA
                + "," + TBL_ALIAS_DOT + ZLEC_DANE_EX +" ";

    }

    /**
     * Constants for ZAM_DO_KONTROLI. ZK_ID is the key name that ZAM_DO_KONTROLI_POZ declares.
     * ZAM_ID_ZEWN, ZAM_DTU and ZAM_KOMENTARZ share names with ZAMOWIENIA columns, and the zdk and
     * zam aliases keep them apart in a join.
     */
    public interface TblZAM_DO_KONTROLI extends BaseTabela {

        public final static String TBL_ALIAS = " zdk ";
        public final static String TBL_ALIAS_DOT = "zdk.";
        public final static String TBL_NAZWA = "ZAM_DO_KONTROLI";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public static final String ZK_ID                 = "ZK_ID";
        public static final String ZAM_ID_ZEWN             = "ZAM_ID_ZEWN";
        public static final String ZAM_NUMER               = "ZAM_NUMER";
        public static final String ZAM_DTU                 = "ZAM_DTU";
        public static final String ZK_DT_POBRANIA           = "ZK_DT_POBRANIA";
        public static final String ZAM_KOMENTARZ            = "ZAM_KOMENTARZ";
        public static final String ZK_STATUS               = "ZK_STATUS";

        public static final String ZK_DATA_WYSLANIA           = "ZK_DATA_WYSLANIA";
        public static final String ZK_CZY_WYSLANO           = "ZK_CZY_WYSLANO";

        public static final String ZK_BLAD_WYSYLANIA           = "ZK_BLAD_WYSYLANIA";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZK_ID + "," + TBL_ALIAS_DOT + ZAM_ID_ZEWN
                + "," + TBL_ALIAS_DOT + ZAM_NUMER + "," + TBL_ALIAS_DOT +ZAM_DTU  + "," + TBL_ALIAS_DOT + ZK_DT_POBRANIA
                + "," + TBL_ALIAS_DOT + ZAM_KOMENTARZ+ "," + TBL_ALIAS_DOT + ZK_STATUS + "," + TBL_ALIAS_DOT + ZK_DATA_WYSLANIA + "," + TBL_ALIAS_DOT +  ZK_CZY_WYSLANO  + "," + TBL_ALIAS_DOT +  ZK_DATA_WYSLANIA + "," + TBL_ALIAS_DOT +  ZK_BLAD_WYSYLANIA + " ";
        /**
         * Written out in full rather than built from SQL_LISTA_KOLUMN. It begins "zdk.ZK_ID as
         * _id,zdk.ZK_ID,zdk.ZAM_ID_ZEWN" and then follows SQL_LISTA_KOLUMN name for name, so the
         * two strings must be edited together.
         */
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + ZK_ID  +" as _id," + TBL_ALIAS_DOT + ZK_ID
                + "," + TBL_ALIAS_DOT +  ZAM_ID_ZEWN + "," + TBL_ALIAS_DOT + ZAM_NUMER + "," + TBL_ALIAS_DOT + ZAM_DTU
                + "," + TBL_ALIAS_DOT + ZK_DT_POBRANIA +"," + TBL_ALIAS_DOT +  ZAM_KOMENTARZ
                +"," + TBL_ALIAS_DOT + ZK_STATUS + "," + TBL_ALIAS_DOT + ZK_DATA_WYSLANIA + "," + TBL_ALIAS_DOT +  ZK_CZY_WYSLANO  + "," + TBL_ALIAS_DOT +  ZK_DATA_WYSLANIA + "," + TBL_ALIAS_DOT +  ZK_BLAD_WYSYLANIA
                +"  ";
    }

    /**
     * Constants for ZAM_DO_KONTROLI_POZ, tied by ZK_ID to ZAM_DO_KONTROLI. ZAM_POZ_ID_ZEWN and
     * ILOSC_KONTROL share names with ZAMOWIENIA_POZ columns.
     */
    public interface TblZAM_DO_KONTROLI_POZ extends BaseTabela {

        public final static String TBL_ALIAS = " zdkp ";
        public final static String TBL_ALIAS_DOT = "zdkp.";
        public final static String TBL_NAZWA = "ZAM_DO_KONTROLI_POZ";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public static final String ZK_POZ_ID                 = "ZK_POZ_ID";
        public static final String ZAM_POZ_ID_ZEWN             = "ZAM_POZ_ID_ZEWN";
        public static final String ZK_ID               = "ZK_ID";
        public static final String ID_TOWARU                 = "ID_TOWARU";
        public static final String NAZWA_TOWARU            = "NAZWA_TOWARU";
        public static final String KOD_KRESKOWY               = "KOD_KRESKOWY";
        public static final String ZAM_POZ_UWAGI = "ZAM_POZ_UWAGI";
        public static final String ILOSC_ZAM = "ILOSC_ZAM";
        public static final String ILOSC_KONTROL = "ILOSC_KONTROL";
        public static final String KOMENTARZ_KONTROL = "KOMENTARZ_KONTROL";

        public static final String ZK_POZ_DT_KONTROLI = "ZK_POZ_DT_KONTROLI";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZK_POZ_ID + "," + TBL_ALIAS_DOT + ZAM_POZ_ID_ZEWN
                + "," + TBL_ALIAS_DOT + ZK_ID + "," + TBL_ALIAS_DOT +ID_TOWARU  + "," + TBL_ALIAS_DOT + NAZWA_TOWARU
                + "," + TBL_ALIAS_DOT + KOD_KRESKOWY+ "," + TBL_ALIAS_DOT + ZAM_POZ_UWAGI + "," + TBL_ALIAS_DOT +  ILOSC_ZAM  + "," + TBL_ALIAS_DOT +  ILOSC_KONTROL + "," + TBL_ALIAS_DOT +  KOMENTARZ_KONTROL + "," + TBL_ALIAS_DOT +  ZK_POZ_DT_KONTROLI;
        /**
         * A full write-out matching SQL_LISTA_KOLUMN: the _id column, then the same eleven names
         * under zdkp. in the same order, then a trailing space.
         */
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + ZK_POZ_ID  +" as _id," + TBL_ALIAS_DOT + ZK_POZ_ID
                + "," + TBL_ALIAS_DOT +  ZAM_POZ_ID_ZEWN + "," + TBL_ALIAS_DOT + ZK_ID + "," + TBL_ALIAS_DOT + ID_TOWARU
                + "," + TBL_ALIAS_DOT + NAZWA_TOWARU +"," + TBL_ALIAS_DOT +  KOD_KRESKOWY
                + "," + TBL_ALIAS_DOT + ZAM_POZ_UWAGI + "," + TBL_ALIAS_DOT + ILOSC_ZAM + "," + TBL_ALIAS_DOT +  ILOSC_KONTROL  + "," + TBL_ALIAS_DOT +  KOMENTARZ_KONTROL + "," + TBL_ALIAS_DOT +  ZK_POZ_DT_KONTROLI
                +" ";
    }

    /**
     * Constants for ZAMOWIENIA. ZAM_ID is the key name that ZAMOWIENIA_POZ declares, while
     * ZAM_ID_ZEWN is a separate column whose name ZAM_DO_KONTROLI also declares.
     */
    public interface TblZamowienia extends BaseTabela
    {
        public final static String TBL_ALIAS = " zam ";
        public final static String TBL_ALIAS_DOT = "zam.";
        public final static String TBL_NAZWA = "ZAMOWIENIA";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String ZAM_ID               = "ZAM_ID";
        public final static String ZAM_ID_ZEWN               = "ZAM_ID_ZEWN";
        public final static String ZAM_NAZWA               = "ZAM_NAZWA";
        public final static String ZAM_KOMENTARZ               = "ZAM_KOMENTARZ";
        public final static String ZAM_DTU               = "ZAM_DTU";
        public final static String ZAM_STATUS            = "ZAM_STATUS";
        public final static String ZAM_CZY_KONTROLA            = "ZAM_CZY_KONTROLA";
        public final static String ZAM_DT_POBRANIA            = "ZAM_DT_POBRANIA";
        public final static String IDPS               = "IDPS";
        public final static String DATA_WYSLANIA               = "DATA_WYSLANIA";
        public final static String BLEDY_WYSYLANIA               = "BLEDY_WYSYLANIA";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZAM_ID + "," + TBL_ALIAS_DOT + ZAM_ID_ZEWN  + "," + TBL_ALIAS_DOT + ZAM_NAZWA + "," + TBL_ALIAS_DOT + ZAM_KOMENTARZ + "," +
                TBL_ALIAS_DOT + ZAM_DTU + "," + TBL_ALIAS_DOT + ZAM_STATUS + "," + TBL_ALIAS_DOT + ZAM_CZY_KONTROLA + ","  + TBL_ALIAS_DOT + ZAM_DT_POBRANIA + ","  +
                TBL_ALIAS_DOT + IDPS + ","  + TBL_ALIAS_DOT + DATA_WYSLANIA  + ","  + TBL_ALIAS_DOT + BLEDY_WYSYLANIA  ;
        /**
         * Here " as _id" and "," are two literals joined by +, which the compiler folds into one
         * constant. The result is "zam.ZAM_ID as
         * _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,...,zam.BLEDY_WYSYLANIA ".
         */
        public final static String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT + ZAM_ID + " as _id" + "," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for ZAMOWIENIA_POZ. ZAM_ID ties each row to ZAMOWIENIA. All nineteen declared
     * columns are listed under zamp. in declaration order, ending with zamp.ILOSC_MIN_ZAM.
     */
    public interface TblZamowieniaPoz extends BaseTabela
    {
        public final static String TBL_ALIAS = " zamp ";
        public final static String TBL_ALIAS_DOT = "zamp.";
        public final static String TBL_NAZWA = "ZAMOWIENIA_POZ";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String ZAM_POZ_ID               = "ZAM_POZ_ID";
        public final static String ZAM_ID               = "ZAM_ID";
        public final static String ZAM_POZ_ID_ZEWN               = "ZAM_POZ_ID_ZEWN";
        public final static String ID_TOWARU               = "ID_TOWARU";
        public final static String SYMBOL               = "SYMBOL";
        public final static String NAZWA_TOWARU               = "NAZWA_TOWARU";
        public final static String KOD_KRESKOWY            = "KOD_KRESKOWY";
        public final static String SYMBOL_JED            = "SYMBOL_JED";
        public final static String ILOSC_KOMP            = "ILOSC_KOMP";
        public final static String ILOSC_KONTROL               = "ILOSC_KONTROL";
        public final static String ILOSC_DOP_ZMNIEJSZ               = "ILOSC_DOP_ZMNIEJSZ";
        public final static String ILOSC_DOP_ZWIEKSZ               = "ILOSC_DOP_ZWIEKSZ";
        public final static String CZY_WYDRUK_ETYKIETY               = "CZY_WYDRUK_ETYKIETY";
        public final static String KOLEJNOSC               = "KOLEJNOSC";
        public final static String KONTROLA_DTU            = "KONTROLA_DTU";
        public final static String KONTROLA_KOMENTARZ            = "KONTROLA_KOMENTARZ";
        public final static String STAN_MAGAZYNU            = "STAN_MAGAZYNU";

        public final static String CZY_ILOSC_ULAMKOWA            = "CZY_ILOSC_ULAMKOWA";
        public final static String ILOSC_MIN_ZAM            = "ILOSC_MIN_ZAM";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ZAM_POZ_ID  + "," + TBL_ALIAS_DOT + ZAM_ID + "," + TBL_ALIAS_DOT + ZAM_POZ_ID_ZEWN + "," + TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + KOD_KRESKOWY  + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + ILOSC_KOMP + "," + TBL_ALIAS_DOT + ILOSC_KONTROL + "," +
                TBL_ALIAS_DOT + ILOSC_DOP_ZMNIEJSZ + "," + TBL_ALIAS_DOT + ILOSC_DOP_ZWIEKSZ + "," + TBL_ALIAS_DOT + CZY_WYDRUK_ETYKIETY + "," + TBL_ALIAS_DOT + KOLEJNOSC + "," +
                TBL_ALIAS_DOT + KONTROLA_DTU + "," + TBL_ALIAS_DOT + KONTROLA_KOMENTARZ + "," + TBL_ALIAS_DOT + STAN_MAGAZYNU + "," +
                TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA + "," + TBL_ALIAS_DOT + ILOSC_MIN_ZAM;
        public final static String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT +ZAM_POZ_ID+ " as _id" + "," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for SL_POWODY_BRAKOW_WYDAN. ID_POWODU is both its key and the name that
     * DOK_KONTROL_POZ_POWODY_BRAKOW declares.
     */
    public interface TblSL_POWODY_BRAKOW_WYDAN extends BaseTabela
    {

        public final static String TBL_ALIAS = " spbw ";
        public final static String TBL_ALIAS_DOT = "spbw.";
        public final static String TBL_NAZWA = "SL_POWODY_BRAKOW_WYDAN";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String ID_POWODU               = "ID_POWODU";
        public final static String NAZWA_POWODU               = "NAZWA_POWODU";
        public final static String SYMBOL_POWODU               = "SYMBOL_POWODU";
        public final static String CZY_AKTYWNY               = "CZY_AKTYWNY";

        /**
         * SYMBOL_POWODU comes before NAZWA_POWODU, the reverse of their declaration order:
         * "spbw.ID_POWODU,spbw.SYMBOL_POWODU,spbw.NAZWA_POWODU,spbw.CZY_AKTYWNY".
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + ID_POWODU + "," + TBL_ALIAS_DOT + SYMBOL_POWODU  + "," + TBL_ALIAS_DOT + NAZWA_POWODU + "," + TBL_ALIAS_DOT + CZY_AKTYWNY;
        public final static String SQL_LISTA_KOLUMN_EX     = TBL_ALIAS_DOT +ID_POWODU + " as _id" + "," + SQL_LISTA_KOLUMN + " ";
    }

    // DANE DO KONTROLI
    public interface TblDokKontrol extends BaseTabela
    {
        /**
         * Constants for DOK_KONTROL, with TBL_NAZWA_ALIAS "DOK_KONTROL dk ". Its DK_ID key name is
         * declared by DOK_KONTROL_INF, DOK_KONTROL_POZ, DOK_KONTROL_PACZKI,
         * DOK_KONTROL_STATUSY_LOG and V_DOK_KONTROL_STATYSTYKI_2.
         */
        public final static String TBL_ALIAS = " dk ";
        public final static String TBL_ALIAS_DOT = "dk.";
        public final static String TBL_NAZWA = "DOK_KONTROL";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DK_ID = "DK_ID";
        public final static String ALT_DOK_MAG = "ALT_DOK_MAG";
        public final static String NR_DOK = "NR_DOK";
        public final static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public final static String SYMBOL_KWITU = "SYMBOL_KWITU";
        public final static String NUMER = "NUMER";
        public final static String NUMER_ZEWN = "NUMER_ZEWN";
        public final static String DATA_WYSTAWIENIA = "DATA_WYSTAWIENIA";
        public final static String DATA = "DATA";
        public final static String OPERACJA = "OPERACJA";
        public final static String CZY_PRZESUNIECIE = "CZY_PRZESUNIECIE";
        public final static String ODBIORCA_DOKUMENTU = "ODBIORCA_DOKUMENTU";
        public final static String ID_KONTRAHENTA = "ID_KONTRAHENTA";
        public final static String KTH_NAZWA_PELNA = "KTH_NAZWA_PELNA";
        public final static String ID_MAGAZYNU = "ID_MAGAZYNU";
        public final static String ID_MAGAZYNU_DEST = "ID_MAGAZYNU_DEST";
        public final static String DATA_IMPORTU = "DATA_IMPORTU";
        public final static String WYNIK_KONTROLI_WYD = "WYNIK_KONTROLI_WYD";
        public final static String STATUS_KONTROLI = "STATUS_KONTROLI";
        public final static String DATA_WYSLANIA = "DATA_WYSLANIA";
        public final static String DKPACZ_ID_AKTYWNA = "DKPACZ_ID_AKTYWNA";
        public final static String KOMENTARZ = "KOMENTARZ";

        public final static String ZAMOWIENIE = "ZAMOWIENIE";
        public final static String ADRES_DOSTAWY = "ADRES_DOSTAWY";

        /**
         * All twenty-four declared columns under dk., in declaration order, from dk.DK_ID to
         * dk.ADRES_DOSTAWY. Several wrapped lines start with the separating comma, so each comma
         * has to be kept when lines are moved.
         */
        public final static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + DK_ID + "," + TBL_ALIAS_DOT + ALT_DOK_MAG + "," + TBL_ALIAS_DOT + NR_DOK  + "," + TBL_ALIAS_DOT + KOD_KRESKOWY +
                "," + TBL_ALIAS_DOT + SYMBOL_KWITU + "," + TBL_ALIAS_DOT + NUMER + "," + TBL_ALIAS_DOT + NUMER_ZEWN + "," + TBL_ALIAS_DOT + DATA_WYSTAWIENIA
                + "," + TBL_ALIAS_DOT + DATA + "," + TBL_ALIAS_DOT + OPERACJA + "," + TBL_ALIAS_DOT + CZY_PRZESUNIECIE + "," + TBL_ALIAS_DOT + ODBIORCA_DOKUMENTU + "," +
                TBL_ALIAS_DOT + ID_KONTRAHENTA + "," + TBL_ALIAS_DOT + KTH_NAZWA_PELNA
                + "," + TBL_ALIAS_DOT + ID_MAGAZYNU + "," + TBL_ALIAS_DOT + ID_MAGAZYNU_DEST + "," + TBL_ALIAS_DOT + DATA_IMPORTU + "," + TBL_ALIAS_DOT + WYNIK_KONTROLI_WYD + "," +
                TBL_ALIAS_DOT + STATUS_KONTROLI + "," + TBL_ALIAS_DOT + DATA_WYSLANIA + "," + TBL_ALIAS_DOT + DKPACZ_ID_AKTYWNA + "," + TBL_ALIAS_DOT + KOMENTARZ + "," +
                TBL_ALIAS_DOT + ZAMOWIENIE + "," + TBL_ALIAS_DOT + ADRES_DOSTAWY;
        public final static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + DK_ID + " as _id," + SQL_LISTA_KOLUMN + " ";
    }

    /**
     * Constants for DOK_KONTROL_INF, tied by DK_ID to DOK_KONTROL. Its list reads
     * "dki.DKINF_ID,dki.DK_ID,dki.DKINF_NAZWA,dki.DKINF_WARTOSC".
     */
    public interface TblDokKontrolInf extends BaseTabela
    {
        public final static String TBL_ALIAS = " dki ";
        public final static String TBL_ALIAS_DOT = "dki.";
        public final static String TBL_NAZWA = "DOK_KONTROL_INF";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKINF_ID = "DKINF_ID";
        public final static String DK_ID = "DK_ID";
        public final static String DKINF_NAZWA = "DKINF_NAZWA";
        public final static String DKINF_WARTOSC = "DKINF_WARTOSC";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKINF_ID  + "," + TBL_ALIAS_DOT + DK_ID + "," + TBL_ALIAS_DOT + DKINF_NAZWA + "," + TBL_ALIAS_DOT + DKINF_WARTOSC;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKINF_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_POZ, tied by DK_ID to DOK_KONTROL. DKPOZ_ID is the key name that
     * the _INF, _MWS, _KODY_KRESK and _POWODY_BRAKOW tables declare, and DKPACZ_ID matches the
     * DOK_KONTROL_PACZKI key name.
     */
    public interface TblDokKontrolPoz extends BaseTabela
    {
        public final static String TBL_ALIAS = " dkp ";
        public final static String TBL_ALIAS_DOT = "dkp.";
        public final static String TBL_NAZWA = "DOK_KONTROL_POZ";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPOZ_ID = "DKPOZ_ID";
        public final static String DK_ID = "DK_ID";
        public final static String ALT_DOK_POZ = "ALT_DOK_POZ";
        public final static String LP = "LP";
        public final static String ID_TOWARU = "ID_TOWARU";
        public final static String SYMBOL = "SYMBOL";
        public final static String NAZWA_TOWARU = "NAZWA_TOWARU";
        public final static String SYMBOL_JED = "SYMBOL_JED";
        public final static String STAWKA_VAT = "STAWKA_VAT";
        public final static String CENA = "CENA";
        public final static String UPUST = "UPUST";
        public final static String CZY_ILOSC_ULAM = "CZY_ILOSC_ULAM";
        public final static String TOWAR_DOM_MS_ADRES = "TOWAR_DOM_MS_ADRES";
        public final static String ID_INF_DODATK = "ID_INF_DODATK";
        public final static String NAZWA_INF = "NAZWA_INF";
        public final static String MS_ADRES = "MS_ADRES";
        public final static String ILOSC_DYSP = "ILOSC_DYSP";
        public final static String ILOSC = "ILOSC";
        public final static String ILOSC_ZLICZONA = "ILOSC_ZLICZONA";

        public final static String MS_ADRES_KONTROL = "MS_ADRES_KONTROL";
        public final static String DKPACZ_ID = "DKPACZ_ID";
        public final static String DATA_KONTROLI = "DATA_KONTROLI";
        public final static String NUMER_SERII = "NUMER_SERII";
        public final static String DATA_WAZNOSCI = "DATA_WAZNOSCI";

        /**
         * All twenty-four declared columns under dkp., in declaration order, ending with
         * dkp.DATA_WAZNOSCI.
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPOZ_ID + "," + TBL_ALIAS_DOT + DK_ID + "," + TBL_ALIAS_DOT + ALT_DOK_POZ + "," + TBL_ALIAS_DOT + LP + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL + "," + TBL_ALIAS_DOT + NAZWA_TOWARU + "," + TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + STAWKA_VAT + "," + TBL_ALIAS_DOT + CENA + "," + TBL_ALIAS_DOT + UPUST + "," + TBL_ALIAS_DOT + CZY_ILOSC_ULAM + "," +
                TBL_ALIAS_DOT + TOWAR_DOM_MS_ADRES + "," + TBL_ALIAS_DOT + ID_INF_DODATK + "," + TBL_ALIAS_DOT + NAZWA_INF + "," + TBL_ALIAS_DOT + MS_ADRES + "," +
                TBL_ALIAS_DOT + ILOSC_DYSP + "," + TBL_ALIAS_DOT + ILOSC + "," + TBL_ALIAS_DOT + ILOSC_ZLICZONA + "," + TBL_ALIAS_DOT + MS_ADRES_KONTROL + "," +
                TBL_ALIAS_DOT + DKPACZ_ID + "," + TBL_ALIAS_DOT + DATA_KONTROLI + "," + TBL_ALIAS_DOT + NUMER_SERII + "," + TBL_ALIAS_DOT + DATA_WAZNOSCI;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPOZ_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_POZ_INF. It has the same eleven column names as DOK_MAG_POZ_INF,
     * with DKPOZ in place of DMPOZ. ID_TYPU_INF_POZ_PRZ and ID_WARTOSCI_INF_POZ_PRZ match columns
     * of the SL_INF_DODATK_DO_POZ_PRZYJ tables.
     */
    public interface TblDokKontrolPozInf extends BaseTabela
    {
        public final static String TBL_ALIAS = " dkpi ";
        public final static String TBL_ALIAS_DOT = "dkpi.";
        public final static String TBL_NAZWA = "DOK_KONTROL_POZ_INF";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPOZINF_ID = "DKPOZINF_ID";
        public final static String DKPOZ_ID = "DKPOZ_ID";
        public final static String ID_TYPU_INF_POZ_PRZ = "ID_TYPU_INF_POZ_PRZ";
        public final static String DKPOZINF_NAZWA = "DKPOZINF_NAZWA";
        public final static String DKPOZINF_OPIS = "DKPOZINF_OPIS";
        public final static String DKPOZINF_TYP = "DKPOZINF_TYP";
        public final static String DKPOZINF_WYMAGANY = "DKPOZINF_WYMAGANY";
        public final static String DKPOZINF_WARTOSC_TEKST = "DKPOZINF_WARTOSC_TEKST";
        public final static String ID_WARTOSCI_INF_POZ_PRZ = "ID_WARTOSCI_INF_POZ_PRZ";
        public final static String DKPOZINF_DTU = "DKPOZINF_DTU";
        public final static String DKPOZINF_DANE_EX = "DKPOZINF_DANE_EX";

        /**
         * The list order differs from declaration order: DKPOZINF_DTU, declared tenth, is listed
         * third, right after dkpi.DKPOZ_ID.
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPOZINF_ID + "," + TBL_ALIAS_DOT + DKPOZ_ID + "," + TBL_ALIAS_DOT + DKPOZINF_DTU + "," +
                TBL_ALIAS_DOT + ID_TYPU_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + DKPOZINF_NAZWA + "," + TBL_ALIAS_DOT + DKPOZINF_OPIS + "," +
                TBL_ALIAS_DOT + DKPOZINF_TYP + "," + TBL_ALIAS_DOT + DKPOZINF_WYMAGANY + "," + TBL_ALIAS_DOT + DKPOZINF_WARTOSC_TEKST + "," +
                TBL_ALIAS_DOT + ID_WARTOSCI_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + DKPOZINF_DANE_EX;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPOZINF_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_POZ_MWS, keyed by DKPM_ID and tied by DKPOZ_ID to DOK_KONTROL_POZ.
     * MWS_ADRES and MWS_ILOSC share names with DOK_MAG_POZ_MWS, and MWS_ILOSC_ZLICZONA and
     * MWS_DATA_KONTROLI are added. Six columns are listed under dkpm.
     */
    public interface TblDokKontrolPozMws extends BaseTabela {
        public final static String TBL_ALIAS = " dkpm ";
        public final static String TBL_ALIAS_DOT = "dkpm.";
        public final static String TBL_NAZWA = "DOK_KONTROL_POZ_MWS";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPM_ID = "DKPM_ID";
        public final static String DKPOZ_ID = "DKPOZ_ID";
        public final static String MWS_ADRES = "MWS_ADRES";
        public final static String MWS_ILOSC = "MWS_ILOSC";
        public final static String MWS_ILOSC_ZLICZONA = "MWS_ILOSC_ZLICZONA";
        public final static String MWS_DATA_KONTROLI = "MWS_DATA_KONTROLI";


        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPM_ID + "," + TBL_ALIAS_DOT + DKPOZ_ID + "," + TBL_ALIAS_DOT + MWS_ADRES + "," +
                TBL_ALIAS_DOT + MWS_ILOSC + "," + TBL_ALIAS_DOT + MWS_ILOSC_ZLICZONA + "," + TBL_ALIAS_DOT + MWS_DATA_KONTROLI;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPM_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_POZ_KODY_KRESK. Each row holds one KOD_KRESKOWY with the flags
     * CZY_PODSTAWOWY and CZY_TOW_GRUPOWY and is tied by DKPOZ_ID to DOK_KONTROL_POZ.
     */
    public interface TblDokKontrolPozKodyKresk extends BaseTabela {
        public final static String TBL_ALIAS = " dkpkk ";
        public final static String TBL_ALIAS_DOT = "dkpkk.";
        public final static String TBL_NAZWA = "DOK_KONTROL_POZ_KODY_KRESK";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPOZKK_ID = "DKPOZKK_ID";
        public final static String DKPOZ_ID = "DKPOZ_ID";
        public final static String CZY_PODSTAWOWY = "CZY_PODSTAWOWY";
        public final static String CZY_TOW_GRUPOWY = "CZY_TOW_GRUPOWY";
        public final static String KOD_KRESKOWY = "KOD_KRESKOWY";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPOZKK_ID + "," + TBL_ALIAS_DOT + DKPOZ_ID + "," + TBL_ALIAS_DOT + CZY_PODSTAWOWY + "," +
                TBL_ALIAS_DOT + CZY_TOW_GRUPOWY + "," + TBL_ALIAS_DOT + KOD_KRESKOWY;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPOZKK_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_POZ_POWODY_BRAKOW, tied by DKPOZ_ID to DOK_KONTROL_POZ and by
     * ID_POWODU to SL_POWODY_BRAKOW_WYDAN. Its five columns are listed under dkppb. in declaration
     * order.
     */
    public interface TblDokKontrolPozPowodyBrakow extends BaseTabela {

        public final static String TBL_ALIAS = " dkppb ";
        public final static String TBL_ALIAS_DOT = "dkppb.";
        public final static String TBL_NAZWA = "DOK_KONTROL_POZ_POWODY_BRAKOW";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPOZPB_ID = "DKPOZPB_ID";
        public final static String DKPOZ_ID = "DKPOZ_ID";
        public final static String ID_POWODU = "ID_POWODU";
        public final static String ILOSC_BRAKU = "ILOSC_BRAKU";
        public final static String DKPOZPB_DTU = "DKPOZPB_DTU";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPOZPB_ID + "," + TBL_ALIAS_DOT + DKPOZ_ID + "," + TBL_ALIAS_DOT + ID_POWODU + "," +
                TBL_ALIAS_DOT + ILOSC_BRAKU + "," + TBL_ALIAS_DOT + DKPOZPB_DTU;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPOZPB_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Constants for DOK_KONTROL_PACZKI, tied by DK_ID to DOK_KONTROL. PACZKA_DANE_EX is declared
     * but appears in neither column list.
     */
    public interface TblDokKontrolPaczki extends BaseTabela {
        public final static String TBL_ALIAS = " dkpacz ";
        public final static String TBL_ALIAS_DOT = "dkpacz.";
        public final static String TBL_NAZWA = "DOK_KONTROL_PACZKI";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DKPACZ_ID = "DKPACZ_ID";
        public final static String DK_ID = "DK_ID";
        public final static String PACZKA_NAZWA = "PACZKA_NAZWA";
        public final static String PACZKA_KOD_KRESK = "PACZKA_KOD_KRESK";
        public final static String PACZKA_DANE_EX = "PACZKA_DANE_EX";

        /**
         * Gives "dkpacz.DKPACZ_ID,dkpacz.DK_ID,dkpacz.PACZKA_NAZWA,dkpacz.PACZKA_KOD_KRESK".
         */
        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DKPACZ_ID + "," + TBL_ALIAS_DOT + DK_ID + "," + TBL_ALIAS_DOT + PACZKA_NAZWA + "," + TBL_ALIAS_DOT + PACZKA_KOD_KRESK;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DKPACZ_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Unlike the interfaces above, a static nested class that does not extend BaseTabela and
     * declares no TBL_NAZWA_ALIAS or column lists. Its column names sit in the inner class Kol, so
     * callers write TblDokKontrolStatusyLog.Kol.DK_ID and compose selects themselves.
     */
    public static class TblDokKontrolStatusyLog{
        public final static String TBL_ALIAS = " dksl ";
        public final static String TBL_ALIAS_DOT = "dksl.";
        public final static String TBL_NAZWA = "DOK_KONTROL_STATUSY_LOG";

        /**
         * STDK_ID matches the key name of STATUSY_DOK_KONTROL, and DK_ID that of DOK_KONTROL, so a
         * log row can be joined to either table by column name.
         */
        public static class Kol
        {
            public final static String DKSTLOG_ID = "DKSTLOG_ID";
            public final static String DK_ID = "DK_ID";
            public final static String STDK_ID = "STDK_ID";
            public final static String DKSTLOG_TEKST = "DKSTLOG_TEKST";
            public final static String DKSTLOG_DTU = "DKSTLOG_DTU";
            public final static String DKSTLOG_EXTRAS = "DKSTLOG_EXTRAS";
        }

    }

    /**
     * Same class-with-Kol layout as TblDokKontrolStatusyLog, for STATUSY_DOK_KONTROL. With no
     * column list, a select is built from TBL_ALIAS_DOT and the Kol names: "ds." + Kol.STDK_NAZWA
     * gives "ds.STDK_NAZWA". Because TBL_NAZWA_ALIAS is absent here, "FROM " + TBL_NAZWA +
     * TBL_ALIAS gives "FROM STATUSY_DOK_KONTROL ds ".
     */
    public static class TblStatusyDokKontrol{
        public final static String TBL_ALIAS = " ds ";
        public final static String TBL_ALIAS_DOT = "ds.";
        public final static String TBL_NAZWA = "STATUSY_DOK_KONTROL";

        public static class Kol
        {
            public final static String STDK_ID = "STDK_ID";
            public final static String STDK_NAZWA = "STDK_NAZWA";
            public final static String STDK_CZY_MOZLIWA_EDYCJA = "STDK_CZY_MOZLIWA_EDYCJA";
            public final static String STDK_MOZLIWA_ZMIANA_NA = "STDK_MOZLIWA_ZMIANA_NA";
        }

    }

    /**
     * Declares names for DOK_DO_KONTROLI_WYBOR_CACHE_V2 but no column lists, and this table has no
     * entry in Tabele. ALT_DOK_MAG and NUMER_DOK_MAG share names with DOK_MAG columns.
     */
    public interface TblDokDoKontroliWyborCacheV2 extends BaseTabela {

        public final static String TBL_ALIAS = " ddkwc ";
        public final static String TBL_ALIAS_DOT = "ddkwc.";
        public final static String TBL_NAZWA = "DOK_DO_KONTROLI_WYBOR_CACHE_V2";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DDKC_ID = "DDKC_ID";
        public final static String ALT_DOK_MAG = "ALT_DOK_MAG";
        public final static String OPIS_DOKUMENTU = "OPIS_DOKUMENTU";
        public final static String NUMER_DOK_MAG = "NUMER_DOK_MAG";

    }

    /**
     * Names for V_DOK_KONTROL_STATYSTYKI_2. Unlike most types here, it does not extend BaseTabela,
     * has no column lists and has no entry in Tabele. DK_ID matches the DOK_KONTROL key name, so
     * these rows can be joined to dk rows.
     */
    public interface ViewDokKontrolStanKontroliStat {
        public final static String TBL_ALIAS = " vdks ";
        public final static String TBL_ALIAS_DOT = "vdks.";
        public final static String TBL_NAZWA = "V_DOK_KONTROL_STATYSTYKI_2";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DK_ID = "DK_ID";
        public final static String OPERACJA = "OPERACJA";
        public final static String DOK_LICZBA_PACZEK = "DOK_LICZBA_PACZEK";
        public final static String DOK_POZ_COUNT = "DOK_POZ_COUNT";

        public final static String ILOSC_ELEMENTOW = "ILOSC_ELEMENTOW";
        public final static String ILOSC_ELEMENTOW_ZLICZONA = "ILOSC_ELEMENTOW_ZLICZONA";

        public final static String DOK_ILOSCI_ZGODNE_POZ_COUNT = "DOK_ILOSCI_ZGODNE_POZ_COUNT";
        public final static String DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT = "DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT";
        public final static String DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT = "DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT";

        public final static String DOK_ILOSCI_NIEZGODNE_POZ_COUNT = "DOK_ILOSCI_NIEZGODNE_POZ_COUNT";
        public final static String POZYCJE_SKONTROLOWANE_POZ_COUNT = "POZYCJE_SKONTROLOWANE_POZ_COUNT";
        public final static String POZYCJE_NIESKONTROLOWANE_POZ_COUNT = "POZYCJE_NIESKONTROLOWANE_POZ_COUNT";
        public final static String DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT = "DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT";

        public final static String ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK = "ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK";
        public final static String ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK = "ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK";

    }

    /**
     * Constants for DOK_MAG_POZ_INF, tied by DMPOZ_ID to DOK_MAG_POZ. Column for column it mirrors
     * DOK_KONTROL_POZ_INF with DMPOZ in place of DKPOZ. Like that list, this one puts DMPOZINF_DTU
     * third rather than in its declared tenth place.
     */
    public interface TblDokMagPozInf extends BaseTabela
    {
        public final static String TBL_ALIAS = " dmpi ";
        public final static String TBL_ALIAS_DOT = "dmpi.";
        public final static String TBL_NAZWA = "DOK_MAG_POZ_INF";
        public final static String TBL_NAZWA_ALIAS = TBL_NAZWA + TBL_ALIAS;

        public final static String DMPOZINF_ID = "DMPOZINF_ID";
        public final static String DMPOZ_ID = "DMPOZ_ID";
        public final static String ID_TYPU_INF_POZ_PRZ = "ID_TYPU_INF_POZ_PRZ";
        public final static String DMPOZINF_NAZWA = "DMPOZINF_NAZWA";
        public final static String DMPOZINF_OPIS = "DMPOZINF_OPIS";
        public final static String DMPOZINF_TYP = "DMPOZINF_TYP";
        public final static String DMPOZINF_WYMAGANY = "DMPOZINF_WYMAGANY";
        public final static String DMPOZINF_WARTOSC_TEKST = "DMPOZINF_WARTOSC_TEKST";
        public final static String ID_WARTOSCI_INF_POZ_PRZ = "ID_WARTOSCI_INF_POZ_PRZ";
        public final static String DMPOZINF_DTU = "DMPOZINF_DTU";
        public final static String DMPOZINF_DANE_EX = "DMPOZINF_DANE_EX";

        public final static String SQL_LISTA_KOLUMN     = TBL_ALIAS_DOT + DMPOZINF_ID + "," + TBL_ALIAS_DOT + DMPOZ_ID + "," + TBL_ALIAS_DOT + DMPOZINF_DTU + "," +
                TBL_ALIAS_DOT + ID_TYPU_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + DMPOZINF_NAZWA + "," + TBL_ALIAS_DOT + DMPOZINF_OPIS + "," +
                TBL_ALIAS_DOT + DMPOZINF_TYP + "," + TBL_ALIAS_DOT + DMPOZINF_WYMAGANY + "," + TBL_ALIAS_DOT + DMPOZINF_WARTOSC_TEKST + "," +
                TBL_ALIAS_DOT + ID_WARTOSCI_INF_POZ_PRZ + "," + TBL_ALIAS_DOT + DMPOZINF_DANE_EX;
        public final static String SQL_LISTA_KOLUMN_EX  = TBL_ALIAS_DOT + DMPOZINF_ID + " as _id," + SQL_LISTA_KOLUMN +" ";

    }

    /**
     * Bare table names, one constant per table, in alphabetical order of constant name. Each
     * string equals the TBL_NAZWA of a type above; for example, ZooPartie and
     * TblZOOPartia.TBL_NAZWA are both "ZOO_PAR". DOK_DO_KONTROLI_WYBOR_CACHE_V2 and
     * V_DOK_KONTROL_STATYSTYKI_2 have no entry. The values are separate literals, not references
     * to TBL_NAZWA, so renaming a table means changing both places.
     */
    public interface Tabele {
        String ArkuszeSpisowe = "ARKUSZE_SPISOWE";
        String ArkuszeSpisowePoz = "ARKUSZE_SPISOWE_POZ";
        String ArkuszeSpisoweStany = "ARKUSZE_SPISOWE_STANY";
        String Dekompletacje = "DEKOMPLETACJE";
        String DokKontrol = "DOK_KONTROL";
        String DokKontrolInf = "DOK_KONTROL_INF";
        String DokKontrolPaczki = "DOK_KONTROL_PACZKI";
        String DokKontrolPoz = "DOK_KONTROL_POZ";
        String DokKontrolPozInf = "DOK_KONTROL_POZ_INF";
        String DokKontrolPozKodyKresk = "DOK_KONTROL_POZ_KODY_KRESK";
        String DokKontrolPozMws = "DOK_KONTROL_POZ_MWS";
        String DokKontrolPozPowodyBrakow = "DOK_KONTROL_POZ_POWODY_BRAKOW";
        String DokKontrolStatusyLog = "DOK_KONTROL_STATUSY_LOG";
        String DokMag = "DOK_MAG";
        String DokMagInf = "DOK_MAG_INF";
        String DokMagPoz = "DOK_MAG_POZ";
        String DokMagPozInf = "DOK_MAG_POZ_INF";
        String DokMagPozMws = "DOK_MAG_POZ_MWS";
        String Kompletacje = "KOMPLETACJE";
        String Konfig = "KONFIG";
        String Kontrahenci = "KONTRAHENCI";
        String Koszyki = "KOSZYKI";
        String KoszykiPoz = "KOSZYKI_POZ";
        String KoszykiPozInfoDodatk = "KOSZYKI_POZ_INFO_DODATK";
        String KoszykiStany = "KOSZYKI_STANY";
        String Magazyny = "MAGAZYNY";
        String PrzyjeciaZProdukcji = "PRZYJECIA_Z_PRODUKCJI";
        String SlInfDodatkDoPozPrzyjTypy = "SL_INF_DODATK_DO_POZ_PRZYJ_TYPY";
        String SlInfDodatkDoPozPrzyjWartosci = "SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI";
        String SlInformacjiPow = "SL_INFORMACJI_POW";
        String SlPowodyBrakowWydan = "SL_POWODY_BRAKOW_WYDAN";
        String SlTypowOsob = "SL_TYPOW_OSOB";
        String StatusyDokKontrol = "STATUSY_DOK_KONTROL";
        String TypyDokumentow = "TYPY_DOKUMENTOW";
        String TypyKoszykow = "TYPY_KOSZYKOW";
        String TypyKoszykowInfoDodatk = "TYPY_KOSZYKOW_INFO_DODATK";
        String Uzytkownicy = "UZYTKOWNICY";
        String ZamDoKontroli = "ZAM_DO_KONTROLI";
        String ZamDoKontroliPoz = "ZAM_DO_KONTROLI_POZ";
        String Zamowienia = "ZAMOWIENIA";
        String ZamowieniaPoz = "ZAMOWIENIA_POZ";
        String ZleceniaProd = "ZLECENIA_PROD";
        String ZleceniaProdOperacje = "ZLECENIA_PROD_OPERACJE";
        String Zoo = "ZOO";
        String ZooPartie = "ZOO_PAR";
        String ZooPozycje = "ZOO_POZ";
    }
}
