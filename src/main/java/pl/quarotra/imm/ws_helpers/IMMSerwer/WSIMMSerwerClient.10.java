package pl.quarotra.imm.ws_helpers.IMMSerwer;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import pl.quarotra.imm.model.ZlecenieProdImportSelItem;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

public class WSIMMSerwerClient extends HelperObjectBase {



    public static class PunktSprzedazy {

        public PunktSprzedazy(String id_punktu_sprzedazy, String opis_punktu_sprzedazy) {
            this.id_punktu_sprzedazy = id_punktu_sprzedazy;
            this.opis_punktu_sprzedazy = opis_punktu_sprzedazy;
        }

        @SerializedName("idps")
        public String id_punktu_sprzedazy;

        @SerializedName("opis")
        public String opis_punktu_sprzedazy;

    }

    public static class ZamowieniePoKontroliNaglowek {

        public ZamowieniePoKontroliNaglowek(String id, String idPS) {
            zam_id_zewn = id;
            id_punktu_sprzedazy = idPS;
        }

        @SerializedName("ID")
        public String zam_id_zewn;

        @SerializedName("IDPS")
        public String id_punktu_sprzedazy;

        @Override
        public String toString() {
            return zam_id_zewn + " " + id_punktu_sprzedazy;
        }

    }

    /**
     * Inherits ID and IDPS from the header, so its JSON carries those two keys as well. The order
     * description maps from "LISTA_ZAM".
     */
    public static class ZamowienieDoKontroliNaglowek extends ZamowieniePoKontroliNaglowek {

        public ZamowienieDoKontroliNaglowek(String id, String idPS, String nazwa, String opis, Integer ilPozycji) {
            super(id, idPS);
            zam_nazwa = nazwa;
            zam_opis = opis;
            liczba_pozycji = ilPozycji;
        }

        @SerializedName("NAZWA")
        public String zam_nazwa;

        @SerializedName("LISTA_ZAM")
        public String zam_opis;

        @SerializedName("ILOSC_POZ")
        public Integer liczba_pozycji;

        @Override
        public String toString() {
            return zam_nazwa + ". Opis:" + zam_opis + ". Liczba pozycji: " + liczba_pozycji;
        }

    }

    public static class ZamowieniePozycjaBase {

        @SerializedName("ZAM_POZ_ID")
        public String ZAM_POZ_ID;

        @SerializedName("ZAM_ID")
        public String ZAM_ID;

        @SerializedName("ID_TOWARU")
        public String ID_TOWARU;

        @SerializedName("ILOSC_KOMP")
        public String ILOSC_KOMP;

    }

    public static class ZamowieniePozycjaPoKontroli extends ZamowieniePozycjaBase {

        @SerializedName("CZY_WYDRUK_ETYKIETY")
        public Integer CZY_WYDRUK_ETYKIETY;

        @SerializedName("KONTROLA_KOMENTARZ")
        public Integer KONTROLA_KOMENTARZ;

        @SerializedName("KONTROLA_DTU")
        public Integer KONTROLA_DTU;

        @SerializedName("ILOSC_KONTROL")
        public String ILOSC_KONTROL;

    }

    public static class ZamowieniePozycjaDoKontroli extends ZamowieniePozycjaBase {

        @SerializedName("NAZWA_TOWARU")
        public String NAZWA_TOWARU;

        @SerializedName("KOLEJNOSC")
        public Integer KOLEJNOSC;

        @SerializedName("SYMBOL_JED")
        public String SYMBOL_JED;

        @SerializedName("SYMBOL")
        public String SYMBOL;

        @SerializedName("KOD_KRESKOWY")
        public String KOD_KRESKOWY;

        @SerializedName("ILOSC_MIN_ZAM")
        public String ILOSC_MIN_ZAM;

        @SerializedName("CZY_ILOSC_ULAMKOWA")
        public String CZY_ILOSC_ULAMKOWA;

        @SerializedName("STAN_MAGAZYNU")
        public String STAN_MAGAZYNU;

        @SerializedName("ILOSC_DOP_ZMNIEJSZ")
        public String ILOSC_DOP_ZMNIEJSZ;

        @SerializedName("ILOSC_DOP_ZWIEKSZ")
        public String ILOSC_DOP_ZWIEKSZ;

    }

    public static class ZamowienieDoKontroli  extends ZamowienieDoKontroliNaglowek{

        /**
         * Copies only the header fields, so nagl must not be null. pozycje stays null until it is
         * assigned separately.
         */
        public ZamowienieDoKontroli(ZamowienieDoKontroliNaglowek nagl) {
            super(nagl.zam_id_zewn, nagl.id_punktu_sprzedazy, nagl.zam_nazwa, nagl.zam_opis, nagl.liczba_pozycji);
        }

        public ZamowieniePozycjaDoKontroli[] pozycje;
    }

    public static class BaseKonfigUprawnienie {

        /**
         * The Java name spells each dot of the key as a double underscore:
         * MODULY__DOKUMENTY_MAG__AKTYWNY stands for "MODULY.DOKUMENTY_MAG.AKTYWNY". Keep that
         * pattern when adding keys.
         */
        public static final String MODULY__DOKUMENTY_MAG__AKTYWNY = "MODULY.DOKUMENTY_MAG.AKTYWNY";

        @SerializedName("GRUPA")
        public String GRUPA;

        @SerializedName("NAZWA")
        public String NAZWA;

        @SerializedName("TYP")
        public String TYP;

        @SerializedName("WARTOSC")
        public String WARTOSC;

        @SerializedName("OPIS")
        public String OPIS;

    }

    public static class UzytkKonfig extends BaseKonfigUprawnienie {

        public static final String SYSTEM__TYP_SYSTEMU_CENTRALNEGO = "SYSTEM.TYP_SYSTEMU_CENTRALNEGO";

        public static final String SYSTEM__SYMBOL_WALUTY = "SYSTEM.SYMBOL_WALUTY";

        public static final String ARKUSZE_POZ__ILOSC_USZKODZONA_EDYCJA_WLACZ = "ARKUSZE_POZ.ILOSC_USZKODZONA_EDYCJA_WLACZ";

    }

    public static class MagazynIHurtInfo {

        @SerializedName("ODCZYT")
        public String ODCZYT;

        @SerializedName("ID_MAGAZYNU")
        public String ID_MAGAZYNU;

        @SerializedName("NAZWA_MAGAZYNU")
        public String NAZWA_MAGAZYNU;

        @SerializedName("CZY_BEZPOSREDNI")
        public String CZY_BEZPOSREDNI;

        @SerializedName("CZY_ZABLOKOWANY")
        public String CZY_ZABLOKOWANY;

        @SerializedName("CZY_ZEWNETRZNY")
        public String CZY_ZEWNETRZNY;

        @SerializedName("CZY_ZAMKNIETY")
        public String CZY_ZAMKNIETY;

        @SerializedName("OPIS_MAGAZYNU")
        public String OPIS_MAGAZYNU;

        @SerializedName("ID_MAG_MWS")
        public String ID_MAG_MWS;

    }

    public static class GrupaCenIHurtInfo {

        @SerializedName("ID_GRUPY_CEN")
        public String ID_GRUPY_CEN;

        @SerializedName("NAZWA_GRUPY")
        public String NAZWA_GRUPY;

        @SerializedName("ODCZYT")
        public String ODCZYT;

        @SerializedName("ZAPIS")
        public String ZAPIS;

        @SerializedName("BRUTTO_NETTO")
        public String BRUTTO_NETTO;

        @SerializedName("MARZA")
        public String MARZA;

        @SerializedName("MARZA_NARZUT")
        public String MARZA_NARZUT;

        @SerializedName("ZAOKRAGLENIA")
        public String ZAOKRAGLENIA;

        @SerializedName("FLAGA")
        public String FLAGA;

    }

    public static class MwsInfo {

        @SerializedName("PREFIX")
        public String PREFIX;

    }

    /**
     * Adds nothing to BaseIMMSerwerRESTResult, so the response is parsed only by the base class.
     */
    public static class AktualizacjePobierzResult extends BaseIMMSerwerRESTResult {


    }

    public static class SimpleValueResult extends BaseIMMSerwerRESTResult {

        public String value;

        @Override
        protected void onParsowanieWyniku() {

            // the value of the last key in the object wins
            JsonObject jsonObj = getJSON().getAsJsonObject();
            for (String key : jsonObj.keySet()) {
                // getAsJsonPrimitive casts each member, so a nested object, array or JSON null
                // under any key throws instead of being skipped. An empty object leaves value
                // unchanged, null on a new instance.
                value = jsonObj.getAsJsonPrimitive(key).getAsString();
            }

        }
    }

    public static class SimpleNameValueResult extends SimpleValueResult {

        public String name;

        public SimpleNameValueResult(String name) {
            this.name = name;
        }

        @Override
        protected void onParsowanieWyniku() {

            JsonObject jsonObj = getJSON().getAsJsonObject();
            // Reads only the key given in the constructor and ignores all the others. If that key
            // is absent, jp is null and the next line throws NullPointerException; a non-primitive
            // value fails the cast here.
            JsonPrimitive jp = jsonObj.getAsJsonPrimitive(name);
            value = jp.getAsString();

        }
    }

    public static class GenerujKodKreskKoszykaTowResult extends SimpleNameValueResult {

        /**
         * By default the barcode is read from the "KOD_KRESKOWY" key of the response.
         */
        public GenerujKodKreskKoszykaTowResult() {
            this("KOD_KRESKOWY");
        }

        public GenerujKodKreskKoszykaTowResult(String name) {
            super(name);
        }
    }

    /**
     * Must stay Serializable because KoszykDoWeryfikacji is Serializable and holds an array of
     * these. A non-serializable element would make Java serialization of the whole basket fail.
     */
    public static class KoszykDoWeryfikacjiPoz implements Serializable {

        /**
         * Primitive fields keep 0 when the key is missing from the JSON.
         */
        @SerializedName("ID_TOW_KOSZ_POZ")
        public int ID_TOW_KOSZ_POZ;

        @SerializedName("ID_TOW_KOSZ")
        public int ID_TOW_KOSZ;

        @SerializedName("ID_TOWARU")
        public String ID_TOWARU;

        @SerializedName("ILOSC")
        public BigDecimal ILOSC;

        @SerializedName("SYMBOL")
        public String SYMBOL;

        @SerializedName("NAZWA_TOWARU")
        public String NAZWA_TOWARU;

        @SerializedName("KOD_KRESKOWY")
        public String KOD_KRESKOWY;

        @SerializedName("SYMBOL_JED")
        public String SYMBOL_JED;

        @SerializedName("CZY_ILOSC_ULAMKOWA")
        public int CZY_ILOSC_ULAMKOWA;

    }

    public static class KoszykDoWeryfikacji implements Serializable {

        @SerializedName("ID_TOW_KOSZ")
        public int ID_TOW_KOSZ;

        /**
         * Gson reads either key into this field but always writes "ID_ZEWN". If a response holds
         * both keys, the one parsed last wins.
         */
        @SerializedName(value = "ID_ZEWN", alternate = "JD_KOSZYK_ID_ZEWN")
        public String ID_ZEWN;

        @SerializedName("ID_UZYTKOWNIKA")
        public int ID_UZYTKOWNIKA;

        @SerializedName("NAZWA")
        public String NAZWA;

        @SerializedName("DATA_UTWORZENIA")
        public String DATA_UTWORZENIA;

        @SerializedName("CZY_PRYWATNY")
        public boolean CZY_PRYWATNY;

        /**
         * Same rule as ID_ZEWN: "JD_KOSZYK_KOD_KRESK" is accepted on read, and only "KOD_KRESKOWY"
         * is written.
         */
        @SerializedName(value = "KOD_KRESKOWY", alternate = "JD_KOSZYK_KOD_KRESK")
        public String KOD_KRESKOWY;

        /**
         * This field has no annotation, so with Gson's default naming its JSON key is the field
         * name itself, "POZYCJE".
         */
        public KoszykDoWeryfikacjiPoz POZYCJE[];

        /**
         * Searches the array passed in, not this.POZYCJE. Returns the index of the first matching
         * position, or -1 when the array is null or nothing matches. A null element in the array
         * throws.
         */
        public int indexOfID_TOW_KOSZ_POZ(KoszykDoWeryfikacjiPoz pozycje[], int ID_TOW_KOSZ_POZ) {
            if(pozycje!=null) {
                for (int i = 0; i < pozycje.length; i++) {
                    if (pozycje[i].ID_TOW_KOSZ_POZ == ID_TOW_KOSZ_POZ) {
                        return i;
                    }

                }
            }
            return -1;

        }

    }

    public static class TestParams extends BaseWSParams implements Serializable {

        public TestParams(int zwrocKodHttp, String zwrocReasonString, String zwrocBody, String zwrocContentType) {
            zwroc_kod_http = zwrocKodHttp;
            zwroc_reason_string = zwrocReasonString;
            zwroc_body = zwrocBody;
            zwroc_content_type = zwrocContentType;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> ret) throws IOException {
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_kod_http", zwroc_kod_http));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_reason_string", zwroc_reason_string));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_body", zwroc_body));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_content_type", zwroc_content_type));
        }

        public int zwroc_kod_http;
        public String zwroc_reason_string;
        public String zwroc_body;
        public String zwroc_content_type;

    }

    public static class PrzyjecieZProdukcjiWyslijWSParams extends BaseWSParams {

        public PrzyjecieZProdukcjiWyslijWSParams(List<PrzyjecieZProdukcji> list, int IdMagazynu) {
            // The list is stored as the same reference, not copied, so changes the caller makes to
            // it afterwards are visible here.
            this.list = list;
            this.IdMagazynu = IdMagazynu;
        }

        public final List<PrzyjecieZProdukcji> list;
        public final int IdMagazynu;
    }

    public static class ZlecenieProdImportWSParams extends BaseWSParams {

        public ZlecenieProdImportWSParams(List<ZlecenieProdImportSelItem> list) { dokumenty = list; }

        public List<ZlecenieProdImportSelItem> dokumenty;
    }

}
