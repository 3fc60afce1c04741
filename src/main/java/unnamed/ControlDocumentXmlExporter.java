/*
 * Turns control documents from the local warehouse database into request parameters, mostly XML
 * strings, which are added to a list the caller supplies. exportDocument takes one of three paths.
 * When batch is set, it builds a combined XML for several documents. Otherwise a type "P" document
 * gets either a rollback marker or a compact Dokument tree, and a type "W" document gets the
 * larger per-position XML from buildDocumentXml. The batch path also calls buildDocumentXml once
 * per document. Both XML builders read storage locations, MWS rows and info entries from
 * repository, keyed by each line's positionId.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;

public final class ControlDocumentXmlExporter extends ApiException {

    /**
     * When non-null, exportDocument exports only this batch and returns before document is read.
     */
    public DocumentItem batch;
    /**
     * Single document that is exported when batch is null; its type decides which parameters are
     * produced.
     */
    public ControlDocument document;

    public ControlDocumentXmlExporter(ControlDocument document) {
        // Read from the application's shared instance, so AplikacjaIMag.instance must already be
        // set when this constructor runs.
        this.repository = AplikacjaIMag.instance.database;
        this.document = document;
    }

    /**
     * Source of the control rows, locations, MWS rows and info entries read while building XML; it
     * is also handed to each line's resolveValueHolder for barcodes.
     */
    public WarehouseRepository repository;

    @Override
    public final void exportDocument(ArrayList list) throws IOException {
        WarehouseRepository databaseHelper = this.repository;

        if(batch != null){
            StringBuilder xmlBuilder = new StringBuilder();

            ArrayList<DocumentLine> lines = batch.lines;
            for(DocumentLine line : lines){
                String documentId = line.code;

                // Each batch line's code is the key for getDokKontrolByAltDokMag, and the id of
                // the returned row loads the document that buildDocumentXml then serialises.
                ControlDocumentRow kontrolDoc = databaseHelper.getDokKontrolByAltDokMag(documentId);
                ControlDocument doc = databaseHelper.loadKompletacja(kontrolDoc.id);

                // The batch result replaces the stored one because buildDocumentXml reads result
                // to decide whether only controlled positions are written, so every document
                // follows the batch's result.
                doc.result = batch.controlResult;

                // buildDocumentXml returns null on failure; emptyIfNull turns that into an empty
                // fragment, because StringBuilder would otherwise append the text null.
                xmlBuilder.append(StringHelper.emptyIfNull(buildDocumentXml(doc)));
            }

            // The fragments are joined inside one DOKUMENTY root. With two lines this gives
            // DOKUMENTY wrapping two M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML elements; with
            // no lines it gives just the empty root pair.
            String xml = "<DOKUMENTY>" + xmlBuilder + "</DOKUMENTY>";

            // The batch's own altDocumentNumber and controlResult are sent, not the values of the
            // loaded documents.
            RequestParams.send("alt_dok_mag", batch.altDocumentNumber, list);
            String result = batch.controlResult;
            list.add(new ParameterNode("wynik_kontroli", result));
            list.add(new ParameterNode("parametry", xml));

            // Returning here keeps the single-document branches from also adding parameters to the
            // same list.
            return;
        }

        ControlDocument document = this.document;

        String docKind = document.type;
        String altDocumentId = document.altDocMag;

        // Type "P" gets a compact Dokument tree, whereas type "W" below uses buildDocumentXml.
        if (docKind.equals("P")) {

            String result = document.result;
            result = StringHelper.emptyIfNull(result);

            // A result of "AK" in any letter case sends the rollback marker instead of XML; a null
            // result is treated as empty, so XML is built.
            boolean rollback = result.equalsIgnoreCase("AK");

            if (rollback) {

                list.add(new ParameterNode("alt_dok_mag", altDocumentId));
                list.add(new ParameterNode("parametry", "WYCOFAJ"));

            } else {

                // The serializer writes into an in-memory StringWriter. There is no startDocument
                // call, so the output starts directly with the Dokument element and has no XML
                // declaration.
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter writer = new StringWriter();
                serializer.setOutput(writer);
                serializer.startTag("", "Dokument");

                serializer.attribute("", "ALT_DOK_MAG", altDocumentId);

                String comments = document.comment;
                comments = StringHelper.emptyIfNull(comments);
                serializer.attribute("", "KOMENTARZ", comments);

                serializer.startTag("", "Pozycje");

                RowList positions = document.positions;

                for (ControlDocumentLine line : (ArrayList<ControlDocumentLine>) positions) {

                    serializer.startTag("", "Poz");

                    String altDocumentPositionId = line.altDocument;
                    // positionId, not a line number, is the key for the location, MWS and info
                    // lookups further down.
                    int lineIdx = line.positionId;

                    serializer.attribute("", "ALT_DOK_POZ",
                            StringHelper.emptyIfNull(altDocumentPositionId));

                    String productId = line.productId;
                    serializer.attribute("", "ID_TOWARU", StringHelper.emptyIfNull(productId));

                    BigDecimal displayQuantityBigDecimal = line.displayedQuantity;
                    // A null quantity is written as an empty attribute rather than left out.
                    // toPlainString avoids exponent notation, so a value of 1E+3 is written as
                    // "1000".
                    String displayQuantity = displayQuantityBigDecimal != null ? displayQuantityBigDecimal.toPlainString() : "";
                    serializer.attribute("", "ILOSC_DYSP", displayQuantity);

                    BigDecimal documentQuantityBigDecimal = line.quantity;
                    String quantity = documentQuantityBigDecimal != null ? documentQuantityBigDecimal.toPlainString() : "";
                    serializer.attribute("", "ILOSC", quantity);

                    BigDecimal countedQuantityBigDecimal = line.countedQuantity;
                    String countedQuantity = countedQuantityBigDecimal != null ? countedQuantityBigDecimal.toPlainString() : "";
                    serializer.attribute("", "ILOSC_ZLICZONA",
                            countedQuantity);

                    // These three attributes are written only when non-empty, so a line with no
                    // address, serial or expiry date carries none of them.
                    String msAddress = line.msAddressControl;
                    if (!TextUtils.isEmpty(msAddress)) {
                        serializer.attribute("", "MS_ADRES", StringHelper.emptyIfNull(msAddress));
                    }

                    String serNumber = line.serialNumber;
                    if (!TextUtils.isEmpty(serNumber)) {
                        serializer.attribute("", "NUMER_SERII",
                                StringHelper.emptyIfNull(serNumber));
                    }

                    String expiration = line.expiryDate;
                    if (!TextUtils.isEmpty(expiration)) {
                        serializer.attribute("", "DATA_WAZ",
                                StringHelper.emptyIfNull(expiration));
                    }

                    // If the position has no storage locations, the whole MWS_MSC_SKLAD wrapper is
                    // left out.
                    ArrayList<PositionLocation> positionLocations = databaseHelper.getDokKontrolPozMsList(lineIdx);

                    if (!positionLocations.isEmpty()) {

                        serializer.startTag("", "MWS_MSC_SKLAD");

                        for (PositionLocation location : positionLocations) {
                            serializer.startTag("", "MS");

                            int locationId = location.id;
                            serializer.attribute("", "ID_MSC_SKLAD",
                                    String.valueOf(locationId));

                            String locationAddress = location.address;
                            serializer
                                    .attribute("", "MS_ADRES", StringHelper.emptyIfNull(locationAddress));

                            boolean locationIsDefault = location.isDefault;
                            serializer
                                    .attribute("", "CZY_DOMYSLNE", locationIsDefault ? "1" : "0");

                            serializer.endTag("", "MS");
                        }

                        serializer.endTag("", "MWS_MSC_SKLAD");
                    }

                    // MWS rows become ROZKLAD children. Their quantity goes through
                    // StringHelper.format with a three-decimal pattern, unlike the plain-string
                    // line quantities above.
                    ArrayList<MwsEntry> mwsEntries = databaseHelper.loadMwsRows(lineIdx);

                    if (!mwsEntries.isEmpty()) {

                        serializer.startTag("", "MWS");

                        for (MwsEntry entry : mwsEntries) {

                            serializer.startTag("", "ROZKLAD");

                            String address = entry.address;
                            serializer.attribute("", "MSC_ADRES", StringHelper.emptyIfNull(address));

                            BigDecimal qty = entry.quantity;
                            serializer.attribute("", "ILOSC", StringHelper.format("%.3f", qty));

                            serializer.endTag("", "ROZKLAD");
                        }

                        serializer.endTag("", "MWS");
                    }

                    // The filtered copy ensures the INFOS wrapper is written only when at least
                    // one entry has a value.
                    ArrayList<AttributeValue> infos = new ArrayList<>();

                    ArrayList<DocPositionInfo> dbinfos = databaseHelper.getDokKontrolPozInfList(lineIdx);

                    // only entries with a value are exported
                    for (AttributeValue info : dbinfos) {
                        if (!TextUtils.isEmpty(info.value)) {
                            infos.add(info);
                        }
                    }

                    if (!infos.isEmpty()) {

                        serializer.startTag("", "INFOS");

                        for (AttributeValue info : infos) {

                            serializer.startTag("", "INFO");

                            String typeName = info.name;
                            serializer.attribute("", "NAZWA_TYPU_INF", StringHelper.emptyIfNull(typeName));

                            String value = info.value;
                            serializer.attribute("", "WARTOSC", StringHelper.emptyIfNull(value));

                            String kind = info.type;
                            serializer.attribute("", "RODZAJ_INF", StringHelper.emptyIfNull(kind));

                            String id = info.typeId;
                            serializer.attribute("", "ID_TYPU_INF_POZ_PRZ",
                                    StringHelper.emptyIfNull(id));

                            serializer.endTag("", "INFO");
                        }

                        serializer.endTag("", "INFOS");
                    }

                    serializer.endTag("", "Poz");
                }

                serializer.endTag("", "Pozycje");

                serializer.endTag("", "Dokument");

                // endDocument closes any tags still open and flushes the serializer, so the
                // StringWriter holds the complete text before toString reads it.
                serializer.endDocument();

                // alt_dok_mag is added to the list before the XML parameters are sent.
                list.add(new ParameterNode("alt_dok_mag", altDocumentId));

                String generatedXml = writer.toString();
                RequestParams.send("parametry", generatedXml, list);
            }
        }

        // This check is separate from the "P" branch, but both compare the same field, so at most
        // one of them runs.
        if (document.type.equals("W")) {
            String xml = buildDocumentXml(document);

            RequestParams.send("alt_dok_mag", altDocumentId, list);

            String result = document.result;
            list.add(new ParameterNode("wynik_kontroli", result));

            // A failed build yields null, and that is sent as an empty parametry value.
            xml = StringHelper.emptyIfNull(xml);

            RequestParams.send("parametry", xml, list);
        }

    }

    /**
     * Builds the full control XML for one document. It reads locations, MWS rows and barcodes
     * through the repository and shortage reasons from document.shortages. Any exception is logged
     * and null is returned, so callers must handle a null result.
     */
    public final String buildDocumentXml(ControlDocument document) {

        WarehouseRepository databaseHelper = this.repository;

        String generatedXml;
        try {
            String result = document.result;
            String altDocMag = document.altDocMag;

            result = StringHelper.emptyIfNull(result);
            // A result of "PK" in any case exports only positions that have a control date; any
            // other result, or null, exports every position.
            boolean complete = result.equalsIgnoreCase("PK");

            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");

            serializer.attribute("", "ALT_DOK_MAG", altDocMag);

            String comment = document.comment;
            comment = StringHelper.emptyIfNull(comment);
            serializer.attribute("", "KOMENTARZ", comment);

            // INFORMACJA_DODATKOWA here and TOWARY_ZGRUPOWANE further down are always written as
            // empty elements.
            serializer.startTag("", "INFORMACJA_DODATKOWA");
            serializer.endTag("", "INFORMACJA_DODATKOWA");

            RowList positions = document.positions;

            // Each position that passes the filter becomes one POZ element.
            for (ControlDocumentLine line : (ArrayList<ControlDocumentLine>) positions) {

                // for "PK" only controlled positions are exported
                if (complete && !(line.controlDate != null)) continue;

                serializer.startTag("", "POZ");

                int index = line.lineNumber;
                String lineInfoId = line.infoId;

                String altDokPoz = line.altDocument;
                int lineId = line.positionId;

                // LP comes from lineNumber, while the repository lookups and the shortage map use
                // positionId, so the two numbers must not be mixed up.
                serializer.attribute("", "LP", index + "");
                // The document's ALT_DOK_MAG is repeated on every POZ element as well as on the
                // root.
                serializer.attribute("", "ALT_DOK_MAG", altDocMag);

                if (!TextUtils.isEmpty(altDokPoz)) {
                    serializer.attribute("", "ALT_DOK_POZ",
                            altDokPoz);
                }

                String productId = line.productId;
                serializer.attribute("", "ID_TOWARU", StringHelper.emptyIfNull(productId));

                String code = line.symbol;
                serializer.attribute("", "SYMBOL", StringHelper.emptyIfNull(code));

                String name = line.productName;
                serializer.attribute("", "NAZWA_TOWARU", StringHelper.emptyIfNull(name));

                String unit = line.unitSymbol;
                serializer.attribute("", "SYMBOL_JED", StringHelper.emptyIfNull(unit));

                // Unlike the "P" export, a null amount here leaves the attribute out instead of
                // writing it empty.
                BigDecimal displayedQuantity = line.displayedQuantity;
                if (displayedQuantity != null) {
                    serializer.attribute("", "ILOSC_DYSP",
                            displayedQuantity.toPlainString());
                }

                BigDecimal quantity = line.quantity;
                if (quantity != null) {
                    serializer.attribute("", "ILOSC",
                            quantity.toPlainString());
                }

                BigDecimal quantityCounted = line.countedQuantity;
                if (quantityCounted != null) {
                    serializer.attribute("", "ILOSC_ZLICZONA",
                            quantityCounted.toPlainString());
                }

                BigDecimal vat = line.vatRate;
                if (vat != null) {
                    serializer.attribute("", "STAWKA_VAT",
                            vat.toPlainString());
                }

                BigDecimal price = line.price;
                if (price != null) {
                    serializer.attribute("", "CENA", price.toPlainString());
                }

                BigDecimal discount = line.discount;
                if (discount != null) {
                    serializer.attribute("", "UPUST",
                            discount.toPlainString());
                }

                boolean wholeQuantity = line.wholeQuantity;
                // Always present, unlike the optional amounts above.
                serializer.attribute("", "CZY_ILOSC_ULAM", wholeQuantity ? "T" : "N");

                String msAddress = line.msAddressControl;
                if (!TextUtils.isEmpty(msAddress)) {
                    serializer.attribute("", "MS_ADRES", msAddress);
                }

                // ID_INF_DODATK and NAZWA_INF both depend only on infoId; infoName is written only
                // when infoId is non-empty.
                if (!TextUtils.isEmpty(lineInfoId)) {
                    serializer.attribute("", "ID_INF_DODATK",
                            lineInfoId);
                    String infoName = line.infoName;
                    serializer.attribute("", "NAZWA_INF", infoName);
                }

                ArrayList<PositionLocation> locs = databaseHelper.getDokKontrolPozMsList(lineId);

                if(!locs.isEmpty()){
                    serializer.startTag("", "MWS_MSC_SKLAD");

                    for(PositionLocation loc: locs) {
                        serializer.startTag("", "MS");

                        int id = loc.id;
                        serializer.attribute("", "ID_MSC_SKLAD", String.valueOf(id));

                        String adres = loc.address;
                        serializer.attribute("", "MS_ADRES", StringHelper.emptyIfNull(adres));

                        boolean czydomyslne = loc.isDefault;
                        serializer.attribute("", "CZY_DOMYSLNE", czydomyslne ? "1" : "0");

                        serializer.endTag("", "MS");
                    }

                    serializer.endTag("", "MWS_MSC_SKLAD");
                }

                // Each MWS row becomes MS_POBRANIE with both the planned and the counted quantity,
                // formatted with the same three-decimal pattern.
                ArrayList<MwsEntry> mwsEntries = databaseHelper.loadMwsRows(lineId);

                if (!mwsEntries.isEmpty()) {
                    serializer.startTag("", "MWS");

                    for (MwsEntry entry : mwsEntries) {
                        serializer.startTag("", "MS_POBRANIE");

                        String address = entry.address;
                        serializer.attribute("", "MSC_ADRES", StringHelper.emptyIfNull(address));

                        BigDecimal mwsQuantity = entry.quantity;
                        String mwsQuantityStr = StringHelper.format("%.3f", mwsQuantity);
                        serializer.attribute("", "ILOSC", mwsQuantityStr);

                        BigDecimal mwsQuantityCounted = entry.countedQuantity;
                        String mwsQuantityCountedStr = StringHelper.format("%.3f", mwsQuantityCounted);
                        serializer.attribute("", "ILOSC_ZLICZONA", mwsQuantityCountedStr);

                        serializer.endTag("", "MS_POBRANIE");
                    }

                    serializer.endTag("", "MWS");
                }

                // A null list leaves out KODY_KRESKOWE entirely, while an empty list still writes
                // an empty wrapper.
                ArrayList<ControlBarcode> barcodes = line.resolveValueHolder(databaseHelper);

                if (barcodes != null) {

                    serializer.startTag("", "KODY_KRESKOWE");

                    for (ControlBarcode barcode : barcodes) {

                        serializer.startTag("", "KOD_KRESKOWY");

                        boolean primary = barcode.isPrimary;
                        serializer.attribute("", "PODSTAWOWY", primary ? "1" : "0");

                        boolean towGrupowy = barcode.isGroup;
                        serializer.attribute("", "TOW_GRUPOWY", towGrupowy ? "1" : "0");

                        String barcode2 = barcode.barcode;
                        serializer.attribute("", "VAL", barcode2);

                        serializer.endTag("", "KOD_KRESKOWY");
                    }

                    serializer.endTag("", "KODY_KRESKOWE");
                }

                serializer.startTag("", "TOWARY_ZGRUPOWANE");
                serializer.endTag("", "TOWARY_ZGRUPOWANE");

                // Shortage reasons are looked up by positionId in the document's map; if there is
                // no entry, no PRZYCZYNY_BRAKOW element is written.
                List<ShortageReason> reasons = document.shortages.get(lineId);
                if (reasons != null) {
                    serializer.startTag("", "PRZYCZYNY_BRAKOW");

                    for (ShortageReason reason : reasons) {

                        serializer.startTag("", "BRAK");

                        serializer.attribute("", "ILOSC_BRAK", reason.quantity.toPlainString());

                        String reasonId = Integer.toString(reason.reasonId);

                        serializer.attribute("", "ID_POWODU", reasonId);

                        serializer.endTag("", "BRAK");
                    }

                    serializer.endTag("", "PRZYCZYNY_BRAKOW");
                }

                serializer.endTag("", "POZ");
            }

            serializer.endTag("", "M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");

            serializer.endDocument();
            generatedXml = writer.toString();
        } catch (Exception e) {
            Log.e("ControlDocumentXmlExporter", "Building document XML failed", e);
            generatedXml = null;
        }

        return generatedXml;
    }

    /**
     * Leaves repository and document null, so repository, and document unless batch is set, must
     * be assigned before exporting.
     */
    public ControlDocumentXmlExporter() {}
}
