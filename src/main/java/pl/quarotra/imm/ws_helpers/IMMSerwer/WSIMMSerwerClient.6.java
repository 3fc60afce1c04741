package pl.quarotra.imm.ws_helpers.IMMSerwer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.ZamowienieFull;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocResult;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocXMLParser;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class WSIMMSerwerClient extends HelperObjectBase {

    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    /**
     * Obiekt używany do serializacji JSON nagłówka zamówienia
     */
    public static class ZamowieniePoKontroliNaglowek {

        @SerializedName("ID")
        public String zam_id_zewn;

        @SerializedName("IDPS")
        public String id_punktu_sprzedazy;

        public ZamowieniePoKontroliNaglowek(String zam_id_zewn, String id_punktu_sprzedazy) {
            this.zam_id_zewn = zam_id_zewn;
            this.id_punktu_sprzedazy = id_punktu_sprzedazy;
        }

        @Override
        public String toString() {
            // The order id and IDPS, separated by a space.
            return this.zam_id_zewn + " " + this.id_punktu_sprzedazy;
        }
    }

    /**
     * Wystawienie / wysłanie zamówienia po kontroli
     */
    public static class ZamowieniaWyslijPoKontroliWSParams extends BaseWSParams {
        public final ZamowienieFull zamowienie;

        public ZamowieniaWyslijPoKontroliWSParams(ZamowienieFull zamowienie) {
            this.zamowienie = zamowienie;
        }

        /**
         * Builds {"ZAMOWIENIE": header, "POZYCJE": positions}. Any failure, including a null
         * order, is rethrown as a plain Exception with a text prefix.
         */
        public static String StworzJSON(ZamowienieFull zamowienie) throws Exception {
            try {
                Gson gson = new Gson();

                // The header is serialized with the keys "ID" and "IDPS" taken from
                // @SerializedName.
                JsonElement NaglowekJSON = gson.toJsonTree(new ZamowieniePoKontroliNaglowek(zamowienie.ZAM_ID_ZEWN, zamowienie.IDPS), ZamowieniePoKontroliNaglowek.class);

                JsonElement PozycjeJSON = null;
                if (zamowienie.LISTA_POZYCJI != null) {
                    try {
                        PozycjeJSON = gson.toJsonTree(zamowienie.LISTA_POZYCJI.toArray(), ZamowieniePoz[].class);
                    } catch (Exception e) {
                        // The failure is marked as coming from the positions before the outer
                        // catch wraps it again.
                        throw new Exception("Pozycja zamówienia: " + e.getMessage() + " Przyczyna:" + e.getCause());
                    }
                } // ZAMOWIENIE.LISTA_POZYCJI

                JsonObject obj = new JsonObject();
                obj.add("ZAMOWIENIE", NaglowekJSON);
                // When LISTA_POZYCJI is null, PozycjeJSON is null and JsonObject stores a JsonNull
                // here. A default Gson does not write nulls, so the POZYCJE key is then left out
                // of the output entirely.
                obj.add("POZYCJE", PozycjeJSON);

                return gson.toJson(obj);

            } catch (Exception e) {
                // This catch also rewraps the exception thrown for positions, so that message
                // carries both prefixes. The original cause is kept only as text, not chained.
                throw new Exception("Błąd podczas tworzenia XML nowego koszyka: " + e.getMessage());
            }
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propertyInfoExtList) throws Exception {
            // parametry
            propertyInfoExtList.add(PropertyInfoExt.createPropertyInfoExt("parametry", StworzJSON(this.zamowienie)));
        }
    } // ZamowieniaWyslijPoKontroliWSParams


    /**
     * Result of the product-info call. It turns the response into display groups of name/value
     * elements.
     */
    public static class TowarInfoZwrocResultEx extends BaseIMMSerwerRESTResult {

        public static final String GRUPA_DANE_PODSTAWOWE = "DANE_PODSTAWOWE";
        public static final String TOWAR_INFO__ID_TOWARU = "ID_TOWARU";
        public static final String TOWAR_INFO__SYMBOL_TOWARU = "SYMBOL_TOWARU";
        public static final String TOWAR_INFO__NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String TOWAR_INFO__NAZWA_FISKALANA = "NAZWA_FISKALANA";
        public static final String TOWAR_INFO__STATPROMO = "STATPROMO";
        public static final String TOWAR_INFO__SYMBOLPROMO = "SYMBOLPROMO";
        public static final String TOWAR_INFO__CENA = "CENA";
        public static final String TOWAR_INFO__CENA_POPRZEDNIA = "CENA_POPRZEDNIA";

        public static final String TOWAR_INFO__CENA_ZA_JEDNOSTKE_SI = "CENA_ZA_JEDNOSTKE_SI";
        public static final String TOWAR_INFO__KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String TOWAR_INFO__SYMBOL_JEDNOSTKI_SI = "SYMBOL_JEDNOSTKI_SI";
        public static final String TOWAR_INFO__SYMBOL_JEDNOSTKI_EWIDENCYJNEJ = "SYMBOL_JEDNOSTKI_EWIDENCYJNEJ";
        public static final String TOWAR_INFO__AKT_STAN_MAG = "AKT_STAN_MAG";
        public static final String TOWAR_INFO__STAN_MAG_ZEWN = "STAN_MAG_ZEWN";
        public static final String TOWAR_INFO__DOM_MS_ADRES = "DOM_MS_ADRES";
        public static final String TOWAR_INFO__MWS_STAN_MAG = "MWS_STAN_MAG";



        public TowarInfoZwrocResultEx(TowarInfoZwrocWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        /**
         * The field initializer runs before the constructor body, so this null never overwrites
         * the value the constructor assigns.
         */
        public TowarInfoZwrocWSParams parametry_wywolania = null;

        public TowarInfoMetaInfo meta_info;

        public TowarInfoZwrocResult.TowarInfo towar_info;
        /**
         * The list starts out non-null, and the parser only appends to it.
         */
        public List<TowarInfoGrupa> towar_info_grupy_lista = new ArrayList<>();


        @Override
        protected void onParsowanieWyniku() throws Exception {
            // Logs the full response body at verbose level before parsing.
            UzytkiLog.LOGV(WSIMMSerwerClient.TAG, "TowarInfoZwrocResult:ParsujWynik:" + this.resp_body.toString());

            try {

                // A JSON body yields one group built from the flat top-level fields. Any other
                // body is parsed as XML and yields two labelled groups.
                if (this.isResponseJSON()) {
                    JsonObject towar_info_json_obj = this.getJSON().getAsJsonObject();
                    // grupa - dane podstawowe
                    TowarInfoGrupa pogrupa = new TowarInfoGrupa(GRUPA_DANE_PODSTAWOWE, "DANE PODSTAWOWE");

                    String towar_info_json_obj_el_nazwa;
                    String towar_info_json_obj_el_wartosc;
                    JsonElement towar_info_json_obj_el;
                    for (Map.Entry<String, JsonElement> towar_info_json_obj_el_entry : towar_info_json_obj.entrySet()) {
                        towar_info_json_obj_el_nazwa = towar_info_json_obj_el_entry.getKey();
                        towar_info_json_obj_el = towar_info_json_obj_el_entry.getValue();
                        // Nulls, nested objects and arrays all become an empty string. Only
                        // primitive values are read with getAsString.
                        towar_info_json_obj_el_wartosc = ((towar_info_json_obj_el != null) && !towar_info_json_obj_el.isJsonNull() && !towar_info_json_obj_el.isJsonObject() && !towar_info_json_obj_el.isJsonArray()) ? towar_info_json_obj_el.getAsString() : "";


                        // The JSON branch has no meta_info, so the display name is the raw key and
                        // every element is shown.
                        pogrupa.dane_grupy_lista.add(new TowarInfoElement(towar_info_json_obj_el_nazwa, towar_info_json_obj_el_wartosc, towar_info_json_obj_el_nazwa, true));
                    } // for (Map.Entry<String, JsonElement> towar_info_json_obj_el_entry : towar_info_json_obj.entrySet())

                    // dodaj do grup
                    this.towar_info_grupy_lista.add(pogrupa);

                } else {

                    TowarInfoZwrocXMLParser towarInfoZwrocXMLParser = (TowarInfoZwrocXMLParser) new TowarInfoZwrocXMLParser().Parse(this.resp_body.toString());

                    // Only the first parsed record is used. Any exception from parsing or reading
                    // it ends up in parse_error.
                    this.towar_info = towarInfoZwrocXMLParser.get(0);

                    // Inicjalizacja Meta-Info
                    meta_info = new TowarInfoMetaInfo();
                    meta_info.meta.put("DANE_PODSTAWOWE", "Dane podstawowe");
                    meta_info.meta.put("DODATKOWY_KOD_KRESKOWY", "Dodatkowy kod k.");
                    meta_info.meta.put("DANE_DODATKOWE", "Dane dodatkowe");
                    meta_info.meta.put("HZC", "Harm zmiany cen");
                    meta_info.meta.put("TOWAR_W_DRODZE", "Towary w drodze");
                    meta_info.meta.put("ID_TOWARU", "Id towaru");
                    meta_info.meta.put("SYMBOL_TOWARU", "Symbol towaru");
                    meta_info.meta.put("NAZWA_TOWARU", "Nazwa towaru");
                    meta_info.meta.put("NAZWA_FISKALANA", "Nazwa fiskalna");
                    meta_info.meta.put("SYMBOL_JEDNOSTKI_EWIDENCYJNEJ", "Jednostka ew.");
                    meta_info.meta.put("STAWKA_VAT_SPRZEDAZY", "Stawka VAT sprzedaży");
                    meta_info.meta.put("DATA_UTWORZENIA", "Data utworzenia");
                    meta_info.meta.put("DATA_MODYFIKACJI", "Data modyfikacji");
                    meta_info.meta.put("WAGA", "Waga");
                    meta_info.meta.put("STATUS_TOWARU", "Status");

                    meta_info.meta.put("CENA", "Cena");
                    meta_info.meta.put("CENA_POPRZEDNIA", "Cena poprzednia");
                    meta_info.meta.put("CENA__CENA_POPRZEDNIA", "Cena / Cena poprzednia");
                    meta_info.meta.put("CENA_ZAKUPU__MARZA", "Cena zakupu / Marża");

                    meta_info.meta.put("CENNIK_BRUTTO_NETTO", "Cennik brutto-netto");
                    meta_info.meta.put("SYMBOL_JEDNOSTKI_SI", "Symbol jednostki SI");
                    // The SI unit symbol is appended to the label only when it is not empty, e.g.
                    // "Cena za jednostkę SI: kg". This reads towar_info, so it must follow the
                    // assignment above.
                    meta_info.meta.put("CENA_ZA_JEDNOSTKE_SI", "Cena za jednostkę SI" + (TextUtils.isEmpty(this.towar_info.getSYMBOL_JEDNOSTKI_SI()) ? "" : ": " + this.towar_info.getSYMBOL_JEDNOSTKI_SI()));
                    meta_info.meta.put("AKT_STAN_MAG", "Stan magazynowy");
                    meta_info.meta.put("ID_MAGAZYNU", "Magazyn");
                    meta_info.meta.put("STAN_MAG_ZEWN", "Stan magazynowy u dostawcy");
                    meta_info.meta.put("KOD_KRESKOWY", "Kod kreskowy");
                    meta_info.meta.put("KOD_KRESKOWY_TYP", "Typ kodu kreskowego");
                    meta_info.meta.put("DODATKOWE_KODY_KRESKOWE", "Dodatkowe kody kreskowe");
                    meta_info.meta.put("OSTATNIE_WYDANIE", "Ostatnie wydanie");
                    meta_info.meta.put("ANALIZA_SPRZEDAZY", "Analiza sprzedaży");
                    meta_info.meta.put("DOM_MS_ADRES", "Domyślne miejsce składowania");
                    meta_info.meta.put("MWS_STAN_MAG", "Miejsca składowania - ilości/stan");
                    meta_info.meta.put("SYMBOLPROMO", "Symbol statusu promocji");

                    meta_info.meta.put("HARMONOGRAM_ZMIANY_CEN", "Harmonogram zmiany ceny");
                    meta_info.meta.put("ILOSC_POTW_JEDN_EWID", "Ilość potwierdzonych jedn. ewid.:");
                    meta_info.meta.put("CZY_ZAM_DO_DOST", "Czy zam do dost.");


                    // Grupowanie danych do sekcji
                    TowarInfoGrupa pogrupa = new TowarInfoGrupa(GRUPA_DANE_PODSTAWOWE, meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__SYMBOL_TOWARU, this.towar_info.getSYMBOL_TOWARU(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__KOD_KRESKOWY, this.towar_info.getKOD_KRESKOWY(), meta_info);
                    pogrupa.DodajElementEx("KOD_KRESKOWY_TYP", this.towar_info.getKOD_KRESKOWY_TYP(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__NAZWA_FISKALANA, this.towar_info.getNAZWA_FISKALANA(), meta_info);

                    // CENNIK_BRUTTO_NETTO "T" gives "Brutto: ", "N" gives "Netto: ", and anything
                    // else gives "?". For example, T with CENA 12.5 and no previous price gives
                    // "Brutto: 12.5 / ". If the getter returns null, equalsIgnoreCase throws and
                    // parsing ends through parse_error.
                    pogrupa.DodajElementEx("CENA__CENA_POPRZEDNIA",(this.towar_info.getCENNIK_BRUTTO_NETTO().equalsIgnoreCase("T") ? "Brutto: " : (this.towar_info.getCENNIK_BRUTTO_NETTO().equalsIgnoreCase("N") ? "Netto: " : "?")) + this.towar_info.getCENA() + " / " + (this.towar_info.getCENA_POPRZEDNIA() != null ? this.towar_info.getCENA_POPRZEDNIA() : ""), meta_info);
                    // A missing purchase price or margin is shown as "-".
                    pogrupa.DodajElementEx("CENA_ZAKUPU__MARZA", (this.towar_info.getCENA_ZAKUPU() != null ? Tools.valueToString(this.towar_info.getCENA_ZAKUPU()) : "-") + " / " +  (this.towar_info.getMARZA() != null ? this.towar_info.getMARZA() : "-"), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__CENA_ZA_JEDNOSTKE_SI, Tools.valueToString(this.towar_info.getCENA_ZA_JEDNOSTKE_SI()), meta_info);

                    pogrupa.DodajElementEx("STAWKA_VAT_SPRZEDAZY", this.towar_info.getSTAWKA_VAT_SPRZEDAZY(), meta_info);

                    // Example: "M1: 10 szt (ilość zarez.: 2 szt)". The part in brackets appears
                    // only when ILOSC_ZAREZ is not null.
                    pogrupa.DodajElementEx(TOWAR_INFO__AKT_STAN_MAG, this.towar_info.getID_MAGAZYNU() + ": " + Tools.valueToString(this.towar_info.getAKT_STAN_MAG()) + " " + this.towar_info.getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ() + (this.towar_info.getILOSC_ZAREZ() == null ? "" : " (ilość zarez.: " + Tools.valueToString(this.towar_info.getILOSC_ZAREZ()) + " " + this.towar_info.getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ() + ")"), meta_info);

                    pogrupa.DodajElementEx(TOWAR_INFO__STAN_MAG_ZEWN, this.towar_info.getSTAN_MAG_ZEWN(), meta_info);
                    pogrupa.DodajElementEx("STATUS_TOWARU", this.towar_info.getSTATUS_TOWARU(), meta_info);

                    pogrupa.DodajElementEx(TOWAR_INFO__DOM_MS_ADRES, this.towar_info.getDOM_MS_ADRES(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__MWS_STAN_MAG, this.towar_info.getMiejscaSkladowaniaIlosci(), meta_info);
                    // OSTATNIE_WYDANIE and ANALIZA_SPRZEDAZY are added only when present, so the
                    // element count varies. The other elements are added even when their value is
                    // null.
                    if (this.towar_info.getOW() != null) {
                        pogrupa.DodajElementEx("OSTATNIE_WYDANIE", this.towar_info.getOW().toString(), meta_info);
                    }
                    if (this.towar_info.getAS() != null) {
                        pogrupa.DodajElementEx("ANALIZA_SPRZEDAZY", this.towar_info.getAS().toString(), meta_info);
                    }

                    this.towar_info_grupy_lista.add(pogrupa);

                    TowarInfoGrupa pogrupa2 = new TowarInfoGrupa("DANE_DODATKOWE", meta_info);
                    pogrupa2.DodajElementEx("DATA_UTWORZENIA", this.towar_info.getDATA_UTWORZENIA(), meta_info);
                    pogrupa2.DodajElementEx("DATA_MODYFIKACJI", this.towar_info.getDATA_MODYFIKACJI(), meta_info);

                    // One builder is reused for three lists and is emptied with setLength(0)
                    // before each one. Every entry ends with "\r\n", and an empty list gives "".
                    StringBuilder towar_dod_kody_stringbuilder = new StringBuilder();
                    for (TowarInfoZwrocResult.DodatkowyKodyKreskowe dodatkowy_kod_kreskowy : this.towar_info.getDodatkoweKodyKreskowe()) {
                        towar_dod_kody_stringbuilder.append(dodatkowy_kod_kreskowy.KOD_KRESKOWY).append(" (").append(dodatkowy_kod_kreskowy.KOD_KRESKOWY_TYP).append(")").append("\r\n");
                    }
                    pogrupa2.DodajElementEx("DODATKOWE_KODY_KRESKOWE", towar_dod_kody_stringbuilder.toString(), meta_info);

                    pogrupa2.DodajElementEx("WAGA", Double.toString(this.towar_info.getWAGA()), meta_info);

                    towar_dod_kody_stringbuilder.setLength(0);
                    for (TowarInfoZwrocResult.HarmonogramZmianyCeny harmonogram_zmiany : this.towar_info.getHarmonogramyZmianyCen()) {
                        towar_dod_kody_stringbuilder.append("Data zmiany: ").append(Tools.dateTimeToString(harmonogram_zmiany.DATA_ZMIANY)).append(".").append("Cena: ").append(harmonogram_zmiany.CENA).append("\r\n");
                    }
                    pogrupa2.DodajElementEx("HARMONOGRAM_ZMIANY_CEN", towar_dod_kody_stringbuilder.toString(), meta_info);

                    // towary w drodze
                    towar_dod_kody_stringbuilder.setLength(0);
                    TowarInfoZwrocResult.TowarWDrodze[] towary_w_drodze = this.towar_info.getTowaryWDrodze();
                    for (TowarInfoZwrocResult.TowarWDrodze towar_w_drodze : towary_w_drodze) {
                        towar_dod_kody_stringbuilder.append("Ilość potwierdzonych jedn. ewid.: ").append(towar_w_drodze.ILOSC_POTW_JEDN_EWID.toString()).append("\r\n");
                    }
                    pogrupa2.DodajElementEx("TOWAR_W_DRODZE", towar_dod_kody_stringbuilder.toString(), meta_info);

                    // Dodaj do listy
                    this.towar_info_grupy_lista.add(pogrupa2);
                }

            } catch (Exception e) {
                // Only the message is kept. Groups already added stay in the list, so a failure
                // while building the second group leaves just the first one.
                this.parse_error = e.getMessage();
            }

        } // onParsowanieWyniku

        /**
         * Linear search that returns the first group with an equal Id. Returns null when nothing
         * matches.
         */
        public TowarInfoGrupa getTowarInfoGrupa(String towar_info_grupy_id) {
            if (this.towar_info_grupy_lista == null) {
                return null;
            }
            for (TowarInfoGrupa towarInfoGrupa : this.towar_info_grupy_lista) {
                if (towarInfoGrupa.Id.equals(towar_info_grupy_id)) {
                    return towarInfoGrupa;
                }
            }
            return null;
        } // getTowarInfoGrupa

        public static class TowarInfoMetaInfo {
            /**
             * When this is serialized with Gson, the map appears under the key "meta_info".
             */
            @SerializedName("meta_info")
            public Map<String, String> meta = new HashMap<>();
        } // TowarInfoMetaInfo

        public static class TowarInfoElement {
            public String Nazwa;
            public String Wartosc;
            public String NazwaWyswietlana;
            public boolean CzyWyswietlac;

            public TowarInfoElement(String Nazwa, String Wartosc, String NazwaWyswietlana, boolean CzyWyswietlac) {
                this.Nazwa = Nazwa;
                this.Wartosc = Wartosc;
                this.NazwaWyswietlana = NazwaWyswietlana;
                this.CzyWyswietlac = CzyWyswietlac;
            }

            /**
             * Copies all four fields. The strings are immutable, so the copy shares no mutable
             * state with the source.
             */
            public TowarInfoElement(TowarInfoElement clone) {
                this.Nazwa = clone.Nazwa;
                this.Wartosc = clone.Wartosc;
                this.NazwaWyswietlana = clone.NazwaWyswietlana;
                this.CzyWyswietlac = clone.CzyWyswietlac;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        } // TowarInfoElement

        public static class TowarInfoGrupa {

            public String Id;
            public String NazwaWyswietlana;
            public List<TowarInfoElement> dane_grupy_lista;

            /**
             * @Deprecated Konstruktor przestarzały
             *
             * @param Id
             * @param NazwaWyswietlana
             */
            @Deprecated
            public TowarInfoGrupa(String Id, String NazwaWyswietlana) {
                this.Id = Id;
                this.NazwaWyswietlana = NazwaWyswietlana;

                dane_grupy_lista = new ArrayList<>();
            } // TowarInfoGrupa

            public TowarInfoGrupa(String Id, TowarInfoMetaInfo meta_info) {
                this.Id = Id;
                // The group label comes from meta_info, or falls back to Id when the key is
                // absent.
                this.NazwaWyswietlana = meta_info.meta.containsKey(Id) ? meta_info.meta.get(Id) : Id;

                dane_grupy_lista = new ArrayList<>();
            } // TowarInfoGrupa

            public TowarInfoElement getElementZnajdz(String nazwa) {
                // Returns the first element whose Nazwa matches, or null.
                for (TowarInfoElement elementTowarInfo : dane_grupy_lista) {
                    if (elementTowarInfo.Nazwa.equals(nazwa)) {
                        return elementTowarInfo;
                    }
                }
                return null;
            } // getElementZnajdz

            /**
             * The default is returned only when no element has that name. An element that exists
             * with a null Wartosc returns null.
             */
            public String getWartoscElementu(String nazwa, String domyslna) {
                TowarInfoElement nazwaElementuTmp = getElementZnajdz(nazwa);
                if (nazwaElementuTmp == null) {
                    return domyslna;
                }
                return nazwaElementuTmp.Wartosc;
            } // getWartoscElementu


            public void DodajElementEx(String Nazwa, String Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, String Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // The display name comes from meta_info, or falls back to the element name when
                // there is no label.
                dane_grupy_lista.add(new TowarInfoElement(Nazwa, Wartosc, meta_info.meta.getOrDefault(Nazwa, Nazwa), czy_wyswietlac));
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Double Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Double Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // A null Double stays a null value rather than becoming the text "null".
                DodajElementEx(Nazwa, (Wartosc != null ? Wartosc.toString() : null), meta_info, czy_wyswietlac);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Date Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Date Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // A null Date stays null. Otherwise it is formatted with Tools.dateTimeToString.
                DodajElementEx(Nazwa, (Wartosc != null ? Tools.dateTimeToString(Wartosc) : null), meta_info, czy_wyswietlac);
            } // DodajElementEx
        } // TowarInfoGrupa

    } // TowarInfoZwrocResultEx

} // WSIMMSerwerClient
