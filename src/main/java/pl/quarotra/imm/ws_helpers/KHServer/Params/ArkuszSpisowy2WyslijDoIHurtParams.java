/*
 * Packs one inventory sheet and its stock-taking into web-service parameters.
 * onPropertyInfoExtList serialises every position of the sheet into an XML string through
 * StworzXMLArkuszInwPoz. It appends that string to the list supplied by BaseWSParams, together
 * with the sheet number, the inventory id and fixed values. Both inputs are kept in final fields
 * set by the constructor, but their contents are read only when the list is built, so the XML
 * reflects the sheet as it is at that moment.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyFullData;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;

/**
 * Wysłaniem danych arkusza inwentoryzacyjenego
 */
public class ArkuszSpisowy2WyslijDoIHurtParams extends BaseWSParams {

    public final ArkuszSpisowyFullData ArkuszSpisowyFull;
    public final Inwentaryzacja mInwentaryzacja;

    public ArkuszSpisowy2WyslijDoIHurtParams(ArkuszSpisowyFullData arkuszSpisowyFull, Inwentaryzacja inwentaryzacja) {
        super();

        ArkuszSpisowyFull = arkuszSpisowyFull;
        mInwentaryzacja = inwentaryzacja;

    }


    /**
     * Builds a PARAMETRY root with ID_INWENT and NAZWA_ARKUSZA attributes and a POZYCJE child
     * holding one POZYCJA per sheet position, in list order. An empty LISTA_POZYCJI yields an
     * empty POZYCJE element, while a null list throws NullPointerException in the loop.
     */
    private static String StworzXMLArkuszInwPoz(Inwentaryzacja inwentaryzacja, ArkuszSpisowyFullData arkuszki) throws IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startTag("", "PARAMETRY");


        // Concatenation with an empty string turns IdInwent into the text form that attribute()
        // needs.
        xmlSerializer.attribute("", "ID_INWENT", "" + inwentaryzacja.IdInwent);
        xmlSerializer.attribute("", "NAZWA_ARKUSZA",  arkuszki.NR_DOKUMENTU);

        xmlSerializer.startTag("", POZYCJE_ELEMENT);

        for (ArkuszSpisowyPozycja k : arkuszki.LISTA_POZYCJI) {

            xmlSerializer.startTag("", POZYCJA_ELEMENT);

            // Barcode and product id are written only when non-null, so a position may carry
            // either, both or neither.
            if ( k.KOD_KRESKOWY!=null) xmlSerializer.attribute("", POZYCJA_ATTR_KOD_KRESKOWY, k.KOD_KRESKOWY );
            if ( k.ID_TOWARU!=null)xmlSerializer.attribute("", POZYCJA_ATTR_ID_TOWARU, k.ID_TOWARU );
            // ILOSC is written for every position, including zero, unlike the nullable attributes
            // around it.
            xmlSerializer.attribute("", POZYCJA_ATTR_ILOSC, String.valueOf(k.ILOSC) );


            // Both timestamps are written for every position, in the format produced by
            // AppConsts.DataCzasToString4XML.
            xmlSerializer.attribute("", POZYCJA_DATA_SPISU, AppConsts.DataCzasToString4XML(k.ARK_SPIS_POZ_DTM));
            xmlSerializer.attribute("", POZYCJA_POZ_DTU, AppConsts.DataCzasToString4XML(k.ARK_SPIS_POZ_DTU));

            if (k.NUMER_SERII != null) xmlSerializer.attribute("", POZYCJA_ATTR_NUMER_SERII, k.NUMER_SERII );
            if (k.ILOSC_USZKODZONA!=null) xmlSerializer.attribute("", POZYCJA_ATTR_ILOSC_USZKODZONA, k.ILOSC_USZKODZONA.toString() );


            // Remarks go into a nested POZ_UWAGI element instead of an attribute, so they are
            // written as escaped element text.
            if (k.ARK_SPIS_POZ_UWAGI!= null) {
                xmlSerializer.startTag("", POZYCJA_ARK_SPIS_POZ_UWAGI);
                xmlSerializer.text(k.ARK_SPIS_POZ_UWAGI);
                xmlSerializer.endTag("", POZYCJA_ARK_SPIS_POZ_UWAGI);
            }

            xmlSerializer.endTag("", POZYCJA_ELEMENT);
        }

        xmlSerializer.endTag("", POZYCJE_ELEMENT);

        xmlSerializer.endTag("", "PARAMETRY");

        // endDocument flushes pending output into the StringWriter, so the writer must be read
        // only after this call. startDocument is never called, so the result has no XML
        // declaration.
        xmlSerializer.endDocument();


        return writer.toString();
    }


    /**
     * These element and attribute names are public, non-final statics, so reassigning one changes
     * the XML produced by every later call.
     */
    static public String POZYCJE_ELEMENT = "POZYCJE";

    static public String POZYCJA_ELEMENT="POZYCJA";
    static public String POZYCJA_ATTR_KOD_KRESKOWY ="KOD_KRESKOWY";
    static public String POZYCJA_ATTR_ID_TOWARU ="ID_TOWARU";
    static public String POZYCJA_ATTR_ILOSC="ILOSC";
    static public String POZYCJA_DATA_SPISU="DATA_SPISU";
    static public String POZYCJA_POZ_DTU="POZ_DTU";

    static public String POZYCJA_ATTR_NUMER_SERII="NUMER_SERII";
    static public String POZYCJA_ATTR_ILOSC_USZKODZONA="ILOSC_USZKODZONA";


    static public String POZYCJA_ARK_SPIS_POZ_UWAGI ="POZ_UWAGI";
    static public String POZYCJA_DANE_EX = "DANE_EX";



    /**
     * Dodaje dodatkowe elementy przedzialu nie nalezace do Object
     * @param desc_list
     * @throws IOException
     */
    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> desc_list) throws IOException {
        // The XML is built before anything is appended, so an IOException from serialisation
        // leaves desc_list unchanged.
        String dane = StworzXMLArkuszInwPoz(mInwentaryzacja,ArkuszSpisowyFull);
        desc_list.add(createPropertyInfoExt("nazwa_arkusza", ArkuszSpisowyFull.NR_DOKUMENTU));
        desc_list.add(createPropertyInfoExt("id_inwent", Integer.valueOf(mInwentaryzacja.IdInwent)));
        // The counters are always sent as the string "-1" and id_arkusza as an empty string,
        // whatever the sheet holds.
        desc_list.add(createPropertyInfoExt("dopasowanych", "-1"));
        desc_list.add(createPropertyInfoExt("niedopasowanych", "-1"));
        desc_list.add(createPropertyInfoExt("id_arkusza", ""));
        desc_list.add(createPropertyInfoExt("dane_xml", dane));
    }

}
