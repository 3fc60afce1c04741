/*
 * Builds the request for adding a basket document to the server. The basket, its positions and
 * each position's extra information are serialized into one XML string, which becomes the
 * parametry property alongside empty dane_wy and komunikat values. A failure while writing a
 * single position is reported with code 100099 and that position's goods name. Any other failure
 * becomes code 100097.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.IMMException;
import pl.quarotra.imm.model.baza_robocza.KoszykFullData;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;

public class KoszykiDodajWSParams extends BaseWSParams {
	
	/**
	 * Element and attribute names of the basket XML. KOSZYKI_ATTR_NAZWA and NAZWA hold the same
	 * text, used on the basket element and on each info entry.
	 */
	public static String
		KOSZYKI_ELEMENT="KOSZYKI",
		KOSZYKI_ATTR_NAZWA="NAZWA",
		KOSZYKI_ATTR_GUID="GUID",
		KOSZYKI_ATTR_KOSZ_TYP_ID="KOSZ_TYP_ID",
		KOSZYKI_ATTR_KOSZ_TYP_NAZWA="KOSZ_TYP_NAZWA",
		KOSZYKI_ATTR_KOD_KRESKOWY="KOD_KRESKOWY",
		KOSZYKI_ATTR_SYMBOL="SYMBOL",
		KOSZYKI_ATTR_ID_TOWARU="ID_TOWARU",
		KOSZYKI_ATTR_NAZWA_TOWARU="NAZWA_TOWARU",
		KOSZYKI_ATTR_ILOSC="ILOSC",
		KOSZYKI_ATTR_NR_SERII="NR_SERII",
		
		KOSZYK_POZ_ELEMENT="KOSZYK_POZ",
		KOSZYK_POZ_INFOS="KOSZYK_POZ_INFOS",
		KOSZYK_POZ_INFO="KOSZYK_POZ_INFO",
		KOSZYK_POZ_ATTR_KOSZ_POZ_ID="KOSZ_POZ_ID",
		
		NAZWA="NAZWA",
		WARTOSC="WARTOSC"
		;	

	
	public final KoszykFullData koszyk_full;
	
	public KoszykiDodajWSParams(KoszykFullData koszyk_full)
	{
		this.koszyk_full=koszyk_full;
	}
	
	/** Tworzy XML koszyka wraz z jego pozycjami i ich informacjami dodatkowymi. */
	public static String StworzXMLKoszyki(KoszykFullData koszyk_full) throws Exception
	{
		XmlSerializer s;
		
		try{
		s = Xml.newSerializer();
		
		StringWriter writer = new StringWriter();
		// No startDocument call is made, so the output has no XML declaration and begins directly
		// with the parameters tag.
		s.setOutput(writer);
	
		s.startTag("", Element_PARAMETRY);
		
		/*********************** KOSZYKI **************************/
		s.startTag("",KOSZYKI_ELEMENT);
		
		// The document number is always written as NAZWA. The optional attributes below are
		// omitted when null or empty, and ALT_DOK_MAG is sent under the GUID name.
		s.attribute("", KOSZYKI_ATTR_NAZWA, koszyk_full.NR_DOKUMENTU);
		if(!TextUtils.isEmpty(koszyk_full.KOSZ_TYP_ID))
			s.attribute("", KOSZYKI_ATTR_KOSZ_TYP_ID, koszyk_full.KOSZ_TYP_ID);
		if(!TextUtils.isEmpty(koszyk_full.KOSZ_TYP_NAZWA))
			s.attribute("", KOSZYKI_ATTR_KOSZ_TYP_NAZWA, koszyk_full.KOSZ_TYP_NAZWA);
		if(!TextUtils.isEmpty(koszyk_full.KOD_KRESKOWY))
			s.attribute("", KOSZYKI_ATTR_KOD_KRESKOWY, koszyk_full.KOD_KRESKOWY);
		if(!TextUtils.isEmpty(koszyk_full.ALT_DOK_MAG))
			s.attribute("", KOSZYKI_ATTR_GUID, koszyk_full.ALT_DOK_MAG);
		
		for(KoszykPoz poz:koszyk_full.LISTA_POZYCJI){
			try{
				s.startTag("", KOSZYK_POZ_ELEMENT);
				s.attribute ("", KOSZYK_POZ_ATTR_KOSZ_POZ_ID, Integer.toString(poz.KOSZ_POZ_ID));
				if(poz.SYMBOL!=null) 	s.attribute("", KOSZYKI_ATTR_SYMBOL, poz.SYMBOL);
				if(poz.ID_TOWARU!=null){
					// An ID_TOWARU of 000000 marks a position without a goods id, so the goods
					// name is sent instead. A null ID_TOWARU sends neither attribute.
					if(!poz.ID_TOWARU.equals("000000")){
						s.attribute("", KOSZYKI_ATTR_ID_TOWARU, poz.ID_TOWARU);
					}else{
						s.attribute("", KOSZYKI_ATTR_NAZWA_TOWARU, ""+poz.NAZWA_TOWARU);
					}
				}
				if(poz.KOD_KRESKOWY!=null) 	s.attribute("", KOSZYKI_ATTR_KOD_KRESKOWY, poz.KOD_KRESKOWY);
					// XmlSerializer accepts attributes only before the first child tag, so the
					// quantity must be written before the KOSZYK_POZ_INFOS block opens. A null
					// ILOSC throws here and ends as a 100099 error.
					s.attribute ("", KOSZYKI_ATTR_ILOSC, poz.ILOSC.toString());

					// dane dodatkowe
					if(poz.getKOSZ_POZ_INFO_DODATK(false)!=null) {
						s.startTag("",KOSZYK_POZ_INFOS);
						for(Map.Entry<String, KoszykPoz.KoszykPozInformacjaDodatkowa> kv:poz.getKOSZ_POZ_INFO_DODATK(false).entrySet()){
							s.startTag("",KOSZYK_POZ_INFO);
							s.attribute("", NAZWA, kv.getValue().KOSZ_TYP_INFO_NAZWA);
							// A null value is sent as an empty WARTOSC attribute.
							s.attribute("", WARTOSC, kv.getValue().Wartosc!=null?kv.getValue().Wartosc:"");
							s.endTag("",KOSZYK_POZ_INFO);
						}
						s.endTag("",KOSZYK_POZ_INFOS);
					}
										
				s.endTag("", KOSZYK_POZ_ELEMENT);
			}catch(Exception ex){
				// The outer catch passes this 100099 error on as it is.
				throw BledyObsluga.StworzWyjatek("Tworzenie XML dla pozycji: "+(poz!=null ? poz.NAZWA_TOWARU:"n/d"), 100099, ex);
			}
		}					 
		s.endTag("",KOSZYKI_ELEMENT);

		s.endTag("", Element_PARAMETRY);
		s.endDocument();
			
		return writer.toString();
		}catch(IMMException e){
			throw e;
		}catch(Exception e){
			throw BledyObsluga.StworzWyjatek("Błąd podczas tworzenia XML koszyka", 100097, e);
		}
	}

	@Override
	protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list)
			throws Exception {
		list.add(PropertyInfoExt.createPropertyInfoExt("parametry", StworzXMLKoszyki(koszyk_full)));
		list.add(PropertyInfoExt.createPropertyInfoExt("dane_wy", ""));
		list.add(PropertyInfoExt.createPropertyInfoExt("komunikat", ""));
	}
}
