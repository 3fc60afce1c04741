/*
 * Holds the list of resource parameter rows returned by the server. Each row carries its id,
 * symbol, name, warehouse list, positive-stock flag list and default flag.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import java.util.List;

public class ZasobyParametryZwrocResult {
	public static class ZasobyParametryLista{
		public Integer ID_ZASOBU_PARAMETR;
		public String SYMBOL;
		public String NAZWA;
		public String MAGAZYNY_LISTA;
		public String CZY_STANY_DODATNIE_LISTA;
		/**
		 * Left false by the no-argument constructor, while the reference fields stay null.
		 */
		public boolean DOMYSLNY;
		public ZasobyParametryLista(){}
		public ZasobyParametryLista(
			Integer ID_ZASOBU_PARAMETR,
			String SYMBOL,
			String NAZWA,
			String MAGAZYNY_LISTA,
			String CZY_STANY_DODATNIE_LISTA,
			boolean DOMYSLNY){
			this.ID_ZASOBU_PARAMETR=ID_ZASOBU_PARAMETR;
			this.SYMBOL=SYMBOL;
			this.NAZWA=NAZWA;
			this.MAGAZYNY_LISTA=MAGAZYNY_LISTA;
			this.CZY_STANY_DODATNIE_LISTA=CZY_STANY_DODATNIE_LISTA;
			this.DOMYSLNY=DOMYSLNY;
		}
	}
	
	private List<ZasobyParametryLista> __ZasobyLista;

	/**
	 * Keeps the given list reference itself, so later changes to that list show through
	 * getZasobyLista.
	 */
	public ZasobyParametryZwrocResult(List<ZasobyParametryLista> __ZasobyLista) {
		this.__ZasobyLista = __ZasobyLista;
	}

	public List<ZasobyParametryLista> getZasobyLista() {
		return __ZasobyLista;
	}

	public void setZasobyLista(List<ZasobyParametryLista> ZDClassArray) {
		this.__ZasobyLista = ZDClassArray;
	}
}
