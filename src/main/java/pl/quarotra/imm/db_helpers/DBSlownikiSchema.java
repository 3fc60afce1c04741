/*
 * Holds SQL names as string constants for a group of tables in a local database: table names,
 * short aliases, column names and ready-made column lists. Each table interface pairs TBL_NAZWA
 * with a short alias. TBL_NAZWA_ALIAS is a FROM fragment, and TBL_ALIAS_DOT is the prefix joined
 * to each column name to build that table's column lists. Callers splice these strings straight
 * into query text, so the spacing and the order of names in each list decide both the SQL and the
 * layout of the resulting cursor. The _EX lists also repeat the table key as _id, the column name
 * that Android cursor adapters require.
 */
package pl.quarotra.imm.db_helpers;

/**
 * Contains only nested interfaces and one enum, so it keeps no state and needs no instance.
 */
public class DBSlownikiSchema extends BaseDBSchema {
    //<editor-fold desc="TowarSchema">
    public interface Tabele {
        /**
         * Bare table names; where an interface below covers the same table, its TBL_NAZWA repeats
         * the value, so a rename has to change both places.
         */
        public static final String TOWARY = "TOWARY";
        public static final String TOWARY_KODY_KRESKOWE = "TOWARY_KODY_KRESKOWE";
        public static final String KOMPLETY_DEF = "KOMPLETY_DEF";
        public static final String TOWARY_ZGRUPOWANE = "TOWARY_ZGRUPOWANE";
        public static final String TOWARY_SYM_DOST = "TOWARY_SYM_DOST";
        public static final String TOWARY_PRZELICZNIKI = "TOWARY_PRZELICZNIKI";
        public static final String KONFIG = "KONFIG";
        public static final String KONTRAHENCI = "KONTRAHENCI";
        public static final String TYPY_DOKUMENTOW = "TYPY_DOKUMENTOW";
        public static final String MAGAZYNY = "MAGAZYNY";
    }
    /**
     * Interface fields are implicitly public, static and final, so entries written with or without
     * 'public static' are all constants of the same kind. TBL_ALIAS has a space on each side, so
     * it can sit between two words without extra spacing.
     */
    public interface TblTowary {
        String TBL_NAZWA = "TOWARY";
        String TBL_ALIAS = " t ";
        String TBL_NAZWA_ALIAS = "TOWARY t ";
        /**
         * Prefix for every column in the lists below, e.g. TBL_ALIAS_DOT + "TOW_ID" gives
         * t.TOW_ID; it resolves only in a query that names TOWARY with the alias t.
         */
        String TBL_ALIAS_DOT = "t.";
        public static String TOW_ID = "TOW_ID";
        public static String ID_TOWARU = "ID_TOWARU";
        public static String SYMBOL = "SYMBOL";
        public static String SYMBOL_JED = "SYMBOL_JED";
        public static String NAZWA_TOWARU = "NAZWA_TOWARU";
        public static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static String CZY_TOW_GRUPOWY = "CZY_TOW_GRUPOWY";
        public static String CZY_KOMPLET = "CZY_KOMPLET";
        public static String CZY_PRASA = "CZY_PRASA";
        public static String GRAMATURA = "GRAMATURA";
        public static String DOP_ZAM_AUTOM_ZMNIEJSZ = "DOP_ZAM_AUTOM_ZMNIEJSZ";
        public static String DOP_ZAM_AUTOM_ZWIEKSZ = "DOP_ZAM_AUTOM_ZWIEKSZ";
        public static String ILOSC_JEDN_ZAKUPU = "ILOSC_JEDN_ZAKUPU";
        public static String CENA_SPRZEDAZY_BRUTTO = "CENA_SPRZEDAZY_BRUTTO";
        public static String STAN_MAGAZYNU = "STAN_MAGAZYNU";
        public static String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";
        public static String CZY_OPAK_ZWROT = "CZY_OPAK_ZWROT";
        public static String CZY_BLOKADA = "CZY_BLOKADA";
        public static String OPAK_ZWROT_ID_TOWARU = "OPAK_ZWROT_ID_TOWARU";
        public static String ILOSC_OPAK_TRANSP = "ILOSC_OPAK_TRANSP";
        public static String TOWAR_LICZBA_KODOW = "TOWAR_LICZBA_KODOW";
        public static String DATA_UTWORZENIA = "DATA_UTWORZENIA";
        /**
         * Twenty columns in a fixed order, written as literals rather than through the constants
         * above, so renaming a constant leaves the list unchanged. CZY_BLOKADA and DATA_UTWORZENIA
         * are not in it, so a query built from it does not return them. The list ends without a
         * space, so the caller must add one before FROM.
         */
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "SYMBOL," + TBL_ALIAS_DOT + "SYMBOL_JED,"
                + TBL_ALIAS_DOT + "NAZWA_TOWARU," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "CZY_TOW_GRUPOWY," + TBL_ALIAS_DOT + "CZY_KOMPLET," + TBL_ALIAS_DOT + "CZY_PRASA," + TBL_ALIAS_DOT + "GRAMATURA,"
                + TBL_ALIAS_DOT + "DOP_ZAM_AUTOM_ZMNIEJSZ," + TBL_ALIAS_DOT + "DOP_ZAM_AUTOM_ZWIEKSZ," + TBL_ALIAS_DOT + "ILOSC_JEDN_ZAKUPU," + TBL_ALIAS_DOT + "CENA_SPRZEDAZY_BRUTTO,"
                + TBL_ALIAS_DOT + "STAN_MAGAZYNU," + TBL_ALIAS_DOT + "CZY_ILOSC_ULAMKOWA," + TBL_ALIAS_DOT + "CZY_OPAK_ZWROT," + TBL_ALIAS_DOT + "OPAK_ZWROT_ID_TOWARU," + TBL_ALIAS_DOT + "ILOSC_OPAK_TRANSP," + TBL_ALIAS_DOT + "TOWAR_LICZBA_KODOW";
        /**
         * The same list with t.TOW_ID first under the name _id, so the cursor has 21 columns and
         * TOW_ID can be read either way. The trailing space lets FROM follow directly: "SELECT " +
         * SQL_LISTA_KOLUMN_EX + "FROM " + TBL_NAZWA_ALIAS gives SELECT t.TOW_ID as _id, ...,
         * t.TOWAR_LICZBA_KODOW FROM TOWARY t.
         */
        String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "TOW_ID as _id," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "SYMBOL," + TBL_ALIAS_DOT + "SYMBOL_JED,"
                + TBL_ALIAS_DOT + "NAZWA_TOWARU," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "CZY_TOW_GRUPOWY," + TBL_ALIAS_DOT + "CZY_KOMPLET," + TBL_ALIAS_DOT + "CZY_PRASA," + TBL_ALIAS_DOT + "GRAMATURA,"
                + TBL_ALIAS_DOT + "DOP_ZAM_AUTOM_ZMNIEJSZ," + TBL_ALIAS_DOT + "DOP_ZAM_AUTOM_ZWIEKSZ," + TBL_ALIAS_DOT + "ILOSC_JEDN_ZAKUPU," + TBL_ALIAS_DOT + "CENA_SPRZEDAZY_BRUTTO,"
                + TBL_ALIAS_DOT + "STAN_MAGAZYNU," + TBL_ALIAS_DOT + "CZY_ILOSC_ULAMKOWA," + TBL_ALIAS_DOT + "CZY_OPAK_ZWROT," + TBL_ALIAS_DOT + "OPAK_ZWROT_ID_TOWARU," + TBL_ALIAS_DOT + "ILOSC_OPAK_TRANSP," + TBL_ALIAS_DOT + "TOWAR_LICZBA_KODOW ";
    }
    //</editor-fold>

    //<editor-fold desc="TowarySymDostSchema">
    public interface TblTowarySymDost {
        /**
         * Same layout as TblTowary, under the alias tsd.
         */
        String TBL_NAZWA = "TOWARY_SYM_DOST";
        String TBL_ALIAS = " tsd ";
        String TBL_NAZWA_ALIAS = "TOWARY_SYM_DOST tsd ";
        String TBL_ALIAS_DOT = "tsd.";
        public static String TOW_SYM_DOST_ID = "TOW_SYM_DOST_ID";
        public static String TOW_ID = "TOW_ID";
        public static String SYMBOL = "SYMBOL";
        public static String NAZWA_DOSTAWCY = "NAZWA_DOSTAWCY";

        /**
         * Both lists put NAZWA_DOSTAWCY before SYMBOL, the reverse of the declaration order above,
         * which matters to any code that reads the cursor by column index.
         */
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "TOW_SYM_DOST_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "NAZWA_DOSTAWCY," + TBL_ALIAS_DOT + "SYMBOL";
        public static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "TOW_SYM_DOST_ID as _id," + TBL_ALIAS_DOT + "TOW_SYM_DOST_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "NAZWA_DOSTAWCY," + TBL_ALIAS_DOT + "SYMBOL ";
    }
    //</editor-fold>

    //<editor-fold desc="TowaryPrzelicznikiSchema">
    public interface TblTowaryPrzeliczniki {
        /**
         * Same layout under the alias tprz; both lists keep the declaration order of the six
         * columns, and the _EX form adds TPRZEL_ID as _id.
         */
        String TBL_NAZWA = "TOWARY_PRZELICZNIKI";
        String TBL_ALIAS = " tprz ";
        String TBL_NAZWA_ALIAS = "TOWARY_PRZELICZNIKI tprz ";
        String TBL_ALIAS_DOT = "tprz.";
        public static String TPRZEL_ID = "TPRZEL_ID";
        public static String TOW_ID = "TOW_ID";
        public static String SYMBOL_JED = "SYMBOL_JED";
        public static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static String CZY_PODSTAWOWA_SI = "CZY_PODSTAWOWA_SI";
        public static String ILOSC_W_JEDN_EWID = "ILOSC_W_JEDN_EWID";
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "TPRZEL_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "SYMBOL_JED," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "CZY_PODSTAWOWA_SI," + TBL_ALIAS_DOT + "ILOSC_W_JEDN_EWID";
        public static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "TPRZEL_ID as _id," + TBL_ALIAS_DOT + "TPRZEL_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "SYMBOL_JED," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "CZY_PODSTAWOWA_SI," + TBL_ALIAS_DOT + "ILOSC_W_JEDN_EWID ";
    }
    //</editor-fold>

    //<editor-fold desc="TowarySkladnikiKompletuSchema">
    public interface TblTowarySkladnikiKompletu {
        /**
         * The table name KOMPLETY_DEF differs from the interface name, so queries must use
         * TBL_NAZWA. Each row holds the id pairs TOW_ID/ID_TOWARU and TOW_ID_SKL/ID_TOWARU_SKL
         * plus ILOSC, in that order in both lists.
         */
        String TBL_NAZWA = "KOMPLETY_DEF";
        String TBL_ALIAS = " tsk ";
        String TBL_NAZWA_ALIAS = "KOMPLETY_DEF tsk ";
        String TBL_ALIAS_DOT = "tsk.";
        public static String KPLDEF_ID = "KPLDEF_ID";
        public static String TOW_ID = "TOW_ID";
        public static String ID_TOWARU = "ID_TOWARU";
        public static String TOW_ID_SKL = "TOW_ID_SKL";
        public static String ID_TOWARU_SKL = "ID_TOWARU_SKL";
        public static String ILOSC = "ILOSC";
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "KPLDEF_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "TOW_ID_SKL," + TBL_ALIAS_DOT + "ID_TOWARU_SKL," + TBL_ALIAS_DOT + "ILOSC";
        public static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "KPLDEF_ID as _id," + TBL_ALIAS_DOT + "KPLDEF_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "TOW_ID_SKL," + TBL_ALIAS_DOT + "ID_TOWARU_SKL," + TBL_ALIAS_DOT + "ILOSC ";
    }
    //</editor-fold>

    public static enum TableTowarySortowanie {NAZWA, SYMBOL, RANDOM_DLA_TESTOW}

    //<editor-fold desc="TowaryZgrupowaneSchema">
    public interface TblTowaryZgrupowane {
        /**
         * Alias tzg; the _EX list adds TZ_ID as _id and keeps the other five columns in
         * declaration order.
         */
        String TBL_NAZWA = "TOWARY_ZGRUPOWANE";
        String TBL_ALIAS = " tzg ";
        String TBL_NAZWA_ALIAS = "TOWARY_ZGRUPOWANE tzg ";
        String TBL_ALIAS_DOT = "tzg.";
        public static String TZ_ID = "TZ_ID";
        public static String TOW_ID = "TOW_ID";
        public static String ID_TOWARU = "ID_TOWARU";
        public static String TOW_ID_ZGRUPOWANEGO = "TOW_ID_ZGRUPOWANEGO";
        public static String ID_TOWARU_ZGRUPOWANEGO = "ID_TOWARU_ZGRUPOWANEGO";
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "TZ_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "TOW_ID_ZGRUPOWANEGO," + TBL_ALIAS_DOT + "ID_TOWARU_ZGRUPOWANEGO";
        public static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "TZ_ID as _id," + TBL_ALIAS_DOT + "TZ_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "ID_TOWARU," + TBL_ALIAS_DOT + "TOW_ID_ZGRUPOWANEGO," + TBL_ALIAS_DOT + "ID_TOWARU_ZGRUPOWANEGO ";
    }
    //</editor-fold>

    //<editor-fold desc="TowaryKodyKreskoweSchema">
    public interface TblTowaryKodyKreskowe {
        String TBL_NAZWA = "TOWARY_KODY_KRESKOWE";
        String TBL_ALIAS = " tkk ";
        String TBL_NAZWA_ALIAS = "TOWARY_KODY_KRESKOWE tkk ";
        String TBL_ALIAS_DOT = "tkk.";

        public static String TOW_KOD_ID = "TOW_KOD_ID";
        public static String TOW_ID = "TOW_ID";
        public static String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static String TYP = "TYP";
        public static String CZY_PODSTAWOWY = "CZY_PODSTAWOWY";
        public static String DANE_EX = "DANE_EX";
        public static String RODZAJ_KODU = "RODZAJ_KODU";
        public static String RODZAJ_PARTII = "RODZAJ_PARTII";
        /**
         * Six columns only; RODZAJ_KODU and RODZAJ_PARTII are declared but not selected here.
         */
        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "TOW_KOD_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "TYP," + TBL_ALIAS_DOT + "CZY_PODSTAWOWY," + TBL_ALIAS_DOT + "DANE_EX";
        /**
         * Supplies RODZAJ_KODU as the literal 'T' and RODZAJ_PARTII as NULL instead of reading
         * them from tkk. Its cursor therefore has the same column names as the _IDETAL list, so
         * code that reads those two columns by name works with either.
         */
        public static String SQL_LISTA_KOLUMN_EX = TBL_ALIAS_DOT + "TOW_KOD_ID as _id," + TBL_ALIAS_DOT + "TOW_KOD_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "TYP," + TBL_ALIAS_DOT + "CZY_PODSTAWOWY," + TBL_ALIAS_DOT + "DANE_EX," + "'T' AS RODZAJ_KODU," + "NULL AS RODZAJ_PARTII ";
        /**
         * Takes RODZAJ_KODU and RODZAJ_PARTII from the table itself, so SQLite rejects a query
         * using it unless TOWARY_KODY_KRESKOWE has both columns.
         */
        public static String SQL_LISTA_KOLUMN_EX_IDETAL = TBL_ALIAS_DOT + "TOW_KOD_ID as _id," + TBL_ALIAS_DOT + "TOW_KOD_ID," + TBL_ALIAS_DOT + "TOW_ID," + TBL_ALIAS_DOT + "KOD_KRESKOWY," + TBL_ALIAS_DOT + "TYP," + TBL_ALIAS_DOT + "CZY_PODSTAWOWY," + TBL_ALIAS_DOT + "DANE_EX," + TBL_ALIAS_DOT + "RODZAJ_KODU," + TBL_ALIAS_DOT + "RODZAJ_PARTII ";
    }
    //</editor-fold>

    //<editor-fold desc="KonfigSchema">
    public interface TblKonfig {
        /**
         * Alias knf; none of the five listed columns is an id, which is why the _EX form uses
         * rowid.
         */
        String TBL_NAZWA = "KONFIG";
        String TBL_ALIAS = " knf ";
        String TBL_NAZWA_ALIAS = "KONFIG knf ";
        String TBL_ALIAS_DOT = "knf.";

        public static String KONFIG_NAZWA = "KONFIG_NAZWA";
        public static String KONFIG_WARTOSC = "KONFIG_WARTOSC";
        public static String KONFIG_TYP = "KONFIG_TYP";
        public static String KONFIG_OPIS = "KONFIG_OPIS";
        public static String KONFIG_GRUPA = "KONFIG_GRUPA";
        /**
         * Dotted strings that appear in neither column list below; because of the dots they cannot
         * serve as unquoted SQL identifiers the way the five names above can.
         */
        public static String MODULY_TOWARY_INFO_AKTYWN = "MODULY.TOWARY_INFO.AKTYWNY";
        public static String MODULY_KOSZYKI_AKTYWNY = "MODULY.KOSZYKI.AKTYWNY";
        public static String MODULY_INWENTARYZACJE_AKTYWNY = "MODULY.INWENTARYZACJE.AKTYWNY";
        public static String MODULY_TOWARY_ETYKIETY_AKTYWNY = "MODULY.TOWARY_ETYKIETY.AKTYWNY";
        public static String MODULY_ZAMOWIENIA_AKTYWNY = "MODULY.ZAMOWIENIA.AKTYWNY";
        public static String MODULY_DOKUMENTY_MAG_AKTYWNY = "MODULY.DOKUMENTY_MAG.AKTYWNY";
        public static String MODULY_KOMPLETACJE_AKTYWNY_AKTYWNY = "MODULY.KOMPLETACJE.AKTYWNY";
        public static String MODULY_KONTROLE_PRZYJEC_AKTYWNY = "MODULY.KONTROLE_PRZYJEC.AKTYWNY";
        public static String MODULY_KONTROLE_DOK_MAG_AKTYWNY = "MODULY.KONTROLE_DOK_MAG.AKTYWNY";
        public static String GLOWNE_WERSJA_GENERATORA = "GLOWNE.WERSJA_GENERATORA";
        public static String GLOWNE_DATA_UTWORZENIA = "GLOWNE.DATA_UTWORZENIA";
        public static String GLOWNE_TYP_SYSTEMU_CENTR = "GLOWNE.TYP_SYSTEMU_CENTR";
        public static String GLOWNE_BAZA_ZRODLOWA = "GLOWNE.BAZA_ZRODLOWA";

        public static String SQL_LISTA_KOLUMN = TBL_ALIAS_DOT + "KONFIG_NAZWA," + TBL_ALIAS_DOT + "KONFIG_WARTOSC," + TBL_ALIAS_DOT + "KONFIG_TYP," + TBL_ALIAS_DOT + "KONFIG_OPIS," + TBL_ALIAS_DOT + "KONFIG_GRUPA";
        /**
         * rowid is SQLite's implicit row key, aliased to _id for cursor adapters; it has no knf.
         * prefix, so this list suits a query whose FROM names KONFIG alone. The empty strings add
         * nothing, so the result reads knf.KONFIG_NAZWA, knf.KONFIG_WARTOSC and so on.
         */
        public static String SQL_LISTA_KOLUMN_EX = "rowid as _id," + TBL_ALIAS_DOT + "" + "KONFIG_NAZWA," + TBL_ALIAS_DOT + "" + "KONFIG_WARTOSC," + TBL_ALIAS_DOT + "" + "KONFIG_TYP," + TBL_ALIAS_DOT + "" + "KONFIG_OPIS," + TBL_ALIAS_DOT + "KONFIG_GRUPA ";
    }

    //</editor-fold>
}
