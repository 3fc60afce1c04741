/*
 * Turns one inventory and one of its sheets into web-service parameters. The static builder writes
 * a PARAMETRY element whose attributes carry the inventory id and the sheet's NR_DOKUMENTU. Inside
 * it, a POZYCJE list holds one POZYCJA element per entry of LISTA_POZYCJI. Optional line fields
 * become attributes only when non-null, and remarks become nested text. onPropertyInfoExtList,
 * reached through the base class's getPropertyInfoExtList, puts that XML last among six named
 * parameters.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyFullData;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;

public class ArkuszSpisowyWSParams extends BaseWSParams {

    static public String POZYCJE_ELEMENT = "POZYCJE";

    static public String POZYCJA_ELEMENT = "POZYCJA";
    static public String POZYCJA_ATTR_KOD_KRESKOWY = "KOD_KRESKOWY";
    static public String POZYCJA_ATTR_ID_TOWARU = "ID_TOWARU";
    static public String POZYCJA_ATTR_ILOSC = "ILOSC";
    static public String POZYCJA_DATA_SPISU = "DATA_SPISU";//String 	PRZETWARZANE
    static public String POZYCJA_POZ_DTU = "POZ_DTU";
    static public String POZYCJA_DANE_EX = "DANE_EX";
    static public String POZYCJA_ATTR_NUMER_SERII = "NUMER_SERII";//	String 	PRZETWARZANE
    static public String POZYCJA_ATTR_ILOSC_USZKODZONA = "ILOSC_USZKODZONA";
    static public String POZYCJA_ARK_SPIS_POZ_UWAGI = "POZ_UWAGI";

    public final Inwentaryzacja mInwentaryzacja;
    public final ArkuszSpisowyFullData ArkuszSpisowyFull;

    /**
     * Streams into a StringWriter without calling startDocument, so the text begins directly with
     * the PARAMETRY tag and has no XML declaration.
     */
    static public String StworzXMLArkuszInwPoz(Inwentaryzacja mInwentaryzacja,
                                              ArkuszSpisowyFullData ArkuszSpisowyFull) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);


            serializer.startTag("",Element_PARAMETRY);
                // Concatenation with an empty string writes the id in its text form whatever its
                // type, since attribute values must be strings.
                serializer.attribute("","ID_INWENT", ""+ mInwentaryzacja.IdInwent);
                serializer.attribute("","NAZWA_ARKUSZA", ArkuszSpisowyFull.NR_DOKUMENTU);
                serializer.startTag("",POZYCJE_ELEMENT);
                for (ArkuszSpisowyPozycja arkuszSpisowyPozycja:
                        ArkuszSpisowyFull.LISTA_POZYCJI)
                {
                    serializer.startTag("",POZYCJA_ELEMENT);
                        // Barcode and ID_TOWARU are each optional: a null value leaves the
                        // attribute out entirely rather than writing it empty.
                        if (arkuszSpisowyPozycja.KOD_KRESKOWY != null)
                            serializer.attribute("",POZYCJA_ATTR_KOD_KRESKOWY, arkuszSpisowyPozycja.KOD_KRESKOWY);
                        if (arkuszSpisowyPozycja.ID_TOWARU != null)
                            serializer.attribute("",POZYCJA_ATTR_ID_TOWARU, arkuszSpisowyPozycja.ID_TOWARU);

                        // ILOSC and both timestamps are written for every line, the timestamps
                        // formatted through Tools.dateTimeToStringXML.
                        serializer.attribute("",POZYCJA_ATTR_ILOSC, String.valueOf(arkuszSpisowyPozycja.ILOSC));
                        serializer.attribute("",POZYCJA_DATA_SPISU, Tools.dateTimeToStringXML(arkuszSpisowyPozycja.ARK_SPIS_POZ_DTM));
                        serializer.attribute("",POZYCJA_POZ_DTU, Tools.dateTimeToStringXML(arkuszSpisowyPozycja.ARK_SPIS_POZ_DTU));
                        if (arkuszSpisowyPozycja.NUMER_SERII != null)
                            serializer.attribute("",POZYCJA_ATTR_NUMER_SERII, arkuszSpisowyPozycja.NUMER_SERII);
                        if (arkuszSpisowyPozycja.ILOSC_USZKODZONA != null)
                            serializer.attribute("",POZYCJA_ATTR_ILOSC_USZKODZONA, arkuszSpisowyPozycja.ILOSC_USZKODZONA.toString());
                        // Remarks become a child element's text, not an attribute. The child comes
                        // after every attribute because the serializer accepts attributes only
                        // before any content of the open tag.
                        if (arkuszSpisowyPozycja.ARK_SPIS_POZ_UWAGI != null)
                        {
                            serializer.startTag("",POZYCJA_ARK_SPIS_POZ_UWAGI);
                            serializer.text(arkuszSpisowyPozycja.ARK_SPIS_POZ_UWAGI);
                            serializer.endTag("",POZYCJA_ARK_SPIS_POZ_UWAGI);
                        }

                    serializer.endTag("",POZYCJA_ELEMENT);

                }
                serializer.endTag("",POZYCJE_ELEMENT);

            serializer.endTag("",Element_PARAMETRY);
        // endDocument closes what is still open and flushes into the writer, so toString below
        // sees the complete text.
        serializer.endDocument();


        return writer.toString();
    }

    public ArkuszSpisowyWSParams(ArkuszSpisowyFullData ArkuszSpisowyFull, Inwentaryzacja mInwentaryzacja)
    {
        this.ArkuszSpisowyFull = ArkuszSpisowyFull;
        this.mInwentaryzacja =mInwentaryzacja;
    }

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> result) throws IOException {
        // The XML is built before anything is added, so a serialization IOException leaves the
        // list untouched.
        String dane_XML = StworzXMLArkuszInwPoz(mInwentaryzacja, ArkuszSpisowyFull);

        result.add(createPropertyInfoExt("nazwa_arkusza", ArkuszSpisowyFull.NR_DOKUMENTU));
        result.add(createPropertyInfoExt("id_inwent",mInwentaryzacja.IdInwent));
        // Both counts go out as "-1" and id_arkusza as an empty string. Only the sheet name,
        // inventory id and XML carry data from this object.
        result.add(createPropertyInfoExt("dopasowanych","-1"));
        result.add(createPropertyInfoExt("niedopasowanych","-1"));
        result.add(createPropertyInfoExt("id_arkusza",""));
        result.add(createPropertyInfoExt("dane_xml",dane_XML));
    }
}
