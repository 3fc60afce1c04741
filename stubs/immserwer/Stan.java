// Stand-in for the iMMSerwer REST server (the real one cannot be had here); see README "The server stand-in".
package immserwer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** State of the iMMSerwer stand-in: the seed file (seed.json) plus all that the app sent since the start. */
final class Stan {
    final JsonObject seed;
    /** What the app sent that has no other place in the state, by path (TPD baskets, production entries, sheets, prints...). */
    final Map<String, List<JsonObject>> odebrane = new LinkedHashMap<>();
    int nextId = 1000;

    Stan(Reader r) {
        seed = JsonParser.parseReader(r).getAsJsonObject();
    }

    JsonArray arr(String k) {
        if (!seed.has(k)) seed.add(k, new JsonArray());
        return seed.getAsJsonArray(k);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static BigDecimal n(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.replace(',', '.'));
    }

    /** A number without trailing zeros in the fraction (40.000 -> 40, 2.50 -> 2.5). */
    static BigDecimal norm(BigDecimal b) {
        b = b.stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0) : b;
    }

    List<JsonObject> lista(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(k)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject znajdz(String k, String pole, String wartosc) {
        if (wartosc == null) return null;
        for (JsonObject o : lista(k)) if (wartosc.equalsIgnoreCase(s(o, pole))) return o;
        return null;
    }

    void zapisz(String sciezka, JsonObject o) {
        odebrane.computeIfAbsent(sciezka, x -> new ArrayList<>()).add(o);
    }

    /** A good by its id, any of its barcodes (also of its other units) or its symbol. */
    JsonObject towar(String klucz) {
        if (klucz == null || klucz.isEmpty()) return null;
        JsonObject t = znajdz("towary", "ID_TOWARU", klucz);
        if (t != null) return t;
        for (JsonObject o : lista("towary")) {
            for (String tab : new String[]{"KODY", "PRZELICZNIKI"})
                if (o.has(tab)) for (JsonElement k : o.getAsJsonArray(tab))
                    if (klucz.equals(s(k.getAsJsonObject(), "KOD_KRESKOWY"))) return o;
        }
        return znajdz("towary", "SYMBOL", klucz);
    }

    static String kod(JsonObject t) {
        for (JsonElement k : t.getAsJsonArray("KODY"))
            if ("1".equals(s(k.getAsJsonObject(), "CZY_PODSTAWOWY"))) return s(k.getAsJsonObject(), "KOD_KRESKOWY");
        return t.getAsJsonArray("KODY").size() > 0 ? s(t.getAsJsonArray("KODY").get(0).getAsJsonObject(), "KOD_KRESKOWY") : "";
    }

    static boolean ulamkowa(JsonObject t) {
        return "1".equals(s(t, "CZY_ILOSC_ULAMKOWA"));
    }

    JsonObject magazyn(String klucz) {
        JsonObject m = znajdz("magazyny", "IDMAG", klucz);
        return m != null ? m : znajdz("magazyny", "SYMBOL", klucz);
    }

    JsonObject grupaCen(String klucz) {
        JsonObject g = znajdz("grupy_cen", "NAZWA_GRUPY", klucz);
        return g != null ? g : znajdz("grupy_cen", "ID_GRUPY_CEN", klucz);
    }

    JsonObject lokalizacja(String adres) {
        return znajdz("lokalizacje", "MS_ADRES", adres);
    }

    BigDecimal cena(JsonObject t, String grupa) {
        JsonObject g = grupaCen(grupa);
        JsonObject ceny = t.getAsJsonObject("CENY");
        return n(ceny, g != null ? s(g, "NAZWA_GRUPY") : "DETAL");
    }

    /** Stock rows of a good, filtered by warehouse (its id or symbol, as at login) and location (null = any). */
    List<JsonObject> stany(String idTowaru, String mag, String ms) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject m = magazyn(mag);
        if (m != null) mag = s(m, "IDMAG");
        for (JsonObject o : lista("stany"))
            if ((idTowaru == null || idTowaru.equals(s(o, "ID_TOWARU"))) && (mag == null || mag.equals(s(o, "ID_MAGAZYNU")))
                    && (ms == null || ms.equalsIgnoreCase(s(o, "MS_ADRES")))) l.add(o);
        return l;
    }

    BigDecimal stan(String idTowaru, String mag, String ms) {
        BigDecimal suma = BigDecimal.ZERO;
        for (JsonObject o : stany(idTowaru, mag, ms)) suma = suma.add(n(o, "ILOSC"));
        return suma;
    }

    /** Adds delta to the stock of a good in a warehouse and location (ms null or empty = the warehouse without MWS). */
    void zmienStan(String idTowaru, String mag, String ms, BigDecimal delta) {
        if (ms != null && ms.isEmpty()) ms = null;
        JsonObject w = null;
        for (JsonObject o : stany(idTowaru, mag, null))
            if (ms == null ? s(o, "MS_ADRES") == null : ms.equalsIgnoreCase(s(o, "MS_ADRES"))) w = o;
        if (w == null) {
            w = new JsonObject();
            w.addProperty("ID_TOWARU", idTowaru);
            w.addProperty("ID_MAGAZYNU", mag);
            w.addProperty("MS_ADRES", ms);
            w.addProperty("ILOSC", 0);
            arr("stany").add(w);
        }
        w.addProperty("ILOSC", norm(n(w, "ILOSC").add(delta)));
    }

    /** A stock change with its entry in the movement log (the "ruchy" list: last issues, deliveries). */
    void ruch(String dokument, String idTowaru, String mag, String ms, BigDecimal delta) {
        if (delta.signum() < 0) zdejmij(idTowaru, mag, ms, delta.negate()); else zmienStan(idTowaru, mag, ms, delta);
        JsonObject r = new JsonObject();
        r.addProperty("DATA", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
        r.addProperty("DOKUMENT", dokument);
        r.addProperty("ID_TOWARU", idTowaru);
        r.addProperty("ID_MAGAZYNU", mag);
        r.addProperty("MS_ADRES", ms);
        r.addProperty("ILOSC", delta);
        arr("ruchy").add(r);
    }

    /** The default location of a good if it lies in warehouse mag, else null. */
    String msDomyslne(JsonObject t, String mag) {
        JsonObject l = lokalizacja(s(t, "DOM_MS_ADRES"));
        return l != null && s(l, "ID_MAGAZYNU").equals(mag) ? s(l, "MS_ADRES") : null;
    }

    /** Takes qty of a good out of a warehouse: from the given location, else from its locations in turn. */
    void zdejmij(String idTowaru, String mag, String ms, BigDecimal ilosc) {
        if (ms != null && !ms.isEmpty()) { zmienStan(idTowaru, mag, ms, ilosc.negate()); return; }
        for (JsonObject o : stany(idTowaru, mag, null)) {
            BigDecimal b = n(o, "ILOSC").min(ilosc);
            if (b.signum() <= 0) continue;
            o.addProperty("ILOSC", norm(n(o, "ILOSC").subtract(b)));
            ilosc = ilosc.subtract(b);
        }
        if (ilosc.signum() > 0) zmienStan(idTowaru, mag, null, ilosc.negate());
    }

    /** Quantity of a good reserved in a warehouse by customer orders not yet realised. */
    BigDecimal zarezerwowane(String idTowaru, String mag) {
        BigDecimal suma = BigDecimal.ZERO;
        for (JsonObject z : lista("zamowienia_od_odbiorcow"))
            if (!"Z".equals(s(z, "STATUS")) && (mag == null || mag.equals(s(z, "ID_MAGAZYNU_REAL"))))
                for (JsonElement p : z.getAsJsonArray("POZ"))
                    if (idTowaru.equals(s(p.getAsJsonObject(), "ID_TOWARU"))) suma = suma.add(n(p.getAsJsonObject(), "ILOSC"));
        return suma;
    }

    JsonObject uzytkownik(String login) {
        return znajdz("uzytkownicy", "LOGIN", login);
    }
}
