/*
 * Turns one approved, not yet sent warehouse document into an XML delivery document and submits it
 * as request parameters. exportDocument checks the document state and writes the header. It then
 * writes the parties chosen by document kind and transfer flag. For each position it writes the
 * supply data, reads the position's storage locations and extra info from the database, and writes
 * those too. The XML goes to an in-memory writer and gets a declaration prepended. It is then
 * added with an empty message to the caller's list, and RequestParams.send is called with that
 * list.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the document to export and the repository used for its per-position queries; all the work
 * happens in exportDocument.
 */
public final class DocumentXmlExporter extends ApiException {
    /**
     * Queried twice for every position, once for storage locations and once for info entries.
     */
    public final WarehouseRepository database;
    public final DocumentRecord document;

    public DocumentXmlExporter(DocumentRecord document, WarehouseRepository database) {
        this.document = document;
        this.database = database;
    }

    /**
     * Builds and submits the XML for the bound document. The two parameters are appended to the
     * argument list, and the whole list is then passed to RequestParams.send, so entries already
     * in it go along too. For an unapproved or already sent document it only shows an error and
     * returns, leaving the list unchanged. A null documentKind throws NullPointerException at the
     * kind check, and serializer failures surface as IOException.
     */
    @Override
    public final void exportDocument(ArrayList result) throws IOException {
        DocumentRecord doc = this.document;
        // Approval is checked before the sent flag, so a document that is both unapproved and sent
        // reports the approval message.
        if (!doc.isApproved()) {
            Preconditions.showError("Dokument nie jest zatwierdzony!");
            return;
        }
        if (doc.sent) {
            Preconditions.showError("Dokument został już wysłany!");
            return;
        }
        String type = doc.documentKind;
        boolean isWT = doc.warehouseTransfer;
        String warehouseTarget = doc.targetWarehouse;
        CompanyInfo company = doc.company;
        String warehouseNumber = doc.warehouse;
        // startDocument is never called, so the serializer writes no XML declaration; one is
        // prepended by hand before sending.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        // go holds the current element name, so each leaf's start and end tags use the same
        // string.
        String go = "Document";
        serializer.startTag("", go);
        go = ("DocumentHeader");
        serializer.startTag("", go);
        go = ("Application");
        serializer.startTag("", go);
        go = ("Name");
        serializer.startTag("", go).text("iMM").endTag("", go);
        go = ("Version");
        serializer.startTag("", go).text("5.0").endTag("", go);
        go = ("FormatVersion");
        serializer.startTag("", go).text("1").endTag("", go);
        go = ("OperatorName");
        serializer.startTag("", go).text("").endTag("", go);
        go = ("ID_Installation");
        serializer.startTag("", go).text("00000000-0000-0000-0000-000000000000").endTag("", go);
        serializer.endTag("", "Application");
        serializer.startTag("", "DocumentSymbol").text(doc.symbol).endTag("", "DocumentSymbol");
        serializer.startTag("", "DocumentNumber").text(doc.number).endTag("", "DocumentNumber");
        serializer.startTag("", "DocumentID").text(doc.documentId).endTag("", "DocumentID");
        serializer.endTag("", "DocumentHeader");
        serializer.startTag("", "DocumentParties");
        
        // Kinds other than "P" and "W" write no party, leaving DocumentParties empty. For "P", a
        // transfer writes this warehouse as Supplier and the target warehouse as Recipient;
        // otherwise the company is Supplier and this warehouse is Recipient.
        if (type.equals("P")) {
            // In every branch, a null warehouse number or company field is written as an empty
            // element rather than left out.
            if (isWT) {
                serializer.startTag("", "Supplier");
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Supplier");
                go = ("Recipient");
                serializer.startTag("", go);
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseTarget != null ? warehouseTarget : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseTarget != null ? warehouseTarget : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Recipient");
            } else {
                serializer.startTag("", "Supplier");
                serializer.startTag("", "Company");
                go = ("TaxID");
                serializer.startTag("", go).text(company != null && company.nip != null ? company.nip : "").endTag("", go);
                go = ("CSK");
                serializer.startTag("", go).text(company != null && company.csk != null ? company.csk : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(company != null && company.name != null ? company.name : "").endTag("", go);
                serializer.endTag("", "Company");
                serializer.endTag("", "Supplier");
                go = ("Recipient");
                serializer.startTag("", go);
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Recipient");
            }
        }
        
        // For "W", a transfer writes the same parties as for "P"; otherwise this warehouse is
        // Supplier and the company is Recipient, the reverse of the "P" case.
        if (type.equals("W")) {
            if (isWT) {
                serializer.startTag("", "Supplier");
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Supplier");
                go = ("Recipient");
                serializer.startTag("", go);
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseTarget != null ? warehouseTarget : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseTarget != null ? warehouseTarget : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Recipient");
            } else {
                serializer.startTag("", "Supplier");
                serializer.startTag("", "Warehouse");
                go = ("ID");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(warehouseNumber != null ? warehouseNumber : "").endTag("", go);
                serializer.endTag("", "Warehouse");
                serializer.endTag("", "Supplier");
                go = ("Recipient");
                serializer.startTag("", go);
                serializer.startTag("", "Company");
                go = ("TaxID");
                serializer.startTag("", go).text(company != null && company.nip != null ? company.nip : "").endTag("", go);
                go = ("CSK");
                serializer.startTag("", go).text(company != null && company.csk != null ? company.csk : "").endTag("", go);
                go = ("Name");
                serializer.startTag("", go).text(company != null && company.name != null ? company.name : "").endTag("", go);
                serializer.endTag("", "Company");
                serializer.endTag("", "Recipient");
            }
        }
        
        serializer.endTag("", "DocumentParties");
        
        // One delivery place with an empty address holds every position as a Line.
        serializer.startTag("", "DeliveryPlaces");
        serializer.startTag("", "DeliveryPlace");
        serializer.startTag("", "DeliveryAddress").text("").endTag("", "DeliveryAddress");
        serializer.startTag("", "DeliveryLines");
        
        ArrayList<WarehouseDocumentPosition> positions = doc.positions;
        // Numbering starts at 1 and rises once per position, so the third position is written as
        // LineNumber 3.
        int lineNumber = 1;
        
        for (WarehouseDocumentPosition pos : positions) {
            serializer.startTag("", "Line");
            
            serializer.startTag("", "LineNumber").text(lineNumber + "").endTag("", "LineNumber");
            
            serializer.startTag("", "Supply");
            
            // transfer lines with a source key only carry a non-zero quantity
            if (!isWT || TextUtils.isEmpty(pos.batchId)) {
                serializer.startTag("", "ID").text(pos.productId).endTag("", "ID");
                serializer.startTag("", "EAN").text(pos.barcode).endTag("", "EAN");
                serializer.startTag("", "SupplierItemCode").text(pos.symbol).endTag("", "SupplierItemCode");
                serializer.startTag("", "Quantity").text(pos.quantity.toString()).endTag("", "Quantity");
            } else if (pos.quantity.compareTo(BigDecimal.ZERO) != 0) {
                serializer.startTag("", "Quantity").text(pos.quantity.toString()).endTag("", "Quantity");
            }
            
            // RetailPrices appears only when the position has a price; a missing price leaves no
            // empty element.
            if (pos.price != null) {
                serializer.startTag("", "RetailPrices");
                serializer.startTag("", "UnitPriceAfterDiscount").text(pos.price != null ? pos.price.toString() : "")
                        .endTag("", "UnitPriceAfterDiscount");
                serializer.endTag("", "RetailPrices");
            }
            
            int id = pos.id;
            WarehouseRepository db = this.database;
            // The integer position id is concatenated straight into the query, so only this
            // position's location rows come back.
            String sql = "SELECT dmpm.DMPM_ID as _id,dmpm.DMPM_ID,dmpm.DMPOZ_ID,dmpm.MWS_ADRES,dmpm.MWS_ILOSC  FROM DOK_MAG_POZ_MWS dmpm  WHERE dmpm.DMPOZ_ID = " + id;
            // Each row is turned into an OrderLine by readDocLocation below.
            RecordCursor locationsCursor = new RecordCursor(db.rawQuery(sql), (byte) 12);
            
            ArrayList<OrderLine> locations = new ArrayList<>();
            locationsCursor.moveToFirst();
            // For an empty result this guard skips the loop; otherwise rows are read until the
            // cursor moves past the last one.
            if (!locationsCursor.isBeforeFirst() && !locationsCursor.isAfterLast()) {
                while (!locationsCursor.isAfterLast()) {
                    locations.add(locationsCursor.readDocLocation());
                    locationsCursor.moveToNext();
                }
            }
            // Closed once per position, before XML writing resumes, so no location cursor stays
            // open across iterations.
            locationsCursor.close();
            
            // Distribution is written for every line and stays empty when the position has no
            // location rows.
            serializer.startTag("", "Distribution");
            
            for (OrderLine loc : locations) {
                serializer.startTag("", "Location");
                serializer.startTag("", "Address").text(loc.address).endTag("", "Address");
                // Location values are formatted with the "%.3f" pattern, while Supply quantities
                // above use BigDecimal.toString.
                serializer.startTag("", "Value").text(DateFormatter.format("%.3f", loc.quantity)).endTag("", "Value");
                serializer.endTag("", "Location");
            }
            
            serializer.endTag("", "Distribution");
            
            serializer.startTag("", "Infos");
            
            // The same position id, widened to long, keys the info query and the debug log.
            long attrId = pos.id;
            Log.d("DocumentXmlExporter", "DokMagPozInfListaAktualna DMPOZ_ID:" + attrId);
            
            String infoSql = "select dmpi.DMPOZINF_ID as _id,dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX ,siddpt.SIDDPPT_ID from DOK_MAG_POZ_INF dmpi  left outer join SL_INF_DODATK_DO_POZ_PRZYJ_TYPY siddpt  on dmpi.ID_TYPU_INF_POZ_PRZ = siddpt.ID_TYPU_INF_POZ_PRZ where DMPOZ_ID = "
                    + attrId;
            
            db = this.database;
            // Ordering by info id fixes the order of the Info elements in the output.
            String orderClause = " order by DMPOZINF_ID";
            infoSql = infoSql.concat(orderClause);
            // Each row is read into a DocumentLineAttribute by readPositionInfo below.
            RecordCursor infoCursor = new RecordCursor(db.rawQuery(infoSql), (byte) 11);
            Log.d("DocumentXmlExporter", "DokMagPozInfListaAktualna: RETURN ");
            ArrayList<DocumentLineAttribute> attrList = new ArrayList<>();
            infoCursor.moveToFirst();
            if (!infoCursor.isBeforeFirst() && !infoCursor.isAfterLast()) {
                while (!infoCursor.isAfterLast()) {
                    attrList.add(infoCursor.readPositionInfo());
                    infoCursor.moveToNext();
                }
            }
            infoCursor.close();
            
            // Type "S" sends the value id and other types the text value. Entries with an
            // empty description or value are skipped, and a null type throws.
            for (DocumentLineAttribute attr : attrList) {
                String attrType = attr.type;
                String desc = attr.description;
                // For example, an "S" entry with a description and a value id is written with that
                // id as Value even when its text value is empty.
                if (attrType.equals("S")) {
                    if (TextUtils.isEmpty(desc)) continue;
                    if (TextUtils.isEmpty(attr.valueId)) continue;
                    serializer.startTag("", "Info");
                    serializer.startTag("", "Description").text(desc).endTag("", "Description");
                    serializer.startTag("", "Value").text(attr.valueId).endTag("", "Value");
                    serializer.endTag("", "Info");
                } else {
                    if (TextUtils.isEmpty(desc)) continue;
                    if (TextUtils.isEmpty(attr.value)) continue;
                    serializer.startTag("", "Info");
                    serializer.startTag("", "Description").text(desc).endTag("", "Description");
                    serializer.startTag("", "Value").text(attr.value).endTag("", "Value");
                    serializer.endTag("", "Info");
                }
            }
            
            serializer.endTag("", "Infos");
            
            serializer.endTag("", "Supply");
            serializer.endTag("", "Line");
            // Incremented only after the whole Line element is closed.
            lineNumber++;
        }
        
        serializer.endTag("", "DeliveryLines");
        serializer.endTag("", "DeliveryPlace");
        serializer.endTag("", "DeliveryPlaces");
        
        // endDocument flushes the serializer into the writer, which must happen before the writer
        // is read below.
        serializer.endTag("", "Document");
        serializer.endDocument();
        
        // The submitted text begins with this declaration and a CRLF, followed by the Document
        // element.
        String xmlOutput = "<?xml version='1.0' ?>\r\n" + writer;
        // "dane_we" carries the XML and "komunikat" an empty string; both go after anything
        // already in the list.
        result.add(new ApiParameter("dane_we", xmlOutput));
        result.add(new ApiParameter("komunikat", ""));
        // Submitted under "alt_dok_mag" with an empty second argument, passing the whole list,
        // including any entries the caller added.
        RequestParams.send("alt_dok_mag", "", result);
    }
}
