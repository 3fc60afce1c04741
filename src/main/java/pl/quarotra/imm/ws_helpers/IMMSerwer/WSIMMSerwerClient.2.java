package pl.quarotra.imm.ws_helpers.IMMSerwer;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.DodajKoszykTowXMLParser;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DodajKoszykiTowResult;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DokMagWysylanieWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.KoszykiDodajWSParams;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

// REST client calls to the IMM server for baskets, orders, goods, stock locations, labels and documents.
public class WSIMMSerwerClient extends HelperObjectBase
{
	public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

	/**
	 * This holds one basket position edit. It carries both the new and the previous quantity so
	 * the server receives the old value alongside the new one.
	 */
	public static class KoszykPozEdycjaParams implements Serializable
	{
		public int ID_TOW_KOSZ;
		public int ID_TOW_KOSZ_POZ;
		public BigDecimal ILOSC;
		public BigDecimal ILOSC_STARA;

		public KoszykPozEdycjaParams(int akoszyk_id, int akoszyk_poz_id, BigDecimal ailosc_nowa, BigDecimal ailosc_stara) {
			this.ID_TOW_KOSZ = akoszyk_id;
			this.ID_TOW_KOSZ_POZ = akoszyk_poz_id;
			this.ILOSC = ailosc_nowa;
			this.ILOSC_STARA = ailosc_stara;
		}
	}

	public static class DodajKoszykTowResult extends BaseIMMSerwerRESTResult
	{
		public DodajKoszykiTowResult koszyk_dodaj_result;

		//region Metody parsujące wynik
		@Override
		public void ParsujWynik()
		{
			// An empty or missing body returns before parse_error is reset, so koszyk_dodaj_result
			// stays null and any earlier parse_error is kept.
			if(resp_body == null || resp_body.length() == 0) return;

			parse_error = null;
			UzytkiLog.LOGD(TAG, "DodajKoszykTowResult:ParsujWynik:" + resp_body.toString());

			try
			{
				DodajKoszykTowXMLParser parser = (DodajKoszykTowXMLParser) (new DodajKoszykTowXMLParser()).Parse(resp_body.toString());
				// Only the first parsed entry is kept. Any parser failure ends up in parse_error
				// instead of propagating.
				koszyk_dodaj_result = parser.get(0);
			}
			catch(Exception ex)
			{
				parse_error = ex.getMessage();
			}
		}

		//endregion
	}

	public static class KoszykTPDWysylanieResult extends BaseIMMSerwerRESTResult
	{
		public boolean odpowiedz;

		@Override
		protected void onParsowanieWyniku() throws Exception
		{
			// Substring match: any body containing "OK" anywhere, even inside a longer word or
			// message, sets odpowiedz to true. No other status is checked.
			odpowiedz = resp_body.toString().contains("OK");
		}
	}

	public BaseIMMSerwerRESTResult KoszykPozZmien(KoszykPozEdycjaParams params) throws Exception {
		BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
		ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow = new ArrayList<BaseWSParams.PropertyInfoExt>();

		JsonObject parametry = new JsonObject();
		parametry.addProperty("ID_TOW_KOSZ", params.ID_TOW_KOSZ);
		parametry.addProperty("ID_TOW_KOSZ_POZ", params.ID_TOW_KOSZ_POZ);
		parametry.addProperty("ILOSC", params.ILOSC);
		parametry.addProperty("ILOSC_STARA", params.ILOSC_STARA);

		// The whole position edit travels as one JSON string under the single key "parametry". For
		// example: {"ID_TOW_KOSZ":5,"ID_TOW_KOSZ_POZ":7,"ILOSC":2,"ILOSC_STARA":1}.
		listaParametrow.add(BaseWSParams.createPropertyInfoExt("parametry", parametry.toString()));

		WykonajMetode("koszyki/pozzmien", listaParametrow, false, null, result);
		result.ParsujWynik();
		return result;
	}

	/**
	 * Any failure, including a parse step that throws, is rethrown wrapped rather than returned.
	 */
	public DodajKoszykTowResult DodajKoszykTow(KoszykiDodajWSParams params) throws Exception
	{
			DodajKoszykTowResult result = new DodajKoszykTowResult();

			try {
				WykonajMetode("koszyki/dodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				return result;
			} catch (Exception ex) {
				UzytkiLog.LOGE(TAG, "DodajKoszykTow błąd:" + ex.getMessage());
				// The wrapped exception carries code 100096 and the original as its cause, so
				// callers cannot catch the raw exception type here.
				throw BledyObsluga.StworzWyjatek("Problem przy wysyłaniu koszyka: ", 100096, ex);
			}
		}

	public KoszykTPDWysylanieResult KoszykTPDWyslij(KoszykTPDWysylanieWSParams params) throws Exception
	{
		KoszykTPDWysylanieResult result = new KoszykTPDWysylanieResult();

		WykonajMetode("koszykitpd/koszykzapisz", params.getPropertyInfoExtList(), false, null, result);
		result.ParsujWynik();

		return result;
	}

	/**
	 * This request has no parameters of its own and sends only what BaseWSParams provides.
	 */
	public static class ZamowieniaListaDoKontroliWSParams extends BaseWSParams
		{
		}

	public static class ZamowieniaListaDoKontroliWSResult extends BaseIMMSerwerRESTResult
		{
			 public ZamowienieDoKontroliNaglowek[] tablica_zamowien;

			@Override
			public void ParsujWynik()
			{
				if (resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				Gson gson = new Gson();
				try
				{
				// A body that is not a JSON object throws here, and the message lands in
				// parse_error.
				JsonObject jo = getJSON().getAsJsonObject();

				// If "PACZKI_ZAM" is absent, the array stays null rather than empty.
				tablica_zamowien = gson.fromJson(jo.getAsJsonArray("PACZKI_ZAM"), ZamowienieDoKontroliNaglowek[].class);
			} catch (Exception ex) {
					parse_error = ex.getMessage();
				}
			}

		}

	public ZamowieniaListaDoKontroliWSResult ZamowieniaListaDoKontroli(ZamowieniaListaDoKontroliWSParams params) throws Exception
		{
			ZamowieniaListaDoKontroliWSResult result = new ZamowieniaListaDoKontroliWSResult();

			WykonajMetode("zamowienia/listadokontroli", params.getPropertyInfoExtList(), false, null, result);
			result.ParsujWynik();

			return result;
		}

	public static class ZamowieniaPobierzDoKontroliWSParams extends BaseWSParams
		{
			public final String id;

			public ZamowieniaPobierzDoKontroliWSParams(String id) {
				this.id = id;
			}

			@Override
			protected void onPropertyInfoExtList(ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow)
			{
				// The id is placed inside quotes by concatenation, so id "15" gives {"ID":"15"},
				// and a null id gives {"ID":"null"}.
				listaParametrow.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + id + "\"}"));
			}
		}

	public ZamowieniaPobierzDoKontroliWSResult ZamowieniaPobierzDoKontroli(ZamowieniaPobierzDoKontroliWSParams params, AsyncTask asyncTask) throws Exception
	{
		ZamowieniaPobierzDoKontroliWSResult result = new ZamowieniaPobierzDoKontroliWSResult(asyncTask);

		WykonajMetode("zamowienia/pobierzdokontroli", params.getPropertyInfoExtList(), false, null, result);
		result.ParsujWynik();

		return result;
	}

	public static class ZamowieniaPotwierdzPobranieWSParams extends BaseWSParams
		{
			public final String id;

			public ZamowieniaPotwierdzPobranieWSParams(String id) {
				this.id = id;
			}

			@Override
			protected void onPropertyInfoExtList(ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow) {
				// This builds the same {"ID":"<id>"} payload as the fetch-for-control call.
				listaParametrow.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + id + "\"}"));
			}
		}

	public static class ZamowieniaPotwierdzPobranieWSResult extends BaseIMMSerwerRESTResult
		{
			Integer result;

			@Override
			public void ParsujWynik()
			{
				if(resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

				try
				{
					// odpowiedź bez "OK" niesie kod wyniku w polu "result"
					if(!resp_body.toString().contains("OK"))
					{
						JsonObject jo = getJSON().getAsJsonObject();
						result = Uzytki.ParsujInt(jo.get("result").getAsString(), 0);
					}
				}
				catch(Exception ex)
				{
					parse_error = ex.getMessage();
				}
			}
		}

	/**
	 * This method catches and only logs transport or parse errors and never throws. The caller
	 * always gets a result object and must inspect it rather than rely on an exception.
	 */
	public ZamowieniaPotwierdzPobranieWSResult ZamowieniePotwierdzPobranieDoKontroli(ZamowieniaPotwierdzPobranieWSParams params)
		{
			ZamowieniaPotwierdzPobranieWSResult result = new ZamowieniaPotwierdzPobranieWSResult();

			try
			{
				WykonajMetode("zamowienia/potwierdzpobranie", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "ZamowieniePotwierdzPobranieDoKontroli błąd:" + ex.getMessage());
			}
			return result;
		}

	public static class ZamowieniaAnulujPobranieWSResult extends BaseIMMSerwerRESTResult
		{
			Integer result;

			@Override
			public void ParsujWynik()
			{
				if(resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

				try
				{
					// odpowiedź bez "OK" niesie kod wyniku w polu "result"
					if(!resp_body.toString().contains("OK"))
					{
						JsonObject jo = getJSON().getAsJsonObject();
						result = Uzytki.ParsujInt(jo.get("result").getAsString(), 0);
					}
				}
				catch(Exception ex)
				{
					parse_error = ex.getMessage();
				}
			}
		}

	public ZamowieniaAnulujPobranieWSResult ZamowienieAnulujPobranie(ZamowieniaAnulujPobranieWSParams params)
		{
			ZamowieniaAnulujPobranieWSResult result = new ZamowieniaAnulujPobranieWSResult();

			try
			{
				WykonajMetode("zamowienia/anulujpobranie", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "REST_ZamowieniaAnulujPobranie błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * This logs and swallows errors, like the other order calls, and always returns the result
	 * object.
	 */
	public ZamowieniaWyslijPoKontroliWSResult ZamowieniaWyslijPoKontroli(ZamowieniaWyslijPoKontroliWSParams params)
		{
			ZamowieniaWyslijPoKontroliWSResult result = new ZamowieniaWyslijPoKontroliWSResult();

			try
			{
				WykonajMetode("zamowienia/wyslijpokontroli", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "ZamowieniaWyslijPoKontroli błąd:" + ex.getMessage());
			}
			return result;
		}

	public TowarInfoZwrocResultEx TowarInfoZwroc(TowarInfoZwrocWSParams params)
		{
			TowarInfoZwrocResultEx result = new TowarInfoZwrocResultEx(params);

			try
			{
				// The parameter encoding depends on the central system type: the JSON form for
				// CzyISklep, the line form for CzyIProd, and the plain list for everything else.
				// The endpoint is the same in all three cases.
				AplikacjaIMag.TypSystemuCentalnego typ = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
				if(typ.CzyISklep())
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtListJson(), false, null, result);
				else if(typ.CzyIProd())
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtListLine(), false, null, result);
				else
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtList(), false, null, result);

				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarInfoZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	public TowarySzablonyEtykietListaResult TowarySzablonyEtykietLista()
		{
			TowarySzablonyEtykietListaResult result = new TowarySzablonyEtykietListaResult();

			try
			{
				// This endpoint takes no parameters, so the list is passed as null.
				WykonajMetode("towary/szablonyetykiet", null, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarEtykietaBMPZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	public BaseIMMSerwerRESTResult TowaryMWSInfoZwroc(String ms_adres, String id_towaru)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			Gson gs = new Gson();
			// The request starts from an empty JSON object, and Gson escapes both values when it
			// serialises them.
			JsonObject jparams = gs.fromJson("{}", JsonObject.class);
			jparams.addProperty("MS_ADRES", ms_adres);
			jparams.addProperty("ID_TOWARU", id_towaru);
			String sparams = gs.toJson(jparams);

			ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", sparams));
			WykonajMetode("towary/mwsinfo", plist, false, null, result);
			result.ParsujWynik();

			return result;
		}

	public BaseIMMSerwerRESTResult PrzesunieciaMWSPobierz(String ms_adres, String tryb)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();

			ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ms_adres", ms_adres));
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("tryb", tryb));

			WykonajMetode("przesunieciamws/pobierz", plist, false, null, result);
			result.ParsujWynik();
			return result;
		}

	public BaseIMMSerwerRESTResult TowarPrzeniesNaInneMS(String id_towaru, String nowy_adres_ms, String zrodlowy_adres_ms, boolean czy_przesunac, boolean czy_zmienic_domyslne_ms)
		{
			// Unlike the order and label calls, this one logs and then rethrows, so the caller
			// sees the original exception unchanged.
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			try{
				ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ID_TOWARU", id_towaru));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("nowy_adres_ms", nowy_adres_ms));
				// A null source address is sent as an empty string, and both flags are sent as "1"
				// or "0" rather than true or false.
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("zrodlowy_adres_ms", zrodlowy_adres_ms==null?"":zrodlowy_adres_ms));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("czy_przesunac", czy_przesunac?"1":"0"));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("czy_zmienic_domyslne_ms", czy_zmienic_domyslne_ms?"1":"0"));

				WykonajMetode("towary/przesunnainnyms", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarPrzeniesNaInneMS błąd:" + ex.getMessage());
				throw ex;
			}
			return result;
		}

	public BaseIMMSerwerRESTResult PrzesunTowarMWS(String id_towaru, String src_mws, String dst_mws, BigDecimal ilosc, String uwagi, String partia, boolean def_mws)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			try{
				ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ID_TOWARU", id_towaru));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("SRC_MWS", src_mws));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("DST_MWS", dst_mws));
				// The quantity is formatted by Tools.valueToString, not toString, so its text
				// matches what the other calls send.
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ILOSC", Tools.valueToString(ilosc)));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("UWAGI", uwagi));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("PARTIA", partia));
				// The flag goes out as "1" or "0", matching the other location-transfer call.
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("DEF_MWS", def_mws?"1":"0"));

				WykonajMetode("towary/przesunmws", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "PrzesunTowarMWS błąd:" + ex.getMessage());
				throw ex;
			}
			return result;
		}

	public ZmianaCenyResult TowarZmienCene(String id_towaru, String grupa_cen, BigDecimal cena)
		{
			ZmianaCenyResult result = new ZmianaCenyResult();

			try{
				PropertyInfoExtLista plist = new PropertyInfoExtLista();
				plist.DodajParametr("ID_TOWARU", id_towaru);
				plist.DodajParametr("grupa_cen", grupa_cen);
				// toPlainString avoids exponent notation; for example, a value of 1E+2 is sent as
				// "100". A null cena throws here, and the exception is logged and rethrown.
				plist.DodajParametr("cena", cena.toPlainString());
				WykonajMetode("towary/towarzmiencene", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarZmienCene błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

	public TowarEtykietaBMPZwrocResult TowarEtykietaBMPZwroc(TowarEtykietaBMPZwrocParams params)
		{
			TowarEtykietaBMPZwrocResult result = new TowarEtykietaBMPZwrocResult();

			try
			{
				WykonajMetode("towary/zwrocetykiete", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarEtykietaBMPZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	public BaseIMMSerwerRESTResult TowarZlecWydrukEtykiety(TowarZlecWydrukEtykietyParams params)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();

			try
			{
				WykonajMetode("towary/zlecwydruketkiety", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarZlecWydrukEtykiety błąd:" + ex.getMessage());
			}
			return result;
		}

	public DokMagDodajResult DokPrzDodaj(DokMagWysylanieWSParams params) throws Exception
		{
			DokMagDodajResult result = new DokMagDodajResult();

			try
			{
				WykonajMetode("dokmag/przyjeciedodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				// The return sits inside the try, so the caller never sees a half-built result:
				// either a parsed result comes back or the logged exception is rethrown.
				return result;

			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DokPrzDodaj błąd: " + ex.getMessage());
				throw ex;
			}
		}

	public DokMagDodajResult DokWydDodaj(DokMagWysylanieWSParams params) throws Exception
		{
			DokMagDodajResult result = new DokMagDodajResult();

			try
			{
				WykonajMetode("dokmag/wydaniedodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				return result;
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DokWydDodaj błąd:" + ex.getMessage());
				throw ex;
			}
		}

	public KompletDekompletDodajResult KompletacjaDodaj(KompletacjaWSParams params) throws Exception
		{
			KompletDekompletDodajResult result = new KompletDekompletDodajResult();

			try{
				WykonajMetode("dokmag/kompletacjadodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "KompletacjaDodaj błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

	public KompletDekompletDodajResult DekompletacjaDodaj(DekompletacjaWSParams params) throws Exception
		{
			KompletDekompletDodajResult result = new KompletDekompletDodajResult();

			try{
				WykonajMetode("dokmag/dekompletacjadodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DekompletacjaDodaj błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

}
