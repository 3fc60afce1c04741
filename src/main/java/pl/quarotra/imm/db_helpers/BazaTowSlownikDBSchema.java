/*
 * Defines, as compile-time string constants, the table names, column names, table aliases and
 * ready-made SELECT column lists for a product dictionary database. Each Tbl interface pairs a
 * table name with a short alias and builds its lists by prefixing column names with that alias. A
 * query therefore combines TBL_NAZWA_ALIAS after FROM with the matching SQL_LISTA_KOLUMN or _EX
 * list. The lists are concatenations of constants, so they are inlined into callers at compile
 * time, and a change here needs those callers rebuilt. The EX lists add an _id column, the name
 * Android's CursorAdapter requires.
 */
package pl.quarotra.imm.db_helpers;

public class BazaTowSlownikDBSchema extends BaseDBSchema {

    /**
     * Names of nine tables. The first five and KONFIG match the TBL_NAZWA of an interface below,
     * while MAGAZYNY, KONTRAHENCI and TYPY_DOKUMENTOW have no column constants in this class.
     */
    public static interface Tabele
    {
        public static final String TOWARY = "TOWARY";
        public static final String TOWARY_PRZELICZNIKI = "TOWARY_PRZELICZNIKI";
        public static final String TOWARY_ZGRUPOWANE = "TOWARY_ZGRUPOWANE";
        public static final String TOWARY_KODY_KRESKOWE = "TOWARY_KODY_KRESKOWE";
        public static final String KOMPLETY_DEF = "KOMPLETY_DEF";
        public static final String MAGAZYNY = "MAGAZYNY";
        public static final String KONTRAHENCI = "KONTRAHENCI";
        public static final String TYPY_DOKUMENTOW = "TYPY_DOKUMENTOW";
        public static final String KONFIG = "KONFIG";
    }


    public static interface TblTowary
    {
        /**
         * Equals Tabele.TOWARY; both strings name the same table, so they must be changed
         * together.
         */
        public static final String TBL_NAZWA = "TOWARY";
        /**
         * Name, two spaces, alias and a trailing space in one string, ready to follow FROM or
         * JOIN. The alias must stay equal to TBL_ALIAS and to the prefix in TBL_ALIAS_DOT, or the
         * column lists stop resolving.
         */
        public static final String TBL_NAZWA_ALIAS = "TOWARY  t ";
        /**
         * Padded with spaces on both sides so it can be concatenated between other SQL fragments
         * without extra separators.
         */
        public static final String TBL_ALIAS = " t ";
        public static final String TBL_ALIAS_DOT = "t.";

        public static final String TOW_ID = "TOW_ID";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String SYMBOL = "SYMBOL";
        public static final String SYMBOL_JED = "SYMBOL_JED";
        public static final String NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String CENA_SPRZEDAZY_BRUTTO = "CENA_SPRZEDAZY_BRUTTO";

        public static final String CZY_TOW_GRUPOWY = "CZY_TOW_GRUPOWY";
        public static final String CZY_KOMPLET = "CZY_KOMPLET";
        public static final String CZY_PRASA = "CZY_PRASA";
        public static final String GRAMATURA = "GRAMATURA";
        public static final String DOP_ZAM_AUTOM_ZMNIEJSZ = "DOP_ZAM_AUTOM_ZMNIEJSZ";
        public static final String DOP_ZAM_AUTOM_ZWIEKSZ = "DOP_ZAM_AUTOM_ZWIEKSZ";
        public static final String ILOSC_JEDN_ZAKUPU = "ILOSC_JEDN_ZAKUPU";
        public static final String STAN_MAGAZYNU = "STAN_MAGAZYNU";
        public static final String CZY_ILOSC_ULAMKOWA = "CZY_ILOSC_ULAMKOWA";

        public static final String CZY_OPAK_ZWROT = "CZY_OPAK_ZWROT";
        public static final String OPAK_ZWROT_ID_TOWARU = "OPAK_ZWROT_ID_TOWARU";
        public static final String ILOSC_OPAK_TRANSP = "ILOSC_OPAK_TRANSP";

        /**
         * CZY_BLOKADA and DATA_UTWORZENIA are not part of any column list below, so queries built
         * from these lists do not fetch them.
         */
        public static final String CZY_BLOKADA = "CZY_BLOKADA";
        public static final String TOWAR_LICZBA_KODOW = "TOWAR_LICZBA_KODOW";
        public static final String DATA_UTWORZENIA = "DATA_UTWORZENIA";

        /**
         * Twenty columns, no _id and no trailing space, so a caller must add a separator before
         * FROM. The order here, not the declaration order above, sets cursor positions:
         * CENA_SPRZEDAZY_BRUTTO, declared seventh, is listed fourteenth, at index 13.
         */
        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + NAZWA_TOWARU + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + CZY_TOW_GRUPOWY + "," +
                TBL_ALIAS_DOT + CZY_KOMPLET + "," +

                TBL_ALIAS_DOT + CZY_PRASA + "," +
                TBL_ALIAS_DOT + GRAMATURA + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZMNIEJSZ + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZWIEKSZ + "," +
                TBL_ALIAS_DOT + ILOSC_JEDN_ZAKUPU + "," +

                TBL_ALIAS_DOT + CENA_SPRZEDAZY_BRUTTO + "," +
                TBL_ALIAS_DOT + STAN_MAGAZYNU + "," +
                TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA + "," +
                TBL_ALIAS_DOT + CZY_OPAK_ZWROT + "," +
                TBL_ALIAS_DOT + OPAK_ZWROT_ID_TOWARU + "," +
                TBL_ALIAS_DOT + ILOSC_OPAK_TRANSP + "," +
                TBL_ALIAS_DOT + TOWAR_LICZBA_KODOW;

        /**
         * The same twenty columns preceded by TOW_ID again as _id, 21 in all, so every index is
         * one higher than in SQL_LISTA_KOLUMN, putting CENA_SPRZEDAZY_BRUTTO at 14. The trailing
         * space lets FROM follow directly.
         */
        public static final String SQL_LISTA_KOLUMN_EX =
        //---------------CHECK SQL_LISTA_KOLUMN_EX2 IF YOU CHANGE THIS PART
                TBL_ALIAS_DOT + TOW_ID + " as _id," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + NAZWA_TOWARU + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + CZY_TOW_GRUPOWY + "," +
                TBL_ALIAS_DOT + CZY_KOMPLET + "," +

                TBL_ALIAS_DOT + CZY_PRASA + "," +
                TBL_ALIAS_DOT + GRAMATURA + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZMNIEJSZ + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZWIEKSZ + "," +
                TBL_ALIAS_DOT + ILOSC_JEDN_ZAKUPU + "," +

                TBL_ALIAS_DOT + CENA_SPRZEDAZY_BRUTTO + "," +
                TBL_ALIAS_DOT + STAN_MAGAZYNU + "," +
                TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA + "," +
                TBL_ALIAS_DOT + CZY_OPAK_ZWROT + "," +
                TBL_ALIAS_DOT + OPAK_ZWROT_ID_TOWARU + "," +
                TBL_ALIAS_DOT + ILOSC_OPAK_TRANSP + "," +
                TBL_ALIAS_DOT + TOWAR_LICZBA_KODOW + " ";

        /**
         * 27 columns: the 21 of SQL_LISTA_KOLUMN_EX, then six repeated, so indexes 21 to 26 hold
         * CZY_PRASA through CENA_SPRZEDAZY_BRUTTO a second time. A cursor then has two columns
         * with each of those names and a lookup by name returns just one index, so the copies are
         * reached by position.
         */
        public static final String SQL_LISTA_KOLUMN_EX2 =
        //---------------columns of SQL_LISTA_KOLUMN_EX followed by duplicated columns
                TBL_ALIAS_DOT + TOW_ID + " as _id," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + SYMBOL + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + NAZWA_TOWARU + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + CZY_TOW_GRUPOWY + "," +
                TBL_ALIAS_DOT + CZY_KOMPLET + "," +

                TBL_ALIAS_DOT + CZY_PRASA + "," +
                TBL_ALIAS_DOT + GRAMATURA + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZMNIEJSZ + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZWIEKSZ + "," +
                TBL_ALIAS_DOT + ILOSC_JEDN_ZAKUPU + "," +

                TBL_ALIAS_DOT + CENA_SPRZEDAZY_BRUTTO + "," +
                TBL_ALIAS_DOT + STAN_MAGAZYNU + "," +
                TBL_ALIAS_DOT + CZY_ILOSC_ULAMKOWA + "," +
                TBL_ALIAS_DOT + CZY_OPAK_ZWROT + "," +
                TBL_ALIAS_DOT + OPAK_ZWROT_ID_TOWARU + "," +
                TBL_ALIAS_DOT + ILOSC_OPAK_TRANSP + "," +
                TBL_ALIAS_DOT + TOWAR_LICZBA_KODOW + " ," +

        //----------------duplicated columns start here
                TBL_ALIAS_DOT + CZY_PRASA + "," +
                TBL_ALIAS_DOT + GRAMATURA + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZMNIEJSZ + "," +
                TBL_ALIAS_DOT + DOP_ZAM_AUTOM_ZWIEKSZ + "," +
                TBL_ALIAS_DOT + ILOSC_JEDN_ZAKUPU + "," +
                TBL_ALIAS_DOT + CENA_SPRZEDAZY_BRUTTO + " ";

    }

    /**
     * Shares the TOW_ID column name with TblTowary; its own key is TOW_KOD_ID.
     */
    public static interface TblTowaryKodyKreskowe
    {
        public static final String TBL_NAZWA = "TOWARY_KODY_KRESKOWE";
        public static final String TBL_NAZWA_ALIAS = "TOWARY_KODY_KRESKOWE  tkk ";
        public static final String TBL_ALIAS = " tkk ";
        public static final String TBL_ALIAS_DOT = "tkk.";

        /**
         * TOW_KOD_ID leads every list of this interface and is the column aliased as _id in both
         * EX lists.
         */
        public static final String TOW_KOD_ID = "TOW_KOD_ID";
        public static final String TOW_ID = "TOW_ID";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String TYP = "TYP";
        public static final String CZY_PODSTAWOWY = "CZY_PODSTAWOWY";
        public static final String DANE_EX = "DANE_EX";
        public static final String RODZAJ_KODU = "RODZAJ_KODU";
        public static final String RODZAJ_PARTII = "RODZAJ_PARTII";

        /**
         * Six columns; RODZAJ_KODU and RODZAJ_PARTII are left out, unlike in the two EX lists.
         */
        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + TOW_KOD_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + TYP + "," +
                TBL_ALIAS_DOT + CZY_PODSTAWOWY + "," +
                TBL_ALIAS_DOT + DANE_EX;

        /**
         * Fills RODZAJ_KODU with the literal 'T' and RODZAJ_PARTII with NULL instead of reading
         * them from tkk, so the query does not need those columns to exist. It still gives the
         * same nine column names in the same order as SQL_LISTA_KOLUMN_EX_IDETAL.
         */
        public static final String SQL_LISTA_KOLUMN_EX =
                TBL_ALIAS_DOT + TOW_KOD_ID + " as _id," +
                TBL_ALIAS_DOT + TOW_KOD_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + TYP + "," +
                TBL_ALIAS_DOT + CZY_PODSTAWOWY + "," +
                TBL_ALIAS_DOT + DANE_EX + "," +
                "'T' AS " + RODZAJ_KODU + "," +
                "NULL AS " + RODZAJ_PARTII + " ";

        /**
         * Reads both RODZAJ columns from tkk itself. Keep its order in step with
         * SQL_LISTA_KOLUMN_EX so code reading either result by position sees one layout, with
         * RODZAJ_KODU at index 7 and RODZAJ_PARTII at 8.
         */
        public static final String SQL_LISTA_KOLUMN_EX_IDETAL =
                TBL_ALIAS_DOT + TOW_KOD_ID + " as _id," +
                TBL_ALIAS_DOT + TOW_KOD_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + TYP + "," +
                TBL_ALIAS_DOT + CZY_PODSTAWOWY + "," +
                TBL_ALIAS_DOT + DANE_EX + "," +
                TBL_ALIAS_DOT + RODZAJ_KODU + "," +
                TBL_ALIAS_DOT + RODZAJ_PARTII + " ";
    }

    /**
     * Each row holds two product references, one as TOW_ID and ID_TOWARU, the other as the
     * matching _ZGRUPOWANEGO pair.
     */
    public static interface TblTowaryZgrupowane
    {
        public static final String TBL_NAZWA = "TOWARY_ZGRUPOWANE";
        public static final String TBL_NAZWA_ALIAS = "TOWARY_ZGRUPOWANE  tzg ";
        public static final String TBL_ALIAS = " tzg ";
        public static final String TBL_ALIAS_DOT = "tzg.";

        public static final String TZ_ID = "TZ_ID";
        public static final String TOW_ID = "TOW_ID";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String TOW_ID_ZGRUPOWANEGO = "TOW_ID_ZGRUPOWANEGO";
        public static final String ID_TOWARU_ZGRUPOWANEGO = "ID_TOWARU_ZGRUPOWANEGO";

        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + TZ_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + TOW_ID_ZGRUPOWANEGO + "," +
                TBL_ALIAS_DOT + ID_TOWARU_ZGRUPOWANEGO;

        /**
         * The five columns plus TZ_ID again as _id, six in all, ending in a space so FROM can
         * follow.
         */
        public static final String SQL_LISTA_KOLUMN_EX =
                TBL_ALIAS_DOT + TZ_ID + " as _id," +
                TBL_ALIAS_DOT + TZ_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + TOW_ID_ZGRUPOWANEGO + "," +
                TBL_ALIAS_DOT + ID_TOWARU_ZGRUPOWANEGO + " ";
    }

    /**
     * The interface name and the table name differ: it describes KOMPLETY_DEF, aliased tsk, and
     * its TBL_NAZWA matches Tabele.KOMPLETY_DEF.
     */
    public static interface TblTowarySkladnikiKompletu
    {
        public static final String TBL_NAZWA = "KOMPLETY_DEF";
        public static final String TBL_NAZWA_ALIAS = "KOMPLETY_DEF  tsk ";
        public static final String TBL_ALIAS = " tsk ";
        public static final String TBL_ALIAS_DOT = "tsk.";

        public static final String KPLDEF_ID = "KPLDEF_ID";
        public static final String TOW_ID = "TOW_ID";
        public static final String ID_TOWARU = "ID_TOWARU";
        public static final String TOW_ID_SKL = "TOW_ID_SKL";
        public static final String ID_TOWARU_SKL = "ID_TOWARU_SKL";
        public static final String ILOSC = "ILOSC";


        /**
         * ILOSC is last in both lists, at index 5 here and at 6 in SQL_LISTA_KOLUMN_EX because of
         * the added _id.
         */
        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + KPLDEF_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + TOW_ID_SKL + "," +
                TBL_ALIAS_DOT + ID_TOWARU_SKL + "," +
                TBL_ALIAS_DOT + ILOSC;

        public static final String SQL_LISTA_KOLUMN_EX =
                TBL_ALIAS_DOT + KPLDEF_ID + " as _id," +
                TBL_ALIAS_DOT + KPLDEF_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + ID_TOWARU + "," +
                TBL_ALIAS_DOT + TOW_ID_SKL + "," +
                TBL_ALIAS_DOT + ID_TOWARU_SKL + "," +
                TBL_ALIAS_DOT + ILOSC + " ";
    }

    public static interface TblTowaryPrzeliczniki
    {
        public static final String TBL_NAZWA = "TOWARY_PRZELICZNIKI";
        public static final String TBL_NAZWA_ALIAS = "TOWARY_PRZELICZNIKI  tprz ";
        public static final String TBL_ALIAS = " tprz ";
        public static final String TBL_ALIAS_DOT = "tprz.";

        public static final String TPRZEL_ID = "TPRZEL_ID";
        public static final String TOW_ID = "TOW_ID";
        public static final String SYMBOL_JED = "SYMBOL_JED";
        public static final String KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String ILOSC_W_JEDN_EWID = "ILOSC_W_JEDN_EWID";
        public static final String CZY_PODSTAWOWA_SI = "CZY_PODSTAWOWA_SI";


        /**
         * ILOSC_W_JEDN_EWID is declared before CZY_PODSTAWOWA_SI but listed after it, so it sits
         * at index 5 here and at 6 in the EX list.
         */
        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + TPRZEL_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + CZY_PODSTAWOWA_SI + "," +
                TBL_ALIAS_DOT + ILOSC_W_JEDN_EWID;

        public static final String SQL_LISTA_KOLUMN_EX =
                TBL_ALIAS_DOT + TPRZEL_ID + " as _id," +
                TBL_ALIAS_DOT + TPRZEL_ID + "," +
                TBL_ALIAS_DOT + TOW_ID + "," +
                TBL_ALIAS_DOT + SYMBOL_JED + "," +
                TBL_ALIAS_DOT + KOD_KRESKOWY + "," +
                TBL_ALIAS_DOT + CZY_PODSTAWOWA_SI + "," +
                TBL_ALIAS_DOT + ILOSC_W_JEDN_EWID + " ";
    }

    /**
     * None of the columns declared for this table is an id column, unlike the other interfaces.
     */
    public static interface TblKonfig
    {
        public static final String TBL_NAZWA = "KONFIG";
        public static final String TBL_NAZWA_ALIAS = "KONFIG  knf ";
        public static final String TBL_ALIAS = " knf ";
        public static final String TBL_ALIAS_DOT = "knf.";

        public static final String KONFIG_NAZWA = "KONFIG_NAZWA";
        public static final String KONFIG_WARTOSC = "KONFIG_WARTOSC";
        public static final String KONFIG_TYP = "KONFIG_TYP";
        public static final String KONFIG_OPIS = "KONFIG_OPIS";
        public static final String KONFIG_GRUPA = "KONFIG_GRUPA";

        /**
         * Five columns with no trailing space, so a caller must add a separator before FROM.
         */
        public static final String SQL_LISTA_KOLUMN =
                TBL_ALIAS_DOT + KONFIG_NAZWA + "," +
                TBL_ALIAS_DOT + KONFIG_WARTOSC + "," +
                TBL_ALIAS_DOT + KONFIG_TYP + "," +
                TBL_ALIAS_DOT + KONFIG_OPIS + "," +
                TBL_ALIAS_DOT + KONFIG_GRUPA;

        /**
         * With no id column declared, SQLite's implicit rowid is aliased to _id. Unlike the other
         * entries it carries no knf. prefix, so in a join it must still resolve to KONFIG alone.
         */
        public static final String SQL_LISTA_KOLUMN_EX =
                "rowid as _id," +
                TBL_ALIAS_DOT + KONFIG_NAZWA + "," +
                TBL_ALIAS_DOT + KONFIG_WARTOSC + "," +
                TBL_ALIAS_DOT + KONFIG_TYP + "," +
                TBL_ALIAS_DOT + KONFIG_OPIS + "," +
                TBL_ALIAS_DOT + KONFIG_GRUPA + " ";

        /**
         * Dotted name strings grouped by prefix: four under GLOWNE and nine under MODULY, every
         * MODULY one ending in AKTYWNY.
         */
        public static final String GLOWNE_BAZA_ZRODLOWA = "GLOWNE.BAZA_ZRODLOWA";
        public static final String GLOWNE_WERSJA_GENERATORA = "GLOWNE.WERSJA_GENERATORA";
        public static final String GLOWNE_TYP_SYSTEMU_CENTR = "GLOWNE.TYP_SYSTEMU_CENTR";
        public static final String GLOWNE_DATA_UTWORZENIA = "GLOWNE.DATA_UTWORZENIA";

        public static final String MODULY_ZAMOWIENIA_AKTYWNY = "MODULY.ZAMOWIENIA.AKTYWNY";
        public static final String MODULY_TOWARY_ETYKIETY_AKTYWNY = "MODULY.TOWARY_ETYKIETY.AKTYWNY";
        public static final String MODULY_TOWARY_INFO_AKTYWN = "MODULY.TOWARY_INFO.AKTYWNY";
        public static final String MODULY_KOMPLETACJE_AKTYWNY_AKTYWNY = "MODULY.KOMPLETACJE.AKTYWNY";
        public static final String MODULY_KOSZYKI_AKTYWNY = "MODULY.KOSZYKI.AKTYWNY";
        public static final String MODULY_INWENTARYZACJE_AKTYWNY = "MODULY.INWENTARYZACJE.AKTYWNY";
        public static final String MODULY_KONTROLE_PRZYJEC_AKTYWNY = "MODULY.KONTROLE_PRZYJEC.AKTYWNY";
        public static final String MODULY_KONTROLE_DOK_MAG_AKTYWNY = "MODULY.KONTROLE_DOK_MAG.AKTYWNY";
        public static final String MODULY_DOKUMENTY_MAG_AKTYWNY = "MODULY.DOKUMENTY_MAG.AKTYWNY";
    }

    /**
     * Three constants with no fields or methods. Ordinals follow declaration order, so NAZWA is 0,
     * SYMBOL 1 and RANDOM_DLA_TESTOW 2, and reordering them changes those ordinals.
     */
    public static enum TableTowarySortowanie {
        NAZWA,
        SYMBOL,
        RANDOM_DLA_TESTOW
    }
}
