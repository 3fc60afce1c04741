/*
 * Carries the iHurt connection data and a list of name/value parameters for a resource request.
 */
package pl.quarotra.imm.ws_helpers.iHurtServeREST;

import java.util.ArrayList;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;

public class GetResourceWSParams
{
	public static class Parametr
	{
		public String Nazwa;
		public String Wartosc;

		public Parametr(String nazwa, String wartosc) {
			Nazwa = nazwa;
			Wartosc = wartosc;
		}
	}

	public DanePolaczeniaDoBazyIHurt connectionInfo;
	public ArrayList<Parametr> paramsList;

	public GetResourceWSParams(DanePolaczeniaDoBazyIHurt connectionInfo, ArrayList<Parametr> paramsList)
	{
		this.connectionInfo=connectionInfo;
		this.paramsList = paramsList;
	}

	/**
	 * Starts with an empty, modifiable list so that callers can add parameters.
	 */
	public GetResourceWSParams(DanePolaczeniaDoBazyIHurt connectionInfo){
		this(connectionInfo, new ArrayList<Parametr>());
	}

	/**
	 * Linear search that returns the first parameter whose name matches; a null list or no match
	 * gives null.
	 */
	public Parametr getParametr(String nazwa)
	{
		if(paramsList==null)
			return null;
		for(Parametr p:paramsList){
			if(Tools.getString(p.Nazwa).equals(nazwa))
				return p;
		}
		return null;
	}
}
