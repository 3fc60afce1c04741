/*
 * Serializable record of a database file's name, existence flag, size, date and extra key–value
 * details. toString renders only the name, size and date as HTML with bold values.
 */
package pl.quarotra.imm.wspolne;

import java.io.Serializable;
import java.util.HashMap;

public class InfoBazy implements Serializable{
	
	public String Nazwa;
	public boolean CzyIstnieje = false;
	public long Rozmiar;
	public String DataPliku;
	public HashMap<String, String> Infos = new HashMap<String, String>();
	
	@Override
	public String toString(){
		return  "InfoBazy" 					   + "<b>" + Nazwa   + "</b><br/>" + 
				"Rozmiar:" 					   + "<b>" + Rozmiar + "</b><br/>" +
				"DataPliku:" 				   + "<b>" + DataPliku + "</b><br/>";
	}
}
