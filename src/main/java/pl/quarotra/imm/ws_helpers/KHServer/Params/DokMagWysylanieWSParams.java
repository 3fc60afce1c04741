/*
 * Serializes one warehouse document with its lines into XML for a web-service call. StworzXML
 * first rejects documents that are not approved or already sent. It then writes a header, the
 * parties selected by OPERACJA and CZY_PRZESUNIECIE, and one Line per entry of POZYCJE. For each
 * line it loads location and info lists through the working database helper, so that helper must
 * be usable while the XML is built. onPropertyInfoExtList, reached through the base class's
 * getPropertyInfoExtList, places the XML under dane_we with two empty companions.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokMagFull;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInf;
import pl.quarotra.imm.model.baza_robocza.DokMagPozMws;

public class DokMagWysylanieWSParams extends BaseWSParams {
    final public DokMagFull mDokMagFull;
    /**
     * Used only for the per-line location and info lookups during serialization; it is neither
     * opened nor closed here.
     */
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;

    public DokMagWysylanieWSParams(DokMagFull dokMagFull, DBRoboczaSQLOpenHelper2 bazaRobocza) {
        super();
        mDokMagFull = dokMagFull;
        this.bazaRobocza = bazaRobocza;
    }

    private String StworzXML() throws Exception {
        // Both checks throw before any XML is written, so a rejected document produces no partial
        // output.
        if (!mDokMagFull.CzyZatwierdzony())
        {
            throw new Exception("Dokument nie jest zatwierdzony!");
        }
        if (mDokMagFull.CZY_WYSLANO_DO_IHURT)
        {
            throw new Exception("Dokument został już wysłany!");
        }

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        // The empty namespace passed to every tag writes all elements unqualified.
        String sNS = "";

        // startDocument is never called, so the serializer emits no declaration; one is prepended
        // to the result at the end instead.
        serializer.startTag(sNS,"Document");


        //Nagłowek

        serializer.startTag(sNS,"DocumentHeader");
            // The application block holds fixed literals that do not depend on the document.
            serializer.startTag(sNS,"Application");
            serializer.startTag(sNS,"Name").text("iMM").endTag(sNS,"Name");
            serializer.startTag(sNS,"Version").text("5.0").endTag(sNS,"Version");
            serializer.startTag(sNS,"FormatVersion").text("1").endTag(sNS,"FormatVersion");
            serializer.startTag(sNS,"OperatorName").text("").endTag(sNS,"OperatorName");
            serializer.startTag(sNS,"ID_Installation").text("00000000-0000-0000-0000-000000000000").endTag(sNS,"ID_Installation");
            serializer.endTag(sNS,"Application");
            serializer.startTag(sNS,"DocumentSymbol").text(mDokMagFull.SYMBOL_KWITU).endTag(sNS,"DocumentSymbol");
            serializer.startTag(sNS,"DocumentNumber").text(mDokMagFull.NUMER_DOK_MAG).endTag(sNS,"DocumentNumber");
            serializer.startTag(sNS,"DocumentID").text(mDokMagFull.ALT_DOK_MAG).endTag(sNS,"DocumentID");
        serializer.endTag(sNS,"DocumentHeader");


        serializer.startTag(sNS,"DocumentParties");
            // Parties depend on OPERACJA and CZY_PRZESUNIECIE. "P" puts the counterparty as
            // supplier unless the document is a transfer, and "W" puts it as recipient. Any other
            // code leaves DocumentParties empty. OPERACJA must be non-null because equals is
            // called on it.
            if (mDokMagFull.OPERACJA.equals("P"))
            {
                if (mDokMagFull.CZY_PRZESUNIECIE)
                {
                    // For a transfer, ID_MAGAZYNU is the supplier warehouse and ID_MAGAZYNU_DEST
                    // the recipient. Each id is also repeated as its Name, and a null id becomes
                    // empty text.
                    serializer.startTag(sNS,"Supplier"); //Dostawca
                        serializer.startTag(sNS,"Warehouse");
                            serializer.startTag(sNS,"ID").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"ID");
                            serializer.startTag(sNS,"Name").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"Name");
                        serializer.endTag(sNS,"Warehouse");
                    serializer.endTag(sNS,"Supplier"); //Dostawca



                    serializer.startTag(sNS,"Recipient"); //Odbiorca
                        serializer.startTag(sNS,"Warehouse");
                            serializer.startTag(sNS,"ID").text((mDokMagFull.ID_MAGAZYNU_DEST==null)?(""):(mDokMagFull.ID_MAGAZYNU_DEST)) .endTag(sNS,"ID");
                            serializer.startTag(sNS,"Name").text((mDokMagFull.ID_MAGAZYNU_DEST==null)?(""):(mDokMagFull.ID_MAGAZYNU_DEST)) .endTag(sNS,"Name");
                        serializer.endTag(sNS,"Warehouse");
                    serializer.endTag(sNS,"Recipient");  //Odbiorca
                }
                else {
                    // The counterparty company is the supplier here. TaxID, CSK and Name each fall
                    // back to empty text when KONTRAHENT or that field is null, and the own
                    // warehouse ID_MAGAZYNU is the recipient.
                    serializer.startTag(sNS,"Supplier"); //Dostawca
                        serializer.startTag(sNS,"Company");
                            serializer.startTag(sNS,"TaxID").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.NIP==null)?(""):(mDokMagFull.KONTRAHENT.NIP)) .endTag(sNS,"TaxID");
                            serializer.startTag(sNS,"CSK").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.ID_CSK==null)?(""):(mDokMagFull.KONTRAHENT.ID_CSK)) .endTag(sNS,"CSK");
                            serializer.startTag(sNS,"Name").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.NAZWA_PELNA==null)?(""):(mDokMagFull.KONTRAHENT.NAZWA_PELNA)) .endTag(sNS,"Name");
                        serializer.endTag(sNS,"Company");
                    serializer.endTag(sNS,"Supplier");  //Dostawca



                    serializer.startTag(sNS,"Recipient"); //Odbiorca
                    serializer.startTag(sNS,"Warehouse");
                        serializer.startTag(sNS,"ID").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)) .endTag(sNS,"ID");
                        serializer.startTag(sNS,"Name").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)) .endTag(sNS,"Name");
                    serializer.endTag(sNS,"Warehouse");
                    serializer.endTag(sNS,"Recipient");  //Odbiorca
                }
            }

            if (mDokMagFull.OPERACJA.equals("W"))
            {
                if (mDokMagFull.CZY_PRZESUNIECIE) {
                    // A transfer under "W" is written exactly like one under "P": source warehouse
                    // first, destination second.
                    serializer.startTag(sNS,"Supplier"); //Dostawca
                    serializer.startTag(sNS,"Warehouse");
                        serializer.startTag(sNS,"ID").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"ID");
                        serializer.startTag(sNS,"Name").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"Name");
                    serializer.endTag(sNS,"Warehouse");
                    serializer.endTag(sNS,"Supplier"); //Dostawca



                    serializer.startTag(sNS,"Recipient"); //Odbiorca
                    serializer.startTag(sNS,"Warehouse");
                    serializer.startTag(sNS, "ID").text((mDokMagFull.ID_MAGAZYNU_DEST == null) ? ("") : (mDokMagFull.ID_MAGAZYNU_DEST)).endTag(sNS, "ID");
                    serializer.startTag(sNS, "Name").text((mDokMagFull.ID_MAGAZYNU_DEST == null) ? ("") : (mDokMagFull.ID_MAGAZYNU_DEST)).endTag(sNS, "Name");
                    serializer.endTag(sNS, "Warehouse");
                    serializer.endTag(sNS, "Recipient");  //Odbiorca

                } else {
                    // ID_MAGAZYNU is the supplier and the counterparty company the recipient, the
                    // reverse of the non-transfer "P" branch, with the same null fallbacks.
                    serializer.startTag(sNS,"Supplier"); //Dostawca
                    serializer.startTag(sNS,"Warehouse");
                        serializer.startTag(sNS,"ID").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"ID");
                        serializer.startTag(sNS,"Name").text((mDokMagFull.ID_MAGAZYNU==null)?(""):(mDokMagFull.ID_MAGAZYNU)).endTag(sNS,"Name");
                    serializer.endTag(sNS,"Warehouse");
                    serializer.endTag(sNS,"Supplier"); //Dostawca



                    serializer.startTag(sNS,"Recipient"); //Odbiorca
                        serializer.startTag(sNS,"Company");
                            serializer.startTag(sNS,"TaxID").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.NIP==null)?(""):(mDokMagFull.KONTRAHENT.NIP)) .endTag(sNS,"TaxID");
                            serializer.startTag(sNS,"CSK").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.ID_CSK==null)?(""):(mDokMagFull.KONTRAHENT.ID_CSK)) .endTag(sNS,"CSK");
                            serializer.startTag(sNS,"Name").text((mDokMagFull.KONTRAHENT==null||mDokMagFull.KONTRAHENT.NAZWA_PELNA==null)?(""):(mDokMagFull.KONTRAHENT.NAZWA_PELNA)) .endTag(sNS,"Name");
                        serializer.endTag(sNS,"Company");
                    serializer.endTag(sNS,"Recipient");  //Odbiorca
                }
            }
        serializer.endTag(sNS,"DocumentParties");


        //Pozycje dostawy

        serializer.startTag(sNS,"DeliveryPlaces");
            serializer.startTag(sNS,"DeliveryPlace");
                // A single delivery place with an empty address holds every line of the document.
                serializer.startTag(sNS,"DeliveryAddress").text("").endTag(sNS,"DeliveryAddress");
                serializer.startTag(sNS,"DeliveryLines");
                // Numbers start at 1 and rise by one per entry in POZYCJE order, so three
                // positions get 1, 2 and 3.
                int iNrPozycji = 1;
                for (DokMagPoz dokMagPoz: mDokMagFull.POZYCJE)
                {

                    serializer.startTag(sNS,"Line"); //Pozycja

                    serializer.startTag(sNS,"LineNumber").text(""+iNrPozycji).endTag(sNS,"LineNumber");
                    serializer.startTag(sNS,"Supply");

                    // Transfer lines with a non-empty ID_PARTII send only a quantity, and leave it
                    // out when it equals zero. compareTo ignores scale, so 0.00 also counts as
                    // zero. Such a Supply has no ID, EAN or SupplierItemCode.
                    if (mDokMagFull.CZY_PRZESUNIECIE && !TextUtils.isEmpty(dokMagPoz.ID_PARTII))
                    {
                        // Przesunięcia z partią wysyłają tylko ilość
                        if (dokMagPoz.ILOSC.compareTo(BigDecimal.ZERO) != 0)
                            serializer.startTag(sNS,"Quantity").text(dokMagPoz.ILOSC.toString()).endTag(sNS,"Quantity");
                    }
                    else {
                        // All other lines send goods id, barcode, symbol and quantity, the
                        // quantity even when it is zero. ILOSC must be non-null on both paths.
                        serializer.startTag(sNS, "ID").text(dokMagPoz.ID_TOWARU).endTag(sNS, "ID");
                        serializer.startTag(sNS, "EAN").text(dokMagPoz.KOD_KRESKOWY).endTag(sNS, "EAN");
                        serializer.startTag(sNS, "SupplierItemCode").text(dokMagPoz.SYMBOL).endTag(sNS, "SupplierItemCode");
                        serializer.startTag(sNS, "Quantity").text(dokMagPoz.ILOSC.toString()).endTag(sNS, "Quantity");
                    }

                    // The retail price block appears only when CENA is set, so its inner null test
                    // never picks the empty branch.
                    if (dokMagPoz.CENA != null) {
                        serializer.startTag(sNS, "RetailPrices");
                        serializer.startTag(sNS, "UnitPriceAfterDiscount").text((dokMagPoz.CENA != null) ? ("" + dokMagPoz.CENA.toString()) : "").endTag(sNS, "UnitPriceAfterDiscount");
                        serializer.endTag(sNS, "RetailPrices");
                    }


                    // Loaded from the working database per line. A null list omits Distribution
                    // entirely, while an empty list still writes an empty Distribution element.
                    List<DokMagPozMws> lDokMagPozMws = dokMagPoz.getMWSList(bazaRobocza);
                    if (lDokMagPozMws != null)
                    {
                        serializer.startTag(sNS, "Distribution");

                        for (DokMagPozMws dokMagPozMws: lDokMagPozMws
                             ) {
                            serializer.startTag(sNS, "Location");
                                serializer.startTag(sNS, "Address").text((dokMagPozMws.MWS_ADRES)).endTag(sNS, "Address");
                                // Location quantities are formatted through Tools.valueToString,
                                // whereas line quantities use BigDecimal.toString directly.
                                serializer.startTag(sNS, "Value").text((Tools.valueToString(dokMagPozMws.MWS_ILOSC))).endTag(sNS, "Value");
                            serializer.endTag(sNS, "Location");
                        }
                        serializer.endTag(sNS, "Distribution");
                    }

                    // Infos is written for every line, and stays empty when the list is null or
                    // every entry is skipped.
                    serializer.startTag(sNS,"Infos");
                    List<DokMagPozInf> lDokMagPozInf = dokMagPoz.getINFOList(bazaRobocza);
                    if (lDokMagPozInf != null) {

                        for (DokMagPozInf dokMagPozInf : lDokMagPozInf
                                ) {
                            // Entries of type "S" take their value from ID_WARTOSCI_INF_POZ_PRZ,
                            // all others from INF_WARTOSC_TEKST. An entry is skipped unless both
                            // INF_ID_TYPU_INF and the chosen value are non-empty. INF_TYP must be
                            // non-null.
                            if (dokMagPozInf.INF_TYP.equals("S"))
                            {
                                if (!TextUtils.isEmpty(dokMagPozInf.INF_ID_TYPU_INF) && !TextUtils.isEmpty(dokMagPozInf.ID_WARTOSCI_INF_POZ_PRZ))
                                {
                                    serializer.startTag(sNS, "Info");
                                        serializer.startTag(sNS, "Description").text(dokMagPozInf.INF_ID_TYPU_INF).endTag(sNS, "Description");
                                        serializer.startTag(sNS, "Value").text(dokMagPozInf.ID_WARTOSCI_INF_POZ_PRZ).endTag(sNS, "Value");
                                    serializer.endTag(sNS, "Info");
                                }
                            }
                            else {
                                if (!TextUtils.isEmpty(dokMagPozInf.INF_ID_TYPU_INF) && !TextUtils.isEmpty(dokMagPozInf.INF_WARTOSC_TEKST))
                                {
                                    serializer.startTag(sNS, "Info");
                                        serializer.startTag(sNS, "Description").text(dokMagPozInf.INF_ID_TYPU_INF).endTag(sNS, "Description");
                                        serializer.startTag(sNS, "Value").text(dokMagPozInf.INF_WARTOSC_TEKST).endTag(sNS, "Value");
                                    serializer.endTag(sNS, "Info");
                                }
                            }
                        }
                    }
                    serializer.endTag(sNS,"Infos");

                    serializer.endTag(sNS,"Supply");


                    serializer.endTag(sNS,"Line"); //Pozycja



                    iNrPozycji++;
                }
                serializer.endTag(sNS,"DeliveryLines");
            serializer.endTag(sNS,"DeliveryPlace");
        serializer.endTag(sNS,"DeliveryPlaces");



        serializer.endTag(sNS,"Document");
        // endDocument closes any tags still open and flushes the writer before it is read below.
        serializer.endDocument();

        // The declaration is added by hand and followed by CRLF. Concatenation calls the writer's
        // toString to get the serialized body.
        return "<?xml version='1.0' ?>\r\n" + writer; //Wygeneruj serializacje do stringa
    }

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> result) throws Exception {
        // The XML is built first, so a rejected or failing document throws before anything enters
        // the list.
        String dane_XML = StworzXML();

        result.add(createPropertyInfoExt("dane_we", dane_XML));
        // komunikat and alt_dok_mag are sent empty; only dane_we carries content from this object.
        result.add(createPropertyInfoExt("komunikat", ""));
        result.add(createPropertyInfoExt("alt_dok_mag", ""));
    }

}
