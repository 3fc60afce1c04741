/*
 * Serializes one assembly row into a single KOMPLETACJA XML element and appends it, with an empty
 * komunikat entry, to the request parameter list.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the KOMPLETACJA request payload for one AssemblyRow; a line already marked selected
 * counts as sent and produces no payload.
 */
public final class KompletacjaSender extends ApiException {

    public final AssemblyRow komplet;

    public KompletacjaSender(AssemblyRow komplet) {
        this.komplet = komplet;
    }

    @Override
    public final void addMessages(ArrayList payloads) throws IOException {
        AssemblyRow komplet = this.komplet;
        // A selected row skips all of this and reaches the IllegalStateException at the end,
        // adding nothing.
        if (!komplet.selected) {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);

            serializer.startTag("", "KOMPLETACJA");
            serializer.attribute("", "ID_ZEWN", komplet.itemName);
            serializer.attribute("", "ID_KOMPLETU", komplet.barcode);
            serializer.attribute("", "ALT_DOK_MAG", komplet.code);
            // amount and sortIndex go through toString, so a null in either throws
            // NullPointerException before any parameter is added.
            serializer.attribute("", "ILOSC", komplet.amount.toString());
            serializer.attribute("", "ID_MAGAZYNU_SKLADNIKOW", komplet.description);
            serializer.attribute("", "ID_MAGAZYNU_KOMPLETU", komplet.unit);
            serializer.attribute("", "OPERATOR_NAME", komplet.sortIndex.toString());
            serializer.attribute("", "NUMER_SERII", komplet.reference);
            serializer.endTag("", "KOMPLETACJA");

            // endDocument closes the element and flushes the serializer into the writer, so the
            // writer holds the full element when read; the XML declaration is prepended by hand,
            // followed by CRLF.
            serializer.endDocument();
            String xml = "<?xml version='1.0' ?>\r\n" + writer;

            // Two entries are appended in this order: dane_we carrying the XML, then komunikat
            // with an empty value.
            payloads.add(new ApiParameter("dane_we", xml));
            payloads.add(new ApiParameter("komunikat", ""));
            return;
        }
        throw new IllegalStateException("Kompletacja została już wysłana!");
    }
}
