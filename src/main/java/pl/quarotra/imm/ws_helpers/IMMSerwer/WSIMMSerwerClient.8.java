package pl.quarotra.imm.ws_helpers.IMMSerwer;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.MagazynProdukcja;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdJSON;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

/**
 * Holds the request-parameter and result types for the IMM server calls. Each Params class fills
 * the property list; each Result class parses resp_body or getJSON().
 */
public class WSIMMSerwerClient extends HelperObjectBase {

    //region DokKontrolZakonczWSParams / DokKontrolZakonczWSResult

    public static class DokKontrolZakonczWSParams extends BaseWSParams
    {
        /**
         * The working database is taken from the application instance when the params object is
         * constructed.
         */
        public DBRoboczaSQLOpenHelper2 bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        public DokKontrolFull dkFull;

        public DokKontrolZakonczWSParams(DokKontrolFull _dkFull){
            dkFull = _dkFull;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> pl) throws Exception
        {
            // OPERACJA: "P" - przyjecie, "W" - wydanie
            if(dkFull.OPERACJA.equals("P")){
                PrzygotujDlaKontroliPrzyjecia(pl);
            }
            if(dkFull.OPERACJA.equals("W")){
                PrzygotujDlaKontroliWydania(pl);
            }
        }

        /// Przygotowanie parametrów dla zakonczenie kontroli przyjecia
        protected void PrzygotujDlaKontroliPrzyjecia(ArrayList<PropertyInfoExt> pl) throws  Exception{
            // ---------------------------------
            // Kontrola przyjecia
            // ---------------------------------
            // Parametry
            //   1. Wynik "AK":
            //          PARAMETRY: "WYCOFAJ"
            //   2. W pozostalych przypadkach
            //          PARAMETRY: XML <Dokument> z <Pozycje>/<Poz>, opcjonalnie <MWS>/<ROZKLAD> i <INFOS>/<INFO>
            //
            // Uwagi:
            //  - Kolekcje <MWS> i <INFOS> wysylane tylko gdy ich elementy istnieja

            if(Tools.getString(dkFull.WYNIK_KONTROLI_WYD).equalsIgnoreCase("AK")){
                // Wycofanie dokumentu
                pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
                // Result "AK" withdraws the document. Only alt_dok_mag and the literal WYCOFAJ are
                // sent, with no position XML. The check reads WYNIK_KONTROLI_WYD even though this
                // is the reception path.
                pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", "WYCOFAJ"));

                // The early return keeps the XML from being built and stops a second "parametry"
                // property from being added.
                return;
            }

            //region --- Przyznacznia dla wykonania przyjecia ---
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);

            //region Pozycje
            serializer.startTag("","Dokument");
            serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);
            serializer.attribute("","KOMENTARZ", Tools.getString(dkFull.KOMENTARZ));
            serializer.startTag("","Pozycje");

            for(DokKontrolPoz poz : dkFull.PozycjeLista){
                serializer.startTag("","Poz");
                serializer.attribute("","ALT_DOK_POZ", Tools.getString(poz.ALT_DOK_POZ));
                serializer.attribute("","ID_TOWARU", Tools.getString(poz.ID_TOWARU));

                // On reception, null quantities are still sent as empty attributes, whereas the
                // issue path omits them. toPlainString avoids exponent form, so 1E+3 is written as
                // "1000".
                serializer.attribute("","ILOSC_DYSP", poz.ILOSC_DYSP!=null ? poz.ILOSC_DYSP.toPlainString() : "");
                serializer.attribute("","ILOSC", poz.ILOSC!=null ? poz.ILOSC.toPlainString() : "");
                serializer.attribute("","ILOSC_ZLICZONA", poz.ILOSC_ZLICZONA!=null ? poz.ILOSC_ZLICZONA.toPlainString() : "");

                // Optional attributes are omitted when the value is null or "", because
                // TextUtils.isEmpty covers both.
                if(!TextUtils.isEmpty(poz.MS_ADRES_KONTROL)){
                    serializer.attribute("","MS_ADRES", Tools.getString(poz.MS_ADRES_KONTROL));
                }
                if(!TextUtils.isEmpty(poz.NUMER_SERII)){
                    serializer.attribute("","NUMER_SERII", Tools.getString(poz.NUMER_SERII));
                }
                if(!TextUtils.isEmpty(poz.DATA_WAZNOSCI)){
                    serializer.attribute("","DATA_WAZ", Tools.getString(poz.DATA_WAZNOSCI));
                }

                // SUB MWS
                List<DokKontrolPozMws> mwsLista = bazaRobocza.DokKontrolPozMwsArrayList(0, poz.DKPOZ_ID);
                // The MWS wrapper is written only when the position has MWS rows, so the server
                // never receives an empty <MWS/>.
                if(!mwsLista.isEmpty()){
                    serializer.startTag("","MWS");
                    for(DokKontrolPozMws mws : mwsLista){
                        serializer.startTag("","ROZKLAD");
                        serializer.attribute("","MSC_ADRES", Tools.getString(mws.MWS_ADRES));
                        serializer.attribute("","ILOSC", Tools.valueToString(mws.MWS_ILOSC));
                        serializer.endTag("","ROZKLAD");
                    }
                    serializer.endTag("","MWS");
                }

                // SUB - INFO dodatkowe
                List<DokKontrolPozInf> infoLista = bazaRobocza.DokKontrolPozInfWartoscArrayList(poz.DKPOZ_ID);
                if(!infoLista.isEmpty()){
                    serializer.startTag("","INFOS");
                    for(DokKontrolPozInf inf : infoLista){
                        serializer.startTag("","INFO");
                        serializer.attribute("","NAZWA_TYPU_INF", Tools.getString(inf.INF_NAZWA));
                        serializer.attribute("","WARTOSC", Tools.getString(inf.INF_WARTOSC_TEKST));
                        serializer.attribute("","RODZAJ_INF", Tools.getString(inf.INF_TYP));
                        serializer.attribute("","ID_TYPU_INF_POZ_PRZ", Tools.getString(inf.INF_ID_TYPU_INF));
                        serializer.endTag("","INFO");
                    }
                    serializer.endTag("","INFOS");
                }
                // END: SUB - INFO dodatkowe

                serializer.endTag("","Poz");
            }

            serializer.endTag("","Pozycje");
            serializer.endTag("","Dokument");

            // endDocument closes any open tags and flushes into the writer, so the writer must not
            // be read before it. startDocument is never called, so the output has no XML
            // declaration.
            serializer.endDocument();
            //endregion

            // endregion

            pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
            pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", writer.toString()));
        }

        /// Przygotowanie parametrów dla zakończenie kontroli wydania
        protected void PrzygotujDlaKontroliWydania(ArrayList<PropertyInfoExt> pl) throws Exception {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            String wynikKontroli = Tools.getString(dkFull.WYNIK_KONTROLI_WYD);

            //---------------------------------
            // Kontrola wydania
            //---------------------------------
            // Parametry
            //          <M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML ALT_DOK_MAG="" KOMENTARZ="">
            //              <INFORMACJA_DODATKOWA/>
            //              <POZ LP="" ALT_DOK_MAG="" ALT_DOK_POZ="" ID_TOWARU="" ILOSC_DYSP="" ILOSC="" ILOSC_ZLICZONA="" STAWKA_VAT="" CENA="" UPUST="" MS_ADRES="">
            //              <MWS>
            //                  <MS_POBRANIE MSC_ADRES="MSC_KOD" ILOSC="" ILOSC_ZLICZONA="">
            //              </MWS>
            //              <KODY_KRESKOWE>
            //                  <KOD_KRESKOWY PODSTAWOWY="" TOW_GRUPOWY="" VAL="">
            //              </KODY_KRESKOWE>
            //              <TOWARY_ZGRUPOWANE/>
            //              <PRZYCZYNY_BRAKOW>
            //                  <BRAK ILOSC_BRAK="" ID_POWODU="">
            //              </PRZYCZYNY_BRAKOW>
            //          </M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML>

            // Uwagi:
            //  - Pola numeryczne opuszczone gdy puste.
            //  - Kolekcje <MWS>, <KODY_KRESKOWE>, <PRZYCZYNY_BRAKOW> wysylane tylko gdy istnieja

            //region --- Przygotowanie parametrow dla pozycji wg rodzaju kontroli ---
            serializer.startTag("","M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");
            serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);
            serializer.attribute("","KOMENTARZ", Tools.getString(dkFull.KOMENTARZ));

            serializer.startTag("","INFORMACJA_DODATKOWA");
            serializer.endTag("","INFORMACJA_DODATKOWA");

            // Pozycje
            for(DokKontrolPoz poz : dkFull.PozycjeLista){

                // For a "PK" result, positions with no DATA_KONTROLI are left out entirely, so
                // only the positions already checked are sent. Any other result sends every
                // position.
                if(wynikKontroli.equalsIgnoreCase("PK") && poz.DATA_KONTROLI==null)
                    continue; // Przerwa - wiersz pominiety

                serializer.startTag("","POZ");
                // LP is sent as its decimal text, e.g. 3 becomes "3".
                serializer.attribute("","LP", ""+poz.LP);
                serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);

                if(!TextUtils.isEmpty(poz.ALT_DOK_POZ)){
                    serializer.attribute("","ALT_DOK_POZ", poz.ALT_DOK_POZ);
                }
                serializer.attribute("","ID_TOWARU", Tools.getString(poz.ID_TOWARU));
                serializer.attribute("","SYMBOL", Tools.getString(poz.SYMBOL));
                serializer.attribute("","NAZWA_TOWARU", Tools.getString(poz.NAZWA_TOWARU));
                serializer.attribute("","SYMBOL_JED", Tools.getString(poz.SYMBOL_JED));

                if(poz.ILOSC_DYSP!=null){
                    serializer.attribute("","ILOSC_DYSP", poz.ILOSC_DYSP.toPlainString());
                }
                if(poz.ILOSC!=null){
                    serializer.attribute("","ILOSC", poz.ILOSC.toPlainString());
                }
                if(poz.ILOSC_ZLICZONA!=null){
                    serializer.attribute("","ILOSC_ZLICZONA", poz.ILOSC_ZLICZONA.toPlainString());
                }

                if(poz.STAWKA_VAT!=null){
                    serializer.attribute("","STAWKA_VAT", poz.STAWKA_VAT.toPlainString());
                }
                if(poz.CENA!=null){
                    serializer.attribute("","CENA", poz.CENA.toPlainString());
                }
                if(poz.UPUST!=null){
                    serializer.attribute("","UPUST", poz.UPUST.toPlainString());
                }

                // This attribute is always present: "T" for fractional quantities allowed,
                // otherwise "N".
                serializer.attribute("","CZY_ILOSC_ULAM", poz.CZY_ILOSC_ULAM?"T":"N");

                if(!TextUtils.isEmpty(poz.MS_ADRES_KONTROL)){
                    serializer.attribute("","MS_ADRES", poz.MS_ADRES_KONTROL);
                }

                if(!TextUtils.isEmpty(poz.ID_INF_DODATK)){
                    serializer.attribute("","ID_INF_DODATK", poz.ID_INF_DODATK);
                    // NAZWA_INF is sent only together with ID_INF_DODATK and is not checked on its
                    // own.
                    serializer.attribute("","NAZWA_INF", poz.NAZWA_INF);
                }

                // region MWS
                List<DokKontrolPozMws> mwsLista = bazaRobocza.DokKontrolPozMwsArrayList(0, poz.DKPOZ_ID);
                if(!mwsLista.isEmpty()) {
                    serializer.startTag("", "MWS");
                    for (DokKontrolPozMws mws : mwsLista) {
                        serializer.startTag("", "MS_POBRANIE");
                        serializer.attribute("", "MSC_ADRES", Tools.getString(mws.MWS_ADRES));
                        serializer.attribute("", "ILOSC", Tools.valueToString(mws.MWS_ILOSC));
                        serializer.attribute("", "ILOSC_ZLICZONA", Tools.valueToString(mws.MWS_ILOSC_ZLICZONA));
                        serializer.endTag("", "MS_POBRANIE");
                    }
                    serializer.endTag("", "MWS");
                }
                // endregion

                // region KODY_KRESKOWE
                KodKreskowyLista kodyKreskoweLazy = poz.getKodyKreskoweLazy(bazaRobocza);
                // Unlike MWS, this checks only for null, so an empty list still produces an empty
                // <KODY_KRESKOWE/> element.
                if(kodyKreskoweLazy != null){
                    serializer.startTag("", "KODY_KRESKOWE");
                    for(KodKreskowy kk : kodyKreskoweLazy){
                        serializer.startTag("", "KOD_KRESKOWY");
                        // Barcode flags are encoded as "1"/"0", while CZY_ILOSC_ULAM uses "T"/"N";
                        // each attribute keeps its own encoding.
                        serializer.attribute("", "PODSTAWOWY", kk.CZY_PODSTAWOWY ? "1" : "0");
                        serializer.attribute("", "TOW_GRUPOWY", kk.CZY_TOW_GRUPOWY ? "1" : "0");
                        serializer.attribute("", "VAL", kk.KOD_KRESKOWY);
                        serializer.endTag("", "KOD_KRESKOWY");
                    }
                    serializer.endTag("", "KODY_KRESKOWE");
                }
                // endregion

                // region TOWARY_ZGRUPOWANE
                serializer.startTag("", "TOWARY_ZGRUPOWANE");
                serializer.endTag("", "TOWARY_ZGRUPOWANE");
                // endregion

                List<DokKontrolPozPowodBraku> powodyBrakowLista = dkFull.PozycjeBrakowMapa.get(poz.DKPOZ_ID);
                // Shortage reasons are looked up by DKPOZ_ID; positions with no map entry get no
                // PRZYCZYNY_BRAKOW. Every ILOSC_BRAKU in the list must be non-null.
                if(powodyBrakowLista!=null) {
                    serializer.startTag("", "PRZYCZYNY_BRAKOW");
                    for(DokKontrolPozPowodBraku powodBraku : powodyBrakowLista){
                        serializer.startTag("", "BRAK");
                        serializer.attribute("", "ILOSC_BRAK", powodBraku.ILOSC_BRAKU.toPlainString());
                        serializer.attribute("", "ID_POWODU", Integer.toString(powodBraku.ID_POWODU));
                        serializer.endTag("", "BRAK");
                    }
                    serializer.endTag("", "PRZYCZYNY_BRAKOW");
                }

                serializer.endTag("","POZ");
            }
            //endregion --- end: Pozycje ---

            serializer.endTag("","M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");
            serializer.endDocument();

            pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
            // Only the issue path sends the control result as a separate parameter; reception
            // encodes it only through the "AK" branch.
            pl.add(PropertyInfoExt.createPropertyInfoExt("wynik_kontroli", dkFull.WYNIK_KONTROLI_WYD));
            pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", writer.toString()));
        }
    }

    public static class DokKontrolZakonczWSResult extends BaseIMMSerwerRESTResult
    {
        /**
         * The call parameters are kept so that parsing can tell reception from issue.
         */
        public DokKontrolZakonczWSParams parametry_wywolania;

        public boolean rezultat;
        public String komunikat;

        public DokKontrolZakonczWSResult(DokKontrolZakonczWSParams parametry){
            parametry_wywolania = parametry;
        }
        @Override
        protected void onParsowanieWyniku() {
            if(parametry_wywolania.dkFull.CzyPrzyjecie()){
                // Success means the response body contains "OK" anywhere. If the document is
                // neither reception nor issue, rezultat stays false and komunikat stays null.
                rezultat = resp_body.toString().contains("OK");
                komunikat = resp_body.toString();
            }

            if(parametry_wywolania.dkFull.CzyWydanie()) {
                rezultat = resp_body.toString().contains("OK");
                komunikat = resp_body.toString();
            }
        }
    }

    //endregion DokKontrolZakonczWSParams / DokKontrolZakonczWSResult


    // region Params - ZleceniaProdSzukajParams
    public static class ZleceniaProdSzukajWSParams extends BaseWSParams
    {
        public final String NUMER_SZUKANY;

        public ZleceniaProdSzukajWSParams(String szukane)
        {
            NUMER_SZUKANY = szukane;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> pl)
        {
            // The searched number is sent unchanged under the key "NUMER".
            pl.add(PropertyInfoExt.createPropertyInfoExt("NUMER", NUMER_SZUKANY));
        }
    }
    // endregion

    // region Result - ZleceniaProdSzukajResult

    public static class ZleceniaProdSzukajWSResult extends BaseIMMSerwerRESTResult
    {
        public ZlecenieProdJSON[]   zlecenia;

        @Override
        protected void onParsowanieWyniku() throws Exception
        {
            Gson gson = new Gson();

            JsonElement jsonEl = getJSON();
            // A null JSON body leaves zlecenia null rather than an empty array.
            if(jsonEl !=null) {
                JsonArray jsonData = jsonEl.getAsJsonArray();
                zlecenia = gson.fromJson(jsonData, ZlecenieProdJSON[].class);
            }
        }
    }
    // endregion

    // region Result - ZlecenieProdOperacjePobierzWSResult

    public static class ZlecenieProdOperacjePobierzWSResult extends BaseIMMSerwerRESTResult
    {
        public ZlecenieProdOperacjaJSON[]   operacje;

        @Override
        protected void onParsowanieWyniku() throws Exception
        {
            Gson gson = new Gson();

            JsonElement jsonEl = getJSON();
             {
                 JsonArray jsonData = jsonEl.getAsJsonArray();

                 operacje = gson.fromJson(jsonData, ZlecenieProdOperacjaJSON[].class);
             }
        }
    }
    // endregion

    // region Params - ZlecenieProdSpisWyslijPoKontroliWSParams
    public static class ZlecenieProdSpisWyslijPoKontroliWSParams extends BaseWSParams
    {
        public final ZlecenieProd ZLECENIE;
        public final List<ZlecenieProdOperacja> LISTA_WYPELNIONYCH_SPISOW;

        public ZlecenieProdSpisWyslijPoKontroliWSParams(ZlecenieProd zlecenie, List<ZlecenieProdOperacja> lista){
            ZLECENIE = zlecenie;
            LISTA_WYPELNIONYCH_SPISOW = lista;
        }

        // stworzenie wiadomości JSON dla zakończenia operacji spisu fizycznego
        public static String StworzJSON(List<ZlecenieProdOperacja> wypelnione_spisy){
            // wysyłane dane: - ZlecenieProdOperacjaPoKontroliJSON
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonArray();
            for(ZlecenieProdOperacja spis : wypelnione_spisy){
                // The declared type is passed so Gson serializes by that class. The result has the
                // shape {"WPISY":[...]}, and an empty list gives {"WPISY":[]}.
                JsonElement tree = gson.toJsonTree(spis.ToZlecenieProdOperacjaPoKontroliJSON(), ZlecenieProdOperacja.ZlecenieProdOperacjaPoKontroliJSON.class);
                jsonArray.add(tree);
            }
            JsonObject rekordy = new JsonObject();
            rekordy.add("WPISY", jsonArray);

            return gson.toJson(rekordy);
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> pl)
        {
            // The whole list is sent as one JSON string in the dane_json property.
            pl.add(PropertyInfoExt.createPropertyInfoExt("dane_json", StworzJSON(LISTA_WYPELNIONYCH_SPISOW)));
        }
    }
    // endregion

    // region Result - ZlecenieProdSpisWyslijPoKontroliWSResult

    public static class ZlecenieProdSpisWyslijPoKontroliWSResult extends BaseIMMSerwerRESTResult
    {
        public boolean wynik;

        @Override
        protected void onParsowanieWyniku()
        {
            // As with the other confirmations, any body containing "OK" counts as success.
            wynik = resp_body.toString().contains("OK");
        }
    }
    // endregion

    // region Result - ListaMagazynowResult

    public static class ListaMagazynowResult extends BaseIMMSerwerRESTResult
    {
        public List<MagazynProdukcja> list = new ArrayList<>();

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();
            JsonElement element = getJSON();

            JsonArray jsonData = element.getAsJsonArray();
            // Each array element is parsed on its own and appended. An empty array leaves the list
            // empty, and parsing twice accumulates entries.
            for (int i = 0; i < jsonData.size(); i++)
            {
                JsonElement el = jsonData.get(i);
                MagazynProdukcja item = gson.fromJson(el, MagazynProdukcja.class);
                list.add(item);
            }
        }
    }
    // endregion

    // region Result - PrzyjecieZProdukcjiWyslijWSResult

    public static class PrzyjecieZProdukcjiWyslijWSResult extends BaseIMMSerwerRESTResult
    {
        public boolean wynik;

        @Override
        protected void onParsowanieWyniku()
        {
            wynik = resp_body.toString().contains("OK");
        }
    }
    // endregion

    // region AktualizacjeSprawdzResult
    public static class AktualizacjeSprawdzResult extends BaseIMMSerwerRESTResult
    {
        public NowaWersjaInfo mNowaWersjaInfo;

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();

            // The field is cleared first, so if fromJson throws, no earlier value remains.
            mNowaWersjaInfo = null;

            NowaWersjaInfo nw = gson.fromJson(resp_body.toString(), NowaWersjaInfo.class);
            mNowaWersjaInfo = nw;

            if(mNowaWersjaInfo != null){
                // A reply without ID or WERSJA counts as "no new version"; a null mNowaWersjaInfo
                // means no update is offered.
                if(mNowaWersjaInfo.ID == null || mNowaWersjaInfo.WERSJA == null){
                    mNowaWersjaInfo = null;
                }
            }
        }

        public static class NowaWersjaInfo
        {
            @SerializedName("ID")
            public String ID;

            @SerializedName("WERSJA")
            public String WERSJA;

            @SerializedName("WYMUSZENIE")
            public Integer WYMUSZENIE;

            @SerializedName("WERSJA_MIN")
            public String WERSJA_MIN;

            @SerializedName("WERSJA_MAX")
            public String WERSJA_MAX;

            @Override
            public String toString()
            {
                return "NowaWersjaInfo{" +
                        "WERSJA='" + WERSJA + '\'' +
                        ", ID='" + ID + '\'' +
                        ", WYMUSZENIE=" + WYMUSZENIE +
                        ", WERSJA_MIN='" + WERSJA_MIN + '\'' +
                        ", WERSJA_MAX='" + WERSJA_MAX + '\'' +
                        '}';
            }

            public boolean czyWymuszenie(){
                // A missing or zero WYMUSZENIE means the update is optional; any other number
                // forces it.
                return WYMUSZENIE != null && WYMUSZENIE != 0;
            }

        }
    }
    //endregion

    // region SystemInfoResult

    public static class SystemInfoResult extends BaseIMMSerwerRESTResult
    {
        public String PELNA_WERSJA = null;
        public String TYP = null;
        public int WERSJA = 0;

        // zwraca element o podanym kluczu, gdy istnieje i nie jest pusty ani "null"
        private JsonElement getJsonElement(JsonObject obj, String key){
            if(obj.has(key)){
                JsonElement jsonElement = obj.get(key);
                String s = jsonElement.toString();
                // A JSON null serializes as "null", so an explicit null is treated the same as a
                // missing key.
                if(!TextUtils.isEmpty(s) && !s.equals("null")){
                    return jsonElement;
                }
            }
            return null;
        }

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();

            JsonElement jsonElement = getJsonElement(getJSON().getAsJsonObject(), "info");

            if (jsonElement != null) {
                JsonObject infoObject = jsonElement.getAsJsonObject();
                if (infoObject != null){
                    Info info = gson.fromJson(infoObject, Info.class);
                    if (info != null)
                    {
                        PELNA_WERSJA = info.PELNA_WERSJA;
                        // numer wersji to czwarty człon pełnej wersji
                        String wersja = PELNA_WERSJA.split("\\.")[3];
                        // WERSJA stays 0 when the reply has no "info" object.
                        WERSJA = Integer.parseInt(wersja);
                    }
                }
            }

        }

        public static class Info
        {
            @SerializedName("wersja")
            public String PELNA_WERSJA;
        }
    }
    // endregion

} //END: class
