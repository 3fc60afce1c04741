// Stand-in for the iMMSerwer REST server (the real one cannot be had here); see README "The server stand-in".
package immserwer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static immserwer.Stan.s;

/** Builds the goods database GoodsDB.db3 that the iMMSerwer sends on `getdb` (tables of DBSlownikiSchema / GoodsDatabase). */
final class GoodsDbBuilder {
    private static final String[] DDL = {
            "CREATE TABLE android_metadata (locale TEXT)",
            "CREATE TABLE TOWARY (TOW_ID INTEGER PRIMARY KEY, ID_TOWARU TEXT, SYMBOL TEXT, SYMBOL_JED TEXT, NAZWA_TOWARU TEXT, KOD_KRESKOWY TEXT,"
                    + " CZY_TOW_GRUPOWY INTEGER, CZY_KOMPLET INTEGER, CZY_PRASA INTEGER, GRAMATURA REAL, DOP_ZAM_AUTOM_ZMNIEJSZ REAL, DOP_ZAM_AUTOM_ZWIEKSZ REAL,"
                    + " ILOSC_JEDN_ZAKUPU REAL, CENA_SPRZEDAZY_BRUTTO REAL, STAN_MAGAZYNU REAL, CZY_ILOSC_ULAMKOWA INTEGER, CZY_OPAK_ZWROT INTEGER,"
                    + " CZY_BLOKADA INTEGER, OPAK_ZWROT_ID_TOWARU TEXT, ILOSC_OPAK_TRANSP REAL, TOWAR_LICZBA_KODOW INTEGER, DATA_UTWORZENIA TEXT, CZY_KOMPL_LOT INTEGER)",
            "CREATE TABLE TOWARY_KODY_KRESKOWE (TOW_KOD_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, KOD_KRESKOWY TEXT, TYP TEXT, CZY_PODSTAWOWY INTEGER, DANE_EX TEXT, RODZAJ_KODU TEXT, RODZAJ_PARTII TEXT)",
            "CREATE TABLE TOWARY_ZGRUPOWANE (TZ_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, ID_TOWARU TEXT, TOW_ID_ZGRUPOWANEGO INTEGER, ID_TOWARU_ZGRUPOWANEGO TEXT)",
            "CREATE TABLE TOWARY_PRZELICZNIKI (TPRZEL_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, SYMBOL_JED TEXT, KOD_KRESKOWY TEXT, CZY_PODSTAWOWA_SI INTEGER, ILOSC_W_JEDN_EWID REAL)",
            "CREATE TABLE TOWARY_SYM_DOST (TOW_SYM_DOST_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, SYMBOL TEXT, NAZWA_DOSTAWCY TEXT)",
            "CREATE TABLE KOMPLETY_DEF (KPLDEF_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, ID_TOWARU TEXT, TOW_ID_SKL INTEGER, ID_TOWARU_SKL TEXT, ILOSC REAL)",
            "CREATE TABLE TOWARY_SL_TYPOW_INFO_DODATK (TOW_TYP_INFO_ID INTEGER PRIMARY KEY, TOW_TYP_INFO_SYMBOL TEXT, TOW_TYP_INFO_NAZWA TEXT, TOW_TYP_INFO_TYP_DANYCH TEXT)",
            "CREATE TABLE TOWARY_INFO_DODATK (TOW_INFO_DOD_ID INTEGER PRIMARY KEY, TOW_ID INTEGER, TOW_TYP_INFO_ID INTEGER, INFO_DODATK_WARTOSC TEXT, INFO_DODATK_WARTOSC_OPIS TEXT)",
            "CREATE TABLE KONFIG (KONFIG_NAZWA TEXT, KONFIG_WARTOSC TEXT, KONFIG_TYP TEXT, KONFIG_OPIS TEXT, KONFIG_GRUPA TEXT)",
            "PRAGMA user_version = 1"};
    private static final String[] TYPY_INFO = {"CZY_BLOKADA", "DATA_UTWORZENIA", "ILOSC_MIN_ZAM"};

    /** The file's bytes, for the goods and stock of warehouse mag (null = all). */
    static byte[] zbuduj(Stan st, JsonObject zasob, String mag) throws Exception {
        File f = File.createTempFile("GoodsDB", ".db3");
        f.delete();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath())) {
            try (Statement s = c.createStatement()) { for (String d : DDL) s.execute(d); }
            c.setAutoCommit(false);
            ins(c, "INSERT INTO android_metadata VALUES (?)", "pl_PL");
            for (int i = 0; i < TYPY_INFO.length; i++) ins(c, "INSERT INTO TOWARY_SL_TYPOW_INFO_DODATK VALUES (?,?,?,?)", i + 1, TYPY_INFO[i], TYPY_INFO[i], null);
            int kodId = 0, id = 0;
            for (JsonObject t : st.lista("towary")) {
                int tow = Integer.parseInt(s(t, "ID_TOWARU"));
                int liczbaKodow = t.getAsJsonArray("KODY").size();
                ins(c, "INSERT INTO TOWARY VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", tow, s(t, "ID_TOWARU"), s(t, "SYMBOL"), s(t, "SYMBOL_JED"),
                        s(t, "NAZWA_TOWARU"), Stan.kod(t), t.has("ZGRUPOWANE") ? 1 : 0, t.has("SKLADNIKI") ? 1 : 0, "1".equals(s(t, "CZY_PRASA")) ? 1 : 0, Stan.n(t, "WAGA"), 0, 0, 1,
                        st.cena(t, "DETAL"), st.stan(s(t, "ID_TOWARU"), mag, null), Stan.ulamkowa(t) ? 1 : 0, 0,
                        "1".equals(s(t.getAsJsonObject("INFO"), "CZY_BLOKADA")) ? 1 : 0, null, 0, liczbaKodow, s(t.getAsJsonObject("INFO"), "DATA_UTWORZENIA"), 0);
                for (JsonElement k : t.getAsJsonArray("KODY")) {
                    JsonObject ko = k.getAsJsonObject();
                    ins(c, "INSERT INTO TOWARY_KODY_KRESKOWE VALUES (?,?,?,?,?,?,?,?)", ++kodId, tow, s(ko, "KOD_KRESKOWY"), s(ko, "TYP"), s(ko, "CZY_PODSTAWOWY"), null, "T", null);
                }
                if (t.has("PRZELICZNIKI")) for (JsonElement p : t.getAsJsonArray("PRZELICZNIKI")) {
                    JsonObject po = p.getAsJsonObject();
                    ins(c, "INSERT INTO TOWARY_PRZELICZNIKI VALUES (?,?,?,?,?,?)", ++id, tow, s(po, "SYMBOL_JED"), s(po, "KOD_KRESKOWY"), 0, Stan.n(po, "ILOSC_W_JEDN_EWID"));
                }
                if (t.has("SYM_DOST")) for (JsonElement p : t.getAsJsonArray("SYM_DOST"))
                    ins(c, "INSERT INTO TOWARY_SYM_DOST VALUES (?,?,?,?)", ++id, tow, s(p.getAsJsonObject(), "SYMBOL"), s(p.getAsJsonObject(), "NAZWA_DOSTAWCY"));
                if (t.has("SKLADNIKI")) for (JsonElement p : t.getAsJsonArray("SKLADNIKI")) {
                    String skl = s(p.getAsJsonObject(), "ID_TOWARU");
                    ins(c, "INSERT INTO KOMPLETY_DEF VALUES (?,?,?,?,?,?)", ++id, tow, s(t, "ID_TOWARU"), Integer.parseInt(skl), skl, Stan.n(p.getAsJsonObject(), "ILOSC"));
                }
                if (t.has("ZGRUPOWANE")) for (JsonElement p : t.getAsJsonArray("ZGRUPOWANE"))
                    ins(c, "INSERT INTO TOWARY_ZGRUPOWANE VALUES (?,?,?,?,?)", ++id, tow, s(t, "ID_TOWARU"), p.getAsInt(), p.getAsString());
                if (t.has("INFO")) for (Map.Entry<String, JsonElement> e : t.getAsJsonObject("INFO").entrySet())
                    ins(c, "INSERT INTO TOWARY_INFO_DODATK VALUES (?,?,?,?,?)", ++id, tow, java.util.Arrays.asList(TYPY_INFO).indexOf(e.getKey()) + 1, e.getValue().getAsString(), null);
            }
            String teraz = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String typ = null;
            for (JsonObject k : st.lista("konfig")) {
                ins(c, "INSERT INTO KONFIG VALUES (?,?,?,?,?)", s(k, "NAZWA"), s(k, "WARTOSC"), s(k, "TYP"), null, s(k, "NAZWA").contains(".") ? s(k, "NAZWA").split("\\.")[0] : "INNE");
                if (s(k, "NAZWA").equals("SYSTEM.TYP_SYSTEMU_CENTRALNEGO")) typ = s(k, "WARTOSC");
            }
            String[][] glowne = {{"GLOWNE.DATA_UTWORZENIA", teraz}, {"GLOWNE.WERSJA_GENERATORA", s(st.seed, "wersja")},
                    {"GLOWNE.TYP_SYSTEMU_CENTR", typ}, {"GLOWNE.BAZA_ZRODLOWA", s(zasob, "NAZWA")}};
            for (String[] g : glowne) ins(c, "INSERT INTO KONFIG VALUES (?,?,?,?,?)", g[0], g[1], "S", null, "GLOWNE");
            for (String m : new String[]{"TOWARY_INFO", "KOSZYKI", "INWENTARYZACJE", "TOWARY_ETYKIETY", "ZAMOWIENIA", "DOKUMENTY_MAG", "KOMPLETACJE", "KONTROLE_PRZYJEC", "KONTROLE_DOK_MAG"})
                ins(c, "INSERT INTO KONFIG VALUES (?,?,?,?,?)", "MODULY." + m + ".AKTYWNY", "T", "B", null, "MODULY");
            c.commit();
        }
        try { return Files.readAllBytes(f.toPath()); } finally { f.delete(); }
    }

    private static void ins(Connection c, String sql, Object... w) throws Exception {
        try (PreparedStatement p = c.prepareStatement(sql)) {
            for (int i = 0; i < w.length; i++) p.setObject(i + 1, w[i] instanceof java.math.BigDecimal ? ((java.math.BigDecimal) w[i]).doubleValue() : w[i]);
            p.executeUpdate();
        }
    }
}
