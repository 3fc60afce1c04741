/*
 * Serializes one inventory sheet as XML and adds it to the caller's parameter collection, along
 * with fixed request fields. writeXml builds a PARAMETRY root carrying the inventory number and
 * sheet name, with a POZYCJE list nested inside. That list holds one POZYCJA per sheet entry. The
 * sheet name, inventory id, counters, sheet id and finished XML text then go into the collection
 * in that order.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public final class SheetXmlExporter extends ApiException {

    public final DatedRecord sheet;
    public final DocumentData inventory;

    public SheetXmlExporter(DatedRecord arkusz, DocumentData wybrany_inwent) {
        sheet = arkusz;
        inventory = wybrany_inwent;
    }

    @Override
    public void writeXml(ArrayList kolekcja) throws IOException {
        final XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startTag("", "PARAMETRY");
        // Concatenating an empty string turns the inventory number into its text form for the
        // attribute.
        serializer.attribute("", "ID_INWENT", (inventory.number + ""));
        serializer.attribute("", "NAZWA_ARKUSZA", sheet.sheetName);

        serializer.startTag("", "POZYCJE");
        // Every element of sheet.entries must be an InventoryLine, or the cast throws
        // ClassCastException.
        for(Object entry : sheet.entries) {
            InventoryLine item = (InventoryLine) entry;
            serializer.startTag("", "POZYCJA");
            // Null optional attributes are left out entirely, but ILOSC and both dates are always
            // written; an item with only a quantity still yields ILOSC, DATA_SPISU and POZ_DTU.
            if(item.barcode != null) serializer.attribute("", "KOD_KRESKOWY", item.barcode);
            if(item.productId != null) serializer.attribute("", "ID_TOWARU", item.productId);
            serializer.attribute("", "ILOSC", String.valueOf(item.quantity));
            serializer.attribute("", "DATA_SPISU", DataUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS", item.countDate));
            serializer.attribute("", "POZ_DTU", DataUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS", item.dtuDate));
            if(item.serialNumber != null) serializer.attribute("", "NUMER_SERII", item.serialNumber);
            if(item.damagedQuantity != null) serializer.attribute("", "ILOSC_USZKODZONA", item.damagedQuantity.toString());

            // Remarks go into a child element as text, which the serializer escapes, rather than
            // into an attribute.
            if(item.remarks != null) {
                serializer.startTag("", "POZ_UWAGI");
                serializer.text(item.remarks);
                serializer.endTag("", "POZ_UWAGI");
            }

            serializer.endTag("", "POZYCJA");
        }
        serializer.endTag("", "POZYCJE");

        serializer.endTag("", "PARAMETRY");
        // endDocument flushes everything into the StringWriter, so the string is read only after
        // this call.
        serializer.endDocument();

        String dane_xml = writer.toString();

        RequestParams.send("nazwa_arkusza", sheet.sheetName, kolekcja);
        kolekcja.add(new ApiParameter("id_inwent", inventory.number));
        // Both counters are sent as -1 and the sheet id as an empty string; only the sheet name,
        // inventory id and XML carry real data.
        kolekcja.add(new ApiParameter("dopasowanych", "-1"));
        kolekcja.add(new ApiParameter("niedopasowanych", "-1"));
        kolekcja.add(new ApiParameter("id_arkusza", ""));
        RequestParams.send("dane_xml", dane_xml, kolekcja);
    }
}
