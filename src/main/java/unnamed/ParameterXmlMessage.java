/*
 * Serializes parameters into a PARAMETRY XML document with one PARAMETR element per entry, holding
 * the key as NAZWA and the value as WARTOSC. It adds this as the "parametry" ApiParameter,
 * followed by an empty "dane_xml" one, to the given list, then passes the list to
 * RequestParams.send with "komunikat".
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class ParameterXmlMessage extends ApiException {
	public final ArrayList entries = new ArrayList();
	public final HashMap parameters = new HashMap();

	public final InventorySheet host;

	public ParameterXmlMessage(InventorySheet callback) {
		this.host = callback;
	}

	@Override
	public final void writeMessageBody(ArrayList targetList) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		var writer = new StringWriter();

		serializer.setOutput(writer);
		serializer.startDocument(null, null);
		serializer.startTag("", "PARAMETRY");
		HashMap map = parameters;
		Set<String> keys = map.keySet();

		// Element order follows HashMap iteration, not insertion order; a null value drops its
		// key, and a non-String value makes the cast below throw ClassCastException.
		for (String key : keys) {
			if (map.get(key) != null) {
				serializer.startTag("", "PARAMETR");
				serializer.attribute("", "NAZWA", key);
				serializer.attribute("", "WARTOSC", (String) map.get(key));
				serializer.endTag("", "PARAMETR");
			}
		}

		serializer.endTag("", "PARAMETRY");
		serializer.endDocument();
		String xmlString = writer.toString();

		// Both parameters are appended to the caller's targetList before it is sent.
		targetList.add(new ApiParameter("parametry", xmlString));
		targetList.add(new ApiParameter("dane_xml", ""));
		RequestParams.send("komunikat", "", targetList);
	}
}
