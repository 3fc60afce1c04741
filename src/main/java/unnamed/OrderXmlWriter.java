/*
 * Serializes one Order to an XML string and appends it to output as two ParameterNode entries:
 * ALT_ZAM with the alt key and XML with the document. The serializer writes strictly nested tags
 * into a StringWriter: a header row, one row per position, and, when withPartitions is set, a
 * partition section. That section groups stock position records first by position and then by
 * document position. withPartitions also decides where controlled quantities go: on each position
 * row when false, and in the partition section when true.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public final class OrderXmlWriter extends ApiException {
    public final Order order;
    public final boolean withPartitions;

    public OrderXmlWriter(Order order, boolean withPartitions) {
        this.order = order;
        this.withPartitions = withPartitions;
    }

    @Override
    public final void buildDocuments(ArrayList output) throws IOException {
        // The StringWriter holds the full document only after endDocument, which is why it is read
        // at the very end.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument(null, null);

        // Root tag
        serializer.startTag("", "ZAMOWIENIE_ODB");

        // --- Header ---
        serializer.startTag("", "NAGLOWEK");
        serializer.startTag("", "row");

        Order o = order;
        String altKey = o.altKey;
        ArrayList<StockPositionRecord> stockPositions = o.stockPositions;
        ArrayList<CustomerOrderPosition> positions = o.positions;

        serializer.attribute("", "ALT_KEY_ZAM_ODB", DataUtils.asString(altKey));
        serializer.attribute("", "NUMER_ZAM", DataUtils.asString(o.number));
        serializer.attribute("", "DATA_ZLOZENIA", DataUtils.asString(o.submitDate));
        serializer.attribute("", "DATA_WYSTAWIENIA", DataUtils.asString(o.issueDate));
        serializer.attribute("", "DATA_PLANOWANA", DataUtils.asString(o.plannedDate));
        String orderer = o.orderer;
        serializer.attribute("", "ZLECENIODAWCA", DataUtils.asString(orderer));
        // The warehouse id is written as ID_MAGAZYNU when orderer is exactly "M" and as
        // ID_KONTRAHENTA otherwise. orderer must be non-null because equals is called on it.
        String warehouseAttr = orderer.equals("M") ? "ID_MAGAZYNU" : "ID_KONTRAHENTA";
        serializer.attribute("", warehouseAttr, DataUtils.asString(o.warehouseId));
        serializer.attribute("", "ID_MAGAZYNU_REAL", DataUtils.asString(o.warehouseRealId));
        serializer.attribute("", "ID_PLATNOSCI", DataUtils.asString(o.paymentId));
        serializer.attribute("", "OPIS", DataUtils.asString(o.description));
        serializer.attribute("", "CZY_TMP", DataUtils.asString(o.isTemp));
        serializer.attribute("", "CZY_ZREALIZOWANE", DataUtils.asString(o.isCompleted));
        serializer.attribute("", "STATUS", DataUtils.asString(o.status));
        serializer.attribute("", "CZY_LICZYC_ZADL_ODB", DataUtils.asString(o.countsPendingOrders));
        serializer.attribute("", "WARTOSC", DataUtils.asString(o.value));
        serializer.attribute("", "WARTOSC_ZREAL", DataUtils.asString(o.realValue));
        serializer.attribute("", "WARTOSC_BRUTTO", DataUtils.asString(o.grossValue));
        serializer.attribute("", "ZAPLACONO", DataUtils.asString(o.paid));
        serializer.attribute("", "STATUS_KOD", DataUtils.asString(o.statusCode));
        serializer.attribute("", "STATUS_OPIS", DataUtils.asString(o.statusDescription));
        serializer.attribute("", "WYSTAWIL", DataUtils.asString(o.issuedBy));
        serializer.attribute("", "ODBIORCA_ID", DataUtils.asString(o.recipientId));
        serializer.attribute("", "ODBIORCA_SYMBOL", DataUtils.asString(o.recipientSymbol));
        serializer.attribute("", "ODBIORCA_NAZWA_PELNA", DataUtils.asString(o.recipientFullName));
        serializer.attribute("", "ODBIORCA_ADRES_DOSTAWY", DataUtils.asString(o.recipientDeliveryAddress));
        serializer.attribute("", "CZY_DO_WYJASNIENIA", DataUtils.asString(o.needsClarification));

        serializer.endTag("", "row");
        serializer.endTag("", "NAGLOWEK");

        // --- Positions ---
        serializer.startTag("", "POZYCJE");
        // Rows follow the order of o.positions.
        for (CustomerOrderPosition movement : positions) {
            serializer.startTag("", "row");
            serializer.attribute("", "ALT_ZAM_ODB_POZ", DataUtils.asString(movement.altPositionKey));
            serializer.attribute("", "ID_TOWARU", DataUtils.asString(movement.productId));
            serializer.attribute("", "SYMBOL", DataUtils.asString(movement.symbol));
            serializer.attribute("", "KOD_KRESKOWY", DataUtils.asString(movement.barcode));
            serializer.attribute("", "ILOSC", DataUtils.asString(movement.quantity));
            serializer.attribute("", "CENA", DataUtils.asString(movement.price));
            serializer.attribute("", "UPUST", DataUtils.asString(movement.discount));
            serializer.attribute("", "SYMBOL_JED", DataUtils.asString(movement.unitSymbol));
            serializer.attribute("", "ILOSC_ZREAL", DataUtils.asString(movement.realQuantity));
            serializer.attribute("", "DATA_PLANOWANA", DataUtils.asString(movement.plannedDate));
            serializer.attribute("", "SYMBOL_TOWARU", DataUtils.asString(movement.productSymbol));
            serializer.attribute("", "NAZWA_TOWARU", DataUtils.asString(movement.productName));
            serializer.attribute("", "STAWKA_VAT", DataUtils.asString(movement.vatRate));
            serializer.attribute("", "TERMIN_ODBIORU", DataUtils.asString(movement.receiptDate));
            serializer.attribute("", "ID_GRUPY_CEN", DataUtils.asString(movement.priceGroupId));
            serializer.attribute("", "CENA_PO_UPUSCIE", DataUtils.asString(movement.priceAfterDiscount));

            // Controlled quantity attribute
            if (!withPartitions) {
                BigDecimal controlledQty = movement.controlledQuantity;
                serializer.attribute("", "ILOSC_PO_KONTROLI", controlledQty.toPlainString());
            }

            serializer.endTag("", "row");
        }
        serializer.endTag("", "POZYCJE");

        // --- Partitions (only if withPartitions) ---
        if (withPartitions) {
            // Collect unique zooPozId
            ArrayList<Long> partIds = new ArrayList<>();
            // Collects each distinct zooPozId in first-seen order. contains is a linear scan, so
            // the cost grows with the square of the record count.
            for (StockPositionRecord record : stockPositions) {
                if (!partIds.contains(record.zooPozId)) {
                    partIds.add(record.zooPozId);
                }
            }

            serializer.startTag("", "PARTIE_REAL_ZAM");

            for (long partId : partIds) {
                // Find movement with matching id
                CustomerOrderPosition foundMovement = null;
                // The first position whose id equals the partition id supplies the product id and
                // the ordered quantity.
                for (CustomerOrderPosition m : positions) {
                    if (m.id == partId) {
                        foundMovement = m;
                        break;
                    }
                }

                serializer.startTag("", "PRZ_T");
                serializer.attribute("", "ID_TOWARU", DataUtils.asString(foundMovement.productId));

                // Ordered quantity
                BigDecimal orderedQty = foundMovement.orderedQuantity;
                // A missing ordered quantity is written as 0.
                if (orderedQty == null) {
                    orderedQty = BigDecimal.ZERO;
                }
                serializer.attribute("", "ILOSC_ZAM", orderedQty.toPlainString());

                // Collect records for this partition
                ArrayList<StockPositionRecord> partitionRecords = new ArrayList<>();
                for (StockPositionRecord record : stockPositions) {
                    if (record.zooPozId == partId) {
                        partitionRecords.add(record);
                    }
                }

                // Sum controlled quantities and unique alt keys
                BigDecimal totalControlled = BigDecimal.ZERO;
                ArrayList<String> uniqueAltKeys = new ArrayList<>();
                // This total counts every record. Records A 2, A 3 and B 1 give 6.
                for (StockPositionRecord r : partitionRecords) {
                    // Distinct altDokPoz keys are kept in first-seen order, and that order sets
                    // the order of the PARTIA elements.
                    if (!uniqueAltKeys.contains(r.altDokPoz)) {
                        uniqueAltKeys.add(r.altDokPoz);
                    }
                    totalControlled = totalControlled.add(r.iloscPoKontroli);
                }
                serializer.attribute("", "ILOSC_PO_KONTROLI", totalControlled.toPlainString());

                // Process each unique doc position
                for (String docPositionKey : uniqueAltKeys) {
                    // For each document position, issue and controlled quantities are summed with
                    // nulls skipped. NUMER_SERII takes the serial of the last matching record, so
                    // serials S1 then S2 give S2. The key came from these same records, so
                    // docRecords is never empty.
                    ArrayList<StockPositionRecord> docRecords = new ArrayList<>();
                    for (StockPositionRecord r : partitionRecords) {
                        if (r.altDokPoz.equals(docPositionKey)) {
                            docRecords.add(r);
                        }
                    }

                    BigDecimal quantity = BigDecimal.ZERO;
                    BigDecimal docControlled = BigDecimal.ZERO;
                    String partitionNumber = "";

                    for (StockPositionRecord r : docRecords) {
                        if (r.iloscDoWydania != null) {
                            quantity = quantity.add(r.iloscDoWydania);
                        }
                        if (r.iloscPoKontroli != null) {
                            docControlled = docControlled.add(r.iloscPoKontroli);
                        }
                        partitionNumber = r.numerSerii;
                    }

                    serializer.startTag("", "PARTIA");
                    serializer.attribute("", "ALT_DOK_POZ", docPositionKey);
                    serializer.attribute("", "NUMER_SERII", partitionNumber);
                    serializer.attribute("", "ILOSC", quantity.toPlainString());
                    serializer.attribute("", "ILOSC_PO_KONTROLI", docControlled.toPlainString());

                    totalControlled = totalControlled.add(docControlled);

                    // Each record becomes one MWS_RP child, with a null storage quantity or
                    // controlled quantity written as 0.
                    for (StockPositionRecord r : docRecords) {
                        serializer.startTag("", "MWS_RP");
                        serializer.attribute("", "ID_MSC_SKLAD", DataUtils.asString(r.idMscSklad));
                        serializer.attribute("", "ADRES_MWS", DataUtils.asString(r.adresMws));
                        BigDecimal mwsQty = r.mwsIlosc != null ? r.mwsIlosc : BigDecimal.ZERO;
                        serializer.attribute("", "MWS_ILOSC", mwsQty.toPlainString());
                        BigDecimal mwsControlledQty = r.iloscPoKontroli != null ? r.iloscPoKontroli : BigDecimal.ZERO;
                        serializer.attribute("", "ILOSC_PO_KONTROLI", mwsControlledQty.toPlainString());
                        serializer.endTag("", "MWS_RP");
                    }

                    serializer.endTag("", "PARTIA");
                }

                serializer.endTag("", "PRZ_T");
            }
            serializer.endTag("", "PARTIE_REAL_ZAM");
        }

        serializer.endTag("", "ZAMOWIENIE_ODB");
        serializer.endDocument();

        String xmlString = writer.toString();

        // Add parameters
        output.add(new ParameterNode("ALT_ZAM", altKey));
        output.add(new ParameterNode("XML", xmlString));
    }
}
