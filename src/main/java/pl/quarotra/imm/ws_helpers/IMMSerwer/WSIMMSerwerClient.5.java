package pl.quarotra.imm.ws_helpers.IMMSerwer;
import android.os.AsyncTask;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.KoszykTPDFull;
import pl.quarotra.imm.model.KoszykTPDPoz;
import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import pl.quarotra.imm.ws_helpers.DodajKoszykTowXMLParser;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ArkuszInwentDodajResult;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DodajKoszykiTowResult;
import pl.quarotra.imm.ws_helpers.ListaInwetaryzacjiXMLParser;
import pl.quarotra.imm.ws_helpers.StanyMagazynoweXMLParser;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class WSIMMSerwerClient extends HelperObjectBase {
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    /**
     * Holds the inventory list parsed from the XML reply. It stays null when the body is empty or
     * parsing fails.
     */
    public static class InwentaryzacjeZwrocResult extends BaseIMMSerwerRESTResult {

        public List<Inwentaryzacja> lista_inwentaryzacji;

        public static InwentaryzacjeZwrocResult getEmptyResult() {
            return new InwentaryzacjeZwrocResult();
        }

        @Override
        public void ParsujWynik() {
            // An empty body returns before parse_error is cleared, so an earlier error message and
            // a null list both survive.
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            try {
                ListaInwetaryzacjiXMLParser parser = new ListaInwetaryzacjiXMLParser();
                lista_inwentaryzacji = parser.Parse(resp_body.toString()).getItems();
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }
        }

    }
    public static class StanyMagZwrocResult extends BaseIMMSerwerRESTResult {

        public List<StanMagazynowy> lista_stanow_mag;

        public static StanyMagZwrocResult getEmptyResult() {
            return new StanyMagZwrocResult();
        }

        @Override
        public void ParsujWynik() {
            // Parsing is also skipped when the call did not succeed, so the list stays null and
            // parse_error keeps its previous value.
            if (!this.ok || resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            try {
                StanyMagazynoweXMLParser parser = new StanyMagazynoweXMLParser();
                lista_stanow_mag = parser.Parse(resp_body.toString()).getItems();
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }
        }

    }
    /**
     * Holds per-warehouse stock for one item, parsed from the JSON reply.
     */
    public static class TowarStanyMagResult extends BaseIMMSerwerRESTResult {

        public String ID_TOWARU;
        public String STAN_MAG_SUMA_STR;
        public String SYMBOL_JED;
        public List<TowarStanMag> TOWAR_STANY_MAG;

        public BigDecimal ILOSC_SUMA() {
            // An empty list gives null rather than zero, so callers can tell "no warehouse rows"
            // from a zero total. The list must already be filled by onParsowanieWyniku, and ILOSC
            // must be non-null in every row. For example, rows 2.5 and 1 give 3.5.
            if (!this.TOWAR_STANY_MAG.isEmpty()) {
                BigDecimal suma = BigDecimal.ZERO;
                for (TowarStanMag towar_stan_mag : this.TOWAR_STANY_MAG)
                    suma = suma.add(towar_stan_mag.ILOSC);
                return suma;
            } else {
                return null;
            }
        }

        public BigDecimal ILOSC_ZAREZERWOWANA_SUMA() {
            if (!this.TOWAR_STANY_MAG.isEmpty()) {
                BigDecimal suma = BigDecimal.ZERO;
                for (TowarStanMag towar_stan_mag : this.TOWAR_STANY_MAG)
                    suma = suma.add(towar_stan_mag.ILOSC_ZAREZERWOWANA != null ? towar_stan_mag.ILOSC_ZAREZERWOWANA : BigDecimal.ZERO);
                return suma;
            } else {
                return null;
            }
        }

        @Override
        protected void onParsowanieWyniku() {

            Gson gson = new Gson();

            JsonObject json = getJSON().getAsJsonObject();

            // A field that is absent or JSON null becomes a Java null instead of throwing.
            this.STAN_MAG_SUMA_STR = (json.getAsJsonObject().has("STAN_MAG_SUMA_STR") && !json.getAsJsonObject().get("STAN_MAG_SUMA_STR").isJsonNull()) ? json.getAsJsonObject().get("STAN_MAG_SUMA_STR").getAsString() : null;
            this.SYMBOL_JED = (json.getAsJsonObject().has("SYMBOL_JED") && !json.getAsJsonObject().get("SYMBOL_JED").isJsonNull()) ? json.getAsJsonObject().get("SYMBOL_JED").getAsString() : null;

            // If STANY_MAG is absent, Gson returns null and the list stays null.
            this.TOWAR_STANY_MAG = gson.fromJson(json.getAsJsonObject().getAsJsonArray("STANY_MAG"), new TypeToken<List<TowarStanMag>>(){}.getType());
        }


        //region typy

        public static class TowarStanMag {

            @SerializedName("ID_MAGAZYNU")
            String ID_MAGAZYNU;

            @SerializedName("ILOSC")
            BigDecimal ILOSC;

            @SerializedName("ILOSC_ZAREZERWOWANA")
            BigDecimal ILOSC_ZAREZERWOWANA;

        }

        //endregion

    }
    /**
     * Holds the sheet id and the matched and unmatched counts returned after adding an inventory
     * sheet.
     */
    public static class ArkuszInwentaryzacjiDodajResult extends BaseIMMSerwerRESTResult {

        public ArkuszInwentDodajResult arkusz_inwent_dodaj_result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, "ArkuszInwentaryzacjiDodajResult:ParsujWynik:" + resp_body.toString());

            try {

                JsonObject json = getJSON().getAsJsonObject();

                //region ID_ARKUSZA
                String id_arkusza = json.get("ID_ARKUSZA").getAsString().replaceAll("[{}]", "");
                //endregion

                //region R_ILOSC_...
                int ilosc_dopasowanych = json.get("R_ILOSC_DOPASOWANYCH").getAsInt();
                int ilosc_niedopasowanych = json.get("R_ILOSC_NIEDOPASOWANYCH").getAsInt();
                //endregion

                this.arkusz_inwent_dodaj_result = new ArkuszInwentDodajResult(ilosc_dopasowanych, ilosc_niedopasowanych, id_arkusza);

            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class TypyKoszykowListaResult extends BaseIMMSerwerRESTResult {

        public JsonArray TYPY_KOSZYKOW;

        @Override
        protected void onParsowanieWyniku() {
            this.TYPY_KOSZYKOW = getJSON().getAsJsonObject().getAsJsonArray("TYPY_KOSZYKOW");
        }

    }
    public static class KoszykPobierzDoWeryfikacjiWSResult extends BaseIMMSerwerRESTResult {

        public KoszykDoWeryfikacji koszyk;

        @Override
        protected void onParsowanieWyniku() {

            Gson gson = new Gson();

            JsonObject json = getJSON().getAsJsonObject();

            JsonObject json_koszyk = json.getAsJsonObject("KOSZYK");

            this.koszyk = gson.fromJson(json_koszyk, KoszykDoWeryfikacji.class);

            // The positions are read again straight from the POZYCJE array, and that read
            // overwrites whatever the whole-object mapping put there.
            this.koszyk.POZYCJE = gson.fromJson(json_koszyk.getAsJsonArray("POZYCJE"), KoszykDoWeryfikacjiPoz[].class);

        }

    }

    public static class DodajKoszykTowResult extends BaseIMMSerwerRESTResult {

        public DodajKoszykiTowResult koszyk_dodaj_result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, "DodajKoszykTowResult:ParsujWynik:" + resp_body.toString());

            try {
                DodajKoszykTowXMLParser parser = new DodajKoszykTowXMLParser();
                // Only the first parsed entry is used. An empty parse result throws, and the
                // failure is kept in parse_error.
                this.koszyk_dodaj_result = parser.Parse(resp_body.toString()).get(0);
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }

    public static class KoszykDoWeryfikacjiPoz implements Serializable {

        @SerializedName("ILOSC")
        public BigDecimal ILOSC;

        @SerializedName("KOD_KRESKOWY")
        public String KOD_KRESKOWY;

        @SerializedName("NAZWA_TOWARU")
        public String NAZWA_TOWARU;

        @SerializedName("SYMBOL")
        public String SYMBOL;

        @SerializedName("SYMBOL_JED")
        public String SYMBOL_JED;

        @SerializedName("CZY_ILOSC_ULAMKOWA")
        public int CZY_ILOSC_ULAMKOWA;

        @SerializedName("ID_TOW_KOSZ")
        public int ID_TOW_KOSZ;

        @SerializedName("ID_TOW_KOSZ_POZ")
        public int ID_TOW_KOSZ_POZ;

        @SerializedName("ID_TOWARU")
        public String ID_TOWARU;

    }
    /**
     * Carries the new and previous quantity for one basket position. The ids select which basket
     * and position the change applies to.
     */
    public static class KoszykPozEdycjaParams implements Serializable {

        public int ID_TOW_KOSZ;
        public int ID_TOW_KOSZ_POZ;
        public BigDecimal ILOSC;
        public BigDecimal ILOSC_STARA;

        public KoszykPozEdycjaParams(int id_tow_kosz, int id_tow_kosz_poz, BigDecimal ilosc, BigDecimal ilosc_stara) {
            this.ID_TOW_KOSZ = id_tow_kosz;
            this.ID_TOW_KOSZ_POZ = id_tow_kosz_poz;
            this.ILOSC = ilosc;
            this.ILOSC_STARA = ilosc_stara;
        }

    }
    public static class KoszykTPDWysylanieResult extends BaseIMMSerwerRESTResult {
        public boolean odpowiedz;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // Any body containing "OK" as a substring counts as accepted, wherever it appears.
            this.odpowiedz = resp_body.toString().contains("OK");
        }
    }
    public static class KoszykTPDWysylanieWSParams extends BaseWSParams {

        public final KoszykTPDFull koszyk;

        public KoszykTPDWysylanieWSParams(KoszykTPDFull koszyk) {
            this.koszyk = koszyk;
        }

        public String StworzXML() throws Exception {
            // Both preferences are read once per XML build, so every position in one basket uses
            // the same setting. A change made mid-send applies from the next build.
            boolean spr_zam_id_zewn = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KTPD_CZY_ZAMIENIAC_ZNAKI_KONTROLNE, AplikacjaIMag.getInstance().getResources().getBoolean(R.bool.PREF_KEY_KTPD_CZY_ZAMIENIAC_ZNAKI_KONTROLNE_DEF));
            String sposob_korekty = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_KEY_KTPD_ZAMIEN_ZNAKI_KONTROLNE_NA_PODANE_ZNAKI, AplikacjaIMag.getInstance().getString(R.string.PREF_KEY_KTPD_ZAMIEN_ZNAKI_KONTROLNE_NA_PODANE_ZNAKI_DEF));

            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);

            xmlSerializer.startDocument(null, null);
            xmlSerializer.startTag("", "KOSZYK_TPD"); //KOSZYK_TPD
            // A null id or name is written as the text "null" because of the string concatenation.
            xmlSerializer.attribute("", "KTPD_ID", koszyk.KTPD_ID + "");
            xmlSerializer.attribute("", "KTPD_TYP", koszyk.KTPD_TYP);
            xmlSerializer.attribute("", "KTPD_NAZWA", koszyk.KTPD_NAZWA + "");
            xmlSerializer.attribute("", "KTPD_DTU", Tools.dateTimeToStringXML(koszyk.KTPD_DTU));

            // An empty position list still produces a valid KOSZYK_TPD element with no children.
            for (KoszykTPDPoz p : koszyk.LISTA_POZYCJI) {

                xmlSerializer.startTag("", "KOSZYK_TPD_POZ"); //KOSZYK_TPD_POZ
                xmlSerializer.attribute("", "KTPD_POZ_ID", p.KTPD_POZ_ID + "");

                if (spr_zam_id_zewn) {
                    String kod_kresk = p.KTPD_DOT_KOD.replaceAll("[\\p{Cntrl}^\r\n\t]+", sposob_korekty);
                    xmlSerializer.attribute("", "KTPD_DOT_KOD", kod_kresk);
                } else {
                    xmlSerializer.attribute("", "KTPD_DOT_KOD", p.KTPD_DOT_KOD);
                }

                xmlSerializer.attribute("", "KTPD_POZ_DTU", Tools.dateTimeToStringXML(p.KTPD_POZ_DTU));
                xmlSerializer.endTag("", "KOSZYK_TPD_POZ");

            }

            xmlSerializer.endTag("", "KOSZYK_TPD"); //KOSZYK_TPD
            xmlSerializer.endDocument();

            String wynik = writer.toString();

            return wynik;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) throws Exception {
            // The XML is rebuilt every time the property list is built, so it picks up the current
            // basket and preferences.
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", StworzXML()));
        }
    }
    public static class ZamowieniaListaDoKontroliWSResult extends BaseIMMSerwerRESTResult {

        public ZamowienieDoKontroliNaglowek[] tablica_zamowien;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            try {

                Gson gson = new Gson();

                JsonObject json = getJSON().getAsJsonObject();

                // If PACZKI_ZAM is absent, the array stays null and no error is recorded.
                tablica_zamowien = gson.fromJson(json.getAsJsonArray("PACZKI_ZAM"), ZamowienieDoKontroliNaglowek[].class);

            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class ZamowieniaListaDoKontroliWSParams extends BaseWSParams { }
    public static class ZamowieniaPobierzDoKontroliWSResult extends BaseIMMSerwerRESTResult {

        public ZamowienieDoKontroli zamowienie_do_kontroli;

        public AsyncTask task;

        public ZamowieniaPobierzDoKontroliWSResult(AsyncTask task) {
            this.task = task;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {

            // Every failure is caught here, so the declared throws never propagates from this
            // method. Errors reach the caller only through parse_error.
            try {

                Gson gson = new Gson();

                JsonObject json = getJSON().getAsJsonObject();

                ZamowienieDoKontroliNaglowek naglowek = gson.fromJson(json.getAsJsonObject("ZAMOWIENIE"), ZamowienieDoKontroliNaglowek.class);

                this.zamowienie_do_kontroli = new ZamowienieDoKontroli(naglowek);
                this.zamowienie_do_kontroli.pozycje = gson.fromJson(json.getAsJsonArray("POZYCJE"), ZamowieniePozycjaDoKontroli[].class);

            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class ZamowieniaPobierzDoKontroliWSParams extends BaseWSParams {
        public final String id;

        public ZamowieniaPobierzDoKontroliWSParams(String id) {
            this.id = id;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) {
            // The id is inserted as-is between quotes, e.g. "7" gives {"ID":"7"}.
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + this.id + "\"}"));
        }
    }
    public static class ZamowieniaPotwierdzPobranieWSResult extends BaseIMMSerwerRESTResult {

        Integer result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

            try {
                // The result stays null whenever "OK" appears anywhere in the body, so null means
                // success. Otherwise it comes from the "result" field. If that field is missing,
                // the failure ends up in parse_error.
                if (!resp_body.toString().contains("OK")) {
                    result = Uzytki.ParsujInt(getJSON().getAsJsonObject().get("result").getAsString(), 0);
                }
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class ZamowieniaPotwierdzPobranieWSParams extends BaseWSParams {
        public final String id;

        public ZamowieniaPotwierdzPobranieWSParams(String id) {
            this.id = id;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) {
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + this.id + "\"}"));
        }
    }
    public static class ZamowieniaAnulujPobranieWSResult extends BaseIMMSerwerRESTResult {

        Integer result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

            try {
                // Same rule as confirming a download: a body containing "OK" leaves the result
                // null, and otherwise the "result" field is read.
                if (!resp_body.toString().contains("OK")) {
                    result = Uzytki.ParsujInt(getJSON().getAsJsonObject().get("result").getAsString(), 0);
                }
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class ZamowieniaAnulujPobranieWSParams extends BaseWSParams {
        public final Integer id;

        public ZamowieniaAnulujPobranieWSParams(Integer id) {
            this.id = id;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) {
            // The numeric id is sent as a JSON string, e.g. 5 gives {"ID":"5"}, and null gives
            // {"ID":"null"}.
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + this.id + "\"}"));
        }
    }
    public static class ZamowieniaWyslijPoKontroliWSResult extends BaseIMMSerwerRESTResult {

        Integer result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

            try {
                // Same rule as the other order replies: "OK" anywhere in the body leaves the
                // result null.
                if (!resp_body.toString().contains("OK")) {
                    result = Uzytki.ParsujInt(getJSON().getAsJsonObject().get("result").getAsString(), 0);
                }
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    public static class ZamowienieDoKontroliNaglowek extends ZamowieniePoKontroliNaglowek {

        @SerializedName("NAZWA")
        public String zam_nazwa; //opis do wyswietlenia na liscie zamowien

        @SerializedName("LISTA_ZAM")
        public String zam_opis; //opis do wyswietlenia na liscie zamowien

        @SerializedName("ILOSC_POZ")
        public Integer liczba_pozycji; //liczba pozycji zamowienia

        public ZamowienieDoKontroliNaglowek(String zam_id_zewn, String id_punktu_sprzedazy, String nazwa, String opis, Integer ilosc_poz) {
            super(zam_id_zewn, id_punktu_sprzedazy);
            this.zam_nazwa = nazwa;
            this.zam_opis = opis;
            this.liczba_pozycji = ilosc_poz;
        }

        @Override
        public String toString() {
            // The result looks like "Name. Opis:desc. Liczba pozycji: 3", and missing values print
            // as "null".
            return this.zam_nazwa + ". Opis:" + this.zam_opis + ". Liczba pozycji: " + this.liczba_pozycji;
        }

    }
    public static class ZamowienieDoKontroli extends ZamowienieDoKontroliNaglowek {

        public ZamowieniePozycjaDoKontroli[] pozycje;

        /**
         * Only the header fields are copied, and pozycje stays null until the caller sets it.
         */
        public ZamowienieDoKontroli(ZamowienieDoKontroliNaglowek zamowienieDoKontroliNaglowek) {
            super(zamowienieDoKontroliNaglowek.zam_id_zewn, zamowienieDoKontroliNaglowek.id_punktu_sprzedazy, zamowienieDoKontroliNaglowek.zam_nazwa,
                    zamowienieDoKontroliNaglowek.zam_opis, zamowienieDoKontroliNaglowek.liczba_pozycji);
        }

    }


}
