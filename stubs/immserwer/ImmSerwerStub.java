// Stand-in for the iMMSerwer REST server (the real one cannot be had here); see README "The server stand-in".
package immserwer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import static immserwer.Stan.n;
import static immserwer.Stan.s;

/**
 * Stand-in for the iMMSerwer REST service that the app talks to (analysis/hosts.md §1): form POSTs to
 * {@code <base>/<path>} with a {@code connex} field, replies JSON / XML / "OK" text / binary. Every reply is
 * computed from the state: the seed file (stubs/immserwer/seed.json) and what the app sent since the start.
 */
public final class ImmSerwerStub {
    interface Obsluga { Odp wykonaj(Zad z) throws Exception; }

    record Odp(int kod, String typ, byte[] dane) { }

    /** One request: its form fields, the parsed connex and the user it names. */
    static final class Zad {
        final Map<String, String> f;
        final Map<String, String> cx = new HashMap<>();
        final String tresc;
        JsonObject uzytk;

        Zad(String tresc, Map<String, String> f) {
            this.tresc = tresc;
            this.f = f;
            for (String p : g("connex").split(";")) {
                int i = p.indexOf(':');
                if (i > 0) cx.put(p.substring(0, i), p.substring(i + 1));
            }
        }

        String g(String k) { return f.getOrDefault(k, ""); }

        JsonObject json(String k) {
            try { return JsonParser.parseString(g(k)).getAsJsonObject(); } catch (Exception e) { return null; }
        }

        Element xml(String k) throws Exception { return dom(g(k)); }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] OTWARTE = {"system/info", "zasobyparametry/lista", "aktualizacja/info", "aktualizacja/pobierz"};
    private final Stan st;
    private final Map<String, Obsluga> sciezki = new HashMap<>();

    private ImmSerwerStub(Stan st) {
        this.st = st;
        systemowe();
        towary();
        koszykiISpisy();
        dokumenty();
        zamowienia();
    }

    public static HttpServer start(int port, InputStream seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ImmSerwerStub s = new ImmSerwerStub(new Stan(new InputStreamReader(seed, StandardCharsets.UTF_8)));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::obsluz);
        http.start();
        return http;
    }

    public static HttpServer start(int port, Path seed) throws IOException {
        try (InputStream in = Files.newInputStream(seed)) { return start(port, in); }
    }

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8085;
        start(port, Path.of(a.length > 1 ? a[1] : "stubs/immserwer/seed.json"));
        System.out.println("iMMSerwer stand-in: http://127.0.0.1:" + port + "/");
    }

    private void obsluz(HttpExchange ex) throws IOException {
        Odp o;
        try {
            String tresc = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> f = formularz(ex.getRequestURI().getRawQuery());
            if (!Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "").startsWith("multipart")) f.putAll(formularz(tresc));
            String[] seg = ex.getRequestURI().getPath().split("/");
            String klucz = seg.length > 1 && sciezki.containsKey(seg[seg.length - 2] + "/" + seg[seg.length - 1])
                    ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : seg.length > 0 ? seg[seg.length - 1] : "";
            Obsluga h = sciezki.get(klucz);
            if (h == null) o = blad(404, "Nieznana metoda: " + ex.getRequestURI().getPath());
            else synchronized (st) {
                Zad z = new Zad(tresc, f);
                o = autoryzuj(klucz, z);
                if (o == null) o = h.wykonaj(z);
            }
        } catch (Exception e) {
            e.printStackTrace();
            o = blad(500, "Błąd serwera: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", o.typ);
        ex.sendResponseHeaders(o.kod, o.dane.length == 0 ? -1 : o.dane.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(o.dane); }
    }

    /** Login: user and password from connex (u, h) against the seed; uzytk/* need them, other paths check them when given. */
    private Odp autoryzuj(String klucz, Zad z) {
        if (List.of(OTWARTE).contains(klucz)) return null;
        String u = z.cx.get("u");
        if ((u == null || u.isEmpty()) && !klucz.startsWith("uzytk/")) return null;
        JsonObject us = st.uzytkownik(u);
        if (us == null || !Objects.equals(s(us, "HASLO"), z.cx.get("h"))) return blad(401, "Nieprawidłowy użytkownik lub hasło");
        z.uzytk = us;
        return null;
    }

    // ---------------------------------------------------------------- system, login, update, dictionaries, getdb
    private void systemowe() {
        sciezki.put("system/info", z -> json(jo("info", jo("wersja", s(st.seed, "wersja")))));
        sciezki.put("uzytk/autentykuj", z -> json(jo("lista_ps", st.arr("punkty_sprzedazy"), "uzytkownik", s(z.uzytk, "NAZWA"))));
        sciezki.put("uzytk/konfiguprawnienia", z -> {
            JsonObject m = st.magazyn(z.g("id_magazynu")), g = st.grupaCen(z.g("grupa_cen"));
            boolean mws = m != null && !Objects.toString(s(m, "IDMWS"), "").isEmpty();
            return json(jo("grupa_cen", g, "magazyn", m == null ? null : jo("ODCZYT", "T", "ID_MAGAZYNU", s(m, "IDMAG"), "NAZWA_MAGAZYNU", s(m, "NAZWA"),
                            "CZY_BEZPOSREDNI", "T", "CZY_ZABLOKOWANY", tn(s(m, "CZYZAB")), "CZY_ZEWNETRZNY", tn(s(m, "CZYZEW")), "CZY_ZAMKNIETY", tn(s(m, "CZYZAM")),
                            "OPIS_MAGAZYNU", s(m, "OPIS"), "ID_MAG_MWS", s(m, "IDMWS")),
                    "moduly_aktywne", jo("MM_AKTYWNE_MODULY", s(z.uzytk, "MODULY")), "mws", mws ? jo("PREFIX", s(st.seed, "mws_prefix")) : null));
        });
        sciezki.put("aktualizacja/info", z -> {
            JsonObject a = st.seed.getAsJsonObject("aktualizacja");
            return json(a != null && nowsza(s(a, "WERSJA"), z.g("WERSJA")) ? a : new JsonObject());
        });
        sciezki.put("aktualizacja/pobierz", z -> {
            JsonObject a = st.seed.getAsJsonObject("aktualizacja"), p = z.json("PARAMETRY");
            if (a == null || p == null || !Objects.equals(s(a, "ID"), s(p, "ID"))) return blad(404, "Nie znaleziono wersji do pobrania");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                zip.putNextEntry(new ZipEntry("assets/wersja.txt"));
                zip.write(GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
            }
            return new Odp(200, "application/vnd.android.package-archive", b.toByteArray());
        });
        sciezki.put("getdb", z -> {
            JsonObject zas = st.znajdz("zasoby", "ID_ZASOBU_PARAMETR", z.g("dbid"));
            if (zas == null) return blad(404, "Nie znaleziono bazy o identyfikatorze " + z.g("dbid"));
            return new Odp(200, "application/octet-stream", GoodsDbBuilder.zbuduj(st, zas, s(zas, "MAGAZYNY_LISTA").split(";")[0]));
        });
        sciezki.put("zasobyparametry/lista", z -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject o : st.lista("zasoby")) b.append(el("ZASOB_PARAMETR", null, atrybuty(o)));
            return xml(el("ZASOBY_PARAMETRY", b.toString()));
        });
        sciezki.put("getdata", z -> {
            String nazwa = "rawquery".equals(z.g("dane")) ? z.g("qryid") : z.g("dane");
            JsonArray w = slownik(nazwa, z);
            if (w == null) return blad(404, "Nieznany zbiór danych: " + nazwa);
            int limit = z.g("limit").isEmpty() ? 0 : Integer.parseInt(z.g("limit"));
            while (limit > 0 && w.size() > limit) w.remove(w.size() - 1);
            JsonObject o = jo("meta", jo("qryid", nazwa, "count", w.size()), "rawquery", w);
            o.add(nazwa, w);
            return json(o);
        });
        sciezki.put("upload", z -> {
            st.zapisz("upload", jo("DLUGOSC", z.tresc.length()));
            return ok();
        });
    }

    private JsonArray slownik(String nazwa, Zad z) {
        switch (nazwa) {
            case "slmagazynow": return st.arr("magazyny").deepCopy();
            case "sltypdokmag": return st.arr("typy_dokumentow").deepCopy();
            case "konfig": {
                JsonArray a = new JsonArray();
                a.add(jo("JSON", st.arr("konfig")));
                return a;
            }
            case "kthlista": {
                JsonArray a = new JsonArray();
                String id = z.g("id_kontrahenta"), nz = z.g("nazwa_pelna").toLowerCase();
                for (JsonObject k : st.lista("kontrahenci"))
                    if ((id.isEmpty() || id.equals(s(k, "IDK"))) && (s(k, "NAZ").toLowerCase().contains(nz) || s(k, "SYM").toLowerCase().contains(nz))) a.add(k);
                return a;
            }
            default: {
                JsonObject sl = st.seed.getAsJsonObject("slowniki");
                return sl.has(nazwa) ? sl.getAsJsonArray(nazwa).deepCopy() : null;
            }
        }
    }

    // ---------------------------------------------------------------- goods, labels, storage locations (MWS)
    private void towary() {
        sciezki.put("towary/towarinfo", z -> {
            String id = z.g("ID_TOWARU"), kod = z.g("KOD_KRESKOWY"), mag = null, grupa = null;
            Element p = pierwszy(z.xml("dane_we"), "PARAMS");
            if (p != null) { id = at(p, "ID_TOWARU"); kod = at(p, "KOD_KRESKOWY"); mag = at(p, "ID_MAGAZYNU"); grupa = at(p, "NAZWA_GRUPY_CEN"); }
            JsonObject pj = z.json("parametry");
            if (pj != null) { id = s(pj, "ID_TOWARU"); kod = s(pj, "KOD_KRESKOWY"); }
            JsonObject t = st.towar(id != null && !id.isEmpty() ? id : kod);
            if (t == null) return blad(404, "Nie odnaleziono towaru " + (kod != null && !kod.isEmpty() ? kod : id));
            return xml(towarInfo(t, st.magazyn(mag) != null ? s(st.magazyn(mag), "IDMAG") : s(st.lista("magazyny").get(0), "IDMAG"), grupa));
        });
        sciezki.put("towary/szablonyetykiet", z -> json(jo("szablony", st.arr("szablony"))));
        sciezki.put("towary/zwrocetykiete", z -> etykieta(z));
        sciezki.put("towary/zlecwydruketkiety", z -> {
            JsonObject p = z.json("parametry");
            if (st.towar(s(p, "ID_TOWARU")) == null) return blad(404, "Nie odnaleziono towaru");
            st.zapisz("towary/zlecwydruketkiety", p);
            return ok();
        });
        sciezki.put("towary/towarzmiencene", z -> {
            JsonObject t = st.towar(z.g("ID_TOWARU")), g = st.grupaCen(z.g("grupa_cen"));
            if (t == null || g == null) return blad(404, "Nie odnaleziono towaru lub grupy cen");
            if (!"T".equals(s(g, "ZAPIS"))) return blad(403, "Brak uprawnień do zmiany cen w grupie " + s(g, "NAZWA_GRUPY"));
            BigDecimal nowa = new BigDecimal(z.g("cena").replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
            String nazwa = s(g, "NAZWA_GRUPY");
            if (!t.has("CENA_POPRZEDNIA")) t.add("CENA_POPRZEDNIA", new JsonObject());
            t.getAsJsonObject("CENA_POPRZEDNIA").addProperty(nazwa, st.cena(t, nazwa));
            t.getAsJsonObject("CENY").addProperty(nazwa, nowa);
            if (!t.has("HZC")) t.add("HZC", new JsonArray());
            t.getAsJsonArray("HZC").add(jo("CENA", nowa, "DATA_ZMIANY", teraz(), "GRUPA", nazwa));
            return json(jo("nowa_cena", nowa.toPlainString()));
        });
        sciezki.put("towary/towarstanymag", z -> {
            JsonObject p = z.json("parametry"), t = st.towar(s(p, "ID_TOWARU"));
            if (t == null) return blad(404, "Nie odnaleziono towaru");
            JsonArray stany = new JsonArray();
            BigDecimal suma = BigDecimal.ZERO;
            for (String m : magazyny(s(p, "MAGAZYNY"))) {
                BigDecimal il = st.stan(s(t, "ID_TOWARU"), m, null);
                suma = suma.add(il);
                stany.add(jo("ID_MAGAZYNU", m, "ILOSC", il, "ILOSC_ZAREZERWOWANA", st.zarezerwowane(s(t, "ID_TOWARU"), m)));
            }
            return json(jo("ID_TOWARU", s(t, "ID_TOWARU"), "STAN_MAG_SUMA_STR", l(suma) + " " + s(t, "SYMBOL_JED"), "SYMBOL_JED", s(t, "SYMBOL_JED"), "STANY_MAG", stany));
        });
        sciezki.put("towary/stanymag", z -> {
            StringBuilder b = new StringBuilder();
            List<String> mags = magazyny(z.g("lista_mag"));
            for (JsonObject t : st.lista("towary")) {
                BigDecimal suma = BigDecimal.ZERO;
                for (String m : mags) suma = suma.add(st.stan(s(t, "ID_TOWARU"), m, null));
                b.append(el("TOWAR", null, "ID_TOWARU", s(t, "ID_TOWARU"), "ILOSC", suma));
            }
            return xml(el("TOWARY", b.toString()));
        });
        sciezki.put("towary/aktualizujstanhandlowy", z -> {
            JsonObject p = z.json("parametry"), t = st.towar(s(p, "ID_TOWARU"));
            if (t == null) return blad(404, "Nie odnaleziono towaru");
            t.addProperty("STAN_HANDLOWY", s(p, "STAN_HANDLOWY"));
            return ok();
        });
        sciezki.put("towary/mwsinfo", z -> {
            JsonObject p = z.json("parametry");
            String ms = Objects.toString(s(p, "MS_ADRES"), ""), id = Objects.toString(s(p, "ID_TOWARU"), "");
            if (!ms.isEmpty() && st.lokalizacja(ms) == null) return blad(404, "Nie znaleziono miejsca składowania " + ms);
            JsonArray wMs = new JsonArray(), inne = new JsonArray();
            for (JsonObject r : st.stany(id.isEmpty() ? null : s(st.towar(id), "ID_TOWARU"), null, ms.isEmpty() ? null : ms)) {
                if (s(r, "MS_ADRES") == null || n(r, "ILOSC").signum() == 0) continue;
                JsonObject poz = pozMws(r);
                JsonArray pozInne = new JsonArray();
                for (JsonObject o : miejsca(s(r, "ID_TOWARU"))) if (o != r) { pozInne.add(pozMws(o)); inne.add(pozMws(o)); }
                poz.add("INNE_MS", pozInne);
                wMs.add(poz);
            }
            return json(jo("towary_w_ms", wMs, "towary_w_innych_ms", inne));
        });
        sciezki.put("towary/przesunnainnyms", z -> {
            JsonObject t = st.towar(z.g("ID_TOWARU")), cel = st.lokalizacja(z.g("nowy_adres_ms"));
            if (t == null || cel == null) return blad(404, "Nie odnaleziono towaru lub miejsca składowania");
            String zrodlo = z.g("zrodlowy_adres_ms").isEmpty() ? s(t, "DOM_MS_ADRES") : z.g("zrodlowy_adres_ms");
            if ("1".equals(z.g("czy_przesunac"))) przesun(t, zrodlo, s(cel, "MS_ADRES"), st.stan(s(t, "ID_TOWARU"), s(cel, "ID_MAGAZYNU"), zrodlo));
            if ("1".equals(z.g("czy_zmienic_domyslne_ms"))) t.addProperty("DOM_MS_ADRES", s(cel, "MS_ADRES"));
            return ok();
        });
        sciezki.put("towary/przesunmws", z -> {
            JsonObject t = st.towar(z.g("ID_TOWARU")), zr = st.lokalizacja(z.g("SRC_MWS")), cel = st.lokalizacja(z.g("DST_MWS"));
            if (t == null || zr == null || cel == null) return blad(404, "Nie odnaleziono towaru lub miejsca składowania");
            BigDecimal il = new BigDecimal(z.g("ILOSC").replace(',', '.'));
            if (il.compareTo(st.stan(s(t, "ID_TOWARU"), s(zr, "ID_MAGAZYNU"), s(zr, "MS_ADRES"))) > 0)
                return blad(409, "Za mało towaru w miejscu " + s(zr, "MS_ADRES"));
            przesun(t, s(zr, "MS_ADRES"), s(cel, "MS_ADRES"), il);
            if ("1".equals(z.g("DEF_MWS"))) t.addProperty("DOM_MS_ADRES", s(cel, "MS_ADRES"));
            return ok();
        });
        sciezki.put("przesunieciamws/pobierz", z -> {
            JsonObject loc = st.lokalizacja(z.g("ms_adres")), t = loc == null ? st.towar(z.g("ms_adres")) : null;
            if (loc == null && t == null) return blad(404, "Nie znaleziono miejsca składowania " + z.g("ms_adres"));
            StringBuilder b = new StringBuilder();
            for (JsonObject r : st.stany(t == null ? null : s(t, "ID_TOWARU"), null, loc == null ? null : s(loc, "MS_ADRES"))) {
                if (s(r, "MS_ADRES") == null || n(r, "ILOSC").signum() == 0) continue;
                JsonObject p = pozMws(r);
                StringBuilder inne = new StringBuilder();
                for (JsonObject o : miejsca(s(r, "ID_TOWARU")))
                    if (o != r) {
                        JsonObject ol = st.lokalizacja(s(o, "MS_ADRES"));
                        inne.append(el("MS", null, "MS_ADRES", s(o, "MS_ADRES"), "ILOSC", n(o, "ILOSC"), "ID_MSC_SKLAD", s(ol, "ID_MSC_SKLAD"), "ID_LOKALIZACJI", s(ol, "ID_LOKALIZACJI")));
                    }
                b.append(el("T_W_MS", inne.toString(), "MS_ADRES", s(r, "MS_ADRES"), "ID_TOWARU", s(p, "ID_TOWARU"), "SYMBOL", s(p, "SYMBOL"), "NAZWA_TOWARU", s(p, "NAZWA_TOWARU"),
                        "KOD_KRESKOWY", s(p, "KOD_KRESKOWY"), "SYMBOL_JED", s(p, "SYMBOL_JED"), "CZY_BLOKADA", s(p, "CZY_BLOKADA"), "ID_MSC_SKLAD", s(p, "ID_MSC_SKLAD"),
                        "ID_LOKALIZACJI", s(p, "ID_LOKALIZACJI"), "ILOSC_TOWARU_W_MS", n(r, "ILOSC"), "LICZBA_INNYCH_MS_TOWARU", Integer.parseInt(s(p, "LICZBA_MS")) - 1));
            }
            return xml(el("KHS_MWS_MSC_SKLAD_ZWROC_ZAWARTOSC_XML", b.toString(), "TRYB", z.g("tryb"), "MS_ADRES", z.g("ms_adres")));
        });
    }

    private String towarInfo(JsonObject t, String mag, String grupa) {
        String id = s(t, "ID_TOWARU");
        JsonObject g = st.grupaCen(grupa) != null ? st.grupaCen(grupa) : st.grupaCen("DETAL");
        BigDecimal cena = st.cena(t, s(g, "NAZWA_GRUPY")), vat = new BigDecimal(s(t, "STAWKA_VAT")).movePointLeft(2).add(BigDecimal.ONE);
        BigDecimal netto = "T".equals(s(g, "BRUTTO_NETTO")) ? cena.divide(vat, 2, RoundingMode.HALF_UP) : cena;
        BigDecimal zakup = n(t, "CENA_ZAKUPU"), zewn = BigDecimal.ZERO;
        for (JsonObject m : st.lista("magazyny")) if ("1".equals(s(m, "CZYZEW"))) zewn = zewn.add(st.stan(id, s(m, "IDMAG"), null));
        JsonObject info = t.getAsJsonObject("INFO");
        String poprz = t.has("CENA_POPRZEDNIA") ? s(t.getAsJsonObject("CENA_POPRZEDNIA"), s(g, "NAZWA_GRUPY")) : null;
        StringBuilder b = new StringBuilder();
        for (JsonElement k : t.getAsJsonArray("KODY"))
            if (!"1".equals(s(k.getAsJsonObject(), "CZY_PODSTAWOWY"))) b.append(el("DODATKOWY_KOD_KRESKOWY", null, "KOD_KRESKOWY", s(k.getAsJsonObject(), "KOD_KRESKOWY"), "TYP", s(k.getAsJsonObject(), "TYP")));
        if (t.has("PRZELICZNIKI")) for (JsonElement k : t.getAsJsonArray("PRZELICZNIKI"))
            b.append(el("DODATKOWY_KOD_KRESKOWY", null, "KOD_KRESKOWY", s(k.getAsJsonObject(), "KOD_KRESKOWY"), "TYP", s(k.getAsJsonObject(), "SYMBOL_JED")));
        if (t.has("HZC")) for (JsonElement h : t.getAsJsonArray("HZC"))
            b.append(el("HZC", null, "CENA", s(h.getAsJsonObject(), "CENA"), "DATA_ZMIANY", s(h.getAsJsonObject(), "DATA_ZMIANY")));
        JsonObject ostatnie = null;
        for (JsonObject r : st.lista("ruchy")) if (id.equals(s(r, "ID_TOWARU")) && n(r, "ILOSC").signum() < 0) ostatnie = r;
        if (ostatnie != null) b.append(el("OSTATNIE_WYDANIE", null, "DATA", s(ostatnie, "DATA"), "DUKUMENT", s(ostatnie, "DOKUMENT"), "CENA", cena, "UPUST", 0, "ILOSC", n(ostatnie, "ILOSC").negate()));
        BigDecimal wDrodze = BigDecimal.ZERO;
        for (JsonObject d : st.lista("dokumenty_kontroli"))
            if ("P".equals(s(d, "OPERACJA")) && s(d, "STATUS") == null && mag.equals(s(d, "ID_MAGAZYNU")))
                for (JsonElement p : d.getAsJsonArray("POZ")) if (id.equals(s(p.getAsJsonObject(), "ID_TOWARU"))) wDrodze = wDrodze.add(n(p.getAsJsonObject(), "ILOSC"));
        if (wDrodze.signum() > 0) b.append(el("TOWAR_W_DRODZE", null, "CZY_ZAM_DO_DOST", 1, "ILOSC_POTW_JEDN_EWID", wDrodze));
        for (JsonObject r : st.stany(id, mag, null))
            if (s(r, "MS_ADRES") != null) b.append(el("MSC_SKLAD", null, "ID_MSC_SKLAD", s(st.lokalizacja(s(r, "MS_ADRES")), "ID_MSC_SKLAD"), "MS_ADRES", s(r, "MS_ADRES"), "ILOSC", n(r, "ILOSC")));
        for (JsonObject gc : st.lista("grupy_cen")) {
            BigDecimal c = st.cena(t, s(gc, "NAZWA_GRUPY")), cn = "T".equals(s(gc, "BRUTTO_NETTO")) ? c.divide(vat, 2, RoundingMode.HALF_UP) : c;
            b.append(el("CENA", null, "NAZWA_CENNIKA", s(gc, "NAZWA_GRUPY"), "CZY_DLA_WSZYSTKICH_TOWAROW", 1, "CENNIK_BRUTTO_NETTO", s(gc, "BRUTTO_NETTO"), "CENA_NETTO", cn,
                    "CENA_BRUTTO", cn.multiply(vat).setScale(2, RoundingMode.HALF_UP), "MARZA", marza(cn, zakup), "CZY_CENNIK_ODDZIALOWY", 0, "CZY_CENNIK_PODSTAWOWY", "1".equals(s(gc, "ID_GRUPY_CEN")) ? 1 : 0));
        }
        BigDecimal waga = n(t, "WAGA");
        return el("TOWARY", el("TOW", b.toString(), "ID_TOWARU", id, "SYMBOL_TOWARU", s(t, "SYMBOL"), "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"),
                "NAZWA_FISKALANA", s(t, "NAZWA_TOWARU").toUpperCase(), "SYMBOL_JEDNOSTKI_EWIDENCYJNEJ", s(t, "SYMBOL_JED"), "STAWKA_VAT_SPRZEDAZY", s(t, "STAWKA_VAT"),
                "DATA_UTWORZENIA", s(info, "DATA_UTWORZENIA") + "T00:00:00", "DATA_MODYFIKACJI", t.has("HZC") ? s(t.getAsJsonArray("HZC").get(t.getAsJsonArray("HZC").size() - 1).getAsJsonObject(), "DATA_ZMIANY") : s(info, "DATA_UTWORZENIA") + "T00:00:00",
                "WAGA", waga, "STATUS_TOWARU", "1".equals(s(info, "CZY_BLOKADA")) ? "Zablokowany" : "Aktywny", "CENA", cena, "CENA_ZAKUPU", zakup, "MARZA", marza(netto, zakup),
                "CENNIK_BRUTTO_NETTO", s(g, "BRUTTO_NETTO"), "SYMBOL_JEDNOSTKI_SI", "kg", "CENA_ZA_JEDNOSTKE_SI", waga.signum() > 0 ? cena.divide(waga, 2, RoundingMode.HALF_UP) : null,
                "CENA_POPRZEDNIA", poprz, "AKT_STAN_MAG", st.stan(id, mag, null), "ILOSC_ZAREZ", st.zarezerwowane(id, mag), "ID_MAGAZYNU", mag, "STAN_MAG_ZEWN", zewn,
                "KOD_KRESKOWY", Stan.kod(t), "KOD_KRESKOWY_TYP", s(t.getAsJsonArray("KODY").get(0).getAsJsonObject(), "TYP"), "DOM_MS_ADRES", st.msDomyslne(t, mag),
                "STAN_HANDLOWY", s(t, "STAN_HANDLOWY")));
    }

    private static BigDecimal marza(BigDecimal netto, BigDecimal zakup) {
        return netto.signum() == 0 ? BigDecimal.ZERO : netto.subtract(zakup).multiply(BigDecimal.valueOf(100)).divide(netto, 2, RoundingMode.HALF_UP);
    }

    private JsonObject pozMws(JsonObject r) {
        JsonObject t = st.towar(s(r, "ID_TOWARU")), l = st.lokalizacja(s(r, "MS_ADRES"));
        int liczba = miejsca(s(t, "ID_TOWARU")).size();
        return jo("ID_TOWARU", s(t, "ID_TOWARU"), "SYMBOL", s(t, "SYMBOL"), "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"), "KOD_KRESKOWY", Stan.kod(t), "SYMBOL_JED", s(t, "SYMBOL_JED"),
                "CZY_BLOKADA", "1".equals(s(t.getAsJsonObject("INFO"), "CZY_BLOKADA")) ? "1" : "0", "MS_ADRES", s(r, "MS_ADRES"), "ILOSC", n(r, "ILOSC"),
                "ID_MSC_SKLAD", l == null ? 0 : l.get("ID_MSC_SKLAD").getAsInt(), "ID_LOKALIZACJI", l == null ? 0 : l.get("ID_LOKALIZACJI").getAsInt(), "LICZBA_MS", liczba);
    }

    /** Storage locations that hold some of a good. */
    private List<JsonObject> miejsca(String idTowaru) {
        List<JsonObject> l = st.stany(idTowaru, null, null);
        l.removeIf(o -> s(o, "MS_ADRES") == null || n(o, "ILOSC").signum() == 0);
        return l;
    }

    private void przesun(JsonObject t, String z, String na, BigDecimal il) {
        String mag = s(st.lokalizacja(na), "ID_MAGAZYNU");
        st.ruch("MM MWS " + z + " > " + na, s(t, "ID_TOWARU"), mag, z, il.negate());
        st.ruch("MM MWS " + z + " > " + na, s(t, "ID_TOWARU"), mag, na, il);
    }

    private List<String> magazyny(String lista) {
        List<String> l = new ArrayList<>();
        if (lista != null) for (String m : lista.split(";")) if (!m.isBlank()) l.add(m.trim());
        if (l.isEmpty()) for (JsonObject m : st.lista("magazyny")) l.add(s(m, "IDMAG"));
        return l;
    }

    private Odp etykieta(Zad z) throws Exception {
        JsonObject p = z.json("parametry_json");
        if (p == null) { p = new JsonObject(); for (Map.Entry<String, String> e : z.f.entrySet()) p.addProperty(e.getKey(), e.getValue()); }
        JsonObject t = st.towar(s(p, "ID_TOWARU") != null ? s(p, "ID_TOWARU") : s(p, "KOD_KRESKOWY"));
        JsonObject sz = st.znajdz("szablony", "symbol", s(p, "SZABLON"));
        if (sz == null) sz = st.lista("szablony").get(0);
        String w0 = s(p, "SZEROKOSC_BMP");
        int w = w0 != null && !w0.isEmpty() && Integer.parseInt(w0) > 0 ? Integer.parseInt(w0) : sz.get("szerokosc").getAsInt();
        int h = "1".equals(s(p, "NO_STRETCH")) ? sz.get("wysokosc").getAsInt() : sz.get("wysokosc").getAsInt() * w / sz.get("szerokosc").getAsInt();
        Map<String, String> pola = new LinkedHashMap<>();
        for (String k : new String[]{"NAZWA_TOWARU", "SYMBOL", "JEDN_MIARY", "KOD_KRESKOWY", "CENA", "CENA_POPRZEDNIA", "WALUTA", "ILOSC", "CENA_INFO"})
            pola.put(k, s(p, k) != null && !s(p, k).isEmpty() ? s(p, k) : null);
        if (t != null) {
            if (pola.get("NAZWA_TOWARU") == null) pola.put("NAZWA_TOWARU", s(t, "NAZWA_TOWARU"));
            if (pola.get("SYMBOL") == null) pola.put("SYMBOL", s(t, "SYMBOL"));
            if (pola.get("JEDN_MIARY") == null) pola.put("JEDN_MIARY", s(t, "SYMBOL_JED"));
            if (pola.get("KOD_KRESKOWY") == null) pola.put("KOD_KRESKOWY", Stan.kod(t));
            if (pola.get("CENA") == null) pola.put("CENA", st.cena(t, s(p, "GRUPA_CEN")).toPlainString());
        }
        List<String> extra = new ArrayList<>();
        for (int i = 1; i <= 3; i++) if (s(p, "INFO_EXTRA" + i + "_NAZWA") != null && !s(p, "INFO_EXTRA" + i + "_NAZWA").isEmpty())
            extra.add(s(p, "INFO_EXTRA" + i + "_NAZWA") + ": " + Objects.toString(s(p, "INFO_EXTRA" + i + "_WARTOSC"), ""));
        if ("1".equals(s(p, "DATA_WYDRUKU"))) extra.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        String typ = "png".equalsIgnoreCase(s(p, "TYPGRAFIKI")) ? "png" : "bmp";
        st.zapisz("towary/zwrocetykiete", p);
        return new Odp(200, "image/" + typ, Etykieta.rysuj(w, h, pola, extra, typ));
    }

    // ---------------------------------------------------------------- stock-taking, baskets, TPD
    private void koszykiISpisy() {
        sciezki.put("inwentaryzacje/lista", z -> {
            Map<String, String> filtr = new HashMap<>();
            Element p = z.xml("parametry");
            for (Element e : wszystkie(p, "PARAMETR")) filtr.put(at(e, "NAZWA"), at(e, "WARTOSC"));
            StringBuilder b = new StringBuilder();
            for (JsonObject i : st.lista("inwentaryzacje")) {
                boolean pasuje = true;
                for (Map.Entry<String, String> f : filtr.entrySet())
                    if (i.has(f.getKey()) && f.getValue() != null && !f.getValue().isEmpty() && !f.getValue().equals(s(i, f.getKey()))) pasuje = false;
                StringBuilder ark = new StringBuilder(); // the sheets sent to it, with their lines
                if (i.has("ARKUSZE")) for (JsonElement a : i.getAsJsonArray("ARKUSZE")) {
                    StringBuilder poz = new StringBuilder();
                    for (JsonElement p2 : a.getAsJsonObject().getAsJsonArray("POZYCJE")) poz.append(el("POZYCJA", null, atrybuty(p2.getAsJsonObject())));
                    ark.append(el("ARKUSZ", poz.toString(), atrybuty(a.getAsJsonObject())));
                }
                if (pasuje) b.append(el("INWENT", ark.length() == 0 ? null : ark.toString(), atrybuty(i)));
            }
            return xml(el("INWENTARYZACJE", b.toString()));
        });
        sciezki.put("inwentaryzacje/arkuszdodaj", z -> {
            Element d = z.xml("dane_xml");
            String idInw = z.g("id_inwent").isEmpty() ? at(d, "ID_INWENT") : z.g("id_inwent");
            JsonObject inw = st.znajdz("inwentaryzacje", "ID_INWENT", idInw);
            if (inw == null) return blad(404, "Nie znaleziono inwentaryzacji " + idInw);
            int dop = 0, niedop = 0;
            JsonArray poz = new JsonArray();
            for (Element e : wszystkie(d, "POZYCJA")) {
                JsonObject t = st.towar(at(e, "ID_TOWARU")) != null ? st.towar(at(e, "ID_TOWARU")) : st.towar(at(e, "KOD_KRESKOWY"));
                if (t == null) niedop++; else dop++;
                JsonObject o = doJson(e);
                o.addProperty("ID_TOWARU_DOP", t == null ? null : s(t, "ID_TOWARU"));
                poz.add(o);
            }
            String idArk = z.g("id_arkusza").isEmpty() ? "{" + UUID.randomUUID().toString().toUpperCase() + "}" : z.g("id_arkusza");
            if (!inw.has("ARKUSZE")) inw.add("ARKUSZE", new JsonArray());
            JsonArray ark = inw.getAsJsonArray("ARKUSZE");
            for (int i = ark.size() - 1; i >= 0; i--) if (idArk.equals(s(ark.get(i).getAsJsonObject(), "ID_ARKUSZA"))) ark.remove(i);
            ark.add(jo("ID_ARKUSZA", idArk, "NAZWA_ARKUSZA", z.g("nazwa_arkusza"), "POZYCJE", poz));
            return json(jo("ID_ARKUSZA", idArk, "R_ILOSC_DOPASOWANYCH", dop, "R_ILOSC_NIEDOPASOWANYCH", niedop));
        });
        sciezki.put("typykoszykow/lista", z -> json(jo("TYPY_KOSZYKOW", st.arr("typy_koszykow"))));
        sciezki.put("koszyki/dodaj", z -> {
            Element k = pierwszy(z.xml("parametry"), "KOSZYKI");
            if (k == null) return blad(400, "Brak koszyka w parametrach");
            JsonObject kosz = st.znajdz("koszyki", "ID_ZEWN", at(k, "GUID"));
            if (kosz == null) {
                int id = st.nextId++;
                kosz = jo("ID_TOW_KOSZ", id, "ID_ZEWN", at(k, "GUID"), "DATA_UTWORZENIA", teraz(), "CZY_PRYWATNY", false,
                        "KOD_KRESKOWY", at(k, "KOD_KRESKOWY") != null ? at(k, "KOD_KRESKOWY") : String.format("KT%06d", id));
                st.arr("koszyki").add(kosz);
            }
            String mag = at(k, "ID_MAGAZYNU") != null ? at(k, "ID_MAGAZYNU") : s(st.lista("magazyny").get(0), "IDMAG");
            kosz.add("ID_UZYTKOWNIKA", z.uzytk == null ? null : z.uzytk.get("ID_UZYTKOWNIKA"));
            kosz.addProperty("NAZWA", at(k, "NAZWA"));
            kosz.addProperty("KOSZ_TYP_ID", at(k, "KOSZ_TYP_ID"));
            kosz.addProperty("ID_KONTRAHENTA", at(k, "ID_KONTRAHENTA"));
            int zlyTowar = 0, zlaIlosc = 0, brak = 0;
            JsonArray poz = new JsonArray();
            for (Element e : wszystkie(k, "KOSZYK_POZ")) {
                JsonObject t = st.towar(at(e, "ID_TOWARU"));
                if (t == null) t = st.towar(at(e, "KOD_KRESKOWY"));
                if (t == null) t = st.towar(at(e, "SYMBOL"));
                BigDecimal il = liczba(at(e, "ILOSC"));
                if (t == null) { zlyTowar++; continue; }
                if (il == null || il.signum() <= 0 || (!Stan.ulamkowa(t) && il.stripTrailingZeros().scale() > 0)) { zlaIlosc++; continue; }
                if (il.compareTo(st.stan(s(t, "ID_TOWARU"), mag, null)) > 0) brak++;
                JsonObject info = new JsonObject();
                for (Element i : wszystkie(e, "KOSZYK_POZ_INFO")) info.addProperty(at(i, "NAZWA"), at(i, "WARTOSC"));
                poz.add(jo("ID_TOW_KOSZ_POZ", st.nextId++, "ID_TOWARU", s(t, "ID_TOWARU"), "ILOSC", il, "INFO", info));
            }
            kosz.add("POZYCJE", poz);
            return xml(el("KOSZYKI", null, "ID_KOSZYKA", s(kosz, "ID_TOW_KOSZ"), "KOD_KRESKOWY_KOSZ", s(kosz, "KOD_KRESKOWY"),
                    "R_ILE_REKORDOW_NIEPRAWIDLOWY_TOWAR", zlyTowar, "R_ILE_REKORDOW_NIEPRAWIDLOWA_ILOSC", zlaIlosc, "R_ILE_REKORDOW_BRAK_TOWARU", brak));
        });
        sciezki.put("koszyki/pobierz", z -> {
            JsonObject p = z.json("parametry"), k = st.znajdz("koszyki", "KOD_KRESKOWY", s(p, "KOD_KRESKOWY"));
            if (k == null) return blad(404, "Nie znaleziono koszyka o kodzie " + s(p, "KOD_KRESKOWY"));
            JsonObject w = k.deepCopy();
            JsonArray poz = new JsonArray();
            for (JsonElement e : k.getAsJsonArray("POZYCJE")) {
                JsonObject o = e.getAsJsonObject(), t = st.towar(s(o, "ID_TOWARU"));
                poz.add(jo("ID_TOW_KOSZ_POZ", o.get("ID_TOW_KOSZ_POZ"), "ID_TOW_KOSZ", k.get("ID_TOW_KOSZ"), "ID_TOWARU", s(t, "ID_TOWARU"), "ILOSC", n(o, "ILOSC"),
                        "SYMBOL", s(t, "SYMBOL"), "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"), "KOD_KRESKOWY", Stan.kod(t), "SYMBOL_JED", s(t, "SYMBOL_JED"), "CZY_ILOSC_ULAMKOWA", Stan.ulamkowa(t) ? 1 : 0));
            }
            w.add("POZYCJE", poz);
            return json(jo("KOSZYK", w));
        });
        sciezki.put("koszyki/pozzmien", z -> {
            JsonObject p = z.json("parametry"), k = null, poz = null;
            for (JsonObject o : st.lista("koszyki")) if (rowne(s(o, "ID_TOW_KOSZ"), s(p, "ID_TOW_KOSZ"))) k = o;
            if (k != null) for (JsonElement e : k.getAsJsonArray("POZYCJE"))
                if (rowne(s(e.getAsJsonObject(), "ID_TOW_KOSZ_POZ"), s(p, "ID_TOW_KOSZ_POZ"))) poz = e.getAsJsonObject();
            if (poz == null) return blad(404, "Nie znaleziono pozycji koszyka");
            poz.addProperty("ILOSC", liczba(s(p, "ILOSC")));
            return ok();
        });
        sciezki.put("koszykitpd/koszykzapisz", z -> {
            Element k = pierwszy(z.xml("parametry"), "KOSZYK_TPD");
            if (k == null) return blad(400, "Brak koszyka TPD w parametrach");
            List<JsonObject> l = st.odebrane.computeIfAbsent("koszykitpd/koszykzapisz", x -> new ArrayList<>());
            l.removeIf(o -> Objects.equals(s(o, "KTPD_ID"), at(k, "KTPD_ID")));
            st.zapisz("koszykitpd/koszykzapisz", doJson(k));
            return ok();
        });
    }

    // ---------------------------------------------------------------- warehouse documents, kits, receipt / issue control
    private void dokumenty() {
        for (String rodzaj : new String[]{"przyjecie", "wydanie"}) sciezki.put("dokmag/" + rodzaj + "dodaj", z -> {
            Element d = z.xml("dane_we");
            String klucz = !z.g("alt_dok_mag").isEmpty() ? z.g("alt_dok_mag") : tekst(d, "DocumentID");
            if (klucz != null && !klucz.isEmpty() && st.znajdz("dokumenty_mag", "KLUCZ", klucz) != null) return json(rc(0, "Dokument " + klucz + " był już przyjęty"));
            String magZ = magazynStrony(pierwszy(d, "Supplier")), magO = magazynStrony(pierwszy(d, "Recipient"));
            boolean przyjecie = rodzaj.equals("przyjecie");
            if (st.magazyn(przyjecie ? magO : magZ) == null) return json(rc(1, "Nie odnaleziono magazynu " + (przyjecie ? magO : magZ)));
            List<Object[]> linie = new ArrayList<>();
            for (Element l : wszystkie(d, "Line")) {
                Element sup = pierwszy(l, "Supply");
                JsonObject t = st.towar(tekst(sup, "ID")) != null ? st.towar(tekst(sup, "ID")) : st.towar(tekst(sup, "EAN"));
                BigDecimal il = liczba(tekst(sup, "Quantity"));
                if (t == null || il == null) return json(rc(2, "Pozycja " + tekst(l, "LineNumber") + ": nie odnaleziono towaru " + tekst(sup, "ID") + " / " + tekst(sup, "EAN")));
                linie.add(new Object[]{t, il, wszystkie(sup, "Location")});
            }
            String symbol = Objects.toString(tekst(d, "DocumentSymbol"), przyjecie ? "PZ" : "WZ");
            String numer = tekst(d, "DocumentNumber") != null && !tekst(d, "DocumentNumber").isEmpty() ? tekst(d, "DocumentNumber")
                    : symbol + " " + (st.arr("dokumenty_mag").size() + 1) + "/" + new SimpleDateFormat("yyyy").format(new Date());
            for (Object[] l : linie) {
                JsonObject t = (JsonObject) l[0];
                String id = s(t, "ID_TOWARU");
                @SuppressWarnings("unchecked") List<Element> loc = (List<Element>) l[2];
                String plus = przyjecie ? magO : magZ != null && magO != null && st.magazyn(magO) != null ? magO : null;
                String minus = przyjecie ? (magZ != null && st.magazyn(magZ) != null ? magZ : null) : magZ;
                if (minus != null) {
                    if (!przyjecie && !loc.isEmpty()) for (Element e : loc) st.ruch(numer, id, minus, tekst(e, "Address"), liczba(tekst(e, "Value")).negate());
                    else st.ruch(numer, id, minus, null, ((BigDecimal) l[1]).negate());
                }
                if (plus != null) {
                    if (przyjecie && !loc.isEmpty()) for (Element e : loc) st.ruch(numer, id, plus, tekst(e, "Address"), liczba(tekst(e, "Value")));
                    else st.ruch(numer, id, plus, st.msDomyslne(t, plus), (BigDecimal) l[1]);
                }
            }
            st.arr("dokumenty_mag").add(jo("KLUCZ", klucz, "NUMER", numer, "OPERACJA", przyjecie ? "P" : "W", "DOKUMENT", doJson(d)));
            return json(rc(0, "Dodano dokument " + numer));
        });
        sciezki.put("dokmag/kompletacjadodaj", z -> kompletacja(z.xml("dane_we"), true));
        sciezki.put("dokmag/dekompletacjadodaj", z -> kompletacja(z.xml("dane_we"), false));
        for (String op : new String[]{"P", "W"}) {
            String pref = op.equals("P") ? "dokprzkontrol/" : "dokwydkontrol/";
            sciezki.put(pref + "listadokszukaj", z -> {
                Element p = z.xml("parametry");
                StringBuilder b = new StringBuilder();
                for (JsonObject d : st.lista("dokumenty_kontroli")) {
                    JsonObject k = st.znajdz("kontrahenci", "IDK", s(d, "ID_KONTRAHENTA"));
                    if (!op.equals(s(d, "OPERACJA")) || s(d, "STATUS") != null
                            || !pasuje(tekst(p, "KOD_KRESKOWY"), s(d, "KOD_KRESKOWY"), s(d, "NUMER_DOK_MAG")) || !pasuje(tekst(p, "SYMBOL_KWITU"), s(d, "SYMBOL_KWITU"))
                            || !pasuje(tekst(p, "NR_DOK_ZEWN"), s(d, "NR_DOK_ZEWN")) || !pasuje(tekst(p, "ID_MAGAZYNU"), s(d, "ID_MAGAZYNU"), s(st.magazyn(s(d, "ID_MAGAZYNU")), "SYMBOL"))
                            || !pasuje(tekst(p, "KTH_SKROT"), s(k, "SYM")) || !pasuje(tekst(p, "KTH_NAZWA_PELNA"), s(k, "NAZ"))) continue;
                    b.append(el(op.equals("P") ? "DM" : "DOKUMENT", null, naglowek(d)));
                }
                return xml(el("DOKUMENTY", b.toString()));
            });
            sciezki.put(pref + "dokkontrolpobierz", z -> {
                StringBuilder b = new StringBuilder();
                for (String alt : z.g("alt_dok_mag").split("[;,]")) {
                    JsonObject d = st.znajdz("dokumenty_kontroli", "ALT_DOK_MAG", alt.trim());
                    if (d == null || !op.equals(s(d, "OPERACJA"))) return blad(404, "Nie znaleziono dokumentu " + alt);
                    StringBuilder poz = new StringBuilder();
                    if (op.equals("W")) {
                        JsonObject k = st.znajdz("kontrahenci", "IDK", s(d, "ID_KONTRAHENTA"));
                        poz.append(el("INFO_POW", null, "NAZWA", "Odbiorca", "WARTOSC", s(k, "NAZ"))).append(el("INFO_POW", null, "NAZWA", "Adres dostawy", "WARTOSC", s(d, "ADRES_DOSTAWY")));
                    }
                    int lp = 0;
                    for (JsonElement e : d.getAsJsonArray("POZ")) poz.append(pozycjaKontroli(d, e.getAsJsonObject(), ++lp, op));
                    b.append(el(op.equals("P") ? "Dokument" : "M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML", poz.toString(), naglowek(d)));
                }
                return xml(op.equals("P") ? el("Dokumenty", b.toString()) : b.toString());
            });
            sciezki.put(pref + "dokkontrolzakoncz", z -> {
                JsonObject d = st.znajdz("dokumenty_kontroli", "ALT_DOK_MAG", z.g("alt_dok_mag"));
                if (d == null || !op.equals(s(d, "OPERACJA"))) return blad(404, "Nie znaleziono dokumentu " + z.g("alt_dok_mag"));
                if (s(d, "STATUS") != null) return text(200, "Dokument " + s(d, "NUMER_DOK_MAG") + " był już skontrolowany");
                if ("WYCOFAJ".equals(z.g("parametry")) || "AK".equalsIgnoreCase(z.g("wynik_kontroli"))) return text(200, "OK - wycofano kontrolę dokumentu " + s(d, "NUMER_DOK_MAG"));
                Element p = z.xml("parametry");
                String mag = s(d, "ID_MAGAZYNU");
                for (Element poz : wszystkie(p, op.equals("P") ? "Poz" : "POZ")) {
                    String id = at(poz, "ID_TOWARU");
                    List<Element> loc = wszystkie(poz, op.equals("P") ? "ROZKLAD" : "MS_POBRANIE");
                    BigDecimal il = liczba(at(poz, "ILOSC_ZLICZONA"));
                    BigDecimal znak = BigDecimal.valueOf(op.equals("P") ? 1 : -1);
                    // Per-location rows count only when something was counted on them (MWS mode); else the position's count stands.
                    boolean naMs = false;
                    for (Element e : loc) naMs |= liczba(at(e, at(e, "ILOSC_ZLICZONA") != null ? "ILOSC_ZLICZONA" : "ILOSC")) != null
                            && liczba(at(e, at(e, "ILOSC_ZLICZONA") != null ? "ILOSC_ZLICZONA" : "ILOSC")).signum() != 0;
                    if (naMs) for (Element e : loc) {
                        BigDecimal q = liczba(at(e, at(e, "ILOSC_ZLICZONA") != null ? "ILOSC_ZLICZONA" : "ILOSC"));
                        if (q != null && q.signum() != 0) st.ruch(s(d, "NUMER_DOK_MAG"), id, mag, at(e, "MSC_ADRES"), q.multiply(znak));
                    }
                    else if (il != null && il.signum() != 0) st.ruch(s(d, "NUMER_DOK_MAG"), id, mag, at(poz, "MS_ADRES"), il.multiply(znak));
                }
                d.addProperty("STATUS", "Z");
                d.add("WYNIK_KONTROLI", doJson(p));
                return text(200, "OK");
            });
        }
    }

    private Object[] naglowek(JsonObject d) {
        JsonObject k = st.znajdz("kontrahenci", "IDK", s(d, "ID_KONTRAHENTA"));
        return new Object[]{"ALT_DOK_MAG", s(d, "ALT_DOK_MAG"), "NUMER_DOK_MAG", s(d, "NUMER_DOK_MAG"), "NUMER", s(d, "NUMER_DOK_MAG"), "NR_DOK_ZEWN", s(d, "NR_DOK_ZEWN"),
                "SYMBOL_KWITU", s(d, "SYMBOL_KWITU"), "OPERACJA", s(d, "OPERACJA"), "CZY_PRZESUNIECIE", "N", "DATA_WYSTAWIENIA", s(d, "DATA_WYSTAWIENIA"), "DATA", s(d, "DATA"),
                "NR_DOK", s(d, "NR_DOK"), "KOD_KRESKOWY", s(d, "KOD_KRESKOWY"), "ODBIORCA_DOKUMENTU", k != null ? "K" : "M",
                "ID_MAGAZYNU", s(d, "ID_MAGAZYNU"), "KTH_NAZWA_PELNA", s(k, "NAZ"), "KTH_SKROT", s(k, "SYM"), "NAZWA_PELNA", s(k, "NAZ"), "SKROT", s(k, "SYM"),
                "ID_KONTRAHENTA", s(d, "ID_KONTRAHENTA"), "KOMENTARZ", s(d, "KOMENTARZ"), "ZAMOWIENIE", s(d, "ZAMOWIENIE"), "ADRES_DOSTAWY", s(d, "ADRES_DOSTAWY")};
    }

    private String pozycjaKontroli(JsonObject d, JsonObject p, int lp, String op) {
        JsonObject t = st.towar(s(p, "ID_TOWARU"));
        StringBuilder b = new StringBuilder();
        if (op.equals("W")) {
            BigDecimal reszta = n(p, "ILOSC");
            List<JsonObject> rows = st.stany(s(t, "ID_TOWARU"), s(d, "ID_MAGAZYNU"), null);
            rows.sort((a, c) -> Boolean.compare(!Objects.equals(s(a, "MS_ADRES"), s(p, "MS_ADRES")), !Objects.equals(s(c, "MS_ADRES"), s(p, "MS_ADRES"))));
            for (JsonObject r : rows) {
                BigDecimal q = reszta.min(n(r, "ILOSC"));
                if (q.signum() <= 0 || s(r, "MS_ADRES") == null) continue;
                b.append(el("MS_POBRANIE", null, "MS_ADRES", s(r, "MS_ADRES"), "ILOSC", q));
                reszta = reszta.subtract(q);
            }
        }
        for (JsonElement k : t.getAsJsonArray("KODY"))
            b.append(el("KOD_KRESKOWY", null, "PODSTAWOWY", s(k.getAsJsonObject(), "CZY_PODSTAWOWY"), "TOW_GRUPOWY", "0", "VAL", s(k.getAsJsonObject(), "KOD_KRESKOWY")));
        return el(op.equals("P") ? "Poz" : "POZ", b.toString(), "LP", lp, "ALT_DOK_POZ", guid(s(d, "ALT_DOK_MAG") + lp), "ID_TOWARU", s(t, "ID_TOWARU"), "SYMBOL", s(t, "SYMBOL"),
                "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"), "SYMBOL_JED", s(t, "SYMBOL_JED"), "ILOSC_DYSP", n(p, "ILOSC"), "ILOSC", n(p, "ILOSC"), "ILOSC_ZLICZONA", 0,
                "STAWKA_VAT", s(t, "STAWKA_VAT"), "CENA", n(p, "CENA"), "UPUST", 0, "CZY_ILOSC_ULAM", Stan.ulamkowa(t) ? "T" : "N", "MS_ADRES", s(p, "MS_ADRES"),
                "TOWAR_DOM_MS_ADRES", s(t, "DOM_MS_ADRES"));
    }

    private Odp kompletacja(Element k, boolean skladanie) {
        JsonObject t = st.towar(at(k, "ID_KOMPLETU"));
        if (t == null || !t.has("SKLADNIKI")) return json(rc(1, "Towar " + at(k, "ID_KOMPLETU") + " nie jest kompletem"));
        String klucz = (skladanie ? "K:" : "D:") + at(k, "ID_ZEWN");
        if (st.znajdz("kompletacje", "KLUCZ", klucz) != null) return json(rc(0, "Operacja " + at(k, "ID_ZEWN") + " była już zarejestrowana"));
        BigDecimal il = liczba(at(k, "ILOSC"));
        String magS = skladanie ? at(k, "ID_MAGAZYNU_SKLADNIKOW") : at(k, "ID_MAGAZYNU"), magK = skladanie ? at(k, "ID_MAGAZYNU_KOMPLETU") : at(k, "ID_MAGAZYNU");
        if (il == null || st.magazyn(magS) == null || st.magazyn(magK) == null) return json(rc(2, "Nieprawidłowa ilość lub magazyn"));
        String dok = (skladanie ? "KPL " : "DKPL ") + at(k, "ID_ZEWN");
        BigDecimal znak = BigDecimal.valueOf(skladanie ? -1 : 1);
        for (JsonElement e : t.getAsJsonArray("SKLADNIKI")) {
            JsonObject skl = st.towar(s(e.getAsJsonObject(), "ID_TOWARU"));
            st.ruch(dok, s(skl, "ID_TOWARU"), magS, skladanie ? null : st.msDomyslne(skl, magS), il.multiply(n(e.getAsJsonObject(), "ILOSC")).multiply(znak));
        }
        st.ruch(dok, s(t, "ID_TOWARU"), magK, skladanie ? st.msDomyslne(t, magK) : null, il.multiply(znak.negate()));
        st.arr("kompletacje").add(jo("KLUCZ", klucz, "DANE", doJson(k)));
        return json(rc(0, (skladanie ? "Zarejestrowano kompletację " : "Zarejestrowano dekompletację ") + l(il) + " " + s(t, "SYMBOL_JED") + " " + s(t, "SYMBOL")));
    }

    // ---------------------------------------------------------------- orders for control, production, customer orders
    private void zamowienia() {
        sciezki.put("zamowienia/listadokontroli", z -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.lista("zamowienia_do_kontroli")) if (s(o, "STATUS") == null) a.add(naglowekZam(o));
            return json(jo("PACZKI_ZAM", a));
        });
        sciezki.put("zamowienia/pobierzdokontroli", z -> {
            JsonObject o = st.znajdz("zamowienia_do_kontroli", "ID", s(z.json("parametry"), "ID"));
            if (o == null) return blad(404, "Nie znaleziono zamówienia");
            JsonArray poz = new JsonArray();
            int i = 0;
            for (JsonElement e : o.getAsJsonArray("POZ")) {
                JsonObject p = e.getAsJsonObject(), t = st.towar(s(p, "ID_TOWARU"));
                i++;
                poz.add(jo("ZAM_POZ_ID", s(o, "ID") + String.format("%02d", i), "ZAM_ID", s(o, "ID"), "ID_TOWARU", s(t, "ID_TOWARU"), "ILOSC_KOMP", l(n(p, "ILOSC_KOMP")),
                        "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"), "KOLEJNOSC", i, "SYMBOL_JED", s(t, "SYMBOL_JED"), "SYMBOL", s(t, "SYMBOL"), "KOD_KRESKOWY", Stan.kod(t),
                        "ILOSC_MIN_ZAM", Objects.toString(s(t.getAsJsonObject("INFO"), "ILOSC_MIN_ZAM"), "1"), "CZY_ILOSC_ULAMKOWA", Stan.ulamkowa(t) ? "1" : "0",
                        "STAN_MAGAZYNU", l(st.stan(s(t, "ID_TOWARU"), s(o, "ID_MAGAZYNU"), null)), "ILOSC_DOP_ZMNIEJSZ", l(n(p, "ILOSC_DOP_ZMNIEJSZ")), "ILOSC_DOP_ZWIEKSZ", l(n(p, "ILOSC_DOP_ZWIEKSZ"))));
            }
            return json(jo("ZAMOWIENIE", naglowekZam(o), "POZYCJE", poz));
        });
        sciezki.put("zamowienia/potwierdzpobranie", z -> statusZam(z, null, "P"));
        sciezki.put("zamowienia/anulujpobranie", z -> statusZam(z, "P", null));
        sciezki.put("zamowienia/wyslijpokontroli", z -> {
            JsonObject p = z.json("parametry"), o = st.znajdz("zamowienia_do_kontroli", "ID", s(p.getAsJsonObject("ZAMOWIENIE"), "ID"));
            if (o == null || "K".equals(s(o, "STATUS"))) return json(jo("result", o == null ? "1" : "2"));
            if (p.has("POZYCJE") && p.get("POZYCJE").isJsonArray()) for (JsonElement e : p.getAsJsonArray("POZYCJE")) {
                BigDecimal il = n(e.getAsJsonObject(), "ILOSC_KONTROL");
                if (il.signum() > 0) st.ruch("Paczka " + s(o, "NAZWA"), s(e.getAsJsonObject(), "ID_TOWARU"), s(o, "ID_MAGAZYNU"), null, il.negate());
            }
            o.addProperty("STATUS", "K");
            o.add("WYNIK_KONTROLI", p.get("POZYCJE"));
            return text(200, "OK");
        });
        sciezki.put("produkcja/zlecenieszukaj", z -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.lista("zlecenia_produkcyjne"))
                if (s(o, "NUMER").toLowerCase().contains(z.g("NUMER").toLowerCase()))
                    a.add(jo("ID_ZLECENIA", o.get("ID_ZLECENIA"), "NUMER", s(o, "NUMER"), "INDEX_ARTYKULU_ZLECENIA", s(o, "INDEX_ARTYKULU_ZLECENIA")));
            return json(a);
        });
        sciezki.put("produkcja/operacjelista", z -> {
            JsonObject o = st.znajdz("zlecenia_produkcyjne", "ID_ZLECENIA", z.g("ID_ZLECENIA"));
            if (o == null) o = st.znajdz("zlecenia_produkcyjne", "NUMER", z.g("NUMER"));
            if (o == null) return blad(404, "Nie znaleziono zlecenia");
            JsonArray a = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("OPERACJE")) {
                JsonObject op = e.getAsJsonObject().deepCopy();
                BigDecimal wyk = BigDecimal.ZERO;
                if (op.has("WPISY")) for (JsonElement w : op.getAsJsonArray("WPISY")) wyk = wyk.add(n(w.getAsJsonObject(), "ILOSC"));
                op.remove("WPISY");
                op.add("ID_ZLECENIA", o.get("ID_ZLECENIA"));
                op.addProperty("ILOSC_WYKONANA", wyk);
                a.add(op);
            }
            return json(a);
        });
        sciezki.put("produkcja/dodajwpisy", z -> {
            JsonObject p = z.json("dane_json");
            if (p == null || !p.has("WPISY")) return blad(400, "Brak wpisów");
            for (JsonElement e : p.getAsJsonArray("WPISY")) {
                JsonObject op = operacja(s(e.getAsJsonObject(), "ID_OPERACJI"));
                if (op == null) return blad(404, "Nie znaleziono operacji " + s(e.getAsJsonObject(), "ID_OPERACJI"));
                if (!op.has("WPISY")) op.add("WPISY", new JsonArray());
                op.getAsJsonArray("WPISY").add(e);
            }
            return text(200, "OK");
        });
        sciezki.put("produkcja/magazynylista", z -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : st.lista("magazyny")) a.add(jo("IdMagazynu", Integer.parseInt(s(m, "IDMAG")), "Symbol", s(m, "SYMBOL"), "Nazwa", s(m, "NAZWA")));
            return json(a);
        });
        sciezki.put("produkcja/utworzprzyjecie", z -> {
            JsonObject o = st.znajdz("zlecenia_produkcyjne", "NUMER", z.g("NR_ZLECENIA")), t = st.towar(z.g("INDEKS_ARTYKULU"));
            BigDecimal il = liczba(z.g("ILOSC"));
            if (o == null || t == null || il == null) return blad(404, "Nie znaleziono zlecenia lub towaru");
            st.ruch("PW " + s(o, "NUMER"), s(t, "ID_TOWARU"), s(o, "ID_MAGAZYNU"), st.msDomyslne(t, s(o, "ID_MAGAZYNU")), il);
            return text(200, "OK");
        });
        sciezki.put("zoo/lista", z -> {
            StringBuilder b = new StringBuilder();
            String zlec = "WEW".equalsIgnoreCase(z.g("TYP_ZAM")) ? "M" : "ZEW".equalsIgnoreCase(z.g("TYP_ZAM")) ? "K" : null;
            for (JsonObject o : st.lista("zamowienia_od_odbiorcow")) {
                if ("Z".equals(s(o, "STATUS")) || (zlec != null && !zlec.equals(s(o, "ZLECENIODAWCA")))) continue;
                String[] odb = odbiorca(o);
                b.append(el("Z", null, "ALT_KEY_ZAM_ODB", s(o, "ALT_KEY_ZAM_ODB"), "NUMER_ZAM", s(o, "NUMER_ZAM"), "DATA_WYSTAWIENIA", s(o, "DATA_WYSTAWIENIA"),
                        "DATA_PLANOWANA", s(o, "DATA_PLANOWANA"), "SKROT", odb[1], "NAZWA_PELNA", odb[2], "ID_MAGAZYNU", s(o, "ID_MAGAZYNU")));
            }
            return xml(el("ZAMOWIENIA", b.toString()));
        });
        sciezki.put("zoo/pobierz", z -> {
            JsonObject o = st.znajdz("zamowienia_od_odbiorcow", "ALT_KEY_ZAM_ODB", z.g("ALT_ZAM"));
            return o == null ? blad(404, "Nie znaleziono zamówienia " + z.g("ALT_ZAM")) : xml(zamowienieOdb(o));
        });
        sciezki.put("zoo/rozpocznij", z -> statusZoo(z, "R"));
        sciezki.put("zoo/anuluj", z -> statusZoo(z, null));
        sciezki.put("zoo/zatwierdz", z -> {
            JsonObject o = st.znajdz("zamowienia_od_odbiorcow", "ALT_KEY_ZAM_ODB", z.g("ALT_ZAM"));
            if (o == null || "Z".equals(s(o, "STATUS"))) return blad(o == null ? 404 : 409, "Zamówienie nie istnieje lub jest zrealizowane");
            Element x = z.xml("XML");
            Map<String, BigDecimal> wydane = new HashMap<>();
            for (Element prz : wszystkie(x, "PRZ_T"))
                for (Element m : wszystkie(prz, "MWS_RP")) {
                    BigDecimal q = liczba(at(m, "ILOSC_PO_KONTROLI"));
                    if (q == null || q.signum() <= 0) continue;
                    st.ruch(s(o, "NUMER_ZAM"), at(prz, "ID_TOWARU"), s(o, "ID_MAGAZYNU_REAL"), at(m, "ADRES_MWS"), q.negate());
                    wydane.merge(at(prz, "ID_TOWARU"), q, BigDecimal::add);
                }
            if (wydane.isEmpty()) for (Element r : wszystkie(pierwszy(x, "POZYCJE"), "row")) {
                BigDecimal q = liczba(at(r, "ILOSC_PO_KONTROLI"));
                if (q == null || q.signum() <= 0) continue;
                st.ruch(s(o, "NUMER_ZAM"), at(r, "ID_TOWARU"), s(o, "ID_MAGAZYNU_REAL"), null, q.negate());
                wydane.merge(at(r, "ID_TOWARU"), q, BigDecimal::add);
            }
            for (JsonElement e : o.getAsJsonArray("POZ")) {
                JsonObject p = e.getAsJsonObject();
                BigDecimal q = wydane.getOrDefault(s(p, "ID_TOWARU"), BigDecimal.ZERO);
                p.addProperty("ILOSC_ZREAL", n(p, "ILOSC_ZREAL").add(q));
                if ("M".equals(s(o, "ZLECENIODAWCA")) && q.signum() > 0) st.ruch(s(o, "NUMER_ZAM"), s(p, "ID_TOWARU"), s(o, "ID_MAGAZYNU"), null, q);
            }
            o.addProperty("STATUS", "Z");
            return text(200, "OK");
        });
    }

    private JsonObject naglowekZam(JsonObject o) {
        return jo("ID", s(o, "ID"), "IDPS", s(o, "IDPS"), "NAZWA", s(o, "NAZWA"), "LISTA_ZAM", s(o, "LISTA_ZAM"), "ILOSC_POZ", o.getAsJsonArray("POZ").size());
    }

    private Odp statusZam(Zad z, String z1, String na) {
        JsonObject o = st.znajdz("zamowienia_do_kontroli", "ID", s(z.json("parametry"), "ID"));
        if (o == null) return json(jo("result", "1"));
        if (!Objects.equals(s(o, "STATUS"), z1)) return json(jo("result", "2"));
        o.addProperty("STATUS", na);
        return text(200, "OK");
    }

    private Odp statusZoo(Zad z, String na) {
        JsonObject o = st.znajdz("zamowienia_od_odbiorcow", "ALT_KEY_ZAM_ODB", z.g("ALT_ZAM"));
        if (o == null) return blad(404, "Nie znaleziono zamówienia " + z.g("ALT_ZAM"));
        if ("Z".equals(s(o, "STATUS"))) return blad(409, "Zamówienie jest już zrealizowane");
        o.addProperty("STATUS", na);
        return text(200, "OK");
    }

    private JsonObject operacja(String id) {
        for (JsonObject o : st.lista("zlecenia_produkcyjne"))
            for (JsonElement e : o.getAsJsonArray("OPERACJE")) if (rowne(s(e.getAsJsonObject(), "ID_OPERACJI"), id)) return e.getAsJsonObject();
        return null;
    }

    /** id, symbol, full name, address of who placed a customer order (contractor or, for "M", a warehouse). */
    private String[] odbiorca(JsonObject o) {
        if ("M".equals(s(o, "ZLECENIODAWCA"))) {
            JsonObject m = st.magazyn(s(o, "ID_MAGAZYNU"));
            return new String[]{s(m, "IDMAG"), s(m, "SYMBOL"), s(m, "NAZWA"), ""};
        }
        JsonObject k = st.znajdz("kontrahenci", "IDK", s(o, "ID_KONTRAHENTA"));
        return new String[]{s(k, "IDK"), s(k, "SYM"), s(k, "NAZ"), ""};
    }

    private String zamowienieOdb(JsonObject o) {
        String[] odb = odbiorca(o);
        StringBuilder poz = new StringBuilder(), partie = new StringBuilder();
        BigDecimal wartosc = BigDecimal.ZERO, zreal = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("POZ")) {
            JsonObject p = e.getAsJsonObject(), t = st.towar(s(p, "ID_TOWARU"));
            BigDecimal cena = st.cena(t, "DETAL"), il = n(p, "ILOSC"), ilZ = n(p, "ILOSC_ZREAL"), doWyd = il.subtract(ilZ);
            wartosc = wartosc.add(cena.multiply(il));
            zreal = zreal.add(cena.multiply(ilZ));
            poz.append(el("row", null, "ALT_ZAM_ODB_POZ", guid(s(o, "ALT_KEY_ZAM_ODB") + s(t, "ID_TOWARU")), "ID_TOWARU", s(t, "ID_TOWARU"), "SYMBOL", s(t, "SYMBOL"),
                    "KOD_KRESKOWY", Stan.kod(t), "ILOSC", il, "CENA", cena, "UPUST", 0, "SYMBOL_JED", s(t, "SYMBOL_JED"), "ILOSC_ZREAL", ilZ, "DATA_PLANOWANA", s(o, "DATA_PLANOWANA"),
                    "SYMBOL_TOWARU", s(t, "SYMBOL"), "NAZWA_TOWARU", s(t, "NAZWA_TOWARU"), "STAWKA_VAT", s(t, "STAWKA_VAT"), "TERMIN_ODBIORU", s(o, "DATA_PLANOWANA"),
                    "ID_GRUPY_CEN", "1", "CENA_PO_UPUSCIE", cena));
            StringBuilder mws = new StringBuilder();
            BigDecimal reszta = doWyd;
            for (JsonObject r : st.stany(s(t, "ID_TOWARU"), s(o, "ID_MAGAZYNU_REAL"), null)) {
                // every location holding the goods is offered; the quantity to issue is allotted in order (0 once covered)
                if (n(r, "ILOSC").signum() <= 0) continue;
                BigDecimal q = reszta.max(BigDecimal.ZERO).min(n(r, "ILOSC"));
                JsonObject l = st.lokalizacja(s(r, "MS_ADRES"));
                mws.append(el("MWS_RP", null, "ID_MSC_SKLAD", s(l, "ID_MSC_SKLAD"), "ADRES_MWS", Objects.toString(s(r, "MS_ADRES"), ""), "MWS_ILOSC", n(r, "ILOSC"), "ILOSC_DO_WYDANIA", q));
                reszta = reszta.subtract(q);
            }
            partie.append(el("PRZ_T", el("PARTIA", mws.toString(), "ALT_DOK_POZ", guid("P" + s(t, "ID_TOWARU")), "NUMER_SERII", ""), "ID_TOWARU", s(t, "ID_TOWARU"), "ILOSC_ZAM", doWyd));
        }
        String status = s(o, "STATUS") == null ? "N" : s(o, "STATUS");
        String nagl = el("row", null, "ALT_KEY_ZAM_ODB", s(o, "ALT_KEY_ZAM_ODB"), "NUMER_ZAM", s(o, "NUMER_ZAM"), "DATA_ZLOZENIA", s(o, "DATA_ZLOZENIA"),
                "DATA_WYSTAWIENIA", s(o, "DATA_WYSTAWIENIA"), "DATA_PLANOWANA", s(o, "DATA_PLANOWANA"), "ZLECENIODAWCA", s(o, "ZLECENIODAWCA"), "ID_MAGAZYNU", s(o, "ID_MAGAZYNU"),
                "ID_KONTRAHENTA", s(o, "ID_KONTRAHENTA"), "ID_MAGAZYNU_REAL", s(o, "ID_MAGAZYNU_REAL"), "ID_PLATNOSCI", "", "OPIS", s(o, "OPIS"), "CZY_TMP", "N",
                "CZY_ZREALIZOWANE", "Z".equals(status) ? "T" : "N", "STATUS", status, "CZY_LICZYC_ZADL_ODB", "N", "WARTOSC", wartosc.setScale(2, RoundingMode.HALF_UP), "WARTOSC_ZREAL", zreal.setScale(2, RoundingMode.HALF_UP), "WARTOSC_BRUTTO", wartosc.setScale(2, RoundingMode.HALF_UP),
                "ZAPLACONO", 0, "STATUS_KOD", status, "STATUS_OPIS", "R".equals(status) ? "W realizacji" : "Z".equals(status) ? "Zrealizowane" : "Nowe", "WYSTAWIL", "iMMSerwer",
                "ODBIORCA_ID", odb[0], "ODBIORCA_SYMBOL", odb[1], "ODBIORCA_NAZWA_PELNA", odb[2], "ODBIORCA_ADRES_DOSTAWY", odb[3], "CZY_DO_WYJASNIENIA", "N");
        return el("ZAMOWIENIE_ODB", el("NAGLOWEK", nagl) + el("POZYCJE", poz.toString()) + el("PARTIE_REAL_ZAM", partie.toString()));
    }

    // ---------------------------------------------------------------- helpers: replies, JSON, XML
    static Odp json(JsonElement e) { return new Odp(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }

    static Odp xml(String s) { return new Odp(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes(StandardCharsets.UTF_8)); }

    static Odp text(int kod, String s) { return new Odp(kod, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    static Odp ok() { return text(200, "OK"); }

    static Odp blad(int kod, String s) { return text(kod, s); }

    static JsonObject rc(int ret, String komunikat) { return jo("return", ret, "komunikat", komunikat); }

    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, null);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof BigDecimal) o.addProperty(k, Stan.norm((BigDecimal) v));
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** A JSON object's plain fields as an attribute list for {@link #el}. */
    static Object[] atrybuty(JsonObject o) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive()) { l.add(e.getKey()); l.add(e.getValue().getAsString()); }
        return l.toArray();
    }

    static String el(String tag, String wnetrze, Object... kv) {
        StringBuilder b = new StringBuilder("<").append(tag);
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null) b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1] instanceof BigDecimal ? l((BigDecimal) kv[i + 1]) : kv[i + 1].toString())).append('"');
        return wnetrze == null ? b.append("/>").toString() : b.append('>').append(wnetrze).append("</").append(tag).append('>').toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String l(BigDecimal b) { return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString(); }

    static String tn(String jedenZero) { return "1".equals(jedenZero) ? "T" : "N"; }

    static String teraz() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }

    static String guid(String z) { return "{" + UUID.nameUUIDFromBytes(z.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase() + "}"; }

    static boolean rowne(String a, String b) {
        try { return a != null && b != null && new BigDecimal(a).compareTo(new BigDecimal(b)) == 0; } catch (NumberFormatException e) { return Objects.equals(a, b); }
    }

    static BigDecimal liczba(String s) {
        try { return s == null || s.isBlank() ? null : new BigDecimal(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }

    /** A search filter: empty matches anything, else it must occur (case-insensitive) in one of the values. */
    static boolean pasuje(String filtr, String... wartosci) {
        if (filtr == null || filtr.isBlank()) return true;
        for (String w : wartosci) if (w != null && w.toLowerCase().contains(filtr.trim().toLowerCase())) return true;
        return false;
    }

    static boolean nowsza(String a, String b) {
        if (b == null || b.isBlank()) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static Map<String, String> formularz(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null) for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static Element dom(String xml) throws Exception {
        if (xml == null || xml.isBlank()) return null;
        String x = xml.trim();
        if (x.startsWith("\uFEFF")) x = x.substring(1);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(x))).getDocumentElement();
    }

    /** The element itself (if its name matches) and all its descendants of that name. */
    static List<Element> wszystkie(Element r, String tag) {
        List<Element> l = new ArrayList<>();
        if (r == null) return l;
        if (r.getTagName().equals(tag)) l.add(r);
        NodeList nl = r.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) l.add((Element) nl.item(i));
        return l;
    }

    static Element pierwszy(Element r, String tag) {
        List<Element> l = wszystkie(r, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    static String at(Element e, String a) { return e != null && e.hasAttribute(a) ? e.getAttribute(a) : null; }

    static String tekst(Element r, String tag) {
        Element e = pierwszy(r, tag);
        return e == null ? null : e.getTextContent().trim();
    }

    /** Warehouse id of a document party (Supplier / Recipient) when it is a warehouse. */
    static String magazynStrony(Element strona) {
        Element w = pierwszy(strona, "Warehouse");
        return w == null ? null : tekst(w, "ID");
    }

    /** An XML element as JSON: attributes as fields, child elements as arrays under their names, text as "#text". */
    static JsonObject doJson(Element e) {
        JsonObject o = new JsonObject();
        if (e == null) return o;
        for (int i = 0; i < e.getAttributes().getLength(); i++) o.addProperty(e.getAttributes().item(i).getNodeName(), e.getAttributes().item(i).getNodeValue());
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                if (!o.has(c.getNodeName())) o.add(c.getNodeName(), new JsonArray());
                o.getAsJsonArray(c.getNodeName()).add(doJson((Element) c));
            } else if (c.getNodeType() == Node.TEXT_NODE && !c.getNodeValue().isBlank()) o.addProperty("#text", c.getNodeValue().trim());
        }
        return o;
    }
}
