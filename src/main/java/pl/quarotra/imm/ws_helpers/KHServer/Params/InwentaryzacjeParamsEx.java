/*
 * Collects key/value parameters for an inventory web-service call and hands them to the base class
 * as request properties. Each added KHSParametr goes into both an ordered list and a key map. Only
 * the map is serialized, as a parameters element with one child element per entry.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.ws_helpers.KHServer.KHSParametr;

public class InwentaryzacjeParamsEx extends BaseWSParams {
	public final ArkuszSpisowy arkusz;
	public String dane_xml;
	public String komunikat;
	/**
	 * If the same key is added twice, only the later value is kept here, while the list keeps both
	 * entries.
	 */
	protected HashMap<String,String> Parametry = new HashMap<String,String>();
	
	public InwentaryzacjeParamsEx(ArkuszSpisowy arkusz)
	{
		this.arkusz=arkusz;
		dane_xml="";
		komunikat="";
	}

	private final List<KHSParametr> ParametryKH = new ArrayList<KHSParametr>();
	
	public void add(int index, KHSParametr element) {
		ParametryKH.add(index,element);
		Parametry.put(element.getKey(), element.getValue());
	}

	public boolean add(KHSParametr object) {
		Parametry.put(object.getKey(), object.getValue());
		return ParametryKH.add(object);
	}

	/**
	 * Inserts into the list only; the map that feeds the XML is unchanged, so these entries are
	 * not serialized.
	 */
	public boolean addAll(int index, Collection<? extends KHSParametr> c) {
		return ParametryKH.addAll(index, c);
	}

	public void clear() {
		ParametryKH.clear();        
		Parametry.clear();
	}  

	@Override
	protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException
	{
		// The parameters XML is rebuilt from the map on each call.
		list.add(PropertyInfoExt.createPropertyInfoExt("parametry", SerializujXMLParametry()));
		list.add(PropertyInfoExt.createPropertyInfoExt("dane_xml", dane_xml));
		list.add(PropertyInfoExt.createPropertyInfoExt("komunikat", komunikat));
	}
	
	private String SerializujXMLParametry() throws IOException
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument(null, null);  
		xmlSerializer.startTag("", Element_PARAMETRY);
		// Output order follows the HashMap, not insertion order, and entries with a null value are
		// skipped.
		for(String key : Parametry.keySet()) if(Parametry.get(key)!=null){
			xmlSerializer.startTag("", Element_PARAMETR);
			xmlSerializer.attribute("", Attribute_NAZWA, key);
			xmlSerializer.attribute("", Attribute_WARTOSC, Parametry.get(key));
			xmlSerializer.endTag("", Element_PARAMETR);
		}
		xmlSerializer.endTag("", Element_PARAMETRY);
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
