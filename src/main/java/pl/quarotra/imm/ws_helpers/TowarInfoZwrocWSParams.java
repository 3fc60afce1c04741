/*
 * Builds the parameters for a product-information service call from one TowarInfoItem, in three
 * shapes. onPropertyInfoExtList sends an XML document as dane_we, with empty dane_wy and
 * lista_tow. getPropertyInfoExtListJson packs the product id and barcode into a JSON object named
 * parametry, and getPropertyInfoExtListLine sends the same two values as separate pairs. Only the
 * XML form also carries the warehouse, the price group and the number of days for the sales
 * analysis.
 */
package pl.quarotra.imm.ws_helpers;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

public class TowarInfoZwrocWSParams extends BaseWSParams {
    public static final String PARAMS_ATTR_ID_TOWARU="ID_TOWARU";
    public static final String PARAMS_ATTR_ID_MAGAZYNU="ID_MAGAZYNU";
    public static final String PARAMS_ATTR_NAZWA_GRUPY_CEN="NAZWA_GRUPY_CEN";
    public static final String PARAMS_ATTR_KOD_KRESKOWY="KOD_KRESKOWY";
    public static final String PARAMS_ATTR_ANALIZA_SPRZED_ILOSC_DNI="ANALIZA_SPRZED_ILOSC_DNI";
    public static final String PARAMS_ELEMENT="PARAMS";

    /**
     * Writes a PARAMS element inside the element named by the inherited Element_PARAMETRY, with
     * one attribute for each field that is set. The serializer accepts attributes only between
     * startTag and the next child or endTag, so all the checks sit between those calls.
     */
    public static String StworzXMLTowarInfoZwroc(TowarInfoItem towarInfoItem) throws IOException {
        XmlSerializer  serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput (writer);
        serializer.startDocument(null, null);
        //ustawienia
        serializer.startTag("", Element_PARAMETRY);
        serializer.startTag("", PARAMS_ELEMENT);
        //atrybuty
        if(towarInfoItem.IdTowaru!=null) {
            serializer.attribute("", PARAMS_ATTR_ID_TOWARU, towarInfoItem.IdTowaru);
        }
        if(towarInfoItem.IdMagazynu!=null) {
            serializer.attribute("", PARAMS_ATTR_ID_MAGAZYNU, towarInfoItem.IdMagazynu);
        }
        if(towarInfoItem.NazwaGrupyCen!=null){
            serializer.attribute("", PARAMS_ATTR_NAZWA_GRUPY_CEN,towarInfoItem.NazwaGrupyCen);
        }
        if(towarInfoItem.KodKreskowy!=null){
            serializer.attribute("", PARAMS_ATTR_KOD_KRESKOWY,towarInfoItem.KodKreskowy);
        }
        // The day count is written only when it is present and positive: 30 gives
        // ANALIZA_SPRZED_ILOSC_DNI="30", while 0 or a negative value leaves the attribute out.
        if(towarInfoItem.AnalizaSprzedIloscDni!=null&&towarInfoItem.AnalizaSprzedIloscDni>0)//zeby to nie byl null
            serializer.attribute("", PARAMS_ATTR_ANALIZA_SPRZED_ILOSC_DNI,towarInfoItem.AnalizaSprzedIloscDni.toString());

        serializer.endTag("",PARAMS_ELEMENT);
        serializer.endTag("",Element_PARAMETRY);

        serializer.endDocument();

        return writer.toString();
    }

    public TowarInfoZwrocWSParams(TowarInfoItem towarInfoItem)
    {
        super();
        // Read by all three parameter forms; it must not be null, because each builder reads its
        // fields directly.
        this.towarinfoItem=towarInfoItem;
    }

    public final TowarInfoItem towarinfoItem;

    public ArrayList<PropertyInfoExt> getPropertyInfoExtListJson() throws Exception {
        ArrayList<PropertyInfoExt> listParams=new ArrayList<>();
        onPropertyInfoExtListJson(listParams);

        return listParams;
    }

    /**
     * JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
     * characters, so ids and barcodes containing them still give valid JSON. When both values are
     * null or empty, params stays empty and the result is {}.
     */
    protected void onPropertyInfoExtListJson(ArrayList<PropertyInfoExt> listParams) throws IOException {
        String params="";
        if(!TextUtils.isEmpty(towarinfoItem.IdTowaru)) {
            params=Tools.addToList(params,String.format("\"ID_TOWARU\":%s",JSONObject.quote(towarinfoItem.IdTowaru)),",");
        }

        if(!TextUtils.isEmpty(towarinfoItem.KodKreskowy)) {
            params=Tools.addToList(params,String.format("\"KOD_KRESKOWY\":%s",JSONObject.quote(towarinfoItem.KodKreskowy)),",");
        }

        params="{"+params+"}";

        listParams.add(PropertyInfoExt.createPropertyInfoExt("parametry",params));
    }

    public ArrayList<PropertyInfoExt> getPropertyInfoExtListLine() throws Exception {
        ArrayList<PropertyInfoExt> listParams=new ArrayList<>();
        onPropertyInfoExtListLine(listParams);
        return listParams;
    }

    /**
     * Sends the same two values as the JSON form, each as its own pair; when neither is present,
     * the list stays empty.
     */
    protected void onPropertyInfoExtListLine(ArrayList<PropertyInfoExt> listParams) throws IOException {
        if(!TextUtils.isEmpty(towarinfoItem.IdTowaru)) {
            listParams.add(PropertyInfoExt.createPropertyInfoExt("ID_TOWARU",towarinfoItem.IdTowaru));
        }

        if(!TextUtils.isEmpty(towarinfoItem.KodKreskowy)) {
            listParams.add(PropertyInfoExt.createPropertyInfoExt("KOD_KRESKOWY",towarinfoItem.KodKreskowy));
        }
    }

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> listParams) throws IOException{
        listParams.add(PropertyInfoExt.createPropertyInfoExt("dane_we", StworzXMLTowarInfoZwroc(towarinfoItem)));
        listParams.add(PropertyInfoExt.createPropertyInfoExt("dane_wy",""));
        listParams.add(PropertyInfoExt.createPropertyInfoExt("lista_tow",""));
    }
}
